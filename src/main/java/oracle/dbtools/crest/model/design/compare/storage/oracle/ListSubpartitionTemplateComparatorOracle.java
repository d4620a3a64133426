/*
 * Adds nothing to ListSubpartitionComparatorOracle: it takes the same arguments and produces the
 * same property rows.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import oracle.dbtools.crest.model.design.storage.oracle.ListStorageTemplatePartitionOracle;

public class ListSubpartitionTemplateComparatorOracle extends ListSubpartitionComparatorOracle {

    public ListSubpartitionTemplateComparatorOracle(ListStorageTemplatePartitionOracle sourcePartition, ListStorageTemplatePartitionOracle targetPartition) {
        super(sourcePartition, targetPartition);
    }

}
