/*
 * Base for variable-sized types: it marks them as var-sized flyweights that have a size, and gives
 * the localized size label.
 */
package oracle.dbtools.crest.jsmodel.datatype;

import oracle.dbtools.crest.jsmodel.Messages;

public abstract class MDVarSized extends MDExplicitSized {

	public boolean isVarSized() {
		return true;
	}

	public boolean isFlyweight() {
		return true;
	}

	public boolean hasSize() {
		return true;
	}

	public String getSizeText() {
		return Messages.getString("MDVarSized.Size"); //$NON-NLS-1$
	}

}
