/*
 * Compares two index storage proxies. The constructor takes the storage design from whichever
 * proxy exists, then registers the index properties, adding the invisible flag only for an 11g
 * storage design. getPropsToMerge extends the inherited merge list with the global partitions list
 * when the chosen partitioning value starts with GLOBAL. isExcludedFromComparison keeps logging
 * and tablespace in the comparison regardless of filters.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import java.util.List;

import oracle.dbtools.crest.model.design.PropertyNames;
import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.storage.IndexProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.model.metadata.ClassDescription;

/**
 * Implements the comparison of index properties 
 */
public class IndexComparatorOracle extends StoragePropertiesComparator {
	
	// Oracle properties names
	public static final String BITMAP_INDEX = 
		getPropertyNameOracle("IndexPropertyDialogOracle.BitmapIndex"); //$NON-NLS-1$
	public static final String INDEXTYPE = 
		getPropertyNameOracle("IndexPropertyDialogOracle.Indextype"); //$NON-NLS-1$
	public static final String PARTITIONED = 
		getPropertyNameOracle("IndexPropertyDialogOracle.Partitioned"); //$NON-NLS-1$
	public static final String LOGGING = 
		getPropertyNameOracle("IndexPropertyDialogOracle.Logging"); //$NON-NLS-1$
	public static final String COMPRESS = 
		getPropertyNameOracle("IndexPropertyDialogOracle.Compress"); //$NON-NLS-1$
	public static final String PARALLEL = 
		getPropertyNameOracle("IndexPropertyDialogOracle.Parallel"); //$NON-NLS-1$
	public static final String DEGREE = 
		getPropertyNameOracle("IndexPropertyDialogOracle.Degree"); //$NON-NLS-1$
	public static final String SORTED_ROWS = 
		getPropertyNameOracle("IndexPropertyDialogOracle.SortedRows"); //$NON-NLS-1$	
	public static final String COMPUTE_STATS = 
		getPropertyNameOracle("IndexPropertyDialogOracle.ComputeStats"); //$NON-NLS-1$
	public static final String ONLINE = 
		getPropertyNameOracle("IndexPropertyDialogOracle.Online"); //$NON-NLS-1$
	public static final String INVISIBLE = 
		getPropertyNameOracle("IndexPropertyDialogOracle.Invisible"); //$NON-NLS-1$
	public static final String INDEXTYPE_PARAMETERS = 
		getPropertyNameOracle("IndexPropertyDialogOracle.IndextypeParameters"); //$NON-NLS-1$
	public static final String HASH_COMPOSITE_BY_HASH_TABLESPACES = 
	    getPropertyNameOracle("IndexPropertyDialogOracle.HashCompositeByHashTablespaces"); //$NON-NLS-1$
    public static final String CREATE_TABLE_FOR_NONLEAF_NODES = 
        getPropertyNameOracle("IndexPropertyDialogOracle.CreateTableForNonleafNodes"); //$NON-NLS-1$
    public static final String UPDATES_PER_BATCH = 
        getPropertyNameOracle("IndexPropertyDialogOracle.UpdatesPerBatch"); //$NON-NLS-1$
    public static final String WORK_TABLESPACE = 
        getPropertyNameOracle("IndexPropertyDialogOracle.WorkTablespace"); //$NON-NLS-1$    

    
    /**
     * Holds the storage design of the source proxy, or of the target when the source is null; it
     * stays null when both are null, and the INVISIBLE entry is then skipped.
     */
    private StorageDesign storageDesign;
	//------------------------------------------------------------
	
	/**
	 * Constructor
	 */
	public IndexComparatorOracle(IndexProxy sourceIndexProxy, IndexProxy targetIndexProxy) {
		super(sourceIndexProxy, targetIndexProxy);
		
		if (sourceIndexProxy != null)
			storageDesign = sourceIndexProxy.getStorageDesign();
		else if (targetIndexProxy != null)
			storageDesign = targetIndexProxy.getStorageDesign();

		initPropertiesList();
		initPropertiesFilterList();
	}
	
	@Override
	protected void initPropertiesList() {
		
		initNameProperty();
    	
    	// When DDL_ONLY is set, the comment and RDBMS comment entries are not registered at all.
    	if (!DDL_ONLY) {
    		initCommentProperty();
    		initCommentInRDBMSProperty();
    	}
    	
		initProperty(USER_NAME, "user"); //$NON-NLS-1$ 		
		
		initProperty(BITMAP_INDEX, "bitmapIndex"); //$NON-NLS-1$
		initProperty(INDEXTYPE, "indexType"); //$NON-NLS-1$
		initProperty(PARTITIONED, "indexPartitioned"); //$NON-NLS-1$
		initProperty(LOGGING, "logging"); //$NON-NLS-1$
		initProperty(COMPRESS, "compress"); //$NON-NLS-1$		
		initProperty(PARALLEL, "parallel"); //$NON-NLS-1$
		initProperty(DEGREE, "degree"); //$NON-NLS-1$
		initProperty(SORTED_ROWS, "sortedRows"); //$NON-NLS-1$
		initProperty(COMPUTE_STATS, "computeStatistics"); //$NON-NLS-1$
		initProperty(ONLINE, "online"); //$NON-NLS-1$
		
		// instanceof is false for null, so a missing storage design skips INVISIBLE like any other
		// design; subclasses of StorageDesignOraclev11g also pass.
		if (storageDesign instanceof StorageDesignOraclev11g)
			initProperty(INVISIBLE, "invisible"); //$NON-NLS-1$
		
		initProperty(INDEXTYPE_PARAMETERS, "indexDomainParameters"); //$NON-NLS-1$
		// This entry uses the two-key form of initProperty, passing
		// allHashSubPartitionsTableSpaces and hashSubPartitionsTableSpaces.
		initProperty(HASH_COMPOSITE_BY_HASH_TABLESPACES, "allHashSubPartitionsTableSpaces", "hashSubPartitionsTableSpaces"); //$NON-NLS-1$ //$NON-NLS-2$
        initProperty(CREATE_TABLE_FOR_NONLEAF_NODES, "nonLeaf"); //$NON-NLS-1$
        initProperty(UPDATES_PER_BATCH, "batchSize"); //$NON-NLS-1$
        initProperty(WORK_TABLESPACE, "workTablespace"); //$NON-NLS-1$     
	}
	
	
	@Override
	public List<ClassDescription.PropertyDescription> getPropsToMerge() {
		List<ClassDescription.PropertyDescription> propsList = super.getPropsToMerge();
		
		String partitionType = getChoosedPropertyValue(PARTITIONED);
		if (partitionType.startsWith("GLOBAL") && classDescr != null) { //$NON-NLS-1$
			ClassDescription.PropertyDescription partListPD = 
				classDescr.getPropertyDescriptionByName("indexGlobalPartitionsList");			 //$NON-NLS-1$
			propsList.add(partListPD);
		}
		
		return propsList;
	}
	
	
	@Override
	protected boolean isExcludedFromComparison(String propertyName) {
		// Logging and tablespace are never excluded from the filtering
		// Always perform merging
		if (TableComparatorOracle.LOGGING.equals(propertyName) ||
			PropertyNames.TABLESPACE.equals(propertyName))
			return false;
		else
			return super.isExcludedFromComparison(propertyName);
	}
	
	
}
