/*
 * Creates a v9i cluster for a given object id, adds it to this set, and gives it the design's
 * default user and tablespace unless the storage design is loading.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.ClusterSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;

public class ClusterSetOraclev9i extends ClusterSetOracle {

    @Override
    public ModelIDObject createElement(String elementID) {
		// The storage design goes in through the constructor here, not through a setter as in the
		// other set factories.
		ClusterOraclev9i cluster= new ClusterOraclev9i(getStorageDesign());
		cluster.setObjectID(elementID);
		cluster.setName(createName());
                cluster.setDesign(getDesign());
		add(cluster);
                // Defaults are applied only after add, and only outside loading. During loading,
                // user and tablespace stay unset by this method.
                if(!getStorageDesign().isLoading()){
                    cluster.setUser(((StorageDesignOracle)getStorageDesign()).getDefaultUser());
                    cluster.setTableSpace(((StorageDesignOracle)getStorageDesign()).getDefaultTableSpace());
                }
		
		return cluster;
    }

}
