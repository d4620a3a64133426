package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ClusterIndexSetOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StorageDesignOracle;

/**
 * This class is the ModelObject Container for ClusterIndexOraclev10g class.
 *
 */
public class ClusterIndexSetOraclev10g extends ClusterIndexSetOracle
{
    /**
     * Template method to create a ModelIDObject.
     * @param   id      This <b>String</b> is the ModelObject's ObjectID.
     * @return  The newly created ModelIDObject. (In this implementation a
     *          ClusterIndexOraclev10g)
     */
    public ModelIDObject createElement(String id)
    {
        ClusterIndexOraclev10g clusterIndex = new ClusterIndexOraclev10g();
        clusterIndex.setStorageDesign(getStorageDesign());
        clusterIndex.setObjectID(id);
        clusterIndex.setName(createName());
        clusterIndex.setDesign(getDesign());
        add(clusterIndex);
        // The index is added to the set first. Default user and tablespace are assigned only
        // outside loading; while the design loads, they are left unset.
        if (!getStorageDesign().isLoading())
        {
            clusterIndex.setUser(((StorageDesignOracle)getStorageDesign()).getDefaultUser());
            clusterIndex.setTableSpace(((StorageDesignOracle)getStorageDesign()).getDefaultTableSpace());
        }
        return clusterIndex;
    }
}
