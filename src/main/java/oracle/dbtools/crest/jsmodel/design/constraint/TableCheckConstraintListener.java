/*
 * Callback notified with the table-level constraint and its change event.
 */
package oracle.dbtools.crest.jsmodel.design.constraint;

public interface TableCheckConstraintListener {

    public void changed(TableLevelConstraint constraintType, TableLevelConstraintEvent e);

}
