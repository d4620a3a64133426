/*
 * Describes `XMLTYPE` as an implicitly sized type that reports an implicit byte size of 10.
 */
package oracle.dbtools.crest.jsmodel.datatype.oracle.v9i;

import oracle.dbtools.crest.jsmodel.datatype.MDImplicitSized;

public class MDXmlTypeOraclev9i extends MDImplicitSized {

	public static final String NAME="XMLTYPE";
	
	public MDXmlTypeOraclev9i() {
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
