/*
 * Base class for comparing two Oracle hash partitions. The constructor passes both partitions to
 * the storage comparator, then builds the list of compared properties (name, comment, tablespace
 * and IOT overflow tablespace), and only then builds the filter list.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.HashPartitionOracle;

public abstract class AbstractHashPartitionComparatorOracle extends
		StoragePropertiesComparator {

	/** Valid keys for the map of properties. */
	public static final String IOT_TABLESPACE = getPropertyNameOracle("HashPartitionDialogOracle.IOTTablespace");

	public AbstractHashPartitionComparatorOracle(
			HashPartitionOracle sourcePartition,
			HashPartitionOracle targetPartition) {
		super(sourcePartition, targetPartition);
		// Both lists are built only after the superclass constructor has received the two
		// partitions, and properties come before the filter list.
		initPropertiesList();
		initPropertiesFilterList();
	}

	@Override
	protected void initPropertiesList() {
		initNameProperty();
		initCommentProperty();
		initProperty(TABLESPACE, "tableSpace");
		initProperty(IOT_TABLESPACE, "iotOverflowTablespace");
	}

}
