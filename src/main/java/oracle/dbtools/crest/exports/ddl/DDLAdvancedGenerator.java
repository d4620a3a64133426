package oracle.dbtools.crest.exports.ddl;

/**
 * Writes the "advanced" form of a DDL script (DDLGenerationOptions ADVANCED_DDL and
 * ADVANCED_CL_DDL): each statement runs as a numbered step through EXECUTE IMMEDIATE, so a failed
 * step names itself. With ADVANCED_DDL a failed step stops the script; with ADVANCED_CL_DDL (the
 * continue-and-log form) the error is printed and the script goes on.
 */
public class DDLAdvancedGenerator
{

	private boolean continueOnError()
	{
		return DDLGenerationOptions.getDDLType() == DDLGenerationOptions.ADVANCED_CL_DDL;
	}

	public void addAdvanceHeader(StringBuffer buffer)
	{
		buffer.append("SET SERVEROUTPUT ON").append(SQLStatementBuilder.NEWLINE);
		buffer.append(continueOnError() ? "WHENEVER SQLERROR CONTINUE" : "WHENEVER SQLERROR EXIT SQL.SQLCODE");
		buffer.append(SQLStatementBuilder.NEWLINE).append(SQLStatementBuilder.NEWLINE);
	}

	/**
	 * Writes one step, e.g. for step 10 and the statement CREATE SEQUENCE S1:
	 * <pre>
	 * -- step 10: CREATE SEQUENCE S1
	 * BEGIN
	 *     EXECUTE IMMEDIATE 'CREATE SEQUENCE S1';
	 * END;
	 * /
	 * </pre>
	 */
	public void addStatement(StringBuffer buffer, String statement, String comment, int step)
	{
		String nl = SQLStatementBuilder.NEWLINE;
		buffer.append("-- step ").append(step).append(": ").append(comment.replaceAll("\\s+", " ")).append(nl);
		buffer.append("BEGIN").append(nl);
		buffer.append("    EXECUTE IMMEDIATE '").append(statement.replace("'", "''")).append("';").append(nl);
		if (continueOnError()) {
			buffer.append("EXCEPTION WHEN OTHERS THEN").append(nl);
			buffer.append("    DBMS_OUTPUT.PUT_LINE('step ").append(step).append(" failed: ' || SQLERRM);").append(nl);
		}
		buffer.append("END;").append(nl).append('/').append(nl);
	}

	public void addStatementFinisher(StringBuffer buffer)
	{
		buffer.append(SQLStatementBuilder.NEWLINE).append("WHENEVER SQLERROR CONTINUE").append(SQLStatementBuilder.NEWLINE);
	}
}
