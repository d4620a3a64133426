/*
 * Builds undo tablespaces for the Oracle v9i storage design, each with the given id, a generated
 * name and this set's design, added to the set before being returned.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.UndoTablespaceSetOracle;

public class UndoTablespaceSetOraclev9i extends UndoTablespaceSetOracle {

    @Override
    public ModelIDObject createElement(String id) {
        UndoTablespaceOraclev9i undo = new UndoTablespaceOraclev9i(getStorageDesign());
        undo.setObjectID(id);
        undo.setName(createName());
        undo.setDesign(getDesign());
        add(undo);
        return undo;
    }

}
