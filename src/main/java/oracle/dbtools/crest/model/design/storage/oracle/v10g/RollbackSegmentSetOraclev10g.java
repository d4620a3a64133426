/*
 * Creates 10g rollback segments. Each one is bound to the set's storage design, given the object
 * ID, a generated name and the design, then added and returned.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.RollbackSegmentSetOracle;

public class RollbackSegmentSetOraclev10g extends RollbackSegmentSetOracle
{
    @Override
    public ModelIDObject createElement(String objectIDStr)
    {
        RollbackSegmentOraclev10g seg = new RollbackSegmentOraclev10g();
        seg.setStorageDesign(this.getStorageDesign());
        seg.setObjectID(objectIDStr);
        seg.setName(this.createName());
        seg.setDesign(this.getDesign());
        this.add(seg);
        return seg;
    }
}
