/*
 * Oracle DATE type with no explicit size; its implicit byte size is a fixed 8.
 */
package oracle.dbtools.crest.jsmodel.datatype.oracle;

import oracle.dbtools.crest.jsmodel.datatype.MDImplicitSized;

public class MDDateOracle extends MDImplicitSized {
	
	public String getName() {
		return "DATE"; //$NON-NLS-1$
	}

	public int implicitByteSize() {
		return 8;
	}

}
