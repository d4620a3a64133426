/*
 * Holds Oracle storage settings for one relational index: partitioning mode, invisibility,
 * non-leaf flag, batch size and work tablespace. Its `partitions` collection is kept in step with
 * the design-wide global and hash partition sets by listening both to those sets and to each
 * partition. A partition belongs here only while its list is the very same object as this proxy's
 * global partitions list. setIndexPartitioned and setIndexGlobalPartitionsList decide whether
 * partitions may be created and which design set backs them. copy pushes these settings onto the
 * matching proxy in another storage design, creating raw placeholders for any tablespaces, users,
 * segments, lists and partitions that are missing there.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.dbtools.crest.model.ModelObjectSet;
import oracle.dbtools.crest.model.ModelObjectSetEvent;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectSet;
import oracle.dbtools.crest.model.design.storage.oracle.ConstantsOracle;
import oracle.dbtools.crest.model.design.storage.oracle.IndexGlobalPartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.IndexGlobalPartitionSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.IndexGlobalPartitionsListOracle;
import oracle.dbtools.crest.model.design.storage.oracle.IndexHashPartitionSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.IndexProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.util.propertymap.PropertyWrapper;

/**
 * Oracle 10g storage proxy for a relational index.
 */
public class IndexProxyOraclev10g extends IndexProxyOracle {
    
    /**
     * The five partitioning modes in a fixed order, which other code reads by index: 0
     * non-partitioned, 1 local, 2 global range, 3 global hash by quantity, 4 global hash by list.
     * Only indexes 2 and 4 let partitions be created on this proxy.
     */
    private final static String[] PARTITIONED = new String[] { "NON_PARTITIONED", "LOCAL",
            "GLOBAL BY RANGE", "GLOBAL HASH PARTITIONED BY QUANTITY",
            "GLOBAL HASH PARTITIONED BY LIST" };
    /**
     * Built lazily from PARTITIONED on the first validation and shared by every instance. Lookups
     * in it match exact case, while later mode comparisons ignore case.
     */
    private static Set partitionedSet = null;


    /**
     * Defaults to "NO" and changes only through setInvisible, which drops any value
     * ConstantsOracle.checkYesNo rejects.
     */
    private String invisible = "NO";

	/*- 10g -*/
	private String nonLeaf = "NO";
	/**
	 * Defaults to 1000. The setter stores any int, including zero or negative values, unchecked.
	 */
	private int batchSize = 1000;
    /**
     * Null means no work tablespace. copy resolves it by name in the target's tablespace set.
     */
    private TableSpaceOracle workTablespace = null;

    /**
     * Builds the proxy for an existing relational index. The superclass does the setup.
     */
    public IndexProxyOraclev10g(Index designIndex,
            StorageDesign storageDesign) {
        super(designIndex, storageDesign);       
    }

    /**
     * Builds the proxy from a name and long name within a design, not from an index object.
     */
    public IndexProxyOraclev10g(Design design, String name,
            String longName, StorageDesign storageDesign) {
        super(design, name, longName, storageDesign);
    }
    
    /**
     * After the superclass wiring, also subscribes to the design's hash partition set, so that
     * hash partitions being added or removed reach changed(ModelObjectSet, ...). The cast requires
     * a StorageDesignOraclev10g.
     */
    protected void initPartitions(StorageDesignOracle storageDesign) {
        super.initPartitions(storageDesign);
        ((StorageDesignOraclev10g)storageDesign).getIndexHashPartitionSet().addSetListener(this);        
    }
    
    /**
     * Returns the mode strings in the order that setIndexPartitioned and
     * setIndexGlobalPartitionsList index into.
     */
    public static String[] getPartitionedChoices() {
        return PARTITIONED;
    }
    
    /**
     * A string outside PARTITIONED is ignored with no event. Any change of mode empties the
     * partitions. For example, switching "LOCAL" to "GLOBAL BY RANGE" clears them and then allows
     * creation. Setting "LOCAL" again clears them even though the mode is unchanged. A change
     * event fires on every accepted value.
     */
    public void setIndexPartitioned(String partitionedStr) {
        if (checkPartitionedChoices(partitionedStr)) {
            // The comparison ignores case, so "global by range" against "GLOBAL BY RANGE" keeps
            // the partitions. That string would still fail checkPartitionedChoices first, though.
            // `partitioned` must already be non-null.
            if (!this.partitioned.equalsIgnoreCase(partitionedStr)) {
                this.partitions.removeAll();
            }
            this.partitioned = partitionedStr;
            // Only global range (index 2) and global hash by list (index 4) allow partitions to be
            // created explicitly.
            if (partitionedStr.equalsIgnoreCase(PARTITIONED[2])
                    || partitionedStr.equalsIgnoreCase(PARTITIONED[4]))
                this.partitions.setForbiddenCreateElement(false);
            else {
                // Every other mode forbids creation and empties the collection, whether or not the
                // mode changed.
                this.partitions.setForbiddenCreateElement(true);
                this.partitions.removeAll();
            }
            fireDataFieldChange();
        }     
    }
    
    /**
     * Fills the shared set on the first call, then tests membership with exact-case equality.
     */
    private boolean checkPartitionedChoices(String partitionedStr) {
        if (partitionedSet == null) {
            partitionedSet = new HashSet();
            partitionedSet.addAll(Arrays
                    .asList(getPartitionedChoices()));
        }
        return partitionedSet.contains(partitionedStr);
    }

    /**
     * Intentionally empty: this proxy opens no property dialog of its own.
     */
    public void showPropertyDialog() {
    }

    /**
     * Runs when a partition this proxy listens to changes. It re-decides ownership by comparing
     * identity: if the partition's list is this proxy's list, the partition is re-parented and
     * added, otherwise it is removed. A partition whose list is null is always removed, even when
     * this proxy also has no list.
     */
    public void changed(StorageObject changed, ObjectChangeEvent event) {
        // Global partitions are tested first. The hash branch runs only for objects that are not
        // global partitions.
        if (event.getAffected() instanceof IndexGlobalPartitionOracle) {
            IndexGlobalPartitionOracle igp = (IndexGlobalPartitionOracle) event
                    .getAffected();
            if ((igp.getIndexGlobalPartList() != null)
                    && (igp.getIndexGlobalPartList() == this
                            .getIndexGlobalPartitionsList())) {
                // The parent is set to the partitions collection before the add, so the partition
                // is linked to that collection when it joins.
                igp.setParent(this.partitions);
                this.partitions.add(igp);
            } else {
                this.partitions.remove(igp);
            }
        } else if (event.getAffected() instanceof IndexHashPartitionOraclev10g) {
            IndexHashPartitionOraclev10g ihp = (IndexHashPartitionOraclev10g) event
                    .getAffected();
            if ((ihp.getIndexGlobalPartList() != null)
                    && (ihp.getIndexGlobalPartList() == this
                            .getIndexGlobalPartitionsList())) {
                ihp.setParent(this.partitions);
                this.partitions.add(ihp);
            } else {
                this.partitions.remove(ihp);
            }
        }
        
    }
    
    /**
     * Handles set-level events from the global and hash partition sets. On an add (type 1), a
     * partition is adopted only if its list is this proxy's list and it is not already present. On
     * a remove (type 0), it is dropped and the listener is detached. Other event types do nothing.
     */
    public void changed(ModelObjectSet changed, ModelObjectSetEvent event) {
        // type 1: element added, type 0: element removed
        if (event.isType(1)) {
            if (event.getAffected() instanceof IndexGlobalPartitionOracle) {
                IndexGlobalPartitionOracle igp = (IndexGlobalPartitionOracle) event
                        .getAffected();
                if ((igp.getIndexGlobalPartList() != null)
                        && (igp.getIndexGlobalPartList() == this
                                .getIndexGlobalPartitionsList())) {
                    // The contains check stops a partition that is already present from being
                    // listened to and added a second time.
                    if (!this.partitions.contains(igp)) {
                        igp.addObjectListener(this);
                        igp.setParent(this.partitions);
                        this.partitions.add(igp);
                    }
                } else {
                    // Foreign partitions are listened to as well. If one is later pointed at this
                    // proxy's list, changed(StorageObject, ...) adopts it.
                    igp.addObjectListener(this);
                    this.partitions.remove(igp);
                }
            } else if (event.getAffected() instanceof IndexHashPartitionOraclev10g) {
                IndexHashPartitionOraclev10g ihp = (IndexHashPartitionOraclev10g) event
                        .getAffected();
                if ((ihp.getIndexGlobalPartList() != null)
                        && (ihp.getIndexGlobalPartList() == this
                                .getIndexGlobalPartitionsList())) {
                    if (!this.partitions.contains(ihp)) {
                        ihp.addObjectListener(this);
                        ihp.setParent(this.partitions);
                        this.partitions.add(ihp);
                    }
                } else {
                    ihp.addObjectListener(this);
                    this.partitions.remove(ihp);
                }
            }
        } else if (event.isType(0)) {
            if (event.getAffected() instanceof IndexGlobalPartitionOracle) {
                IndexGlobalPartitionOracle igp = (IndexGlobalPartitionOracle) event
                        .getAffected();
                // Removal happens before the listener is detached. Removing a partition this proxy
                // never held is still attempted.
                this.partitions.remove(igp);
                igp.removeObjectListener(this);
            } else if (event.getAffected() instanceof IndexHashPartitionOraclev10g) {
                IndexHashPartitionOraclev10g igp = (IndexHashPartitionOraclev10g) event
                        .getAffected();
                this.partitions.remove(igp);
                igp.removeObjectListener(this);
            }
        }
        
    }

    /**
     * Attaches a global partitions list and reloads the partitions from the design set that
     * matches the current mode. Moving from one list to another empties the collection first. A
     * null argument leaves the stored list as it is, but empties and locks the partitions if a
     * list was already set. A change event fires in every case.
     */
    public void setIndexGlobalPartitionsList(
            IndexGlobalPartitionsListOracle indexGlobalPartList) {
        if ((this.indexGlobalPartList != null)
                && (this.indexGlobalPartList != indexGlobalPartList)) {
            this.partitions.removeAll();
            this.partitions.setForbiddenCreateElement(true);
        }
        if (indexGlobalPartList != null) {
            this.indexGlobalPartList = indexGlobalPartList;
            // Links the list back to this proxy before the mode is read through it below.
            this.indexGlobalPartList.setIndex(this);
            this.partitions.setForbiddenCreateElement(false);
            this.partitions.setLogicalParent(indexGlobalPartList);
            // Reads the mode from the proxy the list reports as its index, which was just set to
            // this proxy. The mode must therefore be set before this call, and copy follows that
            // order.
            String idxParted = ((IndexProxyOracle) indexGlobalPartList
                    .getIndex()).getIndexPartitioned();
            // Global range is backed by the design's global partition set and global hash by list
            // by its hash partition set. Each branch then scans its whole set to adopt the members
            // that belong to this list. Any other mode empties and locks the partitions, while the
            // list stays attached.
            if (idxParted.equalsIgnoreCase(PARTITIONED[2])) {
                IndexGlobalPartitionSetOracle partitionSet = ((StorageDesignOraclev10g) 
                        this.getStorageDesign()).getIndexGlobalPartitionSet();
                this.partitions.setStorageObjectSet(partitionSet);
                addIGPFromDesign(partitionSet);
            } else if (idxParted.equalsIgnoreCase(PARTITIONED[4])) {
                IndexHashPartitionSetOracle partitionSet = ((StorageDesignOraclev10g) 
                        this.getStorageDesign()).getIndexHashPartitionSet();
                this.partitions.setStorageObjectSet(partitionSet);               
                addIndexHashPartitionFromDesign(partitionSet);
            } else {
                this.partitions.removeAll();
                this.partitions.setForbiddenCreateElement(true);
            }
        }
        fireDataFieldChange();
        
    }

    /**
     * Scans the whole set and subscribes to every hash partition. It adopts those whose list is
     * this proxy's list and removes the rest. Every element is cast to
     * IndexHashPartitionOraclev10g, so the set must hold only that type.
     */
    protected void addIndexHashPartitionFromDesign(StorageObjectSet set) {
        Iterator it = set.iterator();
        while (it.hasNext()) {
            IndexHashPartitionOraclev10g ihp = (IndexHashPartitionOraclev10g) it.next();
            ihp.addObjectListener(this);
            if ((ihp.getIndexGlobalPartList() != null)
                    && (ihp.getIndexGlobalPartList() == this
                            .getIndexGlobalPartitionsList())) {
                ihp.setParent(this.partitions);
                this.partitions.add(ihp);
        } else {
                this.partitions.remove(ihp);
        }
        }
    }
    
    /* 11g */
    public String getInvisible() {
		return invisible;
	}

	/**
	 * A value that ConstantsOracle.checkYesNo rejects leaves the current value unchanged.
	 */
	public void setInvisible(String invisible) {
		if (ConstantsOracle.checkYesNo(invisible)) {
		    this.invisible = invisible;					
				}
	}

	public String getLayerType() {
		// Read directly from the relational index on each call. The proxy stores no copy of it.
		return getIndex().getLayerType();
	}

	public String getGeodetic() {
		return getIndex().getGeodetic();
	}
	
	public String getDimensionsNumber() {
		// The relational index's dimension count is turned into text with String.valueOf.
		return String.valueOf(getIndex().getDimensionsNumber());
	}
	
	/* 10g */
	public int getBatchSize() {
		return batchSize;
	}

	public void setBatchSize(int batchSize) {
		// Stored without any range check.
		this.batchSize = batchSize;
	}

	public TableSpaceOracle getWorkTablespace() {
		return workTablespace;
	}

	public void setWorkTablespace(TableSpaceOracle workTablespace) {
		// Passing null removes the work tablespace.
		this.workTablespace = workTablespace;
	}

	public String getNonLeaf() {
		return nonLeaf;
	}

	public void setNonLeaf(String nonLeaf) {
		// Same filter as setInvisible. A rejected value keeps the previous one.
		if (ConstantsOracle.checkYesNo(nonLeaf)) {
			this.nonLeaf = nonLeaf;						
				}
    }
    
	/**
	 * Returns the property wrappers of the super class, adding the
	 * Invisible property when the storage design is an 11g one.
	 * 
	 * @return List Of PropertyWrapper's
	 */
	public List getPropertyWrapperList() {
		// The list is built once and cached. The 11g check runs only on that first call, so a
		// later change of storage design does not add or drop the Invisible entry.
		if (propertyWrapperList == null) {
			propertyWrapperList = super.getPropertyWrapperList();
			if (this.getStorageDesign() instanceof StorageDesignOraclev11g) {
				propertyWrapperList
						.add(new PropertyWrapper(getPropertyDialogName("IndexPropertyDialogOracle.Invisible"), this,
								"getInvisible", "setInvisible", String.class));
									}
								}
		return propertyWrapperList;
							}

    /**
     * Copies onto an existing proxy in the target design. The proxy is found through the global
     * index with this index's name, then by its object ID. Nothing is copied when the target has
     * no such index or proxy, or this proxy is raw.
     */
    public void copy(StorageDesign targetDesign) {
        // Finds the target index by this proxy's object name in the target's global index set. The
        // casts below require a StorageDesignOraclev10g target.
        Index designIndex = (Index) targetDesign.getPhysicalDesign()
                .getTableSet().getGlobalIndexSet().getByName(
                        this.getObject().getName());
        IndexProxyOraclev10g indexProxy = null;
        StorageObject stObject = designIndex == null ? null : ((StorageDesignOraclev10g) targetDesign)
                .getIndexProxySet().getProxy(designIndex.getObjectID());
        // Nothing is copied from a raw source proxy, even when the target proxy exists.
        if (stObject != null && !this.isRawObject()) {
            indexProxy = (IndexProxyOraclev10g) stObject;
        }

        if (indexProxy != null) {
            indexProxy.setName(getName());
            // The mode is set first so that setIndexGlobalPartitionsList, called next, picks the
            // right design set for the target's partitions.
            indexProxy.setIndexPartitioned(this.getIndexPartitioned());
            // A source with no list leaves the target's list untouched.
            if (this.getIndexGlobalPartitionsList() != null) {
                IndexGlobalPartitionsListOraclev10g indexList = (IndexGlobalPartitionsListOraclev10g) ((StorageDesignOraclev10g) targetDesign)
                        .getIndexGlobalPartitionsListSet().getByName(
                                this.getIndexGlobalPartitionsList().getName());
                // A missing list is created as a raw object with the source's name and linked to
                // the target proxy in both directions.
                if (indexList == null) {
                    IndexGlobalPartitionsListOraclev10g newIndexList = (IndexGlobalPartitionsListOraclev10g) ((StorageDesignOraclev10g) targetDesign)
                            .getIndexGlobalPartitionsListSet()
                            .createIndexGlobalPartitionsList();
                    newIndexList.setName(this.getIndexGlobalPartitionsList()
                            .getName());
                    newIndexList.setRawObject(true);
                    newIndexList.setIndex(indexProxy);
                    indexProxy.setIndexGlobalPartitionsList(newIndexList);
                } else {
                    indexList.setIndex(indexProxy);
                    indexProxy.setIndexGlobalPartitionsList(indexList);
                }
            }

            // A partition is a global partition, or a hash partition in global hash by list mode.
            // Its target counterpart is pointed at the target list, then the whole target set of
            // its kind is rescanned so the proxy adopts it.
            Iterator it = partitions.iterator();
            while (it.hasNext()) {
                Object part = it.next();
                // A hash partition is found by name in the target's hash set or created there as a
                // raw object. It is pointed at the target list, and then the whole hash set is
                // rescanned. The continue skips the global partition path.
                if (part instanceof IndexHashPartitionOraclev10g) {
                    String name = ((IndexHashPartitionOraclev10g) part).getName();
                    IndexHashPartitionOraclev10g targetHashPart = (IndexHashPartitionOraclev10g) ((StorageDesignOraclev10g) targetDesign)
                            .getIndexHashPartitionSet().getByName(name);
                    if (targetHashPart == null) {
                        targetHashPart = (IndexHashPartitionOraclev10g) ((StorageDesignOraclev10g) targetDesign)
                                .getIndexHashPartitionSet().createIndexHashPartition();
                        targetHashPart.setName(name);
                        targetHashPart.setRawObject(true);
                    }
                    targetHashPart.setIndexGlobalPartList(indexProxy.getIndexGlobalPartitionsList());
                    indexProxy.addIndexHashPartitionFromDesign(((StorageDesignOraclev10g) targetDesign)
                            .getIndexHashPartitionSet());
                    continue;
                }
                // Any element that is not a hash partition is cast to a global partition.
                IndexGlobalPartitionOraclev10g indexPart = (IndexGlobalPartitionOraclev10g) part;
                IndexGlobalPartitionOraclev10g targetIndexPart = (IndexGlobalPartitionOraclev10g) ((StorageDesignOraclev10g) targetDesign)
                        .getIndexGlobalPartitionSet().getByName(
                                indexPart.getName());
                // Both branches point the partition at the target list and rescan the target's
                // global partition set. A source with three partitions therefore triggers three
                // full rescans.
                if (targetIndexPart == null) {
                    IndexGlobalPartitionOraclev10g newIndexPart = (IndexGlobalPartitionOraclev10g) ((StorageDesignOraclev10g) targetDesign)
                            .getIndexGlobalPartitionSet()
                            .createIndexGlobalPartition();
                    newIndexPart.setName(indexPart.getName());
                    newIndexPart.setRawObject(true);
                    newIndexPart.setIndexGlobalPartList(indexProxy
                            .getIndexGlobalPartitionsList());
                    indexProxy
                            .addIGPFromDesign(((StorageDesignOraclev10g) targetDesign)
                                    .getIndexGlobalPartitionSet());
                } else {
                    targetIndexPart.setIndexGlobalPartList(indexProxy
                            .getIndexGlobalPartitionsList());
                    indexProxy
                            .addIGPFromDesign(((StorageDesignOraclev10g) targetDesign)
                                    .getIndexGlobalPartitionSet());
                }
            }

            // The user is reused by name in the target, or created there as a raw object. A source
            // with no user leaves the target's user as it is.
            if (this.getUser() != null) {
                UserOraclev10g idxUser = (UserOraclev10g) ((StorageDesignOraclev10g) targetDesign)
                        .getUserSet().getByName(this.getUser().getName());
                if (idxUser == null) {
                    UserOraclev10g newIdxUser = (UserOraclev10g) ((StorageDesignOraclev10g) targetDesign)
                            .getUserSet().createUser();
                    newIdxUser.setName(this.getUser().getName());
                    newIdxUser.setRawObject(true);
                    indexProxy.setUser(newIdxUser);
                } else {
                    indexProxy.setUser(idxUser);
                }
            }

            indexProxy.setBitmapIndex(this.getBitmapIndex());
            // This runs after the partitions were adopted. The mode was already set above, so the
            // call empties them only when it is neither global range nor global hash by list.
            indexProxy.setIndexPartitioned(this.getIndexPartitioned());

            // The tablespace is resolved the same way. A null source tablespace leaves the
            // target's tablespace alone, whereas a null work tablespace clears it further down.
            if (this.getTableSpace() != null) {
                TableSpaceOraclev10g idxTblSpace = (TableSpaceOraclev10g) ((StorageDesignOraclev10g) targetDesign)
                        .getTableSpaceSet().getByName(
                                this.getTableSpace().getName());
                if (idxTblSpace == null) {
                    TableSpaceOraclev10g newTableSpace = (TableSpaceOraclev10g) ((StorageDesignOraclev10g) targetDesign)
                            .getTableSpaceSet().createTableSpace();
                    newTableSpace.setName(this.getTableSpace().getName());
                    newTableSpace.setRawObject(true);
                    indexProxy.setTableSpace(newTableSpace);
                } else {
                    indexProxy.setTableSpace(idxTblSpace);
                }
            }

            indexProxy.setLogging(this.getLogging());

            // The segment is resolved by name or created raw. A null source segment leaves the
            // target's segment unchanged.
            if (this.getSegment() != null) {
                SegmentOraclev10g idxSegment = (SegmentOraclev10g) ((StorageDesignOraclev10g) targetDesign)
                        .getSegmentSet().getByName(this.getSegment().getName());
                if (idxSegment == null) {
                    SegmentOraclev10g newSegment = (SegmentOraclev10g) ((StorageDesignOraclev10g) targetDesign)
                            .getSegmentSet().createSegment();
                    newSegment.setName(this.getSegment().getName());
                    newSegment.setRawObject(true);
                    indexProxy.setSegment(newSegment);
                } else {
                    indexProxy.setSegment(idxSegment);
                }
            }

            // Plain values are copied directly. setInvisible and setNonLeaf still filter their
            // values through checkYesNo on the target.
            indexProxy.setCompress(this.getCompress());
            indexProxy.setParallel(this.getParallel());
            indexProxy.setDegree(this.getDegree());
            indexProxy.setSortedRows(this.getSortedRows());
            indexProxy.setComputeStatistics(this.getComputeStatistics());
            indexProxy.setOnline(this.getOnline());
            indexProxy.setInvisible(this.getInvisible());
            indexProxy.setBatchSize(this.getBatchSize());
            // The work tablespace is looked up by name in the same tablespace set as the main
            // tablespace, and created raw if it is missing.
            if (this.getWorkTablespace() != null) {
                TableSpaceOraclev10g workTblSpace = (TableSpaceOraclev10g) ((StorageDesignOraclev10g) targetDesign)
                        .getTableSpaceSet().getByName(
                                this.getWorkTablespace().getName());
                if (workTblSpace == null) {
                    TableSpaceOraclev10g newWorkTableSpace = (TableSpaceOraclev10g) ((StorageDesignOraclev10g) targetDesign)
                            .getTableSpaceSet().createTableSpace();
                    newWorkTableSpace.setName(this.getWorkTablespace().getName());
                    newWorkTableSpace.setRawObject(true);
                    indexProxy.setWorkTablespace(newWorkTableSpace);
                } else {
                    indexProxy.setWorkTablespace(workTblSpace);
                }
            } else {
                // Unlike the other references, a null work tablespace is copied as null and clears
                // the target's value.
                indexProxy.setWorkTablespace(null);
            }
            indexProxy.setNonLeaf(this.getNonLeaf());
            // The target is marked non-raw last. If it is later used as a copy source, the raw
            // check above no longer skips it.
            indexProxy.setRawObject(false);
        }
    }    
}
