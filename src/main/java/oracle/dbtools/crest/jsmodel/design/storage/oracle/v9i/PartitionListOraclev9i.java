/*
 * Holds the partitioning scheme of a table or snapshot for Oracle 9i: the partition type, the
 * subpartition type, and an inline list of tablespace IDs kept as IOTOverflowHashPTS. Changing the
 * partition type derives the subpartition type, switches subpartitioning on or off in every
 * partition of the owning table (or, if there is none, the owning snapshot), and re-registers the
 * list with that owner. As a listener on the partition set, it gives each newly added partition of
 * this list the current subpartition setup. copy reproduces the scheme in a target design matched
 * by name, passing each list-valued setting as its comma-joined string.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.dbtools.crest.jsmodel.ModelObjectSet;
import oracle.dbtools.crest.jsmodel.ModelObjectSetEvent;
import oracle.dbtools.crest.jsmodel.ObjectChangeEvent;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.AbstractStorageObjectOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.PartitionListOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.PartitionOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g.ListPartitionOraclev11g;

public class PartitionListOraclev9i extends PartitionListOracle {

    private static final String COMMA = ",";

    public static final String PARTITION_TYPE_COMPOSITE_BY_HASH = "COMPOSITE BY HASH";
    public static final String PARTITION_TYPE_COMPOSITE_BY_LIST = "COMPOSITE BY LIST";
    public static final String PARTITION_TYPE_LIST = "LIST";

    /**
     * setPartitionType accepts these only in this exact spelling; RANGE and the two HASH entries
     * have no constant and take the non-composite branch there.
     */
    private static final String[] PARTITION_TYPE = new String[] { "RANGE",
	    PARTITION_TYPE_COMPOSITE_BY_HASH, PARTITION_TYPE_COMPOSITE_BY_LIST, "HASH BY QUANTITY",
	    "HASH BY LIST OF PARTITIONS", PARTITION_TYPE_LIST };

    public static final String SUBPARTITION_TYPE_RANGE = "RANGE";
    public static final String SUBPARTITION_TYPE_HASH = "HASH";
    public static final String SUBPARTITION_TYPE_LIST = "LIST";

    /**
     * Built lazily from PARTITION_TYPE on first use and shared by all instances.
     */
    private static Set partitionTypeSet = null;

    /**
     * Created on first access by getIOTOverflowHashPTSSet; the string field below mirrors its
     * comma-joined form.
     */
    private InlineList IOTOverflowHashPTSSet = null;
    private String IOTOverflowHashPTS = "";

    /**
     * Compared ignoring case; YES and NO also switch the owning table's list storage templates.
     */
    protected String useSubpartStorageTemplate = "NO";

    public PartitionListOraclev9i(StorageDesign storageDesign) {
	super(storageDesign);
    }

    public class InlineList extends Vector {

	/**
	 * Returns the elements separated by a comma and a space.
	 */
	@Override
	public String toString() {
	    StringBuffer result = new StringBuffer();
	    Iterator it = iterator();
	    boolean seenItem = false;
	    while (it.hasNext()) {
		// The separator goes before every element except the first, so [A, B, C] gives "A, B, C"
		// and an empty list gives "".
		if (seenItem) {
		    result.append(COMMA + " ");
		} else {
		    seenItem = true;
		}
		// Elements are cast to String, so any other object stored here throws ClassCastException
		// when the list is printed.
		String obj = (String) it.next();
		result.append(obj);
	    }
	    return result.toString();
	}
    }

    /**
     * Shows the property dialog for this object.
     */
    @Override
    public void showPropertyDialog() {
    }

    public String getIOTOverflowHashPTS() {
	return IOTOverflowHashPTS;
    }

    public String getAllIOTOverflowHashPTS() {
	StringBuffer result = new StringBuffer();
	// Splits on commas and trims each part, so "T1, T2" yields IDs T1 and T2; an ID with no
	// tablespace in the design is skipped, and a separator is added only after a name has been
	// written.
	StringTokenizer st = new StringTokenizer(IOTOverflowHashPTS, COMMA);
	while (st.hasMoreTokens()) {
	    String tsID = st.nextToken().trim();
	    TableSpaceOracle ts = (TableSpaceOracle) ((StorageDesignOracle) getStorageDesign()).getTableSpaceSet()
		    .getById(tsID);
	    if (ts != null) {
		if (result.length() > 0) {
		    result.append(COMMA + " ");
		}
		result.append(ts.getName());
	    }
	}
	return result.toString();
    }

    /**
     * Sets the IOT HashPTSSet list if the source design is loading, else adds a new IOTOverflowHashPTS into the set.
     * 
     * @param IOTOverflowHashPTS
     */
    public void setIOTOverflowHashPTSSet(String IOTOverflowHashPTS) {
	// While the design is loading, the argument is a whole comma-separated list that replaces the
	// current one; otherwise it is a single ID that is appended if absent.
	if (getStorageDesign().isLoading()) {
	    recreateIOTOverflowHashPTSSet(IOTOverflowHashPTS);
	} else {
	    addIOTOverflowHashPTS(IOTOverflowHashPTS);
	}
	String newValue = getIOTOverflowHashPTSSet().toString();
	// The event fires only when the joined string actually changes, so adding an ID that is
	// already present stays silent.
	if (!this.IOTOverflowHashPTS.equals(newValue)) {
	    this.IOTOverflowHashPTS = newValue;
	    fireDataFieldChange();
	}
    }

    private void addIOTOverflowHashPTS(String IOTOverflowHashPTS) {
	if (!getIOTOverflowHashPTSSet().contains(IOTOverflowHashPTS)) {
	    getIOTOverflowHashPTSSet().add(IOTOverflowHashPTS);
	}
    }

    /**
     * Recreates the IOT HashPTSSet based on the given list of IOTOverflowHashPTS.
     * 
     * @param IOTOverflowHashPTS
     */
    public void recreateIOTOverflowHashPTSSet(String IOTOverflowHashPTS) {
	getIOTOverflowHashPTSSet().clear();
	// For example, "T1,T2, T3" becomes [T1, T2, T3]; duplicates are kept here, whereas
	// addIOTOverflowHashPTS skips them.
	StringTokenizer st = new StringTokenizer(IOTOverflowHashPTS, COMMA);
	while (st.hasMoreTokens()) {
	    getIOTOverflowHashPTSSet().add(st.nextToken().trim());
	}
	// Updates the string without firing a change event, unlike setIOTOverflowHashPTSSet.
	this.IOTOverflowHashPTS = getIOTOverflowHashPTSSet().toString();
    }

    public InlineList getIOTOverflowHashPTSSet() {
	if (IOTOverflowHashPTSSet == null) {
	    IOTOverflowHashPTSSet = new InlineList();
	}
	return IOTOverflowHashPTSSet;
    }

    /**
     * @return the useSubpartStorageTemplate
     */
    public String getUseSubpartStorageTemplate() {
	return useSubpartStorageTemplate;
    }

    /**
     * @param useSubpartStorageTemplate
     *            the useSubpartStorageTemplate to set
     */
    public void setUseSubpartStorageTemplate(String useSubpartStorageTemplate) {
	// The same value in another case does nothing; the table call happens only when a table owns
	// this list, and a value other than YES or NO is stored without any table call.
	if (!this.useSubpartStorageTemplate.equalsIgnoreCase(useSubpartStorageTemplate)) {
	    if (useSubpartStorageTemplate.equalsIgnoreCase("NO")
		    && getTable() != null)
		getTable().disableListStorageTemplates();
	    else if (useSubpartStorageTemplate.equalsIgnoreCase("YES")
		    && getTable() != null)
		getTable().enableListStorageTemplates();

	    this.useSubpartStorageTemplate = useSubpartStorageTemplate;
	    fireDataFieldChange();

	}
    }

    @Override
    public void clear() {
	super.clear();
	// Resets the overflow list and its string after the inherited state; no event fires.
	getIOTOverflowHashPTSSet().clear();
	IOTOverflowHashPTS = "";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSubpartitionType(String subpartitionType) {
	// No validation and no event here; instead the owner is told through setPartitionList, and the
	// table takes precedence over the snapshot.
	if (!this.subpartitionType.equals(subpartitionType)) {
	    this.subpartitionType = subpartitionType;
	    TableProxyOracle owningTableProxy = getTable();
	    if (owningTableProxy != null) {
		owningTableProxy.setPartitionList(this);
	    }
	    else if (getSnapshot() != null) {
		getSnapshot().setPartitionList(this);
	    }
	}
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPartitionType(String partitionType) {
	// An unchanged value, or one not spelled exactly as in PARTITION_TYPE, is ignored.
	if (!this.partitionType.equals(partitionType) && checkPartitionType(partitionType)) {
	    this.partitionType = partitionType;

	    // For example, COMPOSITE BY LIST sets subpartition type LIST and enables list
	    // subpartitions in each partition, while RANGE clears the subpartition type and disables
	    // subpartitions.
	    if (partitionType.equalsIgnoreCase(PARTITION_TYPE_COMPOSITE_BY_HASH)) {
		setSubpartitionType(SUBPARTITION_TYPE_HASH);
		enableSubPartitionsForCompositeByHash();
	    } else if (partitionType.equalsIgnoreCase(PARTITION_TYPE_COMPOSITE_BY_LIST)) {
		setSubpartitionType(SUBPARTITION_TYPE_LIST);
		enableSubPartitionsForCompositeByList();
	    } else {
		setSubpartitionType("");
		disableSubPartitionsForNonComposite();
	    }

	    // Registers again after the subpartition work, because setSubpartitionType above does so
	    // only when the subpartition type changed.
	    TableProxyOracle owningTableProxy = getTable();
	    if (owningTableProxy != null) {
		owningTableProxy.setPartitionList(this);
	    } else if (getSnapshot() != null) {
		getSnapshot().setPartitionList(this);
	    }
	    fireDataFieldChange();
	}
    }

    public static String[] getPartitionTypes() {
	return PARTITION_TYPE;
    }

    protected boolean checkPartitionType(String value) {
	if (partitionTypeSet == null) {
	    partitionTypeSet = new HashSet();
	    partitionTypeSet.addAll(Arrays.asList(getPartitionTypes()));
	}
	return partitionTypeSet.contains(value);
    }

    protected void enableSubPartitionsForCompositeByHash() {
	// Partitions come from the owning table if there is one, otherwise from the snapshot; with
	// neither, nothing is touched. Only PartitionOracle and ListPartitionOraclev11g elements are
	// changed, and others are skipped.
	StorageObjectCollection partitions = null;
	TableProxyOracle tableProxy = getTable();
	if (tableProxy != null) {
	    partitions = tableProxy.getPartitions();
	} else if (getSnapshot() != null) {
	    partitions = getSnapshot().getPartitionsCollection();
	}
	if (partitions != null) {
	    Iterator it = partitions.getElementsList().iterator();
	    while (it.hasNext()) {
		AbstractStorageObjectOracle partition = (AbstractStorageObjectOracle) it.next();
		if (partition instanceof PartitionOracle) {
		    ((PartitionOracle) partition).enableSubPartitionsByHash();
		} else if (partition instanceof ListPartitionOraclev11g) {
		    ((ListPartitionOraclev11g) partition).enableSubPartitionsByHash();
		}
	    }
	}
    }

    protected void enableSubPartitionsForCompositeByList() {
	// Same owner lookup and element filter as enableSubPartitionsForCompositeByHash.
	StorageObjectCollection partitions = null;
	TableProxyOracle tableProxy = getTable();
	if (tableProxy != null) {
	    partitions = tableProxy.getPartitions();
	} else if (getSnapshot() != null) {
	    partitions = getSnapshot().getPartitionsCollection();
	}
	if (partitions != null) {
	    Iterator it = partitions.getElementsList().iterator();
	    while (it.hasNext()) {
		AbstractStorageObjectOracle partition = (AbstractStorageObjectOracle) it.next();
		if (partition instanceof PartitionOracle) {
		    ((PartitionOracle) partition).enableSubPartitionsByList();
		} else if (partition instanceof ListPartitionOraclev11g) {
		    ((ListPartitionOraclev11g) partition).enableSubPartitionsByList();
		}
	    }
	}
    }

    protected void disableSubPartitionsForNonComposite() {
	// Same owner lookup and element filter as enableSubPartitionsForCompositeByHash.
	StorageObjectCollection partitions = null;
	TableProxyOracle tableProxy = getTable();
	if (tableProxy != null) {
	    partitions = tableProxy.getPartitions();
	} else if (getSnapshot() != null) {
	    partitions = getSnapshot().getPartitionsCollection();
	}
	if (partitions != null) {
	    Iterator it = partitions.getElementsList().iterator();
	    while (it.hasNext()) {
		AbstractStorageObjectOracle partition = (AbstractStorageObjectOracle) it.next();
		if (partition instanceof PartitionOracle) {
		    ((PartitionOracle) partition).disableSubPartitions();
		} else if (partition instanceof ListPartitionOraclev11g) {
		    ((ListPartitionOraclev11g) partition).disableSubPartitions();
		}
	    }
	}
    }

    /**
     * Changes reported by individual partitions are ignored.
     */
    @Override
    public void changed(StorageObject oPosSO, ObjectChangeEvent event) {
    }

    @Override
    public void changed(ModelObjectSet source, ModelObjectSetEvent event) {
	// type 1: a partition was added, type 0: a partition was removed
	if (event.isType(1)) {
	    // Listens to any added partition, but adjusts subpartitions only for partitions of this
	    // list; the subpartition type is compared ignoring case.
	    if (event.getAffected() instanceof PartitionOracle) {
		PartitionOracle part = (PartitionOracle) event.getAffected();
		part.addObjectListener(this);
		if (part.getPartitionList() == this) {
		    if ("HASH".equalsIgnoreCase(getSubpartitionType())) {
			part.enableSubPartitionsByHash();
		    } else if ("LIST".equalsIgnoreCase(getSubpartitionType())) {
			part.enableSubPartitionsByList();
		    }
		    else {
			part.disableSubPartitions();
		    }
		}
	    }
	} else if (event.isType(0)) {
	    if (event.getAffected() instanceof PartitionOracle) {
		PartitionOracle part = (PartitionOracle) event.getAffected();
		part.removeObjectListener(this);
	    }
	}
    }

    @Override
    public void copy(StorageDesign targetDesign) {
	PartitionListOraclev9i partList = null;
	// Found by name: a found list is overwritten only if this source is not raw, a missing list is
	// created, and a found list is left alone when the source is raw.
	StorageObject stObject = ((PartitionListOraclev9i) ((StorageDesignOracle) targetDesign).getPartitionListSet()
		.getByName(getName()));
	if (stObject != null) {
	    if (!isRawObject()) {
		partList = (PartitionListOraclev9i) stObject;
	    }
	} else {
	    partList = (PartitionListOraclev9i) ((StorageDesignOracle) targetDesign).getPartitionListSet()
		    .createPartitionList();
	}

	if (partList != null) {
	    partList.setName(getName());
	    // Partition type is set first because it resets the subpartition type; the next line then
	    // restores the source's exact subpartition value.
	    partList.setPartitionType(getPartitionType());
	    partList.setSubpartitionType(getSubpartitionType());
	    partList.setUseSubpartStorageTemplate(getUseSubpartStorageTemplate());
	    // List settings travel as their comma-joined strings, and the recreate methods split them
	    // again.
	    partList.recreateColumnsSet(getColumnSet().toString());
	    partList.recreateHashPartitionsTSSet(getHashPartitionsTableSpacesSet().toString());
	    partList.recreateIOTOverflowHashPTSSet(getIOTOverflowHashPTSSet().toString());
	    partList.recreateSubPartitionsColumnsSet(getSubPartitionsColumnsSet().toString());
	    partList.recreateSubPartitionsTSSet(getSubPartitionsTableSpacesSet().toString());
	    partList.setHashPQuantity(getHashPQuantity());
	    partList.setSubPartitionsQuantity(getSubPartitionsQuantity());
	    partList.setRawObject(false);
	}
    }
}
