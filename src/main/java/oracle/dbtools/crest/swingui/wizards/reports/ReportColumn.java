/*
 * Holds the settings of one report column: the property it reads, its displayed name, a width with
 * its units, an ordering value, and flags for mass update, dynamic properties and user-defined
 * properties. Instances are built only inside this package, because the constructor is
 * package-private. copy makes an independent instance with the same settings, so edits to a copy
 * leave the source unchanged.
 */
package oracle.dbtools.crest.swingui.wizards.reports;

public class ReportColumn {
	
	private String propertyName;
	private String columnName;
	private double columnSize;
	private String columnSizeUnits;
	
	private String columnOrder;
	private boolean massUpdatable;
	private boolean dynamicProperty;
	private boolean userDefinedProperty;
	
	/**
	 * Neither the constructor nor copy sets this field, so it starts at 0 and a copy's row number
	 * is 0 until setRowNumber is called.
	 */
	private int rowNumber;


	/**
	 * Order and size go through their setters, while the other values are assigned directly. No
	 * argument is checked, so nulls are stored as given.
	 */
	ReportColumn (String propertyName, String columnName, double columnSize, String columnSizeUnits, String columnOrder, boolean isMassUpdatable, boolean dynamicProperty, boolean userDefinedProperty)  {
		this.propertyName = propertyName;
		this.columnName = columnName;
		this.columnSizeUnits = columnSizeUnits;
		this.massUpdatable = isMassUpdatable;
		this.dynamicProperty = dynamicProperty;
		this.userDefinedProperty = userDefinedProperty;
		setColumnOrder(columnOrder);
		setColumnSize(columnSize);
	}
	
	public String getPropertyName() {
		return propertyName;
	}
	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}
	public String getColumnName() {
		return columnName;
	}
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
	public double getColumnSize() {
		return columnSize;
	}
	public void setColumnSize(double columnSize) {
		this.columnSize = columnSize;
	}
	public String getColumnSizeUnits() {
		return columnSizeUnits;
	}
	public void setColumnSizeUnits(String columnSizeUnits) {
		this.columnSizeUnits = columnSizeUnits;
	}
	public String getColumnOrder() {
		return columnOrder;
	}
	public void setColumnOrder(String columnOrder) {
		this.columnOrder = columnOrder;
	}
	public boolean isMassUpdatable() {
		return massUpdatable;
	}
	
	/**
	 * Passes every constructor argument through its getter. The copy therefore matches on all
	 * settings except rowNumber.
	 */
	public ReportColumn copy(){
		return new ReportColumn(getPropertyName(), getColumnName(), getColumnSize(), getColumnSizeUnits(), getColumnOrder(), isMassUpdatable() , isDynamicProperty(), isUserDefinedProperty());
	}
	public int getRowNumber() {
		return rowNumber;
	}

	public void setRowNumber(int rowNumber) {
		this.rowNumber = rowNumber;
	}
	
	public boolean isDynamicProperty() {
		return dynamicProperty;
	}
	
	public boolean isUserDefinedProperty() {
		return userDefinedProperty;
	}
}
