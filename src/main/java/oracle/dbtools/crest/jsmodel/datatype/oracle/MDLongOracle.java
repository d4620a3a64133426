/*
 * Oracle LONG type with no explicit size; its implicit byte size is a fixed 4.
 */
package oracle.dbtools.crest.jsmodel.datatype.oracle;

import oracle.dbtools.crest.jsmodel.datatype.MDImplicitSized;

public class MDLongOracle extends MDImplicitSized {
	
	public String getName() {
		return "LONG"; //$NON-NLS-1$
	}

	public int implicitByteSize() {
		return 4;
	}

}
