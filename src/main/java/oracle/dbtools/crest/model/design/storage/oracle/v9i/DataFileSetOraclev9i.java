/*
 * Factory for v9i data files: createElement builds a DataFileOraclev9i and binds it to this set's
 * storage design and design. It sets the id and a name from createName, then adds the file to the
 * set and returns it.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.DataFileSetOracle;

public class DataFileSetOraclev9i extends DataFileSetOracle {
	
	/**
	 * @see StorageObjectSet#createElement(String)
	 * @return ModelIDObject
	 */
	@Override
	public ModelIDObject createElement(String id) {
		DataFileOraclev9i dataFile = new DataFileOraclev9i();
		dataFile.setStorageDesign(getStorageDesign());
		dataFile.setObjectID(id);
		dataFile.setName(createName());
		dataFile.setDesign(this.getDesign());
		add(dataFile);
		return dataFile;
	}

}
