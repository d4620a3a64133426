package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.constraint.TableLevelConstraint;
import oracle.dbtools.crest.model.design.storage.oracle.TableCheckConstraintSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;

public class TableCheckConstraintSetOraclev9i extends TableCheckConstraintSetOracle {
	/**
	 * make a table check constraint within the set
	 */
	@Override
	public ModelIDObject createElement(String id) {

		TableCheckConstraintOraclev9i tableCheckConstraint = new TableCheckConstraintOraclev9i();

		tableCheckConstraint.setStorageDesign(getStorageDesign());
		tableCheckConstraint.setObjectID(id);

		tableCheckConstraint.setName(createName());

		// to get the design pointer to the enclosing storage design
		tableCheckConstraint.setDesign(getDesign());

		// a new table check constraint is always added to the global set
		add(tableCheckConstraint);
		
		return tableCheckConstraint;
	}

	/**
	 * add a table check constraint to the table and the the global set
	 * 
	 * @param table
	 * @param constraint
	 */
	public void addTableCheckConstraint(final TableProxyOraclev9i table, final TableLevelConstraint constraint) {
		// Skips a constraint whose id the table already lists among its check constraints, so
		// repeated calls for one constraint add one element.
		if (!TableProxyOracle.containsTCCWithID(table.getTableCheckConstraints(), constraint.getID())) {
			TableCheckConstraintOraclev9i tcc = new TableCheckConstraintOraclev9i();
			// Takes the relational constraint's object id instead of a new one, and gets no
			// generated name, unlike createElement.
			tcc.setObjectID(constraint.getObjectID());
			tcc.setStorageDesign(getStorageDesign());
			tcc.setDesign(getDesign());

			tcc.setTable(table);
			constraint.setPhysicalProperties(tcc); // link the check constraint properties to the constraint
			add(tcc); // add it to the global set
		}
	}

}
