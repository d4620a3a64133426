/*
 * Creates index global partitions for a storage design by casting what the inherited createElement
 * returns to IndexGlobalPartitionOracle, and the no-argument form passes a null id so the id is
 * left to createElement.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

public abstract class IndexGlobalPartitionSetOracle extends StorageObjectSet implements StorageObjectSetOracle {
    private static final Object[] PROTO_ARRAY = new IndexGlobalPartitionOracle[0];

    public IndexGlobalPartitionOracle createIndexGlobalPartition() {
        return createIndexGlobalPartition(null);
    }

    public IndexGlobalPartitionOracle createIndexGlobalPartition(String id) {
        // The cast throws ClassCastException if createElement returns an object of another type.
        return (IndexGlobalPartitionOracle) createElement(id);
    }

    /**
     * Same prefix as IndexGlobalPartitionOracle.getIDPrefix.
     */
    public String getDefaultNamePrefix() {
        return "IGP";
    }

    /**
     * Empty array whose runtime type is IndexGlobalPartitionOracle[].
     */
    public Object[] getProtoTypeArray() {
        return PROTO_ARRAY;
    }

}
