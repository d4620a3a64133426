/*
 * Cluster column set for 10g designs. createElement builds a ClusterColumnOraclev10g, binds it to
 * this set's storage design and design, gives it a generated name and adds it to the set before
 * returning it.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.ClusterColumnSetOracle;

public class ClusterColumnSetOraclev10g extends ClusterColumnSetOracle {
    public ModelIDObject createElement(String objectID) {
	ClusterColumnOraclev10g clusterColumn = new ClusterColumnOraclev10g();
	clusterColumn.setStorageDesign(getStorageDesign());
	clusterColumn.setObjectID(objectID);
	clusterColumn.setName(createName());
	clusterColumn.setDesign(getDesign());
	this.add(clusterColumn);
	return clusterColumn;
    }
}
