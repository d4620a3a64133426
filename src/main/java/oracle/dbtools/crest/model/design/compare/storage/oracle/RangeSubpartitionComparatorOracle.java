/*
 * Compares two range subpartitions with the inherited range-partition rows only, adding nothing of
 * its own.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import oracle.dbtools.crest.model.design.storage.oracle.PartitionOracle;

public class RangeSubpartitionComparatorOracle extends AbstractRangePartitionComparatorOracle {

	public RangeSubpartitionComparatorOracle(PartitionOracle sourcePartition,
			PartitionOracle targetPartition) {
		super(sourcePartition, targetPartition);
	}

}
