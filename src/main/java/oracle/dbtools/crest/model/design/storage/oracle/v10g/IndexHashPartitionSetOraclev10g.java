/*
 * Creates v10g index hash partitions on demand: each element gets this set's storage design, the
 * given id, a generated name and the design, and is added to this set before being returned.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.IndexHashPartitionSetOracle;

public class IndexHashPartitionSetOraclev10g extends IndexHashPartitionSetOracle {
	@Override
	public ModelIDObject createElement(String id) {
		IndexHashPartitionOraclev10g hashPartition = new IndexHashPartitionOraclev10g(getStorageDesign());
		hashPartition.setObjectID(id);
		hashPartition.setName(createName());
		hashPartition.setDesign(getDesign());
		this.add(hashPartition);
		return hashPartition;
	}

}
