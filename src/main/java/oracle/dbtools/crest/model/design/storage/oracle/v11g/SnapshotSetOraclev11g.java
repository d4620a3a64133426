/*
 * Builds the Oracle 11g snapshot elements for a snapshot set. Each new snapshot gets its ID, a
 * generated name and the design, is added to the set, and may then receive defaults.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v11g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.SnapshotSetOraclev10g;

public class SnapshotSetOraclev11g extends SnapshotSetOraclev10g {
    public SnapshotSetOraclev11g() {

    }

    @Override
    public ModelIDObject createElement(String objectID) {
        SnapshotOraclev11g snapshot = new SnapshotOraclev11g(getStorageDesign());
        snapshot.setObjectID(objectID);
        snapshot.setName(createName());

        snapshot.setDesign(getDesign());
        add(snapshot);
        // Defaults are applied only while the storage design is not loading. The casts require the
        // storage design to be a StorageDesignOracle.
        if (!getStorageDesign().isLoading()) {
            snapshot.setUser(((StorageDesignOracle) getStorageDesign()).getDefaultUser());

            snapshot.setTablespace(((StorageDesignOracle) getStorageDesign()).getDefaultTableSpace());
        }
        return snapshot;
    }
}
