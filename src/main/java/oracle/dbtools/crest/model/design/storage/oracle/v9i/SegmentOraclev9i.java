/*
 * Models a storage segment for the v9i design and produces copies of it in another design. getCopy
 * first asks the target's segment set for an equal segment and returns it untouched if one is
 * found. Otherwise it creates a segment, resolves its tablespace by name and fills its storage
 * values through copySegmentProperties.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.SegmentOracle;

public class SegmentOraclev9i extends SegmentOracle
{
    public SegmentOraclev9i()
    {
    }

    @Override
    public void showPropertyDialog() {
       
    }   
    
    @Override
    public SegmentOracle getCopy(StorageDesign targetDesign) {
        // When an equal segment already exists, it is returned as is and none of this segment's
        // values are copied into it.
        SegmentOracle segment = ((StorageDesignOraclev9i)targetDesign).getSegmentSet().getEqual(this);
        if (segment == null) {
            segment = ((StorageDesignOraclev9i)targetDesign).getSegmentSet().createSegment();
            if (segment != null){
                segment.setName(getName());
                if( getTableSpace() != null){
                    // The tablespace is matched by name; if the target has none with that name, a
                    // new one is created with only the name set and is marked raw.
                    TableSpaceOraclev9i tableSpace = (TableSpaceOraclev9i )((StorageDesignOraclev9i)targetDesign).getTableSpaceSet().getByName(getTableSpace().getName());
                    if( tableSpace == null){
                       TableSpaceOraclev9i newTableSpace = (TableSpaceOraclev9i )((StorageDesignOraclev9i)targetDesign).getTableSpaceSet().createTableSpace();
                       newTableSpace.setName(getTableSpace().getName());                                           
                       newTableSpace.setRawObject(true);
                       segment.setTableSpace(newTableSpace);
                    }else{
                        segment.setTableSpace(tableSpace);
                    }
                }
                // copySegmentProperties covers only the storage values, so the name, tablespace
                // and comment are set separately here.
                copySegmentProperties(segment);            
                segment.setComment(getComment());
                segment.setRawObject(false);
                
            }
        }
        
        return segment;
    }
    
    /**
     * Copies the storage properties of this segment to the given segment.
     */
    @Override
    public void copySegmentProperties(SegmentOracle segment) {
        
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
