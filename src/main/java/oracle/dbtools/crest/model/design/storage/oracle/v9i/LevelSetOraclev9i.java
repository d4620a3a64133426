/*
 * Creates levels for an Oracle 9i level set. Each level gets the set's storage design and design,
 * the given id and a generated name, and is added to the set before it is returned.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.LevelSetOracle;

public class LevelSetOraclev9i extends LevelSetOracle {
	
	public ModelIDObject createElement(String id) {
		LevelOraclev9i level = new LevelOraclev9i(this.getStorageDesign());
		level.setObjectID(id);
		level.setName(this.createName());
		level.setStorageDesign(this.getStorageDesign());
		level.setDesign(this.getDesign());
		this.add(level);
		return level;
	}

}
