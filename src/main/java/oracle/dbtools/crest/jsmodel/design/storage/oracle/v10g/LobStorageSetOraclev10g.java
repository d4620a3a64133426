/*
 * Creates v10g LOB storage elements on demand: each gets the set's storage design, the requested
 * ID, a generated name and the set's design, then is added and returned.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.LobStorageSetOracle;

public class LobStorageSetOraclev10g extends LobStorageSetOracle
{
	@Override
	public ModelIDObject createElement(String id)
	{
		LobStorageOraclev10g lobStorage = new LobStorageOraclev10g();
		lobStorage.setStorageDesign(getStorageDesign());
		lobStorage.setObjectID(id);
		lobStorage.setName(createName());
		lobStorage.setDesign(getDesign());
		add(lobStorage);
		return lobStorage;
	}
}
