/*
 * Oracle 9i list storage template partition constructed on a storage design and also typed as a
 * model object set listener and a storage object listener; its property dialog method does
 * nothing.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelObjectSetListener;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObjectListener;
import oracle.dbtools.crest.model.design.storage.oracle.ListStorageTemplatePartitionOracle;

public class ListStorageTemplatePartitionOraclev9i extends ListStorageTemplatePartitionOracle
	implements ModelObjectSetListener, StorageObjectListener {
	
	public ListStorageTemplatePartitionOraclev9i(StorageDesign storage) {
		super(storage);
	}
	
	public void showPropertyDialog() {
	}

}
