/*
 * Creates v9i LOB storage elements for this set, setting storage design, ID, generated name and
 * design, then adding each one.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.LobStorageSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;

public class LobStorageSetOraclev9i extends LobStorageSetOracle {

	public LobStorageSetOraclev9i() {
		super();
	}

	@Override
	public ModelIDObject createElement(String id) {
		LobStorageOraclev9i storage = new LobStorageOraclev9i();
		storage.setStorageDesign(getStorageDesign());
		storage.setObjectID(id);
		storage.setName(createName());
		storage.setDesign(getDesign());
        add(storage);
        // The default tablespace is applied only outside loading; during loading the tablespace is
        // left untouched here, and the cast assumes an Oracle storage design.
        if (!getStorageDesign().isLoading()) {
        	storage.setTableSpace(((StorageDesignOracle)getStorageDesign()).getDefaultTableSpace());
        }
        return storage;
	}

}
