/*
 * Bitmap join index set for 10g designs. Its factory builds BitmapJoinIndexOraclev10g elements,
 * attaches them to this set's storage design and design, names them through createName and adds
 * them to the set.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.BitmapJoinIndexSetOracle;

public class BitmapJoinIndexSetOraclev10g extends BitmapJoinIndexSetOracle
{
    public ModelIDObject createElement(String objectID) {
	BitmapJoinIndexOraclev10g bji = new BitmapJoinIndexOraclev10g();
	bji.setStorageDesign(getStorageDesign());
	bji.setObjectID(objectID);
	bji.setName(createName());
	bji.setDesign(getDesign());
	this.add(bji);
	return bji;
    }
}
