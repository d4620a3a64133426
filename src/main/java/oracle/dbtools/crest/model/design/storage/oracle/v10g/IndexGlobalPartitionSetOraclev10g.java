/*
 * Creates global index partitions. Each gets the set's storage design, the given ID, a generated
 * name and the design, and is added to the set before it is returned.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.IndexGlobalPartitionSetOracle;

public class IndexGlobalPartitionSetOraclev10g extends IndexGlobalPartitionSetOracle {

	public ModelIDObject createElement(String id) {
		IndexGlobalPartitionOraclev10g indexGlobalPartition = new IndexGlobalPartitionOraclev10g();
		indexGlobalPartition.setStorageDesign(getStorageDesign());
		indexGlobalPartition.setObjectID(id);
		indexGlobalPartition.setName(createName());
		indexGlobalPartition.setDesign(getDesign());
		add(indexGlobalPartition);
		return indexGlobalPartition;
	}
}
