/*
 * Builds comparison rows for the global partitioning of two indexes. The partitioning columns row
 * is always built. Hash partition quantity, hash tablespaces and IOT overflow tablespaces are
 * built only when the storage design is a StorageDesignOraclev10g. The design is taken from the
 * source, or from the target when the source is null, before the row list is filled and the filter
 * list applied.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.IndexGlobalPartitionsListOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.StorageDesignOraclev10g;

/**
 *  Compares two Oracle global partitioning (not list of partitions) of indexes.
 */
public class IndexGlobalPartitioningComparatorOracle extends StoragePropertiesComparator {

	// properties
	public static final String PARTITIONING_COLUMNS = getPropertyNameOracle("PartitionPropertyTabOraclev10g.PartitioningColumns");  //$NON-NLS-1$
	// tab hash
	public static final String HASH_PART_QUANTITY = getPropertyNameOracle("IndexPropertyDialogOracle.HashPQuantity");  //$NON-NLS-1$
	public static final String HASH_PART_TABLESPACES = getPropertyNameOracle("IndexPropertyDialogOracle.HashPTableSpaces");  //$NON-NLS-1$
	// IOT partitions
	public static final String IOT_OVERFLOW_TABLESPACES = getPropertyNameOracle("PartitionPropertyTabOraclev10g.IOTOverflowTS");  //$NON-NLS-1$

	/**
	 * Stays null when both sides are null, which leaves only the partitioning columns row.
	 */
	private StorageDesign storageDesign; 

	public IndexGlobalPartitioningComparatorOracle(IndexGlobalPartitionsListOracle source, IndexGlobalPartitionsListOracle target) {
		super(source, target);

		if (source != null) {
			storageDesign = source.getStorageDesign();
		} else if (target != null) {
			storageDesign = target.getStorageDesign();
		}
		initPropertiesList();
		initPropertiesFilterList();
	}

	@Override
	protected void initPropertiesList() {
		// tab Range
		initProperty(PARTITIONING_COLUMNS, "allGlobalPartColumns", "globalPartColumns");   //$NON-NLS-1$ //$NON-NLS-2$

		// tab Hash
		if (storageDesign instanceof StorageDesignOraclev10g) {
			initProperty(HASH_PART_QUANTITY, "hashPQuantity");  //$NON-NLS-1$
			initProperty(HASH_PART_TABLESPACES, "allHashPTS", "hashPTableSpaces");   //$NON-NLS-1$ //$NON-NLS-2$
			// IOT partitions
			initProperty(IOT_OVERFLOW_TABLESPACES, "allIOTOverflowHashPTS", "iotOverflowHashPTS");   //$NON-NLS-1$ //$NON-NLS-2$
		}
		// List not initiated
	}
}
