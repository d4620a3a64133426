package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.SynonymSetOracle;

public class SynonymSetOraclev9i extends SynonymSetOracle {

	/**
	 * create SynonymOraclev9i in memory
	 */
	@Override
	public ModelIDObject createElement(String id) {

		// The storage design is set first because the default user is read from it at the end;
		// while loading, the user is left unset so the stored value can be applied.
		SynonymOraclev9i synonym = new SynonymOraclev9i();

		synonym.setStorageDesign(getStorageDesign());

		synonym.setObjectID(id);
		synonym.setName(createName());
		// to get the design pointer to the enclosing storage design
		synonym.setDesign(getDesign());

		// add the default user unless the design is being loaded
		if (!getStorageDesign().isLoading()) {
			synonym.setUser(((StorageDesignOracle) getStorageDesign()).getDefaultUser());
		}

		add(synonym);
		return synonym;
	}

}
