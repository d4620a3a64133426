/*
 * Creates v9i redo log groups for this set: each new group gets the set's storage design, the
 * given id, a generated name and the design, and is added to the set before being returned.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.RedoLogGroupSetOracle;

public class RedoLogGroupSetOraclev9i extends RedoLogGroupSetOracle {
    public ModelIDObject createElement(String id) {
        RedoLogGroupOraclev9i redoLogGroup = new RedoLogGroupOraclev9i();

        redoLogGroup.setStorageDesign(getStorageDesign());
        redoLogGroup.setObjectID(id);
        redoLogGroup.setName(createName());
        redoLogGroup.setDesign(getDesign());
        add(redoLogGroup);

        return redoLogGroup;
    }
}
