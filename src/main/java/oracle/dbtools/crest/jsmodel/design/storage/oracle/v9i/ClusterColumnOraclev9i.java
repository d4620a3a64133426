/*
 * Copies a cluster column into another v9i storage design by name. It reuses an existing column of
 * that name when the source is not raw, or creates one when none exists. Then it copies the type,
 * length or precision, scale, position and comment.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ClusterColumnOracle;

public class ClusterColumnOraclev9i extends ClusterColumnOracle{


    @Override
    public void copy(StorageDesign targetDesign) {
        StorageObject stObject;
        ClusterColumnOraclev9i clusterColumn = null;
        stObject = (StorageObject)((StorageDesignOraclev9i)targetDesign).getClusterColumnSet().getByName(this.getName());
        if(stObject != null) {
            // A raw source leaves clusterColumn null, so a same-named column already in the target
            // is not changed.
            if(isRawObject() == false) {
                clusterColumn = (ClusterColumnOraclev9i) stObject;
            }
        }
        else {
            clusterColumn = (ClusterColumnOraclev9i)((StorageDesignOraclev9i)targetDesign).getClusterColumnSet().createClusterColumn();
        }
       if(clusterColumn != null) {
            clusterColumn.setName(this.getName());
            clusterColumn.setDataType(this.getDataType());
            clusterColumn.setLengthPrecision(this.getLengthPrecision());
            clusterColumn.setScale(this.getScale());
            // Position is copied as a value, so if two source columns share a position, their
            // copies share it too.
            clusterColumn.setPosition(this.getPosition());
            clusterColumn.setComment(this.getComment());
            clusterColumn.setRawObject(false);
        }            
    }
}
