/*
 * Holds the storage settings of one local index for one partition: tablespace, logging, segment,
 * key compression, spatial layer type, work tablespace, and the tablespaces of its hash
 * subpartitions. The hash subpartition tablespaces are kept twice: as an InlineList of tablespace
 * IDs and as that list's "|"-joined string. setHashSubPartitionsTableSpaces updates both together.
 * getAllHashSubPartitionsTableSpaces turns the stored IDs into tablespace names through the
 * storage design. Only the hash-subpartition setter fires a data field change; the other setters
 * just store their value.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Arrays;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.storage.IndexProxy;
import oracle.dbtools.crest.model.design.storage.StorageObject;

public class LocalIndexProperties extends AbstractStorageObjectOracle {

  private StorageObject partition;
  private StorageObject index;
  private String partitionName = "";
  private TableSpaceOracle tableSpace;
  private String logging = "";
  private SegmentOracle segment;
  /**
   * Created on first use by getIndexHashSubPartTSSet. The string field below is recomputed from it
   * on each set and cleared with it in clearHashSubPartTSSet.
   */
  private InlineList indexHSubPartitionsTableSpacesSet = null;
  private String indexHSubPartitionsTableSpaces = "";
  private String keyCompress = "";
  private String layerType;
  private TableSpaceOracle workTablespace;

  public void showPropertyDialog() {
    return;
  }

  public static final String TYPE_NAME = "LocIndProp";
  public static final String OLD_TYPE_NAME = "LocalIndexProperties";

  public String getObjectTypeName() {
    return TYPE_NAME;
  }

  public String getOldObjectTypeName() {
    return OLD_TYPE_NAME;
  }

  public String getIDPrefix() {
    return "LIP";
  }

  public LocalIndexProperties() {
    super();
  }


    /**
     * List whose string form joins its elements with "|".
     */
    public class InlineList extends Vector {

        /**
         * Joins the elements with "|" and no separator before the first. For example,
         * ["T1","T2","T3"] gives "T1|T2|T3" and an empty list gives "". A non-String element
         * throws ClassCastException.
         */
        public String toString(){
            StringBuffer result = new StringBuffer();
            Iterator it = this.iterator();
            boolean b=false;
            while(it.hasNext()){
                if (b){
                    result.append("|");                    
                }else{
                    b=true;
                }
                String obj = (String) it.next();
                result.append(obj);     
            }
            return result.toString();
        }
        
    }
    /**
    * List holding the hash subpartition tablespace IDs
    */

    public InlineList getIndexHashSubPartTSSet() {

        // Lazily created so callers can always use the list without a null check.
        if (indexHSubPartitionsTableSpacesSet == null) {
            indexHSubPartitionsTableSpacesSet = new InlineList();
        }
        return indexHSubPartitionsTableSpacesSet;
    }


    /*
     * Rebuilds the list from a "|"-separated string of tablespace IDs
     */
    private void recreateLocIndexHashSubPartitionsTSSet (String tableSpaces) {

        // Clears the list, then adds each trimmed token. StringTokenizer skips empty tokens, so
        // "T1||T2 " yields [T1, T2].
        getIndexHashSubPartTSSet().clear();
        StringTokenizer st = new StringTokenizer(tableSpaces, "|");
        while (st.hasMoreTokens()) {
            getIndexHashSubPartTSSet().add(st.nextToken().trim());
        }
    }

    private void addLocIndexHashSubPartitionsTS(String ts) {

        // Skips IDs already present, so repeated calls never add duplicates.
        if(!getIndexHashSubPartTSSet().contains(ts))
                getIndexHashSubPartTSSet().add(ts);
    }

    /**
     * sets the Hash Sub Partitions Table Spaces
     */
    public void setHashSubPartitionsTableSpaces(String indexHSubPartitionsTableSpaces) {

        // While the design is loading, the argument is a whole "|"-separated list and replaces the
        // contents. Otherwise it is added as one ID. For example, loading "T1|T2" gives [T1, T2],
        // and a later call with "T3" gives "T1|T2|T3".
        if (getStorageDesign().isLoading())
            recreateLocIndexHashSubPartitionsTSSet(indexHSubPartitionsTableSpaces);
        else
            addLocIndexHashSubPartitionsTS(indexHSubPartitionsTableSpaces);

        this.indexHSubPartitionsTableSpaces = getIndexHashSubPartTSSet().toString();
        fireDataFieldChange();
    }

    public void clearHashSubPartTSSet() {
        getIndexHashSubPartTSSet().clear();
        // Resets both forms together but fires no data field change.
        this.indexHSubPartitionsTableSpaces = "";
    }

  public StorageObject getIndex() {
    return index;
  }

  public void setIndex(StorageObject index) {
    this.index = index;
  }

  public String getLogging() {
    return logging;
  }

  public void setLogging(String logging) {
    this.logging = logging;
  }

  public StorageObject getPartition() {
    return partition;
  }

  public void setPartition(StorageObject partition) {
    this.partition = partition;
    // A null partition is stored, but the previous PAC element is kept.
    if (partition != null) {
      setPAC_Element(partition.getPAC_Element());
    }
  }

  public String getPartitionName() {
    return partitionName;
  }

  public void setPartitionName(String partitionName) {
    this.partitionName = partitionName;
  }

  public SegmentOracle getSegment() {
    return segment;
  }

  public void setSegment(SegmentOracle segment) {
    this.segment = segment;
  }

  public TableSpaceOracle getTableSpace() {
    return tableSpace;
  }

  public void setTableSpace(TableSpaceOracle tableSpace) {
    this.tableSpace = tableSpace;
  }

    /**
     * Returns  IDs separated  by "|" that needs  to be translated  to names
     * @see #getAllHashSubPartitionsTableSpaces()
     */
  public String getHashSubPartitionsTableSpaces() {
    return indexHSubPartitionsTableSpaces;
  }

    /**
     * @return the names of the known tablespaces, separated by ", "
     * @see #getHashSubPartitionsTableSpaces() 
     */
    public String getAllHashSubPartitionsTableSpaces(){

        StringBuffer tablespaces = new StringBuffer();
        
        String idList = this.indexHSubPartitionsTableSpaces;
        StringTokenizer st = new StringTokenizer(idList, "|");
        while (st.hasMoreTokens()) {
            // IDs that the design's tablespace set does not resolve are skipped. For example, with
            // "T1|X|T2" where only T1 and T2 exist, the result is their names joined by ", ".
            String tsID = st.nextToken().trim();

            TableSpaceOracle ts = (TableSpaceOracle)
                            ((StorageDesignOracle)getStorageDesign()).getTableSpaceSet().getById(tsID);
            if (ts != null){
                if (tablespaces.length()>0){
                    tablespaces.append(", ");
                }
                tablespaces.append(ts.getName());
            }
        }

        return tablespaces.toString();
    }
  
  public String getKeyCompress() {
    return keyCompress;
  }

  public void setKeyCompress(String keyCompress) {
    this.keyCompress = keyCompress;
  }

	public boolean isSpatialIndex() {
		// Only an IndexProxy is checked against its wrapped index. Any other storage object, or
		// null, gives false.
		if(getIndex() instanceof IndexProxy) {

			return ((IndexProxy)getIndex()).getIndex().isSpatialIndex();
		}
		return false;
	}

	public TableSpaceOracle getWorkTablespace() {
		return workTablespace;
	}

	public void setWorkTablespace(TableSpaceOracle workTablespace) {
		this.workTablespace = workTablespace;
	}

	public String getLayerType() {
		return layerType;
	}

	public void setLayerType(String layerType) {
		// Values not listed in Index.getConstrainLayerTypeChoices are ignored, and the previous
		// layer type is kept.
		if (Arrays.asList(Index.getConstrainLayerTypeChoices()).contains(layerType))
			this.layerType = layerType;
	}
	
	public boolean isTopLevelObject() {
		return false;
	}

}
