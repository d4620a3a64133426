/*
 * Creates 9i cluster columns. Each gets the storage design, the given id, a generated name and the
 * design, and is added to the set before being returned.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.ClusterColumnSetOracle;

public class ClusterColumnSetOraclev9i extends ClusterColumnSetOracle {
	public ModelIDObject createElement(String id) {
		ClusterColumnOraclev9i clusterColumn = new ClusterColumnOraclev9i();
		clusterColumn.setStorageDesign(getStorageDesign());
		clusterColumn.setObjectID(id);
		clusterColumn.setName(createName());
		clusterColumn.setDesign(getDesign());
		add(clusterColumn);
		return clusterColumn;
	}
}
