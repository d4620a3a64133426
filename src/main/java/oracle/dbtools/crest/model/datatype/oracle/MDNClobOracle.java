/*
 * NCLOB datatype with no explicit size; implicitByteSize reports 4 bytes.
 */
package oracle.dbtools.crest.model.datatype.oracle;

import oracle.dbtools.crest.model.datatype.MDImplicitSized;

public class MDNClobOracle extends MDImplicitSized {
	@Override
	public String getName() {
		return "NCLOB"; 
	}
	
	@Override
	public int implicitByteSize() {
	  return 4;
	}
}
