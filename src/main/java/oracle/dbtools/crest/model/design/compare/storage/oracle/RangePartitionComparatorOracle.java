/*
 * Extends the inherited range-partition comparison with subpartition quantity and subpartition
 * tablespaces rows, appended after the inherited rows.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import oracle.dbtools.crest.model.design.storage.oracle.PartitionOracle;

public class RangePartitionComparatorOracle extends AbstractRangePartitionComparatorOracle {

	public static final String SUBPART_QUANTITY = getPropertyNameOracle("TBPartitionPropertyDialogOracle.SubPartQuantity");//$NON-NLS-1$
	public static final String SUBPARTITION_TABLESPACES = getPropertyNameOracle("TBPartitionPropertyDialogOracle.SubPartitionTableSpaces");//$NON-NLS-1$

	public RangePartitionComparatorOracle(PartitionOracle sourcePartition,
			PartitionOracle targetPartition) {
		super(sourcePartition, targetPartition);
	}

	/**
	 * Init properties list
	 */
	@Override
	protected void initPropertiesList() {
		// The superclass rows are built first, so they come before the two subpartition rows in
		// the list.
		super.initPropertiesList();
		initProperty(SUBPART_QUANTITY,"subPartitionsQuantity"); //$NON-NLS-1$
		initProperty(
				SUBPARTITION_TABLESPACES,
				"allSubPartitionsTableSpaces", "subPartitionsTablespaces"); //$NON-NLS-1$ //$NON-NLS-2$
	}

}
