/*
 * Creates 10g segments for this set. Unlike the other sets here, the generated name goes through
 * createUniqueName. Each segment is bound to the storage design, given the object ID and design,
 * added and returned.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.SegmentSetOracle;

public class SegmentSetOraclev10g extends SegmentSetOracle
{
    @Override
    public ModelIDObject createElement(String objectIDStr)
    {
        SegmentOraclev10g segment = new SegmentOraclev10g();
        segment.setStorageDesign(this.getStorageDesign());
        segment.setObjectID(objectIDStr);
        segment.setName(this.createUniqueName(this.createName()));
        segment.setDesign(this.getDesign());
        this.add(segment);
        return segment;
    }
}
