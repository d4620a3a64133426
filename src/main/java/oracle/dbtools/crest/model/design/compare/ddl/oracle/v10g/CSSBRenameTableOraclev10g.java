package oracle.dbtools.crest.model.design.compare.ddl.oracle.v10g;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBFKOraclev10g;
import oracle.dbtools.crest.model.design.KeyObject;
import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.TableSelection;
import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;

/**
 * Recreates a table whose changes ALTER TABLE cannot make. With the backup by rename (the
 * default) the old table is renamed, its plain indexes dropped, the new table created, the data
 * of the columns both versions have copied back, the old table dropped, and the constraints,
 * the table's foreign keys and those of other tables that referenced it added again. Without a
 * backup the old table is just dropped first.
 */
public class CSSBRenameTableOraclev10g extends AbstractCSSBOracle {

    /**
     * IDs of the foreign keys already written, shared with the foreign key builder.
     */
    private Map fkMap;
    private CSSBCreateTableOraclev10g createTable;
    private SSBFKOraclev10g ssbFK;

    public CSSBRenameTableOraclev10g(Map fkMap) {
        this.fkMap = fkMap;
    }

    @Override
    public boolean canHandle(Object object) {
        CompareObjectSelection sel = (CompareObjectSelection) object;
        return sel.getObject() instanceof Table && sel.canBeRename();
    }

    private CSSBCreateTableOraclev10g getCreateTable() {
        if (createTable == null) {
            createTable = new CSSBCreateTableOraclev10g();
        }
        createTable.setDDLGenerator(getDDLGenerator());
        return createTable;
    }

    /**
     * The CREATE TABLE of the new version, without its constraints.
     */
    protected void appendCreateTable(Object object, StringBuffer oldbuffer, boolean prettyPrint) {
        getCreateTable().appendTable(oldbuffer, (CompareObjectSelection) object, prettyPrint);
    }

    /**
     * Virtual columns hold no data; 10g has none.
     */
    protected boolean isVirtualColumn(CompareObjectSelection columnSelection) {
        return false;
    }

    @Override
    protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
        CompareObjectSelection sel = (CompareObjectSelection) object;
        CompareObjectSelection tsel = sel.getCorrespondentNode();
        Table sourceTable = (Table) sel.getObject();
        Table targetTable = (Table) tsel.getObject();
        StorageDesignOracle tsd = (StorageDesignOracle) getStorageDesign(targetTable);
        String tableName = tsd.getFormatedLongNameDDL(tsd.getProxy(targetTable) != null ? tsd.getProxy(targetTable) : targetTable);
        boolean backup = !(sel instanceof TableSelection) || !TableSelection.NONE.equals(((TableSelection) sel).getBackupOption());
        boolean restore = backup && (!(sel instanceof TableSelection) || TableSelection.RESTORE.equals(((TableSelection) sel).getRestoreOption()));
        String backupName = tsd.getFormatedSimpleName(getStringWithMaxLength(targetTable.getName(), 25) + "_BKUP");
        if (backup) {
            appendStatement(oldbuffer, "ALTER TABLE " + tableName + " RENAME TO " + backupName, prettyPrint);
            for (Iterator it = targetTable.getIndexes_Plain_List().iterator(); it.hasNext();) {
                Index index = (Index) it.next();
                Object proxy = tsd.getProxy(index);
                appendStatement(oldbuffer, "DROP INDEX " + tsd.getFormatedLongNameDDL(proxy != null ? proxy : index), prettyPrint);
            }
        } else {
            appendStatement(oldbuffer, "DROP TABLE " + tableName + " CASCADE CONSTRAINTS", prettyPrint);
        }
        appendCreateTable(object, oldbuffer, prettyPrint);
        if (restore) {
            String newName = getFormattedTableName(sel, getStorageDesign(sourceTable));
            appendRestoreData(oldbuffer, sel, tsd, newName, backupName, prettyPrint);
        }
        if (backup) {
            appendStatement(oldbuffer, "DROP TABLE " + backupName + " CASCADE CONSTRAINTS", prettyPrint);
        }
        getCreateTable().appendTableConstraints(oldbuffer, sel, prettyPrint);
        appendForeignKeys(oldbuffer, sourceTable, prettyPrint);

        List keys = new ArrayList(targetTable.getPK_UKList());
        Map keyMap = new HashMap();
        for (Iterator it = keys.iterator(); it.hasNext();) {
            KeyObject key = (KeyObject) it.next();
            KeyObject sourceKey = sourceTable.getPKorUKWithName(key.getName());
            if (sourceKey != null) {
                keyMap.put(key, sourceKey);
            }
        }
        appendRestoreFKs(keys, keyMap, oldbuffer, tsd, targetTable, prettyPrint, getStatus());
    }

    /**
     * INSERT INTO the new table the values of the columns both versions have, read from the
     * backup under their old names.
     */
    private void appendRestoreData(StringBuffer oldbuffer, CompareObjectSelection sel, StorageDesignOracle tsd, String tableName,
            String backupName, boolean prettyPrint) {
        StringBuffer newColumns = new StringBuffer();
        StringBuffer oldColumns = new StringBuffer();
        CompareObjectSelection columns = (CompareObjectSelection) sel.getChilds().get(0);
        for (Iterator it = columns.getChilds().iterator(); it.hasNext();) {
            CompareObjectSelection column = (CompareObjectSelection) it.next();
            CompareObjectSelection target = column.getCorrespondentNode();
            if (column.getStatus() != CompareObjectSelection.STATE_UNCHANGED || target == null || target.getObject() == null
                    || isVirtualColumn(column)) {
                continue;
            }
            if (newColumns.length() > 0) {
                newColumns.append(", ");
                oldColumns.append(", ");
            }
            newColumns.append(getFormattedSelectedName(column, getStorageDesign(column.getObject())));
            oldColumns.append(tsd.getFormatedName(target.getObject()));
        }
        if (newColumns.length() > 0) {
            appendStatement(oldbuffer, "INSERT INTO " + tableName + " ( " + newColumns + " ) SELECT " + oldColumns + " FROM " + backupName,
                prettyPrint);
        }
    }

    /**
     * The foreign keys of the new table, remembered so the foreign key builder does not write
     * them again.
     */
    private void appendForeignKeys(StringBuffer oldbuffer, Table sourceTable, boolean prettyPrint) {
        if (ssbFK == null) {
            ssbFK = new SSBFKOraclev10g();
        }
        ssbFK.setDDLGenerator(getDDLGenerator());
        FKIndexAssociation[] fks = sourceTable.getFKAssociations();
        for (int i = 0; i < fks.length; i++) {
            if (!fkMap.containsKey(fks[i].getObjectID())) {
                ssbFK.appendTo(oldbuffer, fks[i], prettyPrint);
                fkMap.put(fks[i].getObjectID(), fks[i]);
            }
        }
    }

    private void appendStatement(StringBuffer oldbuffer, String statement, boolean prettyPrint) {
        StringBuffer buffer = new StringBuffer(statement);
        appendToBuffer(oldbuffer, buffer, statement);
        appendLineFinisher(buffer, prettyPrint);
        appendNewLine(buffer, prettyPrint, 0);
        appendToBuffer(oldbuffer, buffer, statement);
        incrementAlterTable();
    }
}
