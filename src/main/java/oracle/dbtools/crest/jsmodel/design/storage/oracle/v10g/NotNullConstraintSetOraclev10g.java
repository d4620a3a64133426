/*
 * Creates v10g not-null constraints, either generically from an ID or tied to a column. Both paths
 * fill in the ID, a generated name, the storage design and the design before adding the constraint
 * to the set and returning it.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ColumnProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.NotNullConstraintOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.NotNullConstraintSetOracle;

public class NotNullConstraintSetOraclev10g extends NotNullConstraintSetOracle
{
	@Override
	public ModelIDObject createElement(String id)
	{
		NotNullConstraintOraclev10g notNullConstraint = new NotNullConstraintOraclev10g();
        notNullConstraint.setStorageDesign(getStorageDesign());
        notNullConstraint.setObjectID(id);
        notNullConstraint.setName(createName());
        notNullConstraint.setDesign(getDesign());
        add(notNullConstraint);
        return notNullConstraint;
	}
	@Override
	public NotNullConstraintOracle createNotNullConstraint(String id, ColumnProxyOracle column)
	{
		NotNullConstraintOraclev10g notNullConstraint = new NotNullConstraintOraclev10g();
		notNullConstraint.setObjectID(id);
		notNullConstraint.setName(createName());
		notNullConstraint.setStorageDesign(getStorageDesign());
		notNullConstraint.setDesign(getDesign());
		notNullConstraint.setColumn(column);
		// Back-links the column to the constraint so each side refers to the other; a null column
		// throws NullPointerException here, before the constraint is added.
		column.setNotNullConstraintOracle(notNullConstraint);
        add(notNullConstraint);
        
        return notNullConstraint;
	}
}
