package oracle.dbtools.crest.model.datatype;

import oracle.dbtools.crest.model.Messages;

/**
 * Base of the fixed-length types: each value takes the declared size.
 */
public abstract class MDFixedSized extends MDExplicitSized {

	@Override
	public boolean hasSize() {
		return true;
	}

	@Override
	public String getSizeText() {
		return Messages.getString("MDVarSized.Size"); //$NON-NLS-1$
	}
}
