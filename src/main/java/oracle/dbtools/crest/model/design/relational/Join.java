/*
 * Pairs the local column inherited from ColumnUsage with a referred column, given by schema, table
 * and column name plus an optional ID and live Column. It also records the discovery sources
 * behind the pairing as a semicolon-separated string. The long-name helpers and getID turn the
 * pairing into dotted text, and normalizeColumns swaps the sides so the given owner table ends up
 * local.
 */
package oracle.dbtools.crest.model.design.relational;

public class Join extends ColumnUsage {

  private Column refColumn;
  private String refColumnName = EMPTY;
  private String refColumnID = EMPTY;
  private String refTable = EMPTY;
  private String refSchema = EMPTY;
  
  public String discoverySource = EMPTY;
  
  public Join() {}
  
  /**
   * Only the referred names are filled here; refColumnID and refColumn stay empty or null until
   * set separately.
   */
  public Join(String schema, String tableName, String columnName, String refSchema, String refTable, String refColumnName) {
    super(schema, tableName, columnName);
 
    this.refSchema = refSchema;
    this.refTable = refTable;
    this.refColumnName = refColumnName;
  }
  
  public static void main(String[] args) {

  }

  public Column getRefColumn() {
    return refColumn;
  }

  public void setRefColumn(Column refColumn) {
    this.refColumn = refColumn;
  }

  public String getRefColumnName() {
    return refColumnName;
  }

  public void setRefColumnName(String refColumnName) {
    this.refColumnName = refColumnName;
  }

  public String getRefColumnID() {
    return refColumnID;
  }

  public void setRefColumnID(String refColumnID) {
    this.refColumnID = refColumnID;
  }

  public String getRefTable() {
    return refTable;
  }

  public void setRefTable(String refTable) {
    this.refTable = refTable;
  }

  public String getRefSchema() {
    return refSchema;
  }

  public void setRefSchema(String refSchema) {
    this.refSchema = refSchema;
  }
  
  
  /**
   * Skips empty parts and their dots. For schema "HR", table "EMP" and column "ID" the result is
   * "HR.EMP.ID", and with an empty schema it is "EMP.ID".
   */
  public String getRefColumnLongName() {
    String ln ="";
    if (refSchema != null && !refSchema.isEmpty()) {
        ln = refSchema + ".";
    } 
    if (refTable != null && !refTable.isEmpty()) {
        ln += refTable + ".";
    }
    if (refColumnName != null && !refColumnName.isEmpty()) {
        ln += refColumnName;
    }
    return ln;
  }

  public String getRefTableLongName() {
      String ln ="";
      if (refSchema != null && !refSchema.isEmpty()) {
          ln = refSchema + ".";
      } 
      if (refTable != null && !refTable.isEmpty()) {
          ln += refTable;
      }
    return ln;
  }
  
  /**
   * Identifies the join by both ends, for example the inherited local ID followed by " -
   * HR.EMP.ID". toString reuses it.
   */
  @Override
  public String getID() {
    return super.getID() + " - " + getRefColumnLongName();
  }

    @Override
    public String toString() {
        return getID();
    }
    
    public String getDiscoverySource() {
        return discoverySource;
    }

    /**
     * Splits on semicolons and joins the entries with line breaks, so "A;B" becomes "A" and "B" on
     * two lines. A single entry, an empty string or null is returned as is.
     */
    public String getFormattedDiscoverySource() {
        if (discoverySource != null && !discoverySource.isEmpty()) {
            String[] parts = discoverySource.split(";");
            if (parts.length > 1) {
                String res = null;
                for (String p : parts) {
                    if (res == null) {
                        res = p;
                    } else {
                        res += "\n" + p;
                    }
                }
                return res;
            }
        }
        return discoverySource;
    }

    public void setDiscoverySource(String discoverySource) {
        this.discoverySource = discoverySource;
    }
    
    /**
     * An empty list simply becomes the source, and containsSource then prevents a second copy. A
     * non-empty list gets ";source" appended only if that exact entry is absent.
     */
    public void addDiscoverySource(String source) {
        if (discoverySource == null || discoverySource.isEmpty()) {
            discoverySource = source;
        }

        if (!containsSource(source)) {
            discoverySource += ";" + source;
        }
    }
  
    public boolean containsSource(String source) {
        if (discoverySource != null && !discoverySource.isEmpty()) {
            String[] parts = discoverySource.split(";");
            for (String s: parts) {
                if (s.equals(source)) return true;
            }
            return false;
        }
        return false;
    }        

    /**
     * Swaps the local and referred columns unless the local side already belongs
     * to the given owner schema and table.
     * @param ownerSchema
     * @param ownerTable
     */
    public void normalizeColumns(String ownerSchema, String ownerTable) {
        // Only the schema, table and column name strings are exchanged. refColumnID and refColumn
        // keep their values, so after a swap they still describe whatever they were set to before.
        if (ownerSchema.equals(schema) && ownerTable.equals(tableName)) return;
        
        String sch = schema;
        String tname = tableName;
        String cname = columnName;
        schema = refSchema;
        tableName = refTable;
        columnName = refColumnName;
        refSchema = sch;
        refTable = tname;
        refColumnName = cname;
    }
}
