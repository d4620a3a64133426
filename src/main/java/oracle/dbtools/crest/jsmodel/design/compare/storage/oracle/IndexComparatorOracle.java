/*
 * Builds the comparison rows for two index objects, taking the storage design from whichever side
 * is present to decide which version-specific rows exist. The row list is filled once in the
 * constructor, and the filter list is applied after it. getPropsToMerge later reads the value
 * chosen for the partitioned row to decide whether the global partitions list is merged as well.
 * isExcludedFromComparison lets two labels bypass the base exclusion rules.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import java.util.List;

import oracle.dbtools.crest.jsmodel.design.PropertyNames;
import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.storage.IndexProxy;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.jsmodel.metadata.ClassDescription;

/**
 *  Compares two Oracle indexes.
 */
public class IndexComparatorOracle extends StoragePropertiesComparator {

	// properties
	public static final String BITMAP_INDEX = getPropertyNameOracle("IndexPropertyDialogOracle.BitmapIndex"); //$NON-NLS-1$
	public static final String INDEXTYPE = getPropertyNameOracle("IndexPropertyDialogOracle.Indextype"); //$NON-NLS-1$
	public static final String PARTITIONED = getPropertyNameOracle("IndexPropertyDialogOracle.Partitioned"); //$NON-NLS-1$
	public static final String LOGGING = getPropertyNameOracle("IndexPropertyDialogOracle.Logging"); //$NON-NLS-1$
	public static final String COMPRESS = getPropertyNameOracle("IndexPropertyDialogOracle.Compress"); //$NON-NLS-1$
	public static final String PARALLEL = getPropertyNameOracle("IndexPropertyDialogOracle.Parallel"); //$NON-NLS-1$
	public static final String DEGREE = getPropertyNameOracle("IndexPropertyDialogOracle.Degree"); //$NON-NLS-1$
	public static final String SORTED_ROWS = getPropertyNameOracle("IndexPropertyDialogOracle.SortedRows"); //$NON-NLS-1$
	public static final String COMPUTE_STATS = getPropertyNameOracle("IndexPropertyDialogOracle.ComputeStats"); //$NON-NLS-1$
	public static final String ONLINE = getPropertyNameOracle("IndexPropertyDialogOracle.Online"); //$NON-NLS-1$
	public static final String INVISIBLE = getPropertyNameOracle("IndexPropertyDialogOracle.Invisible"); //$NON-NLS-1$
	// partitions tab
	public static final String INDEXTYPE_PARAMETERS = getPropertyNameOracle("IndexPropertyDialogOracle.IndextypeParameters"); //$NON-NLS-1$
	// subpartition tab
	public static final String HASH_COMPOSITE_BY_HASH_TABLESPACES = getPropertyNameOracle("IndexPropertyDialogOracle.HashCompositeByHashTablespaces"); //$NON-NLS-1$
	// domain tab
	public static final String CREATE_TABLE_FOR_NONLEAF_NODES = getPropertyNameOracle("IndexPropertyDialogOracle.CreateTableForNonleafNodes"); //$NON-NLS-1$
	public static final String UPDATES_PER_BATCH = getPropertyNameOracle("IndexPropertyDialogOracle.UpdatesPerBatch"); //$NON-NLS-1$
	public static final String WORK_TABLESPACE = getPropertyNameOracle("IndexPropertyDialogOracle.WorkTablespace"); //$NON-NLS-1$

	/**
	 * Stays null only when both source and target are null, in which case the version-specific
	 * invisible row is not added.
	 */
	private StorageDesign storageDesign; 

	public IndexComparatorOracle(IndexProxy source, IndexProxy target) {
		super(source, target);

		// The source wins when both objects are given; the target's design is used only when the
		// source is missing.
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
		initNameProperty();

		// Comment rows, including the comment in RDBMS, are added only when DDL_ONLY is false. The
		// name row and the user row below are added in every case.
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

		// instanceof also matches subclasses of StorageDesignOraclev11g and is false for a null
		// design, so the invisible row appears only for designs of that family.
		if (storageDesign instanceof StorageDesignOraclev11g) {
			initProperty(INVISIBLE, "invisible"); //$NON-NLS-1$
		}

		// init specific properties
		// partitions tab
		initProperty(INDEXTYPE_PARAMETERS, "indexDomainParameters"); //$NON-NLS-1$

		// subpartitions tab
		initProperty(HASH_COMPOSITE_BY_HASH_TABLESPACES, "allHashSubPartitionsTableSpaces",       //$NON-NLS-1$
		"hashSubPartitionsTableSpaces"); //$NON-NLS-1$

		// domain tab
		initProperty(CREATE_TABLE_FOR_NONLEAF_NODES, "nonLeaf"); //$NON-NLS-1$
		initProperty(UPDATES_PER_BATCH, "batchSize"); //$NON-NLS-1$
		initProperty(WORK_TABLESPACE, "workTablespace"); //$NON-NLS-1$
	}

	@Override
	public List<ClassDescription.PropertyDescription> getPropsToMerge() {
		List<ClassDescription.PropertyDescription> propsList = super.getPropsToMerge();

		String partitionedChoosedVal = getChoosedPropertyValue(PARTITIONED);

		// When the chosen partitioned value starts with GLOBAL, the description of
		// indexGlobalPartitionsList is appended to the base list. With any other value, or with no
		// class description, the base list is returned unchanged.
		if (partitionedChoosedVal.startsWith("GLOBAL") && classDescr != null) { //$NON-NLS-1$
			ClassDescription.PropertyDescription partListPD =  
					classDescr.getPropertyDescriptionByName("indexGlobalPartitionsList"); //$NON-NLS-1$
			propsList.add(partListPD);
		} 
		return propsList;
	}

	/**
	 * Returns false without consulting the base for a label equal to TableComparatorOracle.LOGGING
	 * or PropertyNames.TABLESPACE. Every other label goes through super.isExcludedFromComparison.
	 */
	@Override
	protected boolean isExcludedFromComparison(final String propertyName) {
		// logging and tablespace are always compared
		String[] DEFAULT_EXCLUDED_SUBSTRINGS = { TableComparatorOracle.LOGGING, PropertyNames.TABLESPACE}; 

		for (String string : DEFAULT_EXCLUDED_SUBSTRINGS) {
			if (string.equals(propertyName)) return false;
		}
		return super.isExcludedFromComparison(propertyName);
	}
}
