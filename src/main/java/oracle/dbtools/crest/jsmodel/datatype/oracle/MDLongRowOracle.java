/*
 * Oracle LONG RAW type with no explicit size; its implicit byte size is a fixed 2.
 */
package oracle.dbtools.crest.jsmodel.datatype.oracle;

import oracle.dbtools.crest.jsmodel.datatype.MDImplicitSized;

public class MDLongRowOracle extends MDImplicitSized {
	
	public String getName() {
		return "LONG RAW"; //$NON-NLS-1$
	}

	public int implicitByteSize() {
		return 2;
	}

}
