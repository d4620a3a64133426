/*
 * Creates v9i segments and passes the generated name through createUniqueName, unlike the role and
 * rollback segment sets; each new segment is then added to this set and returned.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.SegmentSetOracle;

public class SegmentSetOraclev9i extends SegmentSetOracle
{
    @Override
    public ModelIDObject createElement(String id)
    {
        SegmentOraclev9i segment = new SegmentOraclev9i();
        segment.setStorageDesign(getStorageDesign());
        segment.setObjectID(id);
        segment.setName(createUniqueName(createName()));
        segment.setDesign(getDesign());
        add(segment);
        return segment;
    }
}
