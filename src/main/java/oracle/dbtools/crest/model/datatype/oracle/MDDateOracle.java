/*
 * DATE datatype with no explicit size; implicitByteSize reports 8 bytes.
 */
package oracle.dbtools.crest.model.datatype.oracle;

import oracle.dbtools.crest.model.datatype.MDImplicitSized;

public class MDDateOracle extends MDImplicitSized {
	@Override
	public String getName() {
		return "DATE";
	}
	
	@Override
	public int implicitByteSize() {
	  return 8;
	}
}
