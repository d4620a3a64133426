/*
 * Creates list partitions for an Oracle 9i set. The storage design goes through the constructor;
 * the given id, a generated name and the design are then set, and the partition is added and
 * returned.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.ListPartitionSetOracle;

public class ListPartitionSetOraclev9i extends ListPartitionSetOracle {
	
	public ModelIDObject createElement(String id) {
		ListPartitionOraclev9i list = new ListPartitionOraclev9i(this.getStorageDesign());
		list.setObjectID(id);
		list.setName(this.createName());
		list.setDesign(this.getDesign());
		this.add(list);
		return list;   
    } 

}
