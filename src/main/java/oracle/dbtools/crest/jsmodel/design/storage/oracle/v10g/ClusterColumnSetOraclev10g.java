package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ClusterColumnSetOracle;

/**
 * This class is the ModelObject Container for ClusterColumnOraclev10g class.
 */
public class ClusterColumnSetOraclev10g extends ClusterColumnSetOracle
{
    /**
     * Template method to create a ModelObject.
     * @param   id      This <b>String</b> is the ModelObject's ObjectID.
     * @return  The newly created ModelObject. (In this implementation a
     *          ClusterColumnOraclev10g)
     */
    public ModelIDObject createElement(String id)
    {
        // The column gets storage design, ID, generated name and design before add. No default
        // user or tablespace is assigned.
        ClusterColumnOraclev10g clusterColumn = new ClusterColumnOraclev10g();
        clusterColumn.setStorageDesign(getStorageDesign());
        clusterColumn.setObjectID(id);
        clusterColumn.setName(createName());
        clusterColumn.setDesign(getDesign());
        add(clusterColumn);
        return clusterColumn;
    }
}
