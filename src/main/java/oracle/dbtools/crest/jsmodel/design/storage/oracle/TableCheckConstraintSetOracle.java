package oracle.dbtools.crest.jsmodel.design.storage.oracle;

import oracle.dbtools.crest.jsmodel.design.constraint.TableLevelConstraint;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObjectSet;

public abstract class TableCheckConstraintSetOracle extends StorageObjectSet {
	
	private static final Object[] PROTO_ARRAY = new TableCheckConstraintOracle[0];

	public TableCheckConstraintOracle createTableCheckConstraint() {
		return createTableCheckConstraint(null);
	}

	public TableCheckConstraintOracle createTableCheckConstraint(final String id) {
		return (TableCheckConstraintOracle) createElement(id);
	}

	@Override
	public String getDefaultNamePrefix() {
		return "TCC";
	}

	@Override
	public Object[] getProtoTypeArray() {
		return PROTO_ARRAY;
	}

	// Checks if two constraints of the set have the same name (ignoring case)
	// and belong to tables of the same user
	public boolean hasDublicateNames() {
		// Compares every pair once, so the cost is quadratic. Pairs where an element has no table
		// are not counted, and owners are compared by identity.
		TableCheckConstraintOracle current = null;
		TableCheckConstraintOracle another = null;
		for (int i = 0; i < this.getElementsList().size(); i++) {
			current = (TableCheckConstraintOracle) this.getElementsList().get(i);
			for (int j = i + 1; j < this.getElementsList().size(); j++) {
				another = (TableCheckConstraintOracle) this.getElementsList().get(j);
				if (current.getName().equalsIgnoreCase(another.getName())) {
					if (current.getTable() != null && another.getTable() != null
							&& current.getTable().getUser() == another.getTable().getUser())
						return true;
				}
			}
		}
		return false;
	}

	public void removeTableCheckConstraint( TableProxyOracle table, TableLevelConstraint constraint ) {
		// Runs backwards so that removing an element does not shift the indexes still to be
		// visited.
		for(int i = size() - 1; i >= 0; i-- ) {
			TableCheckConstraintOracle tcc = (TableCheckConstraintOracle)getElement(i);
			if( (tcc.getTable() != null) && tcc.getTable().equals(table) && constraint.getObjectID().equals(tcc.getObjectID()) ) {
				remove(tcc);
				// Detaches the constraint from its table's objects as well as from this set.
				tcc.getTable().removeObject(tcc);
			}
		}
	}

}
