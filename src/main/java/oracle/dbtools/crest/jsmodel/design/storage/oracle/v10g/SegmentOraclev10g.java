/*
 * Gives a storage segment a way to produce its counterpart in another design. getCopy first asks
 * the target segment set for a segment equal to this one and returns it unchanged when found.
 * Otherwise it creates a segment, resolves the tablespace by name with a raw placeholder when the
 * tablespace is missing, copies the storage clause values through copySegmentProperties, and marks
 * the result not raw.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.SegmentOracle;

public class SegmentOraclev10g extends SegmentOracle
{     
    /**
     * Has an empty body, so calling it on this type does nothing.
     */
    public void showPropertyDialog()
    {

    }

    public SegmentOracle getCopy(StorageDesign targetDesign)
    {
        // When getEqual finds a match, no name, tablespace or property is written to it.
        SegmentOracle segment = ((StorageDesignOraclev10g) targetDesign).getSegmentSet().getEqual(this);        
        if (segment == null)
        {
            segment = ((StorageDesignOraclev10g) targetDesign).getSegmentSet().createSegment();                        
            // A null result from createSegment is returned as null without any copying.
            if (segment != null)
            {
                segment.setName(this.getName());
                if (this.getTableSpace() != null)
                {
                    TableSpaceOraclev10g tableSpace = (TableSpaceOraclev10g)((StorageDesignOraclev10g) targetDesign).getTableSpaceSet().getByName(this.getTableSpace().getName());
                    if (tableSpace == null)
                    {
                        TableSpaceOraclev10g newTableSpace = (TableSpaceOraclev10g)((StorageDesignOraclev10g) targetDesign).getTableSpaceSet().createTableSpace();
                        newTableSpace.setName(this.getTableSpace().getName());
                        newTableSpace.setRawObject(true);
                        segment.setTableSpace(newTableSpace);                    
                    }
                    else
                    {
                        segment.setTableSpace(tableSpace);
                    }
                }
                copySegmentProperties(segment);
                segment.setComment(this.getComment());
                segment.setRawObject(false);
            }
        }
        return segment;
    }

    /**
     * Copies only the storage clause values: free and used percentages, initrans, extents, buffer
     * pool and free lists. Name, tablespace, comment and raw flag are left to the caller.
     */
    public void copySegmentProperties(SegmentOracle segment)
    {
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
