/*
 * Generates the DDL of an Oracle table from its storage proxy. doAppend writes the CREATE TABLE
 * statement, then the COMMENT ON statements and a CREATE INDEX for each plain index.
 * appendConstraints is a separate entry point that returns the primary key, unique and check
 * constraints as ALTER TABLE statements. Each entry point first stores the proxy's storage design
 * in a field that getSettings and the column, comment and constraint helpers read. The static
 * appendPhysical and appendLogging are also called by the index and materialized view log builders
 * and take the design as a parameter. Empty protected hooks leave room for a subclass to add
 * column options or partitioning.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v9i;

import java.util.Iterator;

import oracle.dbtools.crest.exports.ddl.DDLGenerationStatus;
import oracle.dbtools.crest.exports.ddl.oracle.AbstractSSBOracle;
import oracle.dbtools.crest.model.Constants;
import oracle.dbtools.crest.model.design.ContainedObject;
import oracle.dbtools.crest.model.design.KeyObject;
import oracle.dbtools.crest.model.design.constraint.TableLevelConstraint;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.ColumnProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PKProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.SegmentOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableCheckConstraintOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.model.design.storage.oracle.UniqueOracle;
import oracle.dbtools.crest.util.options.Settings;

/**
 * Writes CREATE TABLE for a table proxy: its columns with type, default and NOT NULL, then its
 * physical properties, followed by the comments on the table and its columns and the CREATE
 * INDEX of its plain indexes. Primary key, unique and check constraints come apart from the
 * statement, from appendConstraints, as ALTER TABLE ... ADD CONSTRAINT statements.
 */
public class SSBTableOraclev9i extends AbstractSSBOracle {

	/**
	 * Set by doAppend, appendCommentOn and appendConstraints. getStatus also reads it and checks
	 * it for null, because it may be unset when the status is asked for.
	 */
	protected StorageDesignOracle storageDesign;
	/**
	 * Created lazily by getSSBIndex and then reused for every table this builder writes.
	 */
	private SSBIndexOraclev9i ssbIndex;

	/**
	 * Tables marked for generation; a table that implements a materialized view or an external
	 * table is written by its own builder.
	 */
	@Override
	public boolean canHandle(Object object) {
		if (!(object instanceof TableProxyOracle)) {
			return false;
		}
		TableProxyOracle tableProxy = (TableProxyOracle) object;
		// A proxy with a snapshot, or with EXTERNAL organisation in any case, is refused even when
		// it is marked for generation.
		if (tableProxy.getSnapshot() != null || "EXTERNAL".equalsIgnoreCase(tableProxy.getOrganization())) {
			return false;
		}
		return isMarkedGenerate(tableProxy);
	}

	/**
	 * While the storage design is closed, the generate flag of the model object counts.
	 */
	protected static boolean isMarkedGenerate(StorageObject proxy) {
		// Only table proxies fall back to the model flag; every other proxy uses its own flag
		// whether the design is open or not.
		if (!proxy.getStorageDesign().isOpen() && proxy instanceof TableProxyOracle) {
			return ((TableProxyOracle) proxy).getObject().isMarkedGenerate();
		}
		return proxy.isMarkedGenerate();
	}

	@Override
	protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		TableProxyOracle tableProxy = (TableProxyOracle) object;
		storageDesign = (StorageDesignOracle) tableProxy.getStorageDesign();
		Table table = (Table) tableProxy.getObject();
		StringBuffer buffer = new StringBuffer();

		appendComment(oldbuffer, tableProxy);
		appendPrompt(buffer, tableProxy, "TABLE");
		appendStringWithSpace(buffer, "CREATE");
		// Only YES, case ignored, makes the table GLOBAL TEMPORARY; any other value, including
		// null, gives a permanent table.
		boolean temporary = "YES".equalsIgnoreCase(tableProxy.getTemporary());
		if (temporary) {
			appendStringWithSpace(buffer, "GLOBAL TEMPORARY");
		}
		appendStringWithSpace(buffer, "TABLE");
		appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(tableProxy));
		String advancedComment = buffer.toString();

		appendColumns(buffer, tableProxy, table, prettyPrint);
		// A temporary table gets only ON COMMIT ... ROWS and none of the organisation, physical,
		// compression or partitioning clauses. PRESERVE is written only when the preserve flag is
		// YES, DELETE otherwise.
		if (temporary) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "ON COMMIT");
			appendStringWithSpace(buffer, "YES".equalsIgnoreCase(tableProxy.getTempPreserveRows()) ? "PRESERVE" : "DELETE");
			appendStringWithSpace(buffer, "ROWS");
		} else {
			appendTableProperties(buffer, tableProxy, prettyPrint);
		}
		// The body is handed over first, then the same buffer again once the finisher is added,
		// both times with the header up to the table name.
		appendToBuffer(oldbuffer, buffer, advancedComment);
		appendNewLine(buffer, prettyPrint, 0);
		appendLineFinisher(buffer, prettyPrint);
		appendNewLine(buffer, prettyPrint, 0);
		appendToBuffer(oldbuffer, buffer, advancedComment);
		incrementCreateTable();

		// The comments, including those on columns, and the indexes follow the completed CREATE
		// TABLE statement and use kind TABLE.
		appendCommentOn(oldbuffer, tableProxy, prettyPrint, true, false);
		appendIndexes(oldbuffer, table, prettyPrint);
	}

	// =============================================================================================
	// Columns
	// =============================================================================================

	private void appendColumns(StringBuffer buffer, TableProxyOracle tableProxy, Table table, boolean prettyPrint) {
		appendNewLine(buffer, prettyPrint, 1);
		appendStringWithSpace(buffer, '(');
		boolean first = true;
		ContainedObject[] columns = table.getElements();
		for (int i = 0; i < columns.length; i++) {
			// A column without a proxy in this storage design is skipped and does not affect comma
			// placement, because the first flag changes only when a column is written.
			ColumnProxyOracle columnProxy = (ColumnProxyOracle) storageDesign.getColumnProxySet().getProxy(columns[i].getObjectID());
			if (columnProxy == null) {
				continue;
			}
			if (!first) {
				appendStringWithSpace(buffer, ',');
			}
			first = false;
			appendNewLine(buffer, prettyPrint, 1);
			appendSpace(buffer);
			appendColumn(buffer, columnProxy, prettyPrint);
		}
		// The parentheses are written even when no column has a proxy, which gives an empty list.
		appendNewLine(buffer, prettyPrint, 1);
		appendStringWithSpace(buffer, ')');
	}

	/**
	 * One column of the table: name, type, default and NOT NULL, e.g. "NAME VARCHAR2 (20) DEFAULT
	 * 'x' NOT NULL".
	 */
	protected void appendColumn(StringBuffer buffer, ColumnProxyOracle columnProxy, boolean prettyPrint) {
		// The datatype string is read once, written after the name, and passed to appendDefault
		// along with the default value.
		String dataType = columnProxy.getDatatypeString();
		appendStringWithSpace(buffer, storageDesign.getFormatedName(columnProxy));
		appendStringWithSpace(buffer, dataType);
		appendColumnOptions(buffer, columnProxy);
		appendDefault(buffer, columnProxy, dataType);
		appendNotNull(buffer, columnProxy);
		String check = columnProxy.getColumn().getConstraintsText();
		// An inline CHECK follows NOT NULL only when inline column checks are turned on; otherwise
		// appendConstraints writes the column rule as a separate ALTER TABLE.
		if (getSettings().isGenerateInlineColumnCC() && isNotEmpty(check)) {
			appendStringWithSpace(buffer, "CHECK ( " + check.trim() + " )");
		}
	}

	/**
	 * Clauses a version adds after the type of a column; none in 9i.
	 */
	protected void appendColumnOptions(StringBuffer buffer, ColumnProxyOracle columnProxy) {
	}

	protected void appendDefault(StringBuffer buffer, ColumnProxyOracle columnProxy, String dataType) {
		String defaultValue = columnProxy.getDefaultValue();
		if (isNotEmpty(defaultValue)) {
			appendStringWithSpace(buffer, "DEFAULT");
			appendStringWithSpace(buffer, addQuotesToDefault(dataType, defaultValue));
		}
	}

	/**
	 * A mandatory column gets NOT NULL, named when its not-null constraint has a name that is not
	 * a system one (or system names are included).
	 */
	protected void appendNotNull(StringBuffer buffer, ColumnProxyOracle columnProxy) {
		if (columnProxy.getNullsAllowed()) {
			return;
		}
		// The proxy's constraint name takes priority; the column's own not-null constraint name is
		// used only when the proxy has none.
		String name = columnProxy.getNncName();
		if (!isNotEmpty(name)) {
			name = columnProxy.getColumn().getNotNullConstraintName();
		}
		// A name starting with SYS_ in any case, e.g. sys_c0042, is left out unless system names
		// are included, and NOT NULL is then written without a name.
		if (isNotEmpty(name) && (!name.toUpperCase().startsWith("SYS_") || getSettings().isIncludeSystemNames())) {
			appendStringWithSpace(buffer, "CONSTRAINT");
			appendStringWithSpace(buffer, storageDesign.getFormatedName(name));
		}
		appendStringWithSpace(buffer, "NOT NULL");
	}

	// =============================================================================================
	// Physical properties
	// =============================================================================================

	protected void appendTableProperties(StringBuffer buffer, TableProxyOracle tableProxy, boolean prettyPrint) {
		// Only INDEX organisation adds a clause here; any other value writes nothing, and EXTERNAL
		// tables never reach this builder.
		if ("INDEX".equalsIgnoreCase(tableProxy.getOrganization())) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "ORGANIZATION INDEX");
		}
		// The order is fixed: organisation, physical attributes, compression, partitioning.
		appendPhysical(buffer, tableProxy.getSegment(), tableProxy.getTableSpace(), tableProxy.getLogging(), storageDesign, prettyPrint);
		appendCompression(buffer, tableProxy, prettyPrint);
		appendPartitioning(buffer, tableProxy, prettyPrint);
	}

	protected void appendCompression(StringBuffer buffer, TableProxyOracle tableProxy, boolean prettyPrint) {
		if ("YES".equalsIgnoreCase(tableProxy.getDataSegmentCompression())) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "COMPRESS");
		}
	}

	/**
	 * The partitions of a table; 9i writes none.
	 */
	protected void appendPartitioning(StringBuffer buffer, TableProxyOracle tableProxy, boolean prettyPrint) {
	}

	/**
	 * The segment attributes (PCTFREE, PCTUSED, INITRANS, MAXTRANS, STORAGE), TABLESPACE and
	 * LOGGING of a table, index or other segment, each as far as the design settings include it
	 * in DDL. Numbers that are not set (0) are left out.
	 */
	public static void appendPhysical(StringBuffer buffer, SegmentOracle segment, TableSpaceOracle tableSpace, String logging, StorageDesignOracle storageDesign, boolean prettyPrint) {
		// The settings come from the design passed in rather than from a field, so other builders
		// can call this statically.
		Settings s = storageDesign.getDesign().getSettings();
		if (segment != null) {
			appendNumber(buffer, "PCTFREE", segment.getPCTFree(), s.isIncludePctFreeInDDL(), prettyPrint);
			appendNumber(buffer, "PCTUSED", segment.getPCTUsed(), s.isIncludePctUsedInDDL(), prettyPrint);
			appendNumber(buffer, "INITRANS", segment.getInitrans(), s.isIncludeInitransInDDL(), prettyPrint);
			// MAXTRANS is controlled by the INITRANS setting; there is no separate switch for it
			// here.
			appendNumber(buffer, "MAXTRANS", segment.getMaxTrans(), s.isIncludeInitransInDDL(), prettyPrint);
			if (s.isIncludeStorageInDDL()) {
				StringBuffer storage = new StringBuffer();
				appendNumber(storage, "INITIAL", segment.getSCInitialExtent(), s.isIncludeInitialExtentInDDL(), prettyPrint);
				appendNumber(storage, "NEXT", segment.getSCNextExtent(), s.isIncludeNextExtentInDDL(), prettyPrint);
				appendNumber(storage, "PCTINCREASE", segment.getSCPctIncrease(), s.isIncludePctIncreaseInDDL(), prettyPrint);
				appendNumber(storage, "MINEXTENTS", segment.getSCMinExtents(), s.isIncludeMinExtentsInDDL(), prettyPrint);
				// MAXEXTENTS and BUFFER_POOL are text and pass through as written, e.g. UNLIMITED.
				// The other entries are numbers and are left out when zero or negative.
				appendText(storage, "MAXEXTENTS", segment.getSCMaxExtents(), s.isIncludeMaxExtentsInDDL(), prettyPrint);
				appendNumber(storage, "FREELISTS", segment.getSCFreeLists(), s.isIncludeFreeListsInDDL(), prettyPrint);
				appendNumber(storage, "FREELIST GROUPS", segment.getSCFreelistGroups(), s.isIncludeFreeListGroupsInDDL(), prettyPrint);
				appendText(storage, "BUFFER_POOL", segment.getSCBufferPool(), s.isIncludeBufferPoolInDDL(), prettyPrint);
				// STORAGE ( ... ) appears only when at least one storage entry was written; with
				// the storage setting off, none is.
				if (storage.length() > 0) {
					appendNewLine(buffer, prettyPrint, 1);
					appendStringWithSpace(buffer, "STORAGE");
					appendStringWithSpace(buffer, '(');
					buffer.append(storage);
					appendNewLine(buffer, prettyPrint, 1);
					appendStringWithSpace(buffer, ')');
				}
			}
		}
		// The tablespace does not depend on the segment, so it is written even when the segment is
		// null.
		if (tableSpace != null && s.isIncludeTablespaceInDDL()) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "TABLESPACE");
			appendStringWithSpace(buffer, storageDesign.getFormatedName(tableSpace));
		}
		appendLogging(buffer, logging, storageDesign, prettyPrint);
	}

	public static void appendLogging(StringBuffer buffer, String logging, StorageDesignOracle storageDesign, boolean prettyPrint) {
		if (isNotEmpty(logging) && storageDesign.getDesign().getSettings().isIncludeLoggingInDDL()) {
			appendNewLine(buffer, prettyPrint, 1);
			// Any non-empty value other than NO, case ignored, writes LOGGING; null or empty
			// writes nothing.
			appendStringWithSpace(buffer, "NO".equalsIgnoreCase(logging) ? "NOLOGGING" : "LOGGING");
		}
	}

	private static void appendNumber(StringBuffer buffer, String keyword, long value, boolean included, boolean prettyPrint) {
		// For example, PCTFREE 10 with its setting on writes PCTFREE 10, while a value of 0 writes
		// nothing.
		if (included && value > 0) {
			appendText(buffer, keyword, String.valueOf(value), true, prettyPrint);
		}
	}

	private static void appendText(StringBuffer buffer, String keyword, String value, boolean included, boolean prettyPrint) {
		if (included && isNotEmpty(value)) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, keyword);
			appendStringWithSpace(buffer, value);
		}
	}

	// =============================================================================================
	// Comments and indexes
	// =============================================================================================

	/**
	 * COMMENT ON TABLE (or MATERIALIZED VIEW) and, when asked, COMMENT ON COLUMN for the comments
	 * in RDBMS, when the design settings generate them.
	 */
	public void appendCommentOn(StringBuffer oldbuffer, TableProxyOracle tableProxy, boolean prettyPrint, boolean withColumns, boolean materializedView) {
		// The design is set before the settings check, because getSettings reads it. This also
		// lets the method run on its own, outside doAppend.
		storageDesign = (StorageDesignOracle) tableProxy.getStorageDesign();
		if (!getSettings().isGenerateCommentsInRDBMS()) {
			return;
		}
		Table table = (Table) tableProxy.getObject();
		String tableName = storageDesign.getFormatedLongNameDDL(tableProxy);
		// The materialized view flag only changes the kind keyword; the name and comment still
		// come from this table proxy and its model table.
		appendCommentOn(oldbuffer, materializedView ? "MATERIALIZED VIEW" : "TABLE", tableName, table.getCommentInRDBMS(), prettyPrint);
		if (withColumns) {
			ContainedObject[] columns = table.getElements();
			for (int i = 0; i < columns.length; i++) {
				ColumnProxyOracle columnProxy = (ColumnProxyOracle) storageDesign.getColumnProxySet().getProxy(columns[i].getObjectID());
				// A column without a proxy gets no COMMENT ON COLUMN. For table T and column C the
				// target is T.C, with T written as the long DDL name.
				if (columnProxy != null) {
					appendCommentOn(oldbuffer, "COLUMN", tableName + "." + storageDesign.getFormatedName(columnProxy), ((Column) columns[i]).getCommentInRDBMS(), prettyPrint);
				}
			}
		}
	}

	private void appendCommentOn(StringBuffer oldbuffer, String kind, String name, String comment, boolean prettyPrint) {
		// A null or empty comment produces no statement at all.
		if (!isNotEmpty(comment)) {
			return;
		}
		StringBuffer buffer = new StringBuffer();
		appendStringWithSpace(buffer, "COMMENT ON");
		appendStringWithSpace(buffer, kind);
		appendStringWithSpace(buffer, name);
		// The header captured here ends at the target name and excludes IS and the text.
		String advancedComment = buffer.toString();
		appendStringWithSpace(buffer, "IS");
		// The comment text goes through addQuotes with true, the same call used for the spatial
		// and domain index parameters.
		appendString(buffer, addQuotes(comment, true));
		appendToBuffer(oldbuffer, buffer, advancedComment);
		appendNewLine(buffer, prettyPrint, 0);
		appendLineFinisher(buffer, prettyPrint);
		appendNewLine(buffer, prettyPrint, 0);
		appendToBuffer(oldbuffer, buffer, advancedComment);
	}

	/**
	 * The plain indexes of the table; keys (primary, unique constraint, foreign) are constraints.
	 */
	private void appendIndexes(StringBuffer oldbuffer, Table table, boolean prettyPrint) {
		KeyObject[] keys = table.getKeys();
		for (int i = 0; i < keys.length; i++) {
			// Non-index keys and primary key, foreign key and unique-constraint indexes are
			// skipped here. Primary and unique-constraint keys are written by appendConstraints.
			if (keys[i] instanceof Index && isPlainIndex((Index) keys[i])) {
				SSBIndexOraclev9i indexBuilder = getSSBIndex();
				// The index builder applies its own generation flags, so a table can be written
				// while some of its indexes are not.
				if (indexBuilder.canHandle(keys[i])) {
					// A blank line separates each CREATE INDEX from the statement before it.
					appendNewLine(oldbuffer, prettyPrint, 0);
					indexBuilder.doAppend(oldbuffer, keys[i], prettyPrint);
				}
			}
		}
	}

	static boolean isPlainIndex(Index index) {
		// An index is plain unless it is a primary key, a foreign key or in the unique-constraint
		// state, so an index with the UNIQUE_PLAIN_INDEX state still counts as plain.
		return !index.isPK() && !index.isFK() && !Constants.UNIQUE_CONSTRAINT.equalsIgnoreCase(index.getIndexState());
	}

	/**
	 * The index builder of this version, created once and sharing this builder's generator.
	 */
	protected SSBIndexOraclev9i getSSBIndex() {
		if (ssbIndex == null) {
			ssbIndex = createSSBIndex();
		}
		// The generator is set on every call, not only when the builder is created, so the shared
		// index builder uses this builder's current generator.
		ssbIndex.setDDLGenerator(getDDLGenerator());
		return ssbIndex;
	}

	protected SSBIndexOraclev9i createSSBIndex() {
		// Protected, so a subclass can supply another index builder.
		return new SSBIndexOraclev9i();
	}

	// =============================================================================================
	// Constraints
	// =============================================================================================

	/**
	 * The primary key, unique and check constraints of a table marked for generation, each as an
	 * ALTER TABLE ... ADD CONSTRAINT statement (keys whose proxy is not marked are left out); ""
	 * for any other object.
	 */
	@Override
	public String appendConstraints(Object object) {
		// This is the same canHandle test as for doAppend, so snapshot, external and unmarked
		// tables yield the empty string.
		if (!canHandle(object)) {
			return "";
		}
		TableProxyOracle tableProxy = (TableProxyOracle) object;
		storageDesign = (StorageDesignOracle) tableProxy.getStorageDesign();
		Table table = (Table) tableProxy.getObject();
		StringBuffer oldbuffer = new StringBuffer();
		KeyObject[] keys = table.getKeys();
		for (int i = 0; i < keys.length; i++) {
			// A primary key without a proxy is still written, with the key's own name and no state
			// clauses; a proxy suppresses it only when the proxy is not marked.
			if (keys[i].isPK()) {
				PKProxyOracle pk = (PKProxyOracle) storageDesign.getPKProxySet().getProxy(keys[i].getObjectID());
				if (pk != null && !pk.isMarkedGenerate()) {
					continue;
				}
				appendKey(oldbuffer, tableProxy, keys[i], pk == null ? null : pk.getName(), "PRIMARY KEY",
						pk == null ? null : pk.getDeferrable(), pk == null ? null : pk.getInitially(), pk == null ? null : pk.getEnable(), pk == null ? null : pk.getValidate());
			} else if (keys[i] instanceof Index && Constants.UNIQUE_CONSTRAINT.equalsIgnoreCase(((Index) keys[i]).getIndexState())) {
				UniqueOracle uk = (UniqueOracle) storageDesign.getUniqueSet().getProxy(keys[i].getObjectID());
				if (uk != null && !uk.isMarkedGenerate()) {
					continue;
				}
				appendKey(oldbuffer, tableProxy, keys[i], uk == null ? null : uk.getName(), "UNIQUE",
						uk == null ? null : uk.getDeferrable(), uk == null ? null : uk.getInitially(), uk == null ? null : uk.getEnable(), uk == null ? null : uk.getValidate());
			}
		}
		for (Iterator it = table.getCheckConstraints().iterator(); it.hasNext();) {
			TableLevelConstraint constraint = (TableLevelConstraint) it.next();
			// A check constraint needs both its generate flag and a non-empty rule. Its proxy,
			// when there is one, supplies the name and states; otherwise the model constraint's
			// name is used.
			if (constraint.isGenerateInDDL() && isNotEmpty(constraint.getRule())) {
				TableCheckConstraintOracle proxy = tableProxy.getTableConstraint(constraint);
				appendCheck(oldbuffer, tableProxy, proxy == null ? constraint.getName() : proxy.getName(), constraint.getRule(), true,
						proxy == null ? null : proxy.getDeferrable(), proxy == null ? null : proxy.getInitially(), proxy == null ? null : proxy.getEnable(), proxy == null ? null : proxy.getValidate());
			}
		}
		// Column rules are written here only when inline checks are off, which is the opposite of
		// the condition appendColumn uses for inline CHECK.
		if (!getSettings().isGenerateInlineColumnCC()) {
			ContainedObject[] columns = table.getElements();
			for (int i = 0; i < columns.length; i++) {
				String rule = ((Column) columns[i]).getConstraintsText();
				if (isNotEmpty(rule)) {
					// Column checks have no proxy, so all four states are null and only defaults
					// (if enabled) follow.
					appendCheck(oldbuffer, tableProxy, ((Column) columns[i]).getConstraintName(), rule, true, null, null, null, null);
				}
			}
		}
		return oldbuffer.toString();
	}

	private void appendKey(StringBuffer oldbuffer, TableProxyOracle tableProxy, KeyObject key, String name, String kind,
			String deferrable, String initially, String enable, String validate) {
		// A key with no columns produces no statement, and the ALTER TABLE count is not
		// incremented.
		if (key.getElements().length == 0) {
			return;
		}
		StringBuffer columns = new StringBuffer();
		ContainedObject[] elements = key.getElements();
		for (int i = 0; i < elements.length; i++) {
			if (i > 0) {
				columns.append(", ");
			}
			StorageObject columnProxy = storageDesign.getColumnProxySet().getProxy(elements[i].getObjectID());
			// For example, columns A and B give PRIMARY KEY ( A, B ), using proxy names where a
			// proxy exists.
			columns.append(storageDesign.getFormatedName(columnProxy != null ? columnProxy : elements[i]));
		}
		// When no proxy name was given, the key's model name is used.
		appendAddConstraint(oldbuffer, tableProxy, name == null ? key.getName() : name, kind + " ( " + columns + " )", true,
				deferrable, initially, enable, validate);
	}

	private void appendCheck(StringBuffer oldbuffer, TableProxyOracle tableProxy, String name, String rule, boolean prettyPrint,
			String deferrable, String initially, String enable, String validate) {
		appendAddConstraint(oldbuffer, tableProxy, name, "CHECK ( " + rule.trim() + " )", prettyPrint, deferrable, initially, enable, validate);
	}

	/**
	 * ALTER TABLE t ADD [CONSTRAINT name] body [state];
	 */
	private void appendAddConstraint(StringBuffer oldbuffer, TableProxyOracle tableProxy, String name, String body, boolean prettyPrint,
			String deferrable, String initially, String enable, String validate) {
		StringBuffer buffer = new StringBuffer();
		appendStringWithSpace(buffer, "ALTER TABLE");
		appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(tableProxy));
		appendNewLine(buffer, prettyPrint, 1);
		appendStringWithSpace(buffer, "ADD");
		// The same SYS_ rule as for NOT NULL: such names are dropped unless system names are
		// included, leaving an unnamed ADD.
		if (isNotEmpty(name) && (!name.toUpperCase().startsWith("SYS_") || getSettings().isIncludeSystemNames())) {
			appendStringWithSpace(buffer, "CONSTRAINT");
			appendStringWithSpace(buffer, storageDesign.getFormatedName(name));
		}
		// The header ends at the constraint name and excludes the body and the states.
		String advancedComment = buffer.toString();
		appendStringWithSpace(buffer, body);
		appendConstraintState(buffer, deferrable, initially, enable, validate);
		appendToBuffer(oldbuffer, buffer, advancedComment);
		appendNewLine(buffer, prettyPrint, 0);
		appendLineFinisher(buffer, prettyPrint);
		appendNewLine(buffer, prettyPrint, 0);
		appendToBuffer(oldbuffer, buffer, advancedComment);
		incrementAlterTable();
	}

	/**
	 * Only states other than the defaults (not deferrable, enabled, validated) are written, unless
	 * the settings ask for the defaults too.
	 */
	private void appendConstraintState(StringBuffer buffer, String deferrable, String initially, String enable, String validate) {
		// With defaults off, deferrable YES, initially DEFERRED and enable NO give DEFERRABLE
		// INITIALLY DEFERRED DISABLE. With defaults on and every state unset, they give NOT
		// DEFERRABLE ENABLE VALIDATE.
		boolean defaults = getSettings().isIncludeDefaultSettingsInDDL();
		if ("YES".equalsIgnoreCase(deferrable)) {
			appendStringWithSpace(buffer, "DEFERRABLE");
			if ("DEFERRED".equalsIgnoreCase(initially)) {
				appendStringWithSpace(buffer, "INITIALLY DEFERRED");
			} else if (defaults) {
				appendStringWithSpace(buffer, "INITIALLY IMMEDIATE");
			}
		} else if (defaults) {
			appendStringWithSpace(buffer, "NOT DEFERRABLE");
		}
		if ("NO".equalsIgnoreCase(enable)) {
			appendStringWithSpace(buffer, "DISABLE");
		} else if (defaults) {
			appendStringWithSpace(buffer, "ENABLE");
		}
		if ("NO".equalsIgnoreCase(validate)) {
			appendStringWithSpace(buffer, "NOVALIDATE");
		} else if (defaults && !"NO".equalsIgnoreCase(enable)) {
			appendStringWithSpace(buffer, "VALIDATE");
		}
	}

	/**
	 * The status of the running generation: the generator's, or the file maker's when this builder
	 * works apart from a generator (as for SSBConstraints, which asks it for a table's
	 * constraints).
	 */
	@Override
	protected DDLGenerationStatus getStatus() {
		DDLGenerationStatus status = super.getStatus();
		// The file maker's status is used only when super returns null and this builder has a
		// storage design that has a file maker.
		if (status == null && storageDesign != null && storageDesign.getDDLFileMaker() != null) {
			return storageDesign.getDDLFileMaker().getStatus();
		}
		return status;
	}

	protected Settings getSettings() {
		// Requires storageDesign to be set, so it works only after an entry point has stored the
		// design.
		return storageDesign.getDesign().getSettings();
	}
}
