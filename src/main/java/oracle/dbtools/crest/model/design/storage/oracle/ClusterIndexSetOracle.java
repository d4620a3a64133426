/*
 * Typed container of cluster indexes: it creates members through the inherited createElement and
 * casts them, gives new names the prefix CI, and returns an empty ClusterIndexOracle array from
 * getProtoTypeArray.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

/**
 * This class represents a collection of indexes of the cluster.
 *
 */
public abstract class ClusterIndexSetOracle extends StorageObjectSet implements StorageObjectSetOracle {
	
	private final static Object[] PROTO_ARRAY = new ClusterIndexOracle[0];

    public ClusterIndexOracle createClusterIndex() {
        return createClusterIndex(null);
    }

    public ClusterIndexOracle createClusterIndex(String id) {
        return (ClusterIndexOracle)createElement(id);
    }


    public String getDefaultNamePrefix() {
        return "CI";
    }


    public Object[] getProtoTypeArray() {
        return PROTO_ARRAY;
    }
}

// END OF FILE ClusterIndexSetOracle.java
