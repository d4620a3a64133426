/*
 * Creates v9i global index partitions for a storage design. createElement builds an
 * IndexGlobalPartitionOraclev9i and ties it to this set's storage design and design. It gives the
 * partition the passed ID and a name from createName, adds it to the set and returns it.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.IndexGlobalPartitionSetOracle;

public class IndexGlobalPartitionSetOraclev9i extends IndexGlobalPartitionSetOracle {
	/**
	 * @see oracle.dbtools.crest.jsmodel.ModelIDObjectSet#createElement(java.lang.String)
	 */
	public ModelIDObject createElement(String id){
        IndexGlobalPartitionOraclev9i indexGlobalPartition = new IndexGlobalPartitionOraclev9i();
        indexGlobalPartition.setStorageDesign(getStorageDesign());
        indexGlobalPartition.setObjectID(id);
        indexGlobalPartition.setName(createName());
        indexGlobalPartition.setDesign(getDesign());
        add(indexGlobalPartition);
        return  indexGlobalPartition;
	}    
}
