/*
 * Lists the properties compared between two index proxies: the name, the comments unless DDL_ONLY
 * is set, and the constraint and index options. Each option is passed to initProperty as a display
 * label plus the attribute key it is read from. No entry is built by hand, so every comparison
 * rule comes from the inherited helpers.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.storage.IndexProxy;

public class PKUKComparatorOracle extends StoragePropertiesComparator {
	public static final String INITIALLY = getPropertyNameOracle("PKPropertyDialogOracle.Initially");
	public static final String DEFERRABLE = getPropertyNameOracle("PKPropertyDialogOracle.Deferrable");
	public static final String ENABLE = getPropertyNameOracle("PKPropertyDialogOracle.Enable");
	public static final String VALIDATE  = getPropertyNameOracle("PKPropertyDialogOracle.Validate");
	public static final String RELY  = getPropertyNameOracle("FKPropertyDialogOraclev9i.Rely");
	public static final String USING_INDEX  = getPropertyNameOracle("PKPropertyDialogOracle.UsingIndex");
	public static final String EXCEPTIONS_TABLE  = getPropertyNameOracle("PKPropertyDialogOracle.ExceptionsTable");
	public static final String EXISTING_INDEX  = getPropertyNameOracle("PKPropertyDialogOracle.ExistingIndex");
	public static final String LOGGING  = getPropertyNameOracle("PKPropertyDialogOracle.Logging");
	public static final String COMPRESS  = getPropertyNameOracle("IndexPropertyDialogOracle.Compress");
	public static final String INDEX_SORT  = getPropertyNameOracle("PKPropertyDialogOracle.IndexSort");
	public static final String COMPUTE_STATISTICS  = getPropertyNameOracle("PKPropertyDialogOracle.ComputeStatistics");
	public static final String CREATE_INDEX_STATEMENT  = getPropertyNameOracle("PKPropertyDialogOracle.CreateIndexStatement");
	
	public PKUKComparatorOracle(IndexProxy sourceIndexProxy, IndexProxy targetIndexProxy) {
		super(sourceIndexProxy, targetIndexProxy);
		// initPropertiesList runs before initPropertiesFilterList, the same order the other
		// comparators in this package use.
		initPropertiesList();
		initPropertiesFilterList();
	}

	protected void initPropertiesList() {
		initNameProperty();
		// Both comment entries are skipped when the inherited DDL_ONLY flag is set, so they are
		// absent from a DDL-only comparison.
		if (!DDL_ONLY) {
			initCommentProperty();
			initCommentInRDBMSProperty();
		}
		// RELY and COMPRESS take their labels from FK and index dialog keys, while the remaining
		// options use PK dialog keys.
		initProperty(INITIALLY, "initially");
		initProperty(DEFERRABLE, "deferrable");
		initProperty(ENABLE, "enable");
		initProperty(VALIDATE, "validate");
		initProperty(RELY, "rely");
		initProperty(EXCEPTIONS_TABLE, "exceptionsTable");
		initProperty(USING_INDEX, "usingIndex");
		initProperty(EXISTING_INDEX, "existingIndex");
		initProperty(LOGGING, "logging");
		initProperty(COMPRESS, "compress");
		initProperty(INDEX_SORT, "indexSort");
		initProperty(COMPUTE_STATISTICS, "computeStatistics");
		initProperty(CREATE_INDEX_STATEMENT, "createIndexStatement");
	}
}
