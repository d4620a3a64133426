/*
 * A v11g snapshot class whose only code is a constructor that passes its storage design straight
 * to the v10g snapshot.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v11g;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.SnapshotOraclev10g;

/**
 * Adds no state or behavior beyond SnapshotOraclev10g.
 */
public class SnapshotOraclev11g extends SnapshotOraclev10g {
    public SnapshotOraclev11g(StorageDesign storage) {
        super(storage);
    }
}
