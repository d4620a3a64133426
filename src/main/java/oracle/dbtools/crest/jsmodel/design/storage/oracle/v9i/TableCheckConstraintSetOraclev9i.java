/*
 * Creates v9i table check constraint storage objects in two ways: as new elements with generated
 * names, or as storage properties attached to an existing table-level constraint of a table proxy.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.constraint.TableLevelConstraint;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableCheckConstraintSetOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableProxyOracle;

public class TableCheckConstraintSetOraclev9i extends	TableCheckConstraintSetOracle {

	@Override
	public ModelIDObject createElement(String id) {
		TableCheckConstraintOraclev9i tableCheckConstraint = new TableCheckConstraintOraclev9i();
		tableCheckConstraint.setStorageDesign(getStorageDesign());
		tableCheckConstraint.setObjectID(id);
		tableCheckConstraint.setName(createName());
		tableCheckConstraint.setDesign(getDesign());
		add(tableCheckConstraint);
		return tableCheckConstraint;
	}

	public void addTableCheckConstraint(TableProxyOraclev9i table, TableLevelConstraint constraint) {
		// Constraints the table proxy already holds by ID are skipped, so a repeated call adds no
		// duplicate.
		if (!TableProxyOracle.containsTCCWithID(table.getTableCheckConstraints(), constraint.getID())) {
			TableCheckConstraintOraclev9i tcc = new TableCheckConstraintOraclev9i();
			// The storage object shares the constraint's object ID, and the constraint takes it as
			// its physical properties.
			tcc.setObjectID(constraint.getObjectID());
			tcc.setStorageDesign(getStorageDesign());
			tcc.setDesign(getDesign());
			tcc.setTable(table);
			constraint.setPhysicalProperties(tcc);
			add(tcc);
		}
	}

}
