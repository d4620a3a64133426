/*
 * An Oracle 9i sequence that receives its storage design through the constructor; its
 * showPropertyDialog is empty, so calling it has no effect.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.SequenceOracle;

/**
 * Description: Base class for <b>Sequence</b>.
 */
public class SequenceOraclev9i extends SequenceOracle {

	public SequenceOraclev9i(final StorageDesign storageDesign) {
		super(storageDesign);
	}

	@Override
	public void showPropertyDialog() {
	}

}
