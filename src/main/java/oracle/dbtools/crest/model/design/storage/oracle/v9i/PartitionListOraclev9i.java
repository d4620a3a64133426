/*
 * Keeps the Oracle partitioning settings of a table proxy or snapshot: partition type,
 * subpartition type, the subpartition storage-template flag and a comma-joined list of tablespace
 * IDs for IOT overflow of hash partitions. Changing the partition type works out the subpartition
 * type and tells each partition of the owner, the table proxy if there is one and otherwise the
 * snapshot, to enable or disable subpartitions. The list is then handed back to the owner through
 * setPartitionList. As a listener on partition sets, it applies the current subpartition type to
 * partitions that get added. copy replays these settings into the same-named list of another
 * design.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.dbtools.crest.model.ModelObjectSet;
import oracle.dbtools.crest.model.ModelObjectSetEvent;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.oracle.AbstractStorageObjectOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PartitionListOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.ListPartitionOraclev11g;

public class PartitionListOraclev9i extends PartitionListOracle
{
  /**
   * Used both as the separator when parsing ID lists and, followed by a space, when joining them.
   */
  private static final String comma = ",";

public static final String PARTITION_TYPE_COMPOSITE_BY_HASH = "COMPOSITE BY HASH";
public static final String PARTITION_TYPE_COMPOSITE_BY_LIST = "COMPOSITE BY LIST";
  public static final String PARTITION_TYPE_LIST = "LIST";
//partition type
private  static final String[] PARTITION_TYPE = {
  "RANGE", PARTITION_TYPE_COMPOSITE_BY_HASH, PARTITION_TYPE_COMPOSITE_BY_LIST, "HASH BY QUANTITY",
  "HASH BY LIST OF PARTITIONS", PARTITION_TYPE_LIST
};

//--------------------------------------------------------------------------------------------------------------
public static final String SUBPARTITION_TYPE_RANGE = "RANGE";
public static final String SUBPARTITION_TYPE_HASH = "HASH";
public static final String SUBPARTITION_TYPE_LIST = "LIST";

//--------------------------------------------------------------------------------------------------------------
private static Set partitionTypeSet = null;

//--------------------------------------------------------------------------------
//	Class InlineList
//--------------------------------------------------------------------------------
  public class InlineList extends Vector
  {
    /**
     * Joins the string elements with ", ", so ["a","b"] gives "a, b" and an empty list gives "". A
     * non-String element makes the cast throw.
     */
    public String toString()
    {
      StringBuffer result = new StringBuffer();
      Iterator it = iterator();
      boolean b = false;
      while (it.hasNext())
      {
        // The flag skips the separator before the first element only.
        if (b){result.append(comma + " ");}else{b = true;}
        String obj = (String) it.next();
        result.append(obj);
      }
      return result.toString();
    }
  }

  //tablespace set for IOT overflow partitions of HASH-partitioned IOT tables
  private InlineList IOTOverflowHashPTSSet = null;
  /**
   * Comma-separated tablespace IDs, kept equal to IOTOverflowHashPTSSet.toString() by
   * setIOTOverflowHashPTSSet, recreateIOTOverflowHashPTSSet and clear.
   */
  private String IOTOverflowHashPTS = "";
  //whether storage templates are used on subpartition level
   protected String useSubpartStorageTemplate = "NO";


  public PartitionListOraclev9i(StorageDesign design)
  {
    super( design);
  }

  public void showPropertyDialog()
  {

  }

  //------------------------------------------------------------------------------
  //	Overflow tablespaces
  //------------------------------------------------------------------------------
  public String getIOTOverflowHashPTS()
  {
      return IOTOverflowHashPTS;
  }
  
  /**
   * Turns each stored ID into its tablespace name through the design's tablespace set. Unknown IDs
   * are skipped, and because the separator is only added once result is non-empty, "t1, t9" with
   * only t1 known gives just t1's name with no stray comma.
   */
  public String getAllIOTOverflowHashPTS()
  {
    StringBuffer result = new StringBuffer();
    StringTokenizer st = new StringTokenizer(IOTOverflowHashPTS, comma);
    while (st.hasMoreTokens())
    {
      String tsID = st.nextToken().trim();
      TableSpaceOracle ts = (TableSpaceOracle) ((StorageDesignOracle) getStorageDesign()).getTableSpaceSet().getById(tsID);
      if (ts != null)
      {
        if(result.length() > 0){result.append(comma + " ");}
        result.append(ts.getName());
      }
    }
    return result.toString();
  }

  /**
   * While the design is loading, the argument is a whole comma list that replaces the set.
   * Otherwise it is a single ID added if absent, so "a" followed by "b" gives "a, b". The cached
   * string is then rebuilt, and a change fires only if that string differs.
   */
  public void setIOTOverflowHashPTSSet(String overflowHashPTS)
  {
    if (getStorageDesign().isLoading())
    {
      recreateIOTOverflowHashPTSSet(overflowHashPTS);
    }
    else
    {
      addIOTOverflowHashPTS(overflowHashPTS);
    }

    String newValue = getIOTOverflowHashPTSSet().toString();
    if (!IOTOverflowHashPTS.equals(newValue))
    {
      IOTOverflowHashPTS = newValue;
      fireDataFieldChange();
    }
  }

  private void addIOTOverflowHashPTS(String IOTOverflowHashPTS)
  {
    if (!getIOTOverflowHashPTSSet().contains(IOTOverflowHashPTS))
    {
      getIOTOverflowHashPTSSet().add(IOTOverflowHashPTS);
    }
  }

  /**
   * Tokens are trimmed, so the ", " form from InlineList round-trips. Duplicates are kept, no
   * change event fires and an empty string yields an empty set with "".
   */
  public void recreateIOTOverflowHashPTSSet(String IOTOverflowHashPTS)
  {
    getIOTOverflowHashPTSSet().clear();
    StringTokenizer st = new StringTokenizer(IOTOverflowHashPTS, comma);
    while (st.hasMoreTokens()){ getIOTOverflowHashPTSSet().add(st.nextToken().trim());}
    this.IOTOverflowHashPTS = getIOTOverflowHashPTSSet().toString();
  }

  /**
   * Created on first access, so callers never see null.
   */
  public InlineList getIOTOverflowHashPTSSet()
  {
    if (IOTOverflowHashPTSSet == null)
    {
      IOTOverflowHashPTSSet = new InlineList();
    }
    return IOTOverflowHashPTSSet;
  }

  public String getUseSubpartStorageTemplate()
   {
     return useSubpartStorageTemplate;
   }
  /**
   * The comparison ignores case, so "no" to "NO" counts as no change. Only YES or NO, in any case,
   * switch the table's list storage templates, and other values are just stored. Without a table
   * the value is only stored.
   */
  public void setUseSubpartStorageTemplate(String useSubpartStorageTemplate)
   {
     if (!this.useSubpartStorageTemplate.equalsIgnoreCase(useSubpartStorageTemplate))
     {
       if (useSubpartStorageTemplate.equalsIgnoreCase("NO") && getTable() != null)
       {
         getTable().disableListStorageTemplates();
       }
       else if (useSubpartStorageTemplate.equalsIgnoreCase("YES") && getTable() != null)
       {
       getTable().enableListStorageTemplates();
       }
       this.useSubpartStorageTemplate = useSubpartStorageTemplate;
       
       fireDataFieldChange();
     }
   }
  
  /**
   * Also empties the overflow ID list and its cached string so the two stay equal after a reset.
   */
  public void clear()
  {
    super.clear();
    getIOTOverflowHashPTSSet().clear();
    IOTOverflowHashPTS = "";
  }
  
/**
 * Applies no validation and fires no change event. A real change hands this list back to the
 * owning table proxy, or failing that to the snapshot.
 */
public void setSubpartitionType(String subpartitionType) {
		if (!this.subpartitionType.equals(subpartitionType)){			
			this.subpartitionType = subpartitionType;
			
			TableProxyOracle owningTableProxy = getTable();
			if(owningTableProxy != null) {				
				owningTableProxy.setPartitionList(this);
			} else if(getSnapshot() != null) {
				getSnapshot().setPartitionList(this);	
			}
		}
	}

  
  /**
   * Acts only when the type is valid and differs from the current one. COMPOSITE BY HASH sets
   * subpartition type HASH, COMPOSITE BY LIST sets LIST, and anything else, for example RANGE,
   * sets "" and disables subpartitions on every partition.
   */
  public void setPartitionType(String partitionType)
  {
      if (!this.partitionType.equals(partitionType) && checkPartitionType(partitionType))
      {
          this.partitionType = partitionType;
          
  		if(partitionType.equalsIgnoreCase(PARTITION_TYPE_COMPOSITE_BY_HASH)) {
  			this.setSubpartitionType(SUBPARTITION_TYPE_HASH);
  			this.enableSubPartitionsForCompositeByHash();
  		} else if(partitionType.equalsIgnoreCase(PARTITION_TYPE_COMPOSITE_BY_LIST)) {
  			this.setSubpartitionType(SUBPARTITION_TYPE_LIST);
  			this.enableSubPartitionsForCompositeByList();
  		} else {
  			this.setSubpartitionType("");
  			this.disableSubPartitionsForNonComposite();
  		}
  		
  		// The owner is updated here as well as inside setSubpartitionType, because that call does
  		// nothing when the subpartition type is already correct.
  		TableProxyOracle owningTableProxy = getTable();
  		if(owningTableProxy != null) {
  			owningTableProxy.setPartitionList(this);
  		} else if(getSnapshot() != null) {
  			getSnapshot().setPartitionList(this);	
  		}

          
          fireDataFieldChange();
      }
  }
  
    public static String[] getPartitionTypes()
    {
        return PARTITION_TYPE;
    }

    /**
     * The set is built on the first call and shared. Matching is exact, so "range" is rejected.
     */
    protected boolean checkPartitionType(String value)
    {
        if (partitionTypeSet == null)
        {
            partitionTypeSet = new HashSet();
            partitionTypeSet.addAll(Arrays.asList(getPartitionTypes()));
        }
        return partitionTypeSet.contains(value);
    }
    
	/**
	 * Partitions come from the table proxy if there is one and otherwise from the snapshot, and
	 * with neither nothing happens. Every element must be an AbstractStorageObjectOracle, and any
	 * that are neither PartitionOracle nor ListPartitionOraclev11g are left untouched. The next
	 * two methods follow the same pattern.
	 */
	protected void enableSubPartitionsForCompositeByHash()
	{
		StorageObjectCollection partitions = null;
		TableProxyOracle tableProxy = getTable();
		if(tableProxy != null) {
			partitions = tableProxy.getPartitions();
		} else if(getSnapshot()!= null) {
			partitions = getSnapshot().getPartitionsCollection(); 
		}
		
		if(partitions != null) {			
			Iterator it = partitions.getElementsList().iterator();
			while (it.hasNext()) {
				AbstractStorageObjectOracle partition = (AbstractStorageObjectOracle)it.next();
				if(partition instanceof PartitionOracle) {
					((PartitionOracle)partition).enableSubPartitionsByHash();
				} else if(partition instanceof ListPartitionOraclev11g) {
					((ListPartitionOraclev11g)partition).enableSubPartitionsByHash();
				}
			}
		}
	}
	
	/**
	 * Same owner lookup and skipping as the hash variant, but switches each partition to list
	 * subpartitioning.
	 */
	protected void enableSubPartitionsForCompositeByList()
	{
		StorageObjectCollection partitions = null;
		TableProxyOracle tableProxy = getTable();
		if(tableProxy != null) {
			partitions = tableProxy.getPartitions();
		} else if(getSnapshot()!= null) {
			partitions = getSnapshot().getPartitionsCollection(); 
		}
		
		if(partitions != null) {			
			Iterator it = partitions.getElementsList().iterator();
			while (it.hasNext()) {
				AbstractStorageObjectOracle partition = (AbstractStorageObjectOracle)it.next();
				if(partition instanceof PartitionOracle) {
					((PartitionOracle)partition).enableSubPartitionsByList();
				} else if(partition instanceof ListPartitionOraclev11g) {
					((ListPartitionOraclev11g)partition).enableSubPartitionsByList();
				}
			}
		}
	}
	

	/**
	 * Same owner lookup as above; turns subpartitions off on each recognised partition.
	 */
	protected void disableSubPartitionsForNonComposite() {
		StorageObjectCollection partitions = null;
		TableProxyOracle tableProxy = getTable();
		if(tableProxy != null) {
			partitions = tableProxy.getPartitions();
		} else if(getSnapshot()!= null) {
			partitions = getSnapshot().getPartitionsCollection(); 
		}
		
		if(partitions != null) {			
			Iterator it = partitions.getElementsList().iterator();
			while (it.hasNext()) {
				AbstractStorageObjectOracle partition = (AbstractStorageObjectOracle)it.next();
				if(partition instanceof PartitionOracle) {
					((PartitionOracle)partition).disableSubPartitions();
				} else if(partition instanceof ListPartitionOraclev11g) {
					((ListPartitionOraclev11g)partition).disableSubPartitions();
				}
			}
		}
	}

	/**
	 * Changes to single objects are ignored; only set events are handled.
	 */
	public void changed(StorageObject object, ObjectChangeEvent event) {
	}
	
	/**
	 * On an event of type 1 for a PartitionOracle, this list starts listening to that partition.
	 * On type 0 it stops listening, and other event types and affected objects are ignored.
	 */
	public void changed(ModelObjectSet set, ModelObjectSetEvent event) {
		if(event.isType(1)) {
			if(event.getAffected() instanceof PartitionOracle) {
				PartitionOracle part = (PartitionOracle)event.getAffected();
				part.addObjectListener(this);
				// The listener is added to every such partition, but only partitions that belong
				// to this list get their subpartitions matched to the current subpartition type.
				if(part.getPartitionList() == this) {
					if(SUBPARTITION_TYPE_HASH.equalsIgnoreCase(this.getSubpartitionType())) {
						part.enableSubPartitionsByHash();
					} else if(SUBPARTITION_TYPE_LIST.equalsIgnoreCase(this.getSubpartitionType())) {
						part.enableSubPartitionsByList();
					} else {
						part.disableSubPartitions();
					}
				}
			}
		} else if(event.isType(0)) {
			if(event.getAffected() instanceof PartitionOracle) {
				PartitionOracle part = (PartitionOracle)event.getAffected();
				part.removeObjectListener(this);
			}
		}
	}
	
	/**
	 * A same-named list in the target is reused unless this one is raw, in which case nothing is
	 * copied. When none exists, a new list is created. The cast requires the target's list to be a
	 * PartitionListOraclev9i.
	 */
	public void copy(StorageDesign targetDesign)
	  {
	    PartitionListOraclev9i partList = null;
	    StorageObject stObject = (PartitionListOraclev9i) ((StorageDesignOracle) targetDesign).getPartitionListSet().getByName(getName());
	    if (stObject != null)
	    {
	      if (!isRawObject())
	      {
	        partList = (PartitionListOraclev9i) stObject;
	      }
	    }
	    else
	    {
	      partList = (PartitionListOraclev9i) ((StorageDesignOracle) targetDesign).getPartitionListSet().createPartitionList();
	    }
	    if (partList != null)
	    {
	      partList.setName(getName());
	      // The partition type is set first because it derives the subpartition type and toggles
	      // subpartitions. The explicit subpartition copy on the next line then overrides that
	      // result.
	      partList.setPartitionType(getPartitionType());
	      partList.setSubpartitionType(getSubpartitionType());
	      partList.setUseSubpartStorageTemplate(getUseSubpartStorageTemplate());
	      
	      // Each collection is passed as its string form to the target's recreate method. For the
	      // overflow list this is the ", " joined form that recreateIOTOverflowHashPTSSet splits
	      // on commas, so the IDs are copied verbatim.
	      partList.recreateColumnsSet(getColumnSet().toString());
	      partList.recreateHashPartitionsTSSet(getHashPartitionsTableSpacesSet().toString());
	      partList.recreateIOTOverflowHashPTSSet(getIOTOverflowHashPTSSet().toString());
	      partList.recreateSubPartitionsColumnsSet(getSubPartitionsColumnsSet().toString());
	      partList.recreateSubPartitionsTSSet(getSubPartitionsTableSpacesSet().toString());
	      partList.setHashPQuantity(getHashPQuantity());
	      partList.setSubPartitionsQuantity(getSubPartitionsQuantity());

	      // Cleared last so the target list counts as fully defined only after every setting has
	      // been copied.
	      partList.setRawObject(false);
	    }
	  }


}
