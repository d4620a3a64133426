/*
 * Copies an Oracle 9i rollback segment by name into another 9i storage design. The copy carries
 * over its public flag, size units, storage extents, optimal size, tablespaces and comment, and
 * follows the same reuse-or-create rule as the role copy.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.RollbackSegmentOracle;

/**
 * Description:Base class for <b>RollbackSegment</b>. 
 */
public class RollbackSegmentOraclev9i extends RollbackSegmentOracle {

	/**
	 * Same rule as the role copy: an existing segment with this name is overwritten only when this
	 * one is not raw. A missing one is created new.
	 */
	@Override
	public void copy(final StorageDesign targetDesign) {
		RollbackSegmentOraclev9i segment = null;
		
		// Both casts require a StorageDesignOraclev9i target, a narrower type than the
		// StorageDesignOracle that the role copy accepts.
		StorageObject stObject = ((StorageDesignOraclev9i)targetDesign).getRollbackSegmentSet().getByName(getName());
		
		// A raw source copies nothing if the name already exists in the target. Without a match, a
		// new segment is created and filled even when the source is raw.
		if (stObject != null) {
			if (!isRawObject()) {
				segment = (RollbackSegmentOraclev9i)stObject;
			}
		} else {
			segment = (RollbackSegmentOraclev9i)((StorageDesignOraclev9i)targetDesign).getRollbackSegmentSet().createRollbackSegment();
		}

		if (segment != null) {
			final RollbackSegmentOraclev9i destination = (RollbackSegmentOraclev9i)segment;

			destination.setName(getName());
			destination.setPub(getPub());
			destination.setInitialSizeUnit(getInitialSizeUnit());
			destination.setNextSizeUnit(getNextSizeUnit());
			destination.setSCInitialExtent(getSCInitialExtent());
			destination.setSCNextExtent(getSCNextExtent());
			destination.setSCMinExtents(getSCMinExtents());
			destination.setSCMaxExtents(getSCMaxExtents());
			destination.setScOptimal(getScOptimal());
			// The tablespaces are passed as the toString() text of the source set.
			destination.recreateTablespaceSet(getTablespaceSet().toString());
			destination.setComment(getComment());
			// Set last, so the destination is non-raw after any copy.
			destination.setRawObject(false);
			
		}
	}
	
}
