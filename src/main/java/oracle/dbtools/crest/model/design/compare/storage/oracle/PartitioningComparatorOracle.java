/*
 * Compares two partition lists. The set of rows depends on the storage design taken from the
 * source list, or from the target list when the source is null. Only when that design is a
 * StorageDesignOraclev11g are subpartition type, reference constraint, system partitions, interval
 * expression and interval tablespaces added. When both lists are null, storageDesign stays null,
 * the instanceof checks fail, and only the common rows are built. The constructor sets
 * storageDesign before initPropertiesList, which depends on it.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.PartitionListOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.StorageDesignOraclev11g;

public class PartitioningComparatorOracle extends StoragePropertiesComparator {

	public static final String PARTITION_TYPE = getPropertyNameOracle("PartitionPropertyTabOraclev10g.PartitionType");//$NON-NLS-1$
	public static final String SUBPARTITION_TYPE = getPropertyNameOracle("PartitionPropertyTabOraclev11g.SubpartitionType");//$NON-NLS-1$
	public static final String USE_SUBPARTITION_TEMPLATE = getPropertyNameOracle("PartitionPropertyTabOraclev10g.UseSPTemplate");//$NON-NLS-1$
	public static final String HASH_PART_QUANTITY = getPropertyNameOracle("PartitionPropertyTabOraclev10g.HashPQuantity");//$NON-NLS-1$
	public static final String SUBPART_QUANTITY = getPropertyNameOracle("PartitionPropertyTabOraclev10g.SubPartQuantity");//$NON-NLS-1$
	public static final String REFERENCE_CONSTRAINT = getPropertyNameOracle("PartitionPropertyTabOraclev11g.ReferenceConstraint");//$NON-NLS-1$
	public static final String SYSTEM_PARTITIONS = getPropertyNameOracle("PartitionPropertyTabOraclev11g.SystemPartitions");//$NON-NLS-1$
	public static final String PARTITIONING_COLUMNS = getPropertyNameOracle("PartitionPropertyTabOraclev10g.PartitioningColumns");//$NON-NLS-1$
	public static final String SUBPART_COLUMNS = getPropertyNameOracle("PartitionPropertyTabOraclev10g.SubPartColumns");//$NON-NLS-1$
	public static final String INTERVAL_EXPRESSION = getPropertyNameOracle("PartitionPropertyTabOraclev11g.IntervalExpression");//$NON-NLS-1$
	public static final String INTERVAL_TABLESPACES = getPropertyNameOracle("PartitionPropertyTabOraclev11g.IntervalTableSpaces");//$NON-NLS-1$
	public static final String HASH_PART_TABLESPACES = getPropertyNameOracle("PartitionPropertyTabOraclev10g.HashPartTableSpaces");//$NON-NLS-1$
	public static final String HASH_SUBPART_TABLESPACES = getPropertyNameOracle("PartitionPropertyTabOraclev10g.HashSubPartTableSpaces");//$NON-NLS-1$
	public static final String IOT_OVERFLOW_TABLESPACES = getPropertyNameOracle("PartitionPropertyTabOraclev10g.IOTOverflowTS");//$NON-NLS-1$
	
	/**
	 * Decides which version-specific rows initPropertiesList adds; it is null when both lists are
	 * null.
	 */
	private StorageDesign storageDesign;

	public PartitioningComparatorOracle(PartitionListOracle sourcePartList, PartitionListOracle targetPartList) {
		super(sourcePartList, targetPartList);
		// The source list's design is preferred; the target's design is consulted only when the
		// source is absent.
		if (sourcePartList != null) {
			storageDesign = sourcePartList.getStorageDesign();
		} else if (targetPartList != null) {
			storageDesign = targetPartList.getStorageDesign();
		}
		// Init Properties
		initPropertiesList();
		// Init Hide Properties
		initPropertiesFilterList();
	}

	/**
	 * Init properties list
	 */
	@Override
	protected void initPropertiesList() {
		// Rows are added in a fixed order, with the v11g-only rows placed between the common ones,
		// so that order is the order the rows appear in.
		initProperty(PARTITION_TYPE,"partitionType"); //$NON-NLS-1$
		// Same v11g test as below; the version-specific rows are spread over three blocks to keep
		// their position in the list.
		if (storageDesign instanceof StorageDesignOraclev11g) {
			initProperty(
					SUBPARTITION_TYPE,
					"subpartitionType"); //$NON-NLS-1$
		}
		initProperty(
				USE_SUBPARTITION_TEMPLATE,
				"useSubpartStorageTemplate"); //$NON-NLS-1$
		initProperty(HASH_PART_QUANTITY, "hashPQuantity"); //$NON-NLS-1$
		initProperty(
				SUBPART_QUANTITY,
				"subPartitionsQuantity"); //$NON-NLS-1$
		if (storageDesign instanceof StorageDesignOraclev11g) {
			initProperty(
					REFERENCE_CONSTRAINT,
					"refConstraint"); //$NON-NLS-1$
			initProperty(
					SYSTEM_PARTITIONS,
					"systemPartitions"); //$NON-NLS-1$
		}
		// Two-name forms pass a pair of attribute names, such as columnList with columnIDs. The
		// tablespace rows follow the same pattern, an all-prefixed name followed by the plain
		// name.
		initProperty(
				PARTITIONING_COLUMNS,
				"columnList", "columnIDs"); //$NON-NLS-1$ //$NON-NLS-2$
		initProperty(
				SUBPART_COLUMNS,
				"subPartitionsColumnList", "subPartitionsColumnIDs"); //$NON-NLS-1$ //$NON-NLS-2$
		if (storageDesign instanceof StorageDesignOraclev11g) {
			initProperty(INTERVAL_EXPRESSION, "intervalExpression"); //$NON-NLS-1$
			initProperty(
					INTERVAL_TABLESPACES,
					"allIntervalTablespaces", "intervalTablespaces"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		initProperty(HASH_PART_TABLESPACES,
				"allHashPTableSpaces", "hashPTableSpaces"); //$NON-NLS-1$ //$NON-NLS-2$
		initProperty(
				HASH_SUBPART_TABLESPACES,
				"allSubPartitionsTableSpaces", "subPartitionsTablespaces"); //$NON-NLS-1$ //$NON-NLS-2$
		// The IOT overflow tablespaces row is added for every design type.
		initProperty(
				IOT_OVERFLOW_TABLESPACES,
				"allIOTOverflowHashPTS", "iotOverflowHashPTS"); //$NON-NLS-1$ //$NON-NLS-2$
	}

}
