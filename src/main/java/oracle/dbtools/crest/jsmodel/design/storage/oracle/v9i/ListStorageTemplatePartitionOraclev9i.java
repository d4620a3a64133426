/*
 * v9i list storage-template partition, built around a storage design. It declares the set and
 * storage listener interfaces, whose methods must be inherited from
 * ListStorageTemplatePartitionOracle because this class is concrete and adds none.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.ModelObjectSetListener;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObjectListener;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ListStorageTemplatePartitionOracle;

public class ListStorageTemplatePartitionOraclev9i extends ListStorageTemplatePartitionOracle implements ModelObjectSetListener,
		StorageObjectListener {
	
	/**
	 * @param storage - ListPartition's StorageDesign - cannot be null
	 */
	public ListStorageTemplatePartitionOraclev9i(StorageDesign storage){
		super(storage);
	}

	public void showPropertyDialog() {
		
	}
}
