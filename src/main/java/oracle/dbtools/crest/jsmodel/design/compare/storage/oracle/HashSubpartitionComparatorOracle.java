/*
 * Compares two subpartitions held as hash partition objects, reusing
 * AbstractHashPartitionComparatorOracle without any override.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import oracle.dbtools.crest.jsmodel.design.storage.oracle.HashPartitionOracle;

/**
 *  Compares two Oracle subpartitions.
 */
public class HashSubpartitionComparatorOracle extends AbstractHashPartitionComparatorOracle {

	public HashSubpartitionComparatorOracle(HashPartitionOracle source, HashPartitionOracle target) {
		super(source, target);
	}

}
