/*
 * Factory collection for LevelOracle objects. createLevel() passes a null id, createLevel(id)
 * casts the element that createElement builds, "Level" is the default name prefix, and PROTO_ARRAY
 * gives LevelOracle-typed toArray results.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

public abstract class LevelSetOracle extends StorageObjectSet {

	//--------------------------------------------------------------------------------
	// LevelSetOracle Constants
	//--------------------------------------------------------------------------------

	private final static Object[] PROTO_ARRAY = new LevelOracle[0];

	public LevelOracle createLevel() {
		return createLevel(null);
	}

	public LevelOracle createLevel(String id) {
		return ((LevelOracle) createElement(id));
	}

	@Override
	public String getDefaultNamePrefix() {
		return ("Level");
	}

	@Override
	public Object[] getProtoTypeArray() {
		return (PROTO_ARRAY);
	}

}
