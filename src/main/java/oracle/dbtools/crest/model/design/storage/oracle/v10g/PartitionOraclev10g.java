/*
 * Models an Oracle 10g table partition in a storage design. Assigning a partition list keeps the
 * listener and table membership in step with the new list, then sets the subpartition mode from
 * the list's subpartition type. copy rebuilds the partition in another StorageDesignOraclev10g,
 * matched by name. Objects it refers to are looked up by name in the target: partition list, hash
 * subpartitions, LOB storages, list template subpartitions, tablespace and segments. Any that are
 * missing are created as raw objects that carry only the name. The copy is marked non-raw only
 * after every field has been filled.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import java.util.Iterator;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.PartitionListOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PartitionOracle;

/**
 * Oracle 10g partition
 */
public class PartitionOraclev10g extends PartitionOracle
{
    /**
     * Forwards the owning storage design to the superclass.
     */
    public PartitionOraclev10g(StorageDesign design)
    {
        super(design);
    }

    /**
     * The body is empty, so calling this has no effect for this class.
     */
    @Override
    public void showPropertyDialog()
    {
    }

    /**
     * Set partition list
     * @param partitionList partition list
     */
    @Override
    public void setPartitionList(PartitionListOracle partitionList)
    {
        // This is a reference comparison. Passing the current list again skips the detach and
        // attach steps, but the subpartition mode below is still re-evaluated.
        if (this.partitionList != partitionList)
        {
            if (this.partitionList != null)
            {
                // Detaches from the old list before the field is replaced, so the old list stops
                // notifying this partition and the old list's table drops it.
                this.partitionList.removeObjectListener(this);
                if (this.partitionList.getTable() != null)
                {
                    this.partitionList.getTable().removeObject(this);
                }
            }
            this.partitionList = partitionList;
            // The change event fires after the field holds the new list, but before this partition
            // registers with that list.
            this.fireDataFieldChange();
            if (partitionList != null)
            {
                // Registers as a listener of the new list and joins that list's table, if the list
                // has one.
                partitionList.addObjectListener(this);
                if (partitionList.getTable() != null)
                {
                    partitionList.getTable().addObject(this);
                }
            }
        }

        // This block runs whether or not the list changed, so calling the setter with the same
        // list refreshes the mode after the list's subpartition type was edited. A null list
        // leaves the subpartition state as it was.
        if (partitionList != null)
        {
            // The match ignores case, so "hash" and "Hash" both enable hash subpartitions. Any
            // type other than HASH or LIST, null included, disables subpartitions, because
            // equalsIgnoreCase returns false for null.
            if ("HASH".equalsIgnoreCase(partitionList.getSubpartitionType()))
            {
                enableSubPartitionsByHash();
            }
            else
            {
                if ("LIST".equalsIgnoreCase(partitionList.getSubpartitionType()))
                {
                    enableSubPartitionsByList();
                }
                else
                {
                    disableSubPartitions();
                }
            }
        }
    }

    /**
     * Copy partition
     * @param targetDesign target design
     */
    @Override
    public void copy(StorageDesign targetDesign)
    {
        // Stays null when the source is raw and the target already has a partition with this name.
        // In that case nothing below runs.
        PartitionOraclev10g partition = null;
        StorageObject stObject = (StorageObject) ((StorageDesignOraclev10g) targetDesign).getPartitionSet().getByName(this.getName());
        // A name match in the target is reused only when this source is not raw. When there is no
        // match, a new partition is created in the target's partition set.
        if (stObject != null)
        {
            if (!this.isRawObject())
            {
                partition = (PartitionOraclev10g) stObject;
            }
        }
        else
        {
            partition = (PartitionOraclev10g) ((StorageDesignOraclev10g) targetDesign).getPartitionSet().createPartition();
        }
        if (partition != null)
        {
            // The name is set even on a newly created partition, which replaces the name the set
            // generated for it.
            partition.setName(this.getName());
            if (this.getPartitionList() != null)
            {
                // The partition list is resolved by name in the target. If it is missing, a raw
                // list with only the name is created and assigned through setPartitionList, which
                // also registers the copy with that list.
                PartitionListOraclev10g partList = (PartitionListOraclev10g) ((StorageDesignOraclev10g) targetDesign).getPartitionListSet().getByName(this.getPartitionList().getName());
                if (partList == null)
                {
                    PartitionListOraclev10g newPartList = (PartitionListOraclev10g) ((StorageDesignOraclev10g) targetDesign).getPartitionListSet().createPartitionList();
                    newPartList.setName(this.getPartitionList().getName());
                    newPartList.setRawObject(true);
                    partition.setPartitionList(newPartList);
                }
                else
                {
                    partition.setPartitionList(partList);
                }
            }
            // Each entry in getPartitions is cast to HashPartitionOraclev10g. It is matched by
            // name in the target's hash partition set, or created there as a raw object. In both
            // cases it is reparented to the copy and appended to the copy's list.
            Iterator it = this.getPartitions().iterator();
            while (it.hasNext())
            {
                HashPartitionOraclev10g hashPart = (HashPartitionOraclev10g) it.next();
                HashPartitionOraclev10g targetHashPart = (HashPartitionOraclev10g) ((StorageDesignOraclev10g) targetDesign).getHashPartitionSet().getByName(hashPart.getName());
                if (targetHashPart == null)
                {
                    HashPartitionOraclev10g newHashPart = (HashPartitionOraclev10g) ((StorageDesignOraclev10g) targetDesign).getHashPartitionSet().createHashPartition();
                    newHashPart.setName(hashPart.getName());
                    newHashPart.setRawObject(true);
                    newHashPart.setSubPartitionOf(partition);
                    partition.getPartitions().add(newHashPart);
                }
                else
                {
                    targetHashPart.setSubPartitionOf(partition);
                    partition.getPartitions().add(targetHashPart);
                }
            }
            // LOB storages follow the same pattern: match by name or create a raw one, link it
            // through setPartition, then append it to the copy's LOB list.
            it = this.getLobs().iterator();
            while (it.hasNext())
            {
                LobStorageOraclev10g lobStorage = (LobStorageOraclev10g) it.next();
                LobStorageOraclev10g targetLobStorage = (LobStorageOraclev10g) ((StorageDesignOraclev10g) targetDesign).getLobStorageSet().getByName(lobStorage.getName());
                if (targetLobStorage == null)
                {
                    LobStorageOraclev10g newLobStorage = (LobStorageOraclev10g) ((StorageDesignOraclev10g) targetDesign).getLobStorageSet().createLobStorage();
                    newLobStorage.setName(lobStorage.getName());
                    newLobStorage.setRawObject(true);
                    newLobStorage.setPartition(partition);
                    partition.getLobs().add(newLobStorage);
                }
                else
                {
                    targetLobStorage.setPartition(partition);
                    partition.getLobs().add(targetLobStorage);
                }
            }
            // List template subpartitions follow the same pattern, using the target's list storage
            // template partition set.
            it = this.getListPartitions().iterator();
            while (it.hasNext())
            {
                ListStorageTemplatePartitionOraclev10g partList = (ListStorageTemplatePartitionOraclev10g) it.next();
                ListStorageTemplatePartitionOraclev10g targetPartList = (ListStorageTemplatePartitionOraclev10g) ((StorageDesignOraclev10g) targetDesign).getListStorageTemplatePartitionSet().getByName(partList.getName());
                if (targetPartList == null)
                {
                    ListStorageTemplatePartitionOraclev10g newPartList = (ListStorageTemplatePartitionOraclev10g) ((StorageDesignOraclev10g) targetDesign).getListStorageTemplatePartitionSet().createListStorageTemplatePartition();
                    newPartList.setName(partList.getName());
                    newPartList.setRawObject(true);
                    newPartList.setSubPartitionOf(partition);
                    partition.getListPartitions().add(newPartList);
                }
                else
                {
                    targetPartList.setSubPartitionOf(partition);
                    partition.getListPartitions().add(targetPartList);
                }
            }


            //
            // Fill in Model Interface
            //
            partition.setValueList(this.getValueList());
            // The value list and position are copied as plain values. No lookup is done in the
            // target for them.
            partition.setPosition(this.getPosition());
            if (this.getTableSpace() != null)
            {
                // The tablespace is resolved by name. If it is missing, a raw tablespace holding
                // only the name is created and assigned.
                TableSpaceOraclev10g tableSpace = (TableSpaceOraclev10g) ((StorageDesignOraclev10g) targetDesign).getTableSpaceSet().getByName(this.getTableSpace().getName());
                if (tableSpace == null)
                {
                    TableSpaceOraclev10g newTableSpace = (TableSpaceOraclev10g) ((StorageDesignOraclev10g) targetDesign).getTableSpaceSet().createTableSpace();
                    newTableSpace.setName(this.getTableSpace().getName());
                    newTableSpace.setRawObject(true);
                    partition.setTableSpace(newTableSpace);
                }
                else
                {
                    partition.setTableSpace(tableSpace);
                }
            }
            partition.setLogging(this.getLogging());
            // The segment is resolved by name in the target's segment set. If it is missing, a raw
            // segment holding only the name is created.
            if (this.getSegment() != null)
            {
                SegmentOraclev10g segment = (SegmentOraclev10g) ((StorageDesignOraclev10g) targetDesign).getSegmentSet().getByName(this.getSegment().getName());
                if (segment == null)
                {
                    SegmentOraclev10g newSegment = (SegmentOraclev10g) ((StorageDesignOraclev10g) targetDesign).getSegmentSet().createSegment();
                    newSegment.setName(this.getSegment().getName());
                    newSegment.setRawObject(true);
                    partition.setSegment(newSegment);
                }
                else
                {
                    partition.setSegment(segment);
                }
            }

            partition.setDataSegmentCompression(this.getDataSegmentCompression());
            partition.setIOTCompress(this.getIOTCompress());
            // The IOT overflow segment is looked up in the same segment set as the main segment.
            // If both names match, they resolve to one target object.
            if (this.getIOTOverflowSegment() != null)
            {
                SegmentOraclev10g segment = (SegmentOraclev10g) ((StorageDesignOraclev10g) targetDesign).getSegmentSet().getByName(this.getIOTOverflowSegment().getName());
                if (segment == null)
                {
                    SegmentOraclev10g newSegment = (SegmentOraclev10g) ((StorageDesignOraclev10g) targetDesign).getSegmentSet().createSegment();
                    newSegment.setName(this.getIOTOverflowSegment().getName());
                    newSegment.setRawObject(true);
                    partition.setIOTOverflowSegment(newSegment);
                }
                else
                {
                    partition.setIOTOverflowSegment(segment);
                }
            }
            partition.setSubPartitionsQuantity(this.getSubPartitionsQuantity());
            // The subpartition tablespace set is passed as its string form and rebuilt on the
            // target from that string.
            partition.recreateSubPartitionsTSSet(this.getSubPartTSSet().toString());
            partition.setComment(this.getComment());

            // The non-raw flag is cleared last, after every field above has been set on the copy.
            partition.setRawObject(false);
        }
    }
}
