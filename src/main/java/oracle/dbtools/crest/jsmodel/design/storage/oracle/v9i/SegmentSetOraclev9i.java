/*
 * Creates each Oracle 9i segment for this set. Unlike the role and rollback segment sets, it
 * passes createName() through createUniqueName before naming the segment, then adds it to the set
 * and returns it.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.SegmentSetOracle;

/**
 * Description: Collection containing all <b>Segments</b>.
 */
public class SegmentSetOraclev9i extends SegmentSetOracle {

	@Override
	public ModelIDObject createElement(String objectID) {
		SegmentOraclev9i segment = new SegmentOraclev9i();

		segment.setStorageDesign(getStorageDesign());
		segment.setObjectID(objectID);
		segment.setName(createUniqueName(createName()));
		segment.setDesign(getDesign());

		add(segment);
		
		return segment;
	}

}
