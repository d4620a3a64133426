/*
 * Creates v9i global index partitions lists. createElement binds each new list to this set's
 * storage design and design, gives it the passed ID and a generated name, and adds it to the set
 * before returning it.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.IndexGlobalPartitionsListSetOracle;

public class IndexGlobalPartitionsListSetOraclev9i extends IndexGlobalPartitionsListSetOracle {
	/**
	 * @see oracle.dbtools.crest.jsmodel.ModelIDObjectSet#createElement(java.lang.String)
	 */
	@Override
	public ModelIDObject createElement(String id){
		IndexGlobalPartitionsListOraclev9i indexGPL = new IndexGlobalPartitionsListOraclev9i();
		indexGPL.setStorageDesign(getStorageDesign());
        indexGPL.setObjectID(id);
        indexGPL.setName(createName());
        indexGPL.setDesign(getDesign());
        add(indexGPL);
        return indexGPL;
	}
}
