/*
 * Builds v9i external table columns: createElement links a new column to this set's storage design
 * and design, sets the given ID and a generated name, then adds and returns it.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ExternalTableColumnSetOracle;

public class ExternalTableColumnSetOraclev9i extends ExternalTableColumnSetOracle {

	public ModelIDObject createElement(String id) {
		ExternalTableColumnOraclev9i col = new ExternalTableColumnOraclev9i();
		col.setStorageDesign(getStorageDesign());
		col.setObjectID(id);
		col.setName(createName());
		col.setDesign(getDesign());
		add(col);
		return col;
	}

}
