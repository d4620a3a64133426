/*
 * Template variant of the hash subpartition comparator; it adds no properties and passes both
 * HashPartitionOracle objects through HashSubpartitionComparatorOracle to its abstract base.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import oracle.dbtools.crest.model.design.storage.oracle.HashPartitionOracle;

public class HashSubpartitionTemplateComparatorOracle extends HashSubpartitionComparatorOracle {

	public HashSubpartitionTemplateComparatorOracle(
			HashPartitionOracle sourcePartition,
			HashPartitionOracle targetPartition) {
		super(sourcePartition, targetPartition);
	}

}
