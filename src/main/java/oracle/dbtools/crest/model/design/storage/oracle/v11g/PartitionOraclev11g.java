/*
 * Models a partition in an Oracle storage design that, besides its inherited hash and list
 * subpartitions and LOB storages, keeps a collection of range subpartitions drawn from the
 * design's partition set. A partition can therefore itself be a range subpartition of a partition
 * or list partition, or a subpartition template of a table. Membership is kept in step two ways:
 * setSubPartitionOf registers the child with its parent, and the parent listens to its children
 * and to the set, adding or dropping them as their parent link changes. The partition list's
 * subpartition type decides which of the three subpartition collections may be edited and which
 * are emptied. copy rebuilds the partition and what it references in another design, matching
 * objects by name.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v11g;

import java.util.Iterator;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.ModelObjectSet;
import oracle.dbtools.crest.model.ModelObjectSetEvent;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.oracle.AbstractStorageObjectOracle;
import oracle.dbtools.crest.model.design.storage.oracle.HashPartitionLobItemOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PartitionListOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PartitionSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.HashPartitionOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.ListStorageTemplatePartitionOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.LobStorageOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.PartitionOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.SegmentOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.TableSpaceOraclev10g;

/**
 * A partition whose tree shows four child collections, or only its LOB collection once it is used
 * as a subpartition or a template.
 */
public class PartitionOraclev11g extends PartitionOraclev10g {

    /**
     * Number of child collections exposed through getChild: it starts at 4 and is set to 1 once
     * this partition becomes a subpartition or a template, which leaves only the LOB collection
     * visible; nothing in this class sets it back to 4.
     */
    private int numberOfChildren = 4;

    private TableProxyOracle partOfStorageTable; //if the partition used as subpartition template
    /**
     * Parent partition or list partition when this partition is a range subpartition, otherwise
     * null; remove and copy check it before partOfStorageTable.
     */
    private AbstractStorageObjectOracle subPartitionOf;
    /**
     * Range subpartitions whose subPartitionOf is this partition, numbered by 1-based position.
     */
    private StorageObjectCollection rangeSubpartitions;

    /**
     * The design must be a StorageDesignOracle or the cast fails. Range subpartition creation
     * starts forbidden and, within this class, only enableSubPartitionsByRange allows it again.
     */
    public PartitionOraclev11g(final StorageDesign storageDesign) {
        super(storageDesign);

        PartitionSetOracle partitionSet = ((StorageDesignOracle)storageDesign).getPartitionSet();
        rangeSubpartitions = new StorageObjectCollection();
        rangeSubpartitions.setStorageObjectSet(partitionSet);
        rangeSubpartitions.setParent(this);
        rangeSubpartitions.setName(Messages.getString("PartitionOraclev11g.RangeSubpartitions"));
        rangeSubpartitions.setForbiddenCreateElement(true);
        // The parent type and setter name given here match the parameter type and name of
        // setSubPartitionOf, so both partitions and list partitions can be parents.
        rangeSubpartitions.setClassForParent(AbstractStorageObjectOracle.class);
        rangeSubpartitions.setSetMethod("setSubPartitionOf");
    }

    /**
     * Rescans the whole set: each entry whose parent is this partition is listened to, reparented
     * and added, and every other entry is removed from the collection, so members that now name
     * another parent are dropped. Every element must be a PartitionOraclev11g or the cast fails.
     */
    protected void addRangeSubpartitionsFromDesign(final PartitionSetOracle rangePartitionSet) {
        Iterator it = rangePartitionSet.iterator();
        while (it.hasNext()) {
            PartitionOraclev11g part = (PartitionOraclev11g)it.next();
            if (part.getSubPartitionOf() == this) {
                part.addObjectListener(this);
                part.setParent(rangeSubpartitions);
                rangeSubpartitions.add(part);
            } else {
                rangeSubpartitions.remove(part);
            }
        }
    }

    public StorageObjectCollection getRangeSubpartitions() {
        return rangeSubpartitions;
    }

    /**
     * Makes this partition a subpartition template of the given table proxy and registers it
     * there. Setting the same proxy again does nothing; setting null only clears the field and
     * fires the change, leaving the children and LOB setup untouched.
     */
    public void setPartOfStorageTable(final TableProxyOracle partOfStorageTable) {
        if (this.partOfStorageTable != partOfStorageTable) {
            this.partOfStorageTable = partOfStorageTable;
            if (partOfStorageTable != null) {
                // Templates show only their LOB collection, which useLobItems switches to
                // hash-partition LOB items.
                numberOfChildren = 1;
                useLobItems();
                partOfStorageTable.addTemplateSubPartition(this);
            }
            fireDataFieldChange();
        }
    }

    public TableProxyOracle getPartOfStorageTable() {
        return partOfStorageTable;
    }

    /**
     * The field is assigned before the parent is told because addPartitionOracle11g ignores a
     * child whose getSubPartitionOf is not that parent. A parent of any type other than the two
     * checked is stored but not told, and reassigning the same parent does nothing.
     */
    public void setSubPartitionOf(final AbstractStorageObjectOracle subPartitionOf) {
        if (this.subPartitionOf != subPartitionOf) {
            this.subPartitionOf = subPartitionOf;
            if (subPartitionOf != null) {
                numberOfChildren = 1;
                useLobItems();
                if (subPartitionOf instanceof PartitionOraclev11g) {
                    ((PartitionOraclev11g)subPartitionOf).addPartitionOracle11g(this);
                } else
                if (subPartitionOf instanceof ListPartitionOraclev11g) {
                    ((ListPartitionOraclev11g)subPartitionOf).addSubpartition(this);
                }
            }
            fireDataFieldChange();
        }
    }

    public AbstractStorageObjectOracle getSubPartitionOf() {
        return subPartitionOf;
    }

    /**
     * Replaces the inherited LOB collection with a new one over the hash-partition LOB item set
     * and moves this partition's set listening from the LOB storage set to that set. Elements link
     * back through setRangePartition with a PartitionOracle parent, and anything held by the old
     * collection is not carried over.
     */
    private void useLobItems() {
        StorageDesignOracle storageDesign = (StorageDesignOracle)getStorageDesign();
        storageDesign.getLobStorageSet().removeSetListener(this);
        lobs = new StorageObjectCollection(storageDesign.getHashPartitionLobItemSet());
        lobs.setParent(this);
        lobs.setName(Messages.getString("PartitionOracle.LobStorages"));
        lobs.setClassForParent(PartitionOracle.class);
        lobs.setSetMethod("setRangePartition");
        storageDesign.getHashPartitionLobItemSet().addSetListener(this);
    }

    /**
     * True when any one of the hash, list or range subpartition collections has at least one
     * element.
     */
    @Override
    public boolean hasSubPartitions() {
        return partitions.size() > 0 || listPartitions.size() > 0 || rangeSubpartitions.size() > 0;
    }

    /**
     * A changed range subpartition is pulled in if it now names this partition as its parent, or
     * dropped if it names another; every other kind of change goes to the superclass.
     */
    @Override
    public void changed(final StorageObject object, final ObjectChangeEvent event) {
        if (event.getAffected() instanceof PartitionOraclev11g) {
            PartitionOraclev11g part = (PartitionOraclev11g)event.getAffected();
            if (part.getSubPartitionOf() == this) {
                part.setParent(rangeSubpartitions);
                rangeSubpartitions.add(part);
                // The listener is detached around setPosition so any change event that call fires
                // does not come back into this method; the position becomes the collection size
                // after the add.
                part.removeObjectListener(this);
                part.setPosition(rangeSubpartitions.size());
                part.addObjectListener(this);
            } else {
                rangeSubpartitions.remove(part);
            }
        } else {
            super.changed(object, event);
        }
    }

    /**
     * For type 1 events, a partition naming this one as parent is added and listened to; for type
     * 0 events, such a partition is removed and the rest renumbered. Non-partition objects go to
     * the superclass, and events of other types are ignored.
     */
    @Override
    public void changed(final ModelObjectSet set, final ModelObjectSetEvent event) {
        if (event.isType(1)) {
            if (event.getAffected() instanceof PartitionOraclev11g) {
                PartitionOraclev11g subpart = (PartitionOraclev11g)event.getAffected();
                if (subpart.getSubPartitionOf() == this) {
                    subpart.setParent(rangeSubpartitions);
                    rangeSubpartitions.add(subpart);
                    subpart.addObjectListener(this);
                }
            } else {
                super.changed(set, event);
            }
        } else
        if (event.isType(0)) {
            if (event.getAffected() instanceof PartitionOraclev11g) {
                PartitionOraclev11g subpart = (PartitionOraclev11g)event.getAffected();
                if (subpart.getSubPartitionOf() == this) {
                    rangeSubpartitions.remove(subpart);
                    // Renumbers from 1 so positions stay contiguous, e.g. removing the second of
                    // three leaves the others at positions 1 and 2.
                    for (int i = 0; i < rangeSubpartitions.size(); i++) {
                        ((PartitionOracle)rangeSubpartitions.getElement(i)).setPosition(i+1);
                    }
                }
                // The listener is dropped for every removed partition, whether or not it was a
                // child of this one.
                subpart.removeObjectListener(this);
            } else {
                super.changed(set, event);
            }
        }
    }

    /**
     * Returns 1 for a subpartition or template and 4 otherwise; see numberOfChildren.
     */
    @Override
    public int getNumberOfChildren() {
        return numberOfChildren;
    }

    /**
     * Fixed order: 0 LOBs, 1 hash subpartitions, 2 list subpartitions, 3 range subpartitions, and
     * any other index gives null. The index is not checked against getNumberOfChildren.
     */
    @Override
    public ModelObject getChild(final int index) {
        switch (index) {
            case 0: return lobs;
            case 1: return partitions;
            case 2: return listPartitions;
            case 3: return rangeSubpartitions;
            default: break;
        }
        return null;
    }

    @Override
    public Object getChildPlain(final int index) {
        return getChild(index);
    }

    /**
     * Inverse of getChild, comparing by reference, and -1 for anything that is not one of the four
     * collections.
     */
    @Override
    public int getIndexForChild(final ModelObject child) {
        if (child == lobs) {
            return 0;
        } else
        if (child == partitions) {
            return 1;
        } else
        if (child == listPartitions) {
            return 2;
        } else
        if (child == rangeSubpartitions) {
            return 3;
        }
        return -1;
    }

    /**
     * Same mapping as the ModelObject overload, for callers holding a plain Object.
     */
    @Override
    public int getIndexForChild(final Object child) {
        if (child == lobs) {
            return 0;
        } else
        if (child == partitions) {
            return 1;
        } else
        if (child == listPartitions) {
            return 2;
        } else
        if (child == rangeSubpartitions) {
            return 3;
        }
        return -1;
    }

    /**
     * Empties all four child collections, while the collection objects themselves stay in place.
     */
    @Override
    public void clearChildren() {
        lobs.removeAll();
        partitions.removeAll();
        listPartitions.removeAll();
        rangeSubpartitions.removeAll();
    }

    /**
     * Detaches from the old partition list and its table, fires the change, then attaches to the
     * new list and its table. The subpartition type is applied even when the list is unchanged, so
     * calling again with the same list re-syncs the editable collections; a null list detaches
     * without touching them.
     */
    @Override
    public void setPartitionList(final PartitionListOracle partitionList) {
        if (this.partitionList != partitionList) {
            if (this.partitionList != null) {
                this.partitionList.removeObjectListener(this);
                if (this.partitionList.getTable() != null) {
                    this.partitionList.getTable().removeObject(this);
                }
            }
            this.partitionList = partitionList;
            fireDataFieldChange();
            if (partitionList != null) {
                partitionList.addObjectListener(this);
                if (partitionList.getTable() != null) {
                    partitionList.getTable().addObject(this);
                }
            }
        }
        if (partitionList != null) {
            // The type is compared ignoring case, e.g. "range" enables range subpartitions, and a
            // null or unrecognised type disables all three kinds.
            if ("HASH".equalsIgnoreCase(partitionList.getSubpartitionType())) {
                enableSubPartitionsByHash();
            } else
            if ("LIST".equalsIgnoreCase(partitionList.getSubpartitionType())) {
                enableSubPartitionsByList();
            } else
            if ("RANGE".equalsIgnoreCase(partitionList.getSubpartitionType())) {
                enableSubPartitionsByRange();
            } else {
                disableSubPartitions();
            }
        }
    }

    /**
     * Hash subpartitions can be created by hand only while the subpartition quantity is 0; with a
     * quantity of 4, for example, creation is forbidden. List and range subpartitions are locked
     * and emptied, but existing hash subpartitions are kept.
     */
    @Override
    public void enableSubPartitionsByHash() {
        if (getSubPartitionsQuantity() > 0 ) {
            partitions.setForbiddenCreateElement(true);
        } else {
            partitions.setForbiddenCreateElement(false);
        }
        listPartitions.setForbiddenCreateElement(true);
        listPartitions.removeAll();
        rangeSubpartitions.setForbiddenCreateElement(true);
        rangeSubpartitions.removeAll();
    }

    /**
     * Only list subpartitions stay editable, and the hash and range collections are emptied.
     */
    @Override
    public void enableSubPartitionsByList() {
        partitions.setForbiddenCreateElement(true);
        partitions.removeAll();
        listPartitions.setForbiddenCreateElement(false);
        rangeSubpartitions.setForbiddenCreateElement(true);
        rangeSubpartitions.removeAll();
    }

    /**
     * Only range subpartitions stay editable, and the hash and list collections are emptied.
     */
    public void enableSubPartitionsByRange() {
        partitions.setForbiddenCreateElement(true);
        partitions.removeAll();
        listPartitions.setForbiddenCreateElement(true);
        listPartitions.removeAll();
        rangeSubpartitions.setForbiddenCreateElement(false);
    }

    /**
     * Locks and empties all three subpartition collections; the LOB collection is left alone.
     */
    @Override
    public void disableSubPartitions() {
        partitions.setForbiddenCreateElement(true);
        partitions.removeAll();
        listPartitions.setForbiddenCreateElement(true);
        listPartitions.removeAll();
        rangeSubpartitions.setForbiddenCreateElement(true);
        rangeSubpartitions.removeAll();
    }

    /**
     * targetDesign must be a StorageDesignOraclev11g. A target partition of the same name is
     * reused, or a new one is created. Each referenced object is looked up by name in the target
     * and, when missing, created under that name with the raw flag set, then linked. Scalar
     * settings are copied last.
     */
    @Override
    public void copy(final StorageDesign targetDesign) {
        PartitionOraclev11g partition = null;
        StorageObject stObject = (StorageObject)((StorageDesignOraclev11g)targetDesign).getPartitionSet().getByName(getName());
        if (stObject != null) {
            // A raw source whose name already exists in the target leaves partition null, so the
            // whole copy is skipped.
            if (!isRawObject()) {
                partition = (PartitionOraclev11g)stObject;
            }
        } else {
            partition = (PartitionOraclev11g)((StorageDesignOraclev11g)targetDesign).getPartitionSet().createPartition();
        }
        if (partition != null) {
            partition.setName(getName());
            // setPartitionList also applies the list's subpartition type, which can empty
            // collections of the target partition, so it has to run before the loops below fill
            // them.
            if (getPartitionList() != null) {
                PartitionListOraclev11g partList = (PartitionListOraclev11g)((StorageDesignOraclev11g)targetDesign).getPartitionListSet().getByName(getPartitionList().getName());
                if (partList == null) {
                    PartitionListOraclev11g newPartList = (PartitionListOraclev11g)((StorageDesignOraclev11g)targetDesign).getPartitionListSet().createPartitionList();
                    newPartList.setName(getPartitionList().getName());
                    newPartList.setRawObject(true);
                    partition.setPartitionList(newPartList);
                } else {
                    partition.setPartitionList(partList);
                }
            }
            // The template table is found by the proxied table's name, then its proxy by that
            // table's ID; if the table is absent from the target, the template link is not copied.
            if (getPartOfStorageTable() != null) {
                Table table = (Table)targetDesign.getPhysicalDesign().getTableSet().getByName(getPartOfStorageTable().getObject().getName());
                if (table != null) {
                    TableProxyOraclev11g tableProxy = (TableProxyOraclev11g)targetDesign.getTableProxySet().getProxy(table.getObjectID());
                    if (tableProxy == null) {
                        TableProxyOraclev11g newTableProxy = (TableProxyOraclev11g)((TableProxySetOraclev11g)targetDesign.getTableProxySet()).createProxy(table);
                        newTableProxy.setName(getPartOfStorageTable().getName());
                        newTableProxy.setRawObject(true);
                        partition.setPartOfStorageTable(newTableProxy);
                    } else {
                        partition.setPartOfStorageTable(tableProxy);
                    }
                }
            }
            // A list partition parent is found or created among the target's list partitions.
            if (getSubPartitionOf() instanceof ListPartitionOraclev11g) {
                ListPartitionOraclev11g parentList = (ListPartitionOraclev11g)((StorageDesignOraclev11g)targetDesign).getListPartitionSet().getByName(getSubPartitionOf().getName());
                if (parentList == null) {
                    parentList = (ListPartitionOraclev11g)((StorageDesignOraclev11g)targetDesign).getListPartitionSet().createListPartition();
                    parentList.setName(getSubPartitionOf().getName());
                    parentList.setRawObject(true);
                }
                partition.setSubPartitionOf(parentList);
            } else if (getSubPartitionOf() != null) {
                PartitionOraclev11g parentPartition = (PartitionOraclev11g)((StorageDesignOraclev11g)targetDesign).getPartitionSet().getByName(getSubPartitionOf().getName());
                if (parentPartition == null) {
                    PartitionOraclev11g newPartition = (PartitionOraclev11g)((StorageDesignOraclev11g)targetDesign).getPartitionSet().createPartition();
                    newPartition.setName(getSubPartitionOf().getName());
                    newPartition.setRawObject(true);
                    partition.setSubPartitionOf(newPartition);
                } else {
                    partition.setSubPartitionOf(parentPartition);
                }
            }
            // Each hash subpartition is matched by name, reparented to the copy and added to its
            // collection.
            Iterator it = getPartitions().iterator();
            HashPartitionOraclev10g hashPart;
            HashPartitionOraclev10g targetHashPart;
            while (it.hasNext()) {
                hashPart = (HashPartitionOraclev10g)it.next();
                targetHashPart = (HashPartitionOraclev10g)((StorageDesignOraclev11g)targetDesign).getHashPartitionSet().getByName(hashPart.getName());
                if (targetHashPart == null) {
                    HashPartitionOraclev10g newHashPart = (HashPartitionOraclev10g)((StorageDesignOraclev11g)targetDesign).getHashPartitionSet().createHashPartition();
                    newHashPart.setName(hashPart.getName());
                    newHashPart.setRawObject(true);
                    newHashPart.setSubPartitionOf(partition);
                    partition.getPartitions().add(newHashPart);
                } else {
                    targetHashPart.setSubPartitionOf(partition);
                    partition.getPartitions().add(targetHashPart);
                }
            }
            // LOB elements can be LOB storages or hash-partition LOB items, depending on whether
            // useLobItems ran; each kind is matched in its own target set and linked with its own
            // setter, and other element types are skipped.
            it = getLobs().iterator();
            Object storageObject;
            LobStorageOraclev10g hashLob;
            LobStorageOraclev10g targetLob;
            HashPartitionLobItemOracle hashPartLobItem;
            HashPartitionLobItemOracle targetPartLobItem;
            while (it.hasNext()) {
                storageObject = it.next();
                if (storageObject instanceof LobStorageOraclev10g) {
                    hashLob = (LobStorageOraclev10g)storageObject;
                    targetLob = (LobStorageOraclev10g)((StorageDesignOraclev11g)targetDesign).getLobStorageSet().getByName(hashLob.getName());
                    if (targetLob == null) {
                        LobStorageOraclev10g newLob = (LobStorageOraclev10g)((StorageDesignOraclev11g)targetDesign).getLobStorageSet().createLobStorage();
                        newLob.setName(hashLob.getName());
                        newLob.setRawObject(true);
                        newLob.setPartition(partition);
                        partition.getLobs().add(newLob);
                    } else {
                        targetLob.setPartition(partition);
                        partition.getLobs().add(targetLob);
                    }
                } else
                if (storageObject instanceof HashPartitionLobItemOracle) {
                    hashPartLobItem = (HashPartitionLobItemOracle)storageObject;
                    targetPartLobItem = (HashPartitionLobItemOracle)((StorageDesignOraclev11g)targetDesign).getHashPartitionLobItemSet().getByName(hashPartLobItem.getName());
                    if (targetPartLobItem == null) {
                        HashPartitionLobItemOracle newLobItem = ((StorageDesignOraclev11g)targetDesign).getHashPartitionLobItemSet().createHashPartitionLobItem();
                        newLobItem.setName(hashPartLobItem.getName());
                        newLobItem.setRawObject(true);
                        newLobItem.setRangePartition(partition);
                        partition.getLobs().add(newLobItem);
                    } else {
                        targetPartLobItem.setRangePartition(partition);
                        partition.getLobs().add(targetPartLobItem);
                    }
                }
            }
            it = getListPartitions().iterator();
            ListStorageTemplatePartitionOraclev10g partList;
            ListStorageTemplatePartitionOraclev10g targetPartList;
            while (it.hasNext()) {
                partList = (ListStorageTemplatePartitionOraclev10g)it.next();
                targetPartList = (ListStorageTemplatePartitionOraclev10g)((StorageDesignOraclev11g)targetDesign).getListStorageTemplatePartitionSet().getByName(partList.getName());
                if (targetPartList == null) {
                    ListStorageTemplatePartitionOraclev10g newPartList = (ListStorageTemplatePartitionOraclev10g)((StorageDesignOraclev11g)targetDesign).getListStorageTemplatePartitionSet().createListStorageTemplatePartition();
                    newPartList.setName(partList.getName());
                    newPartList.setRawObject(true);
                    newPartList.setSubPartitionOf(partition);
                    partition.getListPartitions().add(newPartList);
                } else {
                    targetPartList.setSubPartitionOf(partition);
                    partition.getListPartitions().add(targetPartList);
                }
            }
            // Range subpartitions are matched by name in the target partition set; when the parent
            // changes, setSubPartitionOf also registers each one with the copy through
            // addPartitionOracle11g.
            it = getRangeSubpartitions().iterator();
            PartitionOraclev11g rangeSubpart;
            PartitionOraclev11g targetSubpart;
            while (it.hasNext()) {
                rangeSubpart = (PartitionOraclev11g)it.next();
                targetSubpart = (PartitionOraclev11g)((StorageDesignOraclev11g)targetDesign).getPartitionSet().getByName(rangeSubpart.getName());
                if (targetSubpart == null) {
                    PartitionOraclev11g newSubpart = (PartitionOraclev11g)((StorageDesignOraclev11g)targetDesign).getPartitionSet().createPartition();
                    newSubpart.setName(rangeSubpart.getName());
                    newSubpart.setRawObject(true);
                    newSubpart.setSubPartitionOf(partition);
                    partition.getRangeSubpartitions().add(newSubpart);
                } else {
                    targetSubpart.setSubPartitionOf(partition);
                    partition.getRangeSubpartitions().add(targetSubpart);
                }
            }
            // The position is copied as is, not recomputed from the target's collections.
            partition.setValueList(getValueList());
            partition.setPosition(getPosition());
            if (getTableSpace() != null) {
                TableSpaceOraclev10g tableSpace = (TableSpaceOraclev10g)((StorageDesignOraclev11g)targetDesign).getTableSpaceSet().getByName(getTableSpace().getName());
                if (tableSpace == null) {
                    TableSpaceOraclev10g newTableSpace = (TableSpaceOraclev10g)((StorageDesignOraclev11g)targetDesign).getTableSpaceSet().createTableSpace();
                    newTableSpace.setName(getTableSpace().getName());
                    newTableSpace.setRawObject(true);
                    partition.setTableSpace(newTableSpace);
                } else {
                    partition.setTableSpace(tableSpace);
                }
            }
            partition.setLogging(getLogging());
            if (getSegment() != null) {
                SegmentOraclev10g segment = (SegmentOraclev10g)((StorageDesignOraclev11g)targetDesign).getSegmentSet().getByName(getSegment().getName());
                if (segment == null) {
                    SegmentOraclev10g newSegment = (SegmentOraclev10g)((StorageDesignOraclev11g)targetDesign).getSegmentSet().createSegment();
                    newSegment.setName(getSegment().getName());
                    newSegment.setRawObject(true);
                    partition.setSegment(newSegment);
                } else {
                    partition.setSegment(segment);
                }
            }
            partition.setDataSegmentCompression(getDataSegmentCompression());
            partition.setIOTCompress(getIOTCompress());
            if (getIOTOverflowSegment() != null) {
                SegmentOraclev10g segment = (SegmentOraclev10g)((StorageDesignOraclev11g)targetDesign).getSegmentSet().getByName(getIOTOverflowSegment().getName());
                if (segment == null) {
                    SegmentOraclev10g newSegment = (SegmentOraclev10g)((StorageDesignOraclev11g)targetDesign).getSegmentSet().createSegment();
                    newSegment.setName(getIOTOverflowSegment().getName());
                    newSegment.setRawObject(true);
                    partition.setIOTOverflowSegment(newSegment);
                } else {
                    partition.setIOTOverflowSegment(segment);
                }
            }
            partition.setSubPartitionsQuantity(getSubPartitionsQuantity());
            // The subpartition tablespace set is passed in its string form and rebuilt in the
            // copy.
            partition.recreateSubPartitionsTSSet(getSubPartTSSet().toString());
            partition.setComment(getComment());
            // Cleared last, so a copy that was created raw above ends up as a full object.
            partition.setRawObject(false);
        }
    }

    /**
     * Creates an element through the collection with a null ID, and returns null when the
     * collection has no backing set.
     */
    public PartitionOracle createRangeSubpartition() {
        if (rangeSubpartitions.getStorageObjectSet() != null) {
            return (PartitionOracle)rangeSubpartitions.createElement(null);
        }
        return null;
    }

    /**
     * Adopts part only if it already names this partition as parent. A position of 0 is treated as
     * unset and replaced by the collection size, e.g. 3 for the third member, while a nonzero
     * position is kept.
     */
    public void addPartitionOracle11g(final PartitionOraclev11g part) {
        if (part.getSubPartitionOf() == this) {
            part.setParent(rangeSubpartitions);
            rangeSubpartitions.add(part);
            if (part.getPosition() == 0) {
                part.setPosition(rangeSubpartitions.size());
            }
            part.addObjectListener(this);
        }
    }

    /**
     * Unregisters from the parent or, only when there is no parent, from the template table,
     * before the superclass removal runs.
     */
    @Override
    public void remove() {
        if (subPartitionOf != null) {
            subPartitionOf.removeObject(this);
        } else
        if (partOfStorageTable != null) {
            partOfStorageTable.removeTemplateSubPartition(this);
        }
        super.remove();
    }

    /**
     * Drops a range subpartition that names this partition as parent and renumbers the rest
     * through adjustSubpartitionPositions; the object is passed on to the superclass in every
     * case.
     */
    @Override
    public void removeObject(final StorageObject object) {
        if (object instanceof PartitionOraclev11g) {
            if (((PartitionOraclev11g)object).getSubPartitionOf() == this) {
                rangeSubpartitions.remove(object);
                adjustSubpartitionPositions(rangeSubpartitions);
            }
        }
        super.removeObject(object);
    }
}
