/*
 * Builds v9i external tables: createElement passes this set's storage design to the table's
 * constructor, which wires up its columns, then sets the given ID, a generated name and the
 * design, and adds it here.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ExternalTableSetOracle;

public class ExternalTableSetOraclev9i extends ExternalTableSetOracle {
	
	public ExternalTableSetOraclev9i() {
		super();
	}

	public ModelIDObject createElement(String id) {
		ExternalTableOraclev9i external = new ExternalTableOraclev9i(getStorageDesign());
		external.setObjectID(id);
		external.setName(createName());
		external.setDesign(getDesign());
		add(external);
		return external;
	}
}
