/*
 * Copies a cluster column into a target 9i design by name. It overwrites a same-named column
 * unless this column is raw, or creates a new one. It then copies the name, type, length, scale,
 * position and comment, and marks the target as non-raw.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.ClusterColumnOracle;

public class ClusterColumnOraclev9i extends ClusterColumnOracle {
	public void copy(StorageDesign targetDesign) {
		ClusterColumnOraclev9i clusterColumn = null;
		StorageObject stObject = (StorageObject) ((StorageDesignOraclev9i) targetDesign).getClusterColumnSet().getByName(getName());
		// A raw source whose name already exists in the target leaves clusterColumn null, so
		// nothing is copied.
		if (stObject != null) {
			if (!isRawObject()) {
				clusterColumn = (ClusterColumnOraclev9i) stObject;
			}
		} else { 
			clusterColumn = (ClusterColumnOraclev9i) ((StorageDesignOraclev9i) targetDesign).getClusterColumnSet().createClusterColumn();
		}
		if (clusterColumn != null) {
			clusterColumn.setName(getName());
			clusterColumn.setDataType(getDataType());
			clusterColumn.setLengthPrecision(getLengthPrecision());
			clusterColumn.setScale(getScale());
			clusterColumn.setPosition(getPosition());
			clusterColumn.setComment(getComment());
			clusterColumn.setRawObject(false);
		}		
	}
}
