/*
 * Cluster set for 10g designs. Its factory builds a ClusterOraclev10g around this set's storage
 * design, names and registers it, and gives it the default user and tablespace unless the design
 * is loading.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.ClusterSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;

public class ClusterSetOraclev10g extends ClusterSetOracle
{
	public ModelIDObject createElement(String objectID)
	{
		ClusterOraclev10g cluster = new ClusterOraclev10g(getStorageDesign());

		cluster.setObjectID(objectID);
		cluster.setName(createName());
		cluster.setDesign(getDesign());
		this.add(cluster);
		// The defaults are applied after the cluster is added to the set, and are skipped while
		// isLoading is true.
		if (getStorageDesign().isLoading() == false)
		{
			cluster.setUser(((StorageDesignOracle) getStorageDesign()).getDefaultUser());
			cluster.setTableSpace(((StorageDesignOracle) getStorageDesign()).getDefaultTableSpace());
		}
		return cluster;
	}
}
