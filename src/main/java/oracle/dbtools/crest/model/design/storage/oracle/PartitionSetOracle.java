package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

/**
 * Set of the range partitions (and range subpartitions) of a storage design.
 */
public abstract class PartitionSetOracle extends StorageObjectSet implements StorageObjectSetOracle {

	private static final Object[] PROTO_ARRAY = new PartitionOracle[0];

	public PartitionOracle createPartition() {
		return (PartitionOracle) createElement(null);
	}

	public String getDefaultNamePrefix() {
		return "Partition";
	}

	public Object[] getProtoTypeArray() {
		return PROTO_ARRAY;
	}
}
