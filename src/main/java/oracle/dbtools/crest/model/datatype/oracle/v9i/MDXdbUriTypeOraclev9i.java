/*
 * URITYPE subclass that changes only the reported name and keeps the inherited byte size.
 */
package oracle.dbtools.crest.model.datatype.oracle.v9i;

/**
 * 9i XDBURITYPE datatype (symbol).
 *
 */
public class MDXdbUriTypeOraclev9i extends MDUriTypeOraclev9i {

	@Override
	public String getName() {
		return "XDBURITYPE";
	}

}
