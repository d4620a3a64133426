/*
 * Creates Oracle 9i snapshots for this set. Each gets the given ID, a generated name and the set's
 * design, and is added to the set before any defaults are applied.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.SnapshotSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;

public class SnapshotSetOraclev9i extends SnapshotSetOracle {

	/**
	 * Creates an element into the set
	 *
	 * @param id  The element ID
	 * @return  The new element
	 */
	@Override
	public ModelIDObject createElement(String id) {
		SnapshotOraclev9i snapshot = new SnapshotOraclev9i(getStorageDesign());
		snapshot.setObjectID(id);
		snapshot.setName(createName());
		snapshot.setDesign(getDesign());
		
		add(snapshot);
		// The design's default user and tablespace are assigned only when the storage design is
		// not loading. Snapshots created during loading are left without them here.
		if (!getStorageDesign().isLoading()) {
			snapshot.setUser( ((StorageDesignOracle) getStorageDesign()).getDefaultUser());
			snapshot.setTablespace(((StorageDesignOracle) getStorageDesign()).getDefaultTableSpace());
		}
		return snapshot;
	}
	
}
