/*
 * Lists the property rows that differ between two list subpartition templates: name, comment,
 * value list, tablespace and compression. The property list is built before the filter list.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.storage.oracle.ListStorageTemplatePartitionOracle;

public class ListSubpartitionComparatorOracle extends StoragePropertiesComparator {

    public static final String VALUE_LIST = getPropertyNameOracle("ListPartitionPropertyDialogOracle.ValueList");
    public static final String COMPRESSION = getPropertyNameOracle("ListPartitionPropertyDialogOracle.Compression");

    public ListSubpartitionComparatorOracle(ListStorageTemplatePartitionOracle sourcePartition, ListStorageTemplatePartitionOracle targetPartition) {
        super(sourcePartition, targetPartition);
        initPropertiesList();
        initPropertiesFilterList();
    }

    @Override
    protected void initPropertiesList() {

        initNameProperty();
        initCommentProperty();

        initProperty(VALUE_LIST, "valueList");

        // TABLESPACE comes from the superclass.
        initProperty(TABLESPACE, "tablespace");
        initProperty(COMPRESSION, "dataSegmentCompression");

    }

}
