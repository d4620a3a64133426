/*
 * Creates v9i not-null constraints for this set, either bare through createElement or bound to a
 * column through createNotNullConstraint. Both set storage design, ID, generated name and design
 * before adding the constraint, and the column variant also links the constraint and its column to
 * each other.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.ColumnProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.NotNullConstraintOracle;
import oracle.dbtools.crest.model.design.storage.oracle.NotNullConstraintSetOracle;

public class NotNullConstraintSetOraclev9i extends NotNullConstraintSetOracle {

	public NotNullConstraintSetOraclev9i() {
		super();
	}

	@Override
	public ModelIDObject createElement(String id) {
		NotNullConstraintOraclev9i notNullConstraint = new NotNullConstraintOraclev9i();
		notNullConstraint.setStorageDesign(getStorageDesign());
		notNullConstraint.setObjectID(id);
		notNullConstraint.setName(createName());
		notNullConstraint.setDesign(getDesign());
        add(notNullConstraint);
        return notNullConstraint;
	}
	
	@Override
	public NotNullConstraintOracle createNotNullConstraint(String id, ColumnProxyOracle column) {
		NotNullConstraintOraclev9i notNullConstraint = new NotNullConstraintOraclev9i();
		notNullConstraint.setStorageDesign(getStorageDesign());
		notNullConstraint.setObjectID(id);
		notNullConstraint.setName(createName());
		notNullConstraint.setDesign(getDesign());
		// The link is set both ways: the constraint records its column and the column points back
		// to the constraint.
		notNullConstraint.setColumn(column);
		// A null column throws NullPointerException here, after the constraint already holds the
		// null column but before it is added to the set.
		column.setNotNullConstraintOracle(notNullConstraint);
        add(notNullConstraint);
        return notNullConstraint;
	}

}
