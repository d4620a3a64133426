/*
 * Reuses the list subpartition comparison unchanged for template subpartitions, adding no
 * properties or behaviour of its own.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import oracle.dbtools.crest.jsmodel.design.storage.oracle.ListStorageTemplatePartitionOracle;

public class ListSubpartitionTemplateComparatorOracle extends ListSubpartitionComparatorOracle {

	public ListSubpartitionTemplateComparatorOracle(ListStorageTemplatePartitionOracle sourcePartition, ListStorageTemplatePartitionOracle targetPartition) {
		super(sourcePartition, targetPartition);
	}

}
