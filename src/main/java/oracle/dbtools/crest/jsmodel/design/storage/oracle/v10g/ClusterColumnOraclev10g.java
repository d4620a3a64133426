/*
 * Copies a cluster column into another storage design by name. An existing same-named column is
 * overwritten only when this source is not raw, and a missing one is created. The column's type,
 * length, scale, position and comment are then copied before its raw flag is cleared.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ClusterColumnOracle;

/**
 * This class is the object representation of the cluster column.
 */
public class ClusterColumnOraclev10g extends ClusterColumnOracle
{
    /**
     * See StorageObject.copy(StorageDesign)
     * @param targetDesign
     */
    public void copy(StorageDesign targetDesign)
    {
        ClusterColumnOraclev10g clusterColumn = null;
        StorageObject stObject = (StorageObject)((StorageDesignOraclev10g) targetDesign).getClusterColumnSet().getByName(this.getName());
        if (stObject != null)
        {
            // A raw source never overwrites an existing target column; clusterColumn stays null
            // and the whole copy is skipped.
            if (!this.isRawObject())
            {
                clusterColumn = (ClusterColumnOraclev10g) stObject;
            }
        }
        else
        {
            clusterColumn = (ClusterColumnOraclev10g) ((StorageDesignOraclev10g) targetDesign).getClusterColumnSet().createClusterColumn();
        }
        if (clusterColumn != null)
        {
            clusterColumn.setName(this.getName());
            clusterColumn.setDataType(this.getDataType());
            clusterColumn.setLengthPrecision(this.getLengthPrecision());
            clusterColumn.setScale(this.getScale());
            clusterColumn.setPosition(this.getPosition());
            clusterColumn.setComment(this.getComment());
            // Clearing the flag marks the target as fully defined, even if it began as a
            // placeholder created by ClusterOraclev10g.copy.
            clusterColumn.setRawObject(false);
        }

    }
}
