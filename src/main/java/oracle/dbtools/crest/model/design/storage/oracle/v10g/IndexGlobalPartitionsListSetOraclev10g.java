/*
 * Creates global index partitions lists, each with the set's storage design, the given ID, a
 * generated name and the design, added to the set before being returned.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.IndexGlobalPartitionsListSetOracle;

public class IndexGlobalPartitionsListSetOraclev10g extends IndexGlobalPartitionsListSetOracle {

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
