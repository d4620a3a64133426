/*
 * URITYPE symbol with a fixed implicit byte size of 10, which the DBURITYPE, XDBURITYPE and
 * HTTPURITYPE subclasses inherit.
 */
package oracle.dbtools.crest.model.datatype.oracle.v9i;

import oracle.dbtools.crest.model.datatype.MDImplicitSized;

/**
 * 9i URITYPE datatype (symbol)
 * 
 *
 */
public class MDUriTypeOraclev9i extends MDImplicitSized {

	@Override
	public String getName() {
		return "URITYPE";
	}

	@Override
	public int implicitByteSize() {
		return 10;
	}

}
