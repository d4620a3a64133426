/*
 * BFILE datatype with no explicit size; implicitByteSize reports 4 bytes.
 */
package oracle.dbtools.crest.model.datatype.oracle;

import oracle.dbtools.crest.model.datatype.MDImplicitSized;

public class MDBFileOracle extends MDImplicitSized {
	@Override
	public String getName() {
		return "BFILE"; 
	}
	
	@Override
	public int implicitByteSize() {
		return 4;
	}
}
