/*
 * Creates v9i hash partitions, passing the storage design to the constructor, then sets the given
 * ID, a generated name and the design, and adds each partition to the set.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.HashPartitionSetOracle;

public class HashPartitionSetOraclev9i extends HashPartitionSetOracle {

	@Override
	public ModelIDObject createElement(String id)
	{
		HashPartitionOraclev9i hashPartition = new HashPartitionOraclev9i(getStorageDesign());
		hashPartition.setObjectID(id);
		hashPartition.setName(createName());
		hashPartition.setDesign(getDesign());
		add(hashPartition);
		return hashPartition;
	}

}
