package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ClusterSetOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StorageDesignOracle;

/**
 * This class is the ModelObject Container for ClusterOraclev10g class.
 * @see     oracle.dbtools.crest.jsmodel.design.storage.oracle.ClusterSetOracle
 */
public class ClusterSetOraclev10g extends ClusterSetOracle
{
    /**
     * Template method to create a ModelIDObject.
     * @param   id      This <b>String</b> is the ModelObject's ObjectID.
     * @return  The newly created ModelIDObject. (In this implementation a
     *          ClusterOraclev10g)
     */
    public ModelIDObject createElement(String id)
    {
        // The storage design is passed to the constructor. Default user and tablespace are set
        // only when the design is not loading, after the cluster has been added.
        ClusterOraclev10g cluster = new ClusterOraclev10g(getStorageDesign());
        cluster.setObjectID(id);
        cluster.setName(createName());
        cluster.setDesign(getDesign());
        add(cluster);
        if (!getStorageDesign().isLoading())
        {
            cluster.setUser(((StorageDesignOracle)getStorageDesign()).getDefaultUser());
            cluster.setTableSpace(((StorageDesignOracle)getStorageDesign()).getDefaultTableSpace());
        }
        return cluster;
    }
}
