/*
 * Base comparator for hash partitions that fills its property list with name, comment, tablespace
 * and IOT overflow tablespace entries during construction, then builds the filter list from it.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.storage.oracle.HashPartitionOracle;

/**
 * Comparator implementation for comparing of 
 * TB common hash partition sub and partition
 */
public abstract class AbstractHashPartitionComparatorOracle extends
		StoragePropertiesComparator {

	public static final String IOT_TABLESPACE = getPropertyNameOracle("HashPartitionDialogOracle.IOTTablespace");
	
	/**
	 * Constructor
	 */
	public AbstractHashPartitionComparatorOracle(HashPartitionOracle sourcePartition, HashPartitionOracle targetPartition){
		super(sourcePartition, targetPartition);
		// The property list is built before the filter list. Because this override runs inside the
		// constructor, a subclass's own fields are not yet assigned when it executes.
		initPropertiesList();
		initPropertiesFilterList();
	}
	
	/**
	 * Initializes property List
	 */
	@Override
	protected void initPropertiesList() {
		initNameProperty();
		initCommentProperty();
		initProperty(TABLESPACE, "tableSpace");
		initProperty(IOT_TABLESPACE,"iotOverflowTablespace");
	}
}
