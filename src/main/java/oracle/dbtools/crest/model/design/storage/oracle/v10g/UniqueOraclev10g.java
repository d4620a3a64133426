/*
 * Models a unique constraint's storage options and its USING INDEX clause, and copies them into
 * another storage design. The using-index choice decides which design set backs the inherited
 * partitions collection: GLOBAL BY RANGE uses the index global partitions and GLOBAL HASH
 * PARTITIONED BY LIST the index hash partitions. Other choices empty the collection and forbid new
 * elements. A partition belongs here only while its global partitions list matches this object's,
 * and the two changed callbacks keep that current as partitions are added, removed or edited. The
 * create-index statement is stored unchecked; the other string setters ignore values outside their
 * allowed choices.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import oracle.dbtools.crest.model.ModelObjectSet;
import oracle.dbtools.crest.model.ModelObjectSetEvent;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectSet;
import oracle.dbtools.crest.model.design.storage.oracle.ConstantsOracle;
import oracle.dbtools.crest.model.design.storage.oracle.IndexGlobalPartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.IndexGlobalPartitionsListOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.UniqueOracle;

public class UniqueOraclev10g extends UniqueOracle {
	public static final String LOCAL = "LOCAL";
	public static final String GLOBAL_BY_RANGE = "GLOBAL BY RANGE";
	public static final String GLOBAL_HASH_PARTITIONED_BY_QUANTITY = "GLOBAL HASH PARTITIONED BY QUANTITY";
	public static final String GLOBAL_HASH_PARTITIONED_BY_LIST = "GLOBAL HASH PARTITIONED BY LIST";
	public static final String BY_INDEX_NAME = "BY INDEX NAME";
	public static final String BY_CREATE_INDEX_STATEMENT = "BY CREATE INDEX STATEMENT";
	public static final String SORTED = "SORTED";
	public static final String REVERSE = "REVERSE";
	/**
	 * Allowed USING INDEX values, in the order handed to callers; setUsingIndexGlobalPL reads
	 * entries 2 and 4 to pick the partition set, so reordering changes which choice maps to which
	 * set.
	 */
	private static final String[] USING_INDEX = {"NO", "LOCAL", "GLOBAL BY RANGE", "GLOBAL HASH PARTITIONED BY QUANTITY",
			"GLOBAL HASH PARTITIONED BY LIST", "BY INDEX NAME", "BY CREATE INDEX STATEMENT"};
	/**
	 * Built from USING_INDEX on the first check and shared by every instance; lookups compare
	 * strings exactly.
	 */
	private static Set usingIndexSet = null;
	/**
	 * New constraints start with usingIndex "NO", indexSort SORTED and computeStatistics "NO".
	 */
	private String usingIndex = "NO";
	private String createIndexStatement = "";
	private static final String[] INDEX_SORT = {"NO", SORTED, REVERSE};
	private static Set indexSortSet = null;
	private String indexSort = SORTED;
	private String computeStatistics = "NO";

	/**
	 * Adds to the parent's setup a subscription to the v10g index hash partition set, so hash
	 * partitions reach changed(ModelObjectSet, ...); the design must be a StorageDesignOraclev10g
	 * or the cast fails.
	 */
	protected void initPartitions(StorageDesignOracle storageDesign) {
		super.initPartitions(storageDesign);
		((StorageDesignOraclev10g)storageDesign).getIndexHashPartitionSet().addSetListener(this);
	}

	public UniqueOraclev10g(Index index, StorageDesign storageDesign) {
		super(index, storageDesign);
	}

	public UniqueOraclev10g(Design design, String id, String longName, StorageDesign storageDesign) {
		super(design, id, longName, storageDesign);
	}
	
	public static String[] getUsingIndexChoices() {
		return USING_INDEX;
	}

	/**
	 * Example: "LOCAL" passes but "local" fails, since the HashSet matches exactly even though
	 * setUsingIndex later compares with equalsIgnoreCase.
	 */
	private boolean checkUsingIndex(String value) {
		if (usingIndexSet == null) {
			usingIndexSet = new HashSet();
			usingIndexSet.addAll(Arrays.asList(getUsingIndexChoices()));
		}
		return usingIndexSet.contains(value);
	}

	/**
	 * Rejected values are ignored with no event. A real change empties the partitions first.
	 * Example: switching from LOCAL to GLOBAL BY RANGE clears them, stores the value, then runs
	 * enableSubPartitionsByRange and fires the change.
	 */
	public void setUsingIndex(String using) {
		if (checkUsingIndex(using)) {
			if (!usingIndex.equalsIgnoreCase(using)) {
				partitions.removeAll();
			}
			usingIndex = using;
			if (usingIndex.equalsIgnoreCase(GLOBAL_BY_RANGE)) {
				enableSubPartitionsByRange();
			} else if (usingIndex.equalsIgnoreCase(GLOBAL_HASH_PARTITIONED_BY_LIST)) {
				enableSubPartitionsByHash();
			} else {
        // Choices with no partition set, such as NO or LOCAL, forbid creating partitions and empty
        // the collection even when the value did not change.
        partitions.setForbiddenCreateElement(true);
				partitions.removeAll();
			}
			fireDataFieldChange();
		}
	}

	/**
	 * Scans the design's index global partitions and forbids creating elements in this collection
	 * once any of them belongs to this object's global partitions list; with no match the flag is
	 * left as it was.
	 */
	private void enableSubPartitionsByRange() {
    for (Iterator iterator = ((StorageDesignOraclev10g)this.getStorageDesign()).getIndexGlobalPartitionSet().iterator(); iterator.hasNext();) {
      IndexGlobalPartitionOraclev10g part = (IndexGlobalPartitionOraclev10g) iterator.next();
      if (part.getIndexGlobalPartList() != null && part.getIndexGlobalPartList() == this.getUsingIndexGlobalPL())
        partitions.setForbiddenCreateElement(true);
    }
  }

  /**
   * Same scan as above, over the index hash partition set.
   */
  private void enableSubPartitionsByHash() {
	  for (Iterator iterator = ((StorageDesignOraclev10g)this.getStorageDesign()).getIndexHashPartitionSet().iterator(); iterator.hasNext();) {
		  IndexHashPartitionOraclev10g part = (IndexHashPartitionOraclev10g) iterator.next();
		  if (part.getIndexGlobalPartList() != null && part.getIndexGlobalPartList() == this.getUsingIndexGlobalPL())
			  partitions.setForbiddenCreateElement(true);
	  }
  }

	public String getUsingIndex() {
		return usingIndex;
	}

    public void showPropertyDialog() {
    }

	/**
	 * Handles edits to partitions this object listens to: a global or hash partition joins the
	 * collection while its list is the one from getUsingIndexGlobalPL, and leaves once that link
	 * changes or becomes null.
	 */
	public void changed(StorageObject object, ObjectChangeEvent event)
	{
		if (event.getAffected() instanceof IndexGlobalPartitionOracle) {
			IndexGlobalPartitionOracle igp = (IndexGlobalPartitionOracle) event.getAffected();
			if (igp.getIndexGlobalPartList() != null && igp.getIndexGlobalPartList() == this.getUsingIndexGlobalPL()) {
				igp.setParent(partitions);
				partitions.add(igp);
			} else {
				partitions.remove(igp);				
			}
		} else if (event.getAffected() instanceof IndexHashPartitionOraclev10g) {
			IndexHashPartitionOraclev10g ihp = (IndexHashPartitionOraclev10g) event.getAffected();
			if (ihp.getIndexGlobalPartList() != null && ihp.getIndexGlobalPartList() == this.getUsingIndexGlobalPL()) {
				ihp.setParent(partitions);
				partitions.add(ihp);
			} else {
				partitions.remove(ihp);				
			}
		}
	}	
	
	public void changed(ModelObjectSet set, ModelObjectSetEvent event) {
		// Here membership is checked against getIndexGlobalPartitionsList. Partitions not tied to
		// it leave the collection but keep this listener, so an edit that links them later reaches
		// the object-change callback above, which can add them.
		if (event.isType(1)) {
			if (event.getAffected() instanceof IndexGlobalPartitionOracle) {
				IndexGlobalPartitionOracle igp = (IndexGlobalPartitionOracle) event.getAffected();
				if (igp.getIndexGlobalPartList() != null && igp.getIndexGlobalPartList() == this.getIndexGlobalPartitionsList()) {
					// The contains check keeps a repeated event from registering the listener
					// twice. Other partitions get the listener in the else branch.
					if (!partitions.contains(igp)) {
						igp.addObjectListener(this);
						igp.setParent(partitions);
						partitions.add(igp);
					}
				} else {
					igp.removeObjectListener(this);
					igp.addObjectListener(this);
					partitions.remove(igp);
				}
			} else if (event.getAffected() instanceof IndexHashPartitionOraclev10g) {
				IndexHashPartitionOraclev10g ihp = (IndexHashPartitionOraclev10g) event.getAffected();
				if (ihp.getIndexGlobalPartList() != null && ihp.getIndexGlobalPartList() == this.getIndexGlobalPartitionsList()) {
					if (!partitions.contains(ihp)) {
						ihp.addObjectListener(this);
						ihp.setParent(partitions);
						partitions.add(ihp);
					}
				} else {
					ihp.removeObjectListener(this);
					ihp.addObjectListener(this);
					partitions.remove(ihp);
				}
			}
		} else if (event.isType(0)) {
			if (event.getAffected() instanceof IndexGlobalPartitionOracle) {
				IndexGlobalPartitionOracle igp = (IndexGlobalPartitionOracle) event.getAffected();
				partitions.remove(igp);
				igp.removeObjectListener(this);
			} else if (event.getAffected() instanceof IndexHashPartitionOraclev10g) {
				IndexHashPartitionOraclev10g ihp = (IndexHashPartitionOraclev10g) event.getAffected();
				partitions.remove(ihp);
				ihp.removeObjectListener(this);
			}
		}	
	}

	/**
	 * Moving from one list to another empties the collection and forbids creation before the new
	 * list is applied. A null argument keeps the stored list, yet still empties the collection if
	 * one was set. The change event fires in every case.
	 */
	public void setUsingIndexGlobalPL(IndexGlobalPartitionsListOracle indexGlobalPartitionList) {
		if (this.indexGlobalPartitionList != null && this.indexGlobalPartitionList != indexGlobalPartitionList) {
			partitions.removeAll();
			partitions.setForbiddenCreateElement(true);
		}
		if (indexGlobalPartitionList != null) {
			this.indexGlobalPartitionList = indexGlobalPartitionList;
			this.indexGlobalPartitionList.setIndex(this);
			partitions.setForbiddenCreateElement(false);
			partitions.setLogicalParent(indexGlobalPartitionList);
			// The choice is read through the list's index: GLOBAL BY RANGE backs the collection
			// with the global partition set and GLOBAL HASH PARTITIONED BY LIST with the hash
			// partition set, and the matching existing partitions are then pulled in.
			if (((UniqueOracle) indexGlobalPartitionList.getIndex()).getUsingIndex().equalsIgnoreCase(USING_INDEX[2])) {
				partitions.setStorageObjectSet(((StorageDesignOraclev10g) getStorageDesign()).getIndexGlobalPartitionSet());
				addIGPFromDesign(((StorageDesignOraclev10g) getStorageDesign()).getIndexGlobalPartitionSet());
			} else if (((UniqueOracle) indexGlobalPartitionList.getIndex()).getUsingIndex().equalsIgnoreCase(USING_INDEX[4])) {
				partitions.setStorageObjectSet(((StorageDesignOraclev10g) getStorageDesign()).getIndexHashPartitionSet());
				addIndexHashPartitionFromDesign(((StorageDesignOraclev10g) getStorageDesign()).getIndexHashPartitionSet());
			} else {
				partitions.removeAll();
				partitions.setForbiddenCreateElement(true);
			}
		}
		fireDataFieldChange();
	}
       
    /**
     * Listens to every hash partition in the set, whether or not it belongs here, and keeps only
     * those whose global partitions list is this object's; every element must be an
     * IndexHashPartitionOraclev10g.
     */
    protected void addIndexHashPartitionFromDesign(StorageObjectSet set) {
        for (Iterator iterator = set.iterator(); iterator.hasNext();) {
            IndexHashPartitionOraclev10g igp = (IndexHashPartitionOraclev10g) iterator.next();
            igp.addObjectListener(this);
            if (igp.getIndexGlobalPartList() != null && igp.getIndexGlobalPartList() == this.getUsingIndexGlobalPL()) {
                igp.setParent(partitions);
                partitions.add(igp);
            } else {
                partitions.remove(igp);
            }
        }
    }


	public static String[] getIndexSortChoices() {
		return INDEX_SORT;
	}

	/**
	 * Same lazy, exact-match check as checkUsingIndex, over NO, SORTED and REVERSE.
	 */
	private boolean checkIndexSort(String value) {
		if (indexSortSet == null) {
			indexSortSet = new HashSet();
			indexSortSet.addAll(Arrays.asList(getIndexSortChoices()));
		}
		return indexSortSet.contains(value);
	}

	public void setIndexSort(String using) {
		if (checkIndexSort(using)) {
			indexSort = using;
			fireDataFieldChange();
		}
	}

	public String getIndexSort() {
		return indexSort;
	}

  public String getCreateIndexStatement()
  {
    return createIndexStatement;
  }

  /**
   * Stored as given with no check; any value, null included, fires the change event.
   */
  public void setCreateIndexStatement(String createIndexStatement)
  {
    this.createIndexStatement = createIndexStatement;
    fireDataFieldChange();
  }

	public String getComputeStatistics() {
	    return computeStatistics;
	}

	/**
	 * Values rejected by ConstantsOracle.checkYesNo are dropped without firing a change.
	 */
	public void setComputeStatistics(String computeStatistics) {
		if (ConstantsOracle.checkYesNo(computeStatistics)) {
			this.computeStatistics = computeStatistics;
			fireDataFieldChange();			
		}	
	}

    /**
     * Looks up the global index with this object's name in the target physical design. Nothing is
     * copied when the target has no such index or no proxy for it, or when this object is raw.
     * Referenced objects are matched by name, and missing ones are created as raw placeholders.
     */
    public void copy(StorageDesign targetDesign) {
        // The target index is found by the wrapped relational object's name, and its proxy by that
        // index's object ID; a missing index skips the proxy lookup.
        Index unIndex = (Index)targetDesign.getPhysicalDesign().getTableSet().getGlobalIndexSet().getByName(this.getObject().getName());
        UniqueOraclev10g unique = null;
        StorageObject storageObject = unIndex == null ? null : ((StorageDesignOraclev10g)targetDesign).getUniqueSet().getProxy(unIndex.getObjectID());
        if (storageObject != null) {
            if (!isRawObject()) unique = (UniqueOraclev10g) storageObject;
        }
        if (unique != null) {
            unique.setName(getName());
            unique.setDeferrable(getDeferrable());
            unique.setInitially(getInitially());
            unique.setEnable(getEnable());
            unique.setValidate(getValidate());
            unique.setRely(getRely());
            // The using-index value is set before the global partitions list, because
            // setUsingIndexGlobalPL reads that choice to pick the backing set. A later
            // setUsingIndex with a different value would empty the partitions again.
            unique.setUsingIndex(getUsingIndex());
            unique.setCreateIndexStatement(getCreateIndexStatement());
            unique.setComputeStatistics(getComputeStatistics());
            if (getExceptionsTable() != null) {
                // The exceptions table is found by its relational table's name, then its proxy by
                // object ID. If no proxy exists, one is created from the table and marked raw
                // under the source proxy's name.
                Table table = (Table) targetDesign.getPhysicalDesign().getTableSet().getByName(getExceptionsTable().getObject().getName());
                TableProxyOraclev10g tableProxy = (TableProxyOraclev10g) ((StorageDesignOraclev10g)targetDesign).getTableProxySet().getProxy(table.getObjectID());
                if (tableProxy != null) {
                    unique.setExceptionsTable(tableProxy);                
                } else {
                    TableProxyOraclev10g newTableProxy = (TableProxyOraclev10g) ((TableProxySetOraclev10g) ((StorageDesignOraclev10g)targetDesign).getTableProxySet()).createProxy(table);
                    newTableProxy.setName(getExceptionsTable().getName());
                    newTableProxy.setRawObject(true);
                    unique.setExceptionsTable(newTableProxy);
                }
            }
            if (getUsingIndexGlobalPL() != null) {
                // The partitions list, tablespace and index segment below follow one pattern:
                // match by name in the target and, when absent, create a raw placeholder with the
                // same name.
                IndexGlobalPartitionsListOraclev10g list = (IndexGlobalPartitionsListOraclev10g)((StorageDesignOraclev10g)targetDesign).getIndexGlobalPartitionsListSet().getByName(getUsingIndexGlobalPL().getName());
                if (list == null) {
                    IndexGlobalPartitionsListOraclev10g newList = (IndexGlobalPartitionsListOraclev10g) ((StorageDesignOraclev10g)targetDesign).getIndexGlobalPartitionsListSet().createIndexGlobalPartitionsList();
                    newList.setName(getUsingIndexGlobalPL().getName());
                    newList.setRawObject(true);
                    unique.setUsingIndexGlobalPL(newList);
                } else {
                    unique.setUsingIndexGlobalPL(list);
                }
            }
            unique.setIndexSort(getIndexSort());
            if (getTableSpace() != null) {
                TableSpaceOraclev10g tablespace = (TableSpaceOraclev10g) ((StorageDesignOraclev10g)targetDesign).getTableSpaceSet().getByName(getTableSpace().getName());
                if (tablespace == null) {
                    TableSpaceOraclev10g newTablespace = (TableSpaceOraclev10g) ((StorageDesignOraclev10g)targetDesign).getTableSpaceSet().createTableSpace();
                    newTablespace.setName(getTableSpace().getName());
                    newTablespace.setRawObject(true);
                    unique.setTableSpace(newTablespace);
                } else {
                    unique.setTableSpace(tablespace);
                }
            }
            unique.setLogging(getLogging());
            if (getIndexSegment() != null) {
                SegmentOraclev10g segment = (SegmentOraclev10g) ((StorageDesignOraclev10g)targetDesign).getSegmentSet().getByName(getIndexSegment().getName());
                if (segment == null) {
                    SegmentOraclev10g newSegment = (SegmentOraclev10g) ((StorageDesignOraclev10g)targetDesign).getSegmentSet().createSegment();
                    newSegment.setName(getIndexSegment().getName());
                    newSegment.setRawObject(true);
                    unique.setIndexSegment(newSegment);
                } else {
                    unique.setIndexSegment(segment);
                }
            }
            unique.setComment(getComment());
			unique.setCommentInRDBMS(getCommentInRDBMS());
            // Unlike the placeholders created above, the copied target ends up not raw.
            unique.setRawObject(false);
        }
    }

}
