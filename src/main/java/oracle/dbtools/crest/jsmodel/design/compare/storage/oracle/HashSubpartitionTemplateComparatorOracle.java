/*
 * Compares two subpartition templates, which are also hash partition objects, by inheriting all
 * behaviour from HashSubpartitionComparatorOracle without any override.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import oracle.dbtools.crest.jsmodel.design.storage.oracle.HashPartitionOracle;

/**
 *  Compares two Oracle subpartition templates.
 */
public class HashSubpartitionTemplateComparatorOracle extends HashSubpartitionComparatorOracle {

	public HashSubpartitionTemplateComparatorOracle(HashPartitionOracle source, HashPartitionOracle target) {
		super(source, target);
	}

}
