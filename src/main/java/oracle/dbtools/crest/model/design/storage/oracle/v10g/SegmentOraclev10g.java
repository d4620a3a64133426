/*
 * An Oracle 10g segment that can produce its equivalent in another storage design. getCopy first
 * asks the target's segment set for an equal segment and returns any match unchanged. Otherwise it
 * creates a segment, resolves the tablespace by name (creating a raw placeholder if needed), and
 * fills in the storage attributes through copySegmentProperties. It then sets the comment and
 * marks the new segment non-raw. showPropertyDialog has an empty body.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.SegmentOracle;

public class SegmentOraclev10g extends SegmentOracle
{
    @Override
    public void showPropertyDialog()
    {
    }

    /**
     * Get segment copy
     * @param targetDesign target design
     */
    @Override
    public SegmentOracle getCopy(StorageDesign targetDesign)
    {
        // Equality is decided by the target segment set's getEqual. A match is returned as is, so
        // no properties or comment are written onto it.
        SegmentOracle segment = ((StorageDesignOraclev10g) targetDesign).getSegmentSet().getEqual(this);

        if (segment == null)
        {
            segment = ((StorageDesignOraclev10g) targetDesign).getSegmentSet().createSegment();
            // Properties are filled only when createSegment returned a segment; otherwise null is
            // returned.
            if (segment != null)
            {
                segment.setName(this.getName());
                // A missing tablespace is created in the target as raw, holding only the name.
                if (this.getTableSpace() != null)
                {
                    TableSpaceOraclev10g tableSpace = (TableSpaceOraclev10g) ((StorageDesignOraclev10g) targetDesign).getTableSpaceSet().getByName(this.getTableSpace().getName());
                    if (tableSpace == null)
                    {
                        TableSpaceOraclev10g newTableSpace = (TableSpaceOraclev10g) ((StorageDesignOraclev10g) targetDesign).getTableSpaceSet().createTableSpace();
                        newTableSpace.setName(this.getTableSpace().getName());
                        newTableSpace.setRawObject(true);
                        segment.setTableSpace(newTableSpace);
                    }
                    else
                    {
                        segment.setTableSpace(tableSpace);
                    }
                }
                // The storage attributes are pushed from this segment onto the new one. Name,
                // tablespace and comment are handled separately around this call.
                this.copySegmentProperties(segment);
                segment.setComment(this.getComment());
                segment.setRawObject(false);
            }
        }
        return segment;
    }

    /**
     * Copy segment properties
     * @param segment - segment
     */
    @Override
    public void copySegmentProperties(SegmentOracle segment)
    {
        // Writes only the block and extent storage attributes onto the given segment. Name,
        // tablespace, comment and raw state are not touched.
        segment.setPCTFree(this.getPCTFree());
        segment.setPCTUsed(this.getPCTUsed());
        segment.setInitrans(this.getInitrans());
        segment.setSCInitialExtent(this.getSCInitialExtent());
        segment.setSCNextExtent(this.getSCNextExtent());
        segment.setSCMinExtents(this.getSCMinExtents());
        segment.setSCMaxExtents(this.getSCMaxExtents());
        segment.setSCPctIncrease(this.getSCPctIncrease());
        segment.setSCBufferPool(this.getSCBufferPool());
        segment.setSCFreeLists(this.getSCFreeLists());
        segment.setSCFreelistGroups(this.getSCFreelistGroups());
    }
}
