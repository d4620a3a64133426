/*
 * Builds v9i directories: createElement links a new directory to this set's storage design and
 * design, sets the given ID and a generated name, then adds it here and returns it.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.DirectorySetOracle;

public class DirectorySetOraclev9i extends DirectorySetOracle {
	public DirectorySetOraclev9i() {
		super();
	}

	public ModelIDObject createElement(String id) {
		DirectoryOraclev9i dir = new DirectoryOraclev9i();
		dir.setStorageDesign(getStorageDesign());
		dir.setObjectID(id);
		dir.setName(createName());
		dir.setDesign(getDesign());
		add(dir);
		return dir;
	}
}
