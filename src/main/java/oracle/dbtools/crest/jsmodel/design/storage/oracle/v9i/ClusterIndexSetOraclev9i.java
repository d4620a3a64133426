/*
 * Creates a v9i cluster index for a given object id, attaches it to this set's storage design and
 * design, names it, and adds it to the set. Outside loading, it also gives the index the design's
 * default user and tablespace.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ClusterIndexSetOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StorageDesignOracle;

public class ClusterIndexSetOraclev9i extends ClusterIndexSetOracle {

    @Override
    public ModelIDObject createElement(String elementID) {
		ClusterIndexOraclev9i clusterIndex = new ClusterIndexOraclev9i();
		clusterIndex.setStorageDesign(getStorageDesign());
		clusterIndex.setObjectID(elementID);
		clusterIndex.setName(createName());
                clusterIndex.setDesign(getDesign());
		add(clusterIndex);
                // While the storage design is loading, no defaults are set, so the new index keeps
                // no user or tablespace from here. The casts need the storage design to be a
                // StorageDesignOracle.
                if(!getStorageDesign().isLoading()){
                    clusterIndex.setUser(((StorageDesignOracle)getStorageDesign()).getDefaultUser());
                    clusterIndex.setTableSpace(((StorageDesignOracle)getStorageDesign()).getDefaultTableSpace());
                }
		return clusterIndex;
    }

}
