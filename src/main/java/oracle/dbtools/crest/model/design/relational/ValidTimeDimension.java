/*
 * Models a table's valid-time period by naming the columns that hold its start and end. It
 * registers itself with the design and, through setTable, with its table, and it detaches from the
 * table on remove. Columns may be set directly or by name, and copying resolves the source columns
 * in the target's table.
 */
package oracle.dbtools.crest.model.design.relational;

import java.util.Map;

import oracle.dbtools.crest.model.design.DesignObject;

public class ValidTimeDimension extends DesignObject {
    private Table table;
	private Column startTimeColumn;
	private Column endTimeColumn;
	private String startTimeColumnName;
	private String endTimeColumnName;
	public final static String TYPE_NAME = "ValidTime";
	/**
	 * The table must not be null, because its design part and backup flag are read here.
	 */
	public ValidTimeDimension(Table table) {
		super(table.getDesignPart());
		getDesign().addDesignObject(this);
		setTable(table);
		this.setBackup(table.isBackup());
	}
	
	public String getObjectTypeName() {
		return TYPE_NAME;
	}

	public String getIDPrefix() {
		return "Time";
	}
	public boolean isDesignLevelAccessibleObject() {
		return true;
	}

    public Table getTable() {
        return table;
    }

    /**
     * Only a non-null table is told about this dimension; the previous table is not notified.
     */
    public void setTable(Table table) {
        this.table = table;
        if (table != null) {
            table.addValidTimeDimension(this);
        }
    }

    public Column getStartTimeColumn() {
        return startTimeColumn;
    }

    public void setStartTimeColumn(Column startTimeColumn) {
        this.startTimeColumn = startTimeColumn;
    }

    public Column getEndTimeColumn() {
        return endTimeColumn;
    }

    public void setEndTimeColumn(Column endTimeColumn) {
        this.endTimeColumn = endTimeColumn;
    }

    public String getStartTimeColumnName() {
        if (startTimeColumn != null) {
            return startTimeColumn.getName();
        }
        return startTimeColumnName;
    }

    /**
     * A non-empty name is kept even if the table has no such column, so the getter still returns
     * it. A null or empty name clears both the name and the column.
     */
    public void setStartTimeColumnName(String name) {
        Column column = null;
        if (name != null && !name.isEmpty()) {
            startTimeColumnName = name;
			if (table != null) {
	            column = (Column) table.getElementByName(name);
			}
        } else {
            startTimeColumnName = null;
        }
        setStartTimeColumn(column);
    }

    public String getEndTimeColumnName() {
        if (endTimeColumn != null) {
            return endTimeColumn.getName();
        }
        return endTimeColumnName;
    }

    public void setEndTimeColumnName(String name) {
        Column column = null;
        if (name != null && !name.isEmpty()) {
            endTimeColumnName = name;
			if (table != null) {
	            column = (Column) table.getElementByName(name);
			}
        } else {
            endTimeColumnName = null;
        }
        setEndTimeColumn(column);
    }

    /**
     * Detaches from the table before the base removal.
     */
    public void remove() {
        if (table != null) {
            table.removeValidTimeDimension(this);
        }
        super.remove();
    }

	public void copy(DesignObject desObject) {
		copy(desObject, null);
	}
	
    /**
     * Columns are copied only when the target is a ValidTimeDimension, and they are resolved
     * against the target's table.
     */
    public void copy(DesignObject targetObject, Map copyMap) {
    	super.copy(targetObject);
		if (targetObject instanceof ValidTimeDimension) {
			ValidTimeDimension target = (ValidTimeDimension)targetObject;
			copyStartTimeColumn(target, copyMap);
			copyEndTimeColumn(target, copyMap);
		}
	}
	
	public void copyStartTimeColumn(ValidTimeDimension target, Map copyMap) {
		target.setStartTimeColumn(getTargetColumn(getStartTimeColumn(), target, copyMap));
	}

	public void copyEndTimeColumn(ValidTimeDimension target, Map copyMap) {
		target.setEndTimeColumn(getTargetColumn(getEndTimeColumn(), target, copyMap));
	}
	
	/**
	 * Tries the copy map by source ID first, then the target table by ID, then by name. Returns
	 * null if the source column is null or the target has no table, so the target's column is
	 * cleared.
	 */
	private Column getTargetColumn(Column sourceCol, ValidTimeDimension target, Map copyMap) {
		Column targetCol = null;
		if (sourceCol != null) {
			Table targetTable = target.getTable();
			if (targetTable != null) {
				if (copyMap != null) {
					targetCol = (Column) copyMap.get(sourceCol.getObjectID());
				}
				if (targetCol == null) {
					targetCol = (Column)targetTable.getElementByID(sourceCol.getObjectID());
					if (targetCol == null) {
						targetCol = (Column)targetTable.getElementByName(sourceCol.getName());
					}
				}
			}
		}
		return targetCol;
	}
}
