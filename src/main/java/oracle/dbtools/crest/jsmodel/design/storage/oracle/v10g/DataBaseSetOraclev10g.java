/*
 * Factory for Oracle 10g database entries in a storage design: createElement builds a
 * DataBaseOraclev10g bound to this set's storage design, gives it the supplied ID, a generated
 * name and the set's design, then adds it to the set.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.DataBaseSetOracle;

/**
 * Collection of database in storage model.
 * 
 */
public class DataBaseSetOraclev10g extends DataBaseSetOracle {

	/**
	 * @see oracle.dbtools.crest.jsmodel.ModelIDObjectSet#createElement(java.lang.String)
	 */
	public ModelIDObject createElement(String id) {
		DataBaseOraclev10g database = new DataBaseOraclev10g(getStorageDesign());
		database.setObjectID(id);
		database.setName(createName());

		// initialize database
		database.setDesign(getDesign());
		add(database);
		return database;
	}
}
