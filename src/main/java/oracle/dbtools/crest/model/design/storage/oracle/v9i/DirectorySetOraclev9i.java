/*
 * Builds a v9i directory for the given ID, attaches this set's storage design, the design and a
 * generated name, and adds it to the set before returning it.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.DirectorySetOracle;

public class DirectorySetOraclev9i extends DirectorySetOracle {

	@Override
	public ModelIDObject createElement(String id)
	{
		DirectoryOraclev9i dir = new DirectoryOraclev9i();
		dir.setStorageDesign(getStorageDesign());
		dir.setObjectID(id);
		dir.setName(createName());
		dir.setDesign(getDesign());
		add(dir);
		return dir;
	}

}
