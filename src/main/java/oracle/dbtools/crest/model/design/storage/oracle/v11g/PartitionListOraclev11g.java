/*
 * Describes how an Oracle 11g table or snapshot is partitioned, extending the 10g list with
 * reference and system partitioning, range subpartitions, a referenced foreign key, a system
 * partition count and interval settings. Changing the partition or subpartition type checks it
 * against a fixed list, adjusts the subpartition setup of the partitions, passes this list to the
 * owning table proxy or, when there is none, to the snapshot, and fires a data field change.
 * Interval tablespaces are kept as tablespace IDs in an inline list mirrored by a string, and copy
 * rebuilds the whole configuration in another storage design under the same name.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v11g;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.oracle.AbstractStorageObjectOracle;
import oracle.dbtools.crest.model.design.storage.oracle.FKProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.PartitionListOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.PartitionListOraclev9i;

public class PartitionListOraclev11g extends PartitionListOraclev10g {

	public static final String PARTITION_TYPE_REFERENCE="REFERENCE";
    public static final String PARTITION_TYPE_SYSTEM="SYSTEM";

	/**
	 * HASH BY QUANTITY and HASH BY LIST OF PARTITIONS both start with HASH, which setPartitionType
	 * relies on to keep their subpartition type.
	 */
	private static final String[] PARTITION_TYPES={"RANGE", "HASH BY QUANTITY", "HASH BY LIST OF PARTITIONS", "LIST", PARTITION_TYPE_REFERENCE, PARTITION_TYPE_SYSTEM};
	/**
	 * The empty entry is valid; setSubpartitionType routes it to
	 * disableSubPartitionsForNonComposite.
	 */
	private static final String[] SUBPARTITION_TYPES={"","RANGE", "HASH", "LIST"};
    
    /**
     * Built on first use from the arrays above and shared by all instances.
     */
    private static Set partitionTypeSet = null;
    private static Set subpartitionTypeSet = null;
    
    private FKProxyOracle refConstraint = null;
    /**
     * Defaults to 1; the setter stores any int as given.
     */
    private int systemPartitions = 1;
    
    private String intervalExpression = "";
    private PartitionListOraclev9i.InlineList intervalTablespaceSet = null;
    /**
     * String form of intervalTablespaceSet, a comma-separated list of tablespace IDs;
     * setIntervalTablespaceSet and copy keep the two in step.
     */
    private String intervalTablespaces = "";

    public PartitionListOraclev11g(StorageDesign storageDesign) {
        super(storageDesign);
    }

    @Override
    public void setPartitionType(String partitionType) {
        // Composite names are translated first, compared ignoring case: "COMPOSITE BY HASH"
        // becomes RANGE with HASH subpartitions. The subpartition type is applied right away, so
        // it changes even when the partition type is already RANGE and the check below skips the
        // rest.
        if (partitionType.equalsIgnoreCase("COMPOSITE BY HASH")) {
            partitionType = "RANGE";
            this.setSubpartitionType("HASH");
        }
        else if (partitionType.equalsIgnoreCase("COMPOSITE BY LIST")) {
            partitionType = "RANGE";
            this.setSubpartitionType("LIST");
        }
                
        if (!this.partitionType.equals(partitionType)) {
            // Validation is exact and case-sensitive, so "range" is dropped without any change
            // even though the composite names above match in any case.
            if (checkPartitionType(partitionType)) {
                this.partitionType = partitionType;
                
                // REFERENCE and SYSTEM partitioning clear the subpartition type; RANGE, LIST and
                // both HASH variants keep theirs.
                if (!partitionType.equalsIgnoreCase("RANGE") && 
                    !partitionType.equalsIgnoreCase("LIST") && 
                    !partitionType.startsWith("HASH")) {
                    setSubpartitionType("");
                }
                
                // The list is passed to the owning table proxy's setPartitionList, or to the
                // snapshot's only when there is no table; with neither, only the change event
                // below reports the update.
                TableProxyOracle owningTableProxy = getTable();
                if (owningTableProxy != null) 
                   owningTableProxy.setPartitionList(this);                        
                else {   
                  if (getSnapshot() != null)                      
                      getSnapshot().setPartitionList(this);                  
                }
                fireDataFieldChange();
            }
        }
    }
    
	@Override
	protected boolean checkPartitionType(String value) {
        if (partitionTypeSet == null) {            
            partitionTypeSet = new HashSet();
            partitionTypeSet.addAll(Arrays.asList(getPartitionTypes()));
        }
        
        return partitionTypeSet.contains(value);
	}

    public static String[] getPartitionTypes() {
        return PARTITION_TYPES;
    }

    @Override
    public void setSubpartitionType(String subpartitionType) {
        if (!this.subpartitionType.equals(subpartitionType)) {
            if (checkSubpartitionType(subpartitionType)) {
                 this.subpartitionType = subpartitionType;
                 // HASH, LIST and RANGE each switch the partitions to the matching subpartition
                 // layout; "", the only other valid value, disables subpartitions.
                 if (subpartitionType.equalsIgnoreCase("HASH"))
                     enableSubPartitionsForCompositeByHash();
                 else if (subpartitionType.equalsIgnoreCase("LIST"))
                     enableSubPartitionsForCompositeByList();
                 else if (subpartitionType.equalsIgnoreCase("RANGE"))
                    enableSubPartitionsForCompositeByRange();
                 else
                    disableSubPartitionsForNonComposite();
                 TableProxyOracle owningTableProxy = getTable();
                 if (owningTableProxy != null) 
                     owningTableProxy.setPartitionList(this);                        
                 else {   
                   if (getSnapshot() != null)                      
                       getSnapshot().setPartitionList(this);                  
                 }
                fireDataFieldChange();
            }
        }
    }

	protected boolean checkSubpartitionType(String value) {
        if (subpartitionTypeSet == null) {            
            subpartitionTypeSet = new HashSet();
            subpartitionTypeSet.addAll(Arrays.asList(getSubpartitionTypes()));
        }
        
        return subpartitionTypeSet.contains(value);
	}
    
    public static String[] getSubpartitionTypes() {
        return SUBPARTITION_TYPES;
    }
    
    /**
     * Partitions come from the table proxy, else from the snapshot; only PartitionOraclev11g and
     * ListPartitionOraclev11g elements are switched to range subpartitions, and any other kind is
     * left as it is.
     */
    protected void enableSubPartitionsForCompositeByRange() {
        StorageObjectCollection partitions = null;
        
        TableProxyOracle tableProxy = getTable();
        if (tableProxy != null) {
            partitions = tableProxy.getPartitions();
        }
        else if (getSnapshot() != null) {
            partitions = getSnapshot().getPartitionsCollection();
        }
        
        if (partitions != null) {
            Iterator it = partitions.getElementsList().iterator();
            while (it.hasNext()) {
                AbstractStorageObjectOracle partition  = (AbstractStorageObjectOracle)it.next();
                if (partition instanceof PartitionOraclev11g)
                    ((PartitionOraclev11g)partition).enableSubPartitionsByRange();
                else if(partition instanceof ListPartitionOraclev11g)
                    ((ListPartitionOraclev11g)partition).enableSubPartitionsByRange();
            }
        }
    }    
    
    public void setRefConstraint(FKProxyOracle refConstraint){
        this.refConstraint = refConstraint;
    }

    /**
     * Matches on the part after the last dot: "SCHEMA.EMP.EMP_FK" looks for "EMP_FK", and a name
     * without a dot is used whole because lastIndexOf returns -1. The first foreign key of the
     * owning table with exactly that name wins; with no table or no match the current constraint
     * stays.
     */
    public void setRefConstraint(String constraintName){   
        StorageObjectCollection fKeys = null;
        TableProxyOracle tableProxy = getTable();
        if (tableProxy != null) {
            fKeys = tableProxy.getFKeys();
        }
        
        if (fKeys != null) {
            String fkName = constraintName.substring(constraintName.lastIndexOf('.') + 1);
            Iterator it = fKeys.iterator();
            while (it.hasNext()) {
                FKProxyOracle fk = (FKProxyOracle)it.next();
                if (fk.getName().equals(fkName)) {
                    this.refConstraint = fk;
                    return;
                }
            }
        }
    }
    
    public FKProxyOracle getRefConstraint(){
        return this.refConstraint;
    }
    
    public void setSystemPartitions(int systemPartitions){
        this.systemPartitions = systemPartitions;
    }
    
    public int getSystemPartitions(){
        return this.systemPartitions;
    }
    
    public void setIntervalExpression(String intervalExpression) {
        this.intervalExpression = intervalExpression;
    }
    
    public String getIntervalExpression() {
        return this.intervalExpression;
    }    

    public String getIntervalTablespaces() {
        return this.intervalTablespaces;
    }
    
    /**
     * Resolves each comma-separated ID to its tablespace name and joins the names with ", "; IDs
     * not found in the storage design are skipped, so "T1, T9" with only T1 known yields just the
     * name of T1.
     */
    public String getAllIntervalTablespaces() {
        StringBuffer result = new StringBuffer();
        
        StringTokenizer st = new StringTokenizer(intervalTablespaces, ",");
        while (st.hasMoreTokens()) {
            String tsID = st.nextToken().trim();
                
            TableSpaceOracle ts = (TableSpaceOracle)((StorageDesignOracle)getStorageDesign()).getTableSpaceSet().getById(tsID);
            if (ts != null) {
                if (result.length() > 0)
                    result.append(", ");
                
                result.append(ts.getName());
            }
        }
        
        return result.toString();
    }
    
    public void setIntervalTablespaceSet(String intervalTablespace) {        
        // While the design is loading, the argument is the whole comma-separated list and replaces
        // the set; otherwise it is a single ID, appended unless already present.
        if (getStorageDesign().isLoading())
            recreateIntervalTablespaceSet(intervalTablespace);
        else 
            addIntervalTablespace(intervalTablespace);    
        
        // The string mirror is refreshed and a change fired only when the set's text actually
        // changed, so adding an ID that is already present fires nothing.
        String newValue = getIntervalTablespaceSet().toString();
        if (!intervalTablespaces.equals(newValue)) {
            intervalTablespaces = newValue;
            fireDataFieldChange();
        }
    }
    
    private void addIntervalTablespace(String intervalTablespace) {
        if (!getIntervalTablespaceSet().contains(intervalTablespace))
            getIntervalTablespaceSet().add(intervalTablespace);
    }
    
    private void recreateIntervalTablespaceSet(String intervalTablespace) {
        getIntervalTablespaceSet().clear();
        
        StringTokenizer st = new StringTokenizer(intervalTablespace, ",");

        while (st.hasMoreTokens())
            getIntervalTablespaceSet().add(st.nextToken().trim());
    }    
    
    /**
     * Created on first use, so callers never get null.
     */
    public PartitionListOraclev9i.InlineList getIntervalTablespaceSet() {
        if (intervalTablespaceSet == null) 
            intervalTablespaceSet = new PartitionListOraclev9i.InlineList();    
    
        return intervalTablespaceSet;
    }    
    
    @Override
    public void copy(StorageDesign targetDesign) {
        PartitionListOraclev11g partList = null;
        // An existing target list with this name is updated only when this list is not raw; when
        // none exists, a new one is created and filled.
        StorageObject stObject = (PartitionListOraclev11g)((StorageDesignOracle)targetDesign).getPartitionListSet().getByName(this.getName());
        
        if (stObject != null) {
            if (!isRawObject())
                partList = (PartitionListOraclev11g)stObject;
        } else {            
            partList = (PartitionListOraclev11g)((StorageDesignOracle)targetDesign).getPartitionListSet().createPartitionList();
        }
       
        if (partList != null) {        
            partList.setName(this.getName());
            // Partition type is set before subpartition type because setPartitionType may clear
            // the subpartition type; setting it afterwards restores the source's value.
            partList.setPartitionType(this.getPartitionType());
            partList.setSubpartitionType(this.getSubpartitionType());
            partList.setUseSubpartStorageTemplate(this.getUseSubpartStorageTemplate());  
            
            // Each inline set is passed in its string form and rebuilt in the target from that
            // text.
            partList.recreateColumnsSet(this.getColumnSet().toString());
            partList.recreateHashPartitionsTSSet(this.getHashPartitionsTableSpacesSet().toString());
            partList.recreateIOTOverflowHashPTSSet(this.getIOTOverflowHashPTSSet().toString());
            partList.recreateSubPartitionsColumnsSet(this.getSubPartitionsColumnsSet().toString());
            partList.recreateSubPartitionsTSSet(this.getSubPartitionsTableSpacesSet().toString());

            partList.setHashPQuantity(this.getHashPQuantity());
            partList.setSubPartitionsQuantity(this.getSubPartitionsQuantity());
            partList.setRefConstraint(this.getRefConstraint());
            partList.setSystemPartitions(this.getSystemPartitions());
            partList.setIntervalExpression(this.getIntervalExpression());
            partList.recreateIntervalTablespaceSet(this.getIntervalTablespaceSet().toString());
            // Assigned directly rather than through setIntervalTablespaceSet, so no data field
            // change is fired for it.
            partList.intervalTablespaces = partList.getIntervalTablespaceSet().toString();
            // The filled target is marked as not raw.
            partList.setRawObject(false);
        }        
    }
}
