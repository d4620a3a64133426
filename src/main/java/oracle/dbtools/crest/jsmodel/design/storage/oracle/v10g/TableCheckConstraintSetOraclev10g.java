/*
 * Creates and registers storage objects for table-level check constraints. They are built either
 * from a bare id or to match a relational constraint on a table proxy.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.constraint.TableLevelConstraint;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableCheckConstraintSetOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableProxyOracle;

public class TableCheckConstraintSetOraclev10g extends TableCheckConstraintSetOracle {

	@Override
	public ModelIDObject createElement(final String id) {
		// No table proxy is set on this path, unlike addTableCheckConstraint.
		TableCheckConstraintOraclev10g tableCheckConstraint = new TableCheckConstraintOraclev10g();
		tableCheckConstraint.setStorageDesign(getStorageDesign());		
		tableCheckConstraint.setObjectID(id);
		tableCheckConstraint.setDesign(getDesign());
		add(tableCheckConstraint);
		return tableCheckConstraint;
	}

    /**
     * Adds a storage object to match the table level constraint
     */
    public void addTableCheckConstraint(final TableProxyOraclev10g table, TableLevelConstraint constraint) {
        // Nothing happens if the proxy already holds a check constraint with this ID, so repeated
        // calls add no duplicates.
        if (!TableProxyOracle.containsTCCWithID(
                table.getTableCheckConstraints(), constraint.getID())) {
            TableCheckConstraintOraclev10g tcc = new TableCheckConstraintOraclev10g();
            // The storage object takes the constraint's object id and is attached to it as its
            // physical properties.
            tcc.setObjectID(constraint.getObjectID());
            tcc.setStorageDesign(getStorageDesign());
            tcc.setDesign(getDesign());
            tcc.setTable(table);
            constraint.setPhysicalProperties(tcc);
            add(tcc);
        }
    }
	
}
