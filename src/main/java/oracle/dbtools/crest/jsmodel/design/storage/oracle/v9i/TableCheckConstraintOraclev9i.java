/*
 * Copies a v9i table check constraint's storage properties into another storage design. copy finds
 * the target constraint by name, or creates one when there is none. A match is reused only if this
 * object is not raw. If a table-level constraint is attached, a check constraint with the same
 * name, rule and DDL flag is added to the target table, and that constraint's storage object
 * becomes the target. The exceptions table is resolved to a proxy in the target, and a raw one is
 * created if none exists.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.design.constraint.TableLevelConstraint;
import oracle.dbtools.crest.jsmodel.design.relational.Table;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableCheckConstraintOracle;

public class TableCheckConstraintOraclev9i extends TableCheckConstraintOracle {
	
	/**
	 * Copies this object into the target storage design.
	 * {@link StorageObject#copy(oracle.dbtools.crest.jsmodel.design.storage.StorageDesign)}
	 */
	@Override
	public void copy(StorageDesign targetDesign) {
		TableCheckConstraintOraclev9i tableConstr = null;
		StorageObject storageObject = (StorageObject) ((StorageDesignOraclev9i) targetDesign).getTableCheckConstraintSet().getByName(getName());
		if(storageObject != null) {
			// A raw source leaves an existing target untouched: tableConstr stays null and the
			// whole copy is skipped.
			if(!isRawObject())
				tableConstr = (TableCheckConstraintOraclev9i) storageObject;
		} else
			tableConstr = (TableCheckConstraintOraclev9i) ((StorageDesignOraclev9i) targetDesign).getTableCheckConstraintSet().createTableCheckConstraint();
		if(tableConstr != null) {
			tableConstr.setName(getName());
			if(getTableConstraint() != null) {
				// The table is read from the proxy held by the target constraint chosen above.
				Table targetTable = (Table) tableConstr.getTable().getObject();
				TableLevelConstraint newConstraint = targetTable.createCheckConstraint(getTableConstraint().getName(), getTableConstraint().getRule());
				newConstraint.setGenerateInDDL(getTableConstraint().getGenerateInDDL());
				targetTable.addCheckConstraint(newConstraint);
				tableConstr = (TableCheckConstraintOraclev9i) tableConstr.getTable().getTableConstraint(newConstraint);
			}
			tableConstr.setInitially(getInitially());
			tableConstr.setDeferrable(getDeferrable());
			tableConstr.setEnable(getEnable());
			tableConstr.setValidate(getValidate());
			if(getExceptionsTable() != null) {
				Table table = (Table) targetDesign.getPhysicalDesign().getTableSet().getByName(getExceptionsTable().getObject().getName());
				TableProxyOraclev9i tableProxy = (TableProxyOraclev9i) ((StorageDesignOraclev9i) targetDesign).getTableProxySet().getProxy(table.getObjectID());
				if(tableProxy == null)  {
					TableProxyOraclev9i newTableProxy = (TableProxyOraclev9i) ((TableProxySetOraclev9i) ((StorageDesignOraclev9i) targetDesign).getTableProxySet()).createProxy(table);
					newTableProxy.setName(getExceptionsTable().getName());
					newTableProxy.setRawObject(true);
					tableConstr.setExceptionsTable(newTableProxy);
				} else
					tableConstr.setExceptionsTable(tableProxy);
			}
			tableConstr.setComment(getComment());
			// Set last, after every property is copied, so the target counts as a complete object.
			tableConstr.setRawObject(false);
		}
	}

}
