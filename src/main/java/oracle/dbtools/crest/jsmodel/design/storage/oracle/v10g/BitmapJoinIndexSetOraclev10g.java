package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.BitmapJoinIndexSetOracle;

/**
 * This class is the StorageObject Container for BitmapJoinIndexOraclev10g class.
 *
 */
public class BitmapJoinIndexSetOraclev10g extends BitmapJoinIndexSetOracle
{
    /**
     * Template method to create a ModelObject.
     * @param   id      This <b>String</b> is the StorageObject's ObjectID.
     * @return  The newly created ModelObject. (In this implementation a
     *          BitmapJoinIndexOraclev10g)
     */
    public ModelIDObject createElement(String id)
    {
        // Sets storage design, ID, generated name and design before adding. Unlike the cluster and
        // cluster index sets, no default user or tablespace is assigned.
        BitmapJoinIndexOraclev10g bji = new BitmapJoinIndexOraclev10g();
        bji.setStorageDesign(getStorageDesign());
        bji.setObjectID(id);
        bji.setName(createName());
        bji.setDesign(getDesign());
        add(bji);
        return bji;
    }
}
