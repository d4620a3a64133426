/*
 * Holds the Oracle primary-key storage options for one relational index: index sort order, the
 * compute-statistics flag, how the index is supplied, a free-text create-index statement and a
 * link to a global partitions list. Each setter for an option with fixed choices checks the value
 * against a static array, which is turned into a static set on first use. Values not in the set
 * are dropped without notice, and accepted changes call fireDataFieldChange. The using-index mode
 * and the global partitions list together decide whether the inherited partitions collection may
 * take elements. copy pushes these settings onto the matching proxy in another storage design.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.ConstantsOracle;
import oracle.dbtools.crest.model.design.storage.oracle.IndexGlobalPartitionsListOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PKProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;

public class PKProxyOraclev9i extends PKProxyOracle
{
  /**
   * Starts empty and is stored and returned unchecked, so any text, including null, is kept as
   * given.
   */
  private String createIndexStatement = "";

public static final String NO = "NO";
public static final String SORTED = "SORTED";
public static final String REVERSE = "REVERSE";
  
public static final String LOCAL_PARTITIONED = "LOCAL PARTITIONED";
public static final String GLOBAL_PARTITIONED = "GLOBAL PARTITIONED";
public static final String BY_INDEX_NAME = "BY INDEX NAME";
public static final String BY_CREATE_INDEX_STATEMENT = "BY CREATE INDEX STATEMENT";

/**
 * Order of the choices is the order returned by getIndexSortChoices; checkIndexSort accepts
 * exactly these strings.
 */
private static final String[] INDEX_SORT = {NO, SORTED, REVERSE};
/**
 * Built from INDEX_SORT by the first checkIndexSort call and then shared by every instance.
 */
private static Set indexSortSet = null;
/**
 * Defaults to SORTED and only ever holds a member of INDEX_SORT, because setIndexSort drops
 * anything else.
 */
private String indexSort = SORTED;

/**
 * Defaults to NO; setComputeStatistics only stores values that ConstantsOracle.checkYesNo accepts.
 */
private String computeStatistics = NO;

private static final String[] USING_INDEX = {NO, LOCAL_PARTITIONED, GLOBAL_PARTITIONED, BY_INDEX_NAME, BY_CREATE_INDEX_STATEMENT};
private static Set usingIndexSet = null;
/**
 * Defaults to NO and always holds a member of USING_INDEX; only GLOBAL_PARTITIONED lets the
 * partitions collection create elements.
 */
private String usingIndex = NO;

public PKProxyOraclev9i(Index index, StorageDesign design)
{
  super(index,  design);
}

public PKProxyOraclev9i( Design design, String id, String name, StorageDesign storageDesign)
{
	super(design, id, name, storageDesign);
}

public void showPropertyDialog()
{

}

/**
 * Swapping in a different non-null list first empties the partitions and blocks creation, so
 * partitions from the old list do not survive. A null argument runs only that step, clears the
 * field and fires the change.
 */
public void setIndexGlobalPL(IndexGlobalPartitionsListOracle indexGlobalPartitionList)
{
  if (this.indexGlobalPartitionList != null && this.indexGlobalPartitionList != indexGlobalPartitionList)
  {
    partitions.removeAll();
    partitions.setForbiddenCreateElement(true);
  }
  this.indexGlobalPartitionList = indexGlobalPartitionList;
  
  if(this.indexGlobalPartitionList != null)
  {
  	this.indexGlobalPartitionList.setIndex(this);
  	partitions.setLogicalParent(indexGlobalPartitionList);		
  	// Reads the mode from the proxy the list reports as its index, which setIndex has just been
  	// given as this proxy. Under GLOBAL_PARTITIONED the design's index global partitions are
  	// loaded and creation is reopened; any other mode empties and locks the collection.
  	if(((PKProxyOracle)indexGlobalPartitionList.getIndex()).getUsingIndex().equalsIgnoreCase(PKProxyOraclev9i.GLOBAL_PARTITIONED))
  	{
  		addIGPFromDesign(((StorageDesignOracle)getStorageDesign()).getIndexGlobalPartitionSet());
  		partitions.setForbiddenCreateElement(false);
  	}
  	else
  	{
  		partitions.removeAll();
  		partitions.setForbiddenCreateElement(true);
  	}
  }
  
  fireDataFieldChange();
}

public static String[] getIndexSortChoices()
{
    return INDEX_SORT;
}

/**
 * The lookup is case-sensitive, so "sorted" is rejected while "SORTED" is accepted.
 */
private boolean checkIndexSort(String value)
{
    if (indexSortSet == null)
    {
      indexSortSet = new HashSet();
      indexSortSet.addAll(Arrays.asList(getIndexSortChoices()));
    }
    return indexSortSet.contains(value);
}

/**
 * A rejected value leaves indexSort unchanged and fires nothing, but re-setting the current value
 * still fires a change.
 */
public void setIndexSort(String using)
{
  if (checkIndexSort(using))
  {
    indexSort = using;
    fireDataFieldChange();
  }
}

public String getIndexSort()
{
  return indexSort;
}

public String getCreateIndexStatement()
{
  return createIndexStatement;
}

public void setCreateIndexStatement(String createIndexStatement)
{
  this.createIndexStatement = createIndexStatement;
  fireDataFieldChange();
}

public String getComputeStatistics()
{
    return computeStatistics;
}

public void setComputeStatistics(String computeStatistics)
{
    if (ConstantsOracle.checkYesNo(computeStatistics))
    {
      this.computeStatistics = computeStatistics;
      fireDataFieldChange();
    }
}

public static String[] getUsingIndexChoices()
{
    return USING_INDEX;
}

private boolean checkUsingIndex(String value)
{
    if (usingIndexSet == null)
    {
      usingIndexSet = new HashSet();
      usingIndexSet.addAll(Arrays.asList(getUsingIndexChoices()));
    }
    return usingIndexSet.contains(value);
}

/**
 * Leaving GLOBAL_PARTITIONED removes every partition, and there is no way back, so switching to
 * LOCAL PARTITIONED and back leaves an empty collection. The equalsIgnoreCase test only ever sees
 * the exact constants, because checkUsingIndex is case-sensitive.
 */
public void setUsingIndex(String using)
{
  if (checkUsingIndex(using))
  {
    usingIndex = using;
    if(usingIndex.equalsIgnoreCase(PKProxyOraclev9i.GLOBAL_PARTITIONED)){
    		partitions.setForbiddenCreateElement(false);
    }else{
    	partitions.setForbiddenCreateElement(true);
    	partitions.removeAll();
    }
    fireDataFieldChange();
  }
}
 public String getUsingIndex()
{
  return usingIndex;
}

/**
 * The target proxy is found by matching the name of this proxy's index in the target physical
 * design, then by that index's object ID. Nothing is copied if this proxy is raw or no match
 * exists. targetDesign must be a StorageDesignOraclev9i.
 */
public void copy(StorageDesign targetDesign)
{
  Index indexPK = (Index)targetDesign.getPhysicalDesign().getTableSet().getGlobalIndexSet().getByName(getObject().getName());
  PKProxyOraclev9i pkProxy = null;
  StorageObject so = indexPK == null ? null : (StorageObject) ((StorageDesignOraclev9i) targetDesign).getPKProxySet().getProxy(indexPK.getObjectID());
  if (so != null && !this.isRawObject())  pkProxy = (PKProxyOraclev9i) so;
  if (pkProxy != null)
  {
  	pkProxy.setName(this.getName());
	pkProxy.setDeferrable(this.getDeferrable());
	pkProxy.setInitially(this.getInitially());
    pkProxy.setEnable(this.getEnable());
    pkProxy.setValidate(this.getValidate());
    pkProxy.setRely(this.getRely());
    
    // Must run before setIndexGlobalPL below, which reads the using-index mode. Otherwise a
    // GLOBAL_PARTITIONED list would be emptied instead of loaded.
    pkProxy.setUsingIndex(this.getUsingIndex());
    pkProxy.setCreateIndexStatement(this.getCreateIndexStatement());
    pkProxy.setComputeStatistics(this.getComputeStatistics());

	// The exceptions table is matched by object ID; if it is absent, a proxy for the same
	// relational table is created and flagged raw.
	if (this.getExceptionsTable() != null)
	{
	  TableProxyOraclev9i table = (TableProxyOraclev9i) ((StorageDesignOraclev9i) targetDesign).getTableProxySet().getProxy(this.getExceptionsTable().getObjectID());
	  if (table == null)
	  {
		TableProxyOraclev9i newTable = (TableProxyOraclev9i) ((TableProxySetOraclev9i) (( StorageDesignOraclev9i) targetDesign).getTableProxySet()).createProxy(this.getExceptionsTable().getObject());
		newTable.setName(this.getExceptionsTable().getName());
		newTable.setRawObject(true);			
		pkProxy.setExceptionsTable(newTable);
	  }
	  else  pkProxy.setExceptionsTable(table);
	}

	// The global partitions list is matched by name; a new list gets the name, the raw flag and
	// this target proxy as its index.
	if (this.getIndexGlobalPL() != null)
	{
	  IndexGlobalPartitionsListOraclev9i list = (IndexGlobalPartitionsListOraclev9i) ((StorageDesignOraclev9i) targetDesign).getIndexGlobalPartitionsListSet().getByName(this.getIndexGlobalPL().getName());
	  if (list == null)
	  {
		IndexGlobalPartitionsListOraclev9i newList = (IndexGlobalPartitionsListOraclev9i) ((StorageDesignOraclev9i) targetDesign).getIndexGlobalPartitionsListSet().createIndexGlobalPartitionsList();
		newList.setName(this.getIndexGlobalPL().getName());
		newList.setRawObject(true);
		newList.setIndex(pkProxy);
		pkProxy.setIndexGlobalPL(newList);
	  }
	  else
	  {
		list.setIndex(pkProxy);
		pkProxy.setIndexGlobalPL(list);
	  }
	}

	// Segments and, further down, tablespaces are matched by name and created as raw placeholders
	// when the target lacks them.
	if (getIndexSegment() != null)
	{
	  SegmentOraclev9i segment = (SegmentOraclev9i) ((StorageDesignOraclev9i) targetDesign).getSegmentSet().getByName(this.getIndexSegment().getName());
	  if (segment == null)
	  {
		SegmentOraclev9i newSegment = (SegmentOraclev9i) ((StorageDesignOraclev9i) targetDesign).getSegmentSet().createSegment();
		newSegment.setName(this.getIndexSegment().getName());
		newSegment.setRawObject(true);			
		pkProxy.setIndexSegment(newSegment);
	  }
	  else pkProxy.setIndexSegment(segment);
	}

	pkProxy.setIndexSort(this.getIndexSort());

	if (this.getTableSpace() != null)
	{
	  TableSpaceOraclev9i tablespace = (TableSpaceOraclev9i) ((StorageDesignOraclev9i) targetDesign).getTableSpaceSet().getByName(this.getTableSpace().getName());
	  if (tablespace == null)
	  {
		TableSpaceOraclev9i newTablespace = (TableSpaceOraclev9i) ((StorageDesignOraclev9i) targetDesign).getTableSpaceSet().createTableSpace();
		newTablespace.setName(this.getTableSpace().getName());
		newTablespace.setRawObject(true);			
		pkProxy.setTableSpace(newTablespace);
	  }
	  else pkProxy.setTableSpace(tablespace);
	}
  
	pkProxy.setLogging(this.getLogging());
    pkProxy.setComment(this.getComment());
    pkProxy.setCommentInRDBMS(this.getCommentInRDBMS());
    // Cleared last so the target proxy counts as fully defined only after every field has been
    // copied.
    pkProxy.setRawObject(false);
  }
}

}
