package oracle.dbtools.crest.model.design.constraint;

/**
 * Tells a TableCheckConstraintListener which property of a table level constraint changed.
 */
public class TableLevelConstraintEvent {
	public static final String RULE = "rule"; //$NON-NLS-1$
	public static final String GENERATE_IN_DDL = "generateInDDL"; //$NON-NLS-1$

	private final String property;

	public TableLevelConstraintEvent(String property) {
		this.property = property;
	}

	public String getProperty() {
		return property;
	}
}
