/*
 * Creates each Oracle 9i sequence for this set and passes the storage design to the constructor.
 * After the sequence is added, it receives the design's default user, unless the design is
 * loading, in which case no user is assigned here.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.SequenceSetOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StorageDesignOracle;

/**
 * Description: Collection containing all <b>Sequences</b>.
 */
public class SequenceSetOraclev9i extends SequenceSetOracle {

	@Override
	public ModelIDObject createElement(String objectID) {
		SequenceOraclev9i sequence = new SequenceOraclev9i(getStorageDesign());

		sequence.setObjectID(objectID);
		sequence.setName(createName());
		sequence.setDesign(getDesign());

		add(sequence);
		if (!getStorageDesign().isLoading()) {
			sequence.setUser(((StorageDesignOracle) getStorageDesign())
					.getDefaultUser());
		}
		return sequence;
	}

}
