/*
 * Generates a DBMS_REDACT block for one table whose redaction policy is flagged for DDL and has a
 * name. The object_schema, object_name and policy_name arguments are built once and repeated in
 * each call, so every ALTER_POLICY call targets the policy that ADD_POLICY created. Columns are
 * mapped through getFunctionType. A masking type it does not know becomes a warning comment inside
 * the block instead of a call. Each table written counts as one redaction policy.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v12c;

import oracle.dbtools.crest.exports.ddl.oracle.AbstractSSBOracle;
import oracle.dbtools.crest.model.design.ContainedObject;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.StorageDesignOraclev11g;

/**
 * Writes the data redaction policy of a table as a PL/SQL block: DBMS_REDACT.ADD_POLICY with the
 * policy's expression, then one ALTER_POLICY ... ADD_COLUMN per masked column (FULL, RANDOM or
 * the test policy NONE).
 */
public class SSBRedactionPolicyOracle extends AbstractSSBOracle {

	private final StorageDesignOraclev11g storageDesign;

	public SSBRedactionPolicyOracle(StorageDesignOraclev11g storageDesign) {
		this.storageDesign = storageDesign;
	}

	@Override
	public boolean canHandle(Object object) {
		if (!(object instanceof TableProxyOracle) || !((TableProxyOracle) object).isMarkedGenerate()) {
			return false;
		}
		Table table = ((TableProxyOracle) object).getTable();
		return table != null && table.isRedactionPolicyGenerateInDDL() && isNotEmpty(table.getRedactionPolicyName());
	}

	@Override
	protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		TableProxyOracle tableProxy = (TableProxyOracle) object;
		Table table = tableProxy.getTable();
		// The schema comes from the proxy's user when it has one, else from the table; when
		// neither gives a name the argument is the unquoted expression USER, i.e. object_schema =>
		// USER.
		String schema = tableProxy.getUser() != null ? tableProxy.getUser().getName() : table.getSchema();
		String target = argument("object_schema", isNotEmpty(schema) ? schema : "USER", !isNotEmpty(schema)) + ", "
				+ argument("object_name", tableProxy.getName(), false) + ", "
				+ argument("policy_name", table.getRedactionPolicyName(), false);
		StringBuffer buffer = new StringBuffer();
		appendString(buffer, "BEGIN");
		String advancedComment = "DBMS_REDACT.ADD_POLICY " + table.getRedactionPolicyName() + " ON " + storageDesign.getFormatedLongNameDDL(tableProxy);
		appendNewLine(buffer, prettyPrint, 1);
		// A policy without a default expression gets 1=1, which is true for every row.
		appendString(buffer, "DBMS_REDACT.ADD_POLICY(" + target + ", "
				+ argument("expression", isNotEmpty(table.getRedactionPolicyDefaultExpression()) ? table.getRedactionPolicyDefaultExpression() : "1=1", false)
				+ ", enable => " + (table.isRedactionPolicyEnabled() ? "TRUE" : "FALSE") + ");");
		ContainedObject[] columns = table.getElements();
		for (int i = 0; i < columns.length; i++) {
			Column column = (Column) columns[i];
			String function = getFunctionType(column.getMaskingType());
			if (function != null) {
				appendNewLine(buffer, prettyPrint, 1);
				appendString(buffer, "DBMS_REDACT.ALTER_POLICY(" + target + ", action => DBMS_REDACT.ADD_COLUMN, "
						+ argument("column_name", column.getName(), false) + ", function_type => " + function + ");");
			} else if (isNotEmpty(column.getMaskingType()) && !"NONE".equalsIgnoreCase(column.getMaskingType())) {
				appendNewLine(buffer, prettyPrint, 1);
				appendString(buffer, "-- " + column.getName() + ": " + column.getMaskingType() + " masking needs its parameters");
				incrementWarnings();
			}
		}
		appendNewLine(buffer, prettyPrint, 0);
		appendString(buffer, "END;");
		appendBlockDefinitionToBuffer(oldbuffer, buffer, advancedComment, "/");
		appendNewLine(oldbuffer, prettyPrint, 0);
		incrementRedactionPolicies();
	}

	private String argument(String name, String value, boolean expression) {
		// Values are quoted unless the flag marks them as an expression, e.g.
		// argument("object_name", "EMP", false) gives object_name => followed by EMP run through
		// addQuotes.
		return name + " => " + (expression ? value : addQuotes(value, true));
	}

	private static String getFunctionType(String maskingType) {
		if ("FULL".equalsIgnoreCase(maskingType)) {
			return "DBMS_REDACT.FULL";
		}
		if ("RANDOM".equalsIgnoreCase(maskingType)) {
			return "DBMS_REDACT.RANDOM";
		}
		// FULL and RANDOM, in any case, map to the functions of the same name, and TEST maps to
		// DBMS_REDACT.NONE; anything else, null included, returns null.
		return "TEST".equalsIgnoreCase(maskingType) ? "DBMS_REDACT.NONE" : null;
	}
}
