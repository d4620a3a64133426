/*
 * Abstract base that marks a datatype as variable-sized, flyweight and size-bearing, and supplies
 * the localized label for its size field.
 */
package oracle.dbtools.crest.model.datatype;

import oracle.dbtools.crest.model.Messages;

public abstract class MDVarSized extends MDExplicitSized {

	@Override
	public boolean isVarSized() {
		return true;
	}

	@Override
	public boolean isFlyweight() {
		return true;
	}

	@Override
	public boolean hasSize() {
		return true;
	}

	@Override
	public String getSizeText() {
		return Messages.getString("MDVarSized.Size"); //$NON-NLS-1$
	}

}
