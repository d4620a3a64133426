/*
 * Creates v9i synonyms with the given ID and a generated name, binds them to this set's storage
 * design and design, and adds them to the set.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.SynonymSetOracle;

public class SynonymSetOraclev9i extends SynonymSetOracle {

	@Override
	public ModelIDObject createElement(String id) {
		SynonymOraclev9i synonym = new SynonymOraclev9i();
		synonym.setStorageDesign(getStorageDesign());
		synonym.setObjectID(id);
		synonym.setName(createName());
		synonym.setDesign(getDesign());
		// Outside loading, the new synonym gets the storage design's default user.
		if(!getStorageDesign().isLoading())
			synonym.setUser(((StorageDesignOracle) getStorageDesign()).getDefaultUser());
		add(synonym);
		return synonym;
	}

}
