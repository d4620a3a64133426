/*
 * Creates v9i external tables, passing the storage design to the constructor so each table can
 * bind to its external column set. Each table gets the given ID, a generated name and the design,
 * and is added to the set.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.ExternalTableSetOracle;

public class ExternalTableSetOraclev9i extends ExternalTableSetOracle {

	@Override
	public ModelIDObject createElement(String id)
	{
		ExternalTableOraclev9i external = new ExternalTableOraclev9i(getStorageDesign());
		external.setObjectID(id);
		external.setName(createName());
		external.setDesign(getDesign());
		add(external);
		return external;
	}

}
