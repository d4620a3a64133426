/*
 * Holds the Oracle 9i storage options of a primary key's index: sort order, compute statistics, a
 * create-index statement, how the index is used, and an optional global partition list. Setters
 * that have a choice list validate the value against it, ignore a rejected value, and fire a
 * data-field change only when they store something. The using-index option and the global
 * partition list work together: only GLOBAL PARTITIONED lets partitions be created, and any other
 * choice empties them. copy pushes all these options onto the matching proxy in a target storage
 * design, creating placeholders for referenced objects the target lacks.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.relational.Index;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ConstantsOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.IndexGlobalPartitionsListOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.PKProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StorageDesignOracle;

public class PKProxyOraclev9i extends PKProxyOracle {

    /**
     * Free text that is kept and copied as is, with no check on its content; it starts empty.
     */
    private String createIndexStatement = "";

    public static final String NO = "NO";
    public static final String SORTED = "SORTED";
    public static final String REVERSE = "REVERSE";

    // global-indexes --------------------------------------------------------
    /*
     * indexType:
     * <ul>
     * <li> NO (Default)
     * <li> LOCAL PARTITIONED
     * <li> GLOBAL PARTITIONED
     * <li> BY INDEX NAME
     * <li> BY CREATE INDEX STATEMENT
     * </ul>
     */
    public static final String LOCAL_PARTITIONED = "LOCAL PARTITIONED";
    public static final String GLOBAL_PARTITIONED = "GLOBAL PARTITIONED";
    public static final String BY_INDEX_NAME = "BY INDEX NAME";
    public static final String BY_CREATE_INDEX_STATEMENT = "BY CREATE INDEX STATEMENT";

    /**
     * Allowed values for setIndexSort; getIndexSortChoices returns this same array rather than a
     * copy.
     */
    private static final String[] INDEX_SORT = new String[] { NO, SORTED, REVERSE };
    /**
     * Built lazily from INDEX_SORT on the first checkIndexSort call and shared by all instances.
     */
    private static Set indexSortSet = null;
    /**
     * Defaults to SORTED rather than NO, the first choice in INDEX_SORT.
     */
    private String indexSort = SORTED;
    /**
     * Changed only through setComputeStatistics, which accepts only what
     * ConstantsOracle.checkYesNo allows.
     */
    private String computeStatistics = NO;
    private static final String[] USING_INDEX = new String[] { NO, LOCAL_PARTITIONED, GLOBAL_PARTITIONED,
	    BY_INDEX_NAME, BY_CREATE_INDEX_STATEMENT };
    private static Set usingIndexSet = null;
    /**
     * Defaults to NO; any value other than GLOBAL_PARTITIONED keeps the partitions collection
     * empty and closed to new elements.
     */
    private String usingIndex = NO;

    public PKProxyOraclev9i(Index index, StorageDesign storageDesign) {
	super(index, storageDesign);
    }

    public PKProxyOraclev9i(Design design, String logicalParentID, String longName, StorageDesign storageDesign) {
	super(design, logicalParentID, longName, storageDesign);
    }

    /**
     * Shows the property dialog for this object.
     */
    @Override
    public void showPropertyDialog() {
    }

    @Override
    public void setIndexGlobalPL(IndexGlobalPartitionsListOracle indexGlobalPLORaclev9i) {

	// Switching to a different list first drops the partitions taken from the old list and closes
	// the collection; setting the same list again, or setting one when none was set, skips this
	// step.
	if (indexGlobalPartitionList != null && indexGlobalPartitionList != indexGlobalPLORaclev9i) {
	    partitions.removeAll();
	    partitions.setForbiddenCreateElement(true);
	}
	indexGlobalPartitionList = indexGlobalPLORaclev9i;
	
	// A null list leaves the partitions as handled above, so calling setIndexGlobalPL(null) after
	// a list was set empties them.
	if (indexGlobalPartitionList != null) {
	    indexGlobalPartitionList.setIndex(this);
	    partitions.setLogicalParent(indexGlobalPLORaclev9i);
	    
	    // Partitions are pulled in from the design's global partition set only when the list's
	    // index uses GLOBAL PARTITIONED, compared ignoring case; otherwise the collection stays
	    // empty and locked.
	    if (((PKProxyOracle) indexGlobalPartitionList.getIndex()).getUsingIndex().equalsIgnoreCase(GLOBAL_PARTITIONED)) {
		addIGPFromDesign(((StorageDesignOracle) getStorageDesign()).getIndexGlobalPartitionSet());
		partitions.setForbiddenCreateElement(false);
	    }else {
		    partitions.removeAll();
		    partitions.setForbiddenCreateElement(true);
		}
	}
	// Fires even when nothing changed, unlike the validated setters below.
	fireDataFieldChange();
    }

    /**
     * Returns an array of the available index sorts.
     * 
     * @return an array of the available choices.
     */
    public static String[] getIndexSortChoices() {
	return INDEX_SORT;
    }

    /**
     * Exact, case-sensitive membership test; HashSet.contains returns false for null, so null is
     * rejected too.
     */
    private boolean checkIndexSort(final String using) {
	if (indexSortSet == null) {
	    indexSortSet = new HashSet();
	    indexSortSet.addAll(Arrays.asList(getIndexSortChoices()));
	}
	return indexSortSet.contains(using);
    }

    /**
     * Sets the value of the index sort option.
     * 
     * @param using
     *            the new index sort value.
     */
    @Override
    public void setIndexSort(final String using) {
	// An unknown value is dropped silently: the field keeps its value and no event fires.
	if (checkIndexSort(using)) {
	    indexSort = using;
	    fireDataFieldChange();
	}
    }

    /**
     * Returns the value of the index sort option.
     * 
     * @return the index sort value.
     */
    @Override
    public String getIndexSort() {
	return indexSort;
    }

    /**
     * @return Returns the createIndexStatement.
     */
    public String getCreateIndexStatement() {
	return createIndexStatement;
    }

    /**
     * @param createIndexStatement
     *            The createIndexStatement to set.
     */
    public void setCreateIndexStatement(final String createIndexStatement) {
	this.createIndexStatement = createIndexStatement;
	fireDataFieldChange();
    }

    /**
     * Returns the compute statistics value.
     * 
     * @return the compute statistics value.
     */
    @Override
    public String getComputeStatistics() {
	return computeStatistics;
    }

    /**
     * Sets the compute statistics.
     * 
     * @param computeStatistics
     *            the new compute statistics.
     */
    @Override
    public void setComputeStatistics(final String computeStatistics) {
	// A value that fails the yes/no check is rejected silently, as in setIndexSort.
	if (ConstantsOracle.checkYesNo(computeStatistics)) {
	    this.computeStatistics = computeStatistics;
	    fireDataFieldChange();
	}
    }

    /**
     * Returns an array of the available using index.
     * 
     * @return an array of the available choices.
     */
    public static String[] getUsingIndexChoices() {
	return USING_INDEX;
    }

    private boolean checkUsingIndex(final String using) {
	if (usingIndexSet == null) {
	    usingIndexSet = new HashSet();
	    usingIndexSet.addAll(Arrays.asList(getUsingIndexChoices()));
	}
	return usingIndexSet.contains(using);
    }

    /**
     * Sets the value of the using index option.
     * 
     * @param using
     *            the new using index value.
     */
    @Override
    public void setUsingIndex(final String using) {
	// Checks the exact spelling against USING_INDEX, so "global partitioned" is rejected here even
	// though the branch below compares ignoring case.
	if (checkUsingIndex(using)) {
	    usingIndex = using;
		// GLOBAL PARTITIONED opens the partitions collection; any other accepted choice, such as
		// BY INDEX NAME, closes it and removes every partition it held.
		if (usingIndex.equalsIgnoreCase(GLOBAL_PARTITIONED)) {
		    partitions.setForbiddenCreateElement(false);
		} else {
		    partitions.setForbiddenCreateElement(true);
		    partitions.removeAll();
		}
	    fireDataFieldChange();
	}
    }

    /**
     * Returns the value of the using index.
     * 
     * @return the using index option.
     */
    @Override
    public String getUsingIndex() {
	return usingIndex;
    }
    
    @Override
    public void copy(StorageDesign targetDesign) {
	// Finds the target index by the source index's name, then its proxy by that index's object ID;
	// if either is missing, nothing is copied.
	Index indexPK = ((Index) targetDesign.getPhysicalDesign().getTableSet()
		.getGlobalIndexSet()
		.getByName(getObject().getName()));
	PKProxyOraclev9i pkProxy = null;
	StorageObject storageObject = indexPK == null ? null : ((StorageDesignOraclev9i)targetDesign).getPKProxySet().getProxy(indexPK.getObjectID());
	if (storageObject != null) {
	    // Copies only when this source proxy is not raw; a raw source leaves the target untouched.
	    if (!isRawObject()) {
		pkProxy = (PKProxyOraclev9i) storageObject;
	    }
	}
	if (pkProxy != null) {
	    pkProxy.setName(getName());
	    pkProxy.setDeferrable(getDeferrable());
	    pkProxy.setInitially(getInitially());
	    pkProxy.setEnable(getEnable());
	    pkProxy.setValidate(getValidate());
	    pkProxy.setRely(getRely());
	    // Using index is set before the global partition list, so the copied value is already in
	    // place when setIndexGlobalPL below checks for GLOBAL PARTITIONED.
	    pkProxy.setUsingIndex(getUsingIndex());
	    pkProxy.setCreateIndexStatement(getCreateIndexStatement());
	    pkProxy.setComputeStatistics(getComputeStatistics());
	    
		if (getExceptionsTable() != null) {
			TableProxyOraclev9i table = (TableProxyOraclev9i) ((StorageDesignOraclev9i)targetDesign).getTableProxySet().getProxy(
					getExceptionsTable().getObjectID());
			if (table == null) {
				// A missing exceptions table is created as a raw placeholder named after the
				// source exceptions table.
				TableProxyOraclev9i newTable = (TableProxyOraclev9i) ((TableProxySetOraclev9i)((StorageDesignOraclev9i)targetDesign).getTableProxySet())
						.createProxy(getExceptionsTable().getObject());
				newTable.setName(getExceptionsTable().getName());
				newTable.setRawObject(true);
				pkProxy.setExceptionsTable(newTable);
			} else {
				pkProxy.setExceptionsTable(table);
			}
		}
	    
		if (getIndexGlobalPL() != null) {
			// Matched by list name. A new list takes the source list's name.
			IndexGlobalPartitionsListOraclev9i list = (IndexGlobalPartitionsListOraclev9i) ((StorageDesignOraclev9i)targetDesign).getIndexGlobalPartitionsListSet().getByName(
							getIndexGlobalPL().getName());
			if (list == null) {
				IndexGlobalPartitionsListOraclev9i newList = (IndexGlobalPartitionsListOraclev9i) ((StorageDesignOraclev9i)targetDesign).getIndexGlobalPartitionsListSet()
						.createIndexGlobalPartitionsList();
				newList.setName(getIndexGlobalPL().getName());
				newList.setRawObject(true);
				newList.setIndex(pkProxy);
				pkProxy.setIndexGlobalPL(newList);
			} else {
				list.setIndex(pkProxy);
				pkProxy.setIndexGlobalPL(list);
			}
		}
	    
		// Segment and tablespace follow the same rule as the list above: match by name in the
		// target, or create a raw placeholder that carries the source name.
		if (getIndexSegment() != null) {
			SegmentOraclev9i segment = (SegmentOraclev9i) ((StorageDesignOraclev9i)targetDesign).getSegmentSet().getByName(getIndexSegment().getName());
			if (segment == null) {
				SegmentOraclev9i newSegment = (SegmentOraclev9i) ((StorageDesignOraclev9i)targetDesign).getSegmentSet().createSegment();
				newSegment.setName(getIndexSegment().getName());
				newSegment.setRawObject(true);
				pkProxy.setIndexSegment(newSegment);
			} else {
				pkProxy.setIndexSegment(segment);
			}
		}
	    
	    pkProxy.setIndexSort(getIndexSort());
	    
		if (getTableSpace() != null) {
			TableSpaceOraclev9i tablespace = (TableSpaceOraclev9i) ((StorageDesignOraclev9i)targetDesign).getTableSpaceSet().getByName(
					getTableSpace().getName());
			if (tablespace == null) {
				TableSpaceOraclev9i newTablespace = (TableSpaceOraclev9i) ((StorageDesignOraclev9i)targetDesign).getTableSpaceSet().createTableSpace();
				newTablespace.setName(getTableSpace().getName());
				newTablespace.setRawObject(true);
				pkProxy.setTableSpace(newTablespace);
			} else {
				pkProxy.setTableSpace(tablespace);
			}
		}
	    
	    pkProxy.setLogging(getLogging());
	    pkProxy.setComment(getComment());
	    pkProxy.setCommentInRDBMS(getCommentInRDBMS());
	    
	    // Cleared only after every option is copied; the placeholders created above stay raw.
	    pkProxy.setRawObject(false);
	}
    }

}
