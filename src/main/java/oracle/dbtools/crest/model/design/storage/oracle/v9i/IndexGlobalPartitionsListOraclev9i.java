/*
 * Copies a global index partitions list into another Oracle 9i storage design by name. A
 * same-named target list is reused unless this one is raw; otherwise a new one is created. The
 * index proxy is found by name in the target, or created as a raw placeholder from the source
 * proxy's design object. The list and the proxy are then pointed at each other.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.IndexGlobalPartitionsListOracle;

public class IndexGlobalPartitionsListOraclev9i extends IndexGlobalPartitionsListOracle {

	public void copy(StorageDesign targetDesign) {
		IndexGlobalPartitionsListOraclev9i partList = null;
    	StorageObject stObject = ((IndexGlobalPartitionsListOraclev9i)((StorageDesignOraclev9i)targetDesign).getIndexGlobalPartitionsListSet().getByName(this.getName()));
		if (stObject != null) {
			if (!this.isRawObject()) {
				partList = (IndexGlobalPartitionsListOraclev9i)stObject;
			}	
		} else {
			partList = (IndexGlobalPartitionsListOraclev9i)((StorageDesignOraclev9i)targetDesign).getIndexGlobalPartitionsListSet().createIndexGlobalPartitionsList();
		}
		if (partList != null){
			partList.setName(this.getName());
			if (this.getIndex() != null) {
				IndexProxyOraclev9i indexProxy = (IndexProxyOraclev9i)((StorageDesignOraclev9i)targetDesign).getIndexProxySet().getByName(this.getIndex().getName());
				if (indexProxy == null) {
					IndexProxyOraclev9i newIndex = (IndexProxyOraclev9i)((IndexProxySetOraclev9i)((StorageDesignOraclev9i)targetDesign).getIndexProxySet()).createProxy(this.getIndex().getObject());
					newIndex.setName(this.getIndex().getName());
					newIndex.setRawObject(true);
					// Both directions of the link are set, so the proxy reaches the list and the
					// list reaches the proxy.
					newIndex.setIndexGlobalPartitionsList(partList);
					partList.setIndex(newIndex);
				} else {
					indexProxy.setIndexGlobalPartitionsList(partList);
					partList.setIndex(indexProxy);
				}	
			}
			// The columns are passed as the column set's text, and the target list recreates its
			// columns from it.
			partList.recreateColumnsSet(this.getColumnSet().toString());
			partList.setRawObject(false);
		}	
	}
	
	public void showPropertyDialog() {
	}

}
