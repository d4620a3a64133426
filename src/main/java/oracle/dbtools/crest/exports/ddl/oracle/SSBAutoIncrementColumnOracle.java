/*
 * For each table proxy marked to generate, walks the table's elements, finds each element's column
 * proxy and keeps the auto-increment or identity columns that have one. The column's
 * auto-increment DDL type decides the output: TRIGGER writes a sequence and a trigger,
 * DEFAULT_CLAUSE only the sequence, and any other value nothing. Sequence and trigger names come
 * from the column, or else from a settings template cut to the design's maximum length, and are
 * schema-qualified when the settings ask for it. A static set shared by all instances keeps one
 * sequence per long name, so it must be cleared between runs.
 */
package oracle.dbtools.crest.exports.ddl.oracle;

import java.util.HashSet;
import java.util.Set;

import oracle.dbtools.crest.model.design.ContainedObject;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.oracle.ColumnProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.UserOracle;
import oracle.dbtools.crest.util.options.Settings;

/**
 * Writes what the auto-increment columns of a table need: a sequence, and a BEFORE INSERT trigger
 * that fills the column from it when the column's DDL type is TRIGGER. With the 12c default
 * clause only the sequence is written; the identity clause and NONE need neither.
 */
public class SSBAutoIncrementColumnOracle extends AbstractSSBOracle {

	/**
	 * Used only when the settings give no template; getName fills the two placeholders.
	 */
	private static final String DEFAULT_SEQUENCE_NAME = "{table}_{column}_SEQ";
	private static final String DEFAULT_TRIGGER_NAME = "{table}_{column}_TRG";

	/**
	 * The long names of the sequences written in this run, so a sequence named by two columns is
	 * written once. DDLFileMaker clears it after the pass.
	 */
	private static final Set<String> genSequenceSet = new HashSet<String>();

	/**
	 * Without this, a second run would skip every sequence name the first run already wrote.
	 */
	public static void clearGenSequenceSet() {
		genSequenceSet.clear();
	}

	@Override
	public boolean canHandle(Object object) {
		return object instanceof TableProxyOracle && ((TableProxyOracle) object).isMarkedGenerate();
	}

	@Override
	protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		TableProxyOracle tableProxy = (TableProxyOracle) object;
		StorageDesignOracle storageDesign = (StorageDesignOracle) tableProxy.getStorageDesign();
		// Every element is cast to Column.
		ContainedObject[] columns = ((Table) tableProxy.getObject()).getElements();
		for (int i = 0; i < columns.length; i++) {
			Column column = (Column) columns[i];
			ColumnProxyOracle columnProxy = (ColumnProxyOracle) storageDesign.getColumnProxySet().getProxy(column.getObjectID());
			// A column with no proxy in this storage design is skipped even if it is
			// auto-increment.
			if (columnProxy == null || !(column.isAutoIncrementColumn() || column.isIdentityColumn())) {
				continue;
			}
			String ddlType = columnProxy.getDDLTypeForAutoIncCol();
			boolean trigger = ColumnProxyOracle.TRIGGER.equals(ddlType);
			if (trigger || "DEFAULT_CLAUSE".equals(ddlType)) {
				String sequence = getSequenceLongName(columnProxy);
				// add returns false for a name already in the set, so, for example, two columns
				// naming the same sequence produce one CREATE SEQUENCE, while each TRIGGER column
				// still gets its own trigger.
				if (genSequenceSet.add(sequence)) {
					appendSequence(oldbuffer, sequence, prettyPrint);
				}
				if (trigger) {
					appendTrigger(oldbuffer, tableProxy, columnProxy, sequence, prettyPrint);
				}
			}
		}
	}

	private void appendSequence(StringBuffer oldbuffer, String sequence, boolean prettyPrint) {
		StringBuffer buffer = new StringBuffer();
		// Writes START WITH 1 NOCACHE ORDER; the body is handed to appendToBuffer once before the
		// line finisher and again after it.
		appendStringWithSpace(buffer, "CREATE SEQUENCE");
		appendStringWithSpace(buffer, sequence);
		// The header text up to the sequence name, taken before the options are added and passed
		// with both appendToBuffer calls.
		String advancedComment = buffer.toString();
		appendNewLine(buffer, prettyPrint, 0);
		appendStringWithSpace(buffer, "START WITH 1");
		appendNewLine(buffer, prettyPrint, 1);
		appendStringWithSpace(buffer, "NOCACHE");
		appendNewLine(buffer, prettyPrint, 1);
		appendStringWithSpace(buffer, "ORDER");
		appendToBuffer(oldbuffer, buffer, advancedComment);
		appendLineFinisher(buffer, prettyPrint);
		appendNewLine(buffer, prettyPrint, 0);
		appendNewLine(buffer, prettyPrint, 0);
		appendToBuffer(oldbuffer, buffer, advancedComment);
		incrementCreateSequence();
	}

	private void appendTrigger(StringBuffer oldbuffer, TableProxyOracle tableProxy, ColumnProxyOracle columnProxy, String sequence, boolean prettyPrint) {
		StorageDesignOracle storageDesign = (StorageDesignOracle) tableProxy.getStorageDesign();
		Column column = columnProxy.getColumn();
		String name = column.getAutoIncrementTriggerName();
		// The column's own trigger name wins; the template is used only when it is empty.
		if (!isNotEmpty(name)) {
			name = getName(getSettings(columnProxy).getDefaultOracleTriggerName(), DEFAULT_TRIGGER_NAME, tableProxy, columnProxy);
		}
		String columnName = storageDesign.getFormatedName(columnProxy);
		StringBuffer buffer = new StringBuffer();
		appendCreateOrReplace(buffer);
		appendStringWithSpace(buffer, "TRIGGER");
		// The trigger name is qualified by the same user rule as the sequence.
		appendStringWithSpace(buffer, qualify(storageDesign.getFormatedName(name), columnProxy, storageDesign));
		String advancedComment = buffer.toString();
		appendNewLine(buffer, prettyPrint, 0);
		appendStringWithSpace(buffer, "BEFORE INSERT ON");
		appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(tableProxy));
		appendNewLine(buffer, prettyPrint, 0);
		appendStringWithSpace(buffer, "FOR EACH ROW");
		appendNewLine(buffer, prettyPrint, 0);
		// The trigger body runs only for rows inserted without a value, so explicitly supplied
		// values are kept.
		appendStringWithSpace(buffer, "WHEN (NEW." + columnName + " IS NULL)");
		appendNewLine(buffer, prettyPrint, 0);
		appendString(buffer, "BEGIN");
		appendNewLine(buffer, prettyPrint, 1);
		// The sequence name is already qualified by getSequenceLongName.
		appendString(buffer, ":NEW." + columnName + " := " + sequence + ".NEXTVAL;");
		appendNewLine(buffer, prettyPrint, 0);
		appendString(buffer, "END;");
		// The PL/SQL block is closed with the "/" terminator rather than the usual line finisher.
		appendBlockDefinitionToBuffer(oldbuffer, buffer, advancedComment, "/");
		appendNewLine(oldbuffer, prettyPrint, 0);
		appendNewLine(oldbuffer, prettyPrint, 0);
		incrementCreateTrigger();
	}

	/**
	 * The sequence of an auto-increment column as written in DDL: the column's own sequence name,
	 * or the one the settings' template (by default {table}_{column}_SEQ) makes, under the
	 * column's auto-increment user when it has one.
	 */
	public static String getSequenceLongName(ColumnProxyOracle columnProxy) {
		StorageDesignOracle storageDesign = (StorageDesignOracle) columnProxy.getStorageDesign();
		String name = columnProxy.getColumn().getAutoIncrementSequenceName();
		if (!isNotEmpty(name)) {
			name = getName(getSettings(columnProxy).getDefaultOracleSequenceName(), DEFAULT_SEQUENCE_NAME, columnProxy.getTableProxy(), columnProxy);
		}
		// Example: column ID of table ORDERS with no own name and no template gives ORDERS_ID_SEQ,
		// then HR.ORDERS_ID_SEQ if the column's user is HR and the settings include the schema.
		return qualify(storageDesign.getFormatedName(name), columnProxy, storageDesign);
	}

	private static String qualify(String name, ColumnProxyOracle columnProxy, StorageDesignOracle storageDesign) {
		// The column's auto-increment user comes first; the table proxy's user is the fallback.
		UserOracle user = columnProxy.getAutoIncrementUser();
		if (user == null && columnProxy.getTableProxy() != null) {
			user = columnProxy.getTableProxy().getUser();
		}
		if (user != null && getSettings(columnProxy).isIncludeSchemaInDDL()) {
			return storageDesign.getFormatedName(user) + "." + name;
		}
		return name;
	}

	/**
	 * Fills {table} and {column} of a name template, cut to the longest name the design allows.
	 */
	private static String getName(String template, String defaultTemplate, TableProxyOracle tableProxy, ColumnProxyOracle columnProxy) {
		// An empty template falls back to the default; a null table proxy turns {table} into an
		// empty string, leaving a name such as _ID_SEQ.
		String name = (isNotEmpty(template) ? template : defaultTemplate)
				.replace("{table}", tableProxy == null ? "" : tableProxy.getName())
				.replace("{column}", columnProxy.getName());
		int max = columnProxy.getMaxNameLength();
		// A maximum of zero or less means no limit; for example, with a maximum of 30, a
		// 35-character name keeps its first 30 characters. The cut is made before the name is
		// formatted.
		return max > 0 && name.length() > max ? name.substring(0, max) : name;
	}

	private static Settings getSettings(ColumnProxyOracle columnProxy) {
		return columnProxy.getStorageDesign().getDesign().getSettings();
	}
}
