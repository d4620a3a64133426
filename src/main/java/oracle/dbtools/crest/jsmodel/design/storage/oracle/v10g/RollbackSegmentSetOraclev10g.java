/*
 * Creates v10g rollback segments bound to the set's storage design, with the requested ID and a
 * generated name. Each is added to the set before being returned.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.RollbackSegmentSetOracle;

public class RollbackSegmentSetOraclev10g extends RollbackSegmentSetOracle
{
    public RollbackSegmentSetOraclev10g()
    {
    }

    public ModelIDObject createElement(String id)
    {
        RollbackSegmentOraclev10g seg = new RollbackSegmentOraclev10g();
        seg.setStorageDesign(getStorageDesign());
        seg.setObjectID(id);
        seg.setName(createName());
        seg.setDesign(getDesign());
        add(seg);
        return seg;
    }
}
