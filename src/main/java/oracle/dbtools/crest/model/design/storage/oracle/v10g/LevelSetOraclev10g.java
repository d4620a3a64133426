/*
 * Builds Oracle 10g levels. createElement gives each new level the supplied object ID and a
 * generated name, ties it to this set's storage design and design, then adds it to the set and
 * returns it.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.LevelSetOracle;

/** 
 * A set of LevelOraclev10g model objects within a storage design.
 */
public class LevelSetOraclev10g extends LevelSetOracle {

	public LevelSetOraclev10g() {
		super();
	}

	public ModelIDObject createElement(String objectID) {
		LevelOraclev10g level = new LevelOraclev10g(getStorageDesign());
		level.setObjectID(objectID);
		level.setName(createName());
		level.setStorageDesign(getStorageDesign());
		level.setDesign(getDesign());
		
		add(level);
		return level;
	}

}
