/*
 * Compares Oracle range partitions, adding subpartition quantity and subpartition tablespaces
 * after the entries built by AbstractRangePartitionComparatorOracle.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import oracle.dbtools.crest.jsmodel.design.storage.oracle.PartitionOracle;

public class RangePartitionComparatorOracle extends AbstractRangePartitionComparatorOracle {
	public static final String SUBPART_QUANTITY = getPropertyNameOracle("TBPartitionPropertyDialogOracle.SubPartQuantity"); 
	public static final String SUBPARTITION_TABLESPACES = getPropertyNameOracle("TBPartitionPropertyDialogOracle.SubPartitionTableSpaces");
	
	
	public RangePartitionComparatorOracle(PartitionOracle sourcePartition, PartitionOracle targetPartition) {
		super(sourcePartition, targetPartition);
	}

	@Override
	protected void initPropertiesList() {
		// The superclass runs first, so the shared entries precede the two subpartition entries in
		// the list.
		super.initPropertiesList();
		initProperty(SUBPART_QUANTITY, "subPartitionsQuantity");
		initProperty(SUBPARTITION_TABLESPACES, "allSubPartitionsTableSpaces", "subPartitionsTablespaces");
	}
}
