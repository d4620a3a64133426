/*
 * An Oracle 10g list partition that passes its storage design to the list partition base class.
 * Its property dialog method is empty, so it opens no dialog of its own.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelObjectSetListener;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObjectListener;
import oracle.dbtools.crest.model.design.storage.oracle.ListPartitionOracle;

/** 
 * Oracle 10g list partition.
 */
public class ListPartitionOraclev10g extends ListPartitionOracle 
		implements ModelObjectSetListener, StorageObjectListener {

	public ListPartitionOraclev10g(StorageDesign storage) {
		super(storage);
	}

	public void showPropertyDialog() {
	}
}
