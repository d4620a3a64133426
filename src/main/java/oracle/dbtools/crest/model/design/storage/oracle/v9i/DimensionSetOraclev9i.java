/*
 * Creates v9i dimensions for this set. Each one gets the given ID, a generated name and the
 * design, is added to the set and, unless the storage design is loading, receives its default
 * user.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.DimensionSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;

public class DimensionSetOraclev9i extends DimensionSetOracle {

	@Override
	public ModelIDObject createElement(String id) {
		// The storage design goes through the constructor here, whereas directories receive it
		// through a setter.
		DimensionOraclev9i dim = new DimensionOraclev9i(getStorageDesign());
		dim.setObjectID(id);
		dim.setName(createName());
		dim.setDesign(getDesign());
		add(dim);
		if (!getStorageDesign().isLoading()) {
			dim.setUser(((StorageDesignOracle)getStorageDesign()).getDefaultUser());
		}
		return dim;
	}

	
}
