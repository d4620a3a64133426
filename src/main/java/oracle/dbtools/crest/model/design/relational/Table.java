/*
 * Holds a relational table's model state and keeps related objects registered together.
 * createColumn adds each new column to the table, to the design and to the model's column set.
 * Keys and indexes are read from the key set inherited from FKContainer. Join entries found on
 * import wait in impliedFKeys until removeFK_DuplicatingJoins drops those that a real foreign key
 * covers. Copying takes two calls: copy fills copyMap with each source ID and its copy, then
 * copyForeignKeys reads that map, so copy must run first for every table whose columns or keys the
 * foreign keys use.
 */
package oracle.dbtools.crest.model.design.relational;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.model.Constants;
import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.ContainedObject;
import oracle.dbtools.crest.model.design.DesignObjectSet;
import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.model.design.KeyObject;
import oracle.dbtools.crest.model.design.constraint.TableLevelConstraint;
import oracle.dbtools.crest.model.design.datatypes.StructuredType;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.SnapshotOracle;
import oracle.dbtools.crest.util.GUID;

/**
 * A table of a relational model: its columns in order, its keys and indexes, the foreign keys
 * starting from it, its table level check constraints, and what the physical model and the
 * import need (structured type, materialized query, spatial definitions, valid time dimensions,
 * redaction policy).
 */
public class Table extends FKContainer {

    public static final String TYPE_NAME = "Table";

    /**
     * Never null: the setter turns null into an empty string, as the setters for the SQL,
     * warehouse type and type ID fields do.
     */
    private String abbreviation = ""; //$NON-NLS-1$
    private StructuredType basedOnStructuredType;
    /**
     * Used only while basedOnStructuredType is unset; the getter prefers the type object's name.
     */
    private String basedOnStructuredTypeLongName = ""; //$NON-NLS-1$
    private boolean oidIsPK;
    private List<TableLevelConstraint> checkConstraints = new ArrayList<TableLevelConstraint>();
    /**
     * Join entries from import; the getter returns this list itself, so callers change it in
     * place.
     */
    private List<Join> impliedFKeys = new ArrayList<Join>();
    private List sqlNames = new ArrayList();
    private List<SpatialColumnDefObject> spatialDefinitions = new ArrayList<SpatialColumnDefObject>();
    private List<ValidTimeDimension> validTimeDimensions = new ArrayList<ValidTimeDimension>();
    private boolean spatialTable;
    private boolean materializedQueryTable;
    private boolean onPrebuiltTable;
    private String userDefinedSQL = ""; //$NON-NLS-1$
    private SnapshotOracle snapshot;
    private String dwhType = ""; //$NON-NLS-1$
    private String typeID = ""; //$NON-NLS-1$
    private boolean beingRecreated;
    /**
     * Unlike the other string setters, the redaction setters store null as given, so these two can
     * become null.
     */
    private String redactionPolicyName = ""; //$NON-NLS-1$
    private String redactionPolicyDefaultExpression = ""; //$NON-NLS-1$
    private boolean redactionPolicyEnabled;
    private boolean redactionPolicyGenerateInDDL;

    public Table(DesignPart designPart) {
        super(designPart);
    }

    public String getObjectTypeName() {
        return TYPE_NAME;
    }

    public String getIDPrefix() {
        return "TAB"; //$NON-NLS-1$
    }

    public boolean isDesignLevelAccessibleObject() {
        return true;
    }

    public Class getContainedClass() {
        return Column.class;
    }

    /**
     * With no schema, a fresh empty list is returned, so anything added to it is kept nowhere.
     */
    protected List schemaListOf(SchemaObject schema) {
        return schema == null ? new ArrayList() : schema.getTables();
    }

    /**
     * Table keys and indexes are plain Index objects; TableView returns ViewIndex here instead.
     */
    protected Index newIndex() {
        return new Index(getDesignPart());
    }

    // columns

    /**
     * Makes a column at the end of the table.
     */
    public Column createColumn() {
        // The design is set before add so the column already belongs to it when the table takes
        // it.
        Column column = new Column(getDesignPart());
        column.setDesign(getDesign());
        // A fresh GUID for each call; copy may overwrite it later with the source column's ID.
        column.setObjectID(new GUID().toString());
        add(column);
        // Registering in the design and in the model's column set lets ID lookups such as
        // translateIdToObject find the column.
        getDesign().addDesignObject(column);
        getRelationalModel().getColumnSet().add(column);
        return column;
    }

    /**
     * The columns nested in the structured columns of the table, at any depth.
     */
    public List getNestedElements() {
        // Top-level columns are left out; only what they contain is collected.
        List list = new ArrayList();
        for (Iterator it = getElementsCollection().iterator(); it.hasNext();) {
            addNested((ContainedObject) it.next(), list);
        }
        return list;
    }

    /**
     * Depth first, with each nested object followed by its own nested objects before its next
     * sibling. Example: column A holds A1 (which holds A1a) and A2, giving A1, A1a, A2.
     */
    private static void addNested(ContainedObject co, List list) {
        for (Iterator it = co.getNestedObjects().iterator(); it.hasNext();) {
            ContainedObject nested = (ContainedObject) it.next();
            list.add(nested);
            addNested(nested, list);
        }
    }

    /**
     * The object identifier column of a table based on a structured type.
     */
    public ContainedObject getOidElement() {
        // The first element flagged as OID in column order wins; null when none is flagged.
        for (Iterator it = getElementsCollection().iterator(); it.hasNext();) {
            ContainedObject co = (ContainedObject) it.next();
            if (co.isOid()) {
                return co;
            }
        }
        return null;
    }

    // keys and indexes

    public Index getIndexByName(String name) {
        // Case-insensitive match in key-set order; keys with a null name are skipped, and a null
        // argument never matches, so the result is null.
        for (Iterator it = getKeySet().iterator(); it.hasNext();) {
            Index index = (Index) it.next();
            if (index.getName() != null && index.getName().equalsIgnoreCase(name)) {
                return index;
            }
        }
        return null;
    }

    /**
     * An index of the given name whose schema is the given one (an index without a schema of its
     * own has the table's).
     */
    public Index getIndexByNameAndSchema(String schema, String name) {
        for (Iterator it = getKeySet().iterator(); it.hasNext();) {
            Index index = (Index) it.next();
            // A null schema argument matches an index in any schema.
            if (index.getName() != null && index.getName().equalsIgnoreCase(name)
                    && (schema == null || schema.equalsIgnoreCase(index.getSchema()))) {
                return index;
            }
        }
        return null;
    }

    public Index getPKorUKWithName(String name) {
        // Searches only the primary and unique keys; other indexes with the same name are not
        // found.
        for (Object key : getPK_UKList()) {
            Index index = (Index) key;
            if (index.getName() != null && index.getName().equalsIgnoreCase(name)) {
                return index;
            }
        }
        return null;
    }

    /**
     * The primary key and the unique keys.
     */
    public List getPKandUKConstraints() {
        return getPK_UKList();
    }

    /**
     * The plain and unique plain indexes, in place holders.
     */
    public DesignObjectSet getIndexes() {
        return placeHolders(Constants.PLAIN_INDEX, Constants.UNIQUE_PLAIN_INDEX);
    }

    /**
     * The indexes that are not keys (plain and unique plain).
     */
    public List getIndexes_Plain_List() {
        List list = new ArrayList();
        for (Iterator it = getKeySet().iterator(); it.hasNext();) {
            Index index = (Index) it.next();
            // The state decides: primary, unique and foreign keys in the same key set are not
            // included.
            if (Constants.PLAIN_INDEX.equals(index.getIndexState())
                    || Constants.UNIQUE_PLAIN_INDEX.equals(index.getIndexState())) {
                list.add(index);
            }
        }
        return list;
    }

    // foreign keys

    /**
     * Makes a foreign key from this table to the key (primary or unique) of another table. The
     * caller adds the columns to its local index and links each to the key column it refers to.
     */
    public FKIndexAssociation addFK(KeyObject key) {
        // Order matters: owner, then referred key, then addToTable. The returned key has no
        // columns yet.
        FKIndexAssociation fk = getRelationalModel().createForeignKey();
        fk.setContainerWithKeyObject(this);
        fk.setKeyObject(key);
        fk.addToTable();
        return fk;
    }

    /**
     * The arcs over the foreign keys of this table.
     */
    public List getArcs() {
        List list = new ArrayList();
        for (FKIndexAssociation fk : getFKAssociations()) {
            // Several foreign keys can share one arc; contains keeps one entry per arc, in order
            // of first appearance.
            if (fk.getArc() != null && !list.contains(fk.getArc())) {
                list.add(fk.getArc());
            }
        }
        return list;
    }

    /**
     * The joins found for the table on import (Join), kept to make implied foreign keys.
     */
    public List getImpliedFKeys() {
        return impliedFKeys;
    }

    /**
     * Drops the joins that a foreign key of the table already covers: same column, referring to
     * the same column of the same table.
     */
    public void removeFK_DuplicatingJoins() {
        // An explicit iterator is needed so it.remove can drop the current join while looping.
        for (Iterator<Join> it = impliedFKeys.iterator(); it.hasNext();) {
            Join join = it.next();
            for (FKIndexAssociation fk : getFKAssociations()) {
                FKContainer remote = fk.getRemoteTable();
                // Only foreign keys to a table whose name equals the join's referenced table,
                // ignoring case, are compared.
                if (remote == null || !remote.getName().equalsIgnoreCase(join.getRefTable())) {
                    continue;
                }
                boolean covered = false;
                for (FKElement col : fk.getColumns()) {
                    // Only Column elements report a referenced column; any other element cannot
                    // cover a join.
                    FKElement ref = col instanceof Column ? ((Column) col).getReferencedColumn(fk) : null;
                    // One matching column is enough. Example: join DEPT_ID to DEPT.ID, with a
                    // foreign key to DEPT whose column DEPT_ID refers to ID, removes that join.
                    if (col.getName().equalsIgnoreCase(join.getColumnName()) && ref != null
                            && ref.getName().equalsIgnoreCase(join.getRefColumnName())) {
                        covered = true;
                    }
                }
                if (covered) {
                    it.remove();
                    // Breaking after the removal stops a second it.remove on the same join, which
                    // would throw IllegalStateException.
                    break;
                }
            }
        }
    }

    // table level check constraints

    public List getCheckConstraints() {
        // The live list, not a copy.
        return checkConstraints;
    }

    public TableLevelConstraint createCheckConstraint(String name, String rule) {
        // The constraint is registered in the design but not put in checkConstraints; the caller
        // must also call addCheckConstraint, as copy does.
        TableLevelConstraint constraint = new TableLevelConstraint(this);
        constraint.setObjectID(new GUID().toString());
        constraint.setName(name);
        constraint.setRule(rule);
        getDesign().addDesignObject(constraint);
        return constraint;
    }

    public void addCheckConstraint(TableLevelConstraint constraint) {
        // Equal constraints are added once, so repeated calls are harmless.
        if (!checkConstraints.contains(constraint)) {
            checkConstraints.add(constraint);
        }
    }

    public void removeCheckConstraint(TableLevelConstraint constraint) {
        checkConstraints.remove(constraint);
    }

    public boolean hasColumnOrTableCheckConstraints() {
        // Table-level constraints are checked first; otherwise any Column with constraint text
        // counts, and non-Column elements are ignored.
        if (!checkConstraints.isEmpty()) {
            return true;
        }
        for (Iterator it = getElementsCollection().iterator(); it.hasNext();) {
            Object co = it.next();
            if (co instanceof Column && !"".equals(((Column) co).getConstraintsText())) { //$NON-NLS-1$
                return true;
            }
        }
        return false;
    }

    // structured type

    public StructuredType getBasedOnStructuredType() {
        return basedOnStructuredType;
    }

    public void setBasedOnStructuredType(StructuredType type) {
        basedOnStructuredType = type;
    }

    public String getBasedOnStructuredTypeLongName() {
        // The type's current name when the type is set, else the stored long name.
        return basedOnStructuredType != null ? basedOnStructuredType.getName() : basedOnStructuredTypeLongName;
    }

    public void setBasedOnStructuredTypeLongName(String name) {
        basedOnStructuredTypeLongName = name == null ? "" : name; //$NON-NLS-1$
    }

    /**
     * True only when the type object is set; a long name alone does not count.
     */
    public boolean isBST() {
        return basedOnStructuredType != null;
    }

    public boolean isOidIsPK() {
        return oidIsPK;
    }

    public void setOidIsPK(boolean value) {
        oidIsPK = value;
    }

    // physical model and import

    /**
     * The table's proxy in the physical model of the selected site.
     */
    public Object getPhysicalPropertiesObject() {
        // Proxies take their design object's ID (see RelationalObjectProxy), so the table's own ID
        // finds its proxy; null without a storage design.
        StorageDesign sd = getRelationalModel().getStorageDesign();
        return sd == null ? null : sd.getStorageObject(getObjectID());
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation == null ? "" : abbreviation; //$NON-NLS-1$
    }

    /**
     * The live list, not a copy.
     */
    public Collection getSQLNames() {
        return sqlNames;
    }

    public List getSpatialDefinitions() {
        return spatialDefinitions;
    }

    public void addSpatialDefinition(SpatialColumnDefObject definition) {
        // Equal definitions are added once.
        if (!spatialDefinitions.contains(definition)) {
            spatialDefinitions.add(definition);
        }
    }

    public boolean isSpatialTable() {
        return spatialTable;
    }

    public void setSpatialTable(boolean spatial) {
        spatialTable = spatial;
    }

    public List<ValidTimeDimension> getValidTimeDimensions() {
        return validTimeDimensions;
    }

    public void addValidTimeDimension(ValidTimeDimension dimension) {
        // Equal dimensions are added once.
        if (!validTimeDimensions.contains(dimension)) {
            validTimeDimensions.add(dimension);
        }
    }

    public void removeValidTimeDimension(ValidTimeDimension dimension) {
        validTimeDimensions.remove(dimension);
    }

    public boolean isMaterializedQueryTable() {
        return materializedQueryTable;
    }

    public void setMaterializedQueryTable(boolean value) {
        materializedQueryTable = value;
    }

    public boolean isOnPrebuiltTable() {
        return onPrebuiltTable;
    }

    public void setOnPrebuiltTable(boolean value) {
        onPrebuiltTable = value;
    }

    public String getUserDefinedSQL() {
        return userDefinedSQL;
    }

    public void setUserDefinedSQL(String sql) {
        userDefinedSQL = sql == null ? "" : sql; //$NON-NLS-1$
    }

    public SnapshotOracle getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(SnapshotOracle snapshot) {
        this.snapshot = snapshot;
    }

    public String getDwhType() {
        return dwhType;
    }

    public void setDwhType(String type) {
        dwhType = type == null ? "" : type; //$NON-NLS-1$
    }

    /**
     * The ID of the table's classification type (see ClassificationType).
     */
    public String getTypeID() {
        return typeID;
    }

    public void setTypeID(String id) {
        typeID = id == null ? "" : id; //$NON-NLS-1$
    }


    public void setBeingRecreated(boolean value) {
        beingRecreated = value;
    }

    public String getRedactionPolicyName() {
        return redactionPolicyName;
    }

    public void setRedactionPolicyName(String name) {
        redactionPolicyName = name;
    }

    public String getRedactionPolicyDefaultExpression() {
        return redactionPolicyDefaultExpression;
    }

    public void setRedactionPolicyDefaultExpression(String expression) {
        redactionPolicyDefaultExpression = expression;
    }

    public boolean isRedactionPolicyEnabled() {
        return redactionPolicyEnabled;
    }

    public void setRedactionPolicyEnabled(boolean enabled) {
        redactionPolicyEnabled = enabled;
    }

    public boolean isRedactionPolicyGenerateInDDL() {
        return redactionPolicyGenerateInDDL;
    }

    public void setRedactionPolicyGenerateInDDL(boolean generate) {
        redactionPolicyGenerateInDDL = generate;
    }

    // copies

    /**
     * Copies the table's properties, its columns and (unless onlyColumns) its keys and indexes
     * into target; copyMap gets each source object ID with its copy. With keepObjectIDs the
     * copies take the source IDs, else new ones.
     */
    public void copy(Table target, Map copyMap, boolean keepObjectIDs, boolean onlyColumns) {
        // The inherited copy runs first, then the table fields below are set on target.
        copy(target);
        target.setSchema(getSchema());
        target.setAbbreviation(abbreviation);
        target.setBasedOnStructuredType(basedOnStructuredType);
        target.setBasedOnStructuredTypeLongName(basedOnStructuredTypeLongName);
        target.setOidIsPK(oidIsPK);
        target.setMaterializedQueryTable(materializedQueryTable);
        target.setUserDefinedSQL(userDefinedSQL);
        // Maps the source table's ID to target, so later lookups by that ID find the copy.
        copyMap.put(getObjectID(), target);
        for (Iterator it = getElementsCollection().iterator(); it.hasNext();) {
            Column source = (Column) it.next();
            // Columns are copied in source order; createColumn makes and registers each copy
            // before its properties are set.
            Column col = target.createColumn();
            source.copy(col);
            if (keepObjectIDs) {
                col.setObjectID(source.getObjectID());
            }
            // Keyed by source column ID so the index copy below and copyForeignKeys can find each
            // copied column.
            copyMap.put(source.getObjectID(), col);
        }
        // With onlyColumns, keys, indexes and check constraints are all skipped.
        if (onlyColumns) {
            return;
        }
        for (KeyObject key : getKeys()) {
            Index source = (Index) key;
            // Foreign keys are left to copyForeignKeys, which needs the copies of the keys they
            // refer to in copyMap.
            if (source.isFK()) {
                continue;
            }
            Index index = target.createIndex();
            index.setName(source.getName());
            index.setIndexState(source.getIndexState());
            index.setIndexExpression(source.getIndexExpression());
            if (keepObjectIDs) {
                index.setObjectID(source.getObjectID());
            }
            for (ContainedObject col : source.getElements()) {
                // A source column with no copy in the map is left out of the copied index, and its
                // sort order goes with it.
                Column copied = (Column) copyMap.get(col.getObjectID());
                if (copied != null) {
                    index.add(copied);
                    index.setColumnSortOrder(copied, source.getColumnSortOrder(col));
                }
            }
            // Mapping key IDs lets copyForeignKeys on any table point to this copied key.
            copyMap.put(source.getObjectID(), index);
        }
        for (TableLevelConstraint cc : checkConstraints) {
            // createCheckConstraint does not add to the target's list, so addCheckConstraint
            // follows below.
            TableLevelConstraint copied = target.createCheckConstraint(cc.getName(), cc.getRule());
            copied.setGenerateInDDL(cc.getGenerateInDDL());
            if (keepObjectIDs) {
                copied.setObjectID(cc.getObjectID());
            }
            target.addCheckConstraint(copied);
            copyMap.put(cc.getObjectID(), copied);
        }
    }

    /**
     * Makes on target the foreign keys of this table: each refers to the copy of its key when the
     * key was copied (found in copyMap), else to the key itself.
     */
    public void copyForeignKeys(Table target, Map copyMap) {
        // Precondition: copy has already filled copyMap for this table and for any table whose
        // keys are copied.
        for (FKIndexAssociation fk : getFKAssociations()) {
            KeyObject key = fk.getKeyObject();
            // The copy is used only if it is a KeyObject; otherwise the foreign key still refers
            // to the source key, as when the referred table was not copied.
            Object mapped = key == null ? null : copyMap.get(key.getObjectID());
            FKIndexAssociation copy;
            if (key != null) {
                copy = target.addFK(mapped instanceof KeyObject ? (KeyObject) mapped : key);
            } else {
                // Without a key object, the referred table, columns and key name are carried over
                // as text so the reference is kept.
                copy = getRelationalModel().createForeignKey();
                copy.setContainerWithKeyObject(target);
                copy.addToTable();
                copy.setReferredTableLongName(fk.getReferredTableLongName());
                copy.setReferredColumnNames(fk.getReferredColumnNames());
                copy.setReferredKeyName(fk.getReferredKeyName());
            }
            copy.setName(fk.getName());
            copy.setDeleteRule(fk.getDeleteRule());
            copy.setMandatory(fk.isMandatory());
            copy.setTransferable(fk.isTransferable());
            copy.setRely(fk.isRely());
            FKElement[] cols = fk.getColumns();
            for (int i = 0; i < cols.length; i++) {
                // Foreign key columns with no copy in the map are skipped.
                Column col = (Column) copyMap.get(cols[i].getObjectID());
                if (col != null) {
                    FKElement ref = cols[i] instanceof Column ? ((Column) cols[i]).getReferencedColumn(fk) : null;
                    // Each copied column refers to the copy of its referenced column when one
                    // exists, else to the original.
                    Object refCopy = ref == null ? null : copyMap.get(ref.getObjectID());
                    col.addFKAssociation(refCopy instanceof FKElement ? (FKElement) refCopy : ref, copy);
                    copy.getLocalFKIndex().add(col);
                }
            }
            // Mapped like columns and keys, so later steps can find the copied foreign key by its
            // source ID.
            copyMap.put(fk.getObjectID(), copy);
        }
    }

    // persistence of references by ID

    /**
     * Columns, keys and the structured type are stored by ID.
     */
    public Object translateIdToObject(String propertyName, String id) {
        // Lookup order: the table's own columns, then its keys, then the whole design, then the
        // superclass.
        Object o = getElementByID(id);
        if (o == null) {
            o = getKeySet().getObjectByID(id);
        }
        if (o == null && getDesign() != null) {
            o = getDesign().getDesignObject(id);
        }
        return o != null ? o : super.translateIdToObject(propertyName, id);
    }

    public String translateObjectToID(String propertyName, Object object) {
        // Any ModelIDObject is stored by its object ID, whatever the property.
        if (object instanceof ModelIDObject) {
            return ((ModelIDObject) object).getObjectID();
        }
        return super.translateObjectToID(propertyName, object);
    }

    public void remove() {
        // Stops a second, re-entrant removal from running these steps again.
        if (getIsBeingRemoved()) {
            return;
        }
        // Loops over a copy so each removal can change checkConstraints without breaking the
        // iteration.
        for (TableLevelConstraint cc : new ArrayList<TableLevelConstraint>(checkConstraints)) {
            cc.remove();
        }
        // Also loops over a copy, for the same reason.
        for (ValidTimeDimension vtd : new ArrayList<ValidTimeDimension>(validTimeDimensions)) {
            vtd.remove();
        }
        // The table itself is removed last, after its constraints and dimensions.
        super.remove();
    }

}
