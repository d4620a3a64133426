/*
 * Models a rollback segment in the v9i storage design and copies it into another design by name,
 * using the same create, overwrite or skip rule as role copy.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.RollbackSegmentOracle;

public class RollbackSegmentOraclev9i extends RollbackSegmentOracle
{
    /**
     * Same rule as role copy: an existing namesake is overwritten only if this segment is not raw.
     */
    @Override
    public void copy(StorageDesign targetDesign) {
        RollbackSegmentOraclev9i segment = null;
        // Unlike role copy, this cast succeeds only if the target is a StorageDesignOraclev9i.
        StorageObject stObject = (StorageObject)((StorageDesignOraclev9i)targetDesign).getRollbackSegmentSet().getByName(getName());
        if (stObject != null) {
            if (!isRawObject()) {
                segment = (RollbackSegmentOraclev9i)stObject;
            }
        }
        else {            
            // No namesake exists, so a new segment is created; the set must return a
            // RollbackSegmentOraclev9i for the cast to hold.
            segment = (RollbackSegmentOraclev9i)((StorageDesignOraclev9i)targetDesign).getRollbackSegmentSet().createRollbackSegment();
        }
        if (segment != null) {
            segment.setName(getName());
            segment.setPub(getPub());
            segment.setInitialSizeUnit(getInitialSizeUnit());
            segment.setNextSizeUnit(getNextSizeUnit());            
            segment.setSCInitialExtent(getSCInitialExtent());
            segment.setSCNextExtent(getSCNextExtent());
            segment.setSCMinExtents(getSCMinExtents());
            segment.setSCMaxExtents(getSCMaxExtents());
            segment.setScOptimal(getScOptimal());
            // The target's tablespace set is rebuilt from the string form of this segment's set.
            segment.recreateTablespaceSet(getTablespaceSet().toString());
            segment.setComment(getComment());            
            // The target is left marked as not raw whatever its earlier state.
            segment.setRawObject(false);
        }
    }
}
