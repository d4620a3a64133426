/*
 * Models a table partition in a storage design. setPartitionList keeps listener registration,
 * table membership and subpartition mode in step with the owning partition list. copy reproduces
 * the partition in another design. It finds or creates the target partition by name, then resolves
 * each referenced object by name in the matching target set: the partition list, hash
 * subpartitions, LOB storages, list template subpartitions, tablespace, data segment and overflow
 * segment. When a referenced object is missing, a placeholder holding only the name is created and
 * marked raw, while the copied partition itself ends up marked not raw.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import java.util.Iterator;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.PartitionListOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.PartitionOracle;

public class PartitionOraclev10g extends PartitionOracle
{
    /**
     * Passes the storage design straight to the parent constructor.
     */
    public PartitionOraclev10g(StorageDesign storageDesign)
    {
        super(storageDesign);
    }

    /**
     * Has an empty body, so calling it on this type shows nothing and changes nothing.
     */
    public void showPropertyDialog()
    {

    }

    /**
     * Moves the partition from its old list to the given one and then sets the subpartition mode
     * from the list's subpartition type. Moving means swapping listener registration, firing a
     * change event and joining the new list's table. The mode step runs even when the list is
     * unchanged, so passing the same list again re-applies the mode. A null list detaches the
     * partition and leaves the mode as it was.
     */
    public void setPartitionList(PartitionListOracle partitionList)
    {
        if (this.partitionList != partitionList)
        {
            if (this.partitionList != null)
            {
                // Unregisters from the old list so that its events no longer reach this partition.
                this.partitionList.removeObjectListener(this);
            }
            this.partitionList = partitionList;
            // Fires only after the field holds the new list, so listeners see the new value.
            fireDataFieldChange();
            if (partitionList != null)
            {
                partitionList.addObjectListener(this);
                // A list with no table yet only gets the listener, and the partition is not added
                // to any table.
                if (partitionList.getTable() != null)
                {
                    partitionList.getTable().addObject(this);
                }
            }
        }
        if (partitionList != null)
        {
            // The match ignores case, so "hash" or "Hash" selects hash subpartitions. Any other
            // value, null included, falls through to disableSubPartitions, because
            // equalsIgnoreCase(null) returns false.
            if ("HASH".equalsIgnoreCase(partitionList.getSubpartitionType()))
            {
                enableSubPartitionsByHash();
            }
            else if ("LIST".equalsIgnoreCase(partitionList.getSubpartitionType()))
            {
                enableSubPartitionsByList();
            }
            else
            {
                disableSubPartitions();
            }
        }
    }

    /**
     * Expects targetDesign to be a StorageDesignOraclev10g; any other type fails at the first cast
     * with ClassCastException. Nothing is returned, because the effect is the state written into
     * the target design.
     */
    public void copy(StorageDesign targetDesign)
    {
        PartitionOraclev10g partition = null;  
        StorageObject stObject = (StorageObject)((StorageDesignOraclev10g) targetDesign).getPartitionSet().getByName(this.getName());
        if (stObject != null)
        {
            // If a same-named partition exists and this one is raw, partition stays null and the
            // whole copy is skipped, so the existing target partition is left untouched.
            if (!this.isRawObject())
            {
                partition = (PartitionOraclev10g)stObject;
            }
        }
        else
        {
            // The new partition's name is overwritten from the source just below.
            partition = (PartitionOraclev10g)((StorageDesignOraclev10g) targetDesign).getPartitionSet().createPartition();
        }

        if (partition != null)
        {
            partition.setName(this.getName());

            //partitionList, tableSpace, segment, IOTOverflowSegment
            if (this.getPartitionList() != null)
            {
                // The partition list is matched by name only. A missing list gets a raw
                // placeholder with just that name.
                PartitionListOraclev10g partList = (PartitionListOraclev10g)((StorageDesignOraclev10g) targetDesign).getPartitionListSet().getByName(this.getPartitionList().getName());                
                if (partList == null)
                {
                    PartitionListOraclev10g newPartList = (PartitionListOraclev10g)((StorageDesignOraclev10g) targetDesign).getPartitionListSet().createPartitionList();
                    newPartList.setName(this.getPartitionList().getName());
                    newPartList.setRawObject(true);
                    // Because partition is a PartitionOraclev10g, this runs the setPartitionList
                    // above. It registers the listener, adds the partition to the list's table and
                    // applies the list's subpartition type.
                    partition.setPartitionList(newPartList);
                }
                else
                {
                    partition.setPartitionList(partList);
                }
            }
    
            // Every element of getPartitions is cast to HashPartitionOraclev10g, so any other
            // element type throws here.
            Iterator it = this.getPartitions().iterator();
            while(it.hasNext())
            {
                HashPartitionOraclev10g hashPart = (HashPartitionOraclev10g)it.next();
                HashPartitionOraclev10g targetHashPart = (HashPartitionOraclev10g)((StorageDesignOraclev10g) targetDesign).getHashPartitionSet().getByName(hashPart.getName());
                if (targetHashPart == null)
                {
                    HashPartitionOraclev10g newHashPart = (HashPartitionOraclev10g)((StorageDesignOraclev10g) targetDesign).getHashPartitionSet().createHashPartition();
                    newHashPart.setName(hashPart.getName());
                    newHashPart.setRawObject(true);
                    // Both the back-reference and the collection entry are set, so the parent link
                    // and the child list agree.
                    newHashPart.setSubPartitionOf(partition);
                    partition.getPartitions().add(newHashPart);
                }
                else
                {
                    targetHashPart.setSubPartitionOf(partition);
                    partition.getPartitions().add(targetHashPart);
                }
            }
            
            // LOB storages follow the same find-or-placeholder pattern, linked back with
            // setPartition instead of setSubPartitionOf.
            it = this.getLobs().iterator();
            while (it.hasNext())
            {
                LobStorageOraclev10g lobStorage = (LobStorageOraclev10g)it.next();
                LobStorageOraclev10g targetLobStorage = (LobStorageOraclev10g)((StorageDesignOraclev10g) targetDesign).getLobStorageSet().getByName(lobStorage.getName());
                if (targetLobStorage == null)
                {
                    LobStorageOraclev10g newLobStorage = (LobStorageOraclev10g)((StorageDesignOraclev10g) targetDesign).getLobStorageSet().createLobStorage();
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
    
            // List template subpartitions follow the same pattern, with each one's parent set to
            // the copied partition.
            it = this.getListPartitions().iterator();
            while (it.hasNext())
            {
                ListStorageTemplatePartitionOraclev10g partList = (ListStorageTemplatePartitionOraclev10g)it.next();
                ListStorageTemplatePartitionOraclev10g targetPartList = (ListStorageTemplatePartitionOraclev10g)((StorageDesignOraclev10g) targetDesign).getListStorageTemplatePartitionSet().getByName(partList.getName());
                if (targetPartList == null)
                {
                    ListStorageTemplatePartitionOraclev10g newPartList = (ListStorageTemplatePartitionOraclev10g)((StorageDesignOraclev10g) targetDesign).getListStorageTemplatePartitionSet().createListStorageTemplatePartition();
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

            // Value list, position, logging and the compression flags are plain values and are set
            // directly, with no lookup.
            partition.setValueList(this.getValueList());
            partition.setPosition(this.getPosition());
            // Without a source tablespace, the target partition keeps whatever tablespace it
            // already had.
            if (this.getTableSpace() != null)
            {
                TableSpaceOraclev10g tableSpace = (TableSpaceOraclev10g)((StorageDesignOraclev10g) targetDesign).getTableSpaceSet().getByName(this.getTableSpace().getName());
                if (tableSpace == null)
                {
                    TableSpaceOraclev10g newTableSpace = (TableSpaceOraclev10g)((StorageDesignOraclev10g) targetDesign).getTableSpaceSet().createTableSpace();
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

            if (this.getSegment() != null)
            {
                // The data segment and the overflow segment below are both looked up in the same
                // target segment set, so two sources with the same segment name map to one target
                // segment.
                SegmentOraclev10g segment = (SegmentOraclev10g)((StorageDesignOraclev10g) targetDesign).getSegmentSet().getByName(this.getSegment().getName());
                if (segment == null)
                {
                    SegmentOraclev10g newSegment = (SegmentOraclev10g)((StorageDesignOraclev10g) targetDesign).getSegmentSet().createSegment();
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

            if (this.getIOTOverflowSegment() != null)
            {
                SegmentOraclev10g segment = (SegmentOraclev10g)((StorageDesignOraclev10g) targetDesign).getSegmentSet().getByName(this.getIOTOverflowSegment().getName());
                if (segment == null)
                {
                    SegmentOraclev10g newSegment = (SegmentOraclev10g)((StorageDesignOraclev10g) targetDesign).getSegmentSet().createSegment();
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
            // The subpartition tablespace set is carried as its toString form and rebuilt in the
            // target by recreateSubPartitionsTSSet.
            partition.recreateSubPartitionsTSSet(this.getSubPartTSSet().toString());
            partition.setComment(this.getComment());
            // Clearing the raw flag last marks the target as fully copied rather than a
            // placeholder.
            partition.setRawObject(false);
        }
    }  
}
