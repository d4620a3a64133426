/*
 * Compares Oracle range subpartitions using only the entry list inherited from
 * AbstractRangePartitionComparatorOracle.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import oracle.dbtools.crest.jsmodel.design.storage.oracle.PartitionOracle;

public class RangeSubpartitionComparatorOracle extends AbstractRangePartitionComparatorOracle {

	public RangeSubpartitionComparatorOracle(PartitionOracle sourcePartition, PartitionOracle targetPartition) {
		super(sourcePartition, targetPartition);
	}
}
