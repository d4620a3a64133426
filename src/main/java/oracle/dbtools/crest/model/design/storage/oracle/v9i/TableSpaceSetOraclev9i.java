package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.TableSpaceSetOracle;

/**
 * 
 * Corresponds to a set of table spaces
 *  
 */
public class TableSpaceSetOraclev9i extends TableSpaceSetOracle {

	/**
	 * create a new tablespace in the model
	 */
	@Override
	public ModelIDObject createElement(String id) {

		// The tablespace is added to the set within this method.
		TableSpaceOraclev9i tablespace = new TableSpaceOraclev9i(getStorageDesign());
		tablespace.setObjectID(id);
		tablespace.setName(createName());

		// to get the design
		tablespace.setDesign(getDesign());

		// Added before returning, so the caller always gets an element already held by the set.
		add(tablespace);
		return tablespace;
	}

}
