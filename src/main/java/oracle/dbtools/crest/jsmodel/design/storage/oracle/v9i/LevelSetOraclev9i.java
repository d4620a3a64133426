/*
 * Creates v9i level objects. createElement passes the set's storage design to the constructor and
 * sets it again, assigns the ID, a generated name and the design, and adds the level to the set.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.LevelSetOracle;

public class LevelSetOraclev9i extends LevelSetOracle {
	/**
	 * @see oracle.dbtools.crest.jsmodel.ModelIDObjectSet#createElement(java.lang.String)
	 */
	public ModelIDObject createElement(String id) {
		LevelOraclev9i level = new LevelOraclev9i(getStorageDesign());
		level.setObjectID(id);
		level.setName(createName());
		level.setStorageDesign(getStorageDesign());
		level.setDesign(getDesign());
		add(level);
		return level;
	}
}
