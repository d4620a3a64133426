/*
 * URITYPE subclass that changes only the reported name and keeps the inherited byte size.
 */
package oracle.dbtools.crest.model.datatype.oracle.v9i;

/**
 * 9i DBURITYPE datatype (symbol).
 *
 */
public class MDDbUriTypeOraclev9i extends MDUriTypeOraclev9i {

	@Override
	public String getName() {
		return "DBURITYPE";
	}

}
