/*
 * Supplies v10g hash partition LOB items for this set: createElement builds one with the set's
 * storage design and design, the given ID and a name from createName(), adds it and returns it.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.IndexHashPartitionLobItemSetOracle;

public class IndexHashPartitionLobItemSetOraclev10g extends IndexHashPartitionLobItemSetOracle {
	
	@Override
	public ModelIDObject createElement(String id){
		IndexHashPartitionLobItemOraclev10g hashPartitionLobItem= new IndexHashPartitionLobItemOraclev10g();
		hashPartitionLobItem.setStorageDesign(getStorageDesign());
		hashPartitionLobItem.setObjectID(id);
		hashPartitionLobItem.setName(createName());
		hashPartitionLobItem.setDesign(getDesign());
		add(hashPartitionLobItem);
		return hashPartitionLobItem;
	}

}
