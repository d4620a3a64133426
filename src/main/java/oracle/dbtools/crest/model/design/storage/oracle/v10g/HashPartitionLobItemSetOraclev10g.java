/*
 * Creates hash partition LOB items. Each one gets the set's storage design, the given ID, a
 * generated name and the design, and is added to the set before it is returned.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.HashPartitionLobItemSetOracle;

public class HashPartitionLobItemSetOraclev10g extends HashPartitionLobItemSetOracle {

	public ModelIDObject createElement(String id) {
		HashPartitionLobItemOraclev10g hashPartitionLobItem = new HashPartitionLobItemOraclev10g();
		hashPartitionLobItem.setStorageDesign(getStorageDesign());
		hashPartitionLobItem.setObjectID(id);
		hashPartitionLobItem.setName(createName());
		hashPartitionLobItem.setDesign(getDesign());
		add(hashPartitionLobItem);
		return hashPartitionLobItem;
	}
	
}
