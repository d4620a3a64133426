/*
 * Enriches columns already imported into the relational design with object-type details read from
 * the Oracle data dictionary: whether subtype substitution is allowed, nested-table storage and
 * return settings, REF scope tables and WITH ROWID. generate collects the names of the storage
 * design's table proxies into batches and runs three lookups per batch, each querying one
 * dictionary view with an IN list of bind variables. Each lookup matches rows back to tables by
 * owner and name and to columns by name, so tables, columns and column proxies must exist before
 * it runs; rows with no matching model element are ignored.
 */
package oracle.dbtools.crest.imports.metadata.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.imports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.imports.metadata.AbstractMOHandler;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.relational.TableSet;
import oracle.dbtools.crest.model.design.storage.oracle.ColumnProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.ColumnProxyOraclev9i;
import oracle.dbtools.crest.util.TimeLog;
import oracle.dbtools.crest.util.logging.ImportLogger;
import oracle.dbtools.crest.util.logging.Logger;

public class MOHObjectColumnsOracle extends AbstractMOHandler {
    // constants
    public static final String OBJECT_TYPE = "OBJECT_COLUMN";
    
    // LOGGER
    private static final Logger LOGGER = new Logger(MOHObjectColumnsOracle.class);
    
    // fields
    protected boolean dbaUser = false;
    
    // constructors
    public MOHObjectColumnsOracle(AbstractDBMExtractionHandler dbmeHandler) {
        super(dbmeHandler);
    }
    
    /**
     * Passing true makes all three queries read the DBA_ dictionary views, which cover every
     * schema, instead of the ALL_ views, which cover only objects the connected user can access.
     */
    public MOHObjectColumnsOracle(AbstractDBMExtractionHandler dbmeHandler, boolean dbaUser) {
        super(dbmeHandler);
        this.dbaUser = dbaUser;
    }
    
    // implemented abstract methods
    public String getType() {
        return OBJECT_TYPE;
    }
    
    /**
     * Ignores selectedObjects and importLog, since the table names come from every table proxy in
     * the storage design. Each batch holds at most 991 names, which keeps every IN list under the
     * 1000-expression limit Oracle places on such lists. Each lookup catches and logs its own
     * errors, so a failure in one does not stop the others or later batches.
     */
    public void generate(Connection sqlConnection, List selectedObjects, ImportLogger importLog) throws Exception {
        TimeLog.log("Object Columns begin");
        
        List tableNameList = new ArrayList();
        int count = 0;
        Iterator it = getStorageDesign().getTableProxySet().iterator();
        TableProxyOracle t = null;
        while (it.hasNext()) {
            t = (TableProxyOracle)it.next();
            tableNameList.add(t.getName());
            // Before this check, count holds the number of names added ahead of the current one,
            // so it reaches 990 just after the 991st name is added; setting it to -1 lets the
            // increment below bring it back to 0 for the next batch.
            if (count == 990) {
                initSubstitutable(sqlConnection, tableNameList);
                initCollectionSubstitutable(sqlConnection, tableNameList);
                initScope(sqlConnection, tableNameList);
                tableNameList.clear();
                count = -1;
            }
            ++count;
        }
        // After the increment, count equals the number of names still waiting: 1000 tables give
        // one batch of 991 and a final batch of 9. With no leftovers, or no tables at all, no
        // query runs, so an IN list with nothing to bind is never sent.
        if (count > 0) {
            initSubstitutable(sqlConnection, tableNameList);
            initCollectionSubstitutable(sqlConnection, tableNameList);
            initScope(sqlConnection, tableNameList);
            tableNameList.clear();
        }
        
        TimeLog.log("Object Columns end");
    }
    
    // non-overridden methods
    private void initCollectionSubstitutable(Connection sqlConnection, List tableNameList) throws Exception {
        int tableNameCount = tableNameList.size();
        
        PreparedStatement statement = null;
        ResultSet rs = null;
        
        try { 
            StringBuffer buffer = new StringBuffer();
            buffer.append("SELECT").append(' ').append("OWNER").append(',');
            buffer.append("PARENT_TABLE_NAME").append(',');
            buffer.append("PARENT_TABLE_COLUMN").append(',');
            buffer.append("ELEMENT_SUBSTITUTABLE").append(',');
            buffer.append("TABLE_NAME").append(',');
            buffer.append("RETURN_TYPE").append(' ');
            buffer.append("FROM").append(' ').append(dbaUser ? "DBA_NESTED_TABLES" : "ALL_NESTED_TABLES").append(' ');
            buffer.append("WHERE").append(' ').append("PARENT_TABLE_NAME").append(' ').append("IN").append(' ');
            // The first placeholder is written here and the loop adds the other size-1, so three
            // names give IN (?,?,?), and the binding loop below fills parameters 1 to 3 in list
            // order.
            buffer.append('(').append('?');
            for (int i=1; i<tableNameCount; i++) {
                buffer.append(',').append('?');
            }
            buffer.append(')');
            
            statement = sqlConnection.prepareStatement(buffer.toString());
            for (int i=0; i<tableNameCount; i++) {
                statement.setString(i+1, (String)tableNameList.get(i));
            }
            rs = statement.executeQuery();
            if (rs != null) {
                TableSet tableSet = getDesign().getRelationalDesign().getTableSet();
                while (rs.next()) {
                    String ownerName = rs.getString("OWNER");
                    String tableName = rs.getString("PARENT_TABLE_NAME");
                    String colName = rs.getString("PARENT_TABLE_COLUMN");
                    String substitutable = rs.getString("ELEMENT_SUBSTITUTABLE").trim(); // N or Y
                    String store_as_table = rs.getString("TABLE_NAME");
                    String return_type = rs.getString("RETURN_TYPE").trim(); // LOCATOR or VALUE
                    
                    Table table = tableSet.getBySchemaAndName(ownerName, tableName);
                    if (table!=null) {
                        Column col = (Column)table.getElementByName(colName);
                        if (col!=null) {
                            // Only N changes the model; any other value leaves the column's
                            // current setting as it is.
                            if ("N".equalsIgnoreCase(substitutable)) {
                                col.setAllowSubtypeSubstitution(false);    
                            }
                            
                            // Storage settings are applied whatever the substitutable value, as
                            // long as the column has a proxy.
                            ColumnProxyOraclev9i colProxy = (ColumnProxyOraclev9i)getStorageDesign().getColumnProxySet().getProxy(col.getObjectID());
                            if (colProxy!=null) {
                                colProxy.setNtStorageTable(store_as_table);
                                colProxy.setNtReturn(return_type);
                            }
                        }
                    }
                }                
                rs.close();
            }
        } catch (Exception e) {
            LOGGER.error("MOHObjectColumnsOracle.initCollectionSubstitutable():", e);
        } finally {
            oracle.dbtools.util.Closeables.close(new AutoCloseable[]{rs, statement});
        }        
    }
    
    /**
     * Reads column-level substitutability for object columns of the batch's tables, and turns off
     * subtype substitution on each model column whose SUBSTITUTABLE value is N.
     */
    private void initSubstitutable(Connection sqlConnection, List tableNameList) throws Exception {
        int tableNameCount = tableNameList.size();
        
        PreparedStatement statement = null;
        ResultSet rs = null;
        
        try { 
            StringBuffer buffer = new StringBuffer();
            buffer.append("SELECT").append(' ').append("OWNER").append(',');
            buffer.append("TABLE_NAME").append(',');
            buffer.append("COLUMN_NAME").append(',');
            buffer.append("SUBSTITUTABLE").append(' ');
            buffer.append("FROM").append(' ').append(dbaUser ? "DBA_OBJ_COLATTRS" : "ALL_OBJ_COLATTRS").append(' ');
            buffer.append("WHERE").append(' ').append("TABLE_NAME").append(' ').append("IN").append(' ');
            buffer.append('(').append('?');
            for (int i=1; i<tableNameCount; i++) {
                buffer.append(',').append('?');
            }
            buffer.append(')');
            
            statement = sqlConnection.prepareStatement(buffer.toString());
            for (int i=0; i<tableNameCount; i++) {
                statement.setString(i+1, (String)tableNameList.get(i));
            }
            rs = statement.executeQuery();
            if (rs != null) {
                TableSet tableSet = getDesign().getRelationalDesign().getTableSet();
                String ownerName, tableName, colName, substitutable;
                while (rs.next()) {
                    // Columns are read by position, so this order must stay in step with the
                    // SELECT list built above.
                    ownerName = rs.getString(1);
                    tableName = rs.getString(2);
                    colName = rs.getString(3);
                    substitutable = rs.getString(4).trim();
                    if ("N".equalsIgnoreCase(substitutable)) {
                        Table table = tableSet.getBySchemaAndName(ownerName, tableName);
                        // SYS_NC_ROWINFO$ is the hidden column Oracle uses for the row object of
                        // an object table; it is never marked here, whatever its case.
                        if (table!=null && !colName.equalsIgnoreCase("SYS_NC_ROWINFO$")) {
                            Column col = (Column)table.getElementByName(colName);
                            if (col!=null) col.setAllowSubtypeSubstitution(false);
                        }
                    }
                }                
                rs.close();
            }
        } catch (Exception e) {
            LOGGER.error("MOHObjectColumnsOracle.initSubstitutable():", e);
        } finally {
            oracle.dbtools.util.Closeables.close(new AutoCloseable[]{rs, statement});
        }        
    }
    
    /**
     * Reads REF columns of the batch's tables. For each column found in the design, it points the
     * column's scope id at the scope table's model object, and it marks the column's proxy WITH
     * ROWID when WITH_ROWID is YES.
     */
    private void initScope(Connection sqlConnection, List tableNameList) throws Exception {
        int tableNameCount = tableNameList.size();
        
        PreparedStatement statement = null;
        ResultSet rs = null;
        
        try { 
            StringBuffer buffer = new StringBuffer();
            buffer.append("SELECT").append(' ').append("OWNER").append(',');
            buffer.append("TABLE_NAME").append(',');
            buffer.append("COLUMN_NAME").append(',');
            buffer.append("WITH_ROWID").append(',');
            buffer.append("SCOPE_TABLE_OWNER").append(',');
            buffer.append("SCOPE_TABLE_NAME").append(' ');
            buffer.append("FROM").append(' ').append(dbaUser ? "dba_refs" : "all_refs").append(' ');
            buffer.append("WHERE").append(' ').append("TABLE_NAME").append(' ').append("IN").append(' ');
            buffer.append('(').append('?');
            for (int i=1; i<tableNameCount; i++) {
                buffer.append(',').append('?');
            }
            buffer.append(')');
            
            statement = sqlConnection.prepareStatement(buffer.toString());
            for (int i=0; i<tableNameCount; i++) {
                statement.setString(i+1, (String)tableNameList.get(i));
            }
            rs = statement.executeQuery();
            if (rs != null) {
                TableSet tableSet = getDesign().getRelationalDesign().getTableSet();
                StorageDesignOracle storage = (StorageDesignOracle)getStorageDesign();
                String ownerName, tableName, colName, scopeTableOwner, scopeTableName, rowid;
                while (rs.next()) {
                    ownerName = rs.getString(1);
                    tableName = rs.getString(2);
                    colName = rs.getString(3);
                    rowid = rs.getString(4);
                    scopeTableOwner = rs.getString(5);
                    scopeTableName = rs.getString(6);
                    // A scope table counts only when it is itself part of the design, so a REF
                    // whose scope table was not imported gets no scope id.
                    Table scopeTable = null;
                    if (scopeTableName != null) {
                        scopeTable = tableSet.getBySchemaAndName(scopeTableOwner, scopeTableName);
                    }
                    // Rows with neither a known scope table nor WITH_ROWID equal to YES have
                    // nothing to apply and are skipped before the table lookup; the YES comparison
                    // is exact and case-sensitive.
                    if (scopeTable!=null || rowid.equals("YES")) {
                        Table table = tableSet.getBySchemaAndName(ownerName, tableName);
                        if (table!=null) {
                            Column col = (Column)table.getElementByName(colName);
                            if (col!=null) {
                                if (scopeTable!=null) col.setScopeId(scopeTable.getObjectID());
                                if (rowid.equals("YES")) {
                                    ColumnProxyOracle colProxy = (ColumnProxyOracle)storage.getColumnProxySet().getProxy(col.getObjectID());
                                    if (colProxy!=null) colProxy.setWithRowId("YES");
                                }
                            }
                        }
                    }
                }                
                rs.close();
            }
        } catch (Exception e) {
            LOGGER.error("MOHObjectColumnsOracle.initScope():", e);
        } finally {
            oracle.dbtools.util.Closeables.close(new AutoCloseable[]{rs, statement});
        }        
    }
}
