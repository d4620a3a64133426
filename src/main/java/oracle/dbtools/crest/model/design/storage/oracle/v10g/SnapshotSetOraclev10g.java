/*
 * Creates v10g snapshots for a storage design's snapshot set. createElement builds a
 * SnapshotOraclev10g with the given ID, a generated name and the set's design, then adds it to the
 * set. Outside of loading, it also gives the snapshot the storage design's default user and
 * default tablespace.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.SnapshotSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;

public class SnapshotSetOraclev10g extends SnapshotSetOracle {

	@Override
	public ModelIDObject createElement(String id) {
		SnapshotOraclev10g snapshot = new SnapshotOraclev10g(getStorageDesign());
		snapshot.setObjectID(id);
		snapshot.setName(createName());
		snapshot.setDesign(getDesign());
		add(snapshot);
		
		// set the default objects only if not currently loading the object		
		if(!getStorageDesign().isLoading()) {
			// Requires the storage design to be a StorageDesignOracle. During loading, user and
			// tablespace are left unset here.
			snapshot.setUser(((StorageDesignOracle)getStorageDesign()).getDefaultUser());
			snapshot.setTablespace(((StorageDesignOracle)getStorageDesign()).getDefaultTableSpace());
		}
		return snapshot;
	}
}
