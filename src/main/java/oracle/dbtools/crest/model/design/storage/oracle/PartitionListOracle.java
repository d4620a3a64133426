/*
 * Holds the partitioning settings of an Oracle storage object that is bound to a table or a
 * snapshot: the partition and subpartition types, the hash and subpartition quantities, and lists
 * of column and tablespace IDs. Each list is kept twice, as an InlineList and as a comma-separated
 * string built from that list's toString. Every list setter updates the InlineList first, then
 * replaces the string and fires a data field change only when the string differs. While the
 * storage design is loading, a setter rebuilds its list from a whole comma-separated value;
 * otherwise each call appends one entry unless it is already present. The name getters turn stored
 * IDs into display names through the table or the tablespace set.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.dbtools.crest.model.ModelObjectSetListener;
import oracle.dbtools.crest.model.design.storage.ColumnProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObjectListener;

/**
 *  PartitionListOracle implementation.
 *
 *
 */
public abstract class PartitionListOracle extends AbstractStorageObjectOracle implements ModelObjectSetListener, StorageObjectListener
{
  public static final String PARTITION_TYPE_RANGE = "RANGE";
  public static final String PARTITION_TYPE_HASH_BY_QUANTITY = "HASH BY QUANTITY";
  public static final String PARTITION_TYPE_HASH_BY_LIST_OF_PARTITIONS = "HASH BY LIST OF PARTITIONS";

  /**
   * Each list is created on first use by its matching get...Set accessor, and every access in this
   * class goes through that accessor, so none of them is used while null.
   */
  private InlineList columnsSet = null;
  private InlineList hashPartitionsTableSpacesSet = null;  
  private InlineList subPartitionsColumnsSet = null;
  private InlineList subPartitionsTableSpacesSet = null;
  private TableProxyOracle table = null;
  private SnapshotOracle snapshot = null;  
  /**
   * The subpartition type stays empty until a subclass sets it through the abstract setter.
   */
  protected String partitionType = PARTITION_TYPE_RANGE;
  protected String subpartitionType = "";
  /**
   * String mirrors of the four lists: after any setter each one equals its list's toString, with
   * entries joined by ", ". The ID getters return these strings directly.
   */
  private String columnList = "";  
  /**
   * Both quantities start at 1, and their setters accept any int.
   */
  private int hashpQuantity = 1;
  private String hashpTableSpaces = "";
  private String subPartitionsColumnList = ""; 
  private int subPartitionsQuantity = 1;
  private String subPartitionsTableSpaces = ""; 

  public PartitionListOracle(StorageDesign storageDesign)
  {
    // The storage design must be set first because later calls read it through getStorageDesign().
    // The cast requires a StorageDesignOracle, and this object is then registered as a listener on
    // the design's partition set.
    setStorageDesign(storageDesign);
    ((StorageDesignOracle)storageDesign).getPartitionSet().addSetListener(this);
  }

  /**
   * Returns the ID prefix of the object.
   *
   * @return the ID prefix of the object.
   */
  public String getIDPrefix()
  {
    // Same prefix as PartitionListSetOracle.getDefaultNamePrefix.
    return "PL";
  }

  /**
   * Returns the name of the object type.
   *
   * @return the name of the object type.
   */
  public String getObjectTypeName()
  {
    return TYPE_NAME;
  }
  public String getOldObjectTypeName()
  {
    return OLD_TYPE_NAME;
  }

  public static final String TYPE_NAME = "PartList";
  public static final String OLD_TYPE_NAME = "PartitionList";


  /**
   * The class is provider for Inline list
   */
  public class InlineList extends Vector
  {
	/**
	 * Joins the entries with ", ", so [C1, C2] gives "C1, C2" and an empty list gives "". Each
	 * element is cast to String.
	 */
	@Override
    public String toString()
    {
      StringBuffer result = new StringBuffer();
      Iterator it = this.iterator();
      boolean needSeparator = false;
      while (it.hasNext())
      {
        if (needSeparator)
        {
          result.append(", ");
        }
        else
        {
          needSeparator = true;
        }
        String obj = (String)it.next();
        result.append(obj);
      }
      return result.toString();
    }

    /**
     * Tests if a column is inluded in the list.
     *
     * @return a value indicating if a columns is inluded in the list.
     */
    public boolean contains(String colName)
    {
      // Overloads Vector.contains(Object) for String arguments and compares ignoring case, so
      // "col1" matches "COL1". The add helpers rely on it to skip duplicates.
      Iterator it = this.iterator();
      String col;
      while (it.hasNext())
      {
        col = (String)it.next();        
        if (col.equalsIgnoreCase(colName))
        {
          return true;
        }   
      }
      return false;
    }
  }

  public void setTable(TableProxyOracle table)
  {
    // Setting the same table again does nothing: no lookup pass runs and no event is fired.
    if (this.table != table)
    {
      this.table = table;
      if (table != null)
      {
        // A null table is stored, but setPAC_Element is only called for a non-null one.
        setPAC_Element(table);
      }
      // During loading, a column list read before the table was known may hold names as well as
      // IDs. A token the table resolves as a column ID is kept; any other token goes to addColumn
      // and is looked up by name. For example, "C12, EMP.SAL" keeps "C12" if it is an ID, replaces
      // "EMP.SAL" with the ID of column SAL, and drops a name that is not found.
      if (getStorageDesign().isLoading())
      {
        if (columnList.length() > 0)
        {
          getColumnSet().clear();
          StringTokenizer st = new StringTokenizer(columnList, ",");
          while (st.hasMoreTokens())
          {
            String token = st.nextToken().trim();
            if (table.getColumnProxy(token) != null)
            {
              getColumnSet().add(token); 
            } else
            {
              addColumn(token);
            }
          }
          // The string is rewritten here without an event of its own; the single
          // fireDataFieldChange below covers both the table change and the list change.
          columnList = getColumnSet().toString();
        }        
        // Same resolution for the subpartition key columns, using addSubPartitionsColumn.
        if (subPartitionsColumnList.length() > 0)
        {
          getSubPartitionsColumnsSet().clear();
          StringTokenizer st = new StringTokenizer(subPartitionsColumnList, ",");
          while (st.hasMoreTokens())
          {
            String token = st.nextToken().trim();
            if (table.getColumnProxy(token) != null)
            {
              getSubPartitionsColumnsSet().add(token); 
            } else
            {
              addSubPartitionsColumn(token);
            }
          }
          subPartitionsColumnList = getSubPartitionsColumnsSet().toString();
        } 
      }
      fireDataFieldChange();
    }
  }

  public TableProxyOracle getTable()
  {
    return table;
  }
  
  public void setSnapshot(SnapshotOracle snapshot)
  {
    if (this.snapshot != snapshot)
    {
      this.snapshot = snapshot;
      if (snapshot != null)
      {
        setPAC_Element(snapshot);
      }
      fireDataFieldChange();
    }
  }

  public SnapshotOracle getSnapshot()
  {
    return snapshot;
  }
  
  public abstract void setPartitionType(String partitionType);
  public String getPartitionType()
  {
    return partitionType;
  }  
  
  public abstract void setSubpartitionType(String subpartitionType);
  public String getSubpartitionType()
  {
    return subpartitionType;
  }

  /**
   * Returns a comma separated list of column ID's
   * @return the comma separated list of column ID's
   */
  public String getColumnIDs()
  {    
    return columnList;
  }
    
  /**
   * Sets the column. After the operation, the new column ID is added to the Inline list.
   */  
  public void setColumnIDs(String columnID)
  {
    // During loading, the argument is a whole comma-separated list that replaces the set.
    // Otherwise it is one ID, appended unless already present ignoring case. For example, with
    // [C1], setColumnIDs("C2") gives [C1, C2] and "C1, C2" and fires once; a second call with "c2"
    // changes nothing and fires nothing.
    if (getStorageDesign().isLoading())
    {
      recreateColumnsSet(columnID); 
    } else
    {
      addColumnID(columnID);
    }
    String newValue = getColumnSet().toString();
    // Comparing the rebuilt string keeps listeners from being notified when the call left the list
    // unchanged.
    if (!columnList.equals(newValue))
    { 
      columnList = newValue;
      fireDataFieldChange();        
    }        
  }
  
  private void addColumnID(String columnID)
  {
    if (!getColumnSet().contains(columnID))
    {
      getColumnSet().add(columnID);
    }
  }
    
  /**
   * Returns a comma separated list of column names
   * @return the comma separated list of column names
   */
  public String getColumnList()
  {    
    // IDs that the table does not resolve are skipped, and the result is "" when there is no
    // table.
    StringBuffer result = new StringBuffer();   
    if (table != null)
    {
      StringTokenizer st = new StringTokenizer(columnList, ",");
      while (st.hasMoreTokens())
      {
        String colID = st.nextToken().trim(); 
        ColumnProxy columnProxy = table.getColumnProxy(colID);
        if (columnProxy != null)
        {
          if (result.length() > 0)
          {
            result.append(", ");
          }  
          result.append(columnProxy.getName());
        }
      }
    }
    
    return result.toString();
  }

  /**
   * Sets a comma separated list of column names
   */
  public void setColumnList(String columnName)
  {
    // During loading, the value is stored as given, just as in setColumnIDs, and setTable resolves
    // any names later. Otherwise the argument is a column name, possibly qualified, that addColumn
    // turns into an ID.
    if (getStorageDesign().isLoading())
    {
      recreateColumnsSet(columnName);
    } else
    {
      addColumn(columnName);
    }
    String newValue = getColumnSet().toString();
    if (!columnList.equals(newValue))
    { 
      columnList = newValue;
      fireDataFieldChange();        
    }    
  }
  
  public int getHashPQuantity()
  {
    return hashpQuantity;
  }

  public void setHashPQuantity(int hashpQuantity)
  {
    // Fires only on a real change.
    if (this.hashpQuantity != hashpQuantity)
    { 
      this.hashpQuantity = hashpQuantity;
      fireDataFieldChange();        
    }     
  }

  public String getHashPTableSpaces()
  {
    return hashpTableSpaces;
  }
  
  public String getAllHashPTableSpaces()
  {
    // Looks up each stored tablespace ID in the storage design's tablespace set and drops IDs that
    // are not found. For example, "TS1, TS9" with only TS1 known yields just TS1's name.
    StringBuffer result = new StringBuffer();
    StringTokenizer st = new StringTokenizer(hashpTableSpaces, ",");
    while (st.hasMoreTokens())
    {
      String tsID = st.nextToken().trim();
      TableSpaceOracle ts = (TableSpaceOracle)((StorageDesignOracle)getStorageDesign()).getTableSpaceSet().getById(tsID);
      if (ts != null)
      {
        if (result.length() > 0)
        {
          result.append(", ");
        }        
        result.append(ts.getName());
      }    
    }     
    return result.toString();
  }

  /**
   * Sets a comma separated list of table space ID's
   */
  public void setHashPTableSpaces(String hashpTableSpaces)
  {
    // Loading replaces the whole list; otherwise one tablespace ID is appended unless it is
    // already present, ignoring case. The ID is not checked against the tablespace set.
    if (getStorageDesign().isLoading())
    {
      recreateHashPartitionsTSSet(hashpTableSpaces);
    } else
    {
      addHashPartitionsTS(hashpTableSpaces);
    } 
    String newValue = getHashPartitionsTableSpacesSet().toString();
    if (!this.hashpTableSpaces.equals(newValue))
    { 
      this.hashpTableSpaces = newValue;
      fireDataFieldChange();        
    }  
  }  

  /**
   * Returns a comma separated list of column ID's
   * @return the comma separated list of column ID's
   */
  public String getSubPartitionsColumnIDs()
  {    
    return subPartitionsColumnList;
  }
  
  /**
   * Sets the column. After the operation, the new column ID is added to the Inline list.
   */  
  public void setSubPartitionsColumnIDs(String columnID)
  {
    // Same pattern as setColumnIDs, applied to the subpartition key.
    if (getStorageDesign().isLoading())
    {
      recreateSubPartitionsColumnsSet(columnID);
    } else
    {
      addSubPartitionColumnID(columnID);
    }
    String newValue = getSubPartitionsColumnsSet().toString();
    if (!subPartitionsColumnList.equals(newValue))
    { 
      subPartitionsColumnList = newValue;
      fireDataFieldChange();        
    }                  
  }

  private void addSubPartitionColumnID(String columnID)
  {
    if (!getSubPartitionsColumnsSet().contains(columnID))
    {
      getSubPartitionsColumnsSet().add(columnID);
    }
  }
  
  /**
   * Returns a comma separated list of column names
   * @return the comma separated list of column names
   */
  public String getSubPartitionsColumnList()
  {    
    // Same lookup as getColumnList, applied to the subpartition key IDs.
    StringBuffer result = new StringBuffer();    
    if (table != null)
    {
      StringTokenizer st = new StringTokenizer(subPartitionsColumnList, ",");
      while (st.hasMoreTokens())
      {
        String colID = st.nextToken().trim(); 
        ColumnProxy columnProxy = table.getColumnProxy(colID);
        if (columnProxy != null)
        {
          if (result.length() > 0)
          {
            result.append(", ");
          }   
          result.append(columnProxy.getName());
        }
      }
    }  
    return result.toString();
  }
  
  /**
   * Sets a comma separated list of column names
   */  
  public void setSubPartitionsColumnList(String columnName)
  {     
    // Same pattern as setColumnList, applied to the subpartition key.
    if (getStorageDesign().isLoading())
    {
      recreateSubPartitionsColumnsSet(columnName);
    } else
    {
      addSubPartitionsColumn(columnName);
    }
    String newValue = getSubPartitionsColumnsSet().toString();
    if (!subPartitionsColumnList.equals(newValue))
    { 
      subPartitionsColumnList = newValue;
      fireDataFieldChange();        
    }           
  }

  public int getSubPartitionsQuantity()
  {
    return subPartitionsQuantity;
  }

  public void setSubPartitionsQuantity(int subPartitionsQuantity)
  {   
    // Fires only on a real change.
    if (this.subPartitionsQuantity != subPartitionsQuantity)
    { 
      this.subPartitionsQuantity = subPartitionsQuantity;
      fireDataFieldChange();        
    }         
  }

  public String getSubPartitionsTableSpaces()
  {
    return subPartitionsTableSpaces;
  }

  public String getAllSubPartitionsTableSpaces()
  {
    // Same lookup as getAllHashPTableSpaces, applied to the subpartition tablespaces.
    StringBuffer result = new StringBuffer();
    StringTokenizer st = new StringTokenizer(subPartitionsTableSpaces, ",");
    while (st.hasMoreTokens())
    {
      String tsID = st.nextToken().trim();
      TableSpaceOracle ts = (TableSpaceOracle)((StorageDesignOracle)getStorageDesign()).getTableSpaceSet().getById(tsID);
      if (ts != null)
      {
        if (result.length() > 0)
        {
          result.append(", ");
        }
        result.append(ts.getName());
      }    
    }      
    return result.toString();
  }  
  
  /**
   * Sets a comma separated list of table space ID's
   */
  public void setSubPartitionsTableSpaces(String subPartitionsTableSpaces)
  {
    // Same pattern as setHashPTableSpaces, applied to the subpartition tablespaces.
    if (getStorageDesign().isLoading())
    {
      recreateSubPartitionsTSSet(subPartitionsTableSpaces);
    } else
    {
      addSubPartitionsTS(subPartitionsTableSpaces);
    } 
    String newValue = getSubPartitionsTableSpacesSet().toString();
    if (!this.subPartitionsTableSpaces.equals(newValue))
    { 
      this.subPartitionsTableSpaces = newValue;
      fireDataFieldChange();        
    }  
  }  
  
  private void addColumn(String column)
  {
    // Strips everything up to the last dot, so "EMP.SAL" becomes "SAL". A name without a dot is
    // kept whole, because lastIndexOf returns -1 and substring(0) returns the full string.
    String columnName = column.substring(column.lastIndexOf('.') + 1);
    String columnID = "";
    // With a table, the name is looked up and its object ID is stored; an unknown name leaves the
    // ID empty. Without a table, the bare name itself is stored as the ID.
    if (table != null)
    {
      ColumnProxy columnProxy = table.getColumnProxyByName(columnName);
      if (columnProxy != null)
      {
        columnID = columnProxy.getObjectID();
      }  
    } else
    {
      columnID = columnName;
    }    
    // The empty-ID check drops names that did not resolve, and contains skips duplicates ignoring
    // case.
    if (!columnID.equals("") && !getColumnSet().contains(columnID))
    {      
      getColumnSet().add(columnID);      
    }
  }
  
  private void addHashPartitionsTS(String tableSpace)
  {    
    // The tablespace string is stored as given, with no lookup.
    if (!getHashPartitionsTableSpacesSet().contains(tableSpace))
    {      
      getHashPartitionsTableSpacesSet().add(tableSpace);      
    }      
  }

  private void addSubPartitionsColumn(String column)
  {
    // Same name resolution as addColumn, but into the subpartition column list.
    String columnName = column.substring(column.lastIndexOf('.') + 1);
    String columnID = "";
    if (table != null)
    {
      ColumnProxy columnProxy = table.getColumnProxyByName(columnName);
      if (columnProxy != null)
      {
        columnID = columnProxy.getObjectID();
      }  
    } else
    {
      columnID = columnName;
    }    
    if (!columnID.equals("") && !getSubPartitionsColumnsSet().contains(columnID))
    {      
      getSubPartitionsColumnsSet().add(columnID);      
    }
  }
  
  private void addSubPartitionsTS(String tableSpace)
  {
    if (!getSubPartitionsTableSpacesSet().contains(tableSpace))
    {      
      getSubPartitionsTableSpacesSet().add(tableSpace);      
    }
  }
  
  public void recreateColumnsSet(String columns)
  {
    // Splits on commas and trims each token. StringTokenizer yields no token between consecutive
    // commas, so "A,,B" gives [A, B], and an empty string leaves the list empty. Entries are not
    // deduplicated or resolved here.
    getColumnSet().clear();
    StringTokenizer st = new StringTokenizer(columns, ",");
    while (st.hasMoreTokens())
    {
      getColumnSet().add(st.nextToken().trim()); 
    }      
  }
  
  public void recreateHashPartitionsTSSet(String tableSpaces)
  {
    // Same splitting as recreateColumnsSet, with tablespace IDs stored as given.
    getHashPartitionsTableSpacesSet().clear();
    StringTokenizer st = new StringTokenizer(tableSpaces, ",");
    while (st.hasMoreTokens())
    {
      getHashPartitionsTableSpacesSet().add(st.nextToken().trim()); 
    }       
  }

  public void recreateSubPartitionsColumnsSet(String columns)
  {
    getSubPartitionsColumnsSet().clear();
    StringTokenizer st = new StringTokenizer(columns, ",");
    while (st.hasMoreTokens())
    {
      getSubPartitionsColumnsSet().add(st.nextToken().trim()); 
    }       
  }
    
  public void recreateSubPartitionsTSSet(String tableSpaces)
  {
    getSubPartitionsTableSpacesSet().clear();
    StringTokenizer st = new StringTokenizer(tableSpaces, ",");
    while (st.hasMoreTokens())
    {
      getSubPartitionsTableSpacesSet().add(st.nextToken().trim()); 
    }      
  }
    
  public InlineList getColumnSet()
  {
    // Created lazily; the other three list accessors follow the same pattern.
    if (columnsSet == null)
    {
      columnsSet = new InlineList();
    }

    return columnsSet;
  }  

  public InlineList getHashPartitionsTableSpacesSet()
  {
    if (hashPartitionsTableSpacesSet == null)
    {
      hashPartitionsTableSpacesSet = new InlineList();
    }

    return hashPartitionsTableSpacesSet;
  }  
  
  public InlineList getSubPartitionsColumnsSet()
  {
    if (subPartitionsColumnsSet == null)
    {
      subPartitionsColumnsSet = new InlineList();
    }

    return subPartitionsColumnsSet;
  }  

  public InlineList getSubPartitionsTableSpacesSet()
  {
    if (subPartitionsTableSpacesSet == null)
    {
      subPartitionsTableSpacesSet = new InlineList();
    }

    return subPartitionsTableSpacesSet;
  }  

  /**
   * Clears the column and table space lists of the object.
   */
  public void clear()
  {
    // Resets the lists and their string mirrors together so that the getters and toString agree.
    // No data field change is fired.
    getColumnSet().clear();
    getHashPartitionsTableSpacesSet().clear();
    getSubPartitionsColumnsSet().clear();
    getSubPartitionsTableSpacesSet().clear();
    columnList = "";
    hashpTableSpaces = "";
    subPartitionsColumnList = "";
    subPartitionsTableSpaces = "";
  }

  /**
   * Returns a value indicating if the object 
   * is top level or its lifecycle is bounded to another object.
   *
   * @return false, the object is not top level.
   */
  public boolean isTopLevelObject()
  {
    return false;
  }
}
