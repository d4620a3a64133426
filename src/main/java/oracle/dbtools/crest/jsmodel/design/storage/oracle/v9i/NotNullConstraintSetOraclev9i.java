/*
 * Builds v9i not-null constraints for this set. Each one receives the set's storage design, the
 * given object id, a generated name and the set's design, and is added to the set before it is
 * returned. createNotNullConstraint also links the constraint and its column to each other.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ColumnProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.NotNullConstraintOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.NotNullConstraintSetOracle;

public class NotNullConstraintSetOraclev9i extends NotNullConstraintSetOracle
{
    public ModelIDObject createElement(String oid)
    {
        NotNullConstraintOraclev9i newConstraint = new NotNullConstraintOraclev9i();
        newConstraint.setStorageDesign(getStorageDesign());
        newConstraint.setObjectID(oid);
        newConstraint.setName(createName());
        
        newConstraint.setDesign(getDesign());			
        add(newConstraint);
		return newConstraint;
    }

    /**
     * Differs from createElement only by wiring the column in both directions before the
     * constraint is added.
     */
    public NotNullConstraintOracle createNotNullConstraint(String oid, ColumnProxyOracle oColumn)
    {
        NotNullConstraintOraclev9i newConstraint = new NotNullConstraintOraclev9i();
        newConstraint.setStorageDesign(getStorageDesign());
        newConstraint.setObjectID(oid);
        newConstraint.setName(createName());
        
        newConstraint.setDesign(getDesign());			
        newConstraint.setColumn(oColumn);
        // The back link lets the column reach its constraint. A null oColumn makes this line throw
        // NullPointerException before the constraint is added.
        oColumn.setNotNullConstraintOracle(newConstraint);
        
        add(newConstraint);
        return newConstraint;
    }
}
