package oracle.dbtools.crest.jsimports.metadata.oracle;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLSyntaxErrorException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.imports.Token;
import oracle.dbtools.crest.jsimports.metadata.DBObject;
import oracle.dbtools.crest.jsimports.metadata.MOHTable;
import oracle.dbtools.crest.jsmodel.design.relational.Column;
import oracle.dbtools.crest.jsmodel.design.relational.Index;
import oracle.dbtools.crest.jsmodel.design.relational.RelationalDesign;
import oracle.dbtools.crest.jsmodel.design.relational.Table;
import oracle.dbtools.crest.jsmodel.design.storage.ColumnProxy;
import oracle.dbtools.crest.jsmodel.design.storage.RDBMSSite;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.TableProxy;
import oracle.dbtools.crest.jsmodel.design.storage.Trigger;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.AbstractStorageObjectOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ColumnProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.HashPartitionLobItemOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.HashPartitionOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ListStorageTemplatePartitionOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.PartitionOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TriggerOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.UserOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.util.TimeLog;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.util.Closeables;

public abstract class MOHTableOracle extends MOHTable
{
  private static final Logger LOGGER = new Logger(MOHTableOracle.class);

  protected boolean dbaUser;

  /**
   * This statement is prepared once on the connection of the first call and reused by later calls,
   * even if they pass another connection. The dba/all view choice is also fixed at that first
   * call. It is not closed in this method.
   */
  PreparedStatement subPartTemplateLS_statement    = null;
  /**
   * Adds one LOB item per template row for the subpartition. Errors are logged rather than thrown,
   * so items created before the failure remain.
   */
  private void setSubPartTemplateLobStorage(AbstractStorageObjectOracle subpartition, TableProxyOracle tableProxy,
                                        String owner, StorageDesignOracle storageDesign, Connection sqlConnection)
  throws Exception
{
    ResultSet rs = null;

    try {
      if (subPartTemplateLS_statement == null) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("SELECT").append(' ');
        buffer.append("DISTINCT").append(' ');
        buffer.append("LOB_COL_NAME").append(',');
        buffer.append("LOB_SEGMENT_NAME").append(',');
        buffer.append("TABLESPACE_NAME").append(' ');
        buffer.append("FROM").append(' ');
        buffer.append(dbaUser?"dba_lob_templates":"all_lob_templates").append(' ');
        buffer.append("WHERE").append(' ');
        buffer.append("USER_NAME").append('=').append('?').append(' ');
        buffer.append("AND").append(' ');
        buffer.append("TABLE_NAME").append('=').append('?').append(' ');
        buffer.append("AND").append(' ');
        buffer.append("SUBPARTITION_NAME").append('=').append('?');
        String sql = buffer.toString();

        subPartTemplateLS_statement = sqlConnection.prepareStatement(sql);
      }

      subPartTemplateLS_statement.setString(1, owner);
      subPartTemplateLS_statement.setString(2, tableProxy.getName());
      subPartTemplateLS_statement.setString(3, subpartition.getName());

      rs = subPartTemplateLS_statement.executeQuery();
      if (rs != null) {
        while (rs.next()) {
          String columnName = rs.getString("LOB_COL_NAME");
          String name = rs.getString("LOB_SEGMENT_NAME");
          String tsName = rs.getString("TABLESPACE_NAME");

          HashPartitionLobItemOracle lobItem = storageDesign.getHashPartitionLobItemSet().createHashPartitionLobItem();
          lobItem.setName(name);

          // The first matching type wins. A subpartition of none of these types gets no partition
          // link.
          if (subpartition instanceof HashPartitionOracle) {
            lobItem.setHashPartition((HashPartitionOracle)subpartition);
          }
          else if (subpartition instanceof ListStorageTemplatePartitionOracle) {
            lobItem.setListTemplatePartition((ListStorageTemplatePartitionOracle)subpartition);
          }
          else if (subpartition instanceof PartitionOracle) {
            lobItem.setRangePartition((PartitionOracle)subpartition);
          }

          // Null or empty column and tablespace names leave that link unset.
          if (columnName != null && !"".equalsIgnoreCase(columnName)) {
            ColumnProxy column = tableProxy.getColumnProxyByName(columnName);
            lobItem.setLobColumn(column);
          }

          if (tsName != null && !"".equalsIgnoreCase(tsName)) {
            TableSpaceOracle tableSpace = getTablespace(tsName, storageDesign, tableProxy);
            lobItem.setTableSpace(tableSpace);
          }
        }
        rs.close();
      }
    }
    catch (Exception e) {
      LOGGER.error("MOHTableOracle.setSubPartTemplateLobStorage():", e);
    }
    finally {
      Closeables.close(rs);
    }
  }

  /**
   * Returns an existing tablespace by name, or creates one only for a table whose temporary flag
   * is "NO". For other tables, a missing tablespace gives null.
   */
  private TableSpaceOracle getTablespace(String name, StorageDesignOracle storageDesign, TableProxyOracle tableProxy) {
    TableSpaceOracle tablespace = (TableSpaceOracle)storageDesign.getTableSpaceSet().getByName(name);
    if (tablespace == null && tableProxy.getTemporary().equals("NO")) {
      tablespace = storageDesign.getTableSpaceSet().createTableSpace();
      tablespace.setName(name);
      stampModelObject(tablespace, tableProxy, name);
    }
    return tablespace;
  }

  /*
   ** check if there is another index for this table that has exactly the named columns
   */
  private Index getIndexForColumnNames(Table table, List names, Index notThis) {
    Index[] keys = (Index[])table.getKeys();
    for (int i = 0; i < keys.length; i++) {
      if (keys[i] != notThis && isIndexForColumnNames(keys[i], names)) {
        return keys[i];
      }
    }

    return null;
  }

  /**
   * names must hold Strings in column order. Any difference in length means no match.
   */
  private boolean isIndexForColumnNames(Index index, List names) {
    Column[] columns = (Column[])index.getElements();
    if (columns.length != names.size()) {
      return false;
    }
    for (int i = 0; i < columns.length; i++) {
      if (!columns[i].getName().equalsIgnoreCase((String)names.get(i))) {
        return false;
      }

    }
    return true;
  }

  /**
   * Lists the schema's triggers in name order. When a limit is set, the query is wrapped for
   * pagination, and the owner is still bound as parameter 1. Errors are logged, and the rows read
   * so far are returned.
   */
  public List<DBObject> getTriggers(Connection sqlConnection, String schema) throws Exception
  {
    List<DBObject> list = new ArrayList<DBObject>();

    StringBuffer buffer = new StringBuffer();
    buffer.append("SELECT").append(' ').append("OWNER").append(',');
    buffer.append("TRIGGER_NAME").append(',');
    buffer.append("TRIGGER_TYPE").append(',');
    buffer.append("TRIGGERING_EVENT").append(',');
    buffer.append("TABLE_OWNER").append(',');
    buffer.append("TABLE_NAME").append(',');
    buffer.append("BASE_OBJECT_TYPE").append(',');
    buffer.append("WHEN_CLAUSE").append(',');
    buffer.append("STATUS").append(' ');
    buffer.append("FROM").append(' ');
    buffer.append(dbaUser?"dba_triggers":"all_triggers").append(' ');
    buffer.append("WHERE").append(' ');
    buffer.append("OWNER").append('=').append('?').append(' ');
    buffer.append("ORDER BY").append(' ').append("TRIGGER_NAME");

    String sql = buffer.toString();
    int limit = getDbmeHandler().getLimit();
    if(limit>0){
 	   sql = getDbmeHandler().getPaginatedQuery(sql);
    }
    
    PreparedStatement statement = null;
    ResultSet rs   = null;

    try {
     if (statement == null) {
      statement = sqlConnection.prepareStatement(sql);
    }

    statement.setString(1, schema);

    rs = statement.executeQuery();
      if (rs != null) {
        while (rs.next()) {
          String trigName = rs.getString("TRIGGER_NAME");
          String type = rs.getString("TRIGGER_TYPE");
          String event = rs.getString("TRIGGERING_EVENT");
          String towner = rs.getString("TABLE_OWNER");
          String tname = rs.getString("TABLE_NAME");
          String whenClause = rs.getString("WHEN_CLAUSE");
          String objectType = rs.getString("BASE_OBJECT_TYPE");
          String status = rs.getString("STATUS");

          DBObject dbo = new DBObject(true, trigName, "TRIGGER", schema);
          // A null table name leaves the DBObject's default table_name in place.
          if (tname != null) dbo.table_name = tname;
          dbo.table_owner = towner;
          if (whenClause != null) dbo.whenClause = whenClause;
          dbo.baseObjectType = objectType;
          dbo.triggerType = type;
          dbo.event = event;
          dbo.triggerStatus = status;
          list.add(dbo);
        }
        rs.close();
      }
    }
    catch (Exception e) {
     Logger.error(e);
       }
    finally {
        Closeables.close(rs, statement);
    }

      return list;
   }

  /**
   * Builds the trigger DDL from its source lines in line order, followed by an ALTER TRIGGER that
   * restores its status. Returns "" when no source row is found or when an error is logged.
   */
  public String getTriggerDDL(Connection conn, String owner, String name) {
    String result = "";
    String sql = "SELECT text FROM " + (dbaUser?"dba_source":"all_source") + " WHERE  owner = ? AND  name = ? AND type = 'TRIGGER' order by line";
    int limit = getDbmeHandler().getLimit(); 
    if(limit>0){
 	   sql = getDbmeHandler().getPaginatedQuery(sql);
    }
    
    PreparedStatement statement = null;
    PreparedStatement st = null;
    ResultSet rs = null;
    
    try {
     if (statement == null) {
      statement = conn.prepareStatement(sql);
     }
     statement.setString(1, owner);
     statement.setString(2, name);
     rs = statement.executeQuery();
      if (rs != null) {
        while (rs.next()) {
          // The source text starts at the TRIGGER keyword, so the prefix is added once, before the
          // first line only.
          if (result.isEmpty()) result = "CREATE OR REPLACE ";
          String text = rs.getString(1);
          result += text;
        }
        rs.close();
       }
      if (!result.isEmpty()) {
        // The slash ends the PL/SQL block so that the following ALTER statement runs separately.
        result += "\n/\n";
        rs = null;
        sql = "SELECT status FROM " + (dbaUser ? "dba_triggers" : "all_triggers") + " WHERE  owner = ? AND  trigger_name = ? ";
        st = conn.prepareStatement(sql);
        st.setString(1, owner);
        st.setString(2, name);
        rs = st.executeQuery();
         if (rs != null) {
           if (rs.next()) {
             String status = rs.getString(1);
             // Names that are not all upper case, or not valid names, are quoted. For example,
             // MyTrig becomes "MyTrig" in double quotes, so its case survives.
             boolean quoted = !name.toUpperCase().equals(name);
             String trname = name;
             if ( quoted ||  (!getStorageDesign().isValidName(name))) trname = "\"" + name + "\"";
             quoted = !owner.toUpperCase().equals(owner);
             String trowner = owner;
             if ( quoted ||  (!getStorageDesign().isValidName(owner))) trowner = "\"" + owner + "\"";
            String stat = " ENABLE;";
            // Any status other than ENABLED, null included, produces DISABLE.
            if (!"ENABLED".equals(status)) {
               stat = " DISABLE;";
            }
               result += "ALTER TRIGGER " + trowner + "." + trname + stat;
            }
            rs.close();
          }
       }
     } catch (Exception e) {
              Logger.error(e);
           } finally {
        Closeables.close(rs, statement, st);
   }         
     return result;
   }
  
  private void initTableTriggers(Connection sqlConnection, List dbos, boolean allowRetry) throws
    Exception
  {
    List up_list = new ArrayList();
    boolean includeCrossEdition = allowRetry && getStorageDesign() instanceof StorageDesignOraclev11g;
    StringBuffer buffer = new StringBuffer();
    buffer.append("SELECT").append(' ').append("OWNER").append(',');
    buffer.append("TRIGGER_NAME").append(',');
    buffer.append("TRIGGER_TYPE").append(',');
    buffer.append("TRIGGERING_EVENT").append(',');
    buffer.append("REFERENCING_NAMES").append(',');
    buffer.append("WHEN_CLAUSE").append(',');
    if (includeCrossEdition) {
      buffer.append("CROSSEDITION").append(',');
    }
    buffer.append("TRIGGER_BODY").append(' ');
    buffer.append("FROM").append(' ');
    buffer.append(this.dbaUser ? "dba_triggers" : "all_triggers").append(' ');
    buffer.append("WHERE").append(' ');
    buffer.append("TABLE_OWNER").append('=').append('?').append(' ');
    buffer.append("AND").append(' ');
    buffer.append("TABLE_NAME").append('=').append('?');

    String sql = buffer.toString();

    PreparedStatement statement = null;

    try {
    // Triggers are not read for external tables.
    for (Iterator it = dbos.iterator(); it.hasNext(); ) {
      DBObject dbo = (DBObject)it.next();
      /* skip triggers on external tables */
      if (dbo.externalTable)
        continue;
      Table table = (Table)dbo.getTable();
      ResultSet rs = null;

      try {
        if (statement == null) {
          statement = sqlConnection.prepareStatement(sql);
        }

        statement.setString(1, dbo.getSchema());
        statement.setString(2, dbo.getName());
        if (allowRetry) {
          try {
            rs = statement.executeQuery();
            allowRetry = false;
          } catch (SQLSyntaxErrorException e) {
            // When CROSSEDITION is not a column of the triggers view, the query fails with a
            // syntax error. The whole pass then reruns over every table without that column, and
            // this loop stops. The retry can only fire on the first table that gets queried,
            // because allowRetry turns false after the first successful execute. So this call's
            // up_list is still empty at that point, and the column pass below is left to the
            // recursive call.
            initTableTriggers(sqlConnection, dbos, false);
            break;
          }
        } else {
          rs = statement.executeQuery();
        }

        if (rs != null) {
          StorageDesignOracle storage = (StorageDesignOracle)this.getStorageDesign();
          TableProxyOracle tableProxy = (TableProxyOracle)dbo.getTableProxy();
          while (rs.next()) {
            String trigOwner = rs.getString("OWNER");
            String trigName = rs.getString("TRIGGER_NAME");
            String type = rs.getString("TRIGGER_TYPE");
            String event = rs.getString("TRIGGERING_EVENT");
            String refNames = rs.getString("REFERENCING_NAMES");
            String whenClause = rs.getString("WHEN_CLAUSE");
            String crossEdition = includeCrossEdition ? rs.getString("CROSSEDITION") : "NO";
            String trBody = rs.getString("TRIGGER_BODY");

            TriggerOracle trigger = (TriggerOracle)storage.getTriggerSet().createTrigger();
            UserOracle user = (UserOracle)storage.getUserSet().getByName(trigOwner);
            if (user == null) {
              user = storage.getUserSet().createUser();
              user.setName(trigOwner);
              stampModelObject(user, "", trigOwner);
            }
            trigger.setOwner(user);
            trigger.setName(trigName);
            // The table's schema is kept here because initTriggerColumns binds it as table_owner.
            trigger.setTempTableOwner(dbo.getSchema());
            if (!trigName.equals(trigName.toUpperCase())) {
              trigger.setNameHasQuotes(true);
            }
            trigger.setTable(tableProxy);
            stampModelObject(trigger, tableProxy, trigName);

            // A type such as "BEFORE STATEMENT" gets the statement scope, and every other type
            // gets the row scope.
            if ((type.indexOf("STATEMENT")) > -1) {
              trigger.setScope(TriggerOracle.SCOPE_TYPES[1]);
            } else {
              trigger.setScope(TriggerOracle.SCOPE_TYPES[0]);
            }

            // "AFTER EACH ROW" yields AFTER. A type with neither word is stored whole as the
            // trigger time.
            if ((type.indexOf("BEFORE")) > -1) {
              trigger.setTriggerTime("BEFORE");
            } else if ((type.indexOf("AFTER")) > -1) {
              trigger.setTriggerTime("AFTER");
            } else {
              trigger.setTriggerTime(type);
            }

            if ((event.indexOf("INSERT")) > -1) {
              trigger.setActions(Trigger.ACTION_TYPES[0]);
            }
            // Update triggers are collected so that their column lists can be read after all
            // tables are done.
            if ((event.indexOf("UPDATE")) > -1) {
              trigger.setActions(Trigger.ACTION_TYPES[1]);
              up_list.add(trigger);
            }
            if ((event.indexOf("DELETE")) > -1) {
              trigger.setActions(Trigger.ACTION_TYPES[2]);
            }
            /* Column list to be set later */

            String newref = "NEW";
            String oldref = "OLD";
            String parentref = "PARENT";
            // For refNames "REFERENCING NEW AS N OLD AS O", newref is N. Only aliases that differ
            // from the defaults are stored on the trigger.
            if ((refNames.indexOf("NEW AS")) > -1) {
              newref = Token.getFirstToken(Token.getStringAfter(refNames, "NEW AS"));
              if (!"NEW".equalsIgnoreCase(newref)) {
                trigger.setRef_NEW_AS(newref);
              }
            }
            if ((refNames.indexOf("OLD AS")) > -1) {
              oldref = Token.getFirstToken(Token.getStringAfter(refNames, "OLD AS"));
              if (!"OLD".equalsIgnoreCase(oldref)) {
                trigger.setRef_OLD_AS(oldref);
              }
            }
            if ((refNames.indexOf("PARENT AS")) > -1) {
              parentref = Token.getFirstToken(Token.getStringAfter(refNames, "PARENT AS"));
              if (!"PARENT".equalsIgnoreCase(parentref)) {
                trigger.setRef_PARENT_AS(parentref);
              }
            }

            trigger.setCrossEdition(crossEdition);

            if (whenClause != null) {
              trigger.setCondition(whenClause);
            }

            trigger.setBody(trBody);

            // These markers in the body cause type substitution to be read back and flag the
            // trigger as generated.
            if ((trBody.indexOf(CWD_TS_TAB_META)) > -1) {
              initTriggerTypeSubstitution(table, trigger, trBody);
              trigger.setCWDGenerated(true);
            }
            if ((trBody.indexOf(CWD_TS_COLUMN_META)) > -1) {
              initTriggerColumnTypeSubstitution(table, trigger, trBody);
              trigger.setCWDGenerated(true);
            }
            // This may remove the trigger just created, when it is taken as an auto-increment
            // trigger.
            checkAutoIncTrigger(trigger, table, storage);
          }
          rs.close();
        }
      }catch (Exception e) {
        LOGGER.error("MOHTableOracle.initTableTriggers():", e);
      }

      finally {
        Closeables.close(rs);
      }
    }
    } finally {
      Closeables.close(statement);
    }
    // One prepared statement serves every collected update trigger. Only columns with column_list
    // = 'YES' are returned.
    if (up_list.size() > 0) {
      TimeLog.log("Trigger columns begin");
      buffer = new StringBuffer();
      buffer.append("SELECT").append(' ').append("COLUMN_NAME").append(',');
      buffer.append("COLUMN_LIST").append(' ');
      buffer.append("FROM").append(' ');
      buffer.append(this.dbaUser ? "dba_trigger_cols" : "all_trigger_cols").append(' ');
      buffer.append("WHERE").append(" column_list = 'YES' AND table_owner = ? AND table_name = ? AND ");
      buffer.append("TRIGGER_OWNER").append('=').append('?').append(' ');
      buffer.append("AND").append(' ');
      buffer.append("TRIGGER_NAME").append('=').append('?');
      String colsql = buffer.toString();
      PreparedStatement col_statement = sqlConnection.prepareStatement(colsql);
      for (Iterator it = (Iterator)up_list.iterator(); it.hasNext(); ) {
        TriggerOracle trigger = (TriggerOracle)it.next();
        initTriggerColumns(col_statement, trigger);
      }
      col_statement.close();
      TimeLog.log("Trigger columns end");
    }
  }

  /**
   * Checks any triggers.
   * If the trigger appears to be one used to support auto-increment functionality
   * the trigger sets a flag on the column and also sets the name of the trigger
   * */
  private void checkAutoIncTrigger(TriggerOracle trigger, Table table, StorageDesignOracle storageDesign) {
    // Marks the column as auto-increment and then removes the trigger from the model, unless the
    // sync model's matching table proxy has a trigger of the same name. A trigger whose column is
    // not in the table is left as it is.
    TriggerOracle.AutoIncDetails autoIncDetails = trigger.checkAutoIncTrigger();
    if (autoIncDetails != null) {
      Column column = (Column)table.getElementByName(autoIncDetails.getColumnName());
      if (column != null) {
        /* okay if the trigger refers to a column that exists */
        String autoIncSequenceName = autoIncDetails.getSequenceName();
        String sequenceLongName = Token.removeQuotes(autoIncSequenceName);
        String sequenceName = sequenceLongName;
        String sequenceUser = null;
        int dotIndex = sequenceLongName.indexOf('.');
        if (dotIndex > -1) {
          sequenceUser = sequenceLongName.substring(0, dotIndex);
          sequenceName = sequenceLongName.substring(dotIndex + 1);
        }

        column.setAutoIncrementColumn(true);
        column.setAutoIncrementSequenceName(sequenceName);
        column.setAutoIncrementTriggerName(trigger.getName());

        ColumnProxyOracle columnProxy = (ColumnProxyOracle)storageDesign.getColumnProxySet().getProxy(column.getObjectID());

        if (columnProxy != null) {
          columnProxy.setAutoIncrementDDL("TRIGGER");

          if (sequenceUser == null) {
            UserOracle triggerOwner = (UserOracle)trigger.getOwner();
            if (triggerOwner != null) {
              sequenceUser = triggerOwner.getName();
            }
          }
          // The sequence user is recorded only when it differs from the table schema, ignoring
          // case. getByName may find no user, which leaves the user null.
          if (sequenceUser != null && !sequenceUser.equalsIgnoreCase(table.getSchema())) {
            UserOracle user = (UserOracle)storageDesign.getUserSet().getByName(sequenceUser);
            columnProxy.setAutoIncrementUser(user);
          }
        }

        boolean triggerInModel = false;

        /* if the compare model includes this trigger don't remove it */

        RelationalDesign syncModel = table.getRelationalModel().getRelatedSyncModel();
        if (syncModel != null) {
          RDBMSSite rdbmsSite = storageDesign.getRDBMSSite();
          StorageDesign syncSD = syncModel.getStorageDesign(rdbmsSite);
          if (syncSD != null) {
            TableProxy syncTableProxy = (TableProxy)syncSD.getTableProxyBySchemaAndName(table.getSchema(), table.getName());
            if (syncTableProxy != null) {
              if (syncTableProxy.getTriggers().getByName(trigger.getName()) != null) {
                triggerInModel=true;
              }
            }
          }
        }
        if (!triggerInModel) {
          trigger.remove();
        }
      }
    }
  }

  /**
   * The binds follow the placeholder order of colsql: table owner, table name, trigger owner,
   * trigger name. Column names with no proxy on the table are skipped.
   */
  private void initTriggerColumns(PreparedStatement pstatement, TriggerOracle trigger) throws Exception {
    ResultSet rs = null;
    try {
      pstatement.setString(1, trigger.getTempTableOwner());
      pstatement.setString(2, trigger.getTable().getName());
      pstatement.setString(3, trigger.getOwner().getName());
      pstatement.setString(4, trigger.getName());

      rs = pstatement.executeQuery();
      if (rs != null) {
        while (rs.next()) {
          String colName = rs.getString("COLUMN_NAME");
          String colList = rs.getString("COLUMN_LIST");
          if ("YES".equalsIgnoreCase(colList)) {
            TableProxy table = trigger.getTable();
            ColumnProxy cp = (ColumnProxy)table.getColumnProxyByName(colName);
            if (cp != null) {
              trigger.setColumns(cp.getObjectID());
            }
          }
        }
        rs.close();
      }
    }
    catch (Exception e) {
      LOGGER.error("MOHTableOracle.initTriggerColumns():", e);
    }
    finally {
      Closeables.close(rs);
    }
  }
  /**
   * These body markers end with a space, so a longer tag name that merely starts with the same
   * text does not match.
   */
  String CWD_TS_TAB_META = "<cwd_ts_tab ";
  String CWD_TS_COLUMN_META = "<cwd_ts_column ";
}
