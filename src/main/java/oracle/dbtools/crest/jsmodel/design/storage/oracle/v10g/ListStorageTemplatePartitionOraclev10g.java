package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.ModelObjectSetListener;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObjectListener;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ListStorageTemplatePartitionOracle;

/**
 * Extract from list partitioning for sub partition storage. 
 *
 */

public class ListStorageTemplatePartitionOraclev10g extends ListStorageTemplatePartitionOracle
    implements ModelObjectSetListener, StorageObjectListener{

    /**
     * Create the object based on physical model template partition.
     * 
     * @param storage design holding the partition.
     */
	public ListStorageTemplatePartitionOraclev10g(StorageDesign storage) {
		// State and listener handling come from ListStorageTemplatePartitionOracle.
		// showPropertyDialog below has an empty body, so no dialog opens for this object.
		super(storage);
	}

     /**
     * Show the property dialog for this structure.
     */
    public void showPropertyDialog(){
    }	
}
