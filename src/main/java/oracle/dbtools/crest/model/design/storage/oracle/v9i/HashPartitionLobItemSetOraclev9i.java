/*
 * Creates v9i hash partition LOB items: each gets this set's storage design, the given ID, a
 * generated name and the design, and is added to the set before being returned.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.HashPartitionLobItemSetOracle;

public class HashPartitionLobItemSetOraclev9i extends HashPartitionLobItemSetOracle {

	@Override
	public ModelIDObject createElement(String id)
	{
		HashPartitionLobItemOraclev9i hashPartitionLobItem = new HashPartitionLobItemOraclev9i();
		hashPartitionLobItem.setStorageDesign(getStorageDesign());
		hashPartitionLobItem.setObjectID(id);
		hashPartitionLobItem.setName(createName());
		hashPartitionLobItem.setDesign(getDesign());
		add(hashPartitionLobItem);
		return hashPartitionLobItem;
	}

}
