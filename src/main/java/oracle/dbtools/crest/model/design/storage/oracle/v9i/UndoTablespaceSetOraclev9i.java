package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.UndoTablespaceSetOracle;

/**
 * Specific implementation of a UndoTablespaceSetOracle for Oracle9i.
 */

public class UndoTablespaceSetOraclev9i extends UndoTablespaceSetOracle {

	/**
	 * This code is to override the one from StorageObjectSet.
	 */
	public ModelIDObject createElement(String id) {
		// Builds a v9i undo tablespace with the given id and a generated name. Its constructor
		// hooks it to the design's data file set.
		UndoTablespaceOraclev9i undo = new UndoTablespaceOraclev9i(getStorageDesign());
		undo.setObjectID(id);
		undo.setName(createName());
		undo.setDesign(getDesign());
		add(undo);
		return undo;
	}

}
