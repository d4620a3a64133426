/*
 * Supplies v10g global index partitions for this set: createElement builds one with the set's
 * storage design and design, the given ID and a name from createName(), then adds it to the set
 * and returns it.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.IndexGlobalPartitionSetOracle;

public class IndexGlobalPartitionSetOraclev10g extends IndexGlobalPartitionSetOracle {
	
	@Override
	public ModelIDObject createElement(String id){
        IndexGlobalPartitionOraclev10g indexGlobalPartition = new IndexGlobalPartitionOraclev10g();
        indexGlobalPartition.setStorageDesign(getStorageDesign());
        indexGlobalPartition.setObjectID(id);
        indexGlobalPartition.setName(createName());
        indexGlobalPartition.setDesign(this.getDesign());
        add(indexGlobalPartition);
        return indexGlobalPartition;
    }
		
}
