/*
 * Cluster index set for 10g designs. createElement builds, names and registers a
 * ClusterIndexOraclev10g, then assigns the design's default user and default tablespace unless the
 * storage design is loading.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.ClusterIndexSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;

public class ClusterIndexSetOraclev10g extends ClusterIndexSetOracle
{
	public ModelIDObject createElement(String objectID)
	{
		ClusterIndexOraclev10g clusterIndex = new ClusterIndexOraclev10g();
		clusterIndex.setStorageDesign(getStorageDesign());
		clusterIndex.setObjectID(objectID);
		clusterIndex.setName(createName());
		clusterIndex.setDesign(getDesign());
		this.add(clusterIndex);

		// The index is already in the set at this point. While isLoading is true, it gets no
		// defaults here.
		if (getStorageDesign().isLoading() == false)
		{
			clusterIndex.setUser(((StorageDesignOracle) getStorageDesign()).getDefaultUser());
			clusterIndex.setTableSpace(((StorageDesignOracle) getStorageDesign()).getDefaultTableSpace());
		}
		return clusterIndex;
	}
}
