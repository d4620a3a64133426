/*
 * Creates global index partitions lists for an Oracle 9i set. A new list gets the set's storage
 * design and design, the given id and a generated name, and is added to the set before it is
 * returned.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.IndexGlobalPartitionsListSetOracle;

public class IndexGlobalPartitionsListSetOraclev9i extends IndexGlobalPartitionsListSetOracle {

	public ModelIDObject createElement(String id) {
		IndexGlobalPartitionsListOraclev9i indexGPL = new IndexGlobalPartitionsListOraclev9i();
		indexGPL.setStorageDesign(this.getStorageDesign());
		indexGPL.setObjectID(id);
		indexGPL.setName(this.createName());
		indexGPL.setDesign(this.getDesign());
		this.add(indexGPL);
		return indexGPL;   
    } 
}
