/*
 * Models an Oracle hash partition or hash subpartition in a storage design. It keeps references to
 * its partition list, parent partition, template table proxy, tablespaces and the LOB storage
 * items that belong to it. Each setter changes state only when the value differs and then fires a
 * data field change, and several also register this object with the new owner so that owner lists
 * it. LOB items are gathered by listening to the design-wide hash partition LOB item set and to
 * each item, so the lobitems collection follows whichever items point back here. copy rebuilds the
 * partition in another design by resolving its references by name there.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.ModelObjectSet;
import oracle.dbtools.crest.model.ModelObjectSetEvent;
import oracle.dbtools.crest.model.ModelObjectSetListener;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.StorageObjectListener;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.ListPartitionOraclev11g;
import oracle.dbtools.crest.model.persistence.db.RepositoryObject;

public abstract class HashPartitionOracle extends AbstractStorageObjectOracle implements ModelObjectSetListener,
        StorageObjectListener {
    /**
     * Owning partition list; its table, when set, holds this partition as one of its objects.
     */
    private PartitionListOracle partitionList = null;
    /**
     * Parent partition when this is a subpartition; a PartitionOracle or ListPartitionOraclev11g
     * parent is told about this object when assigned.
     */
    private AbstractStorageObjectOracle subPartitionOf = null;
    /**
     * Set for template subpartitions; remove unregisters through it when no partition list table
     * applies.
     */
    private TableProxyOracle partOfStorageTable; // used for temlpate subparts
    private TableSpaceOracle tableSpace = null;
    private TableSpaceOracle iotOverflowTablespace = null;
    /**
     * One-based place in the parent collection; zero or less means no place is enforced.
     */
    private int position = 0;
    /**
     * LOB storage items whose hash partition is this object, kept in step by the two changed
     * methods.
     */
    private StorageObjectCollection lobitems;
    public static final String TYPE_NAME = "HashPartition";
    /**
     * The storage design must be a StorageDesignOracle. The LOB collection is bound to the
     * design's hash partition LOB item set with setHashPartition as the link method, and this
     * object listens to that whole set, so it hears about the LOB items of every hash partition in
     * the design.
     */
    public HashPartitionOracle(StorageDesign storageDesign) {
        setStorageDesign(storageDesign);
        lobitems = new StorageObjectCollection(((StorageDesignOracle) storageDesign).getHashPartitionLobItemSet());
        lobitems.setParent(this);
        lobitems.setName(Messages.getString("HashPartitionOracle.LobStorages"));
        lobitems.setClassForParent(HashPartitionOracle.class);
        lobitems.setSetMethod("setHashPartition");
        ((StorageDesignOracle) storageDesign).getHashPartitionLobItemSet().addSetListener(this);
    }
    /**
     * Joins its String elements with "| " before every element but the first, so [A, B] gives "A|
     * B"; a non-String element throws ClassCastException.
     */
    public class InlineList extends Vector { public String toString() {
        StringBuffer result = new StringBuffer();
        Iterator it = iterator();
        boolean first = false;
        while (it.hasNext()) {
            if (first) {
                result.append("| "); }
            else {
                first = true; }
            String obj = (String) it.next();
            result.append(obj); }
        return result.toString(); } }
    @Override
    public String getIDPrefix() {
        return "HP";
    }
    @Override
    public String getObjectTypeName() {
        return TYPE_NAME;
    }
    /**
     * Assigning a list whose table is set also registers this partition with that table, after
     * leaving the old list's table. Passing the same list does nothing beyond the check.
     */
    public void setPartitionList(PartitionListOracle partitionList) {
        if (this.partitionList != partitionList) {
            if (this.partitionList != null && this.partitionList.getTable() != null) {
                this.partitionList.getTable().removeObject(this);
            }
            this.partitionList = partitionList;
            if (partitionList != null && partitionList.getTable() != null) {
                partitionList.getTable().addObject(this);
            }
            fireDataFieldChange();
        }
    }
    public PartitionListOracle getPartitionList() {
        return partitionList;
    }
    public void setSubPartitionOf(AbstractStorageObjectOracle subPartitionOf) {
        if (this.subPartitionOf != subPartitionOf) {
            this.subPartitionOf = subPartitionOf;
            // A PartitionOracle records this as a hash partition and a ListPartitionOraclev11g as
            // a subpartition; other types and null are only stored.
            if (subPartitionOf != null && subPartitionOf instanceof PartitionOracle) {
                ((PartitionOracle) subPartitionOf).addHashPartitionOracle(this); } else if (subPartitionOf instanceof ListPartitionOraclev11g) {
                ((ListPartitionOraclev11g) subPartitionOf).addSubpartition(this); }
            fireDataFieldChange();
        }
    }
    public AbstractStorageObjectOracle getSubPartitionOf() {
        return subPartitionOf;
    }
    public void setPartOfStorageTable(TableProxyOracle partOfStorageTable) {
        if (this.partOfStorageTable != partOfStorageTable) {
            this.partOfStorageTable = partOfStorageTable;
            // The new proxy lists this as a template subpartition; null just clears the field.
            if (partOfStorageTable != null) {
                partOfStorageTable.addTemplateSubPartition(this); }
            fireDataFieldChange();
        }
    }
    public TableProxyOracle getPartOfStorageTable() {
        return this.partOfStorageTable;
    }
    public void setTableSpace(TableSpaceOracle tableSpace) {
        if (this.tableSpace != tableSpace) {
            this.tableSpace = tableSpace;
            fireDataFieldChange();
        }
    }
    public TableSpaceOracle getTableSpace() {
        return tableSpace;
    }
    public void setIotOverflowTablespace(TableSpaceOracle iotOverflowTablespace) {
        if (this.iotOverflowTablespace != iotOverflowTablespace) {
            this.iotOverflowTablespace = iotOverflowTablespace;
            fireDataFieldChange();
        }
    }
    public TableSpaceOracle getIotOverflowTablespace() {
        return iotOverflowTablespace;
    }
    public void setPosition(int position) {
        if (this.position != position) {
            this.position = position;
            // Positions are one-based: for 3 in a five-element parent collection the code checks
            // child index 2 and moves this there if another object sits there. Zero, negative
            // values, a position beyond the collection size or a parent that isn't a
            // StorageObjectCollection only store the number.
            if (position > 0) {
                Object parent = getParent();
                if (parent instanceof StorageObjectCollection) {
                    StorageObjectCollection partitions = (StorageObjectCollection) parent;
                    if (position <= partitions.size()) {
                        if (partitions.getChild(position - 1) != this) { // set
                            // position
                            partitions.moveElementToIndex(this, position - 1); } } } }
            fireDataFieldChange();
        }
    }
    public int getPosition() {
        return position;
    }
    /**
     * Listener for the design's hash partition LOB item set. Each added item gets this as its
     * object listener, so later reassignments reach the other changed method; the item joins
     * lobitems only when its hash partition is this, otherwise it is taken out in case it was
     * there.
     */
    public void changed(ModelObjectSet set, ModelObjectSetEvent event) {
        // element added
        if (event.isType(1)) {
            if (event.getAffected() instanceof HashPartitionLobItemOracle) {
                HashPartitionLobItemOracle ls = (HashPartitionLobItemOracle) event.getAffected();
                ls.addObjectListener(this);
                if (ls.getHashPartition() != null && ls.getHashPartition() == this) {
                    ls.setParent(lobitems);
                    lobitems.add(ls); } else { lobitems.remove(ls); } } } else if (event.isType(0)) { // element removed
            if (event.getAffected() instanceof HashPartitionLobItemOracle) {
                HashPartitionLobItemOracle ls = (HashPartitionLobItemOracle) event.getAffected();
                lobitems.remove(ls);
                ls.removeObjectListener(this); } } }
    /**
     * Called when a watched LOB item changes: pointing it at this partition adds it to lobitems
     * with the collection as its parent, and pointing it elsewhere or at null takes it out. Events
     * about other object types are ignored.
     */
    public void changed(StorageObject object, ObjectChangeEvent event) {
        if (event.getAffected() instanceof HashPartitionLobItemOracle) {
            HashPartitionLobItemOracle ls = (HashPartitionLobItemOracle) event.getAffected();
            if (ls.getHashPartition() != null && ls.getHashPartition() == this) {
                ls.setParent(lobitems);
                lobitems.add(ls); } else { lobitems.remove(ls); } } }
    /**
     * The tree shows a single child, the LOB collection at index 0; getChild returns null for any
     * other index and getIndexForChild returns -1 for any other object.
     */
    public int getNumberOfChildren() {
        return 1; }
    public ModelObject getChild(int index) {
        switch (index) {
            case 0:
                return lobitems;
            default:
                return null; }
    }
    public Object getChildPlain(int index) {
        return getChild(index);
    }
    public int getIndexForChild(ModelObject child) {
        if (child == lobitems) {
            return 0; }
        return -1;
    }
    public int getIndexForChild(Object child) {
        if (child == lobitems) {
            return 0; }
        return -1;
    }
    public boolean isLeaf() {
        return false;
    }
    public StorageObjectCollection getLobItems() {
        return lobitems;
    }
    /**
     * Same collection as getLobItems; copy iterates it.
     */
    public StorageObjectCollection getLobs() {
        return lobitems;
    }
    public boolean isTopLevelObject() {
        return false;
    }
    /**
     * A partition of the same name in the target is reused unless this object is raw, in which
     * case nothing is copied; with no match a new one is created. References are matched by name
     * in the target design and, when missing, created there as raw placeholders holding just the
     * name. The copy is marked not raw at the end.
     */
    public void copy(StorageDesign targetDesign) {
        HashPartitionOracle hashPart = null;
        StorageObject stObject = (StorageObject) ((StorageDesignOracle) targetDesign).getHashPartitionSet().getByName(
                getName());
        if (stObject != null) {
            if (!isRawObject()) {
                hashPart = (HashPartitionOracle) stObject; // take existing partition
            } } else {
            hashPart = ((StorageDesignOracle) targetDesign).getHashPartitionSet().createHashPartition(); }
        if (hashPart != null) {
            hashPart.setName(getName());
            if (getPartitionList() != null) {
                PartitionListOracle partList = (PartitionListOracle) ((StorageDesignOracle) targetDesign)
                        .getPartitionListSet().getByName(getPartitionList().getName());
                if (partList == null) {
                    PartitionListOracle newPartList = ((StorageDesignOracle) targetDesign)
                            .getPartitionListSet().createPartitionList();
                    newPartList.setName(getPartitionList().getName());
                    newPartList.setRawObject(true);
                    hashPart.setPartitionList(newPartList); } else { hashPart.setPartitionList(partList); } }
            // Each LOB item is matched by name in the target, created raw when absent, then
            // pointed at the copy and added to its collection.
            Iterator it = getLobs().iterator();
            while (it.hasNext()) {
                HashPartitionLobItemOracle hashLob = (HashPartitionLobItemOracle) it.next();
                HashPartitionLobItemOracle targetHashLob = (HashPartitionLobItemOracle) ((StorageDesignOracle) targetDesign)
                        .getHashPartitionLobItemSet().getByName(hashLob.getName());
                if (targetHashLob == null) {
                    HashPartitionLobItemOracle newHashLob = ((StorageDesignOracle) targetDesign)
                            .getHashPartitionLobItemSet().createHashPartitionLobItem();
                    newHashLob.setName(hashLob.getName());
                    newHashLob.setRawObject(true);
                    newHashLob.setHashPartition(hashPart);
                    hashPart.getLobs().add(newHashLob); } else { targetHashLob.setHashPartition(hashPart);
                    hashPart.getLobs().add(targetHashLob); } }
            if (getTableSpace() != null) {
                TableSpaceOracle tableSpace = (TableSpaceOracle) ((StorageDesignOracle) targetDesign).getTableSpaceSet()
                        .getByName(getTableSpace().getName());
                if (tableSpace == null) {
                    TableSpaceOracle newTableSpace = ((StorageDesignOracle) targetDesign).getTableSpaceSet()
                            .createTableSpace();
                    newTableSpace.setName(getTableSpace().getName());
                    newTableSpace.setRawObject(true);
                    hashPart.setTableSpace(newTableSpace); } else { hashPart.setTableSpace(tableSpace); } }
            if (getIotOverflowTablespace() != null) {
                TableSpaceOracle tableSpace = (TableSpaceOracle) ((StorageDesignOracle) targetDesign).getTableSpaceSet()
                        .getByName(getIotOverflowTablespace().getName());
                if (tableSpace == null) {
                    TableSpaceOracle newTableSpace = ((StorageDesignOracle) targetDesign).getTableSpaceSet()
                            .createTableSpace();
                    newTableSpace.setName(getIotOverflowTablespace().getName());
                    newTableSpace.setRawObject(true);
                    hashPart.setIotOverflowTablespace(newTableSpace); } else { hashPart
                            .setIotOverflowTablespace(tableSpace); } }
            // A ListPartitionOraclev11g parent is looked up in the target's list partition set and
            // any other parent in its partition set; either way a raw placeholder of the same name
            // is created when absent.
            if (getSubPartitionOf() instanceof ListPartitionOraclev11g) {
                ListPartitionOracle parentList = (ListPartitionOracle) ((StorageDesignOracle) targetDesign).getListPartitionSet()
                        .getByName(getSubPartitionOf().getName());
                if (parentList == null) {
                    parentList = ((StorageDesignOracle) targetDesign).getListPartitionSet().createListPartition();
                    parentList.setName(getSubPartitionOf().getName());
                    parentList.setRawObject(true); }
                hashPart.setSubPartitionOf(parentList); } else if (getSubPartitionOf() != null) {
                PartitionOracle partition = (PartitionOracle) ((StorageDesignOracle) targetDesign).getPartitionSet()
                        .getByName(getSubPartitionOf().getName());
                if (partition == null) {
                    PartitionOracle newPartition = ((StorageDesignOracle) targetDesign).getPartitionSet()
                            .createPartition();
                    newPartition.setName(getSubPartitionOf().getName());
                    newPartition.setRawObject(true);
                    hashPart.setSubPartitionOf(newPartition); } else { hashPart.setSubPartitionOf(partition); } }
            // The template proxy is found through the target table named like the proxied object;
            // with no such table the link is dropped, and a missing proxy is created for the table
            // and marked raw.
            if (getPartOfStorageTable() != null) {
                Table table = (Table) targetDesign.getPhysicalDesign().getTableSet()
                        .getByName(getPartOfStorageTable().getObject().getName());
                if (table != null) {
                TableProxyOracle tableProxy = (TableProxyOracle) targetDesign.getTableProxySet()
                        .getProxy(table.getObjectID());
                if (tableProxy == null) {
                    TableProxyOracle newTableProxy = (TableProxyOracle) ((TableProxySetOracle) targetDesign
                            .getTableProxySet()).createProxy(table);
                    newTableProxy.setName(getPartOfStorageTable().getName());
                    newTableProxy.setRawObject(true);
                    hashPart.setPartOfStorageTable(newTableProxy); } else { hashPart.setPartOfStorageTable(tableProxy); } } }
            // On the copy this may reorder its parent collection if it already has one.
            hashPart.setPosition(getPosition());
            hashPart.setComment(getComment());
            hashPart.setRawObject(false); }
    }
    public HashPartitionLobItemOracle createLobItem() {
        // Returns null when the collection has no backing object set; otherwise the new item comes
        // from that set.
        if (lobitems.getStorageObjectSet() != null) {
            return (HashPartitionLobItemOracle) lobitems.createElement(null); } else { return null; }
    }
    public List getLocalIndexProperties() {
        // Scans every local index properties object in the design, keeping those that point at
        // this partition and also have an index; the list is rebuilt on each call.
        ArrayList lips = new ArrayList();
        Iterator it = ((StorageDesignOracle) getStorageDesign()).getLocalIndexPropertiesSet().iterator();
        while (it.hasNext()) {
            LocalIndexProperties lip = (LocalIndexProperties) it.next();
            if (lip.getPartition() == this && lip.getIndex() != null) {
                lips.add(lip); } }
        return lips;
    }
    public LocalIndexProperties createLocalIndexProperties() {
        // The new object is created in the design's set and linked here, so
        // getLocalIndexProperties returns it once it has an index.
        LocalIndexProperties lip = ((StorageDesignOracle) getStorageDesign()).getLocalIndexPropertiesSet()
                .createLocalIndexProperties();
        lip.setPartition(this);
        return lip;
    }
    @Override
    public void setParent(Object parent) {
        super.setParent(parent);
        // The PAC element follows the owner of the containing collection: that owner's own PAC
        // element, or the owner itself when it has none. Any other parent type sets it to null,
        // and an owner that isn't a RepositoryObject throws ClassCastException.
        RepositoryObject storableObject = null;
        if (parent instanceof StorageObjectCollection) {
            RepositoryObject parentObject = (RepositoryObject) ((StorageObjectCollection) parent).getParent();
            storableObject = parentObject.getPAC_Element();
            if (storableObject == null) {
                storableObject = parentObject; }
        }
        setPAC_Element(storableObject);
    }
    public void remove() {
        // remove by partition list or partitioned sub partition list
        if (getPartitionList() != null && getPartitionList().getTable() != null) { 
            getPartitionList().getTable().removeObject(this); } else { if (partOfStorageTable != null) {
                partOfStorageTable.removeTemplateSubPartition(this); } }
        // The owning table or proxy drops this object before the superclass removal runs.
        super.remove();
        
    }
}
