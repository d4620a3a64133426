package oracle.dbtools.crest.model.design.compare.ddl;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.exports.ddl.DDLGenerationStatus;
import oracle.dbtools.crest.exports.ddl.SQLStatementBuilder;
import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.ContainedObject;
import oracle.dbtools.crest.model.design.KeyObject;
import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.PermissionsOraclev9i;

/**
 * Base of the builders that write the ALTER script of a comparison of Oracle models. Each builder
 * gets a node of the source tree (CompareObjectSelection); the drop builders get the source-side
 * "to drop" node, whose correspondent node holds the target object.
 */
public abstract class AbstractCSSBOracle extends SQLStatementBuilder {

    /**
     * The object of a node, or of its correspondent when the node has none (a node to drop).
     */
    private static ModelIDObject getObject(CompareObjectSelection sel) {
        if (sel.getObject() == null && sel.getCorrespondentNode() != null) {
            return sel.getCorrespondentNode().getObject();
        }
        return sel.getObject();
    }

    /**
     * The DDL name of the table (or view) of a node, with its schema when the DDL includes
     * schemas.
     */
    public String getFormattedTableName(CompareObjectSelection tableSel, StorageDesign storageDesign) {
        ModelIDObject table = getObject(tableSel);
        Object proxy = storageDesign.getProxy(table);
        return storageDesign.getFormatedLongNameDDL(proxy != null ? proxy : table);
    }

    /**
     * The DDL name of the object of a node (a column, a key, a constraint).
     */
    public String getFormattedSelectedName(CompareObjectSelection sel, StorageDesign storageDesign) {
        ModelIDObject obj = getObject(sel);
        Object proxy = storageDesign.getProxy(obj);
        return storageDesign.getFormatedName(proxy != null ? proxy : obj);
    }

    /**
     * Doubles the single quotes of a text written inside a literal.
     */
    public String replaceSingleQuote(String text) {
        return text == null ? "" : text.replace("'", "''");
    }

    /**
     * COMMENT ON TABLE (or MATERIALIZED VIEW) with the comment in RDBMS of the proxy's table; an
     * empty comment removes the old one.
     */
    public void appendCommentOn(StringBuffer oldbuffer, TableProxyOracle tableProxy, boolean prettyPrint, boolean view,
            boolean materializedView) {
        ModelIDObject table = tableProxy.getObject();
        String comment = table instanceof Table ? ((Table) table).getCommentInRDBMS() : null;
        StringBuffer buffer = new StringBuffer();
        appendNewLine(buffer, prettyPrint, 0);
        appendStringWithSpace(buffer, "COMMENT ON");
        appendStringWithSpace(buffer, materializedView ? "MATERIALIZED VIEW" : "TABLE");
        appendStringWithSpace(buffer, tableProxy.getStorageDesign().getFormatedLongNameDDL(tableProxy));
        String advancedComment = buffer.toString();
        appendStringWithSpace(buffer, "IS");
        appendString(buffer, '\'');
        appendString(buffer, replaceSingleQuote(comment == null ? "" : comment.trim()));
        appendString(buffer, '\'');
        appendToBuffer(oldbuffer, buffer, advancedComment);
        appendNewLine(buffer, prettyPrint, 0);
        appendLineFinisher(buffer, prettyPrint);
        appendToBuffer(oldbuffer, buffer, advancedComment);
    }

    /**
     * Adds again the foreign keys of other tables that referenced the given keys of a table that
     * was dropped with CASCADE CONSTRAINTS and created anew. keyMap gives for a key of the old
     * table the key of the new one, whose table and columns the foreign key now references.
     */
    public void appendRestoreFKs(List keys, Map keyMap, StringBuffer oldbuffer, StorageDesignOracle storageDesign, Table table,
            boolean prettyPrint, DDLGenerationStatus status) {
        for (Iterator tables = table.getRelationalModel().getTableSet().iterator(); tables.hasNext();) {
            Table child = (Table) tables.next();
            if (child == table) {
                continue;
            }
            FKIndexAssociation[] fks = child.getFKAssociations();
            for (int i = 0; i < fks.length; i++) {
                KeyObject key = fks[i].getRemoteIndex();
                if (key == null || !keys.contains(key)) {
                    continue;
                }
                KeyObject newKey = keyMap.get(key) instanceof KeyObject ? (KeyObject) keyMap.get(key) : key;
                StringBuffer buffer = new StringBuffer();
                appendNewLine(buffer, prettyPrint, 0);
                appendStringWithSpace(buffer, "ALTER TABLE");
                appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(storageDesign.getProxy(child)));
                appendStringWithSpace(buffer, "ADD CONSTRAINT");
                appendStringWithSpace(buffer, storageDesign.getFormatedName(fks[i]));
                String advancedComment = buffer.toString();
                appendStringWithSpace(buffer, "FOREIGN KEY");
                appendStringWithSpace(buffer, "(" + names(fks[i].getColumns(), storageDesign) + ")");
                appendStringWithSpace(buffer, "REFERENCES");
                ModelIDObject newTable = newKey instanceof Index ? ((Index) newKey).getTable() : table;
                StorageDesign newDesign = newTable == table ? storageDesign : getStorageDesign(newTable);
                Object newProxy = newDesign.getProxy(newTable);
                appendStringWithSpace(buffer, newDesign.getFormatedLongNameDDL(newProxy != null ? newProxy : newTable));
                appendStringWithSpace(buffer, "(" + names(newKey.getElements(), newDesign) + ")");
                String rule = fks[i].getDeleteRule();
                if ("CASCADE".equalsIgnoreCase(rule)) {
                    appendStringWithSpace(buffer, "ON DELETE CASCADE");
                } else if ("SET NULL".equalsIgnoreCase(rule)) {
                    appendStringWithSpace(buffer, "ON DELETE SET NULL");
                }
                appendToBuffer(oldbuffer, buffer, advancedComment);
                appendNewLine(buffer, prettyPrint, 0);
                appendLineFinisher(buffer, prettyPrint);
                appendToBuffer(oldbuffer, buffer, advancedComment);
                if (status != null) {
                    status.incrementAlterTable();
                }
            }
        }
    }

    private static String names(ContainedObject[] columns, StorageDesign storageDesign) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(storageDesign.getFormatedName(columns[i]));
        }
        return sb.toString();
    }

    /**
     * The grantee of a GRANT: "TO user" or "TO role".
     */
    public void appendTo(StringBuffer buffer, PermissionsOraclev9i permissions, StorageDesign storageDesign) {
        appendStringWithSpace(buffer, "TO");
        if (permissions.getUser() != null) {
            appendStringWithSpace(buffer, storageDesign.getFormatedName(permissions.getUser()));
        } else if (permissions.getRole() != null) {
            appendStringWithSpace(buffer, storageDesign.getFormatedName(permissions.getRole()));
        }
    }
}
