package oracle.dbtools.crest.jsimports.metadata.oracle;

import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Struct;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import oracle.dbtools.crest.jsimports.metadata.DBObject;
import oracle.dbtools.crest.jsimports.metadata.MOHTable;
import oracle.dbtools.crest.jsmodel.design.ContainerWithKeyObject;
import oracle.dbtools.crest.jsmodel.design.KeyObject;
import oracle.dbtools.crest.jsmodel.design.datatypes.StructuredType;
import oracle.dbtools.crest.jsmodel.design.relational.Column;
import oracle.dbtools.crest.jsmodel.design.relational.FKContainer;
import oracle.dbtools.crest.jsmodel.design.relational.Index;
import oracle.dbtools.crest.jsmodel.design.relational.SpatialColumnDefObject;
import oracle.dbtools.crest.jsmodel.design.relational.Table;
import oracle.dbtools.crest.jsmodel.design.storage.StructuredTypeProxy;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.SnapshotOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StructuredTypeProxySetOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.SnapshotOraclev10g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v12cr2.StorageDesignOraclev12cR2;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.crest.util.string.StringUtilities;
import oracle.dbtools.util.Closeables;

/**
 * The three prepared statements are created on first use and reused for every later materialized
 * view handled by the same instance. dbaUser picks the dba_ views over the all_ views.
 */
public abstract class MOHTableOracle extends MOHTable {
    private boolean containsXMLTypeTables;
    private static final Logger LOGGER = new Logger(MOHTableOracle.class);
    private PreparedStatement reg_mview_statement = null;
    private PreparedStatement mview_comments = null;
    private PreparedStatement rb_st = null;
    protected boolean dbaUser;

    public static void processTableComments(Connection con, List selectedObjects, int con_id, boolean dbaUser) {
        Map<String, List<String>> tmap = new HashMap<String, List<String>>();
        List<String> schList = new ArrayList<String>();
        PreparedStatement statement = null;
        Map nmap = new HashMap();
        for (int i = 0; i < selectedObjects.size(); i++) {
            DBObject dbo = (DBObject)selectedObjects.get(i);                            
            // Materialized query tables are skipped here; their comments are read from the mview
            // comment view in initSnapshot.
            if (dbo.getTable() == null	|| (dbo.getTable() instanceof Table && ((Table)dbo.getTable()).isMaterializedQueryTable())) {
                continue;
            }
            String schema = dbo.getSchema();
            String name = dbo.getName();
            // Keys are "schema.name", so a returned row is matched back only within the schema
            // being queried; rows with no match are ignored.
            nmap.put(schema + "." + name, dbo.getTable());
            List<String> list = tmap.get(schema);
            if (list == null) {
                list = new ArrayList<String>();
                tmap.put(schema, list);
            }
            list.add(name);
            if (!schList.contains(schema)) {
                schList.add(schema);
            }
        }    
        ResultSet rs = null;   
        for (String schema:schList) {
            List<String> list = tmap.get(schema);
            String incl;
            // Oracle rejects an IN list of more than 1000 expressions, so a large schema's names
            // are split into OR-ed groups of 600; 990 leaves room below that limit.
            if (list.size() > 990) {
                incl = getInParamExpr(list.size(), "table_name", 600);
            } else {
                incl = getInParamExpr(list.size(), "table_name");
            }
            String sql = "select table_name,  comments from " + 
                (dbaUser ? "dba_tab_comments" : "all_tab_comments");
            sql += " where owner = ? and " + incl + " and comments is not null";
            if (con_id > 0) {
                sql +=" and ORIGIN_CON_ID = ? ";
            }
            try {
                statement = con.prepareStatement(sql);
                statement.setString(1, schema);
                // Parameter 1 is the owner and table names fill 2..n+1, so con_id goes to n+2.
                // With 3 names, k ends at 4 and con_id is bound at 5.
                int k = 1;
                for (String tname:list) {
                    k ++;
                    statement.setString(k, tname);
                }
                if (con_id > 0) {
                    statement.setInt(k+1, con_id);
                }
                rs = statement.executeQuery();
                while (rs.next()) {
                    String tname = rs.getString(1);
                    String comments = rs.getString(2);
                    FKContainer table = (FKContainer)nmap.get(schema+ "." + tname);
                    if (table != null) {
                      table.setCommentInRDBMS(comments);
                    }
                }
                rs.close();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                Closeables.close(rs);
                if (statement != null) {
                    try {
                        statement.close();
                    } catch (SQLException e) {  
                        e.printStackTrace();
                    }
                }
            }        
        }       
    }
    /**
     * Values are inlined as quoted literals, with single quotes in names passed through
     * StringUtilities.fixSingleQuoteInName.
     */
    private String getInExpr(List<String> tables, String col) {
        String res = "";
        boolean first = true;        
        res = col + " in (";
        for (String t:tables) {
            if (first) {
                res += "'" + StringUtilities.fixSingleQuoteInName(t) + "'";
                first = false;
            } else {
                res += ",'" + StringUtilities.fixSingleQuoteInName(t) + "'";
            }
        }
        res += ")";
        return res;        
    }
    // Splits the IN list into OR-ed groups of at most num entries.
    private String getInExpr(List<String> tables, String col, int num) {
        String res = "(";
        boolean first = true;        
        String cx = "(" + col + " in (";
        res += cx;
        int k = 0;
        // rem is 0 only right after a group has been closed, so the check after the loop closes
        // the last group only when it is still open.
        int rem = 1;
        for (String t:tables) {            
            if (first) {
                res += "'" + StringUtilities.fixSingleQuoteInName(t) + "'";
                first = false;
            } else {
                res += ",'" + StringUtilities.fixSingleQuoteInName(t) + "'";
            }
            k ++;
            rem = k % num;
            if (rem == 0) {
                res += "))";
                if (k < tables.size()) {
                    res += " OR " + cx;
                }
                first = true;
            }
        }
        if (rem > 0) {
            res += "))" ;
        }
        res += ")";
        return res;
    }
    /**
     * Emits one placeholder per table, for example "col in ( ? , ? )" for 2. The caller binds the
     * values.
     */
    public static String getInParamExpr(int tablesNum, String col) {
        String res = "";
        boolean first = true;        
        res = col + " in (";
        for (int i = 0; i < tablesNum; i++) {
            if (first) {
                res += " ? ";
                first = false;
            } else {
                res += ", ? ";
            }
        }
        res += ")";
        return res;
    }
    // Splits the placeholder list into OR-ed groups of at most num entries.
    public static String getInParamExpr(int tablesNum, String col, int num) {
        String res = "(";
        boolean first = true;        
        String cx = "(" + col + " in (";
        res += cx;
        int k = 0;
        int rem = 1;
        for (int i = 0; i < tablesNum; i++) {
            if (first) {
                res += " ? ";
                first = false;
            } else {
                res += ", ? ";
            }
            k ++;
            rem = k % num;
            if (rem == 0) {
                res += "))";
                if (k < tablesNum) {
                    res += " OR " + cx;
                }
                first = true;
            }
        }
        if (rem > 0) {
            res += "))" ;
        }
        res += ")";
        return res;
    }
    /**
     * Each entry must be "schema.name". It is split at the first dot, so entries with no dot or
     * with a leading dot are dropped, and any further dots stay in the name. Tables and views
     * share schList, which keeps the order of first appearance without duplicates.
     */
    private void processObjects(Map<String, List<String>> tmap, Map<String, List<String>> vmap, List<String> schList, List<String> tables,
        List<String> views) {
        if (tables != null) {
            for (String s:tables) {
                int ind = s.indexOf('.');
                if (ind > 0) {
                    String schema = s.substring(0, ind);
                    String name = s.substring(ind + 1);
                    List<String> list = tmap.get(schema);
                    if (list == null) {
                        list = new ArrayList<String>();
                        tmap.put(schema, list);
                    }
                    list.add(name);
                    if (!schList.contains(schema)) {
                        schList.add(schema);
                    }
                }
            }
        }
        if (views != null) {
            for (String s:views) {
                int ind = s.indexOf('.');
                if (ind > 0) {
                    String schema = s.substring(0, ind);
                    String name = s.substring(ind + 1);
                    List<String> list = vmap.get(schema);
                    if (list == null) {
                        list = new ArrayList<String>();
                        vmap.put(schema, list);
                    }
                    list.add(name);
                    if (!schList.contains(schema)) {
                        schList.add(schema);
                    }
                }
            }
        }        
    }
    /**
     * Only a row with a non-null QUERY is treated as a materialized view. For it, a snapshot is
     * created and linked both ways with the table proxy before its options are read from the row.
     */
    private void initSnapshot(Connection sqlConnection, ResultSet rs, TableProxyOracle tableProxy, DBObject dbo) throws SQLException {
        String query = rs.getString("QUERY");
        if (query != null) {
            StorageDesignOracle storageDesign = (StorageDesignOracle)getStorageDesign();            
            SnapshotOracle sn = storageDesign.getSnapshotSet().createSnapshot();
            sn.setUser(tableProxy.getUser());
            sn.setName(tableProxy.getName());
            sn.setNameHasQuotes(tableProxy.getNameHasQuotes());
            tableProxy.setSnapshot(sn);
            sn.setImplementedTableProxy(tableProxy);
            stampModelObject(sn, dbo.getSchema(), tableProxy.getName());
            ((Table)tableProxy.getObject()).setTypeID("4");
            String updatable = rs.getString("UPDATABLE");
            String rollback_seg = rs.getString("MASTER_ROLLBACK_SEG");
            String rewrite = rs.getString("REWRITE_ENABLED");
            String refresh_mode = rs.getString("REFRESH_MODE");
            String refresh_method = rs.getString("REFRESH_METHOD");
            String build_mode = rs.getString("BUILD_MODE");
            String no_index = rs.getString("USE_NO_INDEX");
            boolean realTime = false;
            // ON_QUERY_COMPUTATION is read only for a 12cR2 storage design, so older result sets
            // need not carry that column.
            if (storageDesign instanceof StorageDesignOraclev12cR2) {
                String rt = rs.getString("ON_QUERY_COMPUTATION");
                if ("Y".equalsIgnoreCase(rt)) {
                    realTime = true;
                }                    
            }
            String trustedConstraints = rs.getString("UNKNOWN_TRUSTED_FD");                
            Table table = (Table)tableProxy.getObject();
            if (table != null) {
                table.setMaterializedQueryTable(true);
                table.setUserDefinedSQL(query);
                table.setSnapshot(sn);
                // With no primary key, an index whose expression is M_ROW$$ marks a rowid-based
                // snapshot. That key is removed from the table and the snapshot is set WITH ROWID.
                // Every key is cast to Index here.
                if (table.getPK() == null) {                    
                    KeyObject[] keys = table.getKeys();
                    KeyObject key  = null;
                    for (int k = 0; k < keys.length; k ++) {
                        Index ind = (Index)keys[k];
                        if (!"".equals(ind.getIndexExpression()) && "M_ROW$$".equalsIgnoreCase(ind.getIndexExpression().trim())) {
                            key = keys[k];
                            break;
                        }
                    }                    
                    if (key != null) {
                        sn.setWith("ROWID");                        
                        key.remove();                        
                    }
                }
            }
            if ("N".equals(updatable)) {
                sn.setForUpdate("NO");
            } else {
                sn.setForUpdate("YES");
            }
            if (sn instanceof SnapshotOraclev10g) {
                if ("Y".equals(trustedConstraints)) {
                    ((SnapshotOraclev10g)sn).setUsingConstraint(SnapshotOraclev10g.TRUSTED);
                } else {
                    ((SnapshotOraclev10g)sn).setUsingConstraint(SnapshotOraclev10g.ENFORCED);
                }
            }            
            // A master rollback segment on the row wins. Otherwise the refresh group view is
            // queried, and a hit is recorded as a LOCAL segment.
            if (rollback_seg != null && !"".equals(rollback_seg)) {
                sn.setDefaultSegment("NO");
                sn.setSegmentType("MASTER");
                sn.setRollbackSegmentName(rollback_seg);
            } else {
                if (rb_st == null) {
                    String view_name = dbaUser ? "sys.dba_refresh" : "sys.all_refresh";
                    String sql = "select rollback_seg from " + view_name + " where rowner = ? and rname = ?";
                    rb_st = sqlConnection.prepareStatement(sql);
                }                
                rb_st.setString(1, dbo.getSchema());
                rb_st.setString(2, dbo.getName());
                ResultSet rsr = rb_st.executeQuery();
                // This mirrors try-with-resources: if the body throws, a failure from close is
                // attached as suppressed rather than replacing the original error.
                Throwable rollbackError = null;
                try {
                    if (rsr != null) {
                        if (rsr.next()) {
                            rollback_seg = rsr.getString(1);
                            sn.setDefaultSegment("NO");
                            sn.setSegmentType("LOCAL");
                            sn.setRollbackSegmentName(rollback_seg);
                        }
                    }
                }
                catch (Throwable throwable) {
                    rollbackError = throwable;
                    throw throwable;
                }
                finally {
                    if (rsr != null) {
                        if (rollbackError != null) {
                            try {
                                rsr.close();
                            }
                            catch (Throwable throwable) {
                                rollbackError.addSuppressed(throwable);
                            }
                        } else {
                            rsr.close();
                        }
                    }
                }
                
            }
            if ("N".equalsIgnoreCase(rewrite)) {
                sn.setQueryRewrite("DISABLE");
            } else {
                sn.setQueryRewrite("ENABLE");
            }
            // The flag is inverted: USE_NO_INDEX "N" means the snapshot uses an index.
            if ("N".equals(no_index)) {
                sn.setUseIndex("YES");
            } else {
                sn.setUseIndex("NO");
            }
            if (storageDesign instanceof StorageDesignOraclev12cR2) {
                ((SnapshotOraclev10g)sn).setOnQueryComputation(realTime);
            }
            // Any mode other than NEVER becomes an ON clause, for example "ON DEMAND" from
            // refresh_mode DEMAND.
            if ("NEVER".equalsIgnoreCase(refresh_mode)) {
                sn.setRefresh("NEVER");
            } else {
                sn.setRefresh("YES");
                sn.setRefreshType(refresh_method);
                sn.setAction("ON " + refresh_mode);
            }    
            // A prebuilt build detaches the snapshot from the proxy and links the proxy as its
            // prebuilt table instead. Only a non-prebuilt build copies the physical properties.
            if (build_mode.equalsIgnoreCase("PREBUILT")) {
                table.setOnPrebuiltTable(true);
                tableProxy.setSnapshot(null);
                sn.setOnPrebuildTable(tableProxy);
            } else {
                sn.setBuild(build_mode);
                sn.setTablespace(tableProxy.getTableSpace());
                sn.setParalelClause(tableProxy.getParallel());
                sn.setCache(tableProxy.getCache());                    
                try {
                    sn.setDegree(Integer.parseInt(tableProxy.getDegree()));
                } catch (NumberFormatException e) {
                }
            }
            // The registered-mview lookup runs only when no prebuilt table was linked above.
            if (sn.getOnPrebuildTable() == null) {
                if (reg_mview_statement == null) {
                    StringBuffer buffer = new StringBuffer();
                    buffer.append("SELECT").append(' ').append("REFRESH_METHOD").append(' ');
                    buffer.append("FROM").append(' ').append((dbaUser ? "dba_registered_mviews" : "all_registered_mviews")).append(' ');
                    buffer.append("WHERE").append(' ').append("OWNER").append('=').append('?').append(' ');
                    buffer.append("AND").append(' ').append("NAME").append('=').append('?');
                    reg_mview_statement = sqlConnection.prepareStatement(buffer.toString());
                }
                addRefreshMethod(reg_mview_statement, dbo.getSchema(), sn);                
            }
            if (mview_comments == null) {
                String sql = "select comments from " + (dbaUser ? "dba_mview_comments" : "all_mview_comments") + " where owner = ? and mview_name = ?";
                mview_comments = sqlConnection.prepareStatement(sql);
            }
            mview_comments.setString(1, dbo.getSchema());
            mview_comments.setString(2, dbo.getName());
            ResultSet rsc = mview_comments.executeQuery();
            Throwable commentsError = null;
            try {
                if (rsc != null) {
                    // If several comment rows come back, the last one is kept.
                    while (rsc.next()) {
                        String comments = rsc.getString(1);
                        table.setCommentInRDBMS(comments);
                    }
                    rsc.close();
                }
            }
            catch (Throwable throwable) {
                commentsError = throwable;
                throw throwable;
            }
            finally {
                if (rsc != null) {
                    if (commentsError != null) {
                        try {
                            rsc.close();
                        }
                        catch (Throwable throwable) {
                            commentsError.addSuppressed(throwable);
                        }
                    } else {
                        rsc.close();
                    }
                }
            }
        }
    }
    /**
     * A PRIMARY KEY or ROWID method sets the WITH clause, and any other value leaves it as it was.
     * Query errors are logged, not thrown.
     */
    private void addRefreshMethod(PreparedStatement reg_mview_statement, String owner, SnapshotOracle snapshot) throws SQLException {
        ResultSet rs = null;
        boolean processed = false;
        try {
            reg_mview_statement.setString(1, owner);
            reg_mview_statement.setString(2, snapshot.getName());
            rs = reg_mview_statement.executeQuery();
            if (rs != null) {
                while (rs.next()) {
                    processed = true;
                    String refreshMethod = rs.getString("REFRESH_METHOD");
                    if (refreshMethod != null) {
                        if (refreshMethod.equalsIgnoreCase("PRIMARY KEY")) {
                            snapshot.setWith("PRIMARY KEY");
                            continue;
                        }
                        if (refreshMethod.equalsIgnoreCase("ROWID")) {
                            snapshot.setWith("ROWID");
                        }    
                    }
                }
                rs.close();
            }
        } catch (Exception e) {
            LOGGER.error("MOHTableOracle.addRefreshMethod():", e);
        } finally {
            Closeables.close(rs);
        }
        // processed records whether any row was returned. With no row, a table that has a primary
        // key gets WITH ROWID as a fallback.
        snapshot.setRefreshQueryProcessed(processed);
        if (!processed) {
            TableProxyOracle tp = snapshot.getImplementedTable();
            if (tp != null) {
                ContainerWithKeyObject cont = (ContainerWithKeyObject)tp.getObject();
                if (cont.getPK() != null) {
                    snapshot.setWith("ROWID");
                }
            }
        }  
    }

    
    /**
     * One statement is prepared the first time a table needs the spatial query. It is reused for
     * all tables and closed once after the loop.
     */
    private void initSpatialTable(Connection sqlConnection, List dbos) throws SQLException {
        StringBuffer buffer = new StringBuffer();
        buffer.append("SELECT").append(' ');
        buffer.append("TABLE_NAME").append(',');
        buffer.append("COLUMN_NAME").append(',');
        buffer.append("DIMINFO").append(',');
        buffer.append("SRID").append(' ');
        buffer.append("FROM").append(' ').append("all_sdo_geom_metadata").append(' ');
        buffer.append("WHERE").append(' ').append("OWNER").append('=').append('?').append(' ');
        buffer.append("AND").append(' ').append("TABLE_NAME").append('=').append('?');
        String sql = buffer.toString();
        PreparedStatement statement = null;
        try {
            Iterator it = dbos.iterator();
            while (it.hasNext()) {
                DBObject dbo = (DBObject)it.next();
                // External tables are never queried for spatial metadata.
                if (dbo.externalTable) {
                    continue;
                }
                Table table = (Table)dbo.getTable();
                // The query always runs when the handler's spatial flag is set. Otherwise it runs
                // only if a column looks like SDO_GEOMETRY: by structured type with use 3, or by
                // native type name when used structured types are not scanned.
                boolean doQuery = getDbmeHandler().isSpatialProperties();
                if (!doQuery) {
                    Iterator colIt = table.getElementsCollection().iterator();
                    while (colIt.hasNext()) {
                        Column column = (Column)colIt.next();
                        StructuredType colStructType = column.getStructuredType();
                        if ((colStructType != null) && (column.getUse() == 3) && (colStructType.getName().equals("SDO_GEOMETRY"))) {
                            doQuery = true;
                            break;
                        }
                        if ((!getDesign().getSettings().isScanForUsedStructuredTypes()) && 
                            (column.getNativeDataType().equalsIgnoreCase("MDSYS.SDO_GEOMETRY") || 
                            column.getNativeDataType().equalsIgnoreCase("SDO_GEOMETRY"))) {
                            doQuery = true;
                            break;
                        }
                    }
                }
                if (doQuery) {
                    String ownerName = dbo.getSchema();
                    ResultSet rs = null;
                    try {
                        if (statement == null) {
                            statement = sqlConnection.prepareStatement(sql);
                        }
                        // Metadata is matched on the upper-cased owner and table name.
                        statement.setString(1, ownerName.toUpperCase());
                        statement.setString(2, table.getName().toUpperCase());
                        rs = statement.executeQuery();
                        if (rs != null) {
                            while (rs.next()) {
                                String table_name = rs.getString("TABLE_NAME");
                                String column_name = rs.getString("COLUMN_NAME");                                    
                                if (table_name.equals("")) {
                                    continue;
                                }
                                table.setSpatialTable(true);
                                SpatialColumnDefObject spaObject = new SpatialColumnDefObject(table);
                                table.addSpatialDefinition(spaObject);                                    
                                Array diminfo = (Array)rs.getObject("DIMINFO");                                    
                                Object[] objects = (Object[])diminfo.getArray();
                                for (int i = 0; i < objects.length; i++) {
                                    // Each DIMINFO element is read positionally as name, lower
                                    // bound, upper bound and tolerance.
                                    Struct str = (Struct)objects[i];
                                    Object[] elems = str.getAttributes();
                                    SpatialColumnDefObject.TableDimension dimension = spaObject.new TableDimension();
                                    dimension.setName(elems[0].toString());
                                    dimension.setLowBoundary(elems[1].toString());
                                    dimension.setUpperBoundary(elems[2].toString());
                                    dimension.setTolerance(elems[3].toString());
                                }
                                diminfo.free();
                                String srid = rs.getString("SRID");
                                if (srid != null) {
                                    spaObject.setSystemID(srid);
                                }                                    
                                // A column name that matches no table column is kept as a function
                                // expression.
                                Column column = (Column)table.getElementByName(column_name);
                                if (column != null) {
                                    spaObject.setSpatialColumn(column);
                                    continue;
                                }
                                spaObject.setFunction(true);
                                spaObject.setFuncExpression(column_name);
                            }
                            rs.close();
                        }
                    } catch (Exception e) {
                        LOGGER.error("MOHTableOracle.initSpatialTable():", e);
                    } finally {
                        Closeables.close(rs);
                    }
                }
            }
        } finally {
            Closeables.close(statement);
        }                    
    }
    /**
     * Does nothing when typeName is null. The long name "owner.type" is recorded even when the
     * type is not in the design, so it can be resolved later.
     */
    private void initObjectType(Table table, String typeOwner, String typeName, String objectIDType, DBObject dbo) {
        if (typeName != null) {
            StructuredTypeProxy stp = ((StructuredTypeProxySetOracle)getStorageDesign().getStructuredTypeProxySet()).getByLongName(typeName, typeOwner);
            if ((stp == null) || (stp.getStructuredType() == null)) {
                table.setBasedOnStructuredTypeLongName(typeOwner + '.' + typeName);
            } else {
                table.setBasedOnStructuredType(stp.getStructuredType());
                table.setBasedOnStructuredTypeLongName(typeOwner + '.' + typeName);
            }
            // The object ID counts as the primary key only when objectIDType is USER-DEFINED.
            table.setOidIsPK("USER-DEFINED".equals(objectIDType));
            // The XML flag covers every table this instance handles and is only ever set, never
            // cleared.
            if (typeName.equalsIgnoreCase("XMLTYPE")) {
                containsXMLTypeTables = true;
            }
        }
    }
}
