/*
 * createElement builds a TableSpaceOraclev10g on the set's storage design, gives it the passed ID,
 * a generated name and the design, then adds it to the set and returns it.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.TableSpaceSetOracle;

public class TableSpaceSetOraclev10g extends TableSpaceSetOracle {
	@Override
	public ModelIDObject createElement(String id) {
		TableSpaceOraclev10g tablespace = new TableSpaceOraclev10g(getStorageDesign());
		tablespace.setObjectID(id);
		tablespace.setName(createName());
		tablespace.setDesign(getDesign());
		this.add(tablespace);
		return tablespace;
	}
}
