package oracle.dbtools.crest.jsimports.metadata.oracle;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLSyntaxErrorException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import oracle.dbtools.crest.jsimports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.jsimports.metadata.DBObject;
import oracle.dbtools.crest.jsimports.metadata.MOHTable;
import oracle.dbtools.crest.jsimports.metadata.oracle.v10g.MOHBitmapIndexesv10g;
import oracle.dbtools.crest.jsmodel.UpdatableStatus;
import oracle.dbtools.crest.jsmodel.design.relational.FKContainer;
import oracle.dbtools.crest.jsmodel.design.relational.FKElement;
import oracle.dbtools.crest.jsmodel.design.relational.Table;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v12c.StorageDesignOraclev12c;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v12cr2.StorageDesignOraclev12cR2;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i.StorageDesignOraclev9i;
import oracle.dbtools.crest.util.TimeLog;
import oracle.dbtools.crest.util.logging.ImportLogger;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.util.Closeables;

public abstract class MOHTableOracle extends MOHTable {
	
    private boolean isPartitioned;
    private boolean containsClusterRefs;
	private boolean containsXMLTypeTables;
	private boolean maskTemplatesAdded = false;
    private static final Logger LOGGER = new Logger(MOHTableOracle.class);
    private final String NOT_NULL_PATTERN = " IS NOT NULL";
    private final Map ukMap = new TreeMap();
    private final List fkTempList = new ArrayList();
    protected Map colMap = null;
    private PreparedStatement reg_mview_statement = null;
    private PreparedStatement mview_comments = null;
    private PreparedStatement rb_st = null;
    public final static String NEW_AS = "NEW AS";
    public final static String OLD_AS = "OLD AS";
    public final static String PARENT_AS = "PARENT AS";
    public final String DESC = "DESC";
    protected static String SYSTEM_NAME_PREFIX = "SYS_";
    /**
     * Selects the dba_ dictionary views instead of the all_ views in every query.
     */
    protected boolean dbaUser;
    protected MOHViewOracle viewHandlerOracle;
    protected MOHBitmapIndexesv10g bitmapJoinIndexHandler;

    public MOHTableOracle( AbstractDBMExtractionHandler dbmeHandler)
    {
        super( dbmeHandler);
        dbaUser = false;
    }

    public MOHTableOracle( AbstractDBMExtractionHandler dbmeHandler, boolean dbaUser)
    {
        super( dbmeHandler);
        this.dbaUser = dbaUser;
    }
    
    private String getTablesQuery(StorageDesign storageDesign, boolean allProps, int cont_id) {
        StringBuffer buffer = new StringBuffer();

        buffer.append("SELECT").append(' ');

        buffer.append("a.").append("OWNER").append(',');
        buffer.append("a.").append("TABLE_NAME").append(',');
        buffer.append("TABLESPACE_NAME").append(',');
        buffer.append("CLUSTER_NAME").append(',');
        buffer.append("PCT_FREE").append(',');
        buffer.append("PCT_USED").append(',');
        buffer.append("INI_TRANS").append(',');
        buffer.append("MAX_TRANS").append(',');
        buffer.append("INITIAL_EXTENT").append(',');
        buffer.append("NEXT_EXTENT").append(',');
        buffer.append("MIN_EXTENTS").append(',');
        buffer.append("MAX_EXTENTS").append(',');
        buffer.append("PCT_INCREASE").append(',');
        buffer.append("FREELISTS").append(',');
        buffer.append("FREELIST_GROUPS").append(',');
        buffer.append("LOGGING").append(',');
        buffer.append("DEGREE").append(',');
        buffer.append("CACHE").append(',');
        buffer.append("PARTITIONED").append(',');
        buffer.append("IOT_TYPE").append(',');
        buffer.append("OBJECT_ID_TYPE").append(',');
        buffer.append("TABLE_TYPE_OWNER").append(',');
        buffer.append("a.").append("TABLE_TYPE").append(',');
        buffer.append("TEMPORARY").append(',');
        buffer.append("DURATION").append(',');
        buffer.append("BUFFER_POOL").append(',');
        buffer.append("ROW_MOVEMENT").append(',');
        if(storageDesign  instanceof StorageDesignOraclev9i) {
            buffer.append("MONITORING").append(',');
        } else {
            buffer.append("DEPENDENCIES").append(',');
            buffer.append("COMPRESSION").append(',');
            if(storageDesign  instanceof StorageDesignOraclev11g) {
                buffer.append("COMPRESS_FOR").append(',');
                // The in-memory columns are reached only inside the v11g branch and only while
                // allProps is true. allProps is cleared after a syntax error so the query can run
                // without them.
                if(storageDesign  instanceof StorageDesignOraclev12c && allProps){
                    buffer.append("INMEMORY").append(',');
                    buffer.append("INMEMORY_PRIORITY").append(',');
                    buffer.append("INMEMORY_DISTRIBUTE").append(',');
                    buffer.append("INMEMORY_COMPRESSION").append(',');
                    buffer.append("INMEMORY_DUPLICATE").append(',');
                }
            }
        }
        buffer.append("QUERY").append(',');
        buffer.append("UPDATABLE").append(',');
        buffer.append("MASTER_ROLLBACK_SEG").append(',');
        buffer.append("REWRITE_ENABLED").append(',');
        buffer.append("REFRESH_MODE").append(',');
        buffer.append("REFRESH_METHOD").append(',');
        buffer.append("BUILD_MODE").append(',');
        buffer.append("USE_NO_INDEX").append(',');
        // This column has no trailing comma, so any column appended after it must bring its own
        // leading comma, as ON_QUERY_COMPUTATION does.
        buffer.append("UNKNOWN_TRUSTED_FD").append(' ');

        if(storageDesign  instanceof StorageDesignOraclev12cR2) {
            buffer.append(',').append("ON_QUERY_COMPUTATION").append(' ');
        }

        buffer.append("FROM").append(' ');
		buffer.append(dbaUser ? "dba_all_tables" : "all_all_tables").append(' ').append("a").append(',');
		buffer.append(dbaUser? "dba_mviews" : "all_mviews").append(' ').append("b");
        buffer.append(' ');
        buffer.append("WHERE").append(' ');
        buffer.append("a.").append("OWNER").append('=');
        // Placeholder 1 is the owner and placeholder 2 the table name, in the order bound by the
        // callers below.
        buffer.append('?').append(' ');
        buffer.append("AND").append(' ');
        buffer.append("a.").append("TABLE_NAME").append('=');
        buffer.append('?').append(' ');
        buffer.append("AND").append(' ');
        // The (+) outer joins keep plain tables in the result. Their materialized view columns
        // come back null instead of the row being dropped.
        buffer.append("a.").append("OWNER").append('=').append("b.").append("OWNER").append(' ').append("(+)").append(' ');
        buffer.append("AND").append(' ');
        buffer.append("a.").append("TABLE_NAME").append('=').append("b.").append("MVIEW_NAME").append(' ').append("(+)").append(' ');

        return buffer.toString();
    }

    @Override
    public int getCountOfObjectsToProcess(List selected) {
        int res = 0;
        Iterator it = selected.iterator();
        while (it.hasNext()) {
            DBObject dbo = (DBObject) it.next();
            // Only TABLE and EXTERNAL TABLE count, in any case, matching the check in generate so
            // progress stays consistent.
            if(!"TABLE".equalsIgnoreCase(dbo.getType()) && !"EXTERNAL TABLE".equalsIgnoreCase(dbo.getType())) continue;
            res++;
        }
        return res;
    }

    @Override
    public void generate(Connection sqlConnection, List selectedObjects, ImportLogger importLog) throws Exception {
        // Null index owner and name mean a full table import.
        generate(sqlConnection, selectedObjects, importLog, null, null);
    }

    public void generate(Connection sqlConnection, List selectedObjects, ImportLogger importLog, String indexOwner, String indName) throws Exception {
    	TimeLog.log("Tables begin");
    	// These flags are cleared only here. They gate the XMLType, cluster and mask steps after
    	// the loop, so they must be reset for each run.
    	maskTemplatesAdded = false;
        containsClusterRefs = false;
		containsXMLTypeTables = false;

       String extCheckDDL = "select 1 from " + (dbaUser ? "dba_external_tables" : "all_external_tables") + " where owner = ? and table_name = ?";
        // ukMap and fkTempList collect keys across all tables and are consumed by createFKeys near
        // the end.
        ukMap.clear();
        fkTempList.clear();
        boolean checkExt = getDesign().getSettings().isCheckForExternalTable();
        boolean columnsOnly = getDesign().getSettings().isImportColumnsOnly();
        PreparedStatement ext_statement = null;
        StorageDesignOracle storageDesign  = (StorageDesignOracle) getStorageDesign();
        int cont_id = 0;
        boolean importCommentsInRDBMS = getDesign().getSettings().isImportCommentsInRDBMS();

        // The container id is queried only for 12c designs when comments are imported. Otherwise
        // it stays 0, and 0 makes the comment queries skip the ORIGIN_CON_ID filter.
        if (importCommentsInRDBMS && storageDesign instanceof StorageDesignOraclev12c)
        {
            String sql = "select SYS_CONTEXT('USERENV', 'CON_ID') ID FROM DUAL";
            PreparedStatement ps = null;
            try
            {
                ps = sqlConnection.prepareStatement(sql);
                ResultSet rs = ps.executeQuery();
                try
                {
                    if (rs != null)
                    {
                        if (rs.next())
                            cont_id = rs.getInt(1);
                    }
                }
                finally
                {
                    if (rs != null)
                        rs.close();
                }

            } catch (Exception e)
            {
                // On failure cont_id stays 0, so comments are read without a container filter.
                LOGGER.error("MOHTableOracle.Error in getting container ID", e);
            }
            finally {
                if (ps != null)
                {
                    try
                    {
                        ps.close();
                    } catch (Exception e)
                    {
                        LOGGER.error("MOHTableOracle.Error in getting container ID", e);
                    }
                }
            }
        }

        List dbos= new ArrayList();
        PreparedStatement statement = null;
        // The first attempt asks for all optional columns and falls back at most once.
        boolean allProps = true;
        long allObjects = getDbmeHandler().getAllObjects();
        long allProcessed = getDbmeHandler().getAllProcessed();
        UpdatableStatus upst = getDbmeHandler().getUpdatableStatus();

        int count = getCountOfObjectsToProcess(selectedObjects);
        int processedCount = 0;
        try
        {
            for (int i = 0; i < selectedObjects.size(); i++)
            {
                DBObject dbo = (DBObject) selectedObjects.get(i);
                String ownerName = dbo.getSchema();
                String tableName = dbo.getName();

                if("TABLE".equalsIgnoreCase(dbo.getType()) || "EXTERNAL TABLE".equalsIgnoreCase(dbo.getType())) {
                    processedCount++;
                    if("EXTERNAL TABLE".equalsIgnoreCase(dbo.getType())) {
                        dbo.externalTable = true;
                    }
                    if (checkExt && !dbo.externalTable)
                    {
                        ResultSet rs = null;
                        try
                        {
                            // Prepared once on first need and reused for every table.
                            if (ext_statement == null)
                                ext_statement = sqlConnection.prepareStatement(extCheckDDL);

                            ext_statement.setString(1, ownerName);
                            ext_statement.setString(2, tableName);

                            rs = ext_statement.executeQuery();
                            // Any row means the table is external. A failed check is ignored and
                            // the table is treated as a regular one.
                            if (rs.next())
                            {
                                dbo.setType("EXTERNAL TABLE");
                                dbo.externalTable = true;
                                rs.close();
                            }
                        } catch (Exception e)
                        {
                        }
                    }
                    // Reset for each table so that one partitioned table cannot mark the next.
                    isPartitioned = false;
                    ResultSet rs = null;
                    try
                    {
                        try
                        {
                            // Prepared once and reused for every table while allProps is
                            // unchanged.
                            if (statement == null)
                            {
                                String stat = getTablesQuery(storageDesign, allProps, cont_id);
                                statement = sqlConnection.prepareStatement(stat);
                            }
                            statement.setString(1, ownerName);
                            statement.setString(2, tableName);
                            rs = statement.executeQuery();
                        }
                        catch (SQLSyntaxErrorException e)
                        {
                            // retry once without the optional columns
                            if (!allProps)
                            {
                                // A second syntax error after the optional columns are already
                                // dropped is rethrown and caught by the outer catch. Only this
                                // table is lost, and the loop moves on to the next one.
                                throw e;
                            }
                            // Once the optional columns are dropped, allProps stays false for
                            // every later table, because the rebuilt statement is reused and never
                            // prepared again.
                            allProps = false;
                            if (statement != null) {
                                statement.close();
                            }
                            String stat = getTablesQuery(storageDesign, allProps, cont_id);
                            statement = sqlConnection.prepareStatement(stat);
                            statement.setString(1, ownerName);
                            statement.setString(2, tableName);
                            rs = statement.executeQuery();
                        }

                        Table table = null;
                        TableProxyOracle tableProxy = null;
                        if (rs != null)
                        {
                            while (rs.next())
                            {
                                table = getDesign().getRelationalDesign().createTable();
                                table.setSchema(dbo.getSchema());
                                table.setDwhType(dbo.dwhType);
                                if (dbo.joins != null && dbo.joins.size() > 0)
                                    table.getImpliedFKeys().addAll(dbo.joins);

                                // A schema or table name that is not all upper case must keep its
                                // quotes in generated DDL.
                                if (!dbo.getSchema().equals(dbo.getSchema().toUpperCase()) && table.getSchemaObject() != null)
                                    table.getSchemaObject().setNameHasQuotes(true);

                                table.setName(dbo.getName());

                                if (!dbo.getName().equals(dbo.getName().toUpperCase()))
                                {
                                    table.setNameHasQuotes(true);
                                }

                                dbo.setTable(table);
                                dbos.add(dbo);

                                //  creating link between model object and dbobject
                                 stampModelObject(table, dbo);

                                initObjectType(table, rs.getString("TABLE_TYPE_OWNER"), rs.getString("TABLE_TYPE"), rs.getString("OBJECT_ID_TYPE"), dbo);

                                // The variable is already typed StorageDesignOracle, so this fails
                                // only when getStorageDesign() returned null.
                                if (storageDesign  instanceof StorageDesignOracle) // should be true
                                {
                                    // The proxy is looked up on the table first, then in the proxy
                                    // set by object id, and only created when both are missing.
                                    tableProxy = (TableProxyOracle) table.getPhysicalPropertiesObject();
                                    if (tableProxy == null) {
                                        tableProxy = (TableProxyOracle) storageDesign .getTableProxySet().getProxy(table.getObjectID());
                                    }
                                    if (tableProxy == null)
                                    {
                                        storageDesign .getTableProxySet().add(table);
                                        tableProxy = (TableProxyOracle) storageDesign .getTableProxySet().getProxy(table.getObjectID());
                                    }
                                    dbo.setTableProxy(tableProxy);
                                    if (tableProxy != null)  {
                                        tableProxy.setName(dbo.getName());

                                        if (table.getSchemaObject() == null)  {
                                            setUser(tableProxy, storageDesign , dbo.getSchema());
                                        }

                                        setCluster(tableProxy, storageDesign , rs);
                                        setProperties(tableProxy, storageDesign , rs, allProps);
                                        setTableSpace(tableProxy, storageDesign , rs.getString("TABLESPACE_NAME"));
                                    }
                                    else
                                    {
                                        LOGGER.error("Unable to find TableProxy for table ID: " + table.getObjectID() + "  name " + table.getLongName());
                                    }
                                }
                                else
                                {
                                    LOGGER.error("Unable to find Storage Design!");
                                }

                                if (isPartitioned && tableProxy != null)
                                {
                                    dbo.partitioned = true;
                                }

                                // External tables skip snapshot data, the imported-statement count
                                // and registration as handled objects.
                                if (dbo.externalTable)
                                {
                                    continue;
                                }

                                if (!columnsOnly)
                                {
                                    initSnapshot(sqlConnection, rs, tableProxy, dbo);
                                }

                                importLog.incrementImportedStatements();
                                addToHandledObjects(dbo);
                            }
                            rs.close();
                        }
                    }
                    catch (Exception e)
                    {
                         LOGGER.error("MOHTableOracle.generate():", e);
                    }
                    finally {
                        Closeables.close(rs);
                    }
                }

                // This sits outside the table check, so a non-table object reached while the count
                // is a multiple of 20 reports the same status again.
                if (upst != null && processedCount % 20 == 0) {
                    int compl = count > 0 ? processedCount * 100 / count : 0;
                    compl = (int) (compl * 0.6);
                    upst.updateStatus(allProcessed + processedCount, allObjects, "Import of tables - "+dbo.getSchema()+"."+dbo.getName());
                }
            }
        }
        finally {
            // Closes the shared statements in one place, including those that per-table helpers
            // may have prepared.
            Closeables.close(new PreparedStatement[]{statement, reg_mview_statement, mview_comments, rb_st, ext_statement});
        }
        TimeLog.log("End Tables");

        // No table was found, so every later step is skipped.
        if(dbos.size() == 0) return;

        // import for a single index: only what the index needs
        if (indexOwner != null && indName != null && !indexOwner.isEmpty() && !indName.isEmpty()) {
			initColumns(sqlConnection, dbos);
			initIndexes(sqlConnection, dbos, importLog, indexOwner, indName);
			setPartitionInfo(sqlConnection, storageDesign , dbos);
			setIndexPartitioning(sqlConnection, storageDesign , dbos);
			return;
        }

		if(containsXMLTypeTables && !columnsOnly) {
			initXMLTypeTables(sqlConnection, dbos);
			TimeLog.log("End XMLType Tables");
		}

        // Columns come before comments, constraints and indexes, since those steps look up column
        // elements by name.
        initColumns(sqlConnection, dbos);
        TimeLog.log("End Columns");

        if(importCommentsInRDBMS) {
            processTableComments(sqlConnection, dbos, cont_id, dbaUser);
            processColumnComments(sqlConnection, dbos, cont_id, dbaUser);
            TimeLog.log("End Column comments");
        }

        // A columns-only import stops after the comments.
        if (columnsOnly)
            return;

        if(containsClusterRefs) {
            initClusterColumns(sqlConnection, dbos);
            TimeLog.log("End Cluster Columns");
        }

		initSpatialTable(sqlConnection, dbos);
		TimeLog.log("End Spatial");

		if (getDesign().getSettings().isImportIndexes())
		{
			initIndexes(sqlConnection, dbos, importLog, indexOwner, indName);
			TimeLog.log("End Indexes");
		}

		if (getDesign().getSettings().isImportConstraints())
		{
			initUK_PK_FK_CHECK_Constraints(sqlConnection, dbos, ukMap, fkTempList);
			TimeLog.log("End Constraints");
		}

		if (getDbmeHandler().isTriggers())
		{
			initTableTriggers(sqlConnection, dbos, true);
			TimeLog.log("End Triggers");
		
			int size;
			// Triggers are added to both the processed and the total count. A cancel here returns
			// before foreign keys, partitions and the final count are set.
			if (upst != null && (size = storageDesign.getTriggerSet().size()) > 0) {
				processedCount += size;
				upst.updateStatus(allProcessed + processedCount, allObjects + size, "Import of tables - processing triggers");
				if (upst.isCancelled()) return;
			}
		}

		if (getDesign().getSettings().isImportConstraints())
		{
			// Foreign keys are created after the constraint step has filled ukMap and fkTempList.
			// The list is cleared afterwards even when constraints are not imported.
			createFKeys(sqlConnection, fkTempList, ukMap);
		}
		fkTempList.clear();
		TimeLog.log("End FKeys");

		if (getDbmeHandler().isPartitions())
		{
			setPartitionInfo(sqlConnection, storageDesign , dbos);
			TimeLog.log("End Table Partitions");
			setIndexPartitioning(sqlConnection, storageDesign , dbos);
			TimeLog.log("End Index Partitions");
		}
		else // without partition import the partitioned tables still get their segment settings
		{
			setSegmentForPartitionedTable(sqlConnection, storageDesign , dbos);
		}

		if (getDesign().getSettings().isIncludeStorageInDDL())
		{
			setTableLobStorage( storageDesign , sqlConnection, dbos);
			// Partition LOB storage is read only when partitions are imported.
			if (getDbmeHandler().isPartitions())
			{
				setTablePartLobStorage( storageDesign , sqlConnection, dbos);
			}
			TimeLog.log("End Lob Storage");
		}

		if (getDesign().getSettings().isIncludeSupplementalLogInDDL())
		{
			initSupplementalLog(sqlConnection, dbos);
            TimeLog.log("End SupplementalLog");
		}

		// Redaction policies are read only for a DBA user.
		if (dbaUser && getDesign().getSettings().isIncludeRedactionInDDL())
		{
			addRedactionPolicies(sqlConnection, dbos);
		}
		if(maskTemplatesAdded) {
	    }
		TimeLog.log("End Redaction Policies");

		TimeLog.log("Tables end");
        setCountOfProcessedObjedcts(processedCount);

    }


    public static void processColumnComments(Connection con, List selectedObjects, int con_id, boolean dbaUser) {

        // Table names are grouped by schema so that each schema needs a single query.
        Map<String, List<String>> tmap = new HashMap<>();
        List<String> schList = new ArrayList<>();

        PreparedStatement statement = null;
        Map nmap = new HashMap();

        for (int i = 0; i < selectedObjects.size(); i++) {
            DBObject dbo = (DBObject) selectedObjects.get(i);
            String schema = dbo.getSchema();
            String name = dbo.getName();

            // Keyed as schema.name, the same key used to match result rows back to their table.
            nmap.put(schema+"."+name, dbo.getTable());

            List<String> list = tmap.get(schema);
            if(list == null) {
                list = new ArrayList<>();
                tmap.put(schema, list);
            }
            list.add(name);

            // schList keeps each schema once, in the order first seen.
            if (!schList.contains(schema))
                schList.add(schema);
        }

        ResultSet rs = null;
        for(String schema: schList)
        {
            List<String> list = tmap.get(schema);
            String incl;
            // Oracle rejects an IN list of more than 1000 expressions, so above 990 names the
            // three-argument form with 600 is used instead.
            if (list.size() > 990)
                incl = getInParamExpr(list.size(),"table_name",600);
            else
                incl = getInParamExpr(list.size(),"table_name");

            String sql = "select table_name, column_name, comments from " + (dbaUser ? "dba_col_comments" : "all_col_comments");
            sql += " where owner = ? and " +  incl + " and comments is not null";

            // A container id of 0 or less applies no container filter.
            if (con_id > 0) sql += " and ORIGIN_CON_ID = ? " ;

            try{
                statement = con.prepareStatement(sql);

                statement.setString(1, schema);

                int k = 1;
                for( String tname: list)
                {
                    k++;
                    statement.setString(k, tname);
                }

                // Bind order is owner at 1, one table name each at 2 to n+1, then the container id
                // at n+2. With 3 tables, the names go at 2, 3 and 4 and con_id at 5, so incl must
                // hold exactly one placeholder per name.
                if (con_id > 0) statement.setInt(k+1, con_id);

                rs = statement.executeQuery();

                while (rs.next())
                {
                    String tname = rs.getString(1);
                    String cname = rs.getString(2);
                    String comments = rs.getString(3);

                    // Rows for tables or columns that are not in the model are skipped.
                    FKContainer table = (FKContainer) nmap.get(schema+"."+tname);
                    if (table != null)
                    {
                    FKElement col = (FKElement)table.getElementByName(cname);

                    if (col != null)
                        col.setCommentInRDBMS(comments);
                    }

                }

               rs.close();

            } catch (SQLException e) {
                Logger.error(e);
            } finally {
                Closeables.close(rs);
                if (statement != null) {
                    try {
                        statement.close();
                    } catch (SQLException e) {
                        Logger.error(e);
                    }
                }
            }
        }
    }

}
