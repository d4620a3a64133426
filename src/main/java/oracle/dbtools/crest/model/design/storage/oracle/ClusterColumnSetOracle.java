/*
 * Typed container of cluster columns: it creates members through the inherited createElement and
 * casts them, gives new names the prefix CC, and returns an empty ClusterColumnOracle array from
 * getProtoTypeArray.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

/**
 * This class represents a collection of columns of the cluster.
 *
 */
public abstract class ClusterColumnSetOracle extends StorageObjectSet implements StorageObjectSetOracle {
	
	private final static Object[] PROTO_ARRAY = new ClusterColumnOracle[0];

    public ClusterColumnOracle createClusterColumn() {
        return createClusterColumn(null);
    }

    public ClusterColumnOracle createClusterColumn(String id) {
        return (ClusterColumnOracle)createElement(id);
    }


    public String getDefaultNamePrefix() {
        return "CC";
    }


    public Object[] getProtoTypeArray() {
        return PROTO_ARRAY;
    }
}

// END OF FILE ClusterColumnSetOracle.java
