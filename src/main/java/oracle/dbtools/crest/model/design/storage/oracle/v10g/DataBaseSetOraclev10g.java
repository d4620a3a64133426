/*
 * Creates v10g databases: each new element gets the set's storage design, the caller's ID, a name
 * from createName and the set's design, then joins the set.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.DataBaseSetOracle;

public class DataBaseSetOraclev10g extends DataBaseSetOracle {

	@Override
	public ModelIDObject createElement(String id) {
		DataBaseOraclev10g database = new DataBaseOraclev10g(getStorageDesign());
		database.setObjectID(id);
		database.setName(createName());
		database.setDesign(getDesign());
		add(database);
		return database;
	}
}
