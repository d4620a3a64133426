/*
 * Models a partition in an Oracle v9i storage design and keeps its link to a partition list in
 * step with that list's listeners, the list's table and its partition type. setPartitionList moves
 * the partition between lists and then picks hash, list or no subpartitioning from the list's
 * type. copy replicates the partition into another design by name. It reuses or creates the
 * matching partition there, then resolves each referenced list, subpartition, LOB storage,
 * tablespace and segment by name, creating raw placeholders for any that are missing. The target
 * design must be a StorageDesignOraclev9i, because every lookup casts to it.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import java.util.Iterator;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.PartitionListOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PartitionOracle;

public class PartitionOraclev9i extends PartitionOracle {
    // constructors
    public PartitionOraclev9i(StorageDesign storageDesign) {
        super(storageDesign);
    }

    // public method
    public void showPropertyDialog() {
    }

    // set up my partition list
    public void setPartitionList(PartitionListOracle partitionList) {
        // Bookkeeping runs only when the list actually changes. Passing the current list again
        // skips the listener and table steps but still reaches the subpartition switch below.
        if (this.partitionList != partitionList) {
            if (this.partitionList != null) {
                // The old list is detached first, so it stops notifying this partition and its
                // table no longer holds it before the partition joins the new list.
                this.partitionList.removeObjectListener(this);
                if (this.partitionList.getTable() != null) {
                    this.partitionList.getTable().removeObject(this);
                }
            }

            this.partitionList = partitionList;
            // The change event fires after the field is assigned but before the partition
            // registers with the new list and its table.
            fireDataFieldChange();

            if (partitionList != null) {
                partitionList.addObjectListener(this);

                if (partitionList.getTable() != null) {
                    partitionList.getTable().addObject(this);
                }
            }
        }

        // This switch runs even when the list did not change, so calling again with the same list
        // re-applies its current type. The type is compared ignoring case: "composite by list"
        // enables list subpartitions, while "RANGE" disables subpartitions. A null list leaves the
        // subpartition mode as it was.
        if (partitionList != null) {
            if ("COMPOSITE BY HASH".equalsIgnoreCase(partitionList.getPartitionType())) {
                enableSubPartitionsByHash();
            } else {
                if ("COMPOSITE BY LIST".equalsIgnoreCase(partitionList.getPartitionType())) {
                    enableSubPartitionsByList();
                } else {
                    disableSubPartitions();
                }
            }
        }
    }

    // copy object attributes to specified design
    public void copy(StorageDesign targetDesign) {
        PartitionOraclev9i partition = null;
        // The target partition is looked up by this partition's name. A target that is not a
        // StorageDesignOraclev9i fails here with a ClassCastException.
        StorageObject stObject = (StorageObject) ((StorageDesignOraclev9i) targetDesign).getPartitionSet().getByName(getName());

        // An existing target is overwritten only when this source is not raw. A raw source whose
        // name already exists leaves partition null, so nothing is copied. A missing name always
        // gets a new partition.
        if (stObject != null) {
            if (!isRawObject()) {
                partition = (PartitionOraclev9i) stObject;
            }
        } else {
            partition = (PartitionOraclev9i) ((StorageDesignOraclev9i) targetDesign).getPartitionSet().createPartition();
        }

        if (partition != null) {
            partition.setName(getName());

            // The partition list is matched by name in the target. If it is missing, a raw list
            // with the same name stands in. Setting it on the target also sets the target's
            // subpartition mode through setPartitionList.
            if (getPartitionList() != null) {
                PartitionListOraclev9i partList = (PartitionListOraclev9i) ((StorageDesignOraclev9i) targetDesign).
                                               getPartitionListSet().getByName(getPartitionList().getName());

                if (partList == null) {
                    PartitionListOraclev9i newPartList = (PartitionListOraclev9i) ((StorageDesignOraclev9i) targetDesign).
                                                      getPartitionListSet().createPartitionList();
                    newPartList.setName(getPartitionList().getName());
                    newPartList.setRawObject(true);
                    partition.setPartitionList(newPartList);
                } else {
                    partition.setPartitionList(partList);
                }
            }

            // Each hash subpartition is matched by name or created raw, then pointed at the target
            // partition. The shown loop only appends to the target's collection and never clears
            // it.
            Iterator it = getPartitions().iterator();

            while (it.hasNext()) {
                // Every element of getPartitions is assumed to be a HashPartitionOraclev9i. Any
                // other type throws a ClassCastException mid-copy.
                HashPartitionOraclev9i hashPart = (HashPartitionOraclev9i) it.next();
                HashPartitionOraclev9i targetHashPart = (HashPartitionOraclev9i) ((StorageDesignOraclev9i) targetDesign).
                                                     getHashPartitionSet().getByName(hashPart.getName());

                if (targetHashPart == null) {
                    HashPartitionOraclev9i newHashPart = (HashPartitionOraclev9i) ((StorageDesignOraclev9i) targetDesign).
                                                       getHashPartitionSet().createHashPartition();
                    newHashPart.setName(hashPart.getName());
                    newHashPart.setRawObject(true);
                    newHashPart.setSubPartitionOf(partition);
                    partition.getPartitions().add(newHashPart);
                } else {
                    targetHashPart.setSubPartitionOf(partition);
                    partition.getPartitions().add(targetHashPart);
                }
            }

            // LOB storages follow the same find-or-create-raw pattern but are reattached through
            // setPartition rather than setSubPartitionOf.
            it = getLobs().iterator();

            while (it.hasNext()) {
                LobStorageOraclev9i lobStorage = (LobStorageOraclev9i) it.next();
                LobStorageOraclev9i targetLobStorage = (LobStorageOraclev9i) ((StorageDesignOraclev9i) targetDesign).
                                                    getLobStorageSet().getByName(lobStorage.getName());

                if (targetLobStorage == null) {
                    LobStorageOraclev9i newLobStorage = (LobStorageOraclev9i) ((StorageDesignOraclev9i) targetDesign).
                                                     getLobStorageSet().createLobStorage();
                    newLobStorage.setName(lobStorage.getName());
                    newLobStorage.setRawObject(true);
                    newLobStorage.setPartition(partition);
                    partition.getLobs().add(newLobStorage);
                } else {
                    targetLobStorage.setPartition(partition);
                    partition.getLobs().add(targetLobStorage);
                }
            }

            // List storage template subpartitions are resolved in their own set and appended to
            // the target's list partitions.
            it = getListPartitions().iterator();

            while (it.hasNext()) {
                ListStorageTemplatePartitionOraclev9i partList = (ListStorageTemplatePartitionOraclev9i) it.next();
                ListStorageTemplatePartitionOraclev9i targetPartList = (ListStorageTemplatePartitionOraclev9i) ((StorageDesignOraclev9i) targetDesign).
                                                                 getListStorageTemplatePartitionSet().getByName(partList.getName());

                if (targetPartList == null) {
                    ListStorageTemplatePartitionOraclev9i newPartList = (ListStorageTemplatePartitionOraclev9i) ((StorageDesignOraclev9i) targetDesign).
                                                                      getListStorageTemplatePartitionSet().createListStorageTemplatePartition();
                    newPartList.setName(partList.getName());
                    newPartList.setRawObject(true);
                    newPartList.setSubPartitionOf(partition);
                    partition.getListPartitions().add(newPartList);
                } else {
                    targetPartList.setSubPartitionOf(partition);
                    partition.getListPartitions().add(targetPartList);
                }
            }

            // Plain values are copied directly. Only references to other storage objects need the
            // by-name resolution used above and below.
            partition.setValueList(getValueList());
            partition.setPosition(getPosition());

            // The tablespace is matched by name. A missing one is created raw with the same name,
            // so the target never points at an object from the source design.
            if (getTableSpace() != null) {
                TableSpaceOraclev9i tableSpace = (TableSpaceOraclev9i) ((StorageDesignOraclev9i) targetDesign).
                                              getTableSpaceSet().getByName(getTableSpace().getName());

                if (tableSpace == null) {
                    TableSpaceOraclev9i newTableSpace = (TableSpaceOraclev9i) ((StorageDesignOraclev9i) targetDesign).
                                                     getTableSpaceSet().createTableSpace();
                    newTableSpace.setName(getTableSpace().getName());
                    newTableSpace.setRawObject(true);
                    partition.setTableSpace(newTableSpace);
                } else {
                    partition.setTableSpace(tableSpace);
                }
            }

            partition.setLogging(getLogging());

            // The data segment is resolved in the target's segment set, the same set used for the
            // IOT overflow segment below.
            if (getSegment() != null) {
                SegmentOraclev9i segment = (SegmentOraclev9i) ((StorageDesignOraclev9i) targetDesign).
                                        getSegmentSet().getByName(getSegment().getName());

                if (segment == null) {
                    SegmentOraclev9i newSegment = (SegmentOraclev9i) ((StorageDesignOraclev9i) targetDesign).
                                               getSegmentSet().createSegment();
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
                SegmentOraclev9i segment = (SegmentOraclev9i) ((StorageDesignOraclev9i) targetDesign).
                                        getSegmentSet().getByName(getIOTOverflowSegment().getName());

                if (segment == null) {
                    SegmentOraclev9i newSegment = (SegmentOraclev9i) ((StorageDesignOraclev9i) targetDesign).
                                               getSegmentSet().createSegment();
                    newSegment.setName(getIOTOverflowSegment().getName());
                    newSegment.setRawObject(true);

                    partition.setIOTOverflowSegment(newSegment);
                } else {
                    partition.setIOTOverflowSegment(segment);
                }
            }

            partition.setSubPartitionsQuantity(getSubPartitionsQuantity());
            // The subpartition tablespace set is passed in its string form and rebuilt in the
            // target from that string.
            partition.recreateSubPartitionsTSSet(getSubPartTSSet().toString());
            partition.setComment(getComment());
            // Marking the target non-raw comes last. A raw placeholder that an earlier copy
            // created under this name therefore becomes a full object once its own data is copied.
            partition.setRawObject(false);
        }
    }
}
