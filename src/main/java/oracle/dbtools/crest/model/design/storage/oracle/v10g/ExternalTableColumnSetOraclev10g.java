/*
 * Creates a column for the set's storage design and design, with the ID passed in and a name from
 * createName, and adds it to the set before returning it.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.ExternalTableColumnSetOracle;

public class ExternalTableColumnSetOraclev10g extends ExternalTableColumnSetOracle {

	@Override
	public ModelIDObject createElement(String objectID) {
		ExternalTableColumnOraclev10g col = new ExternalTableColumnOraclev10g();
		col.setStorageDesign(getStorageDesign());
		col.setObjectID(objectID);
		col.setName(createName());
		col.setDesign(getDesign());
		add(col);
		return col;
	}

}
