/*
 * Set that creates Oracle 10g not-null constraints. Each new constraint gets an object ID, a
 * generated name, and this set's storage design and design, then is added to the set. One path
 * also binds the constraint to a column in both directions.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.ColumnProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.NotNullConstraintOracle;
import oracle.dbtools.crest.model.design.storage.oracle.NotNullConstraintSetOracle;

public class NotNullConstraintSetOraclev10g extends NotNullConstraintSetOracle {

    @Override
    public ModelIDObject createElement(String id) {
        NotNullConstraintOraclev10g e = new NotNullConstraintOraclev10g();
        e.setStorageDesign(getStorageDesign());
        e.setObjectID(id);      
        e.setName(createName());  
    	e.setDesign(getDesign());
        add(e);
        return e;
    }
    
	/**
	 * Unlike createElement, this links the constraint and the column to each other, so column must
	 * not be null.
	 */
	@Override
	public NotNullConstraintOracle  createNotNullConstraint(String id, ColumnProxyOracle column) {
		NotNullConstraintOraclev10g e = new NotNullConstraintOraclev10g();
		e.setObjectID(id);
		e.setName(createName());
		e.setStorageDesign(getStorageDesign());	
		e.setDesign(getDesign());	
		e.setColumn(column);
		// The back-link lets the column reach its constraint without searching the set.
		column.setNotNullConstraintOracle(e);	
		add(e);	
		return e;
	}  
	
	 
}
