/*
 * Creates v10g dimensions and, outside of loading, makes the storage design's default user their
 * owner.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.DimensionSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;

public class DimensionSetOraclev10g extends DimensionSetOracle {
	@Override
	public ModelIDObject createElement(String id) {
		DimensionOraclev10g dim = new DimensionOraclev10g(getStorageDesign());
		dim.setObjectID(id);
		dim.setName(createName());
		dim.setDesign(getDesign());
		add(dim);
		// While the design is loading, no default user is set; the cast below needs a
		// StorageDesignOracle.
		if(!getStorageDesign().isLoading()){
			dim.setUser(((StorageDesignOracle)getStorageDesign()).getDefaultUser());	
		}
		
		return dim;
	}
}
