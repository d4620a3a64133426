/*
 * Factory collection for IndexHashPartitionOracle objects: createIndexHashPartition() passes a
 * null id to createElement, and PROTO_ARRAY types toArray results.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

public abstract class IndexHashPartitionSetOracle extends StorageObjectSet {
	private final static Object[] PROTO_ARRAY = new IndexHashPartitionOracle[0];

	public IndexHashPartitionOracle createIndexHashPartition() {
		return createIndexHashPartition(null);
	}

	public IndexHashPartitionOracle createIndexHashPartition(String id) {
		return ((IndexHashPartitionOracle) createElement(id));
	}

	@Override
	public String getDefaultNamePrefix() {
		return ("IHP");
	}

	@Override
	public Object[] getProtoTypeArray() {
		return (PROTO_ARRAY);
	}

}
