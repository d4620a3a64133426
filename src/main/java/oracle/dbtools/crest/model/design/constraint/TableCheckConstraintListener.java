package oracle.dbtools.crest.model.design.constraint;

/**
 * Listener notified when a table level constraint changes.
 * 
 *
 */
public interface TableCheckConstraintListener {
	/**
	 * Called with the constraint that changed and an event describing the change.
	 */
	void changed(TableLevelConstraint constraint, TableLevelConstraintEvent e);
}
