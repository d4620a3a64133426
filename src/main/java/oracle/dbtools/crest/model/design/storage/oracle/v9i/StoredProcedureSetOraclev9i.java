/*
 * Creates Oracle 9i stored procedures for this set. Each is built with the given ID and a name
 * from createName(), tied to the set's design, and added to the set.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StoredProcedureSetOracle;

public class StoredProcedureSetOraclev9i extends StoredProcedureSetOracle {

	/**
	 * Creates an element into the set
	 * 
	 * @param id
	 *            The element ID
	 * @return The new element
	 */
	@Override
	public ModelIDObject createElement(String id) {
		String name = createName();
		StoredProcedureOraclev9i proc = new StoredProcedureOraclev9i(
				this.getStorageDesign(), id, name);
		proc.setDesign(getDesign());
		add(proc);
		// The default owner is assigned only outside loading. initSource() runs in both cases,
		// after the procedure is added and any owner is set.
		if (!getStorageDesign().isLoading()) {
			proc.setOwner(((StorageDesignOracle) getStorageDesign())
					.getDefaultUser());
		}
		proc.initSource();
		return proc;
	}

}
