package oracle.dbtools.crest.model.design.relational;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.Constants;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.ContainedObject;
import oracle.dbtools.crest.model.design.ContainerObjectPlaceHolder;
import oracle.dbtools.crest.model.design.ContainerWithKeyObject;
import oracle.dbtools.crest.model.design.DesignObjectSet;
import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.model.design.KeyObject;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.util.GUID;

/**
 * A table or a view of a relational model: it belongs to a schema, holds its keys and indexes
 * (in the order they were made) and the foreign keys that start from it.
 */
public abstract class FKContainer extends ContainerWithKeyObject {

    private IndexSet keys;
    private List<FKIndexAssociation> fkAssociations = new ArrayList<FKIndexAssociation>();
    private List impliedForeignKeys = new ArrayList();
    private boolean dropEnabled;

    public FKContainer(DesignPart designPart) {
        super(designPart);
    }

    public RelationalDesign getRelationalModel() {
        return (RelationalDesign) getDesignPart();
    }

    public RDBMSSite getSelectedRDBMSSite() {
        RelationalDesign rd = getRelationalModel();
        return rd == null ? null : rd.getSelectedRDBMSSite();
    }

    // schema

    /**
     * Moves the object to the schema, keeping the schemas' lists of their objects.
     */
    public void setSchemaObject(SchemaObject schema) {
        SchemaObject old = getSchemaObject();
        if (old != schema) {
            schemaListOf(old).remove(this);
            super.setSchemaObject(schema);
            if (schema != null && !schemaListOf(schema).contains(this)) {
                schemaListOf(schema).add(this);
            }
            fireChange(ObjectChangeEvent.SCHEMA_CHANGED);
        }
    }

    /** the list of the schema that holds objects of this kind */
    protected abstract List schemaListOf(SchemaObject schema);

    /**
     * Puts the object in the named schema of the relational model, making the schema when the
     * model has none of that name; null or "" leaves it without a schema.
     */
    public void setSchema(String schema) {
        if (schema == null || "".equals(schema)) { //$NON-NLS-1$
            setSchemaObject(null);
            return;
        }
        RelationalDesign rd = getRelationalModel();
        SchemaObject so = (SchemaObject) rd.getSchemaObjectSet().getByName(schema);
        if (so == null) {
            so = rd.getSchemaObjectSet().createSchemaObject(new GUID().toString());
            so.setName(schema);
        }
        setSchemaObject(so);
    }

    /**
     * "SCHEMA.NAME", or the name alone without a schema.
     */
    public String getLongName() {
        String schema = getSchema();
        return "".equals(schema) ? getName() : schema + "." + getName(); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * The elements in an array of the contained class (Column[] for a table).
     */
    public ContainedObject[] getElements() {
        List elements = getElementsCollection();
        return (ContainedObject[]) elements.toArray((ContainedObject[]) Array.newInstance(getContainedClass(), elements.size()));
    }

    // keys and indexes

    /**
     * All keys and indexes: primary and unique constraints, indexes and foreign key indexes.
     */
    public IndexSet getKeySet() {
        if (keys == null) {
            keys = new IndexSet(getDesignPart(), this);
        }
        return keys;
    }

    /** makes the key or index of this kind */
    protected abstract Index newIndex();

    /**
     * Makes a plain index of this table, at the end of its keys; a table's indexes are also in the
     * model's global index set.
     */
    public Index createIndex() {
        Index index = newIndex();
        index.setDesign(getDesign());
        index.setContainerWithKeyObject(this);
        index.setName(getKeySet().createName());
        getKeySet().add(index);
        getDesign().addDesignObject(index);
        if (this instanceof Table) {
            getRelationalModel().getGlobalIndexSet().add(index);
        }
        return index;
    }

    void removeKey(Index index) {
        getKeySet().remove(index);
        getRelationalModel().getGlobalIndexSet().remove(index);
    }

    public KeyObject[] getKeys() {
        List list = new ArrayList();
        for (Iterator it = getKeySet().iterator(); it.hasNext();) {
            list.add(it.next());
        }
        return (KeyObject[]) list.toArray(new Index[list.size()]);
    }

    public KeyObject getPK() {
        for (Iterator it = getKeySet().iterator(); it.hasNext();) {
            Index index = (Index) it.next();
            if (index.isPK()) {
                return index;
            }
        }
        return null;
    }

    /**
     * Makes the key the primary key; a primary key held so far becomes a unique key.
     */
    public void setPK(KeyObject key) {
        KeyObject pk = getPK();
        if (pk != null && pk != key) {
            pk.setPK(false);
        }
        if (key != null) {
            key.setPK(true);
        }
    }

    public Object getPKorUnique() {
        KeyObject pk = getPK();
        if (pk != null) {
            return pk;
        }
        for (Iterator it = getKeySet().iterator(); it.hasNext();) {
            Index index = (Index) it.next();
            if (index.isUnique()) {
                return index;
            }
        }
        return null;
    }

    /**
     * The primary key first, then the unique keys in order.
     */
    public List getPK_UKList() {
        List list = new ArrayList();
        KeyObject pk = getPK();
        if (pk != null) {
            list.add(pk);
        }
        list.addAll(getUniqueKeysList());
        return list;
    }

    public List getUniqueKeysList() {
        List list = new ArrayList();
        for (Iterator it = getKeySet().iterator(); it.hasNext();) {
            Index index = (Index) it.next();
            if (index.isUnique()) {
                list.add(index);
            }
        }
        return list;
    }

    /**
     * The keys whose state is one of the given ones, each in a place holder, in a set of their
     * own (the sets of keys shown apart from the table, such as its indexes).
     */
    protected DesignObjectSet placeHolders(String... states) {
        KeyPlaceHolderSet set = new KeyPlaceHolderSet(getDesignPart());
        for (Iterator it = getKeySet().iterator(); it.hasNext();) {
            Index index = (Index) it.next();
            for (String state : states) {
                if (state.equals(index.getIndexState())) {
                    ContainerObjectPlaceHolder ph = new ContainerObjectPlaceHolder(getDesignPart(), index);
                    ph.setObjectID(index.getObjectID());
                    set.add(ph);
                }
            }
        }
        return set;
    }

    /**
     * The unique keys, in place holders.
     */
    public DesignObjectSet getUKeys() {
        return placeHolders(Constants.UNIQUE_CONSTRAINT);
    }

    /**
     * A set of place holders of keys.
     */
    static class KeyPlaceHolderSet extends DesignObjectSet {
        private static final Object[] PROTOTYPE_ARRAY = new ContainerObjectPlaceHolder[0];

        KeyPlaceHolderSet(DesignPart designPart) {
            super(designPart);
        }

        protected Object[] getProtoTypeArray() {
            return PROTOTYPE_ARRAY;
        }
    }

    // foreign keys

    /**
     * The foreign keys starting from this table, in order.
     */
    public List getFKAssociationsList() {
        return new ArrayList(fkAssociations);
    }

    public FKIndexAssociation[] getFKAssociations() {
        return fkAssociations.toArray(new FKIndexAssociation[fkAssociations.size()]);
    }

    void addFKAssociation(FKIndexAssociation fk) {
        if (!fkAssociations.contains(fk)) {
            fkAssociations.add(fk);
            ObjectChangeEvent.FKINDEX_ADDED.setAffected(fk);
            fireChange(ObjectChangeEvent.FKINDEX_ADDED);
        }
    }

    void removeFKAssociation(FKIndexAssociation fk) {
        if (fkAssociations.remove(fk)) {
            ObjectChangeEvent.FKINDEX_REMOVED.setAffected(fk);
            fireChange(ObjectChangeEvent.FKINDEX_REMOVED);
        }
    }

    public FKIndexAssociation getFKIndexAssociationByName(String name) {
        for (FKIndexAssociation fk : fkAssociations) {
            if (fk.getName() != null && fk.getName().equalsIgnoreCase(name)) {
                return fk;
            }
        }
        return null;
    }

    /**
     * The foreign keys of the model that refer to this table.
     */
    public List getAllFKeysEndingToTable() {
        List list = new ArrayList();
        for (Iterator it = getRelationalModel().getFKIndexAssociationSet().iterator(); it.hasNext();) {
            FKIndexAssociation fk = (FKIndexAssociation) it.next();
            if (fk.getRemoteTable() == this) {
                list.add(fk);
            }
        }
        return list;
    }

    /**
     * The live list of the implied foreign keys (ImpliedForeignKey) starting from this table.
     */
    public List getImpliedForeignKeyList() {
        return impliedForeignKeys;
    }

    /**
     * Based on a structured type (its columns are the type's attributes).
     */
    public boolean isBST() {
        return false;
    }

    /**
     * Whether DDL drops the table or view; false unless set.
     */
    public boolean isDropEnabled() {
        return dropEnabled;
    }

    public void setDropEnabled(boolean dropEnabled) {
        this.dropEnabled = dropEnabled;
    }

    /**
     * Removes the foreign keys starting from and ending at the table, then its keys.
     */
    public void remove() {
        if (getIsBeingRemoved()) {
            return;
        }
        for (FKIndexAssociation fk : getFKAssociations()) {
            fk.remove();
        }
        if (getRelationalModel() != null) {
            for (Object fk : getAllFKeysEndingToTable()) {
                ((FKIndexAssociation) fk).remove();
            }
        }
        for (KeyObject key : getKeys()) {
            key.remove();
        }
        setSchemaObject(null);
        super.remove();
    }
}
