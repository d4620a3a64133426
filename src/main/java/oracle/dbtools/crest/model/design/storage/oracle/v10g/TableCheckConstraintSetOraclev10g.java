package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.constraint.TableLevelConstraint;
import oracle.dbtools.crest.model.design.storage.oracle.TableCheckConstraintSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;

/**
 * Implementation of the table check constraint set
 */
public class TableCheckConstraintSetOraclev10g extends TableCheckConstraintSetOracle
{

	/**
	* {@inheritDoc}
	*/
	@Override
	public ModelIDObject createElement(String id)
	{
		// Initialises the new constraint with its design and ID, then adds it to this set.
		TableCheckConstraintOraclev10g tableCheckConstraint = new TableCheckConstraintOraclev10g();
		tableCheckConstraint.setStorageDesign(this.getStorageDesign());
		tableCheckConstraint.setObjectID(id);
		tableCheckConstraint.setDesign(getDesign());
		add(tableCheckConstraint);
		return tableCheckConstraint;
	}

	
	/**
	* Creates TCC for TableConstraint
	* 
	* @param table - Table table Constraint belongs
	* @param constraint - TableConstraint for which we creates the child physical object TableCheckConstraint
	*/
	public void addTableCheckConstraint(TableProxyOraclev10g table, TableLevelConstraint constraint)
	{
		// Skips the constraint if the table already has a check constraint with its ID, so
		// repeated calls add no duplicates.
		if (!TableProxyOracle.containsTCCWithID(table.getTableCheckConstraints(), constraint.getID()))
		{
			TableCheckConstraintOraclev10g tcc = new TableCheckConstraintOraclev10g();
			tcc.setObjectID(constraint.getObjectID());
			tcc.setStorageDesign(this.getStorageDesign());
			tcc.setDesign(this.getDesign());
			tcc.setTable(table);
			// Links the logical constraint to its new physical properties before adding it to the
			// set.
			constraint.setPhysicalProperties(tcc);
			this.add(tcc);
		}
	}
	
}
