/*
 * Creates v9i materialized view logs for this set, each with the requested ID, a generated name
 * and the set's design, then adds it.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.MaterializedViewLogSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;

public class MaterializedViewLogSetOraclev9i extends MaterializedViewLogSetOracle {

	@Override
	public ModelIDObject createElement(String id) {
		MaterializedViewLogOraclev9i mvLog = new MaterializedViewLogOraclev9i(getStorageDesign());
		mvLog.setObjectID(id);
		mvLog.setName(createName());
		mvLog.setDesign(getDesign());
		add(mvLog);
	    // Default user and tablespace are applied only outside loading, and the casts assume the
	    // storage design is a StorageDesignOracle.
	    if (!getStorageDesign().isLoading()) {
	    	mvLog.setUser(((StorageDesignOracle)getStorageDesign()).getDefaultUser());
	    	mvLog.setTablespace(((StorageDesignOracle)getStorageDesign()).getDefaultTableSpace());
	    }
        return mvLog;
	}

}
