/*
 * Compares range subpartition templates exactly as RangeSubpartitionComparatorOracle does, adding
 * and overriding nothing.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import oracle.dbtools.crest.jsmodel.design.storage.oracle.PartitionOracle;

public class RangeSubpartitionTemplateComparatorOracle extends RangeSubpartitionComparatorOracle {
	
	public RangeSubpartitionTemplateComparatorOracle(PartitionOracle sourcePartition, PartitionOracle targetPartition) {
		super(sourcePartition, targetPartition);
	}
}
