/*
 * Oracle 9i list partition built on a storage design and also typed as a model object set listener
 * and a storage object listener; its property dialog method is empty, so it shows nothing.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelObjectSetListener;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObjectListener;
import oracle.dbtools.crest.model.design.storage.oracle.ListPartitionOracle;

public class ListPartitionOraclev9i extends ListPartitionOracle implements
		ModelObjectSetListener, StorageObjectListener {

	public ListPartitionOraclev9i(StorageDesign storage) {
		super(storage);
	}
	
	public void showPropertyDialog() {
	}

}
