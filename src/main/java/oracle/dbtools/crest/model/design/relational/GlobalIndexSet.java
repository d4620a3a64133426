package oracle.dbtools.crest.model.design.relational;

import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.ModelObjectSetEvent;
import oracle.dbtools.crest.model.design.ContainedObject;
import oracle.dbtools.crest.model.design.GlobalKeyObjectSet;

/**
 * All keys and indexes of the tables of a relational model; the model listens to it so that the
 * physical models follow the indexes made and removed.
 */
public class GlobalIndexSet extends GlobalKeyObjectSet {

    private static final Object[] PROTOTYPE_ARRAY = new Index[0];

    public GlobalIndexSet(TableSet tableSet) {
        super(tableSet);
        setDesignPart(tableSet.getDesignPart());
    }

    protected Object[] getProtoTypeArray() {
        return PROTOTYPE_ARRAY;
    }

    public Object getParent() {
        return getDesignPart();
    }

    /**
     * Tells the listeners (the physical models' index sets) that the index changed state, e.g.
     * became a primary key or a foreign key's index.
     */
    void fireStatusChanged(Index index) {
        if (contains(index)) {
            fireChange(new ModelObjectSetEvent(index, ModelObjectSetEvent.OBJECT_STATUS_CHANGED));
        }
    }

    /**
     * The index of the given schema and name (case ignored).
     */
    public Index getBySchemaAndName(String schema, String name) {
        for (Iterator it = iterator(); it.hasNext();) {
            Index index = (Index) it.next();
            if (name != null && name.equalsIgnoreCase(index.getName())
                    && (schema == null || schema.equalsIgnoreCase(index.getSchema()))) {
                return index;
            }
        }
        return null;
    }

    /**
     * The primary or unique key of the table (schema and name, case ignored) made of exactly the
     * named columns in that order.
     */
    public Index getByMatchingColumns(String schema, String tableName, List columnNames) {
        for (Iterator it = iterator(); it.hasNext();) {
            Index index = (Index) it.next();
            FKContainer table = index.getTable();
            if (!(index.isPK() || index.isUnique()) || table == null || !table.getName().equalsIgnoreCase(tableName)
                    || (schema != null && !schema.equalsIgnoreCase(table.getSchema()))) {
                continue;
            }
            ContainedObject[] cols = index.getElements();
            boolean match = cols.length == columnNames.size();
            for (int i = 0; match && i < cols.length; i++) {
                match = cols[i].getName().equalsIgnoreCase((String) columnNames.get(i));
            }
            if (match) {
                return index;
            }
        }
        return null;
    }
}
