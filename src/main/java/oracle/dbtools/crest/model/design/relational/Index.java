package oracle.dbtools.crest.model.design.relational;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.model.Constants;
import oracle.dbtools.crest.model.design.ContainedObject;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.model.design.KeyObject;

/**
 * An index or a key of a table: its state tells which (primary or unique constraint, plain or
 * unique plain index, or the local index of a foreign key). Its elements are the table's columns
 * in key order, each with a sort order (ASC unless set).
 */
public class Index extends KeyObject {

    public static final String TYPE_NAME = "Index";
    private static final String[] LAYER_TYPES = {"", "POINT", "LINE", "POLYGON", "MULTIPOINT", "MULTILINE", "MULTIPOLYGON", "COLLECTION"}; //$NON-NLS-1$

    private String indexState = Constants.PLAIN_INDEX;
    private Map<Object, String> sortOrders = new HashMap<Object, String>();
    private String indexExpression = ""; //$NON-NLS-1$
    private Index usingIndex;
    private FKIndexAssociation fkAssociation;
    private SchemaObject schemaObject;
    private boolean bitmapIndex;
    private boolean spatialIndex;
    private SpatialColumnDefObject spatialColumnDefinition;
    private int dimensionsNumber = 2;
    private String geodetic = "NO"; //$NON-NLS-1$
    private String layerType = ""; //$NON-NLS-1$
    private String idOfRecoveredIntegrityIndex;
    private boolean removed;
    private boolean dropEnabled;

    public Index(DesignPart designPart) {
        super(designPart);
    }

    public String getObjectTypeName() {
        return TYPE_NAME;
    }

    public String getIDPrefix() {
        return "IDX"; //$NON-NLS-1$
    }

    public static String[] getConstrainLayerTypeChoices() {
        return LAYER_TYPES;
    }

    public String getIndexState() {
        return indexState;
    }

    /**
     * One of Constants.INDEX_STATES; any other value is ignored. The primary and unique flags of
     * the key follow the state.
     */
    public void setIndexState(String state) {
        for (String s : Constants.INDEX_STATES) {
            if (s.equalsIgnoreCase(state) && !s.equals(indexState)) {
                indexState = s;
                super.setPK(Constants.PRIMARY_CONSTRAINT.equals(s));
                super.setUnique(Constants.UNIQUE_CONSTRAINT.equals(s));
                fireStatusChanged();
                return;
            }
        }
    }

    public void setPK(boolean pk) {
        if (pk) {
            setIndexState(Constants.PRIMARY_CONSTRAINT);
        } else if (isPK()) {
            setIndexState(Constants.UNIQUE_CONSTRAINT);
        }
    }

    public void setUnique(boolean unique) {
        if (unique && !isPK()) {
            setIndexState(Constants.UNIQUE_CONSTRAINT);
        } else if (!unique && isUnique()) {
            setIndexState(Constants.PLAIN_INDEX);
        }
    }

    public boolean isFK() {
        return Constants.FOREIGN_KEY.equals(indexState);
    }

    /**
     * The columns of the key in order.
     */
    public ContainedObject[] getColumns() {
        return getElements();
    }

    /**
     * The columns in an array of the class of the table's elements (Column[] for a table).
     */
    public ContainedObject[] getElements() {
        List elements = getElementsCollection();
        Class type = getContainerWithKeyObject() != null ? getContainerWithKeyObject().getContainedClass() : ContainedObject.class;
        return (ContainedObject[]) elements.toArray((ContainedObject[]) Array.newInstance(type, elements.size()));
    }

    /**
     * The generate flag of a foreign key's local index is its foreign key's.
     */
    public void synchronizeMarkedGenerate(boolean value) {
        setMarkedGenerate(value);
        if (fkAssociation != null) {
            fkAssociation.setMarkedGenerate(value);
        }
    }

    public FKContainer getTable() {
        return (FKContainer) getContainerWithKeyObject();
    }

    public Design getDesign() {
        return super.getDesign();
    }

    /**
     * Adds a column of the table at the end of the key, once.
     */
    public void add(Column column) {
        add((ContainedObject) column);
    }

    /**
     * In the local index of a foreign key, the column is paired with the referred key's column
     * at the same position.
     */
    public void add(ContainedObject column) {
        if (!getElementsCollection().contains(column)) {
            int position = getElementsCollection().size();
            super.add(column);
            if (fkAssociation != null && column instanceof Column && fkAssociation.getKeyObject() != null) {
                ContainedObject[] keyColumns = fkAssociation.getKeyObject().getElements();
                if (position < keyColumns.length && keyColumns[position] instanceof FKElement) {
                    ((Column) column).addFKAssociation((FKElement) keyColumns[position], fkAssociation);
                }
            }
        }
    }

    public void remove(Column column) {
        sortOrders.remove(column);
        super.remove(column);
    }

    public String getColumnSortOrder(Object column) {
        String order = sortOrders.get(column);
        return order == null ? "ASC" : order; //$NON-NLS-1$
    }

    public void setColumnSortOrder(Object column, String order) {
        if (order == null || "".equals(order.trim())) { //$NON-NLS-1$
            sortOrders.remove(column);
        } else {
            sortOrders.put(column, order.trim().toUpperCase());
        }
    }

    public String getIndexExpression() {
        return indexExpression;
    }

    public void setIndexExpression(String expression) {
        indexExpression = expression == null ? "" : expression; //$NON-NLS-1$
    }

    public boolean hasIndexExpression() {
        return !"".equals(indexExpression.trim()); //$NON-NLS-1$
    }

    /**
     * The index that supports this primary or unique constraint, if another index does.
     */
    public Index getUsingIndex() {
        return usingIndex;
    }

    public void setUsingIndex(Index index) {
        usingIndex = index == this ? null : index;
    }

    public String getUsedIndexName() {
        return usingIndex == null ? getName() : usingIndex.getName();
    }

    public FKIndexAssociation getFKAssociation() {
        return fkAssociation;
    }

    void setFKAssociation(FKIndexAssociation fk) {
        fkAssociation = fk;
        if (fk != null && !isFK()) {
            indexState = Constants.FOREIGN_KEY;
            super.setPK(false);
            super.setUnique(false);
            fireStatusChanged();
        }
    }

    /**
     * Tells the model's global index set (and so the physical models) of a new state.
     */
    private void fireStatusChanged() {
        FKContainer table = getTable();
        if (table != null && table.getRelationalModel() != null) {
            table.getRelationalModel().getGlobalIndexSet().fireStatusChanged(this);
        }
    }

    public SchemaObject getSchemaObject() {
        if (schemaObject == null && getContainerWithKeyObject() != null) {
            return getContainerWithKeyObject().getSchemaObject();
        }
        return schemaObject;
    }

    public void setSchemaObject(Object schema) {
        if (schemaObject != null) {
            schemaObject.getIndexes().remove(this);
        }
        schemaObject = (SchemaObject) schema;
        if (schemaObject != null && !schemaObject.getIndexes().contains(this)) {
            schemaObject.getIndexes().add(this);
        }
    }

    public String getSchema() {
        SchemaObject so = getSchemaObject();
        return so == null ? "" : so.getName(); //$NON-NLS-1$
    }

    /**
     * "SCHEMA.NAME", or the name alone when the index has no schema.
     */
    public String getLongName() {
        String schema = getSchema();
        return schema == null || "".equals(schema) ? getName() : schema + "." + getName(); //$NON-NLS-1$ //$NON-NLS-2$
    }

    public boolean isBitmapIndex() {
        return bitmapIndex;
    }

    public void setBitmapIndex(boolean bitmap) {
        bitmapIndex = bitmap;
    }

    public boolean isSpatialIndex() {
        return spatialIndex;
    }

    public void setSpatialIndex(boolean spatial) {
        spatialIndex = spatial;
    }


    public void setSpatialColumnDefiniton(Object definition) {
        spatialColumnDefinition = (SpatialColumnDefObject) definition;
        spatialIndex = definition != null;
    }

    public int getDimensionsNumber() {
        return dimensionsNumber;
    }

    public void setDimensionsNumber(int number) {
        dimensionsNumber = number;
    }

    public String getGeodetic() {
        return geodetic;
    }

    public void setGeodetic(String geodetic) {
        this.geodetic = geodetic;
    }

    public String getLayerType() {
        return layerType;
    }

    public void setLayerType(String layerType) {
        this.layerType = layerType;
    }

    public String getIdOfRecoveredIntegrityIndex() {
        return idOfRecoveredIntegrityIndex;
    }


    public boolean isRemoved() {
        return removed;
    }

    /**
     * Leaves the table; a foreign key's local index takes its foreign key with it.
     */
    public void remove() {
        if (removed) {
            return;
        }
        removed = true;
        FKContainer table = getTable();
        if (table != null) {
            table.removeKey(this);
        }
        if (fkAssociation != null) {
            FKIndexAssociation fk = fkAssociation;
            fkAssociation = null;
            fk.remove();
        }
        setSchemaObject(null);
        super.remove();
    }

    /**
     * Whether DDL drops the index; false unless set.
     */
    public boolean isDropEnabled() {
        return dropEnabled;
    }

    public void setDropEnabled(boolean dropEnabled) {
        this.dropEnabled = dropEnabled;
    }

    /**
     * With Design.USE_DROP_DEPENDENCY set, an index goes with its table when the table is dropped.
     */
    public boolean shouldBeDroppedIndirectly() {
        FKContainer table = getTable();
        return Design.USE_DROP_DEPENDENCY && table != null && table.isDropEnabled();
    }
}
