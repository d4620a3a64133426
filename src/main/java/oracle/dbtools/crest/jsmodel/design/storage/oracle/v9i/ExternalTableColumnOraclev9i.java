/*
 * Copies an external table column into a target storage design and suppresses its property dialog.
 * The target column is found by name in the target's external column set. An existing one is
 * overwritten only when this column is not raw, a missing one is created, and the copy is marked
 * non-raw.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ExternalTableColumnOracle;

public class ExternalTableColumnOraclev9i extends ExternalTableColumnOracle {
	
	@Override
	public void showPropertyDialog() {
        // do not allow editing a property for external table columns
	}

	@Override
	public void copy(StorageDesign targetDesign) {
		ExternalTableColumnOraclev9i extColumn = null;
		StorageObject stObject = (StorageObject) ((StorageDesignOraclev9i)targetDesign).getExternalColumnSet().getByName(getName());
		if (stObject != null) {
			if (!isRawObject()) {
		    	extColumn = (ExternalTableColumnOraclev9i)stObject;
			}	
		} else {
			extColumn = (ExternalTableColumnOraclev9i) ((StorageDesignOraclev9i)targetDesign).getExternalColumnSet().createExternalColumn();
		}		
		// Only the column's own attributes are copied; its external table link is not set here.
		if (extColumn != null) {
			extColumn.setName(getName());
			extColumn.setDatatype(getDatatype());
			extColumn.setSize(getSize());
			extColumn.setUnits(getUnits());
			extColumn.setPrecision(getPrecision());
			extColumn.setScale(getScale());
			extColumn.setComment(getComment());
			extColumn.setRawObject(false);
		}
	}
}
