/*
 * Oracle 10g hash partition that passes its storage design to the base constructor and overrides
 * showPropertyDialog with an empty body.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.HashPartitionOracle;

public class HashPartitionOraclev10g extends HashPartitionOracle {

	public HashPartitionOraclev10g(StorageDesign storageDesign) {
		super(storageDesign);
	}
	
	@Override
	public void showPropertyDialog() {
	   
        
	}

}
