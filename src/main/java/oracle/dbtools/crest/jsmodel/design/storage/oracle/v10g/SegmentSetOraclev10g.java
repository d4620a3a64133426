package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.SegmentSetOracle;

/**
 * Creates v10g segments bound to the set's storage design and adds them to the set.
 */
public class SegmentSetOraclev10g extends SegmentSetOracle
{   
    public ModelIDObject createElement(String id)
    {
        SegmentOraclev10g segment = new SegmentOraclev10g();
        segment.setStorageDesign(this.getStorageDesign());
        segment.setObjectID(id);
        // Passes the generated name through createUniqueName, unlike the other sets shown, which
        // use createName as it comes.
        segment.setName(createUniqueName(createName()));
        segment.setDesign(getDesign());
        add(segment);
        return segment;                       
    }    
}
