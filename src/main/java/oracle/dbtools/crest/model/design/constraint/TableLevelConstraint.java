package oracle.dbtools.crest.model.design.constraint;

import java.util.ArrayList;
import java.util.List;

import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.relational.Table;

/**
 * A check constraint of a table as a whole: a rule (the condition text) and whether DDL writes
 * it. Listeners are told when the rule or the DDL flag changes.
 */
public class TableLevelConstraint extends DesignObject {

	public static final String TYPE_NAME = "TableLevelConstraint"; //$NON-NLS-1$

	private Table table;
	private String rule = ""; //$NON-NLS-1$
	private boolean generateInDDL = true;
	private Object physicalProperties;
	private List<TableCheckConstraintListener> listeners = new ArrayList<TableCheckConstraintListener>();

	public TableLevelConstraint(Table table) {
		super(table.getDesignPart());
		this.table = table;
		setDesign(table.getDesign());
		setBackup(table.isBackup());
	}

	public String getObjectTypeName() {
		return TYPE_NAME;
	}

	public String getIDPrefix() {
		return "TableCheckConstraint"; //$NON-NLS-1$
	}

	public boolean isDesignLevelAccessibleObject() {
		return true;
	}

	public Table getTable() {
		return table;
	}

	public String getID() {
		return getObjectID();
	}

	public String getSchema() {
		return table.getSchema();
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		String value = rule == null ? "" : rule; //$NON-NLS-1$
		if (!value.equals(this.rule)) {
			this.rule = value;
			fireConstraintChange(TableLevelConstraintEvent.RULE);
		}
	}

	public boolean isGenerateInDDL() {
		return generateInDDL;
	}

	/**
	 * The DDL flag as text, "true" or "false".
	 */
	public String getGenerateInDDL() {
		return String.valueOf(generateInDDL);
	}

	/**
	 * Takes a Boolean or its text ("true" in any case, "Y" and "YES" count as true).
	 */
	public void setGenerateInDDL(Object value) {
		boolean generate = value instanceof Boolean ? ((Boolean) value).booleanValue()
				: value != null && ("true".equalsIgnoreCase(value.toString()) || "Y".equalsIgnoreCase(value.toString()) //$NON-NLS-1$ //$NON-NLS-2$
						|| "YES".equalsIgnoreCase(value.toString())); //$NON-NLS-1$
		if (generate != generateInDDL) {
			generateInDDL = generate;
			fireConstraintChange(TableLevelConstraintEvent.GENERATE_IN_DDL);
		}
	}

	/**
	 * The constraint's properties in the physical model.
	 */
	public Object getPhysicalProperties() {
		return physicalProperties;
	}

	public void setPhysicalProperties(Object properties) {
		physicalProperties = properties;
	}



	private void fireConstraintChange(String property) {
		TableLevelConstraintEvent event = new TableLevelConstraintEvent(property);
		for (TableCheckConstraintListener l : new ArrayList<TableCheckConstraintListener>(listeners)) {
			l.changed(this, event);
		}
	}

	/**
	 * Leaves the table.
	 */
	public void remove() {
		if (getIsBeingRemoved()) {
			return;
		}
		table.removeCheckConstraint(this);
		super.remove();
	}
}
