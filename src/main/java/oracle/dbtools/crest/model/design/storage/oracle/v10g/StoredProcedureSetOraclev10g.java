/*
 * Creates v10g stored procedures. createElement builds one with the given ID and a generated name,
 * then adds it to the set. It assigns the default user as owner only outside of loading, and calls
 * initSource last in both cases.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StoredProcedureSetOracle;

public class StoredProcedureSetOraclev10g extends StoredProcedureSetOracle {
	@Override
	public ModelIDObject createElement(String id) {
		String name = createName();
		StoredProcedureOraclev10g proc = new StoredProcedureOraclev10g(getStorageDesign(), id, name);
		proc.setDesign(getDesign());
		add(proc);
		
		// set the default objects only if not currently loading the object		
		if(!getStorageDesign().isLoading()) {
			proc.setOwner(((StorageDesignOracle)getStorageDesign()).getDefaultUser());
		}
		proc.initSource();
		return proc;
	}
}
