/*
 * Oracle 9i external table column whose copy method reproduces its name, type details and comment
 * in another storage design; its property dialog method does nothing.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.ExternalTableColumnOracle;

public class ExternalTableColumnOraclev9i extends ExternalTableColumnOracle {

	@Override
	public void showPropertyDialog()
	{
	}

	@Override
	public void copy(StorageDesign targetDesign) {
		ExternalTableColumnOraclev9i extColumn = null;
    	// Matches by name across the whole target external column set, so a same-named column of
    	// another table is the one updated; a raw source that finds a match copies nothing.
    	StorageObject stObject = (StorageObject) ((StorageDesignOraclev9i) targetDesign).getExternalColumnSet().getByName(this.getName());
    	if (stObject != null){
    		if (!this.isRawObject()){
    			extColumn = (ExternalTableColumnOraclev9i) stObject;
    		}
    	}else{
    		extColumn = (ExternalTableColumnOraclev9i) ((StorageDesignOraclev9i) targetDesign).getExternalColumnSet().createExternalColumn();
    	}
    	
    	if (extColumn != null){
    		// The column's link to an external table is not copied here.
    		extColumn.setName(this.getName());
    		extColumn.setDatatype(this.getDatatype());
    		extColumn.setSize(this.getSize());
    		extColumn.setUnits(this.getUnits());
    		extColumn.setPrecision(this.getPrecision());
    		extColumn.setScale(this.getScale());
    		extColumn.setComment(this.getComment());
    		// Cleared even when the target was just created for a raw source.
    		extColumn.setRawObject(false);
    	}
	}

}
