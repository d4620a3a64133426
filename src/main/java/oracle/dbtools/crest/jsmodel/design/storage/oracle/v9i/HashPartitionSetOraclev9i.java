/*
 * Builds v9i hash partitions. createElement passes this set's storage design to the partition's
 * constructor, then sets the given ID, a generated name and the design, and adds it here.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.HashPartitionSetOracle;

public class HashPartitionSetOraclev9i extends HashPartitionSetOracle {
	
	public HashPartitionSetOraclev9i() {
		super();
	}

	public ModelIDObject createElement(String id) {
		HashPartitionOraclev9i hashPartition = new HashPartitionOraclev9i(getStorageDesign());
		hashPartition.setObjectID(id);
		hashPartition.setName(createName());
		hashPartition.setDesign(getDesign());
		add(hashPartition);
		return hashPartition;
		
	}
}
