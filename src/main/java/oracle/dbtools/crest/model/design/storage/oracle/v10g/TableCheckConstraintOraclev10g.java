/*
 * Copies this check constraint's storage settings into another storage design. It finds a
 * constraint with the same name in the target design's check-constraint set, or creates one there.
 * It then copies the state flags and the comment, and resolves the exceptions table to a proxy in
 * the target design. At the end the copy is marked as not raw.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.constraint.TableLevelConstraint;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.TableCheckConstraintOracle;

/**
 * Implementation of the table check constraint
 */
public class TableCheckConstraintOraclev10g extends TableCheckConstraintOracle
{

	/**
	* Copies content for this object to another
	* 
	* @param targetDesign - design to copy to
	*/
	@Override
	public void copy(StorageDesign targetDesign)
	{	
		TableCheckConstraintOraclev10g tableConstr = null;		
		StorageObject storageObject = (StorageObject) ((StorageDesignOraclev10g) targetDesign).getTableCheckConstraintSet().getByName(getName());
		if (storageObject != null)
		{
			// When the matching target object is raw, tableConstr stays null and nothing is
			// copied.
			if (!isRawObject()) 
			{
				tableConstr = (TableCheckConstraintOraclev10g)storageObject;
			}
		}
		else
		{
			tableConstr = (TableCheckConstraintOraclev10g) ((StorageDesignOraclev10g)targetDesign).getTableCheckConstraintSet().createTableCheckConstraint();
		}
		
		if (tableConstr != null)
		{
			tableConstr.setName(getName());
			if (getTableConstraint() != null)
			{
				// The table comes from the target object's table proxy, so a newly created target
				// must already have its table set.
				Table targetTable = (Table) tableConstr.getTable().getObject();
				TableLevelConstraint newConstraint = targetTable.createCheckConstraint(getTableConstraint().getName(), getTableConstraint().getRule());
				newConstraint.setGenerateInDDL(getTableConstraint().getGenerateInDDL());
				targetTable.addCheckConstraint(newConstraint);
				// tableConstr is switched to the storage object the proxy holds for the new
				// constraint, so all later settings go to that object.
				tableConstr = (TableCheckConstraintOraclev10g)tableConstr.getTable().getTableConstraint(newConstraint);
				tableConstr.getTableConstraint().setRule(getTableConstraint().getRule());
			}
			
			tableConstr.setInitially(getInitially());
			tableConstr.setDeferrable(getDeferrable());
			tableConstr.setEnable(getEnable());
			tableConstr.setValidate(getValidate());
			
			if (getExceptionsTable() != null)
			{
				// The exceptions table is found by name in the target physical design, and its
				// proxy is then looked up by that table's ID.
				Table table = (Table) targetDesign.getPhysicalDesign().getTableSet().getByName(getExceptionsTable().getObject().getName());
				TableProxyOraclev10g tableProxy = (TableProxyOraclev10g) ((StorageDesignOraclev10g) targetDesign).getTableProxySet().getProxy(table.getObjectID());
				if (tableProxy == null)
				{
					// A missing proxy is created under the source proxy's name and marked raw.
					TableProxyOraclev10g newTableProxy = (TableProxyOraclev10g) ((TableProxySetOraclev10g)((StorageDesignOraclev10g)targetDesign).getTableProxySet()).createProxy(table);
					newTableProxy.setName(getExceptionsTable().getName());
					newTableProxy.setRawObject(true);
					tableConstr.setExceptionsTable(newTableProxy);
				}
				else
				{
					tableConstr.setExceptionsTable(tableProxy);
				}
					
			}
 	
			tableConstr.setComment(getComment());		
			tableConstr.setRawObject(false); 	
		}
	}
}
