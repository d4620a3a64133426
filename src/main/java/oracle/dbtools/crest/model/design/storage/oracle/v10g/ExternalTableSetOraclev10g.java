/*
 * Creates an external table for the set's storage design, with the ID passed in and a generated
 * name, and adds it to the set; the constructor sets the storage design and wires up column
 * listening.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.ExternalTableSetOracle;

public class ExternalTableSetOraclev10g extends ExternalTableSetOracle {

	@Override
	public ModelIDObject createElement(String objectID) 
	{
		ExternalTableOraclev10g external = new ExternalTableOraclev10g(getStorageDesign());
		external.setObjectID(objectID);
		external.setName(createName());
		external.setDesign(getDesign());
		add(external);
		return external;
	}
}
