/*
 * Holds Oracle 10g storage settings for one relational index and keeps its partition list in step
 * with the design's global range and hash partition sets. The partitioning mode set through
 * setIndexPartitioned decides whether partitions may exist at all. setIndexGlobalPartitionsList
 * then picks which design set feeds the partitions and pulls in the members whose partition list
 * is this proxy's list. The two changed callbacks keep that membership current as partitions are
 * added, removed or reassigned, since the proxy listens on the hash partition set and on each
 * partition it meets. copy replays every setting onto the same-named index proxy of another
 * design, creating raw placeholders for referenced objects the target lacks.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.dbtools.crest.jsmodel.ModelObjectSet;
import oracle.dbtools.crest.jsmodel.ModelObjectSetEvent;
import oracle.dbtools.crest.jsmodel.ObjectChangeEvent;
import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.relational.Index;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObjectSet;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ConstantsOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.IndexGlobalPartitionOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.IndexGlobalPartitionSetOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.IndexGlobalPartitionsListOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.IndexHashPartitionSetOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.IndexProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.util.propertymap.PropertyWrapper;

public class IndexProxyOraclev10g extends IndexProxyOracle{
    
    //Partitioning
    private static final String[] PARTITIONED =  {"NON_PARTITIONED", "LOCAL", "GLOBAL BY RANGE", "GLOBAL HASH PARTITIONED BY QUANTITY", "GLOBAL HASH PARTITIONED BY LIST"};
    /**
     * Lookup set built on first use from PARTITIONED and shared by all instances. It matches exact
     * strings, so a value that differs from a choice only in case fails checkPartitionedChoices.
     */
    private static Set partitionedSet = null;
    
    //Domain
    private String invisible = "NO";
    /**
     * Like invisible, a yes/no flag whose setter keeps the old value when
     * ConstantsOracle.checkYesNo rejects the new one.
     */
    private String nonLeaf = "NO";    
    /**
     * Default batch size. setBatchSize stores any int with no range check.
     */
    private int batchSize = 1000;
    /**
     * Null until set. copy maps it to the target's tablespace of the same name, or clears the
     * target's value when this is null.
     */
    private TableSpaceOracle workTablespace = null;
    
	public IndexProxyOraclev10g(Index index, StorageDesign storageDesign){
    	super(index, storageDesign);
    }
    
    /**
     * Create proxy empty.
     */
    public IndexProxyOraclev10g(Design design, String id, String name, StorageDesign storageDesign) {
        super(design, id, name, storageDesign);
    }
    
    /**
     * Besides the base setup, subscribes to the design's hash partition set so that
     * changed(ModelObjectSet, ...) sees hash partitions being added or removed. The cast requires
     * a 10g storage design.
     */
    protected void initPartitions(StorageDesignOracle storageDesign){
        super.initPartitions(storageDesign);
        ((StorageDesignOraclev10g)storageDesign).getIndexHashPartitionSet().addSetListener(this);
    }
    

    // Get the partition choices
    static public String[] getPartitionedChoices() {
        return PARTITIONED;
    }
    
    /**
     * A value outside PARTITIONED is ignored and no event fires. Switching to a different mode
     * (case ignored) drops the current partitions. For example, going from GLOBAL BY RANGE to
     * LOCAL clears them and forbids new ones, while going from GLOBAL BY RANGE to GLOBAL HASH
     * PARTITIONED BY LIST clears them but allows new ones to be created.
     */
    public void setIndexPartitioned(String partitioned) {
        if (checkPartitionedChoices(partitioned)) {
            if (!this.partitioned.equalsIgnoreCase(partitioned)) {
                partitions.removeAll();
            }
            this.partitioned = partitioned;
            // Only range and list-hash modes may hold partitions. Any other mode forbids creation
            // and empties the list even when the mode did not change.
            if (partitioned.equalsIgnoreCase(PARTITIONED[2]) || partitioned.equalsIgnoreCase(PARTITIONED[4])) {
                partitions.setForbiddenCreateElement(false);
            } else {
                partitions.setForbiddenCreateElement(true);
                partitions.removeAll();
            }
            fireDataFieldChange();
        }
    }    

    private boolean checkPartitionedChoices(String value) {
        if (partitionedSet == null) {
            partitionedSet = new HashSet();
            partitionedSet.addAll(Arrays.asList(getPartitionedChoices()));
        }
        return partitionedSet.contains(value);
    }
    
    
    public void showPropertyDialog(){
    }

    /**
     * Observe modification of objects referenced by this object.
     * @param object modified
     * @param event containing changes
     */
    public void changed(StorageObject object, ObjectChangeEvent event) {
        // A partition's list assignment has changed. If it now points at this proxy's list
        // (compared by identity), it is re-parented and added. Otherwise it is removed from this
        // proxy's partitions.
        if (event.getAffected() instanceof IndexGlobalPartitionOracle) {
            IndexGlobalPartitionOracle igp = (IndexGlobalPartitionOracle) event.getAffected();
            if (igp.getIndexGlobalPartList() != null 
                    && igp.getIndexGlobalPartList() == getIndexGlobalPartitionsList()) {
                igp.setParent(partitions);
                partitions.add(igp);
            } 
            else {
                partitions.remove(igp);
            }
        }
        else if (event.getAffected() instanceof IndexHashPartitionOraclev10g) {
            // Hash partitions get the same treatment as global range partitions.
            IndexHashPartitionOraclev10g ihp = (IndexHashPartitionOraclev10g) event.getAffected();
            if (ihp.getIndexGlobalPartList() != null 
                    && ihp.getIndexGlobalPartList() == getIndexGlobalPartitionsList()) {
                ihp.setParent(partitions);
                partitions.add(ihp);
            } 
            else {
                partitions.remove(ihp);
            }
            
        }                    
    }    
    
    /**
     * Observe the sets referenced by this object.
     * @param set modified
     * @param event containing changes
     */
    public void changed(ModelObjectSet set, ModelObjectSetEvent event) {
        // type 1: element added
        if(event.isType(1)) 
        {
            // On addition, a matching partition is registered and added only if it is not yet
            // present, so a repeated add event does not list it twice.
            if (event.getAffected() instanceof IndexGlobalPartitionOracle) {
                IndexGlobalPartitionOracle igp = (IndexGlobalPartitionOracle) event.getAffected();
                if (igp.getIndexGlobalPartList() != null 
                        && igp.getIndexGlobalPartList() == getIndexGlobalPartitionsList()) {
                    if (!partitions.contains(igp)) {
                        igp.addObjectListener(this);
                        igp.setParent(partitions);
                        partitions.add(igp);
                    }
                } 
                else {
                    // A partition that belongs to another list is still listened to. If it is
                    // later reassigned to this list, changed(StorageObject, ...) adds it then.
                    igp.addObjectListener(this);
                    partitions.remove(igp);
                }
            }
            else if (event.getAffected() instanceof IndexHashPartitionOraclev10g) {
                IndexHashPartitionOraclev10g ihp = (IndexHashPartitionOraclev10g) event.getAffected();
                if (ihp.getIndexGlobalPartList() != null 
                        && ihp.getIndexGlobalPartList() == getIndexGlobalPartitionsList()) {
                    if (!partitions.contains(ihp)) {
                        ihp.addObjectListener(this);
                        ihp.setParent(partitions);
                        partitions.add(ihp);
                    }
                } 
                else {
                    ihp.addObjectListener(this);
                    partitions.remove(ihp);
                }
            }            
        }
        // type 0: element removed
        else if (event.isType(0)){
            // When a partition leaves the design, it leaves this proxy and stops notifying it.
            if (event.getAffected() instanceof IndexGlobalPartitionOracle) {                
                IndexGlobalPartitionOracle igp = (IndexGlobalPartitionOracle) event.getAffected();
                partitions.remove(igp);
                igp.removeObjectListener(this);
                
            }
            else if (event.getAffected() instanceof IndexHashPartitionOraclev10g) {                
                IndexHashPartitionOraclev10g igp = (IndexHashPartitionOraclev10g) event.getAffected();
                partitions.remove(igp);
                igp.removeObjectListener(this);
                
            }
        }
    }    

    /**
     * If a different list was set before, the partitions are first emptied and creation is
     * forbidden. A non-null list is stored, pointed back at this proxy and made the logical parent
     * of the partitions. The mode then picks the source set: range uses the global partition set,
     * list-hash uses the hash partition set, and any other mode leaves the partitions empty and
     * forbidden. A null argument leaves the field as it was. An event fires in every case.
     */
    public void setIndexGlobalPartitionsList(IndexGlobalPartitionsListOracle indexGlobalPartList) {
        // The comparison is by identity, so setting the same list again keeps the current
        // partitions.
        if (this.indexGlobalPartList != null && this.indexGlobalPartList != indexGlobalPartList) {
            partitions.removeAll();
            partitions.setForbiddenCreateElement(true);
        }

        if (indexGlobalPartList != null) {
            this.indexGlobalPartList = indexGlobalPartList;
            this.indexGlobalPartList.setIndex(this);
            partitions.setForbiddenCreateElement(false);
            partitions.setLogicalParent(indexGlobalPartList);
            // The mode is read through the list's index after setIndex above has assigned it. copy
            // sets the mode before calling here so that the right branch is taken.
            IndexProxyOracle indexProxy = (IndexProxyOracle) indexGlobalPartList.getIndex();
            String indexPartitioned = indexProxy.getIndexPartitioned();

            if (indexPartitioned.equalsIgnoreCase(PARTITIONED[2])) {
                IndexGlobalPartitionSetOracle partitionSet = ((StorageDesignOraclev10g)getStorageDesign()).getIndexGlobalPartitionSet();
                partitions.setStorageObjectSet(partitionSet);
                // addIGPFromDesign scans the whole design set and keeps the members whose list is
                // this proxy's list.
                addIGPFromDesign(partitionSet);
            }
            else if(indexPartitioned.equalsIgnoreCase(PARTITIONED[4])){
                IndexHashPartitionSetOracle partitionSet = ((StorageDesignOraclev10g)getStorageDesign()).getIndexHashPartitionSet();
                partitions.setStorageObjectSet(partitionSet);
                addIndexHashPartitionFromDesign(partitionSet);
            }
            else {
                partitions.removeAll();
                partitions.setForbiddenCreateElement(true);
            }
        }
        fireDataFieldChange();
    }
    
    /**
     * Add partitions associated with this index from the design.
     * @param set all partitions of the design.
     */
    protected void addIndexHashPartitionFromDesign(StorageObjectSet set) {
        // Every element is cast to IndexHashPartitionOraclev10g, so the set passed in must hold
        // only hash partitions. Each element gets this proxy as listener whether or not it
        // matches, so a later reassignment is observed. Matching elements are re-parented and
        // added, and the others are removed.
        Iterator it = set.iterator();
        while (it.hasNext()) {
            IndexHashPartitionOraclev10g ihp = (IndexHashPartitionOraclev10g) it.next();
            ihp.addObjectListener(this);
            if (ihp.getIndexGlobalPartList() != null
                    && ihp.getIndexGlobalPartList() == getIndexGlobalPartitionsList()) {
                ihp.setParent(partitions);
                partitions.add(ihp);
            }
            else {
                partitions.remove(ihp);
            }
        }
    }
    
    public String getInvisible() {
        return invisible;
    }

    public void setInvisible(String invisible) {
        if(ConstantsOracle.checkYesNo(invisible))
            this.invisible = invisible;
    }

    /**
     * The layer type, geodetic flag and dimension count are read from the relational index, not
     * stored on the proxy.
     */
    public String getLayerType() {
        return getIndex().getLayerType();
    }

    public String getGeodetic() {
        return getIndex().getGeodetic();
    }

    /**
     * The dimension count is returned as text, so 2 becomes "2".
     */
    public String getDimensionsNumber() {
        return String.valueOf(getIndex().getDimensionsNumber());
    }
    
    public int getBatchSize() {
        return batchSize;
    }

    public void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    public TableSpaceOracle getWorkTablespace() {
        return workTablespace;
    }

    public void setWorkTablespace(TableSpaceOracle workTablespace) {
        this.workTablespace = workTablespace;
    }

    public String getNonLeaf() {
        return nonLeaf;
    }

    public void setNonLeaf(String nonLeaf) {
        if (ConstantsOracle.checkYesNo(nonLeaf)) 
            this.nonLeaf = nonLeaf;
    }

    /**
     * The list is built once and cached. The Invisible property is added only if the storage
     * design is an 11g design at the first call, and later calls return the same list.
     */
    public List getPropertyWrapperList() {
        if (propertyWrapperList == null) {
            propertyWrapperList = super.getPropertyWrapperList();
            if(getStorageDesign() instanceof StorageDesignOraclev11g){
                propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("IndexPropertyDialogOracle.Invisible"), this, 
                "getInvisible", "setInvisible", String.class));
            }
        }
        return propertyWrapperList;
    } 
    
    /**
     * Copies settings onto the proxy of the same-named index in targetDesign. Nothing is copied if
     * the target holds no index of that name, that proxy is missing or this proxy is raw.
     */
    public void copy(StorageDesign targetDesign){
        IndexProxyOraclev10g indexProxy = null;
        // The target index is found by this object's name among the target's global indexes. Its
        // proxy is then found by that index's object ID, and a missing index gives a null proxy.
        Index index = (Index)targetDesign.getPhysicalDesign().getTableSet().getGlobalIndexSet().getByName(getObject().getName());
        StorageObject storageObject = index == null ? null : ((StorageDesignOraclev10g)targetDesign).getIndexProxySet().getProxy(index.getObjectID());
    
        // A raw source proxy leaves indexProxy null, so copy changes nothing in that case.
        if(storageObject != null && !this.isRawObject()) { 
            indexProxy = (IndexProxyOraclev10g)(storageObject);
        }
    
        // Everything below writes to the target proxy while reading the getters of this source
        // proxy.
        if(indexProxy != null) {
            indexProxy.setName(getName());
            
            // The mode is set before the partition list because setIndexGlobalPartitionsList
            // chooses its partition set from the mode. Without this, the list would be linked with
            // partitions forbidden.
            indexProxy.setIndexPartitioned(getIndexPartitioned());
            
            // The partition list is matched by name in the target. A missing one is created as a
            // raw placeholder and tied to the target proxy.
            if(getIndexGlobalPartitionsList() != null) {
                IndexGlobalPartitionsListOraclev10g indexList = 
                    (IndexGlobalPartitionsListOraclev10g)((StorageDesignOraclev10g)targetDesign).getIndexGlobalPartitionsListSet().getByName(getIndexGlobalPartitionsList().getName()); 
                if(indexList == null) {
                    IndexGlobalPartitionsListOraclev10g newIndexList = 
                        (IndexGlobalPartitionsListOraclev10g)((StorageDesignOraclev10g)targetDesign).getIndexGlobalPartitionsListSet().createIndexGlobalPartitionsList();
                    newIndexList.setName(getIndexGlobalPartitionsList().getName());
                    newIndexList.setRawObject(true);
                    newIndexList.setIndex(indexProxy);
                    indexProxy.setIndexGlobalPartitionsList(newIndexList);
                }
                else {
                    indexList.setIndex(indexProxy);
                    indexProxy.setIndexGlobalPartitionsList(indexList);
                }                  
            }
        
            // Iterates this proxy's partitions. Each one's target counterpart, matched by name or
            // newly created as raw, is linked to the target proxy's partition list.
            Iterator it = partitions.iterator();
            while(it.hasNext()) {
                Object part = it.next();
                // In global hash by list mode the partitions are hash partitions.
                if(part instanceof IndexHashPartitionOraclev10g) {
                    String name = ((IndexHashPartitionOraclev10g)part).getName();
                    IndexHashPartitionOraclev10g targetHashPart = 
                        (IndexHashPartitionOraclev10g)((StorageDesignOraclev10g)targetDesign).getIndexHashPartitionSet().getByName(name);
                    if(targetHashPart == null) {
                        targetHashPart = (IndexHashPartitionOraclev10g)((StorageDesignOraclev10g)targetDesign).getIndexHashPartitionSet().createIndexHashPartition();
                        targetHashPart.setName(name);
                        targetHashPart.setRawObject(true);
                    }
                    // After relinking, the whole target hash set is scanned again so that the
                    // target proxy picks up the partition. This scan repeats for each source
                    // partition.
                    targetHashPart.setIndexGlobalPartList(indexProxy.getIndexGlobalPartitionsList());
                    indexProxy.addIndexHashPartitionFromDesign(((StorageDesignOraclev10g)targetDesign).getIndexHashPartitionSet());
                    continue;
                }
                // Any partition that is not a hash partition is treated as a global range
                // partition, so any other type would fail this cast.
                IndexGlobalPartitionOraclev10g indexPart = (IndexGlobalPartitionOraclev10g)part;
                IndexGlobalPartitionOraclev10g targetIndexPart = 
                    (IndexGlobalPartitionOraclev10g)((StorageDesignOraclev10g)targetDesign).getIndexGlobalPartitionSet().getByName(indexPart.getName()); 
                // A missing range partition is created raw under the source name. Both branches
                // then link it and rescan the target's global partition set.
                if(targetIndexPart == null){
                    IndexGlobalPartitionOraclev10g newIndexPart = 
                        (IndexGlobalPartitionOraclev10g)((StorageDesignOraclev10g)targetDesign).getIndexGlobalPartitionSet().createIndexGlobalPartition();
                    newIndexPart.setName(indexPart.getName());
                    newIndexPart.setRawObject(true);
                    newIndexPart.setIndexGlobalPartList(indexProxy.getIndexGlobalPartitionsList());
                    indexProxy.addIGPFromDesign(((StorageDesignOraclev10g)targetDesign).getIndexGlobalPartitionSet());
                }
                else{
                    targetIndexPart.setIndexGlobalPartList(indexProxy.getIndexGlobalPartitionsList());
                    indexProxy.addIGPFromDesign(((StorageDesignOraclev10g)targetDesign).getIndexGlobalPartitionSet());
                }
            }
            
            // The user, tablespace, segment and work tablespace follow one pattern: reuse the
            // target object with the same name, or create a raw one with that name.
            if(getUser() != null) {
                UserOraclev10g idxUser = (UserOraclev10g)((StorageDesignOraclev10g)targetDesign).getUserSet().getByName(getUser().getName());
                if(idxUser == null) {
                    UserOraclev10g newIdxUser = (UserOraclev10g)((StorageDesignOraclev10g)targetDesign).getUserSet().createUser();                
                    newIdxUser.setName(getUser().getName());
                    newIdxUser.setRawObject(true);
                    indexProxy.setUser(newIdxUser);
                }
                else {
                    indexProxy.setUser(idxUser);
                }
            }
            
          indexProxy.setBitmapIndex(getBitmapIndex());
            
          // Runs after the partitions were linked. The choice was already set above, so this clears
          // the partitions collected above only when it is neither range nor list-hash.
          indexProxy.setIndexPartitioned(getIndexPartitioned());
            
            if(getTableSpace() != null) {
                TableSpaceOraclev10g idxTblSpace = (TableSpaceOraclev10g)((StorageDesignOraclev10g)targetDesign).getTableSpaceSet().getByName(getTableSpace().getName());
                if(idxTblSpace == null) {
                    TableSpaceOraclev10g newTableSpace = (TableSpaceOraclev10g)((StorageDesignOraclev10g)targetDesign).getTableSpaceSet().createTableSpace();                
                    newTableSpace.setName(getTableSpace().getName());
                    newTableSpace.setRawObject(true);
                    indexProxy.setTableSpace(newTableSpace);
                }
                else {
                    indexProxy.setTableSpace(idxTblSpace);
                }
            }
            
          indexProxy.setLogging(getLogging());
            
            if(getSegment() != null) {
                SegmentOraclev10g idxSegment = (SegmentOraclev10g)((StorageDesignOraclev10g)targetDesign).getSegmentSet().getByName(getSegment().getName());
                if(idxSegment == null) {
                    SegmentOraclev10g newSegment = (SegmentOraclev10g)((StorageDesignOraclev10g)targetDesign).getSegmentSet().createSegment();                
                    newSegment.setName(getSegment().getName());     
                    newSegment.setRawObject(true);
                    indexProxy.setSegment(newSegment);
                }
                else {
                    indexProxy.setSegment(idxSegment);
                }
            }
            
           indexProxy.setCompress(getCompress());
            
           indexProxy.setParallel(getParallel());
            
           indexProxy.setDegree(getDegree());
            
           indexProxy.setSortedRows(getSortedRows());
            
           indexProxy.setComputeStatistics(getComputeStatistics());
              
           indexProxy.setOnline(getOnline());
            
           // Copied whether or not the target is an 11g design. setInvisible still refuses values
           // that checkYesNo rejects.
           indexProxy.setInvisible(getInvisible());
            
           indexProxy.setBatchSize(getBatchSize());
            
            if(getWorkTablespace() != null) {
                TableSpaceOraclev10g workTblSpace = (TableSpaceOraclev10g)((StorageDesignOraclev10g)targetDesign).getTableSpaceSet().getByName(getWorkTablespace().getName());
                if(workTblSpace == null) {
                    TableSpaceOraclev10g newWorkTableSpace = (TableSpaceOraclev10g)((StorageDesignOraclev10g)targetDesign).getTableSpaceSet().createTableSpace();
                    newWorkTableSpace.setName(getWorkTablespace().getName());
                    newWorkTableSpace.setRawObject(true);
                    indexProxy.setWorkTablespace(newWorkTableSpace);
                }
                else {
                    indexProxy.setWorkTablespace(workTblSpace);
                }
            }
            else {
                // With no work tablespace in the source, the target's value is cleared rather than
                // kept.
                indexProxy.setWorkTablespace(null);
            }
            
           indexProxy.setNonLeaf(getNonLeaf());
           
            // Marks the target proxy as no longer raw, so a later copy that uses it as the source
            // is not skipped.
            indexProxy.setRawObject(false);
        }
    }    
}
