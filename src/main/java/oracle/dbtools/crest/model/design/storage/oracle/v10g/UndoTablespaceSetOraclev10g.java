/*
 * Creates v10g undo tablespaces with the given ID, which may be null, a generated name and the
 * set's design, and adds each to the set before returning it.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.UndoTablespaceSetOracle;

public class UndoTablespaceSetOraclev10g extends UndoTablespaceSetOracle
{
	public ModelIDObject createElement(String id) {
		UndoTablespaceOraclev10g undo =  new UndoTablespaceOraclev10g(getStorageDesign());
		undo.setObjectID(id);
		undo.setName(createName());
		undo.setDesign(getDesign());
		add(undo);
		return undo;
	}
}
