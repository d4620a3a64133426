/*
 * Supplies v10g global index partition lists for this set: each new one gets the set's storage
 * design and design, the given ID and a name from createName(), and is added before being
 * returned.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.IndexGlobalPartitionsListSetOracle;

public class IndexGlobalPartitionsListSetOraclev10g extends IndexGlobalPartitionsListSetOracle {
	
	@Override
	public ModelIDObject createElement(String id) {
        IndexGlobalPartitionsListOraclev10g indexGPL = new IndexGlobalPartitionsListOraclev10g();
        indexGPL.setStorageDesign(getStorageDesign());
        indexGPL.setObjectID(id);
        indexGPL.setName(createName());
        indexGPL.setDesign(getDesign());
        add(indexGPL);
        return indexGPL;
	}
	
}
