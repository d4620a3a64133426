/*
 * Partition list type for v10g storage designs. It adds no behaviour and only passes the storage
 * design to the v9i list.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.PartitionListOraclev9i;

public class PartitionListOraclev10g extends PartitionListOraclev9i {

	public PartitionListOraclev10g(StorageDesign storageDesign) {
		super(storageDesign);
	}

}
