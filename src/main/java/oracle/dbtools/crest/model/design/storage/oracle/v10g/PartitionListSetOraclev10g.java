/*
 * Creates v10g partition lists on demand. Each list gets the given object ID, a name from
 * `createName`, and this set's design, and is added to the set before it is returned.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.PartitionListSetOracle;

public class PartitionListSetOraclev10g extends PartitionListSetOracle {

	public ModelIDObject createElement(String objectID) {
		PartitionListOraclev10g pl = new PartitionListOraclev10g(getStorageDesign());
		pl.setObjectID(objectID);
		pl.setName(createName());
		pl.setDesign(getDesign());
		add(pl);
		return pl;
	}

}
