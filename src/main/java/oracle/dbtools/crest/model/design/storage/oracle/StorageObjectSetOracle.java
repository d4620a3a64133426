/*
 * Declares creation of a model element from a given id.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.ModelIDObject;

public interface StorageObjectSetOracle {
	public ModelIDObject createElement(String id);
}
