/*
 * Compares a source and a target primary or unique key, one property holder per item. It covers
 * the name, the comments unless DDL_ONLY is set, the constraint state (initially, deferrable,
 * enable, validate, rely, exceptions table), index usage, and index options such as logging,
 * compression, sort and statistics. The constructor builds the properties list first and then the
 * filter list. Every item except the name and comments goes through the inherited initProperty,
 * which pairs the display name with an attribute string.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.storage.IndexProxy;

/**
 * IndexProxy comparator for PK and UK
 */
public class PKUKComparatorOracle extends StoragePropertiesComparator {
    public static final String INITIALLY = getPropertyNameOracle("PKPropertyDialogOracle.Initially");
    public static final String DEFERRABLE = getPropertyNameOracle("PKPropertyDialogOracle.Deferrable");
    public static final String ENABLE = getPropertyNameOracle("PKPropertyDialogOracle.Enable");
    public static final String VALIDATE = getPropertyNameOracle("PKPropertyDialogOracle.Validate");
    /**
     * Unlike the others, this label is read from the foreign-key dialog's resource key.
     */
    public static final String RELY = getPropertyNameOracle("FKPropertyDialogOraclev9i.Rely");
    public static final String USING_INDEX = getPropertyNameOracle("PKPropertyDialogOracle.UsingIndex");
    public static final String EXCEPTIONS_TABLE = getPropertyNameOracle("PKPropertyDialogOracle.ExceptionsTable");
    public static final String EXISTING_INDEX = getPropertyNameOracle("PKPropertyDialogOracle.ExistingIndex");
    public static final String LOGGING = getPropertyNameOracle("PKPropertyDialogOracle.Logging");
    public static final String COMPRESS = getPropertyNameOracle("IndexPropertyDialogOracle.Compress");
    public static final String INDEX_SORT = getPropertyNameOracle("PKPropertyDialogOracle.IndexSort");
    public static final String COMPUTE_STATISTICS = getPropertyNameOracle("PKPropertyDialogOracle.ComputeStatistics");
    public static final String CREATE_INDEX_STATEMENT = getPropertyNameOracle("PKPropertyDialogOracle.CreateIndexStatement");
	
	public PKUKComparatorOracle(IndexProxy sourceIndexProxy, IndexProxy targetIndexProxy) {
		super(sourceIndexProxy, targetIndexProxy);
		initPropertiesList();
        initPropertiesFilterList();
	}

	@Override
	protected void initPropertiesList() {
    	initNameProperty(); // name
    	// When DDL_ONLY is set, neither comment row is created, so comment differences never
    	// appear in this comparison.
    	if(!DDL_ONLY) {
    		initCommentProperty(); // comment
        	initCommentInRDBMSProperty();
    	}

        initProperty(INITIALLY, "initially");
        initProperty(DEFERRABLE, "deferrable");
        initProperty(ENABLE, "enable");
        initProperty(VALIDATE, "validate");
        initProperty(RELY, "rely");
        initProperty(EXCEPTIONS_TABLE, "exceptionsTable");
        initProperty(USING_INDEX, "usingIndex");
        initProperty(EXISTING_INDEX, "existingIndex");

        // LOGGING here is this class's own constant from the primary-key dialog key, not the
        // TableComparatorOracle.LOGGING used for materialized view logs.
        initProperty(LOGGING, "logging");
        initProperty(COMPRESS, "compress");
        initProperty(INDEX_SORT, "indexSort");
        initProperty(COMPUTE_STATISTICS, "computeStatistics");
        initProperty(CREATE_INDEX_STATEMENT, "createIndexStatement");
	}
	

}
