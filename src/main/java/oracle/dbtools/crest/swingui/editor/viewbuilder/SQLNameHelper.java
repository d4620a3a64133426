/*
 * Holds the parts of a SQL name (an optional schema, a table and a column) plus flags, and joins
 * them into a dotted name in getFullName. A container helper names the table or view alone, and a
 * non-container helper names a column inside it. clone copies every field into a new instance.
 */
package oracle.dbtools.crest.swingui.editor.viewbuilder;

public class SQLNameHelper 
{
    private String  id ;
    private String  tbName ;
    /**
     * When null or empty, the schema is left out of the full name.
     */
    private String  schema = null;
    private String  colName ;
    private boolean isContainer = false ;
    private boolean isView = false ;
    private boolean deprecated = false;
    
  public SQLNameHelper()
  {
	  
  }

  public SQLNameHelper(boolean isContainer, boolean isView)
  {
    this.isContainer = isContainer ;
    this.isView = isView ;
  }
    
    public String getFullName()
    {
        // Example: schema "HR", table "EMP" and column "ID" give "HR.EMP.ID" when isContainer is
        // false and "HR.EMP" when it is true. With no schema they give "EMP.ID" and "EMP".
        String fullName = tbName ;

        if ( (null != schema) && (0 < schema.length()) )
        {
            fullName = (schema) + "." + fullName ;
        }
        if (!isContainer)
        {
            fullName = fullName + "." + colName ;
        }
        return fullName ;
    }
    
    
    public String getID()
    {
        return id ;
    }
    
    public void setID(String id)
    {
        this.id = id ;
    }

    public String getTableName()
    {
        return tbName ;
    }

    public void setTableName(String tbName)
    {
        this.tbName = tbName ;
    }
    
    public String getSchema()
    {
        return schema ;
    }

    public void setSchema(String schema)
    {
        this.schema = schema ;
    }
    
    
    
    public String getColumnName()
    {
        return colName ;
    }

    public void setColumnName(String colName)
    {
        this.colName = colName ;
    }
    
    public boolean isContainer()
    {
        return isContainer ;
    }

    public void setContainer(boolean isContainer)
    {
        this.isContainer = isContainer ;
    }
    
    public boolean isView()
    {
        return isView ;
    }

    public void setView(boolean isView)
    {
        this.isView = isView ;
    }
    
    
    /**
     * Builds the copy with the no-argument constructor and the setters, so later setter calls on
     * the copy leave this instance unchanged.
     */
    public SQLNameHelper clone()
    {
      SQLNameHelper helper = new SQLNameHelper() ;
      helper.setID(this.getID()) ;
      helper.setContainer(this.isContainer) ;
      helper.setView(this.isView) ;
      helper.setSchema(this.getSchema()) ;
      helper.setTableName(this.getTableName()) ;
      helper.setColumnName(this.getColumnName()) ;
      helper.setDeprecated(this.isDeprecated());
      return helper ;

    }

    public boolean isDeprecated() {
        return deprecated;
    }

    public void setDeprecated(boolean deprecated) {
        this.deprecated = deprecated;
    }

}
