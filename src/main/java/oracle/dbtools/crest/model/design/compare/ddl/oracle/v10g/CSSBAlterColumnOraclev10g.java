/*
 * Turns a compared column into ALTER TABLE statements, but only when its table is neither created
 * nor renamed in the same compare. doAppend looks up the table's v10g physical model and the table
 * and column proxies. It then writes either the ADD path for a new column or, for a modified one,
 * up to three statements: rename, a single MODIFY, and the column comment. The storageDesign field
 * is filled by doAppend and read by the comment, NOT NULL and encryption helpers, so those rely on
 * doAppend having run first. Subclasses can hook in through appendDatatype, appendColumnOptions
 * and processPhysicalproperties.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle.v10g;

import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.PropertiesComparator;
import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.ColumnProxyOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.StorageDesignOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.TableProxyOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.ColumnProxyOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v12c.ColumnProxyOraclev12c;

/**
 * Writes the changes of a column of a table that stays: ALTER TABLE ... ADD for a new column,
 * RENAME COLUMN, MODIFY (data type, default, NOT NULL / NULL) and COMMENT ON COLUMN for a changed
 * one. Columns of a table that is created or recreated come with their table.
 */
public class CSSBAlterColumnOraclev10g extends AbstractCSSBOracle {

    /**
     * The source physical model, set for each column.
     */
    protected StorageDesignOraclev10g storageDesign;

    /**
     * Accepts any column; whether anything is written is decided in doAppend from the state of the
     * column and of its table.
     */
    @Override
    public boolean canHandle(Object object) {
        return ((CompareObjectSelection) object).getObject() instanceof Column;
    }

    @Override
    protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
        CompareObjectSelection sel = (CompareObjectSelection) object;
        CompareObjectSelection tableSel = sel.getTableNode();
        // Returning here keeps a column from being added again to a table whose whole definition
        // is written elsewhere; a column without a table node is skipped too.
        if (tableSel == null || tableSel.canBeCreate() || tableSel.canBeRename()) {
            return;
        }
        Column column = (Column) sel.getObject();
        Table table = (Table) column.getContainer();
        // The physical model comes from the table's relational design for its selected RDBMS site,
        // and the cast requires it to be a v10g model or a subclass of one.
        storageDesign = (StorageDesignOraclev10g) ((RelationalDesign) table.getDesignPart()).getStorageDesign(table.getSelectedRDBMSSite());
        TableProxyOraclev10g tableProxy = (TableProxyOraclev10g) storageDesign.getTableProxySet().getProxy(table.getObjectID());
        // The selection's own proxy is preferred, else the proxy found by the column's object ID.
        // It can be null, and then dataType and appendColumnOptions fall back to the column's own
        // type, default and NOT NULL.
        ColumnProxyOraclev10g columnProxy = (ColumnProxyOraclev10g) (sel.getProxy() != null ? sel.getProxy()
            : storageDesign.getColumnProxySet().getProxy(column.getObjectID()));
        String tableName = getFormattedTableName(tableSel, storageDesign);
        String columnName = getFormattedSelectedName(sel, storageDesign);

        if (sel.canBeCreate()) {
            StringBuffer buffer = new StringBuffer();
            appendStringWithSpace(buffer, "ALTER TABLE");
            appendStringWithSpace(buffer, tableName);
            // advancedComment holds the text up to the table name, taken before the action keyword
            // is added, and travels with the statement to appendToBuffer.
            String advancedComment = buffer.toString();
            appendStringWithSpace(buffer, "ADD");
            appendStringWithSpace(buffer, '(');
            appendStringWithSpace(buffer, columnName);
            appendDatatype(buffer, dataType(column, columnProxy), columnProxy, prettyPrint);
            appendColumnOptions(buffer, tableProxy, column, columnProxy, prettyPrint);
            appendStringWithSpace(buffer, ')');
            appendStatement(oldbuffer, buffer, advancedComment, prettyPrint);
            // A new column gets COMMENT ON COLUMN only when it has a non-empty comment;
            // appendCommentOnColumn still writes nothing when the settings exclude comments.
            if (isNotEmpty(column.getCommentInRDBMS())) {
                appendCommentOnColumn(oldbuffer, tableName, columnName, column.getCommentInRDBMS(), prettyPrint);
            }
        } else if (sel.isModified()) {
            PropertiesComparator comp = sel.getPropertiesComparator();
            if (isChanged(comp, PropertiesComparator.NAME)) {
                // The from-name is the correspondent node's, formatted by that node's own physical
                // model: correspondent EMP_NO with this column EMP_ID gives ALTER TABLE T RENAME
                // COLUMN EMP_NO TO EMP_ID.
                CompareObjectSelection tsel = sel.getCorrespondentNode();
                StorageDesign tsd = getStorageDesign(tsel.getObject());
                StringBuffer buffer = new StringBuffer();
                appendStringWithSpace(buffer, "ALTER TABLE");
                appendStringWithSpace(buffer, tableName);
                String advancedComment = buffer.toString();
                appendStringWithSpace(buffer, "RENAME COLUMN");
                appendStringWithSpace(buffer, getFormattedSelectedName(tsel, tsd));
                appendStringWithSpace(buffer, "TO");
                appendStringWithSpace(buffer, columnName);
                appendStatement(oldbuffer, buffer, advancedComment, prettyPrint);
            }
            // The three changes share one MODIFY clause. For example, only a cleared default on
            // column C gives ALTER TABLE T MODIFY ( C DEFAULT NULL ), with no data type or
            // nullability.
            boolean type = isChanged(comp, PropertiesComparator.DATA_TYPE);
            boolean def = isChanged(comp, PropertiesComparator.DEFAULT_VALUE);
            boolean mandatory = isChanged(comp, PropertiesComparator.MANDATORY);
            if (type || def || mandatory) {
                StringBuffer buffer = new StringBuffer();
                appendStringWithSpace(buffer, "ALTER TABLE");
                appendStringWithSpace(buffer, tableName);
                String advancedComment = buffer.toString();
                appendStringWithSpace(buffer, "MODIFY");
                appendStringWithSpace(buffer, '(');
                appendStringWithSpace(buffer, columnName);
                if (type) {
                    appendDatatype(buffer, dataType(column, columnProxy), columnProxy, prettyPrint);
                }
                if (def) {
                    // Emptiness is judged on the column's default, while the written value comes
                    // from the proxy through appendWithDefaultDefinition.
                    if (isNotEmpty(column.getDefaultValue())) {
                        appendWithDefaultDefinition(buffer, columnProxy);
                    } else {
                        appendStringWithSpace(buffer, "DEFAULT NULL");
                    }
                }
                if (mandatory) {
                    // Nullability is written as the new state: NULL when nulls are now allowed,
                    // otherwise NOT NULL, named through the proxy's constraint name when it has
                    // one.
                    if (column.getNullsAllowed()) {
                        appendStringWithSpace(buffer, "NULL");
                    } else {
                        appendNotNullDefinition(buffer, columnProxy, prettyPrint);
                    }
                }
                appendStringWithSpace(buffer, ')');
                appendStatement(oldbuffer, buffer, advancedComment, prettyPrint);
            }
            if (isChanged(comp, PropertiesComparator.COMMENT_IN_RDBMS)) {
                String comment = column.getCommentInRDBMS();
                // A removed comment is written as IS '' rather than skipped, which clears the
                // comment in the database.
                appendCommentOnColumn(oldbuffer, tableName, columnName, comment == null ? "" : comment, prettyPrint);
            }
        }
        // Reached for new, modified and unmodified columns alike; this class's version writes
        // nothing.
        processPhysicalproperties(oldbuffer, sel, tableProxy, prettyPrint);
    }

    /**
     * A property counts as changed only when its holder exists, is modified and selected, and is
     * neither filtered nor excluded; a missing holder reads as unchanged.
     */
    private static boolean isChanged(PropertiesComparator comp, String name) {
        EngPropertyHolder ph = comp.getPropertyHolderByName(name);
        return ph != null && ph.isModified() && ph.isSelected() && !ph.isFiltered() && !ph.isExcluded();
    }

    private static String dataType(Column column, ColumnProxyOraclev10g columnProxy) {
        // The proxy's data type string wins; without a proxy, the column's native data type is
        // used.
        return columnProxy != null ? columnProxy.getDatatypeString() : column.getNativeDataType();
    }

    private void appendStatement(StringBuffer oldbuffer, StringBuffer buffer, String advancedComment, boolean prettyPrint) {
        // Ends each ALTER TABLE. The statement goes to appendToBuffer, then the line finisher and
        // new line are added to the same buffer, which is handed over again, and the ALTER TABLE
        // count is raised by one.
        appendToBuffer(oldbuffer, buffer, advancedComment);
        appendLineFinisher(buffer, prettyPrint);
        appendNewLine(buffer, prettyPrint, 0);
        appendToBuffer(oldbuffer, buffer, advancedComment);
        incrementAlterTable();
    }

    private void appendCommentOnColumn(StringBuffer oldbuffer, String tableName, String columnName, String comment, boolean prettyPrint) {
        // Writes nothing when the settings turn off comments in the RDBMS, whatever comment the
        // caller passed.
        if (!storageDesign.getDesign().getSettings().isGenerateCommentsInRDBMS()) {
            return;
        }
        StringBuffer buffer = new StringBuffer();
        appendStringWithSpace(buffer, "COMMENT ON COLUMN");
        appendStringWithSpace(buffer, tableName + "." + columnName);
        String advancedComment = buffer.toString();
        appendStringWithSpace(buffer, "IS");
        // The comment is trimmed and run through replaceSingleQuote before it is wrapped in single
        // quotes.
        appendString(buffer, "'" + replaceSingleQuote(comment.trim()) + "'");
        appendToBuffer(oldbuffer, buffer, advancedComment);
        appendLineFinisher(buffer, prettyPrint);
        appendNewLine(buffer, prettyPrint, 0);
        appendToBuffer(oldbuffer, buffer, advancedComment);
    }

    protected void appendDatatype(StringBuffer buffer, String datatype, ColumnProxyOraclev10g columnProxy, boolean prettyPrint) {
        appendStringWithSpace(buffer, datatype);
    }

    /**
     * DEFAULT and NOT NULL of a new column; the virtual columns, INVISIBLE and encryption of later
     * versions are written by their builders.
     */
    protected void appendColumnOptions(StringBuffer buffer, TableProxyOraclev10g tableProxy, Column column,
            ColumnProxyOraclev10g columnProxy, boolean prettyPrint) {
        // With a proxy, the default comes only from the proxy, even when that is empty; without
        // one, the column's default is quoted according to its native type.
        if (columnProxy != null) {
            appendWithDefaultDefinition(buffer, columnProxy);
        } else if (isNotEmpty(column.getDefaultValue())) {
            appendStringWithSpace(buffer, "DEFAULT");
            appendStringWithSpace(buffer, addQuotesToDefault(column.getNativeDataType(), column.getDefaultValue()));
        }
        if (!column.getNullsAllowed()) {
            if (columnProxy != null) {
                appendNotNullDefinition(buffer, columnProxy, prettyPrint);
            } else {
                appendStringWithSpace(buffer, "NOT NULL");
            }
        }
    }

    public void appendWithDefaultDefinition(StringBuffer buffer, ColumnProxyOraclev10g columnProxy) {
        // Nothing is written when the proxy has no default; otherwise the value is quoted as
        // addQuotesToDefault decides for the proxy's data type.
        String value = columnProxy.getDefaultValue();
        if (isNotEmpty(value)) {
            appendStringWithSpace(buffer, "DEFAULT");
            appendStringWithSpace(buffer, addQuotesToDefault(columnProxy.getDatatypeString(), value));
        }
    }

    /**
     * NOT NULL, named when the column has a not null constraint name of its own.
     */
    public void appendNotNullDefinition(StringBuffer buffer, ColumnProxyOraclev10g columnProxy, boolean prettyPrint) {
        String name = columnProxy.getNncName();
        // Names starting with SYS_, in any case, stay unnamed. SYS_C0012 gives plain NOT NULL,
        // while NN_EMP gives CONSTRAINT NN_EMP NOT NULL, formatted by the physical model.
        if (isNotEmpty(name) && !name.toUpperCase().startsWith("SYS_")) {
            appendStringWithSpace(buffer, "CONSTRAINT");
            appendStringWithSpace(buffer, storageDesign.getFormatedName(name));
        }
        appendStringWithSpace(buffer, "NOT NULL");
    }

    public void appendInvisible(StringBuffer buffer, ColumnProxyOraclev10g columnProxy) {
        // Only a 12c proxy whose invisible flag is YES, in any case, gets INVISIBLE.
        if (columnProxy instanceof ColumnProxyOraclev12c && "YES".equalsIgnoreCase(((ColumnProxyOraclev12c) columnProxy).getInvisible())) {
            appendStringWithSpace(buffer, "INVISIBLE");
        }
    }

    /**
     * ENCRYPT [USING 'algorithm'] ['integrity'] [NO SALT], when the settings include encryption.
     */
    public void appendEncrypt(StringBuffer buffer, ColumnProxyOraclev11g columnProxy, boolean prettyPrint) {
        // Both the column's flag and the setting must be on. Algorithm AES192, integrity SHA-1 and
        // salt NO give ENCRYPT USING 'AES192' 'SHA-1' NO SALT; empty algorithms are left out.
        if (!"YES".equalsIgnoreCase(columnProxy.getEncrypt()) || !storageDesign.getDesign().getSettings().isIncludeEncryptionInDDL()) {
            return;
        }
        appendStringWithSpace(buffer, "ENCRYPT");
        if (isNotEmpty(columnProxy.getEncryptionAlgorithm())) {
            appendStringWithSpace(buffer, "USING '" + columnProxy.getEncryptionAlgorithm() + "'");
        }
        if (isNotEmpty(columnProxy.getIntegrityAlgorithm())) {
            appendStringWithSpace(buffer, "'" + columnProxy.getIntegrityAlgorithm() + "'");
        }
        if ("NO".equalsIgnoreCase(columnProxy.getUseSalt())) {
            appendStringWithSpace(buffer, "NO SALT");
        }
    }

    /**
     * Oracle 10g has no virtual columns.
     */
    protected void appendVirtualColumnDefinition(StringBuffer buffer, TableProxyOraclev10g tableProxy, ColumnProxyOraclev11g columnProxy,
            boolean prettyPrint) {
    }

    /**
     * Changes of the Oracle properties that have a statement of their own; 10g has none.
     */
    public void processPhysicalproperties(StringBuffer oldbuffer, Object object, TableProxyOraclev10g tableProxy, boolean prettyPrint) {
    }
}
