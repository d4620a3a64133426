/*
 * Models ROWID as an implicitly sized type whose byte size is fixed at 2.
 */
package oracle.dbtools.crest.model.datatype.oracle;

import oracle.dbtools.crest.model.datatype.MDImplicitSized;

public class MDRowIDOracle extends MDImplicitSized {

	
	
	@Override
	public String getName() {
		return "ROWID";
	}
	
	@Override
	public int implicitByteSize() {
		return 2;
	}


}
