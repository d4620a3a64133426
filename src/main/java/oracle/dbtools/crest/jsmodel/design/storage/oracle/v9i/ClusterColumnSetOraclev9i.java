/*
 * Creates a v9i cluster column for a given object id. It attaches the column to this set's storage
 * design and design, names it with createName(), and adds it to the set.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ClusterColumnSetOracle;

public class ClusterColumnSetOraclev9i extends ClusterColumnSetOracle {

    
    @Override
    public ModelIDObject createElement(String elementID) {
		ClusterColumnOraclev9i clusterColumn = new ClusterColumnOraclev9i();
		clusterColumn.setStorageDesign(getStorageDesign());
		clusterColumn.setObjectID(elementID);
		clusterColumn.setName(createName());
                clusterColumn.setDesign(getDesign());
		// Added only after id, name and design are set, so the set never holds a half-built
		// column.
		add(clusterColumn);
		return clusterColumn;
    }

}
