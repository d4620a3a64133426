/*
 * Creates v10g redo log groups bound to the set's storage design, with the requested ID, a
 * generated name and the set's design. Each is added to the set before being returned.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.RedoLogGroupSetOracle;

public class RedoLogGroupSetOraclev10g extends RedoLogGroupSetOracle
{
    public RedoLogGroupSetOraclev10g()
    {
    }

    public ModelIDObject createElement(String id)
    {
        RedoLogGroupOraclev10g redoLogGroup = new RedoLogGroupOraclev10g();
        redoLogGroup.setStorageDesign(getStorageDesign());
        redoLogGroup.setObjectID(id);
        redoLogGroup.setName(createName());
        redoLogGroup.setDesign(getDesign());
        add(redoLogGroup);
        return redoLogGroup;
    }
}
