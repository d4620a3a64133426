/*
 * Describes `URITYPE` as an implicitly sized type with an implicit byte size of 10. The HTTP, XDB
 * and DB URI types extend it and change only the name they return.
 */
package oracle.dbtools.crest.jsmodel.datatype.oracle.v9i;

import oracle.dbtools.crest.jsmodel.datatype.MDImplicitSized;

public class MDUriTypeOraclev9i extends MDImplicitSized {

	public static final String NAME="URITYPE";
	
	public MDUriTypeOraclev9i() {
		super();
	}
	@Override
	public String getName() {
		return NAME;
	}
	@Override
	public int implicitByteSize() {
		return 10;
	}

}
