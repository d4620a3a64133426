package oracle.dbtools.crest.jsmodel.design.storage.oracle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

import oracle.dbtools.crest.jsmodel.ObjectChangeEvent;
import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.DesignObject;
import oracle.dbtools.crest.jsmodel.design.datatypes.CollectionType;
import oracle.dbtools.crest.jsmodel.design.datatypes.StructuredType;
import oracle.dbtools.crest.jsmodel.design.relational.Column;
import oracle.dbtools.crest.jsmodel.design.relational.Table;
import oracle.dbtools.crest.jsmodel.design.storage.ColumnProxy;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.util.options.Settings;

/**
 * Oracle storage information for a column.
 */
public class ColumnProxyOracle extends ColumnProxy
{
  /**
   * Written as a side effect of getCluster. It holds the column's 1-based place in the table's
   * cluster column list, or 0 when the column is not listed.
   */
  private int position = 0;
  private String defaultValue = "";
  // constraints
  private String deferrable = ConstantsOracle.NO;
  public static final String IMMEDIATE = "IMMEDIATE";
  public static final String DEFERRED = "DEFERRED";
  private static final String[] INITIALLY = {IMMEDIATE,DEFERRED};
  /**
   * Built on the first checkInitially call and shared by all instances.
   */
  private static Set initiallySet = null;
  private String initially = INITIALLY[0];
  private String enable = ConstantsOracle.YES;
  private String validate = ConstantsOracle.YES;
  private TableProxyOracle exceptionsTable = null;
  // ** WITH ROWID clause
  protected String withRowId = ConstantsOracle.NO;

  // not null constraint
  private NotNullConstraintOracle notNullConstraintOracle = null;
  private String nncInitially = INITIALLY[0];
  private String nncDeferrable = ConstantsOracle.NO;
  private String nncEnable = ConstantsOracle.YES;  
  private String nncValidate = ConstantsOracle.YES;
  private String nncRely = ConstantsOracle.NO;
  private TableProxyOracle nncExceptionsTable = null;

  private String nncName = "";
  
  // ** Autoincrement
  public static final String TRIGGER = "TRIGGER";
  /**
   * An empty autoIncrementDDL means no explicit choice, and getDDLTypeForAutoIncCol then falls
   * back to the design settings.
   */
  private static final String[] AUTOINCREMENTDDL = {"",ConstantsOracle.NONE,TRIGGER};
  private String autoIncrementDDL = "";
  protected UserOracle autoIncrementUser;
  
  // A flag is used to identify if the name of NotNull constraint is changed.
  private boolean notNullConstraintNameChanged = false;
  
  /**
   * 0 means no override, so the getter follows the structured or collection type's length.
   */
  private int maxLengthAsString = 0;
  
  public ColumnProxyOracle(Column column, StorageDesign storage)
  {
    super(column,storage);
  }

  public ColumnProxyOracle(Design design, String id, String longName, StorageDesign storageDesign)
  {
    super(design,id,longName, storageDesign);
  }

  public String getComments() {
    Column column = getColumn();
    return column.getComment();
  }

  public boolean getNullsAllowed() {
    Column column = getColumn();
    return column.getNullsAllowed();
  }

  /**
   * 1-based position of the column in its table, so the first column gives 1. The column's
   * container must be a Table.
   */
  public int getColno()
  {
    Column column = getColumn();
    Table table = (Table) column.getContainer();    
    return table.getIndexOf(column) + 1;
  }
  
  /**
   * Splits the table proxy's comma-separated cluster column IDs and compares trimmed entries
   * ignoring case. For example, list "C1, C7" with this column's ID "C7" stores position 2 and
   * returns the cluster name. getPositionInCluster only reads the stored position, so call this
   * first.
   */
  public String getCluster() 
  {
    Column column = getColumn();
    Table table = (Table) column.getContainer();
    TableProxyOracle tableProxy = (TableProxyOracle)this.getStorageDesign().getTableProxySet().getProxy(table.getObjectID());
    StringTokenizer st = new StringTokenizer(tableProxy.getClusterColumns(),",");
    int count = 0;
    while(st.hasMoreTokens())
    {
      count++;
      if(st.nextToken().trim().equalsIgnoreCase(column.getObjectID()))
      {
        position = count;
        return tableProxy.getCluster().getName();
      }
    }
    position = 0;
    return "";

  }
  

  
  public TableProxyOracle getTableProxy()
  {
    Column column = getColumn();
    Table table = (Table) column.getContainer();
    return (TableProxyOracle)this.getStorageDesign().getTableProxySet().getProxy(table.getObjectID());
  }
  
  public int getPositionInCluster()
  {
    return position;
  } 

  @Override
  public void changed(DesignObject object, ObjectChangeEvent event)
  {
    // Passes the event on to this proxy's listeners without marking the proxy dirty.
    super.changed(object,event);
    fireChangeNoDirty(event);
  }

  /**
   * @param defaultValue The defaultValue to set.
   */
  public void setDefaultValue(String defaultValue)
  {
    // Compares against the effective value, which falls back to the column's default when no local
    // value is set. Setting the column's own default therefore stores nothing. A null effective
    // value blocks every update.
    String dval = getDefaultValue();
    if (dval != null && !dval.equals(defaultValue))
    {
      this.defaultValue = defaultValue;
      fireDataFieldChange();
    }
  }

  /**
   * @return Returns the defaultValue, or the column's default value when none is set.
   */
  public String getDefaultValue()
  {
    // A null or empty local value counts as unset, so the column's default is returned.
    if (defaultValue == null || ConstantsOracle.EMPTY_STRING.equalsIgnoreCase(defaultValue))
    {
      return getColumn().getDefaultValue();
    }
    else
    {
      return defaultValue;
    }
  }

  public static String[] getInitiallyChoices()
  {
    return INITIALLY;
  }

  /**
   * Accepts only the exact strings IMMEDIATE or DEFERRED. Other case and null are rejected.
   */
  protected boolean checkInitially(String value)
  {
    if (initiallySet == null)
    {
      initiallySet = new HashSet();
      initiallySet.addAll(Arrays.asList(getInitiallyChoices()));
    }
    return initiallySet.contains(value);
  }

  /**
   * The setInitially sets the initially value to the value which is passed to
   * the method as a parameter if it is valid.
   * 
   * @param initially
   */
  public void setInitially(String initially)
  {
    // An invalid value is ignored, keeping the old value and firing no change.
    if (checkInitially(initially))
    {
      this.initially = initially;
      fireDataFieldChange();
    }
  }

  /**
   * The getInitially returns the initially value which is set.
   * 
   * @return
   */
  public String getInitially()
  {
    return initially;
  }
  /**
   * @param deferrable The deferrable to set.
   */
  public void setDeferrable(String deferrable)
  {
    //check for the valid value and if its valid set its value.
    if(ConstantsOracle.checkYesNo(deferrable))
    {
      this.deferrable = deferrable;
      fireDataFieldChange();
    }
  }

  /**
   * @return Returns the deferrable.
   */
  public String getDeferrable()
  {
    return deferrable;
  }
  /**
   * @param enable The enable to set.
   */
  public void setEnable(String enable)
  {
    //check for the valid value and if its valid set its value
    if(ConstantsOracle.checkYesNo(enable))
    {
    this.enable = enable;
    fireDataFieldChange();
    }
  }

  /**
   * @return Returns the enable.
   */
  public String getEnable()
  {
    return enable;
  }
  /**
   * @param validate The validate to set.
   */
  public void setValidate(String validate)
  {
    //check for the valid value
    if(ConstantsOracle.checkYesNo(validate))
    {
    this.validate = validate;
    fireDataFieldChange();
    }
  }

  /**
   * @return Returns the validate.
   */
  public String getValidate()
  {
    return validate;
  }

  /**
   * @return Returns the exceptionsTable.
   */
  public TableProxyOracle getExceptionsTable()
  {
    return exceptionsTable;
  }
  /**
   * @param exceptionsTable The exceptionsTable to set.
   */
  public void setExceptionsTable(TableProxyOracle exceptionsTable)
  {
    this.exceptionsTable = exceptionsTable;
    fireDataFieldChange();
  }
  /**
   * @return Returns the withRowId.
   */
  public String getWithRowId()
  {
    return withRowId;
  }
  /**
   * @param withRowId The withRowId to set.
   */
  public void setWithRowId(String withRowId)
  {
    //check for the valid value and if its valid set its value
    if(ConstantsOracle.checkYesNo(withRowId))
    {
      this.withRowId = withRowId;
      fireDataFieldChange();
    }
  }

  @Override
  public int getMaxNameLength() {
    return ((StorageDesignOracle)getStorageDesign()).getMaxNameLength(Column.class);
  }

  /**
   * @return Returns the notNullConstraintOracle.
   */
  public NotNullConstraintOracle getNotNullConstraintOracle()
  {
    return notNullConstraintOracle;
  }
  
  /**
   * @param notNullConstraintOracle The notNullConstraintOracle to set.
   */
  public void setNotNullConstraintOracle(
      NotNullConstraintOracle notNullConstraintOracle)
  {
    this.notNullConstraintOracle = notNullConstraintOracle;
    // The constraint is also added to the table proxy when both exist. A null constraint is stored
    // but not added.
    if (getTableProxyR() != null && notNullConstraintOracle != null)
      getTableProxyR().addObject(notNullConstraintOracle);
  }
  /**
   * @return Returns the nncDeferrable.
   */
  public String getNncDeferrable()
  {
    return nncDeferrable;
  }
  /**
   * @param nncDeferrable The nncDeferrable to set. 
   */
  public void setNncDeferrable(String nncDeferrable)
  {
    // The nnc setters validate like the constraint setters but fire no data field change.
    if(ConstantsOracle.checkYesNo(nncDeferrable))
    {
    this.nncDeferrable = nncDeferrable;
    }
  }
  /**
   * @return Returns the nncEnable.
   */
  public String getNncEnable()
  {
    return nncEnable;
  }
  /**
   * @param nncEnable The nncEnable to set.
   */
  public void setNncEnable(String nncEnable)
  {
    if(ConstantsOracle.checkYesNo(nncEnable)){
      this.nncEnable = nncEnable;
    }
  }
  /**
   * @return Returns the nncExceptionsTable.
   */
  public TableProxyOracle getNncExceptionsTable()
  {
    return nncExceptionsTable;
  }
  /**
   * @param nncExceptionsTable The nncExceptionsTable to set.
   */
  public void setNncExceptionsTable(TableProxyOracle nncExceptionsTable)
  {
    this.nncExceptionsTable = nncExceptionsTable;
  }
  /**
   * @return Returns the nncInitially.
   */
  public String getNncInitially()
  {
    return nncInitially;
  }
  /**
   * @param nncInitially The nncInitially to set.
   */
  public void setNncInitially(String nncInitially)
  {
    //Added to check for the valid value
    if(checkInitially(nncInitially))
    {
      this.nncInitially = nncInitially;
    }
  }
  
  /**
   * @return Returns the nncRely.
   */
  public String getNncRely()
  {
    return nncRely;
  }
  /**
   * @param rely The nncRely to set.
   */
  public void setNncRely(String rely)
  {
    //checking for the valid value addition
    if(ConstantsOracle.checkYesNo(rely))
    {
    nncRely = rely;
    }
  }
  /**
   * @return Returns the nncValidate.
   */
  public String getNncValidate()
  {
    return nncValidate;
  }
  /**
   * @param nncValidate The nncValidate to set.
   */
  public void setNncValidate(String nncValidate)
  {
    if(ConstantsOracle.checkYesNo(nncValidate))
    {
      this.nncValidate = nncValidate;
    }
  }

  /**
   * @return Returns the nncName.
   */
  public String getNncName()
  {
    return nncName;
  }
  /**
   * @param nncName The nncName to set.
   */
  public void setNncName(String nncName)
  {
    this.nncName = nncName;
  }
  
  @Override
  public boolean isTopLevelObject()
  {
    return false;
  }
  
  public String[] getAutoIncrementDDLChoices()
  {
    return AUTOINCREMENTDDL;
  }
  
  public String getDDLTypeForAutoIncCol()
  {
    // This local shadows the field. An explicit choice is returned as is. Otherwise the settings
    // give the identity or auto-increment default, and any default other than NONE becomes
    // TRIGGER.
    String autoIncrementDDL = getAutoIncrementDDL();
    if(autoIncrementDDL.equals("")){
      Settings settings = getDesign().getSettings();
      Column column = (Column) getObject();
      if(column.isIdentityColumn()){
        autoIncrementDDL = settings.getDefaultOracleIdentityDDL();
      }else{
        autoIncrementDDL = settings.getDefaultOracleAutoIncDDL();
      }
      //if it is not NONE, force to be TRIGGER
      if(!ConstantsOracle.NONE.equals(autoIncrementDDL)){
        autoIncrementDDL = TRIGGER;
      }
    }
    return autoIncrementDDL;
  }

  public String getAutoIncrementDDL()
  {
    return autoIncrementDDL;
  }

  public void setAutoIncrementDDL(String autoIncrementDDL)
  {
    this.autoIncrementDDL = autoIncrementDDL;
  }

  public UserOracle getAutoIncrementUser()
  {
    return autoIncrementUser;
  }

  public void setAutoIncrementUser(UserOracle autoIncrementUser)
  {
    this.autoIncrementUser = autoIncrementUser;
  }

  public boolean isNotNullConstraintNameChanged()
  {
    return notNullConstraintNameChanged;
  }

  public void setNotNullConstraintNameChanged(boolean notNullConstraintNameChanged)
  {
    this.notNullConstraintNameChanged = notNullConstraintNameChanged;
  }

  public int getMaxLengthAsString()
  {
    // Applies only when no override is stored. Use 3 takes the structured type's length and use 4
    // the collection type's. Other uses, or a missing type, return 0.
    if (maxLengthAsString==0) 
    {
      Column col = (Column) getObject();
      // use 3: structured type, use 4: collection type
      if (col != null && col.getUse() == 3) 
      {
        StructuredType st = col.getStructuredType();
        if (st != null)
          return st.getMaxLengthAsString();
      } 
      else if (col != null && col.getUse() == 4)
      {
        CollectionType st = col.getCollectionType();
        if (st != null)
          return st.getMaxLengthAsString();
      }
    }
    return maxLengthAsString;
  }
  
  public void setMaxLengthAsString(int maxLengthAsString)
  {
    // A value equal to the type's own length clears the override to 0, so the column keeps
    // following the type. With a type length of 200, setting 200 stores 0 and setting 250 stores
    // 250. Zero and negative values are stored unchanged.
    if (maxLengthAsString > 0) 
    {
      Column col = (Column) getObject();
      // use 3: structured type, use 4: collection type
      if (col != null && col.getUse() == 3) 
      {
        StructuredType st = col.getStructuredType();
        if (st != null && st.getMaxLengthAsString() == maxLengthAsString)
        {
          this.maxLengthAsString = 0; // same as structured or collection type, so clear it
          return;
        }
      }
      else if (col != null && col.getUse() == 4)
      {
        CollectionType st = col.getCollectionType();
        if (st != null && st.getMaxLengthAsString() == maxLengthAsString)
        {
          this.maxLengthAsString = 0; // same as structured or collection type, so clear it
          return;
        }
      }
    }
    this.maxLengthAsString = maxLengthAsString;
  }
}
