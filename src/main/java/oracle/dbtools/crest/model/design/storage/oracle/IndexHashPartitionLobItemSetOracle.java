/*
 * Factory collection for IndexHashPartitionLobItemOracle objects. Both create methods delegate to
 * createElement, the no-argument form passing a null id, and PROTO_ARRAY gives typed toArray
 * results.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

public abstract class IndexHashPartitionLobItemSetOracle extends StorageObjectSet {
	private final static Object[] PROTO_ARRAY = new IndexHashPartitionLobItemOracle[0];

	public IndexHashPartitionLobItemOracle createIndexHashPartitionLobItem() {
		return createIndexHashPartitionLobItem(null);
	}

	public IndexHashPartitionLobItemOracle createIndexHashPartitionLobItem(String id) {
		return ((IndexHashPartitionLobItemOracle) createElement(id));
	}

	@Override
	public String getDefaultNamePrefix() {
		return ("LobStorage");
	}

	@Override
	public Object[] getProtoTypeArray() {
		return (PROTO_ARRAY);
	}
}
