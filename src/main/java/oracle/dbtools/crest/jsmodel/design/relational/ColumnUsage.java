package oracle.dbtools.crest.jsmodel.design.relational;

/**
 * Refers to a column by schema, table and column name, and can be linked to a Column object.
 * Ordering compares table long names only, so usages of different columns in one table compare
 * equal.
 */
public class ColumnUsage implements Comparable<ColumnUsage>{
	
	String EMPTY = "";
	
	public String schema = EMPTY;
	public String tableName = EMPTY;
	public String columnName = EMPTY;
	public String ownerTableID = EMPTY;
	public String columnID = EMPTY;
	
	int position;
	/**
	 * Position defaults to 0 and the group to 1.
	 */
	int groupID = 1;

	protected Table ownerTable;
	private Column column;

	
	public ColumnUsage(){
		
	}
	
	public ColumnUsage(String schema, String tableName, String columnName) {
		this.schema = schema;
		this.tableName = tableName;
		this.columnName = columnName;
	}

	/**
	 * @return Returns the schema.
	 */
	public String getSchema() {
		// A linked column overrides the stored schema and table name, but getColumnName still
		// returns the stored column name when linked.
		if(column != null){
			return column.getTable().getSchema();
		}
		return this.schema;
	}

	/**
	 * @param schema The schema to set.
	 */
	public void setSchema(String schema) {
		this.schema = schema;
	}

	/**
	 * @return Returns the tableName.
	 */
	public String getTableName() {
		if(column != null){
			return column.getTable().getName();
		}
		return this.tableName;
	}

	/**
	 * @param tableName The tableName to set.
	 */
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	/**
	 * @return Returns the columnName.
	 */
	public String getColumnName() {
		return this.columnName;
	}

	/**
	 * @param columnName The columnName to set.
	 */
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	/**
	 * @return Returns the ownerTableID.
	 */
	public String getOwnerTableID() {
		return this.ownerTableID;
	}

	/**
	 * @param ownerTableID The ownerTableID to set.
	 */
	public void setOwnerTableID(String ownerTableID) {
		this.ownerTableID = ownerTableID;
	}

	/**
	 * @return Returns the columnID.
	 */
	public String getColumnID() {
		return columnID;
	}

	/**
	 * @param columnID The columnID to set.
	 */
	public void setColumnID(String columnID) {
		this.columnID = columnID;
	}

	/**
	 * @return Returns the position.
	 */
	public int getPosition() {
		return position;
	}

	/**
	 * @param position The position to set.
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * @return Returns the groupID.
	 */
	public int getGroupID() {
		return groupID;
	}

	/**
	 * @param groupID The groupID to set.
	 */
	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}
	
	/**
	 * @return Returns the ownerTable.
	 */
	public Table getOwnerTable() {
		return ownerTable;
	}
	
	public SchemaObject getOwnerTableSchema() {
		if(getOwnerTable() == null){
			return null;
		}
		return getOwnerTable().getSchemaObject();
	}

	public Column getColumn() {
		return column;
	}

	public void setColumn(Column column) {
		this.column = column;
	}

	@Override
	public int compareTo(ColumnUsage ac) {
		return getTableLongName().compareTo(ac.getTableLongName());
	}
	
	/**
	 * If referencing a column then return its very long name
	 */
	public String getLongName(){
		if(column != null ){
			return column.getVeryLongName();
		}
		// Unlinked names join the non-empty parts: HR, EMP, ID gives "HR.EMP.ID"; an empty schema
		// gives "EMP.ID"; an empty column name leaves "HR.EMP." with its trailing dot.
		String ln = "";
		if(schema != null && !schema.isEmpty()){
			ln = schema + ".";
		}
		if( tableName != null && !tableName.isEmpty()){
			ln = ln + tableName + ".";
		}
		if( columnName != null && !columnName.isEmpty()){
			ln = ln + columnName;
		}
		return ln;
	}
	
	/**
	 * If referencing a column then return the long name of its table
	 */
	public String getTableLongName(){
		if(column != null ){
			return column.getTable().getLongName();
		}
		String ln = "";
		if(schema != null && !schema.isEmpty()){
			ln = schema + ".";
		}
		if( tableName != null && !tableName.isEmpty()){
			ln = ln + tableName;
		}
		return ln;
	}
	
	/**
	 * The ID is the long name, so usages naming the same column share an ID.
	 */
	public String getID() {
		return getLongName();
	}
	
	@Override
	public String toString() {
		return getID();
	}

}
