/*
 * Creates v9i materialized view logs for this set. Each new log gets the given object id, a
 * generated name and the set's design, and is added to the set before it is returned.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.MaterializedViewLogSetOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StorageDesignOracle;

public class MaterializedViewLogSetOraclev9i extends MaterializedViewLogSetOracle
{
    public ModelIDObject createElement(String oid)
    {
	MaterializedViewLogOraclev9i newMViewLog = new MaterializedViewLogOraclev9i(getStorageDesign());
	newMViewLog.setObjectID(oid);
	newMViewLog.setName(createName());
	newMViewLog.setDesign(getDesign());
	add(newMViewLog);

	// Default user and tablespace are applied only when the storage design is not loading. The
	// storage design must be a StorageDesignOracle or these casts fail.
	if (!getStorageDesign().isLoading())
	{
	    newMViewLog.setUser(((StorageDesignOracle) getStorageDesign()).getDefaultUser());
	    newMViewLog.setTablespace(((StorageDesignOracle) getStorageDesign()).getDefaultTableSpace());
	}
	
	return newMViewLog;
    }
}
