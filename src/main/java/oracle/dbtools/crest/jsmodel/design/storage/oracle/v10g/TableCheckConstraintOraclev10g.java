/*
 * Copies one check constraint's storage properties into another storage design. The target object
 * is looked up by name and reused, or created if the name is not found. If the source has a
 * relational constraint, a copy of it is added to the target table, and the storage object
 * attached to that copy receives the remaining properties. Then the deferral, enable and validate
 * flags, the exceptions table and the comment are copied, and the object is marked non-raw.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.design.constraint.TableLevelConstraint;
import oracle.dbtools.crest.jsmodel.design.relational.Table;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableCheckConstraintOracle;

public class TableCheckConstraintOraclev10g extends TableCheckConstraintOracle {

	@Override
	public void copy(StorageDesign targetDesign) {
		TableCheckConstraintOraclev10g tableConstr = null;
		StorageObject storageObject=((StorageObject)((StorageDesignOraclev10g)targetDesign).getTableCheckConstraintSet().getByName(getName()));
		if (storageObject != null) {
			// A raw source whose name already exists in the target leaves tableConstr null, so the
			// existing target object is not changed at all.
			if (!isRawObject())
			    tableConstr = (TableCheckConstraintOraclev10g)storageObject;
		}
		else {
			tableConstr =  (TableCheckConstraintOraclev10g)((StorageDesignOraclev10g)targetDesign).getTableCheckConstraintSet()
					.createTableCheckConstraint();			
		}

		if (tableConstr != null) {
			tableConstr.setName(getName());
		    if ( getTableConstraint() != null ) {
		    	// The target object's table proxy must already be set here, because its relational
		    	// Table receives the new constraint.
		    	Table targetTable = (Table)tableConstr.getTable().getObject();
                // Create a copy of the check constraint in the target table
                TableLevelConstraint newConstraint 
                                = targetTable.createCheckConstraint(getTableConstraint().getName(), getTableConstraint().getRule());
                newConstraint.setGenerateInDDL(getTableConstraint().getGenerateInDDL());                
                targetTable.addCheckConstraint(newConstraint);
                // Look up the storage object that belongs to the newly added constraint
                tableConstr = (TableCheckConstraintOraclev10g)tableConstr.getTable().getTableConstraint(newConstraint);
                tableConstr.getTableConstraint().setRule(getTableConstraint().getRule());
		    }
		    tableConstr.setInitially(getInitially());
		    tableConstr.setDeferrable(getDeferrable());
		    tableConstr.setEnable(getEnable());
		    tableConstr.setValidate(getValidate());
			if (getExceptionsTable() != null) {
				// The exceptions table is matched by name in the target's physical design, so a
				// table with that name must exist there.
				Table table = (Table) targetDesign.getPhysicalDesign().getTableSet()
						.getByName(getExceptionsTable().getObject().getName());
				TableProxyOraclev10g tableProxy = (TableProxyOraclev10g)((StorageDesignOraclev10g) targetDesign).getTableProxySet().getProxy(table.getObjectID());
								
				// If the target has no proxy for that table, one is created under the source
				// proxy's name and marked raw, unlike the constraint object, which is marked
				// non-raw below.
				if (tableProxy==null) {
                  TableProxyOraclev10g newTableProxy = (TableProxyOraclev10g)((TableProxySetOraclev10g)((StorageDesignOraclev10g)targetDesign).getTableProxySet()).createProxy(table);
				  newTableProxy.setName(getExceptionsTable().getName());
				  newTableProxy.setRawObject(true);
				  tableConstr.setExceptionsTable(newTableProxy);
				}
				else 
		          tableConstr.setExceptionsTable(tableProxy);
			}
			tableConstr.setComment(getComment());
			tableConstr.setRawObject(false);
			
		}
	}

}
