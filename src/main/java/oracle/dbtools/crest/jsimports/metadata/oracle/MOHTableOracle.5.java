package oracle.dbtools.crest.jsimports.metadata.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.imports.Token;
import oracle.dbtools.crest.jsimports.metadata.DBObject;
import oracle.dbtools.crest.jsimports.metadata.MOHTable;
import oracle.dbtools.crest.jsmodel.design.constraint.AVT;
import oracle.dbtools.crest.jsmodel.design.constraint.CheckConstraint;
import oracle.dbtools.crest.jsmodel.design.constraint.ConstraintEnumeration;
import oracle.dbtools.crest.jsmodel.design.constraint.TableLevelConstraint;
import oracle.dbtools.crest.jsmodel.design.relational.Column;
import oracle.dbtools.crest.jsmodel.design.relational.Index;
import oracle.dbtools.crest.jsmodel.design.relational.Table;
import oracle.dbtools.crest.jsmodel.design.relational.ValidTimeDimension;
import oracle.dbtools.crest.jsmodel.design.storage.RDBMSType;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ClusterColumnOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ClusterOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ColumnProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableCheckConstraintOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v12c.StorageDesignOraclev12c;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.util.Closeables;

public abstract class MOHTableOracle extends MOHTable {
    private static final Logger LOGGER = new Logger(MOHTableOracle.class);

    protected boolean dbaUser;

    /**
     * Sorts one check constraint into one of four targets. A single-column NOT NULL becomes the
     * column's nullability. Another single-column check goes on the column if it has none yet. A
     * multi-column check named after a valid time dimension sets that dimension's start and end
     * columns. Anything else becomes a table-level check. map holds column names keyed by
     * constraint name.
     */
    private void processCheckConstr(Map map,
                                    DBObject dbo,
                                    String constrName,
                                    String deferred,
                                    String status,
                                    String deferrable,
                                    String validated,
                                    String condition) {
        List columns = (List)map.get(constrName);
        TableProxyOracle tableProxy = (TableProxyOracle)dbo.getTableProxy();
        Table table = (Table)dbo.getTable();
        if (columns != null && columns.size() == 1) {
            String colName = (String)columns.get(0);
            Column column = (Column)table.getElementByName(colName);
            if (column != null) {
                String nn_pat = colName + " IS NOT NULL";
                // Matched after trimming, dropping double quotes and ignoring case, so "\"SAL\" is
                // not null" counts for column SAL. A longer condition such as "SAL IS NOT NULL AND
                // SAL > 0" goes on to the check branch instead.
                if (condition != null && (nn_pat.equalsIgnoreCase(condition.trim().replaceAll("\"", "")))) {

                    column.setNullsAllowed(false);
                    Column colOrNestedCol = (Column)table.getElementByName(colName);
                    if (colOrNestedCol != null) {
                        ColumnProxyOracle cp = (ColumnProxyOracle)tableProxy.getColumnProxy(colOrNestedCol.getObjectID());
                        if (cp != null) {
                            // status is compared null-tolerantly here, so a null status counts as
                            // disabled. deferrable, deferred and validated are dereferenced and
                            // must not be null.
                            if (("ENABLED").equalsIgnoreCase(status))
                                cp.setNncEnable("YES");
                            else
                                cp.setNncEnable("NO");
                            if (deferrable.equals("DEFERRABLE"))
                                cp.setNncDeferrable("YES");
                            else
                                cp.setNncDeferrable("NO");
                            if (deferred.equals("DEFERRED"))
                                cp.setNncInitially("DEFERRED");
                            else
                                cp.setNncInitially("IMMEDIATE");
                            if (validated.equals("VALIDATED"))
                                cp.setNncValidate("YES");
                            else
                                cp.setNncValidate("NO");
                            // A name starting with SYS_C is dropped when the design setting asks
                            // to replace system names on import; any other name is kept.
                            if (!(constrName.startsWith("SYS_C") && column.getDesign().getSettings().isReplaceSystemNamesDuringImport()))
                                column.setNotNullConstraintName(constrName);
                        }
                    }
                    // Returning keeps the NOT NULL from also being added as a table-level check.
                    return;
                } else if (column.getCheck() == null) {
                    // don't use domain constraint for the import of constraints
                    String checkPart = condition;
                    // Reached only while the column has no check yet; a second single-column check
                    // falls through to the table-level path. The condition may be split into a
                    // plain check part plus range, value and LIKE lists.
                    boolean separated = column.setSeparatedConstraints(condition);
                    if (separated) {
                        checkPart = column.getSeparatedCheckConstraint();
                    }
                    // An empty check part means the whole condition went into the separated lists,
                    // so no CheckConstraint is made.
                    if (!"".equals(checkPart))
                    {
                        CheckConstraint cconstraint = new CheckConstraint();
                        cconstraint.setDesign(table.getDesign());
                        cconstraint.setName(constrName);
                        stampModelObject(cconstraint, table.getName(), constrName);
                        // Used when no storage design is set.
                        RDBMSType rdbmsType = StorageDesignOraclev12c.RDBMS_TYPE;
                        if (getStorageDesign() != null) {
                            rdbmsType = getStorageDesign().getRDBMSType();                            
                        }
                        cconstraint.add(rdbmsType, checkPart);
                        column.setUseDomainConstraints(false);
                        column.setCheck(cconstraint);
                        column.setConstraintName(constrName);
                        column.setCheckConstraintValue(checkPart);
                    }
                    if (separated) {
                        String rangeList = column.getSeparatedRangeConstraint();
                        if (!"".equals(rangeList)) {
                            // The range list is read as from,to pairs: "1,10,20,30" gives ranges
                            // 1–10 and 20–30. An odd number of parts reads past the array end.
                            String[] rangeParts = rangeList.split(",");
                            int i = 0;
                            while (i < rangeParts.length) {
                                String rangeFrom = rangeParts[i++];
                                String rangeTo = rangeParts[i++];
                                AVT avt = new AVT(rangeFrom.trim(), rangeTo.trim(), "");
                                column.setUseDomainConstraints(false);
                                column.addAVT(avt);
                                column.setConstraintName(constrName);
                            }
                        }

                        String valueList = column.getSeparatedValueConstraint();
                        String likeList = column.getSeparatedLikeConstraint();
                        // Values and LIKE patterns share one enumeration. "A,B" plus a LIKE list
                        // "X%" gives three entries, the last tagged LIKE.
                        if (!"".equals(valueList) || !"".equals(likeList)) {
                            ConstraintEnumeration lov = new ConstraintEnumeration();
                            if (!valueList.isEmpty()) {
                                String[] valueParts = valueList.split(",");
                                for (int i = 0; i < valueParts.length; i++) {
                                    lov.add(valueParts[i].trim());
                                }
                            }
                            if (!likeList.isEmpty()) {
                                String[] likeParts = likeList.split(",");
                                for (int i = 0; i < likeParts.length; i++) {
                                    lov.add(likeParts[i].trim(), "LIKE");
                                }
                            }
                            column.setUseDomainConstraints(false);
                            column.setValueList(lov);
                            column.setConstraintName(constrName);
                        }
                    }
                    // Looked up by name here, while the NOT NULL branch looks up by object ID.
                    ColumnProxyOracle cp = (ColumnProxyOracle)tableProxy.getColumnProxyByName(colName);
                    if (cp != null) {
                        if (("ENABLED").equalsIgnoreCase(status))
                            cp.setEnable("YES");
                        else
                            cp.setEnable("NO");
                        if (deferrable.equals("DEFERRABLE"))
                            cp.setDeferrable("YES");
                        else
                            cp.setDeferrable("NO");
                        if (deferred.equals("DEFERRED"))
                            cp.setInitially("DEFERRED");
                        else
                            cp.setInitially("IMMEDIATE");
                        if (validated.equals("VALIDATED"))
                            cp.setValidate("YES");
                        else
                            cp.setValidate("NO");
                    }
                    // Returning keeps the column-level check from being duplicated at table level.
                    return;
                }
            }
        } 
        if (columns != null && columns.size() > 1) {
            for (ValidTimeDimension vdt : table.getValidTimeDimensions()) {
                String vdtName = vdt.getName();
                // Only constraints whose name starts with the dimension name are tried against
                // that dimension.
                if (constrName.startsWith(vdtName)) {
                    boolean hasVDTRef = false;
                    boolean hasOtherRef = false;
                    Iterator colIt = columns.iterator();
                    while (colIt.hasNext()) {
                        String colName = (String)colIt.next();
                        if (colName.equals(vdtName)) {
                            hasVDTRef = true;
                        } else if (colName.startsWith(vdtName + '_')) { // VDT generated column
                            continue;
                        } else {
                            hasOtherRef = true;
                        }
                    }
                    // Columns prefixed with the dimension name and '_' are ignored. The dimension
                    // is skipped only when the constraint references other columns but not the
                    // dimension itself.
                    if (!hasVDTRef && hasOtherRef) {
                        continue;
                    }
                    String text = condition;
                    if (text.startsWith("(")) {
                        text = Token.getValBetweenBrackets(text, 1);
                    }
                    // The start column is the first name before '<' and the end column the first
                    // name after it.
                    int lessThanIndex = text.indexOf('<');
                    if (lessThanIndex > -1) {
                        String startColName = Token.getFirstName(text.substring(0, lessThanIndex), '\"', '\"');
                        String endColName = Token.getFirstName(text.substring(lessThanIndex+1), '\"', '\"');
                        
                        Column startCol = (Column)table.getElementByName(startColName);
                        Column endCol = (Column)table.getElementByName(endColName);
                        
                        if (startCol != null && endCol != null) {
                            vdt.setStartTimeColumn(startCol);
                            vdt.setEndTimeColumn(endCol);
                        }
                    }
                    // Returns even when no '<' is found or a column is missing, so a matching
                    // constraint is never kept as a table-level check.
                    return;
                }
            }
        }
        TableLevelConstraint constraint =
            table.createCheckConstraint(constrName, condition);
        // A name that is not all upper case needs quotes to keep its case, e.g. "chk_Sal".
        if (!constrName.equals(constrName.toUpperCase())) {
            constraint.setNameHasQuotes(true);
        }
        table.addCheckConstraint(constraint);
        stampModelObject(constraint, table.getSchema(), constrName);
        
        TableCheckConstraintOracle proxy = tableProxy.getTableConstraint(constraint);
        if (proxy != null) {
            if (status.equals("ENABLED")) {
                proxy.setEnable("YES");
            } else {
                proxy.setEnable("NO");
            }
            if (deferrable.equals("DEFERRABLE")) {
                proxy.setDeferrable("YES");
            } else {
                proxy.setDeferrable("NO");
            }
            if (deferred.equals("DEFERRED")) {
                proxy.setInitially("DEFERRED");
            } else {
                proxy.setInitially("IMMEDIATE");
            }
            if (validated.equals("VALIDATED")) {
                proxy.setValidate("YES");
            } else {
                proxy.setValidate("NO");
            }
        }
    }

    /**
     * Fills a primary or unique key index from the constraint's column list. Returns false if any
     * column is a collection or structured type, or if an unmatched name starts with SYS_NC. If
     * any name is not a column, the index becomes an expression index of all names joined by
     * commas. For ID and X where X is not a column, the columns already added are dropped and the
     * expression is "ID,X". A missing list leaves the index empty and returns true.
     */
    private boolean initPK_UK_Columns(Index index,
                                      Map map,
                                      String constrName) throws Exception {
        boolean valid = true;
        List list = (List)map.get(constrName);
        if (list != null) {
            String ind_expr = "";
            boolean expr = false;
            boolean first = true;
            Table table = (Table)index.getContainerWithKeyObject();
            for (int i = 0; i < list.size(); i++) {
                String colName = (String)list.get(i);
                if (first) {
                    ind_expr = colName;
                    first = false;
                } else
                    ind_expr += "," + colName;

                Column column = (Column)table.getElementByName(colName);
                if (column != null) {
                    if (column.getCollectionType() != null ||
                        column.getStructuredType() != null)
                        valid = false;
                    index.add(column);
                }
                else {
                    if (colName.startsWith("SYS_NC"))
                        valid = false;
                    expr = true;
                }
            }
            if (expr) {
                index.getElementsCollection().clear();
                index.setIndexExpression(ind_expr);
            }
        }
        return valid;
    }

    /**
     * Appends to columns; a missing list leaves it unchanged.
     */
    private void initFK_Columns(Map map,
                                String constrName,
                                List columns) throws Exception {
        List list = (List)map.get(constrName);
        if (list != null)
            columns.addAll(list);
    }

    public abstract void initColumns(Connection sqlConnection, List dbos) throws Exception;        

    protected void initClusterColumns(Connection sqlConnection, List dbos) throws Exception {
        String viewName = dbaUser ? "dba_clu_columns" : "user_clu_columns";
        String sql = getClusterColumnSql(viewName);
        // One statement is reused for every clustered table; its parameters are reset on each
        // pass.
        try (PreparedStatement ft =
            sqlConnection.prepareStatement(sql)) {
            Iterator it = dbos.iterator();
            while (it.hasNext()) {
                DBObject dbo = (DBObject)it.next();
                // external tables are skipped
                if(dbo.externalTable){
                    continue;
                }
                Table table = (Table)dbo.getTable();
                TableProxyOracle tableProxy =
                    (TableProxyOracle)getStorageDesign().getTableProxySet().getProxy(table.getObjectID());
                ClusterOracle cluster = tableProxy.getCluster();
                if (cluster != null) {
                    String tableName = table.getName();
                    String clusterName = cluster.getName();
                    try {
                        ft.setString(1, tableName);
                        ft.setString(2, clusterName);
                        if (viewName.equals("dba_clu_columns"))
                            ft.setString(3, dbo.getSchema());
                        try (ResultSet rs = ft.executeQuery()) {
                            if (rs != null) {
                                // Keyed by cluster column, so the loop at 326 sets the table's
                                // columns in cluster column order, not result order. Rows for
                                // unknown cluster columns are dropped.
                                Map map = new HashMap();
                                while (rs.next()) {
                                    String tableColName = rs.getString("TAB_COLUMN_NAME");
                                    String clusterColName = rs.getString("CLU_COLUMN_NAME");
                                    ClusterColumnOracle clusterColumn =
                                        (ClusterColumnOracle)cluster.getColumnsCollection().getByName(clusterColName);
                                    if (clusterColumn != null)
                                        map.put(clusterColumn,
                                            tableProxy.getColumnProxyByName(tableColName));
                                }
                                rs.close();
                                Iterator it2 = cluster.getColumnsCollection().iterator();
                                while (it2.hasNext()) {
                                    ColumnProxyOracle columnProxy = (ColumnProxyOracle)map.get(it2.next());
                                    if (columnProxy != null)
                                        tableProxy.setClusterColumns(columnProxy.getObjectID());
                                }
                            }
                        }
                    }
                    catch (Exception ex) {
                        // A failure affects only this table; the loop goes on with the next one.
                        LOGGER.error("MOHTableOracle.initClusterColumns():", ex);
                    }
                }
            }
        }
    }

    private String getClusterColumnSql(String viewName) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("SELECT").append(' ');
        buffer.append("CLU_COLUMN_NAME").append(',');
        buffer.append("TAB_COLUMN_NAME").append(' ');
        buffer.append("FROM").append(' ');
        buffer.append(viewName).append(' ');
        buffer.append("WHERE").append(' ');
        buffer.append("TABLE_NAME").append('=').append(
            '?').append(' ');
        buffer.append("AND").append(' ');
        buffer.append("CLUSTER_NAME").append('=').append(
            '?').append(' ');
        if (viewName.equals("dba_clu_columns")) {
            buffer.append("AND").append(' ');
            buffer.append("OWNER").append('=').append(
                '?');
        }
        return buffer.toString();
    }

    class PSHolder {
        PreparedStatement indspat_st = null;
    };

    /**
     * Returns one DBObject per index owned by schema, in index name order. On an SQLException the
     * error is logged and the rows read so far are returned. The table owner may differ from
     * schema.
     */
    public List<DBObject> getIndexes(Connection sqlConnection, String schema) {
        List<DBObject> list = new ArrayList<DBObject>();

        StringBuffer buffer = new StringBuffer();
        buffer.append("SELECT").append(' ');
        buffer.append("OWNER").append(',');
        buffer.append("a.").append("INDEX_NAME").append(',');
        buffer.append("INDEX_TYPE").append(',');
        buffer.append("a.").append("TABLE_OWNER").append(',');
        buffer.append("a.").append("TABLE_NAME").append(',');
        buffer.append("JOIN_INDEX").append(',');
        buffer.append("UNIQUENESS").append(',');
        buffer.append("PARTITIONED").append(' ');
        buffer.append("FROM").append(' ');
        buffer.append(dbaUser ? "dba_indexes" : "all_indexes").append(' ').append("a").append(' ');
        buffer.append("WHERE").append(' ');
        buffer.append("a.").append("OWNER").append('=').append('?').append(' ');
        buffer.append("ORDER BY").append(' ');
        buffer.append("a.").append("INDEX_NAME");
        String sql = buffer.toString();
        int limit = getDbmeHandler().getLimit();
        // The ORDER BY keeps the paginated results in a stable order.
        if (limit > 0) {
            sql = getDbmeHandler().getPaginatedQuery(sql);
        }
        PreparedStatement statement = null;
        ResultSet rs = null;
        try {
            statement = sqlConnection.prepareStatement(sql);
            statement.setString(1, schema);
            rs = statement.executeQuery();
            if (rs != null) {
                while (rs.next()) {
                String name = rs.getString("INDEX_NAME");
                String towner = rs.getString("TABLE_OWNER");
                String tname = rs.getString("TABLE_NAME");
                String itype = rs.getString("INDEX_TYPE");
                String join = rs.getString("JOIN_INDEX");
                String unique = rs.getString("UNIQUENESS");
                String partitioned = rs.getString("PARTITIONED");

                DBObject dbo = new DBObject(true, name, "INDEX", schema);
                if ("YES".equalsIgnoreCase(partitioned))
                    dbo.partitioned = true;
                if ("YES".equalsIgnoreCase(join))
                    dbo.join_index = true;
                dbo.table_owner = towner;
                dbo.table_name = tname;
                dbo.index_type = itype;
                dbo.uniqueness = unique;    
                list.add(dbo);
                }
            }
        } catch (SQLException e) {
            Logger.error(e);
        } finally {
            Closeables.close(rs, statement);
        }

        return list;
    }
    
    /**
     * Passes null for the three extra arguments of the full overload.
     */
    public void initIndexes(Connection sqlConnection, List dbos) throws Exception {
        initIndexes(sqlConnection, dbos,null,null,null);        
    }

}
