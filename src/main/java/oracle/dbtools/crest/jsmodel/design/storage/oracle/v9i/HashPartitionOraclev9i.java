package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.HashPartitionOracle;

/**
 * Hash partition whose property dialog does nothing.
 */
public class HashPartitionOraclev9i extends HashPartitionOracle {
	
	public HashPartitionOraclev9i(StorageDesign storageDesign) {
		super(storageDesign);
	}
	
	@Override
	public void showPropertyDialog() {
        // do not allow editing a property for hash partitions
	}
}
