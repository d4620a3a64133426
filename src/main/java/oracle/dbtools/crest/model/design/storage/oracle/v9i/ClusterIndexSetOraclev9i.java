/*
 * Creates 9i cluster indexes. Each gets the storage design, the given id, a generated name and the
 * design, and is added to the set. Outside loading, it also gets the design's default user and
 * tablespace.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.ClusterIndexSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;

public class ClusterIndexSetOraclev9i extends ClusterIndexSetOracle {
	public ModelIDObject createElement(String id) {
		ClusterIndexOraclev9i clusterIndex = new ClusterIndexOraclev9i();
		clusterIndex.setStorageDesign(getStorageDesign());
		clusterIndex.setObjectID(id);
		clusterIndex.setName(createName());
		clusterIndex.setDesign(getDesign());
		add(clusterIndex);
		// While the design is loading, no defaults are assigned here. The cast requires the
		// storage design to be a StorageDesignOracle, or it throws ClassCastException.
		if (!getStorageDesign().isLoading()) {
			clusterIndex.setUser(((StorageDesignOracle) getStorageDesign()).getDefaultUser());
			clusterIndex.setTableSpace(((StorageDesignOracle) getStorageDesign()).getDefaultTableSpace());
		}
		return clusterIndex;
	}
}
