/*
 * Compares two hash partition objects. Every comparison row comes from
 * AbstractHashPartitionComparatorOracle, which receives both objects through its constructor.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import oracle.dbtools.crest.jsmodel.design.storage.oracle.HashPartitionOracle;

/**
 *  Compares two Oracle hash partitions.
 */
public class HashPartitionComparatorOracle extends AbstractHashPartitionComparatorOracle {

	public HashPartitionComparatorOracle(HashPartitionOracle source, HashPartitionOracle target) {
		super(source, target);
	}

}
