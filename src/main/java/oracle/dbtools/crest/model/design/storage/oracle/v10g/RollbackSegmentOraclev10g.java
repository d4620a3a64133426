/*
 * Copies an Oracle 10g rollback segment into another storage design, matched by name. An existing
 * target segment is updated only when this source is not raw, and a missing one is created. The
 * public flag, the extent sizes with their units, the optimal size, the tablespace set and the
 * comment are transferred, and the result is marked non-raw.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.RollbackSegmentOracle;

public class RollbackSegmentOraclev10g extends RollbackSegmentOracle
{
    @Override
    public void copy(StorageDesign targetDesign)
    {
        // Stays null when a raw source meets an existing segment with this name, so the copy does
        // nothing.
        RollbackSegmentOraclev10g segment = null;
        StorageObject stObject = (StorageObject) ((StorageDesignOraclev10g) targetDesign).getRollbackSegmentSet().getByName(this.getName());
        if (stObject != null)
        {
            if (!this.isRawObject())
            {
                segment = (RollbackSegmentOraclev10g) stObject;
            }
        }
        else
        {
            segment = (RollbackSegmentOraclev10g) ((StorageDesignOraclev10g) targetDesign).getRollbackSegmentSet().createRollbackSegment();
        }
        if (segment != null)
        {
            segment.setName(this.getName());
            segment.setPub(this.getPub());
            segment.setInitialSizeUnit(this.getInitialSizeUnit());
            segment.setNextSizeUnit(this.getNextSizeUnit());
            segment.setSCInitialExtent(this.getSCInitialExtent());
            segment.setSCNextExtent(this.getSCNextExtent());
            segment.setSCMinExtents(this.getSCMinExtents());
            segment.setSCMaxExtents(this.getSCMaxExtents());
            segment.setScOptimal(this.getScOptimal());
            // The tablespace set is rebuilt on the target from the string form of this segment's
            // set.
            segment.recreateTablespaceSet(this.getTablespaceSet().toString());
            segment.setComment(this.getComment());
            segment.setRawObject(false);
        }
    }
}
