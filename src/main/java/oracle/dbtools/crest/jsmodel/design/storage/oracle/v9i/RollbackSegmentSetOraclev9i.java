/*
 * Creates each Oracle 9i rollback segment for this set. The segment takes the set's storage design
 * and design, the supplied object ID and a name from createName, and is added to the set before it
 * is returned.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.RollbackSegmentSetOracle;

/**
 * Description: Collection containing all <b>RollbackSegment</b> objects.
 */
public class RollbackSegmentSetOraclev9i extends RollbackSegmentSetOracle {
	
	@Override
	public ModelIDObject createElement(String objectID) {
		RollbackSegmentOraclev9i seg = new RollbackSegmentOraclev9i();

		seg.setStorageDesign(getStorageDesign());
		seg.setObjectID(objectID);
		seg.setName(createName());
		seg.setDesign(getDesign());

		add(seg);
		
		return seg;
	}

}
