/*
 * Wraps a foreign-key index as an Oracle storage proxy and holds its constraint-state settings:
 * initially, deferrable, rely, enable, validate and an exceptions table. The local and referenced
 * column lists are built as indented, comma-and-newline separated strings using the storage
 * design's name formatting. The referenced table is found by following the index's FK association
 * to its remote table, then to that table's or view's proxy. Each setter validates its value
 * before storing it and firing a data-field change, and change events from listened storage
 * objects are passed on unchanged.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.ContainedObject;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.KeyObject;
import oracle.dbtools.crest.model.design.constraint.TableLevelConstraint;
import oracle.dbtools.crest.model.design.relational.FKContainer;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.relational.TableView;
import oracle.dbtools.crest.model.design.storage.ColumnProxy;
import oracle.dbtools.crest.model.design.storage.IndexProxy;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectListener;

public class FKProxyOracle
  extends IndexProxy
  implements StorageObjectListener
{
  /**
   * Order matters: entry 0, "IMMEDIATE", is the default for the initially field.
   */
  private static final String[] INITIALLY = new String[]{ "IMMEDIATE", "DEFERRED"  };
  /**
   * A fixed-size list backed by the same array, returned by getInitiallyValues.
   */
  private static List initiallyList = Arrays.asList(INITIALLY);
  /**
   * Built lazily on the first checkInitially call and shared by every instance, since it is
   * static.
   */
  private static Set initiallySet = null;
  private String initially = INITIALLY[0];
  /**
   * The yes/no fields start as constraint defaults and only change to values that
   * ConstantsOracle.checkYesNo accepts.
   */
  private String deferrable = "NO";
  private String rely = "NO";
  private String enable = "YES";
  private String validate = "YES";
  /**
   * Null until setExceptionsTable is called; null means no exceptions table.
   */
  private TableProxyOracle exceptionsTable = null;

  public FKProxyOracle(Index foreignKey, StorageDesign design)
  {
    super(foreignKey, design);
  }

  public FKProxyOracle(Design design, String id, String longName, StorageDesign storageDesign)
  {
    super(design, id, longName, storageDesign);
  }

  public String getObjectTypeName()
  {
    return "ForeignKey";
  }

  // IMPLEMENT StorageObjectListener
  public void changed(StorageObject so, ObjectChangeEvent evt)
  {
    fireChange(evt);
  }

  /* GET COLS-SWITCHES ATTRIBUTES */
  public String getColumns()
  { return getColumns(getStorageDesign()); }

  /**
   * Each column proxy gets five leading spaces, with ",\n" between entries. For columns A and B
   * the result is "     A,\n     B", and an empty proxy array gives "".
   */
  public String getColumns(StorageDesign design)
  {
    StringBuffer ret = new StringBuffer();
    ColumnProxy[] cls = getColumnProxies();
    for (int i = 0; i < cls.length; i++)
    {
      // Putting the separator before every entry except the first avoids a trailing comma.
      if (i > 0) ret.append(",\n");
      String colName = design.getFormatedName(cls[i]);
      ret.append("     ").append(colName);
    }
    return ret.toString();
  }

  public FKContainer getFKTable()
  {
    // Follows the wrapped index's FK association to the remote table or view it references.
    return getIndex().getFKAssociation().getRemoteTable();
  }

  public String getReferenceTable()
  {
    // The proxy is looked up by object ID, in the table proxy set for a Table or the view proxy
    // set for a TableView. Any other container type, or a missing proxy, gives "".
    RelationalObjectProxy rel = null;
    FKContainer table = getFKTable();
    if ((table instanceof Table)) {
      rel = getStorageDesign().getTableProxySet().getProxy(((Table)table).getObjectID());
    }
    else if ((table instanceof TableView))
    {
      rel = getStorageDesign().getTableViewProxySet().getProxy(((TableView)table).getObjectID());
    }
    if (rel != null)
      return rel.getLongName();
    return "";
  }

  /**
   * Resolves the proxy the same way as getReferenceTable but returns the DDL form of its long
   * name.
   */
  public String getReferenceTableDDL()
  {
    RelationalObjectProxy rel = null;
    FKContainer table = getFKTable();
    if ((table instanceof Table)) {
      rel = getStorageDesign().getTableProxySet().getProxy(((Table)table).getObjectID());
    }
    else if ((table instanceof TableView))
    {
      rel = getStorageDesign().getTableViewProxySet().getProxy(((TableView)table).getObjectID());
    }
    if (rel != null)
      return rel.getLongNameDDL();
    return "";
  }

  public String getReferenceColumns()
  { return getReferenceColumns(getStorageDesign()); }

  public String getReferenceColumns(StorageDesign design)
  {
    StringBuffer retRemote = new StringBuffer();
    // With no remote index there are no referenced columns, and the result is "".
    KeyObject remoteIndex = getIndex().getFKAssociation().getRemoteIndex();
    ContainedObject[] remoteCols = remoteIndex != null ? remoteIndex.getElements() : new ContainedObject[0];
    for (int i = 0; i < remoteCols.length; i++)
    {
      if (i > 0) retRemote.append(",\n");
      // Each remote column is mapped to its column proxy by object ID, so the proxy's formatting
      // is used where one exists.
      ModelIDObject col = design.getColumnProxySet().getProxy(remoteCols[i].getObjectID());
      if (col == null) {
        // Falls back to the design column itself, so a name is still produced when no proxy has
        // been made for it.
        col = remoteCols[i];
      }
      String colName = design.getFormatedName(col);
      retRemote.append("     ").append(colName);
    }
    return retRemote.toString();
  }

  /**
   * Returns the remote key's design elements, not their proxies, or an empty array when there is
   * no remote index.
   */
  public ContainedObject[] getRefColumns()
  {
    KeyObject remoteIndex = getIndex().getFKAssociation().getRemoteIndex();
    if (remoteIndex != null) {
      return remoteIndex.getElements();
    }
    return new ContainedObject[0];
  }

  /**
   * Returns the shared static array itself, not a copy.
   */
  public static String[] getInitiallyChoices() {
    return INITIALLY;
  }

  /* GET DYNAMIC ATTRIBUTES */
  protected boolean checkInitially(String data) {
    // The set is a snapshot of the choices taken at first use. Membership is case-sensitive, so
    // "deferred" is rejected.
    if (initiallySet == null) {
      initiallySet = new HashSet();
      initiallySet.addAll(Arrays.asList(getInitiallyChoices()));
    }
    return initiallySet.contains(data);
  }

  public void setInitially(String initially)
  {
    // An invalid value leaves the field unchanged and fires no event.
    if (checkInitially(initially)) {
      this.initially = initially;
      fireDataFieldChange();
    }
  }

  public String getInitially()
  {
    return this.initially;
  }

  public void setRely(String rely)
  {
    // Values that checkYesNo rejects are ignored silently, with no event fired.
    if (ConstantsOracle.checkYesNo(rely)) {
      this.rely = rely;
      fireDataFieldChange();
    }
  }

  public String getRely()
  {
    return this.rely;
  }

  public void setDeferrable(String deferrable)
  {
    if (ConstantsOracle.checkYesNo(deferrable)) {
      this.deferrable = deferrable;
      fireDataFieldChange();
    }
  }

  public String getDeferrable()
  {
    return this.deferrable;
  }

  public void setEnable(String enable)
  {
    if (ConstantsOracle.checkYesNo(enable)) {
      this.enable = enable;
      fireDataFieldChange();
    }
  }

  public String getEnable()
  {
    return this.enable;
  }

  public void setValidate(String validate)
  {
    if (ConstantsOracle.checkYesNo(validate)) {
      this.validate = validate;
      fireDataFieldChange();
    }
  }

  public String getValidate()
  {
    return this.validate;
  }

  public TableProxyOracle getExceptionsTable()
  {
    return this.exceptionsTable;
  }

  public void setExceptionsTable(TableProxyOracle tbl)
  {
    // Not validated and fires even when the value is unchanged; null clears the table.
    this.exceptionsTable = tbl;
    fireDataFieldChange();
  }

  public static List getInitiallyValues() {
    return initiallyList;
  }

  public void showPropertyDialog() {
  }

  public int getMaxNameLength() {
    // Uses the limit the Oracle storage design gives for table-level constraints, so the storage
    // design must be a StorageDesignOracle.
    return ((StorageDesignOracle)getStorageDesign()).getMaxNameLength(TableLevelConstraint.class);
  }

  public String getName() {
    // An explicitly changed name wins over the derived one.
    if (isNameChanged())
      return super.getName();
    Index index = (Index)getObject();
    String name = index.getName();
    if (index.isFK())
      name = index.getFKAssociation() != null ? index.getFKAssociation().getName() : name;
    // Substitution is applied only to the derived name, never to an explicitly set one.
    name = applyNameSubstitution(name);
    return name;
  }
}
