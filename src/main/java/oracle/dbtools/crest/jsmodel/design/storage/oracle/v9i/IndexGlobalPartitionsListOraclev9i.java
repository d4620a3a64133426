/*
 * Copies a v9i global index partitions list into another v9i storage design, matching objects by
 * name. The copy reuses the target list or creates one, links it both ways with an index proxy in
 * the target, and rebuilds the target's columns. The target must be a StorageDesignOraclev9i, or
 * the casts throw ClassCastException.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.IndexGlobalPartitionsListOracle;

public class IndexGlobalPartitionsListOraclev9i extends IndexGlobalPartitionsListOracle {
	public void showPropertyDialog() {
		
	}

	@Override
	public void copy(StorageDesign targetDesign){
		IndexGlobalPartitionsListOraclev9i partList = null;
		StorageObject stObject = ((IndexGlobalPartitionsListOraclev9i)
		        ((StorageDesignOraclev9i)targetDesign).getIndexGlobalPartitionsListSet().getByName(getName()));
		if(stObject != null){
			// If the name already exists in the target and this source is raw, partList stays null
			// and the target is left untouched.
			if(!isRawObject()){
				partList = (IndexGlobalPartitionsListOraclev9i)stObject;
			}
		} else {
			// No list of that name exists in the target, so a new one is created whatever the raw
			// state of the source.
			partList = (IndexGlobalPartitionsListOraclev9i)
			        ((StorageDesignOraclev9i)targetDesign).getIndexGlobalPartitionsListSet().createIndexGlobalPartitionsList();
		}
		if(partList != null){
			partList.setName(getName());
			if(getIndex() != null){
				IndexProxyOraclev9i indexProxy = (IndexProxyOraclev9i)
				        ((StorageDesignOraclev9i)targetDesign).getIndexProxySet().getByName(getIndex().getName());
				// No proxy of that name exists in the target, so one is made from the same index
				// object and marked raw. The list and the proxy are then linked in both
				// directions.
				if(indexProxy == null){
					IndexProxyOraclev9i newIndex = (IndexProxyOraclev9i)
					        ((IndexProxySetOraclev9i)((StorageDesignOraclev9i)targetDesign).getIndexProxySet()).createProxy(getIndex().getObject());
					newIndex.setName(getIndex().getName());
					newIndex.setRawObject(true);
					newIndex.setIndexGlobalPartitionsList(partList);
					partList.setIndex(newIndex);
				} else {
					indexProxy.setIndexGlobalPartitionsList(partList);
					partList.setIndex(indexProxy);
				}
			}
			// Columns are carried over as the string form of the source column set.
			partList.recreateColumnsSet(getColumnSet().toString());
			partList.setRawObject(false);
		}
	}    
}
