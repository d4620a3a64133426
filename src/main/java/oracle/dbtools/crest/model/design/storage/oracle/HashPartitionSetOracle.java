/*
 * Typed factory set for hash partitions: both create methods delegate to createElement and cast
 * the result, the no-argument form passing a null id, and new names use the same "HP" prefix as
 * the partitions' IDs.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

public abstract class HashPartitionSetOracle extends StorageObjectSet implements StorageObjectSetOracle  {
    private static final Object[] PROTO_ARRAY = new HashPartitionOracle[0];

    public HashPartitionOracle createHashPartition() {
        return createHashPartition(null);
    }

    public HashPartitionOracle createHashPartition(String id) {
        return (HashPartitionOracle) createElement(id);
    }

    public String getDefaultNamePrefix() {
        return "HP";
    }

    public Object[] getProtoTypeArray() {
        return PROTO_ARRAY;
    }
}
