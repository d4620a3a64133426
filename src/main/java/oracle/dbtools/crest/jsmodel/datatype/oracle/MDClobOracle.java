/*
 * Oracle CLOB type with no explicit size; its implicit byte size is a fixed 4.
 */
package oracle.dbtools.crest.jsmodel.datatype.oracle;

import oracle.dbtools.crest.jsmodel.datatype.MDImplicitSized;

public class MDClobOracle extends MDImplicitSized {
	
	public String getName() {
		return "CLOB"; //$NON-NLS-1$
	}

	public int implicitByteSize() {
		return 4;
	}

}
