/*
 * Builds Oracle 10g list partitions. createElement passes the storage design into the constructor,
 * applies the object ID, a generated name and the design, then adds the partition to this set and
 * returns it.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.ListPartitionSetOracle;

/** 
 * A set of ListPartitionOraclev10g model objects within a storage design.
 */
public class ListPartitionSetOraclev10g extends ListPartitionSetOracle {
	
	public ListPartitionSetOraclev10g() {
		super();
	}

	public ModelIDObject createElement(String objectID) {
		ListPartitionOraclev10g list = new ListPartitionOraclev10g(getStorageDesign());
		list.setObjectID(objectID);
		list.setName(createName());
		list.setDesign(getDesign());
		add(list);
		return list;
	}
}
