/*
 * Declares a single factory method that builds an element from an id string and returns it as a
 * ModelIDObject.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle;

import oracle.dbtools.crest.jsmodel.ModelIDObject;

public interface StorageObjectSetOracle {

	//--- Methods ----------------------------------------------------------------

    public ModelIDObject createElement(String id);

}
