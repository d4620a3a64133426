/*
 * Creates v9i LOB storage objects. Each one is bound to this set's storage design and design,
 * given the passed ID and a generated name, and added to the set. Outside loading it also gets the
 * design's default tablespace.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.LobStorageSetOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StorageDesignOracle;

public class LobStorageSetOraclev9i extends LobStorageSetOracle {
	/** Creates LobStorage
	 * @param id - object ID of the new LobStorage
	 * @return LobStorage for specified id
	 */
	public ModelIDObject createElement(String id) {
		LobStorageOraclev9i lobStorage = new LobStorageOraclev9i();
		lobStorage.setStorageDesign(getStorageDesign());
		lobStorage.setObjectID(id);
		lobStorage.setName(createName());
		lobStorage.setDesign(getDesign());
		add(lobStorage);
		// During loading no default tablespace is assigned, so objects read in keep whatever
		// tablespace the load gives them. The cast requires the storage design to be a
		// StorageDesignOracle.
		if (!getStorageDesign().isLoading()) {
			lobStorage.setTableSpace(((StorageDesignOracle)getStorageDesign()).getDefaultTableSpace());
		}
		return lobStorage;
	}

}
