/*
 * Creates Oracle 11g list partitions for the set: each new element gets this set's storage design,
 * the given object ID, a generated name and the design, and is added to the set before being
 * returned.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.ListPartitionSetOraclev10g;

public class ListPartitionSetOraclev11g extends ListPartitionSetOraclev10g {

	public ModelIDObject createElement(String objID) {
		ListPartitionOraclev11g listPartition = new ListPartitionOraclev11g(getStorageDesign());
		listPartition.setObjectID(objID);

		String name = createName();
		listPartition.setName(name);
		listPartition.setDesign(getDesign());
		add(listPartition);
		return listPartition;
	}

}
