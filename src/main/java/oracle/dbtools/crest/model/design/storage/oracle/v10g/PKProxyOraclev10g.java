/*
 * Holds primary key constraint storage options for a v10g storage design and keeps the
 * `partitions` collection in step with the design's global range and hash index partitions.
 * `setUsingIndex` and `setIndexGlobalPL` decide whether partitions may be created and which design
 * partition set feeds `partitions`. The two `changed` listeners then add or drop partitions when a
 * partition's partitions-list link changes, or when a partition is added to or removed from those
 * sets. Most setters check the value against a fixed list of choices before firing a data field
 * change. `copy` transfers these settings to the matching proxy in another storage design and
 * creates named raw placeholders for related objects it cannot find there.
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
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectSet;
import oracle.dbtools.crest.model.design.storage.oracle.ConstantsOracle;
import oracle.dbtools.crest.model.design.storage.oracle.IndexGlobalPartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.IndexGlobalPartitionsListOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PKProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;

public class PKProxyOraclev10g extends PKProxyOracle {
	
	public static final String LOCAL = "LOCAL";
	public static final String GLOBAL_BY_RANGE = "GLOBAL BY RANGE";
	public static final String GLOBAL_HASH_PARTITIONED_BY_QUANTITY = "GLOBAL HASH PARTITIONED BY QUANTITY";
	public static final String GLOBAL_HASH_PARTITIONED_BY_LIST = "GLOBAL HASH PARTITIONED BY LIST";
	public static final String BY_INDEX_NAME = "BY INDEX NAME";
	public static final String BY_CREATE_INDEX_STATEMENT = "BY CREATE INDEX STATEMENT";
	public static final String SORTED = "SORTED";
	public static final String REVERSE = "REVERSE";
	
	/**
	 * Accepted values for `setUsingIndex`. `"NO"` is also the field default.
	 */
	private static final String[] USING_INDEX = {"NO", LOCAL, GLOBAL_BY_RANGE, GLOBAL_HASH_PARTITIONED_BY_QUANTITY, GLOBAL_HASH_PARTITIONED_BY_LIST, BY_INDEX_NAME, BY_CREATE_INDEX_STATEMENT };
	/**
	 * Built lazily from `USING_INDEX` on the first `checkUsingIndex` call. It is static, so every
	 * instance shares it.
	 */
	private static Set usingIndexSet = null;
	private String usingIndex = "NO";
	private String createIndexStatement = "";
	/**
	 * Accepted values for `setIndexSort`. The field default is `SORTED`, not `"NO"`.
	 */
	private static final String[] INDEX_SORT = {"NO", SORTED, REVERSE};
	private static Set indexSortSet = null;
	private String indexSort = SORTED;
	private String computeStatistics = "NO";
	

	public PKProxyOraclev10g(Index index, StorageDesign storageDesign) {
		super(index, storageDesign);
	}
	
	public PKProxyOraclev10g(Design design, String objectID, String name, StorageDesign storageDesign) {
		super(design, objectID, name, storageDesign);
	}
	
	/**
	 * Registers this proxy on the design's hash partition set as well as doing the superclass
	 * setup. This lets the set-level `changed` method hear hash partitions being added or removed.
	 * The cast requires a v10g storage design.
	 */
	protected void initPartitions(StorageDesignOracle storageDesign) {
		super.initPartitions(storageDesign);
		((StorageDesignOraclev10g)storageDesign).getIndexHashPartitionSet().addSetListener(this);
	}
	

	public static String[] getUsingIndexChoices() {
		return USING_INDEX;
	}
	
	/**
	 * The match is case-sensitive: `"LOCAL"` passes but `"local"` does not. A null value returns
	 * false.
	 */
	private boolean checkUsingIndex(String using) {
		if (usingIndexSet == null) {
			usingIndexSet = new HashSet();
			usingIndexSet.addAll(Arrays.asList(getUsingIndexChoices()));
		}
		
		return usingIndexSet.contains(using);
	}
	
	public void setUsingIndex(String using) {
		if (!checkUsingIndex(using))
			return;
		
		// A different value, compared ignoring case, empties `partitions` before the new mode
		// applies. Re-setting the same value keeps them.
		if (!usingIndex.equalsIgnoreCase(using))
			partitions.removeAll();
		usingIndex = using;
		// Only `GLOBAL BY RANGE` and `GLOBAL HASH PARTITIONED BY LIST` take the partition paths.
		// Every other choice, for example `LOCAL` or `GLOBAL HASH PARTITIONED BY QUANTITY`,
		// forbids creating elements and empties `partitions`.
		if (usingIndex.equalsIgnoreCase(GLOBAL_BY_RANGE))
			enableSubPartitionsByRange();
		else if (usingIndex.equalsIgnoreCase(GLOBAL_HASH_PARTITIONED_BY_LIST))
			enableSubPartitionsByHash();
		else {
			partitions.setForbiddenCreateElement(true);
			partitions.removeAll();
		}
		fireDataFieldChange();
	}
	
	/**
	 * Walks the design's global partition set. For each partition whose list is the same object as
	 * this proxy's list (reference comparison), it calls `setForbiddenCreateElement(true)`. Every
	 * element must be an `IndexGlobalPartitionOraclev10g`, or the cast throws.
	 */
	private void enableSubPartitionsByRange() {
		Iterator it = ((StorageDesignOraclev10g)getStorageDesign()).getIndexGlobalPartitionSet().iterator();
		while (it.hasNext()) {
			IndexGlobalPartitionOraclev10g part = (IndexGlobalPartitionOraclev10g)it.next();
			if ((part.getIndexGlobalPartList() != null) && (part.getIndexGlobalPartList() == getIndexGlobalPL()))
				partitions.setForbiddenCreateElement(true);
		}
	}
	
	/**
	 * Same walk as the range variant, but over the hash partition set. Every element must be an
	 * `IndexHashPartitionOraclev10g`.
	 */
	private void enableSubPartitionsByHash() {
		Iterator it = ((StorageDesignOraclev10g)getStorageDesign()).getIndexHashPartitionSet().iterator();
		while (it.hasNext()) {
			IndexHashPartitionOraclev10g part = (IndexHashPartitionOraclev10g)it.next();
			if ((part.getIndexGlobalPartList() != null) && (part.getIndexGlobalPartList() == getIndexGlobalPL()))
				partitions.setForbiddenCreateElement(true);
		}
	}
	
	public String getUsingIndex() {
		return usingIndex;
	}
	

	public void showPropertyDialog() {};	
	
	/**
	 * Object-level notice from a partition this proxy listens to, so it re-decides membership. A
	 * partition whose list is this proxy's list is reparented and added; any other is removed. A
	 * partition moved to another list therefore drops out here.
	 */
	public void changed(StorageObject source, ObjectChangeEvent event) {
		// The global partition check runs first, so the hash branch is reached only for objects
		// that are not `IndexGlobalPartitionOracle`.
		if (event.getAffected() instanceof IndexGlobalPartitionOracle) {
			IndexGlobalPartitionOracle igp = (IndexGlobalPartitionOracle)event.getAffected();
			if ((igp.getIndexGlobalPartList() != null) && (igp.getIndexGlobalPartList() == getIndexGlobalPL())) {
				igp.setParent(partitions);
				partitions.add(igp);
			}
			else 
				partitions.remove(igp);
		}
		else if (event.getAffected() instanceof IndexHashPartitionOraclev10g) {
			IndexHashPartitionOraclev10g ihp = (IndexHashPartitionOraclev10g)event.getAffected();
			if ((ihp.getIndexGlobalPartList() != null) && (ihp.getIndexGlobalPartList() == getIndexGlobalPL())) {
				ihp.setParent(partitions);
				partitions.add(ihp);
			}
			else 
				partitions.remove(ihp);
		}
	}
	

	/**
	 * Only event types 1 and 0 are handled. Type 1 listens to every added partition and adopts a
	 * matching one once, guarded by contains. Type 0 drops the partition and stops listening to it.
	 */
	public void changed(ModelObjectSet source, ModelObjectSetEvent event) {
		if (event.isType(1)) {
			if (event.getAffected() instanceof IndexGlobalPartitionOracle) {
				IndexGlobalPartitionOracle igp = (IndexGlobalPartitionOracle)event.getAffected();
				if ((igp.getIndexGlobalPartList() != null) && (igp.getIndexGlobalPartList() == getIndexGlobalPartitionsList())) {
					if (!partitions.contains(igp)) {
						igp.addObjectListener(this);
						igp.setParent(partitions);
						partitions.add(igp);
					}
				}
				else {
					// The listener is added even for a partition that does not match. If that
					// partition is later linked to this list, the object-level `changed` method
					// adopts it.
					igp.addObjectListener(this);
					partitions.remove(igp);
				}
			}
			else if (event.getAffected() instanceof IndexHashPartitionOraclev10g) {
				IndexHashPartitionOraclev10g ihp = (IndexHashPartitionOraclev10g)event.getAffected();
				if ((ihp.getIndexGlobalPartList() != null) && (ihp.getIndexGlobalPartList() == getIndexGlobalPartitionsList())) {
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
		else if (event.isType(0)) {
			if (event.getAffected() instanceof IndexGlobalPartitionOracle) {
				IndexGlobalPartitionOracle igp = (IndexGlobalPartitionOracle)event.getAffected();
				partitions.remove(igp);
                // The listener is removed as well, so a removed partition stops notifying this
                // proxy.
                igp.removeObjectListener(this);
			}
			else if (event.getAffected() instanceof IndexHashPartitionOraclev10g) {
				IndexHashPartitionOraclev10g igp = (IndexHashPartitionOraclev10g)event.getAffected();
				partitions.remove(igp);
                igp.removeObjectListener(this);
			}
		}
	}

	public void setIndexGlobalPL(IndexGlobalPartitionsListOracle indexGlobalPartitionList) {
		// Only switching from one non-null list to a different one clears `partitions` and forbids
		// creation. Passing null when no list was set changes nothing.
		if ((this.indexGlobalPartitionList != null) && (this.indexGlobalPartitionList != indexGlobalPartitionList)) {
			partitions.removeAll();
			partitions.setForbiddenCreateElement(true);
		}
		this.indexGlobalPartitionList = indexGlobalPartitionList;
		// For a non-null list, it binds the list to this proxy, allows creation, and makes the
		// list the logical parent. The list's index's using-index value then decides which design
		// set backs `partitions`.
		if (indexGlobalPartitionList != null) {
			this.indexGlobalPartitionList.setIndex(this);
			partitions.setForbiddenCreateElement(false);
			partitions.setLogicalParent(indexGlobalPartitionList);
			if ((((PKProxyOracle)indexGlobalPartitionList.getIndex()).getUsingIndex()).equalsIgnoreCase(GLOBAL_BY_RANGE)) {
				partitions.setStorageObjectSet(((StorageDesignOraclev10g)getStorageDesign()).getIndexGlobalPartitionSet());
				// Loads the design's global partitions that belong to this list.
				addIGPFromDesign(((StorageDesignOraclev10g)getStorageDesign()).getIndexGlobalPartitionSet());
			}
			else if ((((PKProxyOracle)indexGlobalPartitionList.getIndex()).getUsingIndex()).equalsIgnoreCase(GLOBAL_HASH_PARTITIONED_BY_LIST)) {
				partitions.setStorageObjectSet(((StorageDesignOraclev10g)getStorageDesign()).getIndexHashPartitionSet());
				addIndexHashPartitionFromDesign(((StorageDesignOraclev10g)getStorageDesign()).getIndexHashPartitionSet());
			}
			else  {
				partitions.removeAll();
				partitions.setForbiddenCreateElement(true);
			}
		}
		fireDataFieldChange();
	}
	
	/**
	 * Registers this proxy on every hash partition in `parts`, so later list changes reach the
	 * object-level `changed` method. It adds the partitions whose list is this proxy's list and
	 * removes the rest. Each element must be an `IndexHashPartitionOraclev10g`.
	 */
	protected void addIndexHashPartitionFromDesign(StorageObjectSet parts) {
		Iterator it = parts.iterator();
		while (it.hasNext()) {
			IndexHashPartitionOraclev10g ihp = (IndexHashPartitionOraclev10g)it.next();
			ihp.addObjectListener(this);
			if ((ihp.getIndexGlobalPartList() != null) && (ihp.getIndexGlobalPartList() == getIndexGlobalPL())) {
				ihp.setParent(partitions);
				partitions.add(ihp);
			}
			else 
				partitions.remove(ihp);
		}
	}
	
	public static String[] getIndexSortChoices() {
		return INDEX_SORT;
	}
	
	/**
	 * Same case-sensitive lookup as `checkUsingIndex`, against `INDEX_SORT`.
	 */
	private boolean checkIndexSort(String using) {
		if (indexSortSet == null) {
			indexSortSet = new HashSet();
			indexSortSet.addAll(Arrays.asList(getIndexSortChoices()));
		}
		
		return indexSortSet.contains(using);
	}
	
	public void setIndexSort(String using) {
		// A value not in `INDEX_SORT` is ignored with no event fired.
		if (!checkIndexSort(using))
			return;
	
		indexSort = using;
		fireDataFieldChange();
	}
	
	public String getIndexSort() {
		return indexSort;
	}
	
	public String getCreateIndexStatement() {
		return createIndexStatement;
	}
	public void setCreateIndexStatement(String createIndexStatement) {
		// No validation is done here, so any string, including null, is stored.
		this.createIndexStatement = createIndexStatement;
		fireDataFieldChange();
	}
	public String getComputeStatistics() {
		return computeStatistics;
	}
	public void setComputeStatistics(String computeStatistics) {
		// Values rejected by `ConstantsOracle.checkYesNo` are ignored with no event fired.
		if (!ConstantsOracle.checkYesNo(computeStatistics))
			return;
		
		this.computeStatistics = computeStatistics;
		fireDataFieldChange();
	}
	public void copy(StorageDesign targetStorageDesign) {
		// Finds the target index by this proxy's object name in the target physical design's
		// global index set. The proxy is then looked up by that index's object ID.
		Index pkTable = (Index)targetStorageDesign.getPhysicalDesign().getTableSet().getGlobalIndexSet().getByName(
				getObject().getName());
		PKProxyOraclev10g targetProxy = null;
		StorageObject so = pkTable == null ? null : ((StorageDesignOraclev10g)targetStorageDesign).getPKProxySet().getProxy(pkTable.getObjectID());
		// Nothing is copied if no index or proxy matches, or if this proxy is raw.
		if (so != null && !isRawObject())
			targetProxy = (PKProxyOraclev10g)so;
		if (targetProxy != null) {
			targetProxy.setName(getName());
			targetProxy.setDeferrable(getDeferrable());
			targetProxy.setInitially(getInitially());
			targetProxy.setEnable(getEnable());
			targetProxy.setValidate(getValidate());
			targetProxy.setRely(getRely());
			// This runs before the partitions list is attached below. Run after it, a changed
			// value would empty the partitions that `setIndexGlobalPL` had just loaded.
			targetProxy.setUsingIndex(getUsingIndex());
			targetProxy.setCreateIndexStatement(getCreateIndexStatement());
			targetProxy.setComputeStatistics(getComputeStatistics());
			
			if (getExceptionsTable() != null) {
				// The exceptions table proxy is matched by object ID. If it is missing, one is
				// created from the same table object, given its name and marked raw.
				TableProxyOraclev10g tableProxy = 
					(TableProxyOraclev10g)((StorageDesignOraclev10g)targetStorageDesign).
					getTableProxySet().
					getProxy( getExceptionsTable().getObjectID());
				if (tableProxy == null) {
					tableProxy = (TableProxyOraclev10g)((TableProxySetOraclev10g)((StorageDesignOraclev10g)targetStorageDesign).
							getTableProxySet()).createProxy(getExceptionsTable().getObject());
					// The table proxy created here takes the source exceptions table's name.
					tableProxy.setName(getExceptionsTable().getName());
					tableProxy.setRawObject(true);
					targetProxy.setExceptionsTable(tableProxy);
				}
				else
					targetProxy.setExceptionsTable(tableProxy);
			}
			
			if (getIndexGlobalPL() != null) {
				// The partitions list is matched by name and created as a raw, named placeholder
				// if missing. `setIndex` runs before `setIndexGlobalPL`, which binds the list to
				// the target again.
				IndexGlobalPartitionsListOraclev10g igpl = (IndexGlobalPartitionsListOraclev10g)
				((StorageDesignOraclev10g)targetStorageDesign).getIndexGlobalPartitionsListSet().getByName(getIndexGlobalPL().getName());
				if (igpl == null) {
					igpl = (IndexGlobalPartitionsListOraclev10g)((StorageDesignOraclev10g)targetStorageDesign).getIndexGlobalPartitionsListSet().createIndexGlobalPartitionsList();
					igpl.setName(getIndexGlobalPL().getName());
					igpl.setRawObject(true);
					igpl.setIndex(targetProxy);
					targetProxy.setIndexGlobalPL(igpl);
				}
				else {
					igpl.setIndex(targetProxy);
					targetProxy.setIndexGlobalPL(igpl);
				}
			}
			
			if (getIndexSegment() != null) {
				// The segment is matched by name and created as a raw, named placeholder if
				// absent.
				SegmentOraclev10g segment = (SegmentOraclev10g)((StorageDesignOraclev10g)targetStorageDesign).getSegmentSet().
					getByName(getIndexSegment().getName());
			
				if (segment == null) {
					segment = (SegmentOraclev10g)((StorageDesignOraclev10g)targetStorageDesign).getSegmentSet().createSegment();
					segment.setName(getIndexSegment().getName());
					segment.setRawObject(true);
					targetProxy.setIndexSegment(segment);
				}
				else {
					targetProxy.setIndexSegment(segment);
				}
			}
			
			targetProxy.setIndexSort(getIndexSort());
			
			if (getTableSpace() != null) {
				// The tablespace is matched by name and created as a raw, named placeholder if
				// absent.
				TableSpaceOraclev10g tableSpace = (TableSpaceOraclev10g)((StorageDesignOraclev10g)targetStorageDesign).getTableSpaceSet().getByName(getTableSpace().getName());
				
				if (tableSpace == null) {
					tableSpace = (TableSpaceOraclev10g)((StorageDesignOraclev10g)targetStorageDesign).getTableSpaceSet().createTableSpace();
					tableSpace.setName(getTableSpace().getName());
					tableSpace.setRawObject(true);
					targetProxy.setTableSpace(tableSpace);
				}
				else {
					targetProxy.setTableSpace(tableSpace);
				}
			}
			
			targetProxy.setLogging(getLogging());
			targetProxy.setComment(getComment());
			targetProxy.setCommentInRDBMS(getCommentInRDBMS());
			// The target is marked non-raw only after every setting has been copied.
			targetProxy.setRawObject(false);
		}
	}

}
