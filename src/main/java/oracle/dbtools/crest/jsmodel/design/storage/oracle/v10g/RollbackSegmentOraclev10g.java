/*
 * Copies a rollback segment into another storage design by name. An existing target segment is
 * overwritten unless this one is raw; if there is no match, a new one is created. The public flag,
 * extent sizes and units, extent limits, optimal size and comment are then copied, and the target
 * is marked not raw.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.RollbackSegmentOracle;

public class RollbackSegmentOraclev10g extends RollbackSegmentOracle
{
    public RollbackSegmentOraclev10g()
    {

    }

    public void copy(StorageDesign targetDesign)
    {
        RollbackSegmentOraclev10g segment = null;
        StorageObject stObject = (StorageObject)((StorageDesignOraclev10g) targetDesign).getRollbackSegmentSet().getByName(this.getName());
        if (stObject != null)
        {
            // A raw source leaves an existing same-named target untouched, because segment stays
            // null.
            if (!this.isRawObject())
            {
                segment = (RollbackSegmentOraclev10g)stObject;
            }
        }
        else
        {
            segment = (RollbackSegmentOraclev10g)((StorageDesignOraclev10g) targetDesign).getRollbackSegmentSet().createRollbackSegment();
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
            // The tablespace set is copied as its string form and rebuilt in the target by
            // recreateTablespaceSet.
            segment.recreateTablespaceSet(this.getTablespaceSet().toString());
            segment.setComment(this.getComment());
            segment.setRawObject(false);
        }
    }
}
