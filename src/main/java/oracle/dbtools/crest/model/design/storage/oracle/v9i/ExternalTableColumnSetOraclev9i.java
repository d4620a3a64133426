/*
 * Factory for v9i external table columns: each gets this set's storage design, the given ID, a
 * generated name and the design, and is added to the set before being returned.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.ExternalTableColumnSetOracle;

public class ExternalTableColumnSetOraclev9i extends ExternalTableColumnSetOracle {

	@Override
	public ModelIDObject createElement(String id)
	{
		ExternalTableColumnOraclev9i col = new ExternalTableColumnOraclev9i();
		col.setStorageDesign(getStorageDesign());
		col.setObjectID(id);
		col.setName(createName());
		col.setDesign(getDesign());
		add(col);
		return col;
	}

}
