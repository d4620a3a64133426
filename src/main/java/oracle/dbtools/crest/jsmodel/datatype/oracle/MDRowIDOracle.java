/*
 * ROWID type with no declared size and an implicit byte size of 2.
 */
package oracle.dbtools.crest.jsmodel.datatype.oracle;

import oracle.dbtools.crest.jsmodel.datatype.MDImplicitSized;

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
