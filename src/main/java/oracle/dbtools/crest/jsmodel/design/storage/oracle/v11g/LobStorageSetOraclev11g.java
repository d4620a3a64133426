/*
 * Creates Oracle 11g LOB storage objects for the set: each gets this set's storage design through
 * a setter, the given object ID, a generated name and the design, then is added to the set and
 * returned.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.LobStorageSetOraclev10g;

public class LobStorageSetOraclev11g extends LobStorageSetOraclev10g {

	public ModelIDObject createElement(String objID) {
		LobStorageOraclev11g lobStorage = new LobStorageOraclev11g();
		lobStorage.setStorageDesign(getStorageDesign());
		lobStorage.setObjectID(objID);

		String name = createName();
		lobStorage.setName(name);
		lobStorage.setDesign(getDesign());
		add(lobStorage);
		return lobStorage;
	}

}
