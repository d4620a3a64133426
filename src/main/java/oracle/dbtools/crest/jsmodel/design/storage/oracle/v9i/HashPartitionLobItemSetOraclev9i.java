/*
 * Builds v9i hash partition LOB items. createElement links a new item to this set's storage design
 * and design, sets the given ID and a generated name, then adds it to the set and returns it.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.HashPartitionLobItemSetOracle;

public class HashPartitionLobItemSetOraclev9i extends
		HashPartitionLobItemSetOracle {

	public HashPartitionLobItemSetOraclev9i() {
		super();
	}

	public ModelIDObject createElement(String id) {
		HashPartitionLobItemOraclev9i hashPartitionLobItem = new HashPartitionLobItemOraclev9i();
		hashPartitionLobItem.setStorageDesign(getStorageDesign());
		hashPartitionLobItem.setObjectID(id);
		hashPartitionLobItem.setName(createName());
		hashPartitionLobItem.setDesign(getDesign());
		add(hashPartitionLobItem);
		return hashPartitionLobItem;
	}


}
