/*
 * Copies an Oracle 9i segment into another 9i design. getCopy returns a segment the target's set
 * reports as equal, or else creates one and copies its name, tablespace, storage properties and
 * comment. copySegmentProperties carries only the twelve storage values, so getCopy sets the name,
 * tablespace and comment itself.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.SegmentOracle;

/**
 * Description: Segment of the Oracle 9i storage design.
 */
public class SegmentOraclev9i extends SegmentOracle {

	@Override
	public void showPropertyDialog() {
	}
	
	/*
	 * Returns the segment of the target design that equals this one.
	 * If there is none, creates a new one with this segment's
	 * name, tablespace and properties.
	 */
	@Override
	public SegmentOracle getCopy(final StorageDesign targetDesign) {
		// A segment found equal here is returned unchanged, and none of this segment's values are
		// copied onto it.
		SegmentOracle segment = ((StorageDesignOraclev9i)targetDesign).getSegmentSet().getEqual(this);
		
		if (segment == null) {
			segment = ((StorageDesignOraclev9i)targetDesign).getSegmentSet().createSegment();
			// If creation gives null, getCopy returns null.
			if (segment != null) {

				segment.setName(getName());
				
				// Without a source tablespace, the new segment keeps whatever tablespace
				// createSegment gave it.
				if (getTableSpace() != null) {
					
					TableSpaceOraclev9i tableSpace = (TableSpaceOraclev9i)((StorageDesignOraclev9i)targetDesign).getTableSpaceSet().getByName(getTableSpace().getName()); 
					if (tableSpace == null) {
						// A missing tablespace is created in the target with only its name set and
						// its raw flag true, and the segment points at it.
						TableSpaceOraclev9i newTableSpace = (TableSpaceOraclev9i)((StorageDesignOraclev9i)targetDesign).getTableSpaceSet().createTableSpace();
						newTableSpace.setName(getTableSpace().getName());
						newTableSpace.setRawObject(true);
						segment.setTableSpace(newTableSpace);
					} else {
						segment.setTableSpace(tableSpace);
					}
				}
			
				copySegmentProperties(segment);
				
				segment.setComment(getComment());
				segment.setRawObject(false);
				
			}
		}
		
		return segment;
	}
	
	@Override
	public void copySegmentProperties(final SegmentOracle segment) {
		
		segment.setPCTFree(getPCTFree());
		segment.setPCTUsed(getPCTUsed());
		segment.setInitrans(getInitrans());
		segment.setMaxTrans(getMaxTrans());
		segment.setSCInitialExtent(getSCInitialExtent());
		segment.setSCNextExtent(getSCNextExtent());
		segment.setSCMinExtents(getSCMinExtents());
		segment.setSCMaxExtents(getSCMaxExtents());
		segment.setSCPctIncrease(getSCPctIncrease());
		segment.setSCBufferPool(getSCBufferPool());
		segment.setSCFreeLists(getSCFreeLists());
		segment.setSCFreelistGroups(getSCFreelistGroups());
		
	}
}
