/*
 * Compares subpartition template entries exactly as range subpartitions are compared, with no
 * added rows or behaviour.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import oracle.dbtools.crest.model.design.storage.oracle.PartitionOracle;

public class RangeSubpartitionTemplateComparatorOracle extends RangeSubpartitionComparatorOracle {

	public RangeSubpartitionTemplateComparatorOracle(
			PartitionOracle sourcePartition, PartitionOracle targetPartition) {
		super(sourcePartition, targetPartition);
	}

}
