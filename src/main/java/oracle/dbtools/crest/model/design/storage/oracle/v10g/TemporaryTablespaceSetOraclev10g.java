/*
 * Creates v10g temporary tablespaces. Each gets the given object ID, a generated name, and this
 * set's storage design and design, and is added to the set before it is returned.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.TemporaryTablespaceSetOracle;

public class TemporaryTablespaceSetOraclev10g extends TemporaryTablespaceSetOracle
{
	public ModelIDObject createElement(String id)
	{
		TemporaryTablespaceOraclev10g tablespace = new TemporaryTablespaceOraclev10g(getStorageDesign());
		tablespace.setObjectID(id);
		tablespace.setName(createName());
		tablespace.setStorageDesign(getStorageDesign());
		tablespace.setDesign(getDesign());
		add(tablespace);
		return tablespace;
	}
}
