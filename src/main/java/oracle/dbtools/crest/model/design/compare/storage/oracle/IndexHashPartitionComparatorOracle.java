/*
 * Compares two hash partitions of an index by name, comment, tablespace and overflow tablespace,
 * building the list once in the constructor.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.storage.oracle.IndexHashPartitionOracle;

public class IndexHashPartitionComparatorOracle extends StoragePropertiesComparator {

    public static final String IOT_TABLESPACE = 
        getPropertyNameOracle("IndexHashPartitionDialogOraclev10g.IOTTablespace"); //$NON-NLS-1$

    
    public IndexHashPartitionComparatorOracle(IndexHashPartitionOracle sourcePartition,
            IndexHashPartitionOracle targetPartition) {
        super(sourcePartition, targetPartition);
        
        initPropertiesList();
        initPropertiesFilterList();
    }

    /**
     * Initialize Properties List (Oracle specific)
     */
    @Override
    protected void initPropertiesList() {
        initNameProperty();
        initCommentProperty();
        
        initProperty(TABLESPACE, "tableSpace"); //$NON-NLS-1$
        // The IOT_TABLESPACE label is paired with the overflowTableSpace key, while TABLESPACE,
        // inherited from the base comparator, uses tableSpace.
        initProperty(IOT_TABLESPACE, "overflowTableSpace"); //$NON-NLS-1$
    }

   
}
