package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.constraint.TableLevelConstraint;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.TableCheckConstraintOracle;

/**
 * 
 * Corresponds to a Check Constraint
 */
public class TableCheckConstraintOraclev9i extends TableCheckConstraintOracle {

	/**
	 * constructor.
	 */
	public TableCheckConstraintOraclev9i() {
	}

	@Override
	public void copy(StorageDesign targetDesign) {
		// Stays null when a check constraint with this name already exists and this one is raw;
		// then nothing is copied.
		TableCheckConstraintOraclev9i tableConstr = null;

		// Check if there is a table check contraint with same name in new design
		StorageObject storageObject = (StorageObject) ((StorageDesignOraclev9i) targetDesign).getTableCheckConstraintSet().getByName(getName());
		if (storageObject != null) {
			// check constraint exists
			if (!isRawObject()) {
				// modify a existing check constraint
				tableConstr = (TableCheckConstraintOraclev9i) storageObject;
			}
		} else {
			// create a new check contraint
			tableConstr = (TableCheckConstraintOraclev9i) ((StorageDesignOraclev9i) targetDesign).getTableCheckConstraintSet().createTableCheckConstraint();

		}

		if (tableConstr != null) {
			tableConstr.setName(getName());

			// When a table constraint is linked, a new check constraint with the same name, rule
			// and DDL flag is built on the target table. tableConstr is then swapped for the
			// physical object the table holds for that constraint, and the remaining properties go
			// onto it.
			if (getTableConstraint() != null) {
				// create the check constraint on the target table
				Table targetTable = (Table) tableConstr.getTable().getObject();
				TableLevelConstraint newConstraint = targetTable.createCheckConstraint(getTableConstraint().getName(), getTableConstraint().getRule());
				newConstraint.setGenerateInDDL(getTableConstraint().getGenerateInDDL());
				// add the constraint
				targetTable.addCheckConstraint(newConstraint);
				// set the local tableConstraint
				tableConstr = (TableCheckConstraintOraclev9i) tableConstr.getTable().getTableConstraint(newConstraint);

			}

			tableConstr.setInitially(getInitially());
			tableConstr.setDeferrable(getDeferrable());
			tableConstr.setEnable(getEnable());
			tableConstr.setValidate(getValidate());

			// Reuses the target design's proxy for the exceptions table, or creates a raw proxy
			// named after this one's exceptions table.
			if (getExceptionsTable() != null) {
				Table table = (Table) targetDesign.getPhysicalDesign().getTableSet().getByName(getExceptionsTable().getObject().getName());
				TableProxyOraclev9i tableProxy = (TableProxyOraclev9i) ((StorageDesignOraclev9i) targetDesign).getTableProxySet().getProxy(table.getObjectID());
				if (tableProxy == null) {
					// table does not exist in design
					TableProxyOraclev9i newTableProxy = (TableProxyOraclev9i) ((TableProxySetOraclev9i) ((StorageDesignOraclev9i) targetDesign).getTableProxySet())
							.createProxy(table);
					newTableProxy.setName(getExceptionsTable().getName());
					newTableProxy.setRawObject(true);
					tableConstr.setExceptionsTable(newTableProxy);
				} else {
					// table exists in design
					tableConstr.setExceptionsTable(tableProxy);
				}
			}

			tableConstr.setComment(getComment());
			// Cleared after all properties are set, so a later copy from this object is no longer
			// blocked by the raw check.
			tableConstr.setRawObject(false);

		}

	}

}
