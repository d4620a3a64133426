/*
 * Extracts Oracle metadata into a design by choosing a cached list of metadata handlers based on
 * the database major version. All handlers in a list share this object and are passed the current
 * dbaUser flag when the list is first built. init and getSchemas probe whether the connection can
 * read DBA dictionary views and set that flag. While building a list, the builder also stores the
 * tablespace, directory, table and incomplete-type handlers in fields. For that reason getMViews,
 * getTables, getTablespaces and getNonSchemaObjects call getMOHObjects before reading those
 * fields. getRDBMSSite maps the version to a storage site of the design, and generateDesign only
 * delegates when the storage design is not the null storage design.
 */
package oracle.dbtools.crest.jsimports.metadata.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.jsimports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.jsimports.metadata.DBMOConstants;
import oracle.dbtools.crest.jsimports.metadata.DBObject;
import oracle.dbtools.crest.jsimports.metadata.oracle.v10g.MOHBitmapIndexesv10g;
import oracle.dbtools.crest.jsimports.metadata.oracle.v10g.MOHUndoTableSpaceOraclev10g;
import oracle.dbtools.crest.jsimports.metadata.oracle.v9i.MOHContextOraclev9i;
import oracle.dbtools.crest.jsimports.metadata.oracle.v9i.MOHExternalTableOraclev9i;
import oracle.dbtools.crest.jsimports.metadata.oracle.v9i.MOHRoleOraclev9i;
import oracle.dbtools.crest.jsimports.metadata.oracle.v9i.MOHTableOraclev9i;
import oracle.dbtools.crest.jsimports.metadata.oracle.v9i.MOHTypeIncompleteOraclev9i;
import oracle.dbtools.crest.jsimports.metadata.oracle.v9i.MOHTypeOraclev9i;
import oracle.dbtools.crest.jsimports.metadata.oracle.v9i.MOHUndoTableSpaceOraclev9i;
import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.storage.RDBMSSite;
import oracle.dbtools.crest.jsmodel.design.storage.RDBMSSiteSet;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.StorageDesignOraclev10g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v12c.StorageDesignOraclev12c;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v12cr2.StorageDesignOraclev12cR2;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i.StorageDesignOraclev9i;
import oracle.dbtools.crest.util.logging.ImportLogger;
import oracle.dbtools.util.Closeables;

public class DBMExtractionHandlerOracle extends AbstractDBMExtractionHandler
    implements DBMOConstants
{
  
  /**
   * Handler lists for the two version families. Each is null until its builder first runs, and is
   * then reused for the life of this object.
   */
  private List mohObjectsv9i = null;
  private List mohObjectsv10g = null;
  
  /**
   * True only after a probe in which both dictionary queries executed. Any failure, and any state
   * before the first probe, leaves it false.
   */
  public boolean dbaUser = false;
  
  public DBMExtractionHandlerOracle(Design design)
  {
    super(design);
  }
  
  /**
   * The base init runs first, then the DBA probe, so dbaUser is set before a later getMOHObjects
   * call passes it to new handlers.
   */
  public void init(Connection connection)
  {
    super.init(connection);
    setDBAUser(connection);
  }
    
  public void setDBAUser(Connection conn) {
   // A null connection leaves dbaUser at whatever value it already had.
   if (conn == null) return;
   PreparedStatement statement = null;
   ResultSet rs = null;
   try {
     // The inner try turns a failed query into false. The outer catch does the same for any other
     // exception from the inner block or its finally clause.
     try {
       // Check dba_users access
       StringBuffer buffer = new StringBuffer();
       // The query is SELECT COUNT(*) FROM dba_users. Its row is never read; only whether it
       // executes matters.
       buffer.append("SELECT").append(' ');
       buffer.append("COUNT").append('(').append('*').append(')');
       buffer.append(' ').append("FROM").append(' ');
       buffer.append("dba_users");
       statement = conn.prepareStatement(buffer.toString());
       rs = statement.executeQuery();
       // The first result set and statement are closed here because the same variables are reused
       // for the second query, and the finally clause only sees the second pair.
       Closeables.close(new AutoCloseable[]{rs, statement});
       // Check dba_all_tables access
       buffer = new StringBuffer();
       buffer.append("SELECT").append(' ');
       buffer.append("COUNT").append('(').append('*').append(')');
       buffer.append(' ').append("FROM").append(' ');
       buffer.append("dba_all_tables");
       statement = conn.prepareStatement(buffer.toString());
       rs = statement.executeQuery();
       // This line is reached only when both queries ran. If dba_users fails, dba_all_tables is
       // never tried.
       dbaUser = true;
     } catch (SQLException se) {
       dbaUser = false;
     } finally {
       Closeables.close(new AutoCloseable[]{rs, statement});
     }
   } catch (Exception ex) {
     dbaUser = false;
   }
  }
  
  public List getSchemas(Connection conn)
   throws Exception
  {
    List list = super.getSchemas(conn);
    // Re-check DBA access after schemas retrieved
    setDBAUser(conn);
    return list;
  }
  
  public List getMOHObjects() 
  {
    List mohObjects;
    // Versions 8 and 9 get the v9i list. Versions 10 to 12 and any other value, such as 19, get
    // the v10g list.
    switch(dbMajorVersion) {
      case 8: // Oracle 8
      case 9: // Oracle 9
        mohObjects = getMOHObjectsv9i();
        break;
      case 10: // Oracle 10
      case 11: // Oracle 11
      case 12: // Oracle 12
      default :
        mohObjects = getMOHObjectsv10g();
    }
    return mohObjects;
  }
  
  private MOHDirectoryOracle directoryHandler;
  private MOHTableOracle tableHandler;
  private MOHTableSpaceOracle tableSpaceHandlerOracle;
  private MOHTypeIncompleteOraclev9i mohTypeIncompleteOraclev9i;
  /**
   * The switch has only fall-through labels and a default, so every version takes the same branch.
   * Handlers are added in a fixed order, and the returned list keeps that order.
   */
  private List getMOHObjectsv9i() 
  {
    if (mohObjectsv9i == null) {
      switch(dbMajorVersion) {
        case 8: // Oracle 8
        case 9: // Oracle 9
        default :
          mohObjectsv9i = new ArrayList();
          // Both builders write this and the other shared handler fields, so the fields point at
          // whichever list was built last.
          tableSpaceHandlerOracle = new MOHTableSpaceOracle(this, dbaUser);
          mohObjectsv9i.add(tableSpaceHandlerOracle);
          mohObjectsv9i.add(new MOHTempTableSpaceOracle(this, dbaUser));
          mohObjectsv9i.add(new MOHUndoTableSpaceOraclev9i(this, dbaUser));
          mohObjectsv9i.add(new MOHDatafileOracle(this, dbaUser));
          mohObjectsv9i.add(new MOHRoleOraclev9i(this, dbaUser));
          mohObjectsv9i.add(new MOHUserOracle(this, dbaUser));
          mohTypeIncompleteOraclev9i = new MOHTypeIncompleteOraclev9i(this, dbaUser);
          mohObjectsv9i.add(mohTypeIncompleteOraclev9i);
          mohObjectsv9i.add(new MOHTypeOraclev9i(this, dbaUser));
          mohObjectsv9i.add(new MOHCollectionTypeOracle(this, dbaUser));
          directoryHandler = new MOHDirectoryOracle(this, dbaUser);
          mohObjectsv9i.add(directoryHandler);
          mohObjectsv9i.add(new MOHSequenceOracle(this, dbaUser));
          mohObjectsv9i.add(new MOHContextOraclev9i(this, dbaUser));
          mohObjectsv9i.add(new MOHClusterOracle(this, dbaUser));
          // The view and table handlers hold references to each other, and both links are set
          // before either is added. Unlike the others, the view handler is built without the
          // dbaUser flag.
          MOHViewOracle viewHandler = new MOHViewOracle(this);
          tableHandler = new MOHTableOraclev9i(this, dbaUser);
          viewHandler.setTableHandlerOracle(tableHandler);
          tableHandler.setViewHandlerOracle(viewHandler);
          mohObjectsv9i.add(viewHandler);
          mohObjectsv9i.add(tableHandler);
          mohObjectsv9i.add(new MOHExternalTableOraclev9i(this, dbaUser));
          MOHBitmapIndexesv10g bitmapJoinIndexeHandler = new MOHBitmapIndexesv10g(this, dbaUser);
          // The same bitmap join index instance is both linked to the table handler and added to
          // the list.
          tableHandler.setBitmapJoinIndexHandler(bitmapJoinIndexeHandler);
          mohObjectsv9i.add(bitmapJoinIndexeHandler);
          mohObjectsv9i.add(new MOHObjectColumnsOracle(this, dbaUser));
          mohObjectsv9i.add(new MOHMViewLog(this, dbaUser));
          mohObjectsv9i.add(new MOHProcedureOracle(this, dbaUser));
          mohObjectsv9i.add(new MOHDimensionOracle(this, dbaUser));
          mohObjectsv9i.add(new MOHSynonymOracle(this, dbaUser));
          mohObjectsv9i.add(new MOHDBLinksOracle(this, dbaUser));
          mohObjectsv9i.add(new MOHPackageOracle(this, dbaUser));
          mohObjectsv9i.add(new MOHFunctionOracle(this, dbaUser));
      }
    }
    return mohObjectsv9i;
  }

  /**
   * Builds the same sequence as the v9i list with two differences: the v10g undo tablespace
   * handler replaces the v9i one, and sensitive-type and TSDP policy handlers are appended at the
   * end.
   */
  private List getMOHObjectsv10g() 
  {
    if (mohObjectsv10g == null) {
      switch(dbMajorVersion) {
        case 10: // Oracle 10
        case 11: // Oracle 11
        case 12: // Oracle 12
        default : 
          mohObjectsv10g = new ArrayList();
          tableSpaceHandlerOracle = new MOHTableSpaceOracle(this, dbaUser);
          mohObjectsv10g.add(tableSpaceHandlerOracle);
          mohObjectsv10g.add(new MOHTempTableSpaceOracle(this, dbaUser));
          mohObjectsv10g.add(new MOHUndoTableSpaceOraclev10g(this, dbaUser));
          mohObjectsv10g.add(new MOHDatafileOracle(this, dbaUser));
          mohObjectsv10g.add(new MOHRoleOraclev9i(this, dbaUser));
          mohObjectsv10g.add(new MOHUserOracle(this, dbaUser));
          mohTypeIncompleteOraclev9i = new MOHTypeIncompleteOraclev9i(this, dbaUser);
          mohObjectsv10g.add(mohTypeIncompleteOraclev9i);
          mohObjectsv10g.add(new MOHTypeOraclev9i(this, dbaUser));
          mohObjectsv10g.add(new MOHCollectionTypeOracle(this, dbaUser));
          directoryHandler = new MOHDirectoryOracle(this, dbaUser);
          mohObjectsv10g.add(directoryHandler);
          mohObjectsv10g.add(new MOHSequenceOracle(this, dbaUser));
          mohObjectsv10g.add(new MOHContextOraclev9i(this, dbaUser));
          mohObjectsv10g.add(new MOHClusterOracle(this, dbaUser));
          MOHViewOracle viewHandler = new MOHViewOracle(this);
          tableHandler = new MOHTableOraclev9i(this, dbaUser);
          viewHandler.setTableHandlerOracle(tableHandler);
          tableHandler.setViewHandlerOracle(viewHandler);
          mohObjectsv10g.add(viewHandler);
          mohObjectsv10g.add(tableHandler);
          mohObjectsv10g.add(new MOHExternalTableOraclev9i(this, dbaUser));
          MOHBitmapIndexesv10g bitmapJoinIndexeHandler = new MOHBitmapIndexesv10g(this, dbaUser);
          tableHandler.setBitmapJoinIndexHandler(bitmapJoinIndexeHandler);
          mohObjectsv10g.add(bitmapJoinIndexeHandler);
          mohObjectsv10g.add(new MOHObjectColumnsOracle(this, dbaUser));
          mohObjectsv10g.add(new MOHMViewLog(this, dbaUser));
          mohObjectsv10g.add(new MOHProcedureOracle(this, dbaUser));
          mohObjectsv10g.add(new MOHDimensionOracle(this, dbaUser));
          mohObjectsv10g.add(new MOHSynonymOracle(this, dbaUser));
          mohObjectsv10g.add(new MOHDBLinksOracle(this, dbaUser));
          mohObjectsv10g.add(new MOHPackageOracle(this, dbaUser));
          mohObjectsv10g.add(new MOHFunctionOracle(this, dbaUser));
          mohObjectsv10g.add(new MOHSensitiveTypeOracle(this, dbaUser));
          mohObjectsv10g.add(new MOHTSDPPolicyOracle(this, dbaUser));
      }
    }
    return mohObjectsv10g;
  }
  
  public RDBMSSite getRDBMSSite() 
  {
    RDBMSSiteSet rdbmsSiteSet = getDesign().getRDBMSSiteSet();
    RDBMSSite designSite;
    // The site is chosen by version: 9.x gives the v9i site, 12.1 gives 12c because the minor
    // version is below 2, 12.2 gives 12cR2, and 19 falls to the default 12cR2.
    switch(dbMajorVersion) {
      case 8: // Oracle 8
      case 9: // Oracle 9
        designSite = rdbmsSiteSet.get(StorageDesignOraclev9i.RDBMS_TYPE);
        break;
      case 10: // Oracle 10
        designSite = rdbmsSiteSet.get(StorageDesignOraclev10g.RDBMS_TYPE);
        break;
      case 11: // Oracle 11
        designSite = rdbmsSiteSet.get(StorageDesignOraclev11g.RDBMS_TYPE);
        break;
      case 12: // Oracle 12
        if (dbMinorVersion < 2) {
          designSite = rdbmsSiteSet.get(StorageDesignOraclev12c.RDBMS_TYPE);
        } else {
          designSite = rdbmsSiteSet.get(StorageDesignOraclev12cR2.RDBMS_TYPE);
        }
        break;
      default :
        designSite = rdbmsSiteSet.get(StorageDesignOraclev12cR2.RDBMS_TYPE);
    }
    return designSite;
  }
 
  public void generateDesign(Connection conn, 
                            List selectedObjects, 
                            ImportLogger importLog)
   throws Exception
  { 
    // Design generation is skipped entirely when the relational model's storage design counts as
    // the null storage design.
    if (!isNullStorageDesign(getDesign().getRelationalDesign().getStorageDesign())) {
      super.generateDesign(conn, selectedObjects, importLog);   
    }
  }

  /**
   * This and the other handler getters return null until getMOHObjects has built a list.
   */
  public MOHDirectoryOracle getDirectoryHandler()
  {
    return directoryHandler;
  }
  
  public MOHTableOracle getTableHandler()
  {
    return tableHandler;
  }

  public MOHTypeIncompleteOraclev9i getMOHTypeIncompleteOraclev9i()
  {
    return mohTypeIncompleteOraclev9i;
  }
  
  public List getMViews(Connection conn, List schemas)
   throws Exception
  {
    // A null connection yields an empty new list. Otherwise only entries that are DBObject
    // instances are copied, and any others are dropped.
    List list = new ArrayList();
    if (conn != null) {
      // Called only for its side effect of setting tableHandler. The returned list is ignored.
      getMOHObjects();
      MOHTableOracle moHandler = getTableHandler();
      List mviews = moHandler.getMViews(conn, schemas);
      for (Iterator iter = mviews.iterator(); iter.hasNext(); ) {
        Object object = iter.next();
        if (object instanceof DBObject) {
          list.add((DBObject)object);
        }
      }
    }
    return list;
  }
  
  public List getTables(Connection conn, List schemas)
   throws Exception
  {
    // Filters the same way as getMViews but uses the table handler's table query.
    List list = new ArrayList();
    if (conn != null) {
      getMOHObjects();
      MOHTableOracle moHandler = getTableHandler();
      List tables = moHandler.getTables(conn, schemas);
      for (Iterator iter = tables.iterator(); iter.hasNext(); ) {
        Object object = iter.next();
        if (object instanceof DBObject) {
          list.add((DBObject)object);
        }
      }
    }
    return list;
  }
  
  public MOHTableSpaceOracle getTableSpaceHandlerOracle()
  {
    return tableSpaceHandlerOracle;
  }
  
  public List<DBObject> getTablespaces(Connection conn)
    throws Exception
  {
    List<DBObject> list = null;
    if (conn != null) {
      getMOHObjects();
      MOHTableSpaceOracle moHandler = getTableSpaceHandlerOracle();
      list = moHandler.getTablespaces(conn);
    }
    // Returns the shared immutable empty list when the connection is null or the handler returned
    // null, so callers must not add to the result.
    return (list != null) ? list : Collections.EMPTY_LIST;
  }

  public List<DBObject> getNonSchemaObjects(Connection conn, String type)
    throws Exception
  {
    List<DBObject> list = null;
    if (conn != null) {
      getMOHObjects();
      // The type is matched ignoring case. Only TABLESPACE and DIRECTORY are handled; any other
      // type, or null, gives the empty list.
      if ("TABLESPACE".equalsIgnoreCase(type)) {
        MOHTableSpaceOracle moHandler = getTableSpaceHandlerOracle();
        list = moHandler.getTablespaces(conn);
      } else if ("DIRECTORY".equalsIgnoreCase(type)) {
        MOHDirectoryOracle moHandler = getDirectoryHandler();
        list = moHandler.getDirectories(conn);
     }
    }
    return (list != null) ? list : Collections.EMPTY_LIST;
  }  
}
