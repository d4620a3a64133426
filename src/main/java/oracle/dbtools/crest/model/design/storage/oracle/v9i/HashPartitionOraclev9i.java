/*
 * Oracle 9i hash partition that passes its storage design to the parent class and whose property
 * dialog method does nothing.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.HashPartitionOracle;

public class HashPartitionOraclev9i extends HashPartitionOracle {

	public HashPartitionOraclev9i(StorageDesign storageDesign)
	{
		super(storageDesign);
	}

	@Override
	public void showPropertyDialog()
	{
	}

}
