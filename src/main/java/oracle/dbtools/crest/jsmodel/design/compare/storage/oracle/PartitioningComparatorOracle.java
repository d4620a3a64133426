/*
 * Lists the partitioning properties to compare between two Oracle partition lists. The storage
 * design is taken from the source list, or from the target list when the source is null. That
 * design decides whether the 11g-only entries (subpartition type, reference constraint, system
 * partitions and interval settings) are added. Entries appear in the fixed order in which
 * initPropertiesList declares them.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.PartitionListOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g.StorageDesignOraclev11g;

public class PartitioningComparatorOracle extends StoragePropertiesComparator {
	/**
	 * Each label is resolved through getPropertyNameOracle from a partition dialog resource key
	 * and is passed to initProperty as the entry's name.
	 */
	public static final String PARTITION_TYPE = getPropertyNameOracle("PartitionPropertyTabOraclev10g.PartitionType");
	public static final String SUBPARTITION_TYPE = getPropertyNameOracle("PartitionPropertyTabOraclev11g.SubpartitionType");
	public static final String USE_SUBPARTITION_TEMPLATE = getPropertyNameOracle("PartitionPropertyTabOraclev10g.UseSPTemplate");
	public static final String HASH_PART_QUANTITY = getPropertyNameOracle("PartitionPropertyTabOraclev10g.HashPQuantity");
	public static final String SUBPART_QUANTITY = getPropertyNameOracle("PartitionPropertyTabOraclev10g.SubPartQuantity");
	public static final String REFERENCE_CONSTRAINT = getPropertyNameOracle("PartitionPropertyTabOraclev11g.ReferenceConstraint");
	public static final String SYSTEM_PARTITIONS = getPropertyNameOracle("PartitionPropertyTabOraclev11g.SystemPartitions");
	public static final String PARTITIONING_COLUMNS = getPropertyNameOracle("PartitionPropertyTabOraclev10g.PartitioningColumns");	
	public static final String	SUBPART_COLUMNS = getPropertyNameOracle("PartitionPropertyTabOraclev10g.SubPartColumns");	
	
	public static final String INTERVAL_EXPRESSION = getPropertyNameOracle("PartitionPropertyTabOraclev11g.IntervalExpression");
	public static final String INTERVAL_TABLESPACES = getPropertyNameOracle("PartitionPropertyTabOraclev11g.IntervalTableSpaces");
	public static final String HASH_PART_TABLESPACES = getPropertyNameOracle("PartitionPropertyTabOraclev10g.HashPartTableSpaces");
	public static final String HASH_SUBPART_TABLESPACES = getPropertyNameOracle("PartitionPropertyTabOraclev10g.HashSubPartTableSpaces");
	public static final String IOT_OVERFLOW_TABLESPACES = getPropertyNameOracle("PartitionPropertyTabOraclev10g.IOTOverflowTS");
	
	/**
	 * Stays null when both lists are null. A null design fails every instanceof check, so only the
	 * properties common to all versions are listed.
	 */
	private StorageDesign storageDesign;
	
	public PartitioningComparatorOracle(PartitionListOracle sourcePartList, PartitionListOracle targetPartList) {
		super(sourcePartList, targetPartList);
		
		// The source design takes precedence, and the target is consulted only when the source
		// list is null.
		if (sourcePartList != null) {
			storageDesign = sourcePartList.getStorageDesign();

		} else if (targetPartList != null) {
			storageDesign = targetPartList.getStorageDesign();
		}

		// storageDesign must be assigned before this call, because initPropertiesList branches on
		// its type.
		initPropertiesList();
		initPropertiesFilterList();
	}

	@Override
	protected void initPropertiesList() {
		initProperty(PARTITION_TYPE, "partitionType");
		// Only a StorageDesignOraclev11g design, or a subclass of it, adds the subpartition type
		// entry.
		if (storageDesign instanceof StorageDesignOraclev11g) {
			initProperty(SUBPARTITION_TYPE, "subpartitionType");
		}
		initProperty(USE_SUBPARTITION_TEMPLATE, "useSubpartStorageTemplate");
		initProperty(HASH_PART_QUANTITY, "hashPQuantity");
		initProperty(SUBPART_QUANTITY, "subPartitionsQuantity");
		if (storageDesign instanceof StorageDesignOraclev11g) {
			initProperty(REFERENCE_CONSTRAINT, "refConstraint");
			initProperty(SYSTEM_PARTITIONS, "systemPartitions");
		}
		initProperty(PARTITIONING_COLUMNS, "columnList", "columnIDs");
		initProperty(SUBPART_COLUMNS, "subPartitionsColumnList", "subPartitionsColumnIDs");
		
		if (storageDesign instanceof StorageDesignOraclev11g) {
			initProperty(INTERVAL_EXPRESSION, "intervalExpression");
			initProperty(INTERVAL_TABLESPACES, "allIntervalTablespaces", "intervalTablespaces");
		}
		initProperty(HASH_PART_TABLESPACES, "allHashPTableSpaces", "hashPTableSpaces");
		initProperty(HASH_SUBPART_TABLESPACES, "allSubPartitionsTableSpaces", "subPartitionsTablespaces");
		initProperty(IOT_OVERFLOW_TABLESPACES, "allIOTOverflowHashPTS", "iotOverflowHashPTS");
	}
}
