package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.ModelObjectSetListener;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObjectListener;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ListPartitionOracle;

/**
 * A single partition for list partition. 
 *
 */

public class ListPartitionOraclev10g extends ListPartitionOracle 
    implements ModelObjectSetListener, StorageObjectListener{
    
    /**
     * Create a physical storage.
     */
    public ListPartitionOraclev10g(StorageDesign storage) {
        // All behaviour comes from ListPartitionOracle. The listener interfaces are declared here,
        // but no callbacks are added in this class.
        super(storage); 
    }    
        
    /**
     * Show the property dialog for this structure.
     */
    public void showPropertyDialog(){
    }	
}
