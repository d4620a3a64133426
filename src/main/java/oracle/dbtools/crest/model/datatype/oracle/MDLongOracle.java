/*
 * LONG datatype with no explicit size; implicitByteSize reports 4 bytes.
 */
package oracle.dbtools.crest.model.datatype.oracle;

import oracle.dbtools.crest.model.datatype.MDImplicitSized;

public class MDLongOracle extends MDImplicitSized {
	@Override
	public String getName() {
		return "LONG"; 
	}
	
	@Override
	public int implicitByteSize() {
		return 4;
	}
}
