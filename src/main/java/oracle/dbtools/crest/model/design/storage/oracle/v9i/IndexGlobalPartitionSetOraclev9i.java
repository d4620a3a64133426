/*
 * Creates global index partitions for an Oracle 9i set. Each one gets the set's storage design and
 * design, the given id and a generated name, and is registered in the set before it is returned.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.IndexGlobalPartitionSetOracle;

public class IndexGlobalPartitionSetOraclev9i extends IndexGlobalPartitionSetOracle {

	public ModelIDObject createElement(String id) {
		IndexGlobalPartitionOraclev9i indexGlobalPartition = new IndexGlobalPartitionOraclev9i();
		indexGlobalPartition.setStorageDesign(this.getStorageDesign());
		indexGlobalPartition.setObjectID(id);
		indexGlobalPartition.setName(this.createName());
		indexGlobalPartition.setDesign(this.getDesign());
		this.add(indexGlobalPartition);
		return indexGlobalPartition;
	}

}
