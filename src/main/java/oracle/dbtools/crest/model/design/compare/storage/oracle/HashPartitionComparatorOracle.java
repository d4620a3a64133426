/*
 * Hash partition comparator with nothing of its own: all of its comparison comes from
 * AbstractHashPartitionComparatorOracle, which receives both partitions unchanged.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import oracle.dbtools.crest.model.design.storage.oracle.HashPartitionOracle;

public class HashPartitionComparatorOracle extends AbstractHashPartitionComparatorOracle {

	
	public HashPartitionComparatorOracle(HashPartitionOracle sourcePartition,
			HashPartitionOracle targetPartition) {
		super(sourcePartition, targetPartition);
		
	}

}
