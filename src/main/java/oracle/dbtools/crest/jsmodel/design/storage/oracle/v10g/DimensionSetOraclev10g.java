/*
 * Creates Oracle 10g dimensions. Each new dimension gets the given ID, a generated name and the
 * set's design, and is added to the set.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.DimensionSetOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StorageDesignOracle;

public class DimensionSetOraclev10g extends DimensionSetOracle {
    public DimensionSetOraclev10g() {
        super();
    }
    public ModelIDObject createElement(String id) {
        DimensionOraclev10g dim = new DimensionOraclev10g(getStorageDesign());
        dim.setObjectID(id);
        dim.setName(createName());
        dim.setDesign(getDesign());
        add(dim);
        // While the storage design is loading, no default user is assigned here.
        if(!getStorageDesign().isLoading()) {
            dim.setUser(((StorageDesignOracle)getStorageDesign()).getDefaultUser());
        }
        return dim;
    }

}
