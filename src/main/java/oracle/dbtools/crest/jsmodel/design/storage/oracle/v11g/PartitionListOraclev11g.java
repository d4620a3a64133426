/*
 * Extends the 10g partition definition with the Oracle 11g partition kinds. These are reference
 * partitioning tied to a foreign key proxy, system partitioning with a partition count, and
 * interval partitioning with an expression and a list of tablespace IDs. Partition and
 * subpartition types are checked against fixed lists; changing either re-registers this list with
 * its owning table proxy or, failing that, its snapshot, and fires a data-field change. A
 * subpartition change also reconfigures the partitions' subpartitions for the matching composite
 * kind. copy reproduces the whole definition by name in another storage design.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.AbstractStorageObjectOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.FKProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.PartitionListOraclev10g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i.PartitionListOraclev9i;

public class PartitionListOraclev11g extends PartitionListOraclev10g {
	
	public static final String PARTITION_TYPE_REFERENCE = "REFERENCE";
	public static final String PARTITION_TYPE_SYSTEM = "SYSTEM";

	/**
	 * Accepted partition types, matched case-sensitively; the composite names are absent because
	 * setPartitionType rewrites them before the check.
	 */
	private static final String[] PARTITION_TYPES = { "RANGE",
			"HASH BY QUANTITY", "HASH BY LIST OF PARTITIONS", "LIST",
			PARTITION_TYPE_REFERENCE, PARTITION_TYPE_SYSTEM };

	/**
	 * The empty string means no subpartitioning and leads to disableSubPartitionsForNonComposite.
	 */
	private static final String[] SUBPARTITION_TYPES = { "", "RANGE", "HASH",
			"LIST" };
	
	private static Set partitionTypeSet = null;
	private static Set subpartitionTypeSet = null;

	// reference partitions
	private FKProxyOracle refConstraint = null;

	// system partitions
	private int systemPartitions = 1;
	
	//interval partitions
	private String intervalExpression = "";
	/**
	 * Created on first use by getIntervalTablespaceSet; holds tablespace object IDs.
	 */
	private PartitionListOraclev9i.InlineList intervalTablespaceSet = null;
	/**
	 * Cached toString() form of intervalTablespaceSet, which getAllIntervalTablespaces splits on
	 * commas; refreshed whenever the set changes through this class.
	 */
	private String intervalTablespaces = "";
	
	public PartitionListOraclev11g(StorageDesign storageDesign) {
		super(storageDesign);
	}

	/**
	 * Composite names are mapped case-insensitively: "COMPOSITE BY HASH" becomes RANGE with HASH
	 * subpartitions and "COMPOSITE BY LIST" becomes RANGE with LIST; the subpartition type is set
	 * before the partition type is validated.
	 */
	public void setPartitionType(String value) {
		if (value.equalsIgnoreCase("COMPOSITE BY HASH")) {
			value = "RANGE";
			setSubpartitionType("HASH");
		} else if (value.equalsIgnoreCase("COMPOSITE BY LIST")) {
			value = "RANGE";
			setSubpartitionType("LIST");
		}
		if (!this.partitionType.equals(value) && checkPartitionType(value)) {
			this.partitionType = value;
			// Only RANGE, LIST and the HASH variants keep subpartitions; REFERENCE or SYSTEM
			// clears the subpartition type.
			if (!value.equalsIgnoreCase("RANGE") && !value.equalsIgnoreCase("LIST")
					&& !value.startsWith("HASH")) {
				setSubpartitionType("");
			}
			// Re-registers this list with the table proxy, or with the snapshot when there is no
			// table; with neither, only the change event fires.
			TableProxyOracle owningTableProxy = getTable();
			if (owningTableProxy != null)
				owningTableProxy.setPartitionList(this);
			else if (getSnapshot() != null)
				getSnapshot().setPartitionList(this);

			fireDataFieldChange();
		}
	}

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

	/**
	 * Calls the matching enable method for HASH, LIST or RANGE, and
	 * disableSubPartitionsForNonComposite for the empty string; invalid or unchanged values are
	 * ignored without any event.
	 */
	public void setSubpartitionType(String value) {
		if (!this.subpartitionType.equals(value) && checkSubpartitionType(value)) {
			this.subpartitionType = value;
			if (value.equalsIgnoreCase("HASH"))
				enableSubPartitionsForCompositeByHash();
			else if (value.equalsIgnoreCase("LIST"))
				enableSubPartitionsForCompositeByList();
			else if (value.equalsIgnoreCase("RANGE"))
				enableSubPartitionsForCompositeByRange();
			else
				disableSubPartitionsForNonComposite();
			TableProxyOracle owningTableProxy = getTable();
			if (owningTableProxy != null)
				owningTableProxy.setPartitionList(this);
			else if (getSnapshot() != null)
				getSnapshot().setPartitionList(this);
			fireDataFieldChange();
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
	 * Collects partitions from the owning table, else the snapshot; only PartitionOraclev11g and
	 * ListPartitionOraclev11g entries are switched to range subpartitions, and other kinds are
	 * skipped.
	 */
	protected void enableSubPartitionsForCompositeByRange() {
		StorageObjectCollection partitions = null;
		TableProxyOracle owningTableProxy = getTable();
		if (owningTableProxy != null)
			partitions = owningTableProxy.getPartitions();
		else if (getSnapshot() != null)
			partitions = getSnapshot().getPartitionsCollection();

		if (partitions != null) {
			Iterator it = partitions.getElementsList().iterator();
			while (it.hasNext()) {
				AbstractStorageObjectOracle partition = (AbstractStorageObjectOracle) it.next();
				if (partition instanceof PartitionOraclev11g)
					((PartitionOraclev11g) partition).enableSubPartitionsByRange();
				else if (partition instanceof ListPartitionOraclev11g)
					((ListPartitionOraclev11g) partition).enableSubPartitionsByRange();
			}
		}
	}
	
	// reference partitions

	public void setRefConstraint(FKProxyOracle constraint) {
		this.refConstraint = constraint;
	}

	/**
	 * Resolves the name against the owning table's foreign keys after dropping any qualifier up to
	 * the last dot; e.g. "T1.FK_A" looks for FK_A, and a name with no dot is used whole. The first
	 * match wins; with no table or no match the previous constraint stays.
	 */
	public void setRefConstraint(String constraintName) {
		StorageObjectCollection fKeys = null;
		TableProxyOracle tableProxy = getTable();
		if (tableProxy != null)
			fKeys = tableProxy.getFKeys();
		
		if (fKeys != null){
			int pos = constraintName.lastIndexOf('.');
			String fkName = constraintName.substring(pos + 1);
			Iterator it = fKeys.iterator();
			while (it.hasNext()) {
				FKProxyOracle fk = (FKProxyOracle) it.next();
				if (fk.getName().equals(fkName)) {
					this.refConstraint = fk;
					break;
				}
			}
		}
	}
	
	public FKProxyOracle getRefConstraint() {
		return refConstraint;
	}
	
	// system partitions
	public void setSystemPartitions(int sp){
		this.systemPartitions = sp;
	}
	public int getSystemPartitions(){
		return this.systemPartitions;
	}
	
	// interval partitions
	public void setIntervalExpression(String intervalExpression){
		this.intervalExpression = intervalExpression;
	}
	public String getIntervalExpression(){
		return this.intervalExpression;
	}
	
	public String getIntervalTablespaces(){
		return intervalTablespaces;
	}
	
	/**
	 * Turns the stored IDs into tablespace names joined by ", ", skipping IDs not found in the
	 * storage design; e.g. IDs a and b where only a resolves, to USERS, give "USERS".
	 */
	public String getAllIntervalTablespaces(){
		StringBuffer result = new StringBuffer();
		StringTokenizer st = new StringTokenizer(intervalTablespaces, ",");

		while (st.hasMoreTokens()) {
			String tsID = st.nextToken().trim();
			TableSpaceOracle ts = (TableSpaceOracle) ((StorageDesignOracle) getStorageDesign()).getTableSpaceSet().getById(tsID);
			if (ts != null) {
				if (result.length() > 0)
					result.append(", ");
				result.append(ts.getName());
			}
		}

		return result.toString();
	}
	
	/**
	 * While the storage design is loading, the value is a whole comma-separated ID list that
	 * replaces the set; otherwise it is one ID, added only if absent.
	 */
	public void setIntervalTablespaceSet(String value){
		if (getStorageDesign().isLoading())
			recreateIntervalTablespaceSet(value);
		else
			addIntervalTablespace(value);

		String newValue = getIntervalTablespaceSet().toString();
		// Fires a change only when the set's text differs from the cached string.
		if (!this.intervalTablespaces.equals(newValue)) {
			intervalTablespaces = newValue;
			fireDataFieldChange();
		}
	}
	
	private void addIntervalTablespace(String value) {
		if (!getIntervalTablespaceSet().contains(value))
			getIntervalTablespaceSet().add(value);
	}
	
	/**
	 * Tokens are trimmed, so "a, b" yields IDs a and b; duplicates are not filtered here.
	 */
	private void recreateIntervalTablespaceSet(String value) {
		getIntervalTablespaceSet().clear();
		StringTokenizer st = new StringTokenizer(value, ",");
		while (st.hasMoreTokens()) {
			String objectID = st.nextToken().trim();
			getIntervalTablespaceSet().add(objectID);
		}
	}	
	
	public PartitionListOraclev9i.InlineList getIntervalTablespaceSet() {
		if (intervalTablespaceSet == null)
			intervalTablespaceSet = new PartitionListOraclev9i.InlineList();
		return intervalTablespaceSet;
	}
	
	/**
	 * Reuses the list with the same name in the target unless this one is a raw object, in which
	 * case nothing is copied; a missing list is created first.
	 */
	public void copy(StorageDesign targetDesign){
		PartitionListOraclev11g partList = null;
		
		StorageObject stObject = (PartitionListOraclev11g)((StorageDesignOracle)targetDesign).getPartitionListSet().getByName(getName());
		if(stObject!=null){
			if(!isRawObject()){
				partList = (PartitionListOraclev11g)stObject;
			}
		}else{
			partList = (PartitionListOraclev11g)((StorageDesignOracle)targetDesign).getPartitionListSet().createPartitionList();		
		}
		
		if(partList!=null){
			partList.setName(getName());
			// setPartitionType can reset the subpartition type, so the subpartition type is
			// applied afterwards to land on the source's value.
			partList.setPartitionType(getPartitionType());
			partList.setSubpartitionType(getSubpartitionType());
			partList.setUseSubpartStorageTemplate(getUseSubpartStorageTemplate());
			partList.recreateColumnsSet(getColumnSet().toString());
			partList.recreateHashPartitionsTSSet(getHashPartitionsTableSpacesSet().toString());
			partList.recreateIOTOverflowHashPTSSet(getIOTOverflowHashPTSSet().toString());
			partList.recreateSubPartitionsColumnsSet(getSubPartitionsColumnsSet().toString());
			partList.recreateSubPartitionsTSSet(getSubPartitionsTableSpacesSet().toString());
			partList.setHashPQuantity(getHashPQuantity());
			partList.setSubPartitionsQuantity(getSubPartitionsQuantity());
			// Copies the same FKProxyOracle reference, not one looked up in the target design.
			partList.setRefConstraint(getRefConstraint());
			partList.setSystemPartitions(getSystemPartitions());
			partList.setIntervalExpression(getIntervalExpression());
			// The private recreate path replaces the whole set regardless of the target's loading
			// state, so the cached string and change event are then updated by hand as
			// setIntervalTablespaceSet would.
			partList.recreateIntervalTablespaceSet(getIntervalTablespaceSet().toString());
			String newIntervalTablespaces = partList.getIntervalTablespaceSet().toString();
			if (!partList.intervalTablespaces.equals(newIntervalTablespaces)) {
				partList.intervalTablespaces = newIntervalTablespaces;
				partList.fireDataFieldChange();
			}
			// Marks the target as no longer raw once it holds the copied definition.
			partList.setRawObject(false);
		}
	}
	
}
