/*
 * Collects sensitive-column registrations from each table and writes them once, at the end, as a
 * single DBMS_TSDP block. doAppend only fills two instance fields: the list of
 * ADD_SENSITIVE_COLUMN calls and the ordered set of sensitive types. doOnFinish reads them
 * together with the design's TSDP policies marked for DDL, and clearTemporaryObjects empties them.
 * The block therefore holds only the tables passed to doAppend before doOnFinish runs. A builder
 * used again without clearing repeats the earlier tables.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v12c;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import oracle.dbtools.crest.exports.ddl.oracle.AbstractSSBOracle;
import oracle.dbtools.crest.model.SensitiveType;
import oracle.dbtools.crest.model.TSDPPolicy;
import oracle.dbtools.crest.model.TSDPSubPolicy;
import oracle.dbtools.crest.model.design.ContainedObject;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v12c.StorageDesignOraclev12c;

/**
 * Transparent Sensitive Data Protection: while the tables pass, gathers their columns of a
 * sensitive type; at the end writes one PL/SQL block that adds the sensitive types and columns,
 * the design's policies with their sub-policies, associates each policy with its types and
 * enables their protection.
 */
public class SSBTSDPPolicyOracle extends AbstractSSBOracle {

	private final StorageDesignOraclev12c storageDesign;
	/**
	 * Finished PL/SQL call strings, one per sensitive column, in the order the tables and columns
	 * were visited.
	 */
	private final List<String> columnCalls = new ArrayList<String>();
	/**
	 * The LinkedHashSet keeps first-seen order and writes each type once, even when many columns
	 * share it.
	 */
	private final Set<SensitiveType> types = new LinkedHashSet<SensitiveType>();

	public SSBTSDPPolicyOracle(StorageDesignOraclev12c storageDesign) {
		this.storageDesign = storageDesign;
	}

	@Override
	public boolean canHandle(Object object) {
		return object instanceof TableProxyOracle && ((TableProxyOracle) object).isMarkedGenerate();
	}

	/**
	 * Gathers the sensitive columns of a table; nothing is written yet.
	 */
	@Override
	protected void doAppend(StringBuffer buffer, Object object, boolean prettyPrint) {
		TableProxyOracle tableProxy = (TableProxyOracle) object;
		Table table = tableProxy.getTable();
		String schema = tableProxy.getUser() != null ? tableProxy.getUser().getName() : table.getSchema();
		ContainedObject[] columns = table.getElements();
		for (int i = 0; i < columns.length; i++) {
			Column column = (Column) columns[i];
			SensitiveType type = column.getSensitiveType();
			// Columns whose type is not flagged for DDL are ignored, and their type is not added.
			if (type != null && type.getGenerateInDDL()) {
				types.add(type);
				// quote turns a null schema, name or comment into an empty quoted string, so a
				// call is built even when they are missing.
				columnCalls.add("DBMS_TSDP_MANAGE.ADD_SENSITIVE_COLUMN(schema_name => " + quote(schema) + ", table_name => " + quote(tableProxy.getName())
						+ ", column_name => " + quote(column.getName()) + ", sensitive_type => " + quote(type.getName())
						+ ", user_comment => " + quote(column.getSensitiveTypeDescription()) + ");");
			}
		}
	}

	@Override
	public void clearTemporaryObjects() {
		columnCalls.clear();
		types.clear();
	}

	@Override
	public void doOnFinish(StringBuffer oldbuffer) {
		List<TSDPPolicy> policies = new ArrayList<TSDPPolicy>();
		for (Iterator it = storageDesign.getDesign().getTSDPPolicySet().iterator(); it.hasNext();) {
			TSDPPolicy policy = (TSDPPolicy) it.next();
			if (policy.getGenerateInDDL()) {
				policies.add(policy);
			}
		}
		// With no columns and no policies, nothing is written, not even an empty block.
		if (columnCalls.isEmpty() && policies.isEmpty()) {
			return;
		}
		StringBuffer buffer = new StringBuffer();
		appendString(buffer, "DECLARE");
		appendNewLine(buffer, true, 1);
		appendString(buffer, "options DBMS_TSDP_PROTECT.FEATURE_OPTIONS;");
		appendNewLine(buffer, true, 1);
		appendString(buffer, "conditions DBMS_TSDP_PROTECT.POLICY_CONDITIONS;");
		appendNewLine(buffer, true, 0);
		appendString(buffer, "BEGIN");
		// Types are added before the columns that reference them, and the policies come last.
		for (SensitiveType type : types) {
			appendNewLine(buffer, true, 1);
			appendString(buffer, "DBMS_TSDP_MANAGE.ADD_SENSITIVE_TYPE(sensitive_type => " + quote(type.getName()) + ", user_comment => " + quote(type.getDescription()) + ");");
		}
		for (String call : columnCalls) {
			appendNewLine(buffer, true, 1);
			appendString(buffer, call);
		}
		for (TSDPPolicy policy : policies) {
			appendPolicy(buffer, policy);
		}
		appendNewLine(buffer, true, 0);
		appendString(buffer, "END;");
		// The block's advanced comment is the fixed label "TSDP policies", and the block ends with
		// a slash.
		appendNewLine(oldbuffer, true, 0);
		appendBlockDefinitionToBuffer(oldbuffer, buffer, "TSDP policies", "/");
		appendNewLine(oldbuffer, true, 0);
	}

	/**
	 * One ADD_POLICY per sub-policy (its masking expression and type, under its conditions), then
	 * the policy's sensitive types associated and protected.
	 */
	private void appendPolicy(StringBuffer buffer, TSDPPolicy policy) {
		for (TSDPSubPolicy subPolicy : policy.getElements()) {
			appendNewLine(buffer, true, 1);
			// Both collections are emptied before each sub-policy, so the options and conditions
			// of the previous sub-policy do not carry over.
			appendString(buffer, "options.DELETE; conditions.DELETE;");
			appendOption(buffer, "options('expression')", subPolicy.getExpression());
			appendOption(buffer, "options('function_type')", subPolicy.getMaskType());
			appendOption(buffer, "conditions(DBMS_TSDP_PROTECT.DATATYPE)", subPolicy.getPropertyDatatype());
			// A length of zero or less means no length condition.
			if (subPolicy.getPropertyLenght() > 0) {
				appendOption(buffer, "conditions(DBMS_TSDP_PROTECT.LENGTH)", String.valueOf(subPolicy.getPropertyLenght()));
			}
			appendOption(buffer, "conditions(DBMS_TSDP_PROTECT.PARENT_SCHEMA)", subPolicy.getPropertyParentSchema());
			appendOption(buffer, "conditions(DBMS_TSDP_PROTECT.PARENT_TABLE)", subPolicy.getPropertyParentTable());
			appendNewLine(buffer, true, 1);
			appendString(buffer, "DBMS_TSDP_PROTECT.ADD_POLICY(" + quote(policy.getName()) + ", DBMS_TSDP_PROTECT.REDACT, options, conditions);");
		}
		for (Iterator it = policy.getSensitiveTypesList().iterator(); it.hasNext();) {
			SensitiveType type = (SensitiveType) it.next();
			appendNewLine(buffer, true, 1);
			// Every type of the policy is associated, but protection is enabled only for types
			// marked as enabled.
			appendString(buffer, "DBMS_TSDP_PROTECT.ASSOCIATE_POLICY(" + quote(policy.getName()) + ", " + quote(type.getName()) + ", TRUE);");
			if (type.isEnable()) {
				appendNewLine(buffer, true, 1);
				appendString(buffer, "DBMS_TSDP_PROTECT.ENABLE_PROTECTION_TYPE(" + quote(type.getName()) + ");");
			}
		}
		// Counted once per policy, not once per sub-policy.
		incrementTSDPPolicies();
	}

	private void appendOption(StringBuffer buffer, String target, String value) {
		if (isNotEmpty(value)) {
			appendNewLine(buffer, true, 1);
			appendString(buffer, target + " := " + quote(value) + ";");
		}
	}

	private String quote(String value) {
		return addQuotes(value == null ? "" : value, true);
	}
}
