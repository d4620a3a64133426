/*
 * Presents a relational column within a storage design and ties it to the proxy of its owning
 * table. The column-backed constructor finds that table proxy by the object id of the column's
 * container and registers itself with it; remove undoes the registration. The table proxy then
 * shapes the column's long name and what getPAC_Element returns. When no table proxy is known,
 * both fall back to the wrapped column.
 */
package oracle.dbtools.crest.jsmodel.design.storage;

import oracle.dbtools.crest.jsmodel.NameValidator;
import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.datatypes.Datatype;
import oracle.dbtools.crest.jsmodel.design.relational.Column;
import oracle.dbtools.crest.jsmodel.design.relational.Table;
import oracle.dbtools.crest.jsmodel.persistence.db.RepositoryObject;

public class ColumnProxy extends RelationalObjectProxy {
  
  /**
   * Transient, so it is not serialized. The id-based constructor leaves it null until
   * setTableProxyW is called.
   */
  protected transient TableProxy tableProxy;
  /**
   * Each of these flags has a plain getter and setter; no logic in this class depends on them.
   */
  private boolean generateAlwaysChanged;
  private boolean startWithChanged;
  private boolean incrementByChanged;
  private boolean minValueChanged;
  private boolean maxValueChanged;
  private boolean cycleChanged;
  private boolean cacheChanged;

  public static final String TYPE_NAME = "Column";
  
  /** Creates a new instance of ColumnProxy */
  public ColumnProxy(Column column, StorageDesign storage) {
    super(column, storage);
    // Throws NullPointerException if the column has no container with key object.
    // ColumnProxySet.add skips such columns before it creates a proxy.
    tableProxy = (TableProxy)storage.getTableProxySet().getProxy(column.getContainerWithKeyObject().getObjectID());
    if (tableProxy != null)
      tableProxy.addObject(this);
  }
 
  public ColumnProxy(Design design, String id, String longName, StorageDesign storageDesign) {
    super(design, id, longName, storageDesign);
  }
  
   public String getObjectTypeName(){
    return TYPE_NAME;
  }
  
  public Column getColumn() {
    return (Column)getObject();
  }
  
  public Datatype getDataType() {
    return getColumn().getDataType(getRDBMSType().toString());
  }
  
  public String getDatatypeString(){
    Datatype type = getColumn().getDataType(getRDBMSType().toString());
    StringBuffer buff =new StringBuffer();
    if (getColumn().isReference())
      buff.append("REF ");
    // Reference columns get a "REF " prefix: a type printing as X becomes "REF X".
    buff.append(type.toString());
    return buff.toString();
  }
  
  public String toString(){
      return getName();
  }
  
  public void remove(){
    if (tableProxy != null)
      tableProxy.removeObject(this);
    super.remove();
  }
  
  public TableProxy getTableProxyR() {
    return tableProxy;
  }
  
  public void setTableProxyW(TableProxy tableProxy) {
    this.tableProxy = tableProxy;
  }
  
   /**
    * With a table proxy, the table proxy is stored on the first call and returned directly.
    * Without one, and while nothing is stored yet, the container table is looked up first as a
    * storage object by its id, then as the table proxy generated from it. Only a TableProxy result
    * is stored, and whatever the superclass reports is returned.
    */
   public RepositoryObject getPAC_Element() {
       if (tableProxy != null)
       {
           if(pac_Element == null)
               setPAC_Element(tableProxy);
           return tableProxy;
           }
       else {
           if(pac_Element==null){
               Table table = null;
               // The cast throws ClassCastException if the column's container is not a Table.
               table = (Table) getColumn().getContainer( );
               if (table != null) {
                   StorageObject obj = getStorageDesign().getStorageObject(table.getObjectID());
                   if (obj == null) obj = (StorageObject) getStorageDesign().getTableProxySet().getObjectGeneratedBy(table);
                   if (obj != null && obj instanceof TableProxy)    setPAC_Element(obj);
                   
               }
           }
           return super.getPAC_Element();
       }
   }
  
  public boolean isGenerateAlwaysChanged() {
    return generateAlwaysChanged;
  }
  
  public void setGenerateAlwaysChanged(boolean generateAlwaysChanged) {
    this.generateAlwaysChanged = generateAlwaysChanged;
  }
  
  public boolean isStartWithChanged() {
    return startWithChanged;
  }
  
  public void setStartWithChanged(boolean startWithChanged) {
    this.startWithChanged = startWithChanged;
  }
  
  public boolean isIncrementByChanged() {
    return incrementByChanged;
  }
    
  public void setIncrementByChanged(boolean incrementByChanged) {
    this.incrementByChanged = incrementByChanged;
  }
  
  public boolean isMinValueChanged() {
    return minValueChanged;
  }
  
  public void setMinValueChanged(boolean minValueChanged) {
    this.minValueChanged = minValueChanged;
  }
  
  public boolean isMaxValueChanged() {
    return maxValueChanged;
  }
  
  public void setMaxValueChanged(boolean maxValueChanged) {
    this.maxValueChanged = maxValueChanged;
  }
  
  public boolean isCycleChanged() {
    return cycleChanged;
  }
  
  public void setCycleChanged(boolean cycleChanged) {
    this.cycleChanged = cycleChanged;
  }
  
  public boolean isCacheChanged() {
    return cacheChanged;
  }
    
  public void setCacheChanged(boolean cacheChanged) {
    this.cacheChanged = cacheChanged;
  }

  /**
   * When the table proxy is known, the column name is appended to the table's long or short name.
   * For example, table long name "S.T", short name "T" and column "C" give "S.T.C" or "T.C".
   * Otherwise the wrapped column builds the name.
   */
  public String getLongName(boolean includeContainerSchema){
    if (includeContainerSchema) {
      if (tableProxy != null) {
        return tableProxy.getLongName() + "." + getName();
      }
      return getObject().getLongName(includeContainerSchema);
    } else {
      if (tableProxy != null) {
        return tableProxy.getName() + "." + getName();
      }
      return getObject().getLongName(includeContainerSchema);
    }
  }
  
  /**
   * Nested columns are formatted by the column itself; all other columns use the inherited proxy
   * formatting.
   */
  public String getFormatedName(NameValidator sd , boolean quoted ) {
      Column col = (Column)getObject();
      if (col.isNested())
          return col.getFormatedName(sd , quoted );
      return super.getFormatedName(sd,quoted);
  }
  
  public String getStorageName(){
    return "";
  }
}
