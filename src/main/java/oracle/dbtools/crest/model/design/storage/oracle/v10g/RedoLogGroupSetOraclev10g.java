/*
 * Creates 10g redo log groups. Each one is bound to the set's storage design, given the supplied
 * object ID, a generated name and the design, then added to the set and returned.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.RedoLogGroupSetOracle;

public class RedoLogGroupSetOraclev10g extends RedoLogGroupSetOracle
{
    @Override
    public ModelIDObject createElement(String objectIDStr)
    {
        RedoLogGroupOraclev10g redoLogGroup = new RedoLogGroupOraclev10g();
        redoLogGroup.setStorageDesign(this.getStorageDesign());
        redoLogGroup.setObjectID(objectIDStr);
        redoLogGroup.setName(this.createName());
        redoLogGroup.setDesign(this.getDesign());
        this.add(redoLogGroup);
        return redoLogGroup;
    }
}
