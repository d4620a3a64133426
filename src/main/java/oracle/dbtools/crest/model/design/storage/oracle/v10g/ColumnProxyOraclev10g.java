/*
 * Column storage proxy for 10g that reports itself as never virtual and has no property dialog;
 * its copy transfers default value, auto-increment, constraint state, not-null constraint
 * settings, exceptions table and comments onto the matching proxy in another storage design.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.ColumnProxyOraclev9i;

public class ColumnProxyOraclev10g extends ColumnProxyOraclev9i {

	public ColumnProxyOraclev10g(Column column, StorageDesign storage) {
		super(column, storage);
	}

	public ColumnProxyOraclev10g(Design design, String id, String longName,
			StorageDesign storage) {
		super(design, id, longName, storage);
	}
	
    public boolean isVirtual() {
    	return false;
    }

	public void showPropertyDialog() {
	}
	
    /**
     * The match goes through the relational layer: the target column is found by this proxy's
     * column name, then its proxy by that column's object ID. If the column or proxy is missing,
     * or this source is raw, nothing is copied.
     */
    public void copy(StorageDesign targetDesign) {
    	Column column = (Column)targetDesign.getPhysicalDesign().getColumnSet().getByName(getObject().getName());
    	ColumnProxyOraclev10g columnProxy = null;
    	StorageObject storageObject = column == null ? null : targetDesign.getColumnProxySet().getProxy(column.getObjectID());
    	if(storageObject != null) {
    		if(!isRawObject()) {
    			columnProxy = (ColumnProxyOraclev10g) storageObject;
    		}
    	}
    	if(columnProxy != null) {
    		// Gives the target proxy this proxy's object ID, so after the copy both carry the same
    		// ID.
    		columnProxy.setObjectID(getObjectID());
    		columnProxy.setName(getName());
    		columnProxy.setDefaultValue(getDefaultValue());
    		columnProxy.setSubtitutable(getSubtitutable());
    		columnProxy.setAutoIncrementDDL(getAutoIncrementDDL());
    		columnProxy.setAutoIncrementUser(getAutoIncrementUser());
    		columnProxy.setInitially(getInitially());
    		columnProxy.setDeferrable(getDeferrable());
    		columnProxy.setEnable(getEnable());
    		columnProxy.setValidate(getValidate());
    		// The not-null constraint settings are copied separately from the general constraint
    		// state set just above.
    		columnProxy.setNncName(getNncName());
    		columnProxy.setNotNullConstraintNameChanged(isNotNullConstraintNameChanged());
    		columnProxy.setNncDeferrable(getNncDeferrable());
    		columnProxy.setNncEnable(getNncEnable());
    		columnProxy.setNncExceptionsTable(getNncExceptionsTable());
    		columnProxy.setNncInitially(getNncInitially());
    		columnProxy.setNncRely(getNncRely());
    		columnProxy.setNncValidate(getNncValidate());
    		if (getExceptionsTable() != null) {
    			// The exceptions table is matched by the object ID of its underlying table; when
    			// the target has no proxy for it, one is created, named like the source and marked
    			// raw as a placeholder.
    			TableProxyOraclev10g excTable = (TableProxyOraclev10g) targetDesign.getTableProxySet().getProxy(getExceptionsTable().getObject().getObjectID());
	    		if (excTable == null) {
	    			TableProxyOraclev10g newExcTable = (TableProxyOraclev10g)((TableProxySetOraclev10g) targetDesign.getTableProxySet()).createProxy(getExceptionsTable().getObject());
	    			newExcTable.setName(getExceptionsTable().getName());
	    			newExcTable.setRawObject(true);
					columnProxy.setExceptionsTable(newExcTable);
				} else {
					columnProxy.setExceptionsTable(excTable);
				} 			
    		}
    		
    		columnProxy.setComment(getComment());
    		// Each changed flag travels with its comment value, so the target keeps whether that
    		// comment was edited.
    		columnProxy.setCommentChanged(isCommentChanged());
        	columnProxy.setCommentInRDBMS(getCommentInRDBMS());
        	columnProxy.setCommentInRDBMSChanged(isCommentInRDBMSChanged());
    		columnProxy.setRawObject(false);
    	}
    }
}
