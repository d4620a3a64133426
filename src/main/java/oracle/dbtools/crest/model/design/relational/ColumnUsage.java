/*
 * A reference to a column by schema, table and column name, plus IDs, ordinal position and group
 * number, optionally bound to a Column object. When a Column is bound, the schema, table name and
 * long names come from that column and its table instead of the stored strings. Otherwise the long
 * names are built from whichever stored strings are non-empty. Instances sort by table long name,
 * and the column long name serves as both ID and string form.
 */
package oracle.dbtools.crest.model.design.relational;

public class ColumnUsage implements Comparable<ColumnUsage>{

    String EMPTY = "";
    public String schema = EMPTY;
    public String tableName = EMPTY;
    public String columnName = EMPTY;
    public String ownerTableID = EMPTY;
    public String columnID = EMPTY;
    int position; // the ordinal position of a column 
    /**
     * The group starts at 1, while position has no initializer and starts at 0.
     */
    int groupID = 1;
    protected Table ownerTable;
    private Column column;

    public ColumnUsage() {
        //empty public constructor
    }

    /**
     * creates a new ColumnUsage object
     */
    public ColumnUsage(String schema, String tableName, String columnName) {
        this.schema = schema;
        this.tableName = tableName;
        this.columnName = columnName;
    }

    public String getSchema() 
    {
        if(column != null)
        {
            return column.getTable().getSchema();
        }
        return schema; 
    }

    public void setSchema(String schema) 
    {
        this.schema = schema; 
    }

    public String getTableName() 
    {
        if (column != null) 
        {
            return column.getTable().getName(); 
        }
        return tableName; 
    }

    public void setTableName(String tableName) 
    {
        this.tableName = tableName; 
    }
    
    /**
     * Unlike the schema and table getters, this returns the stored string even when a Column is
     * bound.
     */
    public String getColumnName()
    {
        return columnName; 
    }

    public void setColumnName(String columnName)
    {
        this.columnName = columnName; 
    }
    
    public String getOwnerTableID() 
    {
        return this.ownerTableID; 
    }
    
    public void setOwnerTableID(String id) 
    {
        this.ownerTableID = id; 
    }

    public String getColumnID() 
    {
        return this.columnID; 
    }

    public void setColumnID(String id) 
    {
        this.columnID = id; 
    }

    public int getPosition() 
    {
        return position; 
    }

    public void setPosition(int position) 
    {
        this.position = position; 
    }

    public int getGroupID() 
    {
        return groupID; 
    }

    public void setGroupID(int groupID) 
    {
        this.groupID = groupID; 
    }

    public Table getOwnerTable() 
    {
        return ownerTable; 
    }

    public SchemaObject getOwnerTableSchema() 
    {
        // Returns null when no owner table is set, instead of failing on the null table.
        if (getOwnerTable() == null)
        {
            return null; 
        }
        return getOwnerTable().getSchemaObject(); 
    }

    public Column getColumn()
    {
        return column;
    }

    public void setColumn(Column column)
    {
        this.column = column;
    }

    public int compareTo(ColumnUsage ac)
    {
        // Orders by table long name only, so usages of different columns in the same table compare
        // as 0.
        return getTableLongName().compareTo(ac.getTableLongName());
    }
    
    public String getLongName()
    {
        if (column != null) 
        {
            return column.getVeryLongName(); 
        }
        // Only non-empty parts are joined: schema "HR", table "EMP", column "ID" gives
        // "HR.EMP.ID"; an empty schema gives "EMP.ID"; an empty column name gives "HR.EMP." with a
        // trailing dot.
        String ln = ""; 
        if (schema != null && !schema.isEmpty()) {ln = schema + ".";}
        if (tableName != null && !tableName.isEmpty()) {ln = ln + tableName + ".";}
        if (columnName != null && !columnName.isEmpty()){ln = ln + columnName;}
        return ln; 
    }

    public String getTableLongName()
    {
        if (column != null) 
        {
            return column.getTable().getLongName(); 
        }
        // Schema "HR" and table "EMP" give "HR.EMP"; an empty table gives "HR." with a trailing
        // dot.
        String ln = ""; 
        if (schema != null && !schema.isEmpty()) {ln = schema + ".";}
        if (tableName != null && !tableName.isEmpty()) {ln = ln + tableName;}
        return ln; 
    }
        
    /**
     * The ID is the long name, so the ID and toString change whenever the names or the bound
     * column change.
     */
    public String getID(){return getLongName();}

    @Override
    public String toString() 
    {
        return getID(); 
    }
    
}
