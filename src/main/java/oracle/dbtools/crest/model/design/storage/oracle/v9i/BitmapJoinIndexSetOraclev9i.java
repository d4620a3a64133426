/*
 * Creates 9i bitmap join indexes. Each new one gets the set's storage design, the given id, a
 * generated name and the design, and is added to the set before being returned.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.BitmapJoinIndexSetOracle;

public class BitmapJoinIndexSetOraclev9i extends BitmapJoinIndexSetOracle {
	@Override
	public ModelIDObject createElement(String id) {
		BitmapJoinIndexOraclev9i bji = new BitmapJoinIndexOraclev9i();
		bji.setStorageDesign(getStorageDesign());
		bji.setObjectID(id);
		bji.setName(createName());
		bji.setDesign(getDesign());
		add(bji);
		return bji;
	}
}
