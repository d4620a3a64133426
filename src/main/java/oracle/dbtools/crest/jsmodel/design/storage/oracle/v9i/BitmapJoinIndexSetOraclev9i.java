/*
 * Creates a v9i bitmap join index for a given object id. It links the index to this set's storage
 * design and design, gives it a generated name, and adds it to the set before returning it.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.BitmapJoinIndexSetOracle;

public class BitmapJoinIndexSetOraclev9i extends BitmapJoinIndexSetOracle{
    
    @Override
    public ModelIDObject createElement(String elementID) {
        BitmapJoinIndexOraclev9i bji = new BitmapJoinIndexOraclev9i();
	bji.setStorageDesign(getStorageDesign());
	bji.setObjectID(elementID);
	bji.setName(createName());
        bji.setDesign(getDesign());
	add(bji);
	return bji;
    }
 }
