/*
 * Creates v9i rollback segments; each new segment gets the set's storage design, the given ID, a
 * generated name and the design, and is then added to this set and returned.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.RollbackSegmentSetOracle;

public class RollbackSegmentSetOraclev9i extends RollbackSegmentSetOracle
{
    @Override
    public ModelIDObject createElement(String id)
    {
        RollbackSegmentOraclev9i seg = new RollbackSegmentOraclev9i();
        seg.setStorageDesign(getStorageDesign());
        seg.setObjectID(id);
        seg.setName(createName());
        seg.setDesign(getDesign());
        add(seg);
        return seg;
    }
}
