/*
 * Typed container of clusters: createCluster delegates to the inherited createElement and casts
 * the result, new names get the prefix Cluster, and getProtoTypeArray returns an empty
 * ClusterOracle array.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

/**
 * This class represents a collection of ClusterOracle
 *
 */
public abstract class ClusterSetOracle extends StorageObjectSet implements StorageObjectSetOracle {
	
	private final static Object[] PROTO_ARRAY = new ClusterOracle[0];

    public ClusterOracle createCluster() {
        return createCluster(null);
    }

    public ClusterOracle createCluster(String id) {
        return (ClusterOracle )createElement(id);
    }


    public String getDefaultNamePrefix() {
        return "Cluster";
    }


    public Object[] getProtoTypeArray() {
        return PROTO_ARRAY;
    }
}

// END OF FILE ClusterSetOracle.java
