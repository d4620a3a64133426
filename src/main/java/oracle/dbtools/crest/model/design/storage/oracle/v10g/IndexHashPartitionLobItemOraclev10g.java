/*
 * Copies a v10g hash partition LOB item into another storage design by name. A target item is
 * reused only when this source is not raw, and one is created otherwise. The LOB column is matched
 * to a same-named column in the target's physical design and then to that column's proxy, which is
 * created as raw when absent. The tablespace is resolved by name the same way.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.IndexHashPartitionLobItemOracle;

public class IndexHashPartitionLobItemOraclev10g extends IndexHashPartitionLobItemOracle {
	/**
	 * Empty override, so asking this item for its property dialog does nothing.
	 */
	@Override
	public void showPropertyDialog(){}
	
	@Override
	public void copy(StorageDesign targetDesign) {
		IndexHashPartitionLobItemOraclev10g lobItem = null;
		StorageObject storageObject = (StorageObject)((StorageDesignOraclev10g)targetDesign).getIndexHashPartitionLobItemSet().getByName(getName());
		if (storageObject!=null){
			// A raw source must not overwrite an item that already exists in the target, so
			// lobItem stays null.
			if(!isRawObject()){
				lobItem = (IndexHashPartitionLobItemOraclev10g)storageObject;
			}
		} else{
			lobItem = (IndexHashPartitionLobItemOraclev10g)((StorageDesignOraclev10g)targetDesign).getIndexHashPartitionLobItemSet().createIndexHashPartitionLobItem();
		}
	    if (lobItem!=null){
	    	lobItem.setName(getName());
	    	if(getLobColumn()!=null){
	    		Column lobColumn = (Column) ((StorageDesignOraclev10g)targetDesign).getPhysicalDesign().getColumnSet().getByName(getLobColumn().getName());
	    		// If the target's physical design has no column of this name, the copy's LOB
	    		// column stays unset.
	    		if (lobColumn!=null){
	    		// The proxy is found by the column's object ID, not by name.
	    		ColumnProxyOraclev10g lobColumnProxy = (ColumnProxyOraclev10g) ((StorageDesignOraclev10g)targetDesign).getColumnProxySet().getProxy(lobColumn.getObjectID());
	            if (lobColumnProxy==null){ 
	            	ColumnProxyOraclev10g newLobColumnProxy = (ColumnProxyOraclev10g) ((ColumnProxySetOraclev10g)(((StorageDesignOraclev10g)targetDesign).getColumnProxySet())).createProxy(lobColumn);
	            	newLobColumnProxy.setName(getLobColumn().getName());
	            	newLobColumnProxy.setRawObject(true);
	            	lobItem.setLobColumn(newLobColumnProxy);
	            }else{
	            	lobItem.setLobColumn(lobColumnProxy);
	            }
	    		}
	    	}
	    	
	    	if(getTableSpace()!=null){
	    		TableSpaceOraclev10g tableSpace = (TableSpaceOraclev10g) ((StorageDesignOraclev10g)targetDesign).getTableSpaceSet().getByName(getTableSpace().getName());
	    		if (tableSpace==null){
	    			TableSpaceOraclev10g newTableSpace = (TableSpaceOraclev10g) ((StorageDesignOraclev10g)targetDesign).getTableSpaceSet().createTableSpace();
	    			newTableSpace.setName(getTableSpace().getName());
	    			newTableSpace.setRawObject(true);
	    			lobItem.setTableSpace(newTableSpace);
	            }else{
	            	lobItem.setTableSpace(tableSpace);
	            }
	    	}
	    	lobItem.setComment(getComment());
			// Marked non-raw once its fields come from this source.
			lobItem.setRawObject(false);
	    }//if lobItem!=null
		
	}

}
