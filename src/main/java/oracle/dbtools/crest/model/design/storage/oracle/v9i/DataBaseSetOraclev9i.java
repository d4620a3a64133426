/*
 * Factory for v9i databases: createElement constructs a DataBaseOraclev9i on this set's storage
 * design and assigns the id, a name from createName and the design. It adds the database to the
 * set before returning it.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.DataBaseSetOracle;

public class DataBaseSetOraclev9i extends DataBaseSetOracle {
    
    /**
     * Creates a new element in this set.
     *
     * @return the created ModelIDObject
     *
     */
	@Override
	public ModelIDObject createElement(String id) {
		DataBaseOraclev9i database = new DataBaseOraclev9i(this.getStorageDesign());
		database.setObjectID(id);
		database.setName(createName());
		database.setDesign(this.getDesign());
		add(database);
		return database;
	}	
}
