package oracle.dbtools.crest.model.datatype.oracle.v9i;

/**
 * 9i HTTPURITYPE datatype (symbol).
 *
 */
public class MDHttpUriTypeOraclev9i extends MDUriTypeOraclev9i {

	/**
	 * Shares the URITYPE byte size of 10, and only the reported name changes.
	 */
	@Override
	public String getName() {
		return "HTTPURITYPE";
	}

} // end class MDHttpUriTypeOraclev9i
