/*
 * XMLTYPE symbol: an implicitly sized type that reports a fixed implicit byte size of 10.
 */
package oracle.dbtools.crest.model.datatype.oracle.v9i;

import oracle.dbtools.crest.model.datatype.MDImplicitSized;

/**
 * 9i XMLTYPE datatype (symbol).
 *
 */
public class MDXmlTypeOraclev9i extends MDImplicitSized {

	@Override
	public String getName() {
		return "XMLTYPE";
	}

	@Override
	public int implicitByteSize() {
		return 10;
	}
	

}
