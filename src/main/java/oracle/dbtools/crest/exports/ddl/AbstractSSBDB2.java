package oracle.dbtools.crest.exports.ddl;

/**
 * The Class AbstractSSBDB2.
 */
public abstract class AbstractSSBDB2 extends SQLStatementBuilder {

	/**
	 * Constant defines the character to use as the last line termination of
	 * statements while generating SQL statement from
	 * Physical Database Model
	 */
	public static char DB2_UDB_STATEMENT_TERMINATION_CHAR = ';';
	/**
	 * Fallback terminator used when DB2_UDB_STATEMENT_TERMINATION_CHAR is set to a space.
	 */
	static char default_term_char = ';';

	/**	
	 * Adds Terminator (; or /) At the end of each Line
	 * No difference for DB2 and UDB Version
	 * 
	 * @param buffer the StringBuffer.
	 * @param formatted 
	 * 			
	 */
	public static void appendLineFinisher(StringBuffer buffer, boolean formatted) {
		// The terminator is a public, non-final static, so a change by any caller applies to all
		// later output. A space counts as "unset" and falls back to ';'.
		if (DB2_UDB_STATEMENT_TERMINATION_CHAR==' '){
			buffer.append(default_term_char);
		}else{
			buffer.append(DB2_UDB_STATEMENT_TERMINATION_CHAR);			
		}
		// The terminator is written before the newline, so it always ends the statement's last
		// line.
		appendNewLine(buffer, formatted, 0);
	}

	/**	
	 * Adds Terminator (; or /) At the end of each Line
	 * No difference for DB2 and UDB Version
	 * 
	 * @param buffer the StringBuffer.
	 * @param formatted 
	 * 			
	 */
	public static void appendLineFinisherUDB(StringBuffer buffer, boolean formatted) {
		if (DB2_UDB_STATEMENT_TERMINATION_CHAR==' '){
			buffer.append(default_term_char);
		}else{
			buffer.append(DB2_UDB_STATEMENT_TERMINATION_CHAR);			
		}	
		appendNewLine(buffer, formatted, 0);
	}

	/**
	 * Maps boolean CHAR defaults to 'Y'/'N' and Oracle date, time and
	 * timezone defaults to their DB2 special registers
	 */
	@Override
	protected String addQuotesToDefault(final String dataType, final String defaultValue){
		// Trimming lets " sysdate " match too. A null defaultValue throws NullPointerException
		// here.
		String df = defaultValue.trim();
			// TRUE/FALSE become 'Y'/'N' only for CHAR columns. For any other type they fall
			// through to the mappings below.
			if ((("TRUE".equalsIgnoreCase(df) || ("FALSE".equalsIgnoreCase(df))) && ("CHAR".equalsIgnoreCase(dataType)))){
					if ("TRUE".equalsIgnoreCase(df)) {
						df = "'Y'";
					} else {
						df = "'N'";
					}
			} else {

				// Values that already are DB2 registers are returned unchanged, keeping their
				// original case.
				if (("CURRENT DATE".equalsIgnoreCase(df))||("CURRENT TIME".equalsIgnoreCase(df))||("CURRENT TIMESTAMP".equalsIgnoreCase(df))||
					("CURRENT TIMEZONE".equalsIgnoreCase(df))||("USER".equalsIgnoreCase(df))){
					return df;
				} else {
					if (("CURRENT_DATE".equalsIgnoreCase(df))||("SYSDATE".equalsIgnoreCase(df))) {
						return "CURRENT DATE";
					} else {
						if (("CURRENT_TIMESTAMP".equalsIgnoreCase(df))||("LOCALTIMESTAMP".equalsIgnoreCase(df))||("SYSTIMESTAMP".equalsIgnoreCase(df))) {
							return "CURRENT TIMESTAMP";
						} else {
							if (("SESSIONTIMEZONE".equalsIgnoreCase(df))||("DBTIMEZONE".equalsIgnoreCase(df))) {
								return "CURRENT TIMEZONE";
							} else {
								if ("USER".equalsIgnoreCase(df)) {
									return "USER";
								} else {
									// The superclass receives the untrimmed defaultValue, not df.
									df = super.addQuotesToDefault(dataType, defaultValue);
								}
							}
						}
					}
				}
			}

		return df;
	}

}
