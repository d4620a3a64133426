/*
 * Creates hash partitions built on the set's storage design, with the given ID, a generated name
 * and the design, adding each to the set before returning it.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.HashPartitionSetOracle;

public class HashPartitionSetOraclev10g extends HashPartitionSetOracle {

	public ModelIDObject createElement(String id) {
		HashPartitionOraclev10g hashPartition = new HashPartitionOraclev10g(getStorageDesign());
		hashPartition.setObjectID(id);
		hashPartition.setName(createName());
		hashPartition.setDesign(getDesign());
		add(hashPartition);
		return hashPartition;
	}
}
