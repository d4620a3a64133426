/*
 * Compares the global partitioning lists of two indexes. The partitioning columns are always
 * registered; the hash partition count, hash partition tablespaces and IOT overflow tablespaces
 * are added only for a 10g storage design. No name or comment entry is added.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.IndexGlobalPartitionsListOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.StorageDesignOraclev10g;

public class IndexGlobalPartitioningComparatorOracle extends StoragePropertiesComparator {
	
	// Oracle properties names
	public static final String PARTITIONING_COLUMNS = 
		getPropertyNameOracle("PartitionPropertyTabOraclev10g.PartitioningColumns"); //$NON-NLS-1$
	public static final String HASH_PART_QUANTITY = 
		getPropertyNameOracle("IndexPropertyDialogOracle.HashPQuantity"); //$NON-NLS-1$
    public static final String HASH_PART_TABLESPACES = 
        getPropertyNameOracle("IndexPropertyDialogOracle.HashPTableSpaces"); //$NON-NLS-1$
    public static final String IOT_OVERFLOW_TABLESPACES = 
        getPropertyNameOracle("PartitionPropertyTabOraclev10g.IOTOverflowTS"); //$NON-NLS-1$
    //------------------------------------------------------------

    private StorageDesign storageDesign;
	/**
	 * Constructor
	 */
	public IndexGlobalPartitioningComparatorOracle(IndexGlobalPartitionsListOracle sourcePartList,
			IndexGlobalPartitionsListOracle targetPartList) {
		super(sourcePartList, targetPartList);
		
		// The storage design comes from the source list, or from the target when the source is
		// null; with both null it stays null and the 10g-only entries are skipped.
		if (sourcePartList != null)
			storageDesign = sourcePartList.getStorageDesign();
		else if (targetPartList != null)
			storageDesign = targetPartList.getStorageDesign();
		
		initPropertiesList();
		initPropertiesFilterList();
	}

	@Override
	protected void initPropertiesList() {
		// The column entry passes two keys, allGlobalPartColumns and globalPartColumns, through
		// the two-key form of initProperty.
		initProperty(PARTITIONING_COLUMNS, "allGlobalPartColumns", "globalPartColumns"); //$NON-NLS-1$ //$NON-NLS-2$
		
		// Subclasses of StorageDesignOraclev10g also pass this check, while a null design does
		// not.
		if (storageDesign instanceof StorageDesignOraclev10g) {
			initProperty(HASH_PART_QUANTITY, "hashPQuantity"); //$NON-NLS-1$ 
			initProperty(HASH_PART_TABLESPACES, "allHashPTS", "hashPTableSpaces"); //$NON-NLS-1$ //$NON-NLS-2$
			initProperty(IOT_OVERFLOW_TABLESPACES, "allIOTOverflowHashPTS", "iotOverflowHashPTS"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	
}
