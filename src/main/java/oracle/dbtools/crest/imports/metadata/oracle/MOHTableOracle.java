package oracle.dbtools.crest.imports.metadata.oracle;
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
import oracle.dbtools.crest.imports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.imports.metadata.DBObject;
import oracle.dbtools.crest.imports.metadata.MOHTable;
import oracle.dbtools.crest.imports.metadata.oracle.v10g.MOHBitmapIndexesv10g;
import oracle.dbtools.crest.model.UpdatableStatus;
import oracle.dbtools.crest.model.design.relational.FKContainer;
import oracle.dbtools.crest.model.design.relational.FKElement;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v12c.StorageDesignOraclev12c;
import oracle.dbtools.crest.model.design.storage.oracle.v12cr2.StorageDesignOraclev12cR2;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.StorageDesignOraclev9i;
import oracle.dbtools.crest.util.TimeLog;
import oracle.dbtools.crest.util.logging.ImportLogger;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.util.Closeables;
import java.sql.Array;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Collections;
import java.util.StringTokenizer;
import oracle.dbtools.crest.exports.ddl.SQLAnalyzer;
import oracle.dbtools.crest.imports.Token;
import oracle.dbtools.crest.model.MaskTemplate;
import oracle.dbtools.crest.model.TypeSubstitution;
import oracle.dbtools.crest.model.design.ContainerWithKeyObject;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.KeyObject;
import oracle.dbtools.crest.model.design.constraint.AVT;
import oracle.dbtools.crest.model.design.constraint.CheckConstraint;
import oracle.dbtools.crest.model.design.constraint.ConstraintEnumeration;
import oracle.dbtools.crest.model.design.constraint.TableLevelConstraint;
import oracle.dbtools.crest.model.design.datatypes.StructuredType;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.relational.SchemaObject;
import oracle.dbtools.crest.model.design.relational.SchemaObjectSet;
import oracle.dbtools.crest.model.design.relational.SpatialColumnDefObject;
import oracle.dbtools.crest.model.design.relational.TableView;
import oracle.dbtools.crest.model.design.relational.ValidTimeDimension;
import oracle.dbtools.crest.model.design.storage.ColumnProxy;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.model.design.storage.RDBMSType;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.StructuredTypeProxy;
import oracle.dbtools.crest.model.design.storage.TableProxy;
import oracle.dbtools.crest.model.design.storage.Trigger;
import oracle.dbtools.crest.model.design.storage.oracle.AbstractStorageObjectOracle;
import oracle.dbtools.crest.model.design.storage.oracle.BitmapJoinIndexOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ClusterColumnOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ClusterOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ColumnProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.FKProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.HashPartitionLobItemOracle;
import oracle.dbtools.crest.model.design.storage.oracle.HashPartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.IndexGlobalPartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.IndexGlobalPartitionsListOracle;
import oracle.dbtools.crest.model.design.storage.oracle.IndexProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ListPartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ListStorageTemplatePartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.LobStorageOracle;
import oracle.dbtools.crest.model.design.storage.oracle.LocalIndexProperties;
import oracle.dbtools.crest.model.design.storage.oracle.PKProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PartitionListOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.SegmentOracle;
import oracle.dbtools.crest.model.design.storage.oracle.SnapshotOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StructuredTypeProxySetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.SupplementalLogGroup;
import oracle.dbtools.crest.model.design.storage.oracle.TableCheckConstraintOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TemporaryTablespaceOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TriggerOracle;
import oracle.dbtools.crest.model.design.storage.oracle.UniqueOracle;
import oracle.dbtools.crest.model.design.storage.oracle.UserOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.IndexGlobalPartitionsListOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.IndexProxyOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.SnapshotOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.StorageDesignOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.TableProxyOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.ListPartitionOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.LobStorageOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.PartitionListOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.PartitionOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.TableProxyOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v12c.TableProxyOraclev12c;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.IndexProxyOraclev9i;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.PKProxyOraclev9i;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.PartitionListOraclev9i;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.UniqueOraclev9i;
import oracle.dbtools.crest.swingui.editor.viewbuilder.SQLNameHelper;
import oracle.dbtools.crest.util.options.Settings;
import oracle.dbtools.crest.util.string.StringUtilities;

public abstract class MOHTableOracle extends MOHTable {
	
    private boolean isPartitioned;
    private boolean containsClusterRefs;
	private boolean containsXMLTypeTables;
	private boolean maskTemplatesAdded = false;
/**
 *   Logger for exception logging
 */private static final Logger LOGGER =  new Logger(MOHTableOracle.class);
    private final String NOT_NULL_PATTERN = " IS NOT NULL";

    /**
	 * UK as initialized in ALL_INDEXES is not a real object so it can create validation error during save.
	 * It is initialized as orphan UK and fixed after FK are retrieved.<br>
	 * TABLE_NAME, INDEX_NAME ==> UK
	 */
	private final Map ukMap = new TreeMap();
    private final List fkTempList = new ArrayList();
	
	/**
	 * Mapping from column key to column object id.
	 */
	protected Map					colMap		= null;
    private PreparedStatement reg_mview_statement = null;
    private PreparedStatement mview_comments = null;
    private PreparedStatement rb_st = null;
    public final static String NEW_AS = "NEW AS";
    public final static String OLD_AS = "OLD AS";
    public final static String PARENT_AS = "PARENT AS";
    public final String DESC = "DESC";
    protected static String SYSTEM_NAME_PREFIX = "SYS_";
	
	/************************************************************
	 * Importer settings
	 ***********************************************************/
	/**
	 * If <code>true</code> the dba_* dictionary views are queried instead of all_*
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
        if(storageDesign  instanceof StorageDesignOraclev9i && !(storageDesign instanceof StorageDesignOraclev10g)) {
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
            reg_mview_statement = null;
            mview_comments = null;
            rb_st = null;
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
	/**
	 * Holds one foreign key row as read, so the key it references can be looked up in ukMap after
	 * all tables are loaded.
	 */
	public static class FKTemp {

		public String name;
		public String UK_Owner;
		public String UK_Name;
		public String delete_rule;
		public List<String> columns = new ArrayList<String>();
		public Table table;
		public String status,deferrable,deferred,validated,rely;
		public String tname;
		public String owner;
		public boolean onView = false;
		public PK_UK_helper hlp;

	}

	/**
	 * For each non-external table based on XMLTYPE that has a storage proxy, copies the XML schema
	 * URL, element and storage type from the dictionary onto the proxy. One statement serves all
	 * tables and is closed in the outer finally.
	 */
	protected void initXMLTypeTables( Connection sqlConnection, List dbos )
			throws Exception {
		// ANYSCHEMA and NONSCHEMA are selected only for a v11g design, so they stay null otherwise
		// and the casts to TableProxyOraclev11g below are only reached for v11g.
		boolean oraclev11g = this.getStorageDesign() instanceof StorageDesignOraclev11g;
		StringBuffer buffer = new StringBuffer();
		buffer.append( "SELECT" ).append( ' ' );
		buffer.append( "XMLSCHEMA" ).append( ',' );
		buffer.append( "ELEMENT_NAME" ).append( ',' );
		buffer.append( "STORAGE_TYPE" );
		if (oraclev11g) {
			buffer.append( ',' );
			buffer.append( "ANYSCHEMA" ).append( ',' );
			buffer.append( "NONSCHEMA" );
		}
		buffer.append( ' ' );
		buffer.append( "FROM" ).append( ' ' );
		buffer.append( dbaUser ? "dba_xml_tables" : "all_xml_tables" )
				.append( ' ' );
		buffer.append( "WHERE" ).append( ' ' );
		buffer.append( "OWNER" ).append( '=' ).append( '?' ).append( ' ' );
		buffer.append( "AND" ).append( ' ' );
		buffer.append( "TABLE_NAME" ).append( '=' ).append( '?' ).append( ' ' );
		String sql = buffer.toString();
		PreparedStatement statement = null;
		try {
			for ( Iterator it = dbos.iterator( ); it.hasNext( ); ) {
				DBObject dbo = (DBObject) it.next( );
				if (!dbo.externalTable ) {
					Table table = (Table) dbo.getTable( );
					if (table.isBST( )) {
						StructuredType basedOnType = table.getBasedOnStructuredType();
						String basedOnTypeName;
						if(basedOnType!=null){
							basedOnTypeName = basedOnType.getName();
						}else{
							String basedOnTypeLongName = table.getBasedOnStructuredTypeLongName();
							// Keeps the part after the first dot, e.g. "SYS.XMLTYPE" gives
							// "XMLTYPE". With no dot, indexOf is -1 and the whole name is kept.
							basedOnTypeName = basedOnTypeLongName.substring(basedOnTypeLongName.indexOf('.')+1);
						}
						if (basedOnTypeName.equalsIgnoreCase( "XMLTYPE" )) {
							TableProxyOracle tableProxy = (TableProxyOracle) this
									.getStorageDesign( ).getTableProxySet( )
									.getProxy( table.getObjectID( ) );
							if (tableProxy != null) {
								ResultSet rs = null;
								try {
									// Prepared on the first qualifying table only, so no statement
									// is created when none qualify.
									if (statement == null) {
										statement = sqlConnection
												.prepareStatement( sql );
									}

									statement.setString( 1, dbo.getSchema( ) );
									statement.setString( 2, table.getName( ) );

									rs = statement.executeQuery( );
									if (rs != null) {
										// Only the first row is used.
										if (rs.next( )) {
											String xmlSchema = rs
													.getString( "XMLSCHEMA" );
											String xmlElementName = rs
													.getString( "ELEMENT_NAME" );
											String xmlStorageType = rs
													.getString( "STORAGE_TYPE" );
											String anySchema = null;
											String nonSchema = null;
											if( oraclev11g ) {
												anySchema = rs
													.getString( "ANYSCHEMA" );
											nonSchema = rs
													.getString( "NONSCHEMA" );
											}
											if (xmlSchema != null)
												tableProxy
														.setXmlSchemaUrl( xmlSchema );
											if (xmlElementName != null)
												tableProxy
														.setXmlSchemaElement( xmlElementName );
											if (xmlStorageType != null) {
												// Maps dictionary spellings to the ones the proxy
												// takes. Any other value passes through unchanged.
												if (xmlStorageType
														.equals( "BINARY" )) {
													xmlStorageType = "BINARY XML";
												} else if (xmlStorageType
														.equals( "OBJECT-RELATIONAL" )) {
													xmlStorageType = "OBJECT RELATIONAL";
												}
												tableProxy
														.setStoreAs( xmlStorageType );
											}
											if (anySchema != null) {
												((TableProxyOraclev11g) tableProxy)
														.setAllowAnySchema( anySchema );
											}
											if (nonSchema != null) {
												((TableProxyOraclev11g) tableProxy)
														.setAllowNonSchema( nonSchema );
											}
										}
										rs.close( );
									}
								} catch ( Exception e ) {
									LOGGER.error( "MOHTableOraclev9i.initXMLTypeTables():",
											e );
								}finally {
									Closeables.close( rs );
								}
							}
						}
					}
				}
			}
		} finally {
			Closeables.close( statement );
		}
	}

	/**
	 * Identifies a key as owner.name. getID gives the form used to look up the map in
	 * getFKDefinitionsForPK_UK.
	 */
	public static class PK_UK_helper{
		public String owner;
		public String name;
		public String tname;
		public String columns;
		KeyObject index;
		public boolean onView = false;
		KeyObject relatedIndex = null;
		
		public PK_UK_helper(KeyObject index){
			this(index, null);
		}
		
		public PK_UK_helper(KeyObject index, KeyObject relatedIndex){
			this.index = index;
			this.relatedIndex = relatedIndex;
			name = index.getName();
			tname = index.getContainerObject().getName();
			owner =index.getContainerObject().getSchema();
			StorageDesign sd = ((RelationalDesign)index.getDesignPart()).getStorageDesign();
			columns = index.getColumnsAsString(sd);
			// A related index's columns replace the index's own.
			if(relatedIndex!=null){
				columns = relatedIndex.getColumnsAsString(sd);
			}
		}
		
		/**
		 * Leaves index and columns null.
		 */
		public PK_UK_helper(String owner, String tname, String pkName){
			this.owner =owner;
			this.tname = tname;
			this.name = pkName;
		}
		
		@Override
		public String toString(){
			return owner + "." + name;
		}

		public String getID() {
			return owner + "." + name;
		}
	}
	
	/**
	 * Returns foreign keys that reference any key in keysMap. Map keys must be "owner.name", or
	 * hlp stays null. Any exception is ignored. Rows read before it are kept, and with no rows the
	 * empty list is returned.
	 */
	public static List<FKTemp> getFKDefinitionsForPK_UK(Connection conn, Map<String, PK_UK_helper> keysMap, boolean dbaUser ){
		String sql = "SELECT\n" + 
				"    owner,\n" + 
				"    constraint_name,\n" + 
				"    table_name,\n" +
				"    r_owner,\n" +
				"    r_constraint_name,\n" +
				"    delete_rule,\n" + 
				"    status,\n" + 
				"    deferrable,\n" + 
				"    deferred,\n" + 
				"    validated,\n" + 
				"    rely,\n" +
				"    view_related\n" + 
				"FROM\n" + (dbaUser ? "   sys.dba_constraints\n" : "   sys.all_constraints\n") +
				"    where constraint_type = 'R'\n";

		List<FKTemp> list = null;
		// One OR'ed pair per key, e.g. two keys give "and ( (..) or (..) )" with four parameters.
		for(int i=0; i<keysMap.size(); i++){
			if(i==0){
				sql += " and ( ";
				sql +="(r_owner = ? and r_constraint_name =?)";
			}else{
				sql +=" or (r_owner = ? and r_constraint_name =?)";
			}
		}		
		sql +=" )";
		PreparedStatement ps = null;
		try{
			ps = conn.prepareStatement(sql);
			// Each key binds two consecutive parameters (1-2, 3-4, ...) in keysMap.values() order.
			int k = 1;
			for(PK_UK_helper  hlp : keysMap.values()){
				ps.setString(k, hlp.owner);
				ps.setString(k+1, hlp.name);
				k+=2;
			}
			try(ResultSet rs = ps.executeQuery()){
				if(rs!=null){
					while(rs.next()){
						FKTemp fk = new FKTemp();
						// Created only on the first row, so with no rows processFKColomns is
						// skipped.
						if(list == null){
							list = new ArrayList<FKTemp>();
						}
						list.add(fk);
						fk.owner = rs.getString(1);
						fk.name = rs.getString(2);
						fk.tname = rs.getString(3);
						fk.UK_Owner = rs.getString(4);
						fk.UK_Name = rs.getString(5);
						fk.delete_rule = rs.getString(6);
						fk.status = rs.getString(7);
						fk.deferrable = rs.getString(8);
						fk.deferred = rs.getString(9);
						fk.validated = rs.getString(10);
						fk.rely = rs.getString(11);
						// A non-null view_related marks a key defined on a view.
						fk.onView = rs.getString(12)!=null;
						fk.hlp = keysMap.get(fk.UK_Owner+"."+fk.UK_Name);					
					}
				}
			}
		} catch (Exception e){
		}finally{
			if(ps!=null){
				try{
					ps.close();
				}catch(Exception e){}
			}
		}
		if(list==null){
			return Collections.emptyList();
		}
		processFKColomns(conn, list, dbaUser);
		return list;
	}

	/**
	 * Builds JSON listing tables and views in the schema that have a primary or unique key,
	 * skipping names starting with BIN. On error the items read so far are still returned, closed
	 * with "]}".
	 */
	public String getKey_Providers( Connection conn, String schema ) {
		String res = "{\"items\":[";
		PreparedStatement statement = null;
		ResultSet rs = null;
		try {
			if (statement == null) {
				String sql = "select distinct  table_name,view_related \r\n";
				sql += " from " + (this.dbaUser ? "dba_constraints" : "all_constraints") + " \r\n"
						+ " where owner = ? and constraint_type in ('P','U') and not (table_name like 'BIN%')\r\n order by table_name";
				statement = conn.prepareStatement( sql );
			}

			statement.setString( 1, schema );

			rs = statement.executeQuery( );
			if (rs != null ) {
				boolean first = true;
				try {
					while (rs.next()) {
						String name = rs.getString(1);
						String view_rel = rs.getString(2);
						// A comma goes before every item but the first.
						if( first ) { first = false; }
						else { res+=","; }
						
						res += "{\"schema\":\""+schema+"\",";
						res += "\"name\":\""+name+"\",";
						String type = "TABLE";
						if( view_rel != null && !view_rel.isEmpty()){
							type = "VIEW";
						}
						res += "\"type\":\""+type+"\"}";
					}
				} catch ( SQLException e ) {
					LOGGER.error( "MOHTableOracle.getMViews() - rs.next():", e );
				}
			}
		} catch ( Exception e ) {

			LOGGER.error( "MOHTableOracle.getMViews():", e );
		} finally {
			Closeables.close( rs );

			if (statement != null) {
				try {
					statement.close( );
				} catch ( SQLException e ) {
					LOGGER.error( "MOHTableOracle.getMViews():", e );

				}
			}
		}
		return res + "]}";
	}

	/**
	 * Builds JSON with the schema, the name and one entry per primary or unique key, listing its
	 * columns in position order. If the query fails before any output, the result is "{}".
	 */
	public String getKey_Provider( Connection conn, String schema, String name ) {
		getDesign( ).getSettings( );
		String res = "{";
		PreparedStatement statement = null;
		new ArrayList<Object>( );
		ResultSet rs = null;
		try {
			if (statement == null) {
				String sql = "select a.constraint_name, column_name \n";
				sql += " from " + (this.dbaUser ? "dba_constraints" : "all_constraints") + " a, "
						+ (this.dbaUser ? "dba_cons_columns" : "all_cons_columns") + " b \n";
				sql += " where a.owner = ? and a.table_name = ? and  constraint_type in ('P','U') \n"
						+ " and a.owner = b.owner and a.table_name = b.table_name and a.constraint_name = b.constraint_name \n"
						+ " order by constraint_name, position";
				statement = conn.prepareStatement( sql );
			}

			statement.setString( 1, schema );
			statement.setString( 2, name );

			rs = statement.executeQuery( );
			if (rs != null ) {
				String cur = "";
				boolean first = true;
				boolean cfirst = true;
				res += "\"schema\":\""+schema+"\",";
				res += "\"name\":\""+name+"\",";
				res += "\"keys\": [";
				int count = 0;
				try {
					while (rs.next()) {
						String cname = rs.getString(1);
						String column = rs.getString(2);
						// A new constraint name closes the previous group (except before the
						// first) and opens a new object.
						if( !cur.equals(cname) ) {
							cfirst = true;
							cur = cname;
							if( first ) { first = false; }
							else { res+="]},"; }
							res += "{\"constraint\":\""+cname+"\",";
							res += "\"columns\":[";
						} 
						if( cfirst ) { cfirst = false; }
						else { res+=","; }
						res += "\""+column+"\"";
						count++;
					}
					// With rows, closes the last columns array, its object and the keys array.
					// With none, only the keys array.
					if( count > 0 ) {
						res +="]}]";
					} else {
						res+="]";	
					}
				} catch ( SQLException e ) {
					LOGGER.error( "MOHTableOracle.getKey_Provider() - rs.next():", e );
				}
			}
		} catch ( Exception e ) {

			LOGGER.error( "MOHTableOracle.getMViews():", e );
		} finally {
			Closeables.close( new AutoCloseable[]{ rs, statement } );
		}
		return res + "}";
	}

	/**
	 * Reads the primary, unique, check and foreign key constraints of every table in dbos. Key
	 * constraints go into the model at once, and each foreign key is only queued in fkTempList.
	 * ukMap maps owner name plus constraint name to the key's Index, or to its Table if the index
	 * gets dropped.
	 */
	private void initUK_PK_FK_CHECK_Constraints(Connection sqlConnection, List dbos, Map ukMap, List fkTempList) throws Exception {
		StorageDesignOracle storage = (StorageDesignOracle)getStorageDesign();
		StringBuffer buffer = new StringBuffer();
		buffer.append("SELECT").append(' ');
		buffer.append("CONSTRAINT_NAME").append(',');
		buffer.append("COLUMN_NAME").append(' ');
		buffer.append("FROM").append(' ').append(dbaUser ? "dba_cons_columns" : "all_cons_columns").append(' ');
		buffer.append("WHERE").append(' ').append("OWNER").append('=').append('?').append(' ');
		buffer.append("AND").append(' ').append("TABLE_NAME").append('=').append('?').append(' ');
		// Ordering by POSITION keeps each constraint's column list in key order; initPK_UK_Columns
		// and initFK_Columns rely on that order.
		buffer.append("ORDER BY").append(' ').append("CONSTRAINT_NAME").append(',').append("POSITION").append(',').append("COLUMN_NAME");
		String ncol_sql = buffer.toString();
		PreparedStatement ncol_st = null;

		buffer = new StringBuffer();
		buffer.append("SELECT").append(' ');
		buffer.append("CONSTRAINT_NAME").append(',').append(' ');
		buffer.append("CONSTRAINT_TYPE").append(',').append(' ');
		buffer.append("DEFERRED").append(',').append(' ');
		buffer.append("STATUS").append(',').append(' ');
		buffer.append("DEFERRABLE").append(',').append(' ');
		buffer.append("VALIDATED").append(',').append(' ');
		buffer.append("SEARCH_CONDITION").append(',').append(' ');
		// These columns exist only in the 12c storage design, so the select list and the getString
		// calls below must stay under the same test.
		if(storage instanceof StorageDesignOraclev12c ) {
			buffer.append("SEARCH_CONDITION_VC").append(',');
			buffer.append("ORIGIN_CON_ID").append(',');
		}
		buffer.append("R_OWNER").append(',').append(' ');
		buffer.append("R_CONSTRAINT_NAME").append(',').append(' ');
		buffer.append("DELETE_RULE").append(',').append(' ');
		buffer.append("INDEX_NAME").append(',').append(' ');
		buffer.append("GENERATED").append(',').append(' ');
		buffer.append("RELY").append(' ');
		buffer.append("FROM").append(' ').append(dbaUser ? "dba_constraints" : "all_constraints").append(' ');
		buffer.append("WHERE").append(' ').append("OWNER").append('=').append('?').append(' ');
		buffer.append("AND").append(' ').append("TABLE_NAME").append('=').append('?').append(' ');
		buffer.append("AND").append(' ').append("CONSTRAINT_TYPE").append(' ').append("IN").append(' ');
		buffer.append('(').append("'P','U','C','R'").append(')').append(' ');
		buffer.append("ORDER BY").append(' ').append("CONSTRAINT_NAME");
		String sql = buffer.toString();
		PreparedStatement statement = null;
		try {
			Iterator it = dbos.iterator();
			boolean first = true;
			Map map = new TreeMap();
			while (it.hasNext()) {
				DBObject dbo = (DBObject)it.next();
				Table table = (Table)dbo.getTable();
				TableProxyOracle tableProxy = (TableProxyOracle)storage.getTableProxySet().getProxy(table.getObjectID());
				int uk_count = 0;
				String ownerName = dbo.getSchema();
				ResultSet rs = null;
				try {
					// One statement is prepared and reused for every table. Both statements are
					// closed only in the outer finally.
					if (statement==null) {
						statement = sqlConnection.prepareStatement(sql);
					}
					statement.setString(1, ownerName);
					statement.setString(2, dbo.getName());
					rs = statement.executeQuery();
					// Resetting per table makes the column map load on the first constraint row of
					// each table. A table with no constraints never runs the column query.
					first = true;
					if (rs==null) continue;
					while (rs.next()) {
						String constrName = rs.getString("CONSTRAINT_NAME");
						String constrType = rs.getString("CONSTRAINT_TYPE");
						String deferred = rs.getString("DEFERRED");
						String status = rs.getString("STATUS");
						String deferrable = rs.getString("DEFERRABLE");
						String validated = rs.getString("VALIDATED");
						String condition = rs.getString("SEARCH_CONDITION");

						// 12c: the condition may only be available in SEARCH_CONDITION_VC
						if(condition == null && storage instanceof StorageDesignOraclev12c) {
							condition = rs.getString("SEARCH_CONDITION_VC");

							if(condition != null) {
								// Only a condition of 4000 characters or more is looked up again
								// in its origin container. A shorter value is used as it is.
								if(condition.length() >= 4000) {
									//need to get from a different container
									String containerName = null;
									int conId = rs.getInt("ORIGIN_CON_ID");

									// Only ORIGIN_CON_ID 1 (CDB$ROOT) and 2 (PDB$SEED) trigger a
									// switch. Any other id keeps the SEARCH_CONDITION_VC text.
									if(conId == 1) containerName = "CDB$ROOT";
									else
									if(conId == 2) containerName = "PDB$SEED";

									if(containerName != null) {
										String savedConName = null;
										Statement st = sqlConnection.createStatement();
										try {
											//get the con name
											ResultSet rSet = st.executeQuery("SELECT SYS_CONTEXT('USERENV', 'CON_NAME') FROM SYS.DUAL");
											try {
												if(rSet != null) {
													if(rSet.next()) {
														savedConName = rSet.getString(1);
													}
													//close
													rSet.close();
												}
											} finally {
												if(rSet != null) rSet.close();
											}

											//switch container => alter session
											if(savedConName != null) {
												// The session is switched back only if the switch
												// succeeded. The reused statements for later tables
												// then run in the original container even when the
												// lookup fails.
												boolean containerChanged = false;
												try {
													st.execute("ALTER SESSION SET CONTAINER = "+containerName);
													containerChanged = true;
													//select from all constraints in the appropriate container
													try {
														buffer = new StringBuffer();
														buffer.append("SELECT").append(' ');
														buffer.append("SEARCH_CONDITION").append(' ');
														buffer.append("FROM").append(' ').append(dbaUser ? "dba_constraints" : "all_constraints").append(' ');
														buffer.append("WHERE").append(' ').append("OWNER").append('=').append('?').append(' ');
														buffer.append("AND").append(' ').append("TABLE_NAME").append('=').append('?').append(' ');
														buffer.append("AND").append(' ').append("CONSTRAINT_NAME").append('=').append('?');
														PreparedStatement conditionQuery = sqlConnection.prepareStatement(buffer.toString());
														try {
															conditionQuery.setString(1, ownerName);
															conditionQuery.setString(2, dbo.getName());
															conditionQuery.setString(3, constrName);
															ResultSet newRS = null;
															try {
																newRS = conditionQuery.executeQuery();

																if(newRS != null) {
																	// If several rows come back, the last non-null
																	// condition wins. With no row, the
																	// SEARCH_CONDITION_VC text stays.
																	while(newRS.next()) {
																		String searchCondition = newRS.getString("SEARCH_CONDITION");

																		if(searchCondition != null) {
																			condition = searchCondition;
																		}
																	}
																}
															} finally { if(newRS != null) newRS.close();}
														} finally { if(conditionQuery != null) conditionQuery.close(); }
													} catch (Exception ex) {
														LOGGER.error("MOHTableOracle.initUK_PK_FK_CHECK_Constraints():",ex);
													}
												} catch (Exception ex) {
													LOGGER.error("MOHTableOracle: ALTER SESSION SET CONTAINER failed",ex);
												}

												if(containerChanged) {
													try {
														st.execute("ALTER SESSION SET CONTAINER = "+savedConName);
													}
													catch(Exception ex) {
														LOGGER.error("MOHTableOracle: Reinstate Container failed",ex);
													}
												}
											}
										}
										finally {
											if(st != null) st.close();
										}
									}
								}
							}
						}

						String rely = rs.getString("RELY");
						if (first) {
							ResultSet nrs = null;
							first = false;
							// The map is shared across tables, so it must be emptied before this
							// table's columns go in.
							map.clear();
							if (ncol_st==null) ncol_st = sqlConnection.prepareStatement(ncol_sql);
							try {
								ncol_st.setString(1, ownerName);
								ncol_st.setString(2, dbo.getName());
								nrs = ncol_st.executeQuery();
								if (nrs!=null) {
									while (nrs.next()) {
										String cName = nrs.getString("CONSTRAINT_NAME");
										String colName = Token.removeQuotes(nrs.getString("COLUMN_NAME"));
										List list = (List)map.get(cName);
										if (list==null) {
											list = new ArrayList();
											map.put(cName,list);
										}
										list.add(colName);
									}
									nrs.close();
								}
							} catch (Exception ncex) {
								LOGGER.error("MOHTableOracle.initUK_PK_FK_CHECK_Constraints():",ncex);
							} finally {
								Closeables.close(nrs);
							}
						}

						if ("R".equalsIgnoreCase(constrType)) {
							FKTemp fktemp = new FKTemp();
							fkTempList.add(fktemp);

							fktemp.name = constrName;
							fktemp.UK_Owner = rs.getString("R_OWNER");
							fktemp.UK_Name = rs.getString("R_CONSTRAINT_NAME");
							fktemp.delete_rule = rs.getString("DELETE_RULE");
							fktemp.table = (Table)dbo.getTable();
							initFK_Columns(map,constrName,fktemp.columns);
							fktemp.deferred = deferred;
							fktemp.status = status;
							fktemp.deferrable = deferrable;
							fktemp.validated = validated;
							fktemp.rely = rely;

						}
						else
						if ("C".equalsIgnoreCase(constrType)) {
							String checkCondition = condition;
							// A check constraint is imported only when column details are
							// requested and its condition text is known.
							if(checkCondition != null && getDbmeHandler().isImportColumnDetails() ) {
								processCheckConstr(map, dbo, constrName, deferred, status, deferrable, validated, checkCondition);
							}
						}
						else {
							String ind_name = rs.getString("INDEX_NAME");
							String generated = rs.getString("GENERATED");
							Index index = null;
							Index supportInd = null;

							if (ind_name!=null) {
								supportInd = table.getIndexByName(ind_name);
								if(generated.equalsIgnoreCase("USER NAME")) {
									// A user-named constraint whose index has a different name
									// gets its own index named after the constraint. The primary
									// key of an index-organized table also looks up an index named
									// after the constraint.
									if (!constrName.equals(ind_name) || ("INDEX".equalsIgnoreCase(tableProxy.getOrganization())&&"P".equalsIgnoreCase(constrType))) {
										index = table.getIndexByName(constrName);
									}
								}
								// In an index-organized table the primary key is the supporting
								// index itself. supportInd is cleared so it is not also referenced
								// as a separate using-index.
								if ("INDEX".equalsIgnoreCase(tableProxy.getOrganization())&&"P".equalsIgnoreCase(constrType)) {
									if (index==null) index = supportInd;
									supportInd = null;
								}
							}

							boolean newIndexCreated = false;
							// For a primary key on a table where isBST() holds, the table's
							// existing PK index is reused instead of creating a new one.
							if ("P".equalsIgnoreCase(constrType) && table.isBST()) {
								if (index==null) {
									Index pk = (Index)table.getPK();
									if (pk==null) {
										pk = table.createIndex();
										index = pk;
									}
									String pkName;
									if (generated.equalsIgnoreCase("USER NAME")) {
										pkName = constrName;
									} else {
										pkName = ind_name;
									}
									pk.setName(pkName);
									// A name with lower case letters can only be written quoted.
									// For example "Emp_Pk" is marked as quoted, EMP_PK is not.
									if (!pkName.equals(pkName.toUpperCase())) {
										pk.setNameHasQuotes(true);
									}
									stampModelObject(pk, table.getSchema(), pk.getName());
									initPK_UK_Columns(pk,map,constrName);
									// With no index expression, the OID column is removed from the
									// key. Any other index on exactly the same columns is dropped,
									// unless it is the supporting index.
									if ("".equals(pk.getIndexExpression())) {
										// drop the OID column and an index duplicating the key columns
										Column col = (Column)table.getOidElement();
										if (col!=null) {
											pk.remove(col);
										}
										List colNames = new ArrayList();
										Iterator itpk = pk.getElementsCollection().iterator();
										while (itpk.hasNext()) {
											Column column = (Column)itpk.next();
											colNames.add(column.getName());
										}
										Index idx = getIndexForColumnNames(table,colNames,pk);
										if (idx!=null && idx!=supportInd) {
											idx.remove();
										}
									}
								} else {
									Index pk = (Index)table.getPK();
									if (pk!=null) {
										// Clearing the columns leaves the collection empty, so it
										// is refilled from the map further down.
										pk.getElementsCollection().clear();
										if (index!=pk) {
											index.remove();
											index = pk;
										}
									}
									if (generated.equalsIgnoreCase("USER NAME")) {
										index.setName(constrName);
									} else {
										index.setName(ind_name);
									}
								}
							} else if (index==null) {
								index = table.createIndex();
								newIndexCreated = true;
							}

							if(index!=null) {
								// The key is a plain join, so owner HR and constraint EMP_PK give
								// "HREMP_PK". It is replaced by the table if the index is removed
								// below.
								ukMap.put(ownerName+constrName, index);
								TableSpaceOracle tableSpace = null;
								SegmentOracle segment = null;
								String logging = "";
								UserOracle user = null;
								int compress = 0;
								boolean partitioned = false;
								IndexProxyOracle indexProxy = null;
								IndexProxyOracle supIndProxy = null;
								// Storage settings come from the supporting index if there is one.
								// Otherwise they come from the constraint's own index, whose proxy
								// then also serves as the existing index.
								if (supportInd!=null) {
									indexProxy = (IndexProxyOracle)storage.getIndexProxySet().getProxy(supportInd.getObjectID());
								} else {
									indexProxy = (IndexProxyOracle)storage.getIndexProxySet().getProxy(index.getObjectID());
									supIndProxy = indexProxy;
								}
								if (indexProxy!=null) {
									tableSpace = indexProxy.getTableSpace();
									segment = indexProxy.getSegment();
									logging = indexProxy.getLogging();
									user = indexProxy.getUser();
									compress = indexProxy.getCompress();
									partitioned = indexProxy.isPartitioned();
								}
								UniqueOracle ukProxy = null;
								IndexProxyOracle PKorUKProxy = null;
								PKProxyOracle pkProxy = null;
								if ("U".equalsIgnoreCase(constrType)) {
									index.setIndexState("Unique Constraint");
									index.setUsingIndex(supportInd);
									ukProxy = (UniqueOracle)storage.getUniqueSet().getProxy(index.getObjectID());
									PKorUKProxy = ukProxy;
									uk_count++;
								} else {
									if ("P".equalsIgnoreCase(constrType)&&table.getBasedOnStructuredType()==null) {
										index.setIndexState("Primary Constraint");
										index.setUsingIndex(supportInd);
										pkProxy = (PKProxyOracle)storage.getPKProxySet().getProxy(index.getObjectID());
										PKorUKProxy = pkProxy;

										if(tableProxy != null) {
											SnapshotOracle sn = tableProxy.getSnapshot();
											if(sn != null) {
												// A snapshot whose refresh query was not yet
												// processed is switched to WITH ROWID once a primary
												// key is found.
												if(!sn.isRefreshQueryProcessed()) {
													sn.setWith("ROWID");
												}
											}
										}
									}
								}
								// PKorUKProxy is set exactly when one of these two is, so it is
								// non-null here.
								if (ukProxy!=null||pkProxy!=null) {
									PKorUKProxy.setTableSpace(tableSpace);
									PKorUKProxy.setLogging(logging);
									PKorUKProxy.setUser(user);
									PKorUKProxy.setCompress(compress);
									PKorUKProxy.setPartitioned(partitioned);
								}
								if (pkProxy!=null) {
									pkProxy.setIndexSegment(segment);
									// Every value other than ENABLED, DEFERRABLE, DEFERRED or
									// VALIDATED maps to NO or IMMEDIATE. RELY is recorded only for
									// a key that is not validated.
									if (status.equals("ENABLED")) {
										pkProxy.setEnable("YES");
									} else {
										pkProxy.setEnable("NO");
									}
									if (deferrable.equals("DEFERRABLE")) {
										pkProxy.setDeferrable("YES");
									} else {
										pkProxy.setDeferrable("NO");
									}
									if (deferred.equals("DEFERRED")) {
										pkProxy.setInitially("DEFERRED");
									} else{
										pkProxy.setInitially("IMMEDIATE");
									}
									if (validated.equals("VALIDATED")) {
										pkProxy.setValidate("YES");
									} else{
										pkProxy.setValidate("NO");
										if ("RELY".equals(rely)) {
											pkProxy.setRely("YES");
										}
									}
								} else if (ukProxy!=null) {
									ukProxy.setIndexSegment(segment);
									if (status.equals("ENABLED")) {
										ukProxy.setEnable("YES");
									} else {
										ukProxy.setEnable("NO");
									}
									if (deferrable.equals("DEFERRABLE")) {
										ukProxy.setDeferrable("YES");
									} else {
										ukProxy.setDeferrable("NO");
									}
									if (deferred.equals("DEFERRED")) {
										ukProxy.setInitially("DEFERRED");
									} else{
										ukProxy.setInitially("IMMEDIATE");
									}
									if (validated.equals("VALIDATED")) {
										ukProxy.setValidate("YES");
									} else{
										ukProxy.setValidate("NO");
										if ("RELY".equals(rely)) {
											ukProxy.setRely("YES");
										}
									}
								}
								boolean valid = true;
								// valid turns false when initPK_UK_Columns cannot match the
								// constraint's columns. The index is then removed.
								if (index.getElementsCollection().size()==0) {
									valid = initPK_UK_Columns(index,map,constrName);
								}
								// On a table based on a structured type, the key is kept only when
								// it has no index expression.
								if (valid&&(table.getBasedOnStructuredType()==null||"".equals(index.getIndexExpression()))) {
									if (PKorUKProxy!=null) {
										IndexProxyOracle idxProxy = null;
										if(supIndProxy != null ){
											idxProxy = supIndProxy;
										} else {
											// With no supporting index proxy, the index is found
											// by name, in the proxy user's schema if known.
											// Failing that, any index with the same column list is
											// used.
											Index idx = null;
											if (user!=null) {
												idx = table.getIndexByNameAndSchema(user.getName(), ind_name );
											} else {
												idx = table.getIndexByName(ind_name);
											}
											if (idx==null) {
												List colNames = new ArrayList();
												Iterator itpk = index.getElementsCollection().iterator();
												while (itpk.hasNext()) {
													Column column = (Column)itpk.next();
													colNames.add(column.getName());
												}
												idx = getIndexForColumnNames(table,colNames,index);
											}
											if (idx!=null) {
												idxProxy = (IndexProxyOracle)storage.getIndexProxySet().getProxy(idx.getObjectID());
											}
										}
										// A using-index reference is set only for an index that
										// already existed or has a supporting index. An
										// index-organized table's primary key never gets one.
										if (!newIndexCreated||supportInd!=null) {
											if(pkProxy!=null){
												if (!"INDEX".equalsIgnoreCase(tableProxy.getOrganization())) {
													pkProxy.setUsingIndex("BY INDEX NAME");
													pkProxy.setExistingIndex(idxProxy);
												}
											} else if(ukProxy!=null){
												ukProxy.setUsingIndex("BY INDEX NAME");
												ukProxy.setExistingIndex(idxProxy);
											}
										}
									}
								} else {
									ukMap.put(ownerName+constrName, index.getTable());
									index.remove();
								}

								if(!index.isRemoved()) {
									// A user-named key keeps its name, quoted if needed. A
									// generated name is applied without the quoted flag.
									if(generated.equalsIgnoreCase("USER NAME")) {
										index.setName(constrName);
										if (!constrName.equals(constrName.toUpperCase())) {
											index.setNameHasQuotes(true);
										}
										stampModelObject(index, table.getSchema(), index.getName());
									} else {
										String tname = table.getName();
										String abbrname = table.getAbbreviation();
										if (abbrname==null||"".equals(abbrname)) {
											abbrname = tname;
										}
										index.setName(constrName);
										stampModelObject(index, table.getSchema(), constrName);
									}
								}
							}
						}
					}
					rs.close();
				}
				catch (Exception e) {
					LOGGER.error("MOHTableOracle.initUK_PK_FK_CHECK_Constraints():",e);
				} finally {
					Closeables.close(rs);
				}
			}
		} finally {
			Closeables.close(new PreparedStatement[] {ncol_st,statement});
		}
	}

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
	
	/**
	 * Lets setIndexProperties keep a statement across calls. Whatever it stores in indspat_st is
	 * closed at the end of initIndexes.
	 */
	class PSHolder {
		PreparedStatement					indspat_st		= null;
	}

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
	
	/**
	 * Imports indexes for each DBObject in dbos. When indexOwner and indName are both non-empty,
	 * only that index is read and the table proxy is kept out of generation. Otherwise every index
	 * of each table is read.
	 */
	public void initIndexes(Connection sqlConnection, List dbos, ImportLogger importLog, String indexOwner, String indName) throws Exception {
		PreparedStatement indexp_st = null;
		PSHolder psh = new PSHolder();
		StorageDesignOracle storageDesign = (StorageDesignOracle) getStorageDesign();
		StringBuffer buffer;
		
		buffer = new StringBuffer();
		
		buffer.append("SELECT").append(' ');
		buffer.append("TABLESPACE_NAME").append(',');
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
		buffer.append("IOT_TYPE").append(',');
		buffer.append("BUFFER_POOL").append(' ');
		buffer.append("FROM").append(' ');
		buffer.append(dbaUser ? "dba_all_tables" : "all_all_tables").append(' ');
		buffer.append("WHERE").append(' ');
		buffer.append("OWNER").append('=').append('?').append(' ');
		// The backslash escape makes each underscore match literally. A bare '_' in LIKE would
		// match any single character.
		buffer.append(" and TABLE_NAME like 'SYS\\_IOT\\_%' escape '\\' ");
		buffer.append("AND").append(' ');
		buffer.append("IOT_NAME").append('=').append('?');
		final String overflowsql = buffer.toString();
		PreparedStatement overflow_st = null;

		buffer = new StringBuffer();
		
		buffer.append("SELECT").append(' ');
		buffer.append("OWNER").append(',');
		buffer.append("a.").append("INDEX_NAME").append(',');
		buffer.append("INDEX_TYPE").append(',');
		buffer.append("JOIN_INDEX").append(',');
		buffer.append("UNIQUENESS").append(',');
		buffer.append("PREFIX_LENGTH").append(',');
		buffer.append("TABLESPACE_NAME").append(',');
		buffer.append("INI_TRANS").append(',');
		buffer.append("MAX_TRANS").append(',');
		buffer.append("INITIAL_EXTENT").append(',');
		buffer.append("NEXT_EXTENT").append(',');
		buffer.append("MIN_EXTENTS").append(',');
		buffer.append("MAX_EXTENTS").append(',');
		buffer.append("PCT_INCREASE").append(',');
		buffer.append("PCT_THRESHOLD").append(',');
		buffer.append("INCLUDE_COLUMN").append(',');
		buffer.append("FREELISTS").append(',');
		buffer.append("FREELIST_GROUPS").append(',');
		buffer.append("PCT_FREE").append(',');
		buffer.append("LOGGING").append(',');
		buffer.append("DEGREE").append(',');
		buffer.append("PARTITIONED").append(',');
		buffer.append("BUFFER_POOL").append(',');
		buffer.append("ITYP_OWNER").append(',');
		buffer.append("ITYP_NAME").append(',');
		buffer.append("PARAMETERS").append(',');
		// Only the v11g design gets the VISIBILITY column. The comma after it keeps the list valid
		// either way.
		if (storageDesign instanceof StorageDesignOraclev11g) {
			buffer.append("VISIBILITY").append(',');
		}
		buffer.append("b").append('.').append("TABLE_OWNER").append(',');
		buffer.append("b").append('.').append("TABLE_NAME").append(',');
		buffer.append("COLUMN_NAME").append(',');
		buffer.append("DESCEND").append(' ');
		buffer.append("FROM").append(' ');
		buffer.append(dbaUser ? "dba_indexes" : "all_indexes").append(' ').append("a").append(',');
		buffer.append(dbaUser ? "dba_ind_columns" : "all_ind_columns").append(' ').append("b").append(' ');
		buffer.append("WHERE").append(' ');
		// The same condition is tested when binding parameters, so the two must stay in step. One
		// case binds index owner and name, the other binds table owner and table name.
		if (indexOwner != null && indName != null && !indexOwner.isEmpty() && !indName.isEmpty()) {
			buffer.append("a.").append("OWNER").append('=').append('?').append(' ');
			buffer.append("AND").append(' ');
			buffer.append("a.").append("INDEX_NAME").append('=').append('?').append(' ');
		} else {
			buffer.append("a.").append("TABLE_OWNER").append('=').append('?').append(' ');
			buffer.append("AND").append(' ');
			buffer.append("a.").append("TABLE_NAME").append('=').append('?').append(' ');
		}
		buffer.append("AND").append(' ');
		// The (+) outer joins keep indexes that have no column rows. Such rows come back with a
		// null COLUMN_NAME, which the column loop skips.
		buffer.append("OWNER").append('=').append("INDEX_OWNER").append(' ').append("(+)").append(' ');
		buffer.append("AND").append(' ');
		buffer.append("a.").append("INDEX_NAME").append('=');
		buffer.append("b.").append("INDEX_NAME").append(' ').append("(+)").append(' ');
		buffer.append("ORDER BY").append(' ');
		// This ordering groups each index's column rows together in position order, which the row
		// loops rely on.
		buffer.append("OWNER").append(',').append("a.").append("INDEX_NAME").append(',').append("COLUMN_POSITION");
		
		final String sql = buffer.toString();
		PreparedStatement statement = sqlConnection.prepareStatement(sql);
		try {
			Iterator i = dbos.iterator();
			while (i.hasNext()) {
				DBObject dbo = (DBObject) i.next();
				// External tables get no indexes.
				if (dbo.externalTable) {
					continue;
				}
				Table table = (Table) dbo.getTable();
				try {
					if (indexOwner != null && indName != null && !indexOwner.isEmpty() && !indName.isEmpty()) {
						// Only this index will use this table object until
						// getting the next dbo object.
						// Let's set marked for generation to false not to
						// create its DDL.
						dbo.getTableProxy().setMarkedGenerate(false);
						statement.setString(1, indexOwner);
						statement.setString(2, indName);
					} else {
						statement.setString(1, dbo.getSchema());
						statement.setString(2, dbo.getName());
					}
					ResultSet rs= statement.executeQuery(); try {
					if (rs != null) {
					// The loop has no update step on purpose. The column loop below reads rows
					// until the index name or owner changes, which leaves the cursor on the first
					// row of the next index. Calling rs.next() here as well would skip that row.
					for (boolean moreRows = rs.next();moreRows;) {
						BitmapJoinIndexOracle bitmapIndex = null;
						String indexName = rs.getString("INDEX_NAME");
						String owner = rs.getString("OWNER");
						String indexType = rs.getString("INDEX_TYPE");
						String join = rs.getString("JOIN_INDEX");
						if ("YES".equalsIgnoreCase(join)) {
							bitmapIndex = ((StorageDesignOracle) getStorageDesign()).getBitmapJoinIndexSet().createBitmapJoinIndex();
							bitmapIndex.setName(indexName);
							bitmapIndex.setTableName(dbo.getName());
							bitmapIndex.setTableOwner(dbo.getSchema());
							bitmapIndex.setTable((TableProxyOracle) dbo.getTableProxy());
							// Any lower-case character marks the name as quoted, e.g. "MyIdx"
							// differs from "MYIDX".
							if (!indexName.equals(indexName.toUpperCase())) {
								bitmapIndex.setNameHasQuotes(true);
							}
							UserOracle user = (UserOracle)((StorageDesignOracle) getStorageDesign()).getUserSet().getByName(owner);
						    if (user == null) {
						        user = storageDesign.getUserSet().createUser(); 
						        user.setName(owner);
							    stampModelObject(user,"",owner);	
						    }
						    bitmapIndex.setUser(user);
						}
						Index index = table.createIndex();
						index.setName(indexName);
						index.setSchemaObject(table.getSchemaObject());
						if (!indexName.equals(indexName.toUpperCase())) {
							index.setNameHasQuotes(true);
						}
						stampModelObject(index,table.getSchema(), indexName);
						
						String uniquness = rs.getString("UNIQUENESS");
						if ("UNIQUE".equalsIgnoreCase(uniquness)) {
							index.setIndexState("Unique Plain Index");
						}
						IndexProxyOracle indexProxy = (IndexProxyOracle)storageDesign.getIndexProxySet().getProxy(index.getObjectID());
						if (indexProxy != null) {
							String tableSpaceName = rs.getString("TABLESPACE_NAME");
							setIndexTableSpace(indexProxy, storageDesign, tableSpaceName);
							TableProxyOracle tp = (TableProxyOracle)dbo.getTableProxy();
							if (bitmapIndex != null) {
								bitmapIndex.setTablespace(tableSpaceName);
							}
							List expressions = null;
							boolean toremove = false;
							if (indexType != null) {
								if (indexType.indexOf("FUNCTION") > -1 || indexType.indexOf("DOMAIN") > -1) {
									// This is prepared once on first need, reused for every later
									// table, and closed in the finally block.
									if (indexp_st == null) {
										StringBuffer ibuff = new StringBuffer();
										ibuff.append("SELECT").append(' ');
										ibuff.append("COLUMN_EXPRESSION").append(',');
										ibuff.append("COLUMN_POSITION").append(' ');
										ibuff.append("FROM").append(' ');
										ibuff.append(dbaUser ? "dba_ind_expressions" : "all_ind_expressions").append(' ');
										ibuff.append("WHERE").append(' ');
										ibuff.append("INDEX_OWNER").append('=').append('?').append(' ');
										ibuff.append("AND").append(' ');
										ibuff.append("INDEX_NAME").append('=').append('?').append(' ');
										ibuff.append("ORDER BY").append(' ');
										ibuff.append("COLUMN_POSITION");
										final String sqle = ibuff.toString();
										indexp_st = sqlConnection.prepareStatement(sqle);
									}
									expressions = setIndexExpression(sqlConnection, index, owner, indexName, indexp_st);
								} else if ("BITMAP".equalsIgnoreCase(indexType)) {
									indexProxy.setBitmapIndex(true);
									index.setBitmapIndex(true);
								} else {
									indexProxy.setBitmapIndex(false);
									if ("NORMAL/REV".equalsIgnoreCase(indexType)) {
										indexProxy.setSortedRows(IndexProxyOracle.REVERSE);
									}
								}
							}
							// Snapshot
							SnapshotOracle sn = tp.getSnapshot();
							// Every index except the one the primary key uses overwrites the
							// snapshot's index tablespace, so the last such index read wins.
							if (sn != null && "YES".equalsIgnoreCase(sn.getUseIndex())) {
								Index pk = (Index) tp.getTable().getPK();
								boolean pkind = false;
								if (pk != null) {
									if (pk.getUsingIndex() != null) {
										if (index.getName().equalsIgnoreCase(pk.getUsedIndexName())) {
											pkind = true;
										}
									}
								}
								if (!pkind) {
									sn.setIndexTablespace(indexProxy.getTableSpace());
								}
							}
							String expres = index.getIndexExpression();
							boolean is_expr = false;
							if (!"".equals(expres)) {
								// expression based index
								is_expr = true;
								if (sn != null) {
									if (expres.indexOf("SYS_OP_MAP_NONNULL") > -1) {
										toremove = true;
									} else if ("M_ROW$$".equalsIgnoreCase(expres.trim())) {
										toremove = true;
										sn.setWith("ROWID");
									}
									if (toremove) {
										index.remove();
										// 1st index row has to be handled to
										// move to another.
										moreRows = rs.next();
										continue;
									}
								}
							}
							// This must run before the IOT block, which copies logging, segment
							// and compress from the index proxy onto the table proxy.
							setIndexProperties(sqlConnection, table, indexProxy, storageDesign, rs, psh, bitmapIndex);
							if (indexType != null && indexType.startsWith("IOT") && tp != null && "INDEX".equals(tp.getOrganization())) {
								// IOT primary key index properties belong to
								// TableProxyOracle as well
								if (tp.getTableSpace() == null) {
									tp.setTableSpace(indexProxy.getTableSpace());
								}
								// set properties
								tp.setLogging(indexProxy.getLogging());
								tp.setSegment(indexProxy.getSegment());
								tp.setIotCompress(indexProxy.getCompress());
								tp.setIotPctThreshold(rs.getInt("PCT_THRESHOLD"));

								// getInt returns 0 for SQL NULL, so the > 0 test also covers a
								// missing include column.
								int includeColumn = rs.getInt("INCLUDE_COLUMN");
								if (includeColumn > 0 && colMap != null) {
									// include_column can be null
									StringBuffer colMapKeyBuff = new StringBuffer();
									colMapKeyBuff.append(dbo.getSchema());
									colMapKeyBuff.append(':');
									colMapKeyBuff.append(dbo.getName());
									colMapKeyBuff.append(':');
									// Key format is schema:table:position, e.g. "HR:EMP:3". This
									// has to match the keys put into colMap.
									colMapKeyBuff.append(Integer.toString(includeColumn));
									String colMapKey = colMapKeyBuff.toString();
									String colObjId = (String) colMap.get(colMapKey);
									if (colObjId != null) {
										tp.setIotIncluding(tp.getColumnProxy(colObjId));
									}
								}
								// if overflow clause exists get the properties
								// of overflow segment
								if (overflow_st == null) {
									overflow_st = sqlConnection.prepareStatement(overflowsql);
								}
								// search the overflow clause only for IOT table
								// types
								try {
									overflow_st.setString(1, dbo.getSchema());
									overflow_st.setString(2, dbo.getName());
									// Failures in the overflow lookup are only logged, so the
									// index itself is still imported.
									ResultSet overflowRS = overflow_st.executeQuery(); try {
										// More OVERFLOW clauses possible
										if (overflowRS != null) {
											while (overflowRS.next()) {
												String iotType = overflowRS.getString("IOT_TYPE");
												// Rows with no IOT_TYPE are neither overflow nor
												// mapping and are skipped.
												if (iotType == null) {
													continue;
												}
												if (iotType.equals("IOT_OVERFLOW")) {
													// saves logging, compress,
													// freelists ... properties
													setOverflowProperties(tp, storageDesign, overflowRS);
												} else if (iotType.equals("IOT_MAPPING")) {
													tp.setIOTMappingTable("YES");
												}
											}
										}
									} finally {
										if (overflowRS != null)
											overflowRS.close();
									}
								} catch (Exception e) {
									LOGGER.error("MOHTableOracle.initIndexes():",e);
								}
							}
							// specification of the index is done
							// !!!Note In case of DOMAIN (for gis. spatial or
							// context indexes, ...) some columns can have name
							// like "SYS_NC00011$".
							// They do not exist in the metadata, so you have to
							// allow them omitting.
							// If all names of the columns have this pattern
							// then it is domain index over an expression !!
							String ind_expr = "";
							boolean hasUnrecognizedCol = false;
							int col_pos = 1;

							// On the first pass this uses the row the outer loop is already on.
							// Later passes advance the cursor and stop at the first row of a
							// different index. This only works because the query is ordered by
							// OWNER, INDEX_NAME, COLUMN_POSITION.
							for (boolean first = true;;) {
								if (moreRows) {
									if (first) {
										first = false;
									} else {
										moreRows = rs.next();
										// Breaking with moreRows still true hands the current row,
										// the next index's first row, back to the outer loop.
										if (!moreRows || !indexName.equals(rs.getString("INDEX_NAME")) || !owner.equals(rs.getString("OWNER"))) {
											break;
										}
									}
									if (bitmapIndex != null) {
										String oname = rs.getString("TABLE_OWNER");
										String tname = rs.getString("TABLE_NAME");
										String cname = rs.getString("COLUMN_NAME");
										ind_expr = cname;
										BitmapJoinIndexOracle.ColumnHolder ch = new BitmapJoinIndexOracle.ColumnHolder(oname, tname, cname);
										final String descend = rs.getString("DESCEND");
										ch.sort = descend;
										bitmapIndex.getIndexColumnHolders().add(ch);
										Table table1 = (getRelationalDesign().getTableSet()).getBySchemaAndName(oname, tname);
										if (table1 != null) {
											Column column = (Column) table1.getElementByName(cname);
											if (column != null) {
												bitmapIndex.setIndexColumns(column.getObjectID());
												bitmapIndex.setIndexColumns(descend);
											}
										}
									} else {
										String cname = rs.getString("COLUMN_NAME");	
										if (cname != null) {
											final String sortOrder = rs.getString("DESCEND");
											Column column = (Column) table.getElementByName(cname);
											String ciname = null;
											// When no column has this name, the expression at the
											// same position is tried. col_pos counts only rows
											// with a non-null column name.
											if (column == null) {
												// search among expr
												ExprHelp eh = getExprByColPos(expressions, col_pos);
												if (eh != null) {
													ciname = Token.getName(eh.expr);
													if (ciname != null) {
														column = (Column) table.getElementByName(ciname);
													}
												}
											}
											if (ciname != null) {
												cname = ciname;
												// try to create descending
												// function
												// based index - for normal
												// columnar based I add sort
												// order
												if (column == null && "DESC".equalsIgnoreCase(sortOrder)) {
													cname += " " + "DESC";
												}
											}
											if (column != null) {
												// Indexes on collection or structured-type columns
												// are dropped unless the index type is exactly
												// "DOMAIN".
												if (column.getCollectionType() != null || column.getStructuredType() != null) {
													if (!indexType.equals("DOMAIN")) {
														toremove = true;
													}
												}
												index.add(column);
												index.setColumnSortOrder(column,sortOrder);
												if (is_expr) {
													// reset expression
													index.setIndexExpression("");
												}
											} else {
												if (!is_expr) {
													// very low probability that it is expression 
													if (cname.indexOf("SYS_NC") > -1) {
														// may be new normal virtual column
														toremove = true;
													}
												}
												hasUnrecognizedCol = true;
											}
											if (ind_expr.isEmpty()) {
												ind_expr = cname;
											} else {
												ind_expr += ", " + cname;
											}
											col_pos++;
										} 
									} 
								} else {
									break;
								}
							} 
							// signs of unrecognizable getcolumn() by name 
							if (!is_expr && ind_expr.isEmpty()) {
								toremove = true;
							}
							if (hasUnrecognizedCol) {
								// at least one of index columns can't be
								// recognized by col_nam.
								// fill the IndexExpression
								index.getElementsCollection().clear();
								index.setIndexExpression(ind_expr);
								// Don't add the SNAPSHOT LOG index
								if ("M_ROW$$".equals(ind_expr) && index.getName().startsWith("I_SNAP$_")) {
									toremove = true;
								}
							}
							if (toremove) {
								index.remove();
							} else {
								setIndexUser(indexProxy, storageDesign, owner);
							}
							if (bitmapIndex != null && indexProxy != null) {
								indexProxy.setBitmapJoinIndex(bitmapIndex);
							}
						} else {
							// With no proxy the cursor still has to advance past every row of this
							// index, or the outer loop would repeat rows of the same index.
							do {
								moreRows = rs.next();
							} while (moreRows && indexName.equals(rs.getString("INDEX_NAME")) && owner.equals(rs.getString("OWNER")));
						}
					}
					}
					} finally {
						// close rs
						if (rs != null) {
							rs.close();
						}
					}
				} catch (Exception e) {
					LOGGER.error("MOHTableOracle.initIndexes():", e);
				}
			}
		} finally {
			Closeables.close(overflow_st,indexp_st,psh.indspat_st, statement);
			// colMap is cleared after every call, so it has to be filled again before the next
			// call for INCLUDING lookups to work.
			colMap = null;
		}
	}
	
    class ExprHelp {
        String       expr;                                                     // expression from the index expression query
        int                col_pos;                                                  // position in index
    }
    /**
     * Returns null when the list is null or no entry has this position.
     */
    private ExprHelp getExprByColPos(List expressions, int pos) {
        if (expressions != null) {
            for (final Iterator i = expressions.iterator(); i.hasNext();) {
                final ExprHelp eh = (ExprHelp)i.next();
                if (eh.col_pos == pos) {
                    return eh;
                }
            }
        }
        return null;
    }

	/**
	 * Returns one ExprHelp per row in COLUMN_POSITION order. The index expression is set to all
	 * expressions joined by ", ", e.g. "UPPER(A), B", but only when the result is non-empty. On
	 * error this logs and returns whatever was read so far.
	 */
	private List setIndexExpression(Connection sqlConnection, Index index, String indexOwner, String indexName, PreparedStatement indexp_st) throws SQLException {
        List list = new ArrayList();
        ResultSet rs = null;
        try {
            indexp_st.setString(1, indexOwner);
            indexp_st.setString(2, indexName);
            rs = indexp_st.executeQuery();
            if (rs != null) {
                String funct_expr = ""; 
                String col_expr;
                int col_pos;
                boolean first = true;
                while (rs.next()) {
                    col_expr = rs.getString("COLUMN_EXPRESSION");
                    col_pos = rs.getInt("COLUMN_POSITION");
                    if (first) {
                        funct_expr = col_expr;
                        first = false;
                    } else {
                        funct_expr += ", " + col_expr;
                    }
                    ExprHelp eh = new ExprHelp();
                    eh.expr = col_expr;
                    eh.col_pos = col_pos;
                    list.add(eh);
                }
                if (!"".equals(funct_expr)) {
                    index.setIndexExpression(funct_expr);
                }
            }
        } catch (Exception e) {
        	LOGGER.error("MOHTableOracle.setIndexExpression():", e);
        } finally {
        	Closeables.close(rs);
        }
        return list;
    }

  /**
   * Finds or creates the user and the schema object with this name. A user without a schema object
   * is linked to this one. The proxy gets the user only when that user points to a different
   * schema object.
   */
  private void setIndexUser(IndexProxyOracle indexProxy, StorageDesignOracle storageDesign, String userName)
  {
    UserOracle user = (UserOracle)storageDesign.getUserSet().getByName(userName);
    if (user == null){
      user = storageDesign.getUserSet().createUser();
      user.setName(userName);
      stampModelObject(user, "", userName);
    }
    SchemaObjectSet schemaSet = ((RelationalDesign) (indexProxy.getIndex().getDesignPart())).getSchemaObjectSet();
    SchemaObject so = (SchemaObject)schemaSet.getByName(userName);
    if (so == null){
      so = schemaSet.createSchemaObject(null);
      so.setName(userName);
      stampModelObject(so, "", userName);
    }
    if (user.getSchemaObject() == null)
      user.setSchemaObject(so);
    if (user.getSchemaObject() != so)
      indexProxy.setUser(user);
    indexProxy.getIndex().setSchemaObject(so);
  }

  /**
   * A null or empty name leaves the proxy's tablespace unchanged. An unknown tablespace is created
   * only for non-temporary tables. Otherwise the proxy is given null.
   */
  private void setIndexTableSpace(IndexProxyOracle indexProxy, StorageDesignOracle storageDesign, String tsName)
  {
    if ((tsName != null) && (!"".equalsIgnoreCase(tsName))) {
      TableSpaceOracle tableSpace = (TableSpaceOracle)storageDesign.getTableSpaceSet().getByName(tsName);
      if (tableSpace == null)
      {
        TableProxyOracle tableProxy = (TableProxyOracle)indexProxy.getTableProxy();
        if (tableProxy != null && tableProxy.getTemporary().equals("NO")) {
          tableSpace = ((StorageDesignOracle)getStorageDesign()).getTableSpaceSet().createTableSpace();
          tableSpace.setName(tsName);
          stampModelObject(tableSpace, indexProxy, tsName);
        }
      }
      indexProxy.setTableSpace(tableSpace);
    }
  }

  private void setIndexProperties(Connection sqlConnection, Table table, IndexProxyOracle indexProxy, StorageDesignOracle storageDesign, ResultSet resultSet, PSHolder psh, BitmapJoinIndexOracle bitmapIndex)throws Exception
  {
    SegmentOracle segment = storageDesign.getSegmentSet().createSegment();
    int iniTrans = resultSet.getInt("INI_TRANS");
    int maxTrans = resultSet.getInt("MAX_TRANS");
    long initialExtent = resultSet.getLong("INITIAL_EXTENT");
    long nextExtent = resultSet.getLong("NEXT_EXTENT");
    // If MIN_EXTENTS cannot be read, Integer.MAX_VALUE is kept and still applied when settings
    // include min extents.
    int minExtents = Integer.MAX_VALUE;
    String maxExtents = "";
    try{
      minExtents = resultSet.getInt("MIN_EXTENTS");
    }catch(Exception e){
      LOGGER.error("error in min_extent", e);
    }
    try{
      maxExtents = resultSet.getString("MAX_EXTENTS");
    }catch(Exception e){
      LOGGER.error("error in max_extent", e);
    }
    int pctIncrease = resultSet.getInt("PCT_INCREASE");
    int freeLists = resultSet.getInt("FREELISTS");
    int freeListGroups = resultSet.getInt("FREELIST_GROUPS");
    int pctFree = resultSet.getInt("PCT_FREE");
    String logging = resultSet.getString("LOGGING");
    String parallel = resultSet.getString("DEGREE");
    String partitioned = resultSet.getString("PARTITIONED");
    String bufferPool = resultSet.getString("BUFFER_POOL");
    String itypeOwner = resultSet.getString("ITYP_OWNER");
    String itypeName = resultSet.getString("ITYP_NAME");
    String parameters = resultSet.getString("PARAMETERS");
    String visibility = "";
    // VISIBILITY is read only for 11g designs. For older designs it stays "", so the index is
    // never marked invisible.
    if(storageDesign instanceof StorageDesignOraclev11g){
      visibility = resultSet.getString("VISIBILITY");
    }
    // PREFIX_LENGTH is taken as the key compression count. A non-numeric value is logged and
    // compression stays unset.
    String compression = resultSet.getString("PREFIX_LENGTH");
    if (compression != null) {
      try
      {
        indexProxy.setCompress(Integer.parseInt(compression));
      }
      catch (NumberFormatException e)
      {
        LOGGER.error("MOHTableOracle.setIndexProperties(): Can not parse string value for KeyCompression", e);
      }
    }
    // Each storage attribute is copied only when the design settings include it in DDL.
    if(segment.getDesign().getSettings().isIncludeInitransInDDL()){
    segment.setInitrans(iniTrans);
    segment.setMaxTrans(maxTrans);
    }
    if(segment.getDesign().getSettings().isIncludeInitialExtentInDDL())
      segment.setSCInitialExtent(initialExtent);
    if(segment.getDesign().getSettings().isIncludeNextExtentInDDL())
      segment.setSCNextExtent(nextExtent);
    if(segment.getDesign().getSettings().isIncludeMinExtentsInDDL())
      segment.setSCMinExtents(minExtents);
    if(segment.getDesign().getSettings().isIncludeMaxExtentsInDDL())
      segment.setSCMaxExtents(String.valueOf(maxExtents));
    if(segment.getDesign().getSettings().isIncludePctIncreaseInDDL())
      segment.setSCPctIncrease(pctIncrease);
    if(segment.getDesign().getSettings().isIncludeFreeListsInDDL())
      segment.setSCFreeLists(freeLists);
    if(segment.getDesign().getSettings().isIncludeFreeListGroupsInDDL())
      segment.setSCFreelistGroups(freeListGroups);
    // getInt returns 0 for SQL NULL, so getObject tells a stored 0 apart from a missing value.
    // PCT_FREE is set whenever the column holds any value, including 0.
    if((pctFree > 0 || resultSet.getObject("PCT_FREE") != null) && segment.getDesign().getSettings().isIncludePctFreeInDDL())
      segment.setPCTFree(pctFree);
    if (logging != null)
      indexProxy.setLogging(logging.trim().toUpperCase());
    if(bufferPool != null && segment.getDesign().getSettings().isIncludeBufferPoolInDDL() )
    	//only way it will be used is if known and included in settings
      segment.setSCBufferPool(bufferPool.trim());
    // findEqual pools identical segments. When an equal one already exists, the new segment is
    // removed and the pooled instance is used. From here on, segment is that pooled instance,
    // attached to both the proxy and any bitmap index.
    SegmentOracle tsegment = storageDesign.getSegmentSet().findEqual(segment);
    if (tsegment != segment) {
      segment.remove(true);
    }
    segment = tsegment;
    indexProxy.setSegment(segment);
    if (bitmapIndex != null) {
      bitmapIndex.setSegment(tsegment);
      bitmapIndex.setLocalPartitioning(partitioned);
      bitmapIndex.setLogging(logging);
    }
    // DEGREE "1" means not parallel. Any other value, such as "4", sets parallel YES with that
    // trimmed degree. DEGREE must not be null here.
    if ("1".equals(parallel.trim())) {
      indexProxy.setParallel("NO");
    } else {
      indexProxy.setParallel("YES");
      indexProxy.setDegree(parallel.trim());
    }
    if ("INVISIBLE".equalsIgnoreCase(visibility))
    	((IndexProxyOraclev10g)indexProxy).setInvisible("YES");
    // The owner is compared case-insensitively, but the index type name must match exactly.
    if ((itypeOwner != null) && (itypeName != null) && (itypeOwner.equalsIgnoreCase("MDSYS")) && (itypeName.equals("SPATIAL_INDEX")))
    {
      String name = getSpatialColumnName(sqlConnection, table, indexProxy, psh);
      Index index = indexProxy.getIndex();
      index.setSpatialIndex(true);
      Column spaColumn = (Column)table.getElementByName(name);
      Iterator it = table.getSpatialDefinitions().iterator();
      SpatialColumnDefObject spaColumnDef = null;
      boolean funcind = false;
      // The spatial definition is matched by column identity when the reported name is a column.
      // Otherwise it is matched by the text of its function expression.
      if (spaColumn != null) {
        while (it.hasNext())
        {
          spaColumnDef = (SpatialColumnDefObject)it.next();
          if (spaColumnDef.getSpatialColumn() == spaColumn) {
            break;
          }
          spaColumnDef = null;
        }
      } else {
        while (it.hasNext())
        {
          spaColumnDef = (SpatialColumnDefObject)it.next();
          if (spaColumnDef.getFuncExpression().equals(name)) {
            funcind = true;
            break;
          }
          spaColumnDef = null;
        }
        // If nothing matches by text and the index has an expression, the first function-based
        // definition is used. funcind stays true for every expression match, so those cases go to
        // the else branch.
        if ((spaColumnDef == null) && (index.hasIndexExpression())) {
          it = table.getSpatialDefinitions().iterator();
          while (it.hasNext()) {
            spaColumnDef = (SpatialColumnDefObject)it.next();
            if (spaColumnDef.isFunction()) {
              funcind = true;
              break;
            }
            spaColumnDef = null;
          }
        }
      }
      // A definition found through a plain column is turned back into a column definition, with no
      // function and an empty expression. The column is added only when the index has no elements
      // yet.
      if ((spaColumnDef != null) && (!funcind)) {
        indexProxy.getIndex().setSpatialColumnDefiniton(spaColumnDef);
        spaColumnDef.setSpatialIndex(index);
        if (spaColumn != null) {
          spaColumnDef.setFunction(false);
          spaColumnDef.setFuncExpression("");
          if (indexProxy.getIndex().getElementsCollection().size() == 0) {
            indexProxy.getIndex().add(spaColumn);
          }
        } else if (spaColumnDef.isFunction()) {
          indexProxy.getIndex().setIndexExpression(name);
        }
        if (spaColumnDef.getSpatialColumn() != null) {
          indexProxy.getIndex().add(spaColumnDef.getSpatialColumn());
        }
      } else {
        // No matching definition exists, or it was matched by expression. A new definition is
        // created if needed, and it becomes function-based when the index carries an expression.
        if (spaColumnDef == null) {
          spaColumnDef = new SpatialColumnDefObject(table);
          table.addSpatialDefinition(spaColumnDef);
        }
        spaColumnDef.setSpatialIndex(index);
        if (index.hasIndexExpression()) {
          index.setSpatialColumnDefiniton(spaColumnDef);
          if (!spaColumnDef.isFunction()) {
            spaColumnDef.setFunction(true);
            spaColumnDef.setFuncExpression(index.getIndexExpression());
          }
        }
      }
      // PARAMETERS is split on spaces after newlines are removed. Only tokens of the form
      // name=value are used, so "a=b=c" is ignored. For example, "tablespace=USERS
      // sdo_indx_dims=2" sets tablespace USERS and 2 dimensions.
      if (parameters != null) {
        parameters = Token.replaceAll(parameters, "\n", "");
        StringTokenizer tokens = new StringTokenizer(parameters, " ");
        while (tokens.hasMoreTokens()) {
          String token = tokens.nextToken();
          String[] param = token.split("=");
          if (param.length == 2) {
            String paramName = param[0];
            String paramValue = param[1];
            if (!paramValue.equals(""))
              if (paramName.equalsIgnoreCase("tablespace"))
              {
                TableSpaceOracle tablespace = (TableSpaceOracle)((StorageDesignOracle)getStorageDesign()).getTableSpaceSet().getByName(paramValue);
                if (tablespace == null) {
                  tablespace = storageDesign.getTableSpaceSet().createTableSpace();
                  tablespace.setName(paramValue);
                  stampModelObject(tablespace, indexProxy, paramValue);
                }
                indexProxy.setTableSpace(tablespace);
              }
              else if (paramName.equalsIgnoreCase("work_tablespace"))
              {
                TableSpaceOracle tbSpace = (TableSpaceOracle)((StorageDesignOracle)getStorageDesign()).getTableSpaceSet().getByName(paramValue);
                if (tbSpace == null) {
                  tbSpace = storageDesign.getTableSpaceSet().createTableSpace();
                  tbSpace.setName(paramValue);
                  stampModelObject(tbSpace, indexProxy, paramValue);
                }
                // 9i designs carry a v9i proxy and all others are cast to the v10g proxy. The
                // proxy type must match the design version.
                if ((storageDesign instanceof StorageDesignOraclev9i))
                  ((IndexProxyOraclev9i)indexProxy).setWorkTablespace(tbSpace);
                else
                  ((IndexProxyOraclev10g)indexProxy).setWorkTablespace(tbSpace);
              }
              else if (paramName.equalsIgnoreCase("layer_gtype"))
              {
                indexProxy.getIndex().setLayerType(paramValue);
              }
              else if (paramName.equalsIgnoreCase("sdo_indx_dims"))
              {
                try
                {
                  indexProxy.getIndex().setDimensionsNumber(Integer.parseInt(paramValue));
                }
                catch (NumberFormatException e)
                {
                  LOGGER.error("MOHTableOracle.setIndexProperties(): Can not parse string value.", e);
                }
              }
              else if (paramName.equalsIgnoreCase("geodetic"))
              {
                indexProxy.getIndex().setGeodetic("NO");
              }
              else if ((paramName.equalsIgnoreCase("sdo_non_leaf_tbl")) && (paramValue.equalsIgnoreCase("TRUE")))
              {
                if ((storageDesign instanceof StorageDesignOraclev9i))
                  ((IndexProxyOraclev9i)indexProxy).setNonLeaf("YES");
                else
                  ((IndexProxyOraclev10g)indexProxy).setNonLeaf("YES");
              }
              else {
                // The remaining storage keywords override the values read from the columns, but
                // only where settings include them in DDL. A bad number is logged and only that
                // token is skipped.
                try
                {
                  if ((paramName.equalsIgnoreCase("initial")) && (segment.getDesign().getSettings().isIncludeInitialExtentInDDL())) {
                    segment.setSCInitialExtent(Long.parseLong(paramValue));
                  } else if ((paramName.equalsIgnoreCase("next")) && (segment.getDesign().getSettings().isIncludeNextExtentInDDL())) {
                    segment.setSCNextExtent(Long.parseLong(paramValue));
                  } else if ((paramName.equalsIgnoreCase("minextents")) && (segment.getDesign().getSettings().isIncludeMinExtentsInDDL())) {
                    segment.setSCMinExtents(Integer.parseInt(paramValue));
                  } else if ((paramName.equalsIgnoreCase("maxextents")) && (segment.getDesign().getSettings().isIncludeMaxExtentsInDDL())) {
                    segment.setSCMaxExtents(paramValue);
                  } else if ((paramName.equalsIgnoreCase("pctincrease")) && (segment.getDesign().getSettings().isIncludePctIncreaseInDDL())) {
                    segment.setSCPctIncrease(Integer.parseInt(paramValue));
                  } else if ((paramName.equalsIgnoreCase("sdo_rdr_pctfree")) && (segment.getDesign().getSettings().isIncludePctFreeInDDL()))
                    segment.setPCTFree(Integer.parseInt(paramValue));
                }
                catch (NumberFormatException e)
                {
                  LOGGER.error("MOHTableOracle.setIndexProperties(): Can not parse string value.", e);
                }
              }
          }
        }
      }
    }
    else if ((itypeOwner != null) && (itypeName != null))
    {
      // A domain index keeps its type as "OWNER.NAME" and its parameters unparsed.
      indexProxy.setIndexType(itypeOwner + "." + itypeName);
      if (parameters != null) {
        indexProxy.setIndexDomainParameters(parameters);
      }
    }
    // PARTITIONED is compared trimmed and case-insensitively. It must not be null.
    if ("YES".equalsIgnoreCase(partitioned.trim()))
      indexProxy.setPartitioned(true);
    else
      indexProxy.setPartitioned(false);
  }

  /**
   * Fills the segment from the DEF_ columns. The text "DEFAULT" means no explicit value and is
   * skipped. A null or non-numeric value is logged, and the setting is left unset instead of
   * failing the import.
   */
  private void setDefIndexProperties(IndexProxyOracle indexProxy, StorageDesignOracle storageDesign, ResultSet resultSet)
    throws SQLException
  {
    SegmentOracle segment = storageDesign.getSegmentSet().createSegment();
    int iniTrans = resultSet.getInt("DEF_INI_TRANS");
    int maxTrans = resultSet.getInt("DEF_MAX_TRANS");
    String initialExtent = resultSet.getString("DEF_INITIAL_EXTENT");
    String nextExtent = resultSet.getString("DEF_NEXT_EXTENT");
    String minExtents = resultSet.getString("DEF_MIN_EXTENTS");
    String maxExtents = resultSet.getString("DEF_MAX_EXTENTS");
    String pctIncrease = resultSet.getString("DEF_PCT_INCREASE");
    int freeLists = resultSet.getInt("DEF_FREELISTS");
    int freeListGroups = resultSet.getInt("DEF_FREELIST_GROUPS");
    int pctFree = resultSet.getInt("DEF_PCT_FREE");
    String bufferPool = resultSet.getString("DEF_BUFFER_POOL");
    String logging = resultSet.getString("DEF_LOGGING");

    if(segment.getDesign().getSettings().isIncludeInitransInDDL()){
    segment.setInitrans(iniTrans);
    segment.setMaxTrans(maxTrans);
    }
    try{
      if(!initialExtent.equals("DEFAULT") && segment.getDesign().getSettings().isIncludeInitialExtentInDDL())
        segment.setSCInitialExtent(Long.parseLong(initialExtent.trim()));
    }catch(Exception e){
      LOGGER.error("error in DEF_INITIAL_EXTENT", e);
    }
    try{
      if(!nextExtent.equals("DEFAULT") && segment.getDesign().getSettings().isIncludeNextExtentInDDL())
        segment.setSCNextExtent(Long.parseLong(nextExtent.trim()));
    }catch(Exception e){
      LOGGER.error("error in DEF_NEXT_EXTENT", e);
    }
    try{
      if(!minExtents.equals("DEFAULT") && segment.getDesign().getSettings().isIncludeMinExtentsInDDL())
        segment.setSCMinExtents(Integer.parseInt(minExtents.trim()));
    }catch(Exception e){
      LOGGER.error("error in DEF_MIN_EXTENTS", e);
    }
    // DEF_MAX_EXTENTS is kept as text, so it needs an explicit null check instead of relying on a
    // parse failure.
    if((maxExtents != null) && !maxExtents.equals("DEFAULT") && segment.getDesign().getSettings().isIncludeMaxExtentsInDDL())
      segment.setSCMaxExtents(maxExtents.trim());
    try{
      if(!pctIncrease.equals("DEFAULT") && segment.getDesign().getSettings().isIncludePctIncreaseInDDL())
        segment.setSCPctIncrease(Integer.parseInt(pctIncrease.trim()));
    }catch(Exception e){
      LOGGER.error("error in DEF_PCT_INCREASE", e);
    }
    if(segment.getDesign().getSettings().isIncludeFreeListsInDDL())
      segment.setSCFreeLists(freeLists);
    if(segment.getDesign().getSettings().isIncludeFreeListGroupsInDDL())
      segment.setSCFreelistGroups(freeListGroups);
    // getInt returns 0 for SQL NULL, so getObject is needed to keep a real 0 for DEF_PCT_FREE.
    if((pctFree > 0 || resultSet.getObject("DEF_PCT_FREE") != null) && segment.getDesign().getSettings().isIncludePctFreeInDDL())
      segment.setPCTFree(pctFree);
    //copy value to segment after whitespace removed
    if(bufferPool != null && segment.getDesign().getSettings().isIncludeBufferPoolInDDL()){
      String pool = bufferPool.trim();
      // The buffer pool is stored in upper case here, while setIndexProperties keeps its case.
      segment.setSCBufferPool(pool.toUpperCase());
    }
    if (logging != null)
      indexProxy.setLogging(logging.trim().toUpperCase());
    SegmentOracle tsegment = storageDesign.getSegmentSet().findEqual(segment);
    if (tsegment != segment) {
      segment.remove(true);
    }
    segment = tsegment;
    indexProxy.setSegment(segment);
  }

  /**
   * Looks up the column a spatial index is built on. It returns the last row's value, or null when
   * there are no rows or the query fails.
   */
  private String getSpatialColumnName(Connection sqlConnection, Table table, IndexProxyOracle indexProxy, PSHolder psh) throws SQLException
  {
    // The query is prepared only once per holder. Later calls only rebind the three owner and name
    // parameters.
    if (psh.indspat_st == null)
    {
      StringBuffer sbuff = new StringBuffer();
      sbuff.append("SELECT").append(' ').append("COLUMN_NAME").append(' ');
      sbuff.append("FROM").append(' ').append("all_sdo_index_info").append(' ');
      sbuff.append("WHERE").append(' ').append("SDO_INDEX_OWNER").append('=').append('?').append(' ');
      sbuff.append("AND").append(' ').append("INDEX_NAME").append('=').append('?').append(' ');
      sbuff.append("AND").append(' ').append("TABLE_OWNER").append('=').append('?').append(' ');
      String sql = sbuff.toString();
      psh.indspat_st = sqlConnection.prepareStatement(sql);
    }

    String spaColumnName = null;
    ResultSet rs = null;

    String tableOwner = table.getSchema();
    UserOracle user = indexProxy.getUser();
    // The index owner comes from the proxy's user when set, otherwise from the index schema.
    String indexOwner = ((user != null) ? user.getName() : indexProxy.getIndex().getSchema());
    try
    {
      psh.indspat_st.setString(1, indexOwner);
      psh.indspat_st.setString(2, indexProxy.getName());
      psh.indspat_st.setString(3, tableOwner);
      rs = psh.indspat_st.executeQuery();
      if (rs != null) {
        while (rs.next()) {
          spaColumnName = rs.getString("COLUMN_NAME");
        }
        rs.close();
      }
    } catch (Exception e) {
      LOGGER.error("MOHTableOracle.getSpatialColumnName():", e);
    } finally {
      // The finally block also closes the result set when executeQuery or next throws.
      Closeables.close(rs);
    }
    return spaColumnName;
  }

/**
 * Reads the partition rows of one index and maps them onto the model. A "LOCAL" type fills
 * per-partition local index properties, and any other type builds global partitions. Errors while
 * binding or reading are logged and swallowed, but a failure to prepare the statement propagates
 * as SQLException.
 */
private void initIndexPartitioning(Connection sqlConnection, IndexProxyOracle indexProxy, String partitionType) throws SQLException
	{

		StorageDesignOracle storageDesign = (StorageDesignOracle) this.getStorageDesign();
		// Prepared once and reused for every index in a run. It stays bound to the connection
		// passed on the first call until setIndexPartitioning clears it.
		if (this.indpart_st == null) 
		{
			String sql;
			StringBuffer buffer = new StringBuffer();
			buffer.append("SELECT").append(' ');
			buffer.append("PARTITION_NAME").append(',');
			buffer.append("HIGH_VALUE").append(',');
			buffer.append("PARTITION_POSITION").append(',');

			buffer.append("TABLESPACE_NAME").append(',');
			buffer.append("PCT_FREE").append(',');
			buffer.append("INI_TRANS").append(',');
			buffer.append("MAX_TRANS").append(',');
			buffer.append("INITIAL_EXTENT").append(',');
			buffer.append("NEXT_EXTENT").append(',');
			buffer.append("MIN_EXTENT").append(',');
			buffer.append("MAX_EXTENT").append(',');
			buffer.append("PCT_INCREASE").append(',');
			buffer.append("FREELISTS").append(',');
			buffer.append("FREELIST_GROUPS").append(',');
			buffer.append("LOGGING").append(',');
			buffer.append("COMPRESSION").append(',');
			buffer.append("BUFFER_POOL").append(',');
			buffer.append("PARAMETERS").append(' ');

			buffer.append("FROM").append(' ');
			// dbaUser selects the DBA view; otherwise the ALL view is used, which lists only
			// indexes visible to the connected user.
			buffer.append(this.dbaUser ? "dba_ind_partitions" : "all_ind_partitions").append(' ');

			buffer.append("WHERE").append(' ');
			buffer.append("INDEX_OWNER").append('=').append('?').append(' ');
			buffer.append("AND").append(' ');
			buffer.append("INDEX_NAME").append('=').append('?').append(' ');
			buffer.append("ORDER BY").append(' ');
			buffer.append("PARTITION_POSITION");

			sql = buffer.toString();
			this.indpart_st = sqlConnection.prepareStatement(sql);
		}

		ResultSet rs = null;
		try
		{
			UserOracle user = indexProxy.getUser();
			// The owner is taken from the proxy's user, else from the index's schema.
			String ownerName = "";
			if (user != null) {
				ownerName = user.getName();
			} else {
				SchemaObject schema = indexProxy.getIndex().getSchemaObject();
				if (schema != null) {
					ownerName = schema.getName();
				}
			}
			this.indpart_st.setString(1, ownerName);
			this.indpart_st.setString(2, indexProxy.getName());

			rs = this.indpart_st.executeQuery();
			if (rs != null) 
			{
				if (partitionType.equals("LOCAL")) 
				{
					TableProxyOracle tableProxy = (TableProxyOracle) indexProxy.getTableProxy();

					while (rs.next()) 
					{
						// PARTITION_POSITION is 1-based and the table's partition list is 0-based,
						// so position 1 maps to element 0. A NULL or 0 position reads as 0 and
						// becomes -1, and the check below skips that row.
						int partitionPos = rs.getInt("PARTITION_POSITION") - 1;

						String parameters = rs.getString("PARAMETERS");
						String partitionName = rs.getString("PARTITION_NAME");
						String compression = rs.getString("COMPRESSION");

						if (partitionPos >= 0) 
						{
							// Local index partitions are matched to table partitions by position,
							// not by name, so both lists must be in the same order.
							StorageObject partition = (StorageObject) tableProxy.getPartitions().getElement(partitionPos);
							if (partition != null) 
							{
								// An existing properties object for this partition and index is
								// updated instead of duplicated.
								LocalIndexProperties lip = storageDesign.getLocalIndexPropertiesSet().getLocalIndexPropertiesFor(partition,indexProxy);
								if (lip == null) 
								{
									lip = storageDesign.getLocalIndexPropertiesSet().createLocalIndexProperties();
									lip.setIndex(indexProxy);
									if (indexProxy.getBitmapJoinIndex() != null)
									{
										// A bitmap join index replaces the index set just above.
										lip.setIndex(indexProxy.getBitmapJoinIndex());
									}
									lip.setPartition(partition);
									lip.setLogging(indexProxy.getLogging());
								}

								lip.setPartitionName(partitionName);
								// Key compression is turned off for a partition only when the
								// index compresses and the partition reports DISABLED.
								if ((compression != null) && (indexProxy.getCompress() > 0) && (compression.equalsIgnoreCase("DISABLED")))
								{
									lip.setKeyCompress("NO");
								}
								// A non-null PARAMETERS string is parsed as space-separated
								// name=value tokens, for example "tablespace=TS1
								// layer_gtype=POINT". Rows handled here never reach the
								// column-based storage below, because of the continue after the
								// loop.
								if (parameters != null) {
									StringTokenizer tokens = new StringTokenizer(parameters, " ");
									while (tokens.hasMoreTokens()) {
										String token = tokens.nextToken();
										String paramName;
										String paramValue;

										// Only tokens that split into exactly two parts are used.
										// "a=b=c" yields three parts and "a=" yields one, so both
										// are skipped.
										String[] param = token.split("=");
										if (param.length == 2) {
											paramName = param[0];
											paramValue = param[1];
										} else {
											continue;
										}
										if (paramValue.equals("")) continue;

										if (paramName.equalsIgnoreCase("tablespace")) {
											TableSpaceOracle tablespace = (TableSpaceOracle)storageDesign.getTableSpaceSet().getByName(paramValue);
											if (tablespace == null) {
												tablespace = storageDesign.getTableSpaceSet().createTableSpace();
												tablespace.setName(paramValue);
												stampModelObject(tablespace, indexProxy, paramValue);
											}
											lip.setTableSpace(tablespace);
											continue;
										}
										if (paramName.equalsIgnoreCase("work_tablespace")) {
											TableSpaceOracle tempTBSpace = (TableSpaceOracle)storageDesign.getTableSpaceSet().getByName(paramValue);
											if (tempTBSpace == null) {
												tempTBSpace = storageDesign.getTableSpaceSet().createTableSpace();
												tempTBSpace.setName(paramValue);
												stampModelObject(tempTBSpace, indexProxy, paramValue);
											}
											lip.setWorkTablespace(tempTBSpace);
											continue;
										}
										if (paramName.equalsIgnoreCase("layer_gtype")) {
											lip.setLayerType(paramValue);
											continue;
										}
										if ((paramName.equalsIgnoreCase("sdo_non_leaf_tbl")) && (paramValue.equalsIgnoreCase("TRUE")))
										{
											// Casts assume the index proxy class matches the
											// design version. Other design versions leave the
											// non-leaf flag unchanged.
											if ((storageDesign instanceof StorageDesignOraclev9i))
											{
												((IndexProxyOraclev9i)indexProxy).setNonLeaf("YES");
											}
											else if ((storageDesign instanceof StorageDesignOraclev10g))
											{
												((IndexProxyOraclev10g)indexProxy).setNonLeaf("YES");
											}
											
											continue;
										}

										// A segment is created only when a storage parameter
										// arrives, and it is shared by the remaining tokens of
										// this row.
										SegmentOracle segment = lip.getSegment();
										if (segment == null) {
											segment = storageDesign.getSegmentSet().createSegment();
											lip.setSegment(segment);
										}
										// A value that fails to parse is logged and that token is
										// dropped. The loop goes on with the next token.
										// MAXEXTENTS is kept as text without parsing.
										try
										{
											if ((paramName.equalsIgnoreCase("initial")) && 
													(segment.getDesign().getSettings().isIncludeInitialExtentInDDL())) {
												segment.setSCInitialExtent(Long.parseLong(paramValue)); continue;
											}

											if ((paramName.equalsIgnoreCase("next")) && 
													(segment.getDesign().getSettings().isIncludeNextExtentInDDL())) {
												segment.setSCNextExtent(Long.parseLong(paramValue)); continue;
											}

											if ((paramName.equalsIgnoreCase("minextents")) && 
													(segment.getDesign().getSettings().isIncludeMinExtentsInDDL())) {
												segment.setSCMinExtents(Integer.parseInt(paramValue)); continue;
											}

											if ((paramName.equalsIgnoreCase("maxextents")) && 
													(segment.getDesign().getSettings().isIncludeMaxExtentsInDDL())) {
												segment.setSCMaxExtents(paramValue); continue;
											}

											if ((paramName.equalsIgnoreCase("pctincrease")) && 
													(segment.getDesign().getSettings().isIncludePctIncreaseInDDL())) {
												segment.setSCPctIncrease(Integer.parseInt(paramValue)); continue;
											}

											if ((paramName.equalsIgnoreCase("sdo_rdr_pctfree")) && 
													(segment.getDesign().getSettings().isIncludePctFreeInDDL())) {
												segment.setPCTFree(Integer.parseInt(paramValue)); continue;
											}
										}
										catch (NumberFormatException e) {
											LOGGER.error("MOHTableOracle.initIndexPartitioning(): Can not parse string value",e);
										}
									}

									// Skips the column-based storage below for rows that had
									// PARAMETERS.
									continue;
								}

								String tablespaceName = rs.getString("TABLESPACE_NAME");

								int iniTrans = rs.getInt("INI_TRANS");
								int maxTrans = rs.getInt("MAX_TRANS");

								long initialExtent = rs.getLong("INITIAL_EXTENT");
								long nextExtent = rs.getLong("NEXT_EXTENT");
								// Integer.MAX_VALUE is kept when reading MIN_EXTENT or MAX_EXTENT
								// throws.
								int minExtents = (0x7FFFFFFF);
								int maxExtents = (0x7FFFFFFF);
								try
								{
									minExtents = rs.getInt("MIN_EXTENT");
									
								}
								catch(Exception e)
								{
									LOGGER.error("error in min_extent", e);			
								}
								try
								{
									maxExtents = rs.getInt("MAX_EXTENT");
								}
								catch(Exception e)
								{
									LOGGER.error("error in max_extent", e);	
								}
								int pctIncrease = rs.getInt("PCT_INCREASE");
								int freeLists = rs.getInt("FREELISTS");
								int freeListGroups = rs.getInt("FREELIST_GROUPS");
								int pctFree = rs.getInt("PCT_FREE");

								String logging = rs.getString("LOGGING");
								String bufferPool = rs.getString("BUFFER_POOL");

								// A null or empty tablespace name leaves the properties'
								// tablespace as it was.
								if ((tablespaceName != null) && (tablespaceName.length() > 0))
								{
									TableSpaceOracle tablespace = (TableSpaceOracle)storageDesign.getTableSpaceSet().getByName(tablespaceName);
									if (tablespace == null) {
										tablespace = storageDesign.getTableSpaceSet().createTableSpace();
										tablespace.setName(tablespaceName);
										stampModelObject(tablespace, indexProxy, tablespaceName);
									}
									lip.setTableSpace(tablespace);
								}

								// A new segment is filled first and then deduplicated with
								// findEqual. Every setting must be applied before that call so the
								// comparison sees the final values. If an equal segment exists,
								// the new one is removed and partitions share the existing one.
								SegmentOracle segment = storageDesign.getSegmentSet().createSegment();
								if (segment.getDesign().getSettings().isIncludeInitransInDDL())
								{
									segment.setInitrans(iniTrans);
									segment.setMaxTrans(maxTrans);
								}

								if (segment.getDesign().getSettings().isIncludeInitialExtentInDDL()) {
									segment.setSCInitialExtent(initialExtent);
								}
								if (segment.getDesign().getSettings().isIncludeNextExtentInDDL()) {
									segment.setSCNextExtent(nextExtent);
								}
								if (segment.getDesign().getSettings().isIncludeMinExtentsInDDL())
								{
									segment.setSCMinExtents(minExtents);
								}
								if (segment.getDesign().getSettings().isIncludeMaxExtentsInDDL()) {
									segment.setSCMaxExtents(String.valueOf(maxExtents));
								}
								if (segment.getDesign().getSettings().isIncludePctIncreaseInDDL()) {
									segment.setSCPctIncrease(pctIncrease);
								}
								if (segment.getDesign().getSettings().isIncludeFreeListsInDDL()) {
									segment.setSCFreeLists(freeLists);
								}
								if (segment.getDesign().getSettings().isIncludeFreeListGroupsInDDL())
								{
									segment.setSCFreelistGroups(freeListGroups);
								}
								if (segment.getDesign().getSettings().isIncludePctFreeInDDL()) {
									segment.setPCTFree(pctFree);
								}

								if (logging != null)
								{
									// Logging is stored trimmed and upper-cased.
									lip.setLogging(logging.trim().toUpperCase());
								}
								if ((bufferPool != null) && (segment.getDesign().getSettings().isIncludeBufferPoolInDDL())) {
									segment.setSCBufferPool(bufferPool.trim());
								}

								SegmentOracle tsegment = storageDesign.getSegmentSet().findEqual(segment);
								lip.setSegment(tsegment);
								if (tsegment != segment) {
									segment.remove(true);
								}
							} else {
								continue;
							}
						}

					}
				} else {
					// A null global partition list means no rows are consumed for this index.
					IndexGlobalPartitionsListOracle globalPartList = indexProxy.getIndexGlobalPartitionsList();
					if (globalPartList != null) {
						while (rs.next()) {
							String high_value = rs.getString("HIGH_VALUE");

							String parameters = rs.getString("PARAMETERS");
							// Global partitions are built only from rows with NULL PARAMETERS.
							// Rows that carry parameters are read but produce nothing here.
							if (parameters == null) {
								String partitionName = rs.getString("PARTITION_NAME");
								int position = rs.getInt("PARTITION_POSITION");

								String tablespaceName = rs.getString("TABLESPACE_NAME");
								int pctFree = rs.getInt("PCT_FREE");
								int iniTrans = rs.getInt("INI_TRANS");
								int maxTrans = rs.getInt("MAX_TRANS");
								long initialExtent = rs.getLong("INITIAL_EXTENT");
								long nextExtent = rs.getLong("NEXT_EXTENT");

								int minExtents = (0x7FFFFFFF);
								int maxExtents = (0x7FFFFFFF);
								try
								{
									minExtents = rs.getInt("MIN_EXTENT");
								}
								catch(Exception e)
								{
									LOGGER.error("error in min_extent", e);	
								}
								try
								{
									maxExtents = rs.getInt("MAX_EXTENT");
								}
								catch(Exception e)
								{
									LOGGER.error("error in max_extent", e);	
								}

								int pctIncrease = rs.getInt("PCT_INCREASE");
								int freeLists = rs.getInt("FREELISTS");
								int freeListGroups = rs.getInt("FREELIST_GROUPS");
								String logging = rs.getString("LOGGING");
								String bufferPool = rs.getString("BUFFER_POOL");

								TableSpaceOracle tablespace = null;

								if ((tablespaceName != null) && (!"".equalsIgnoreCase(tablespaceName))) {
									tablespace = (TableSpaceOracle)storageDesign.getTableSpaceSet().getByName(tablespaceName);
									if (tablespace == null) {
										tablespace = storageDesign.getTableSpaceSet().createTableSpace();
										tablespace.setName(tablespaceName);
										stampModelObject(tablespace, indexProxy, tablespaceName);
									}
								}

								SegmentOracle segment = storageDesign.getSegmentSet().createSegment();
								if (segment.getDesign().getSettings().isIncludePctFreeInDDL()) {
									segment.setPCTFree(pctFree);
								}
								if (segment.getDesign().getSettings().isIncludeInitransInDDL())
								{
									segment.setInitrans(iniTrans);
									segment.setMaxTrans(maxTrans);
								}

								if (segment.getDesign().getSettings().isIncludeInitialExtentInDDL()) {
									segment.setSCInitialExtent(initialExtent);
								}
								if (segment.getDesign().getSettings().isIncludeNextExtentInDDL()) {
									segment.setSCNextExtent(nextExtent);
								}
								if (segment.getDesign().getSettings().isIncludeMinExtentsInDDL()) {
									segment.setSCMinExtents(minExtents);
								}
								if (segment.getDesign().getSettings().isIncludeMaxExtentsInDDL())
								{
									segment.setSCMaxExtents(String.valueOf(maxExtents));
								}
								if (segment.getDesign().getSettings().isIncludePctIncreaseInDDL())
								{
									segment.setSCPctIncrease(pctIncrease);
								}
								if (segment.getDesign().getSettings().isIncludeFreeListsInDDL())
								{
									segment.setSCFreeLists(freeLists);
								}
								if (segment.getDesign().getSettings().isIncludeFreeListGroupsInDDL())
								{
									segment.setSCFreelistGroups(freeListGroups);
								}
								if ((bufferPool != null) && (segment.getDesign().getSettings().isIncludeBufferPoolInDDL())) {
									segment.setSCBufferPool(bufferPool.trim());
								}
								SegmentOracle tsegment = storageDesign.getSegmentSet().findEqual(segment);
								if (tsegment != segment) {
									segment.remove(true);
								}
								// From here on, segment is the shared instance that findEqual
								// returned.
								segment = tsegment;

								IndexGlobalPartitionOracle partition = storageDesign.getIndexGlobalPartitionSet().createIndexGlobalPartition();
								partition.setName(partitionName);
								partition.setIndexGlobalPartList(globalPartList);
								indexProxy.getGlobalPartitions().add(partition);

								stampModelObject(partition, indexProxy, partitionName);

								partition.setPosition(position);
								if (high_value != null) {
									partition.setValueList(high_value);
								}
								if (tablespace != null) {
									partition.setTableSpace(tablespace);
								}
								// The value NONE is not copied. A null logging value is passed
								// through, since the comparison is false for null.
								if (!("NONE".equalsIgnoreCase(logging))) {
									partition.setLogging(logging);
								}
								partition.setSegment(segment);
							}
						}
					}
				}rs.close();
			}
		} catch (Exception e) {
			// Catching here lets one index's failure leave the other indexes in the run
			// unaffected.
			LOGGER.error("MOHTableOracle.initIndexPartitioning():",e);
		} finally {
			Closeables.close(rs);
		}
	}

/**
 * Statements are cached across indexes for a single setIndexPartitioning run.
 */
private PreparedStatement indpartype_st = null;
    /**
     * Both statements are prepared lazily on first use and then reused for every index on this
     * instance. The dba_ or all_ view is fixed by dbaUser at that first preparation.
     */
    private PreparedStatement indglobpartcols_st = null;
private PreparedStatement indpart_st = null;

/**
 * Walks each non-external table and processes its partitioned primary keys, then unique keys, then
 * indexes. The cached statements are cleared first, so each run prepares them on its own
 * connection. They are closed in finally even if processing throws.
 */
public void setIndexPartitioning(Connection sqlConnection, StorageDesignOracle storageDesign, List dbos) throws Exception
	{
		this.indpartype_st = null;
		this.indglobpartcols_st = null;
		this.indpart_st = null;
		try
		{
			Iterator it = dbos.iterator();
			while (it.hasNext()) {
				DBObject dbo = (DBObject)it.next();
				if (dbo.externalTable) {
					continue;
				}
				TableProxyOracle tableProxy = (TableProxyOracle)dbo.getTableProxy();

				Iterator pkIt = tableProxy.getPrimaryKeys().iterator();
				while (pkIt.hasNext()) 
				{
					PKProxyOracle pkProxy = (PKProxyOracle)pkIt.next();

					if (pkProxy.isPartitioned()) {
						setIndexPartitioningInfo(sqlConnection, pkProxy, storageDesign);
					}
				}

				Iterator ukIt = tableProxy.getUniqueKeys().iterator();
				while (ukIt.hasNext()) {
					UniqueOracle ukProxy = (UniqueOracle)ukIt.next();

					if (ukProxy.isPartitioned()) {
						setIndexPartitioningInfo(sqlConnection, ukProxy, storageDesign);
					}
				}

				Iterator indexIt = tableProxy.getIndexes().iterator();
				while (indexIt.hasNext()) 
				{
					IndexProxyOracle indexProxy = (IndexProxyOracle)indexIt.next();

					if (indexProxy.isPartitioned())
					{
						setIndexPartitioningInfo(sqlConnection, indexProxy, storageDesign);
					}
				}
			}
		} finally {
			Closeables.close(new PreparedStatement[] { this.indpartype_st, this.indglobpartcols_st, this.indpart_st });
		}
	}

    /* Index support */

    private void setIndexPartitioningInfo(Connection sqlConnection, IndexProxyOracle indexProxy, StorageDesignOracle storageDesign) throws SQLException {
        UserOracle user = indexProxy.getUser();
        // Owner comes from the index's user, else from its schema. With neither, the query runs
        // with an empty owner.
        String ownerName = "";
        if(user != null) {
            ownerName = user.getName();
        } else {
            SchemaObject schema = indexProxy.getIndex().getSchemaObject();
            if(schema != null) {
                ownerName = schema.getName();
            } 
        }

        /* Fetch index partitioning type*/
        if(indpartype_st == null) {
            StringBuffer buffer = new StringBuffer();

            buffer.append("SELECT").append(' ');
            buffer.append("LOCALITY").append(',');
            buffer.append("PARTITIONING_TYPE").append(',');
            buffer.append("PARTITION_COUNT").append(',');
            buffer.append("DEF_TABLESPACE_NAME").append(',');
            buffer.append("DEF_PCT_FREE").append(',');
            buffer.append("DEF_INI_TRANS").append(',');
            buffer.append("DEF_MAX_TRANS").append(',');
            buffer.append("DEF_INITIAL_EXTENT").append(',');
            buffer.append("DEF_NEXT_EXTENT").append(',');
            buffer.append("DEF_MIN_EXTENTS").append(',');
            buffer.append("DEF_MAX_EXTENTS").append(',');
            buffer.append("DEF_PCT_INCREASE").append(',');
            buffer.append("DEF_FREELISTS").append(',');
            buffer.append("DEF_FREELIST_GROUPS").append(',');
            buffer.append("DEF_LOGGING").append(',');
            buffer.append("DEF_BUFFER_POOL").append(' ');
            buffer.append("FROM").append(' ');
            buffer.append(dbaUser ? "dba_part_indexes" : "all_part_indexes").append(' ');
            buffer.append("WHERE").append(' ');
            buffer.append("OWNER").append('=').append('?').append(' ');
            buffer.append("AND").append(' ');
            buffer.append("INDEX_NAME").append('=').append('?').append(' ');

            String sql = buffer.toString();

            indpartype_st = sqlConnection.prepareStatement(sql);
        }

        ResultSet rs = null;
        String partitionType = null;
        try{
            indpartype_st.setString(1, ownerName);
            indpartype_st.setString(2, indexProxy.getName());
            rs = indpartype_st.executeQuery();
            if(rs!= null) {
                if(rs.next()) {
                    // Any row found starts the type as empty, so the string checks below still run
                    // when LOCALITY is neither LOCAL nor GLOBAL. In that case nothing is set and
                    // no partitions are loaded.
                    partitionType = "";

                    String tablespaceName = rs.getString("DEF_TABLESPACE_NAME");
                    String locality = rs.getString("LOCALITY");
                    if("LOCAL".equalsIgnoreCase(locality)) {
                        partitionType = "LOCAL";
                        setPartitionType(indexProxy, partitionType);

                        /* set index tablespace */
                        setIndexTableSpace(indexProxy, storageDesign, tablespaceName);
                        setDefIndexProperties(indexProxy, storageDesign, rs);
                    } else if("GLOBAL".equalsIgnoreCase(locality)) {
                        // A global index gets its own global partitions list, linked in both
                        // directions to the index.
                        IndexGlobalPartitionsListOracle igpl = storageDesign.getIndexGlobalPartitionsListSet().createIndexGlobalPartitionsList();
                        indexProxy.setIndexGlobalPartitionsList(igpl);
                        igpl.setIndex(indexProxy);
                        // Only v10g designs tell range from hash global partitioning; others just
                        // record "GLOBAL". Any type other than RANGE is treated as hash and takes
                        // PARTITION_COUNT as the quantity.
                        if(storageDesign instanceof StorageDesignOraclev10g) {
                            String partitioningType = rs.getString("PARTITIONING_TYPE");
                            if(partitioningType.equalsIgnoreCase("RANGE")) {
                                partitionType = "GLOBAL BY RANGE";
                            } else {
                                partitionType = "GLOBAL HASH PARTITIONED BY QUANTITY";
                                ((IndexGlobalPartitionsListOraclev10g)igpl).setHashPQuantity(rs.getInt("PARTITION_COUNT"));
                            }
                        } else {
                            partitionType = "GLOBAL";
                        }

                        setPartitionType(indexProxy, partitionType);

                        /* set index tablespace */
                        setIndexTableSpace(indexProxy, storageDesign, tablespaceName);
                        setDefIndexProperties(indexProxy, storageDesign, rs);

                        /* set columns */
                        if(indglobpartcols_st == null) {
                            StringBuffer buffer = new StringBuffer();

                            buffer.append("SELECT").append(' ');
                            buffer.append("COLUMN_NAME").append(',');
                            buffer.append("COLUMN_POSITION").append(' ');
                            buffer.append("FROM").append(' ');
                            buffer.append(dbaUser ? "dba_part_key_columns" : "all_part_key_columns").append(' ');
                            buffer.append("WHERE").append(' ');
                            buffer.append("OWNER").append('=').append('?').append(' ');
                            buffer.append("AND").append(' ');
                            buffer.append("NAME").append('=').append('?').append(' ');
                            buffer.append("AND").append(' ');
                            // The object type is fixed in the SQL text, so only index partition
                            // key columns are returned.
                            buffer.append("OBJECT_TYPE").append('=').append('\'');
                            buffer.append("INDEX").append('\'').append(' ');
                            buffer.append("ORDER BY").append(' ');
                            buffer.append("COLUMN_POSITION");

                            String sql = buffer.toString();
                            indglobpartcols_st = sqlConnection.prepareStatement(sql);
                        }

                        ResultSet indglobpartcols_rs = null;
                        try{
                            indglobpartcols_st.setString(1, ownerName);
                            indglobpartcols_st.setString(2, indexProxy.getName());
                            indglobpartcols_rs = indglobpartcols_st.executeQuery();
                            if(indglobpartcols_rs!= null) {
                                while(indglobpartcols_rs.next()) {
                                    String name = indglobpartcols_rs.getString("COLUMN_NAME");
                                    // Rows arrive ordered by COLUMN_POSITION, and each column name
                                    // is passed on in that order.
                                    igpl.setGlobalPartColumns(igpl.columnNamesToColumnIDs(name));

                                }
                                indglobpartcols_rs.close();
                            }
                        }catch (Exception e) {
                            LOGGER.error("MOHTableOracle.setIndexPartitioningInfo():", e);
                        } finally {
                            Closeables.close(indglobpartcols_rs);
                        }
                    }

                    // Hash-partitioned global indexes ("GLOBAL HASH PARTITIONED BY QUANTITY") keep
                    // only their partition count. Partition details are loaded just for LOCAL,
                    // GLOBAL BY RANGE and plain GLOBAL.
                    if(getDbmeHandler().isPartitions() && (partitionType.equals("LOCAL") ||
                            partitionType.equals("GLOBAL BY RANGE") ||
                            partitionType.equals("GLOBAL") ) ) {
                        /*
                         * get IndexPartitions
                         */
                        initIndexPartitioning(sqlConnection,indexProxy,partitionType);
                    }
                }
                rs.close();
            }
        } catch (Exception e) {
            LOGGER.error("MOHTableOracle.setIndexPartitioningInfo():", e);
        }  finally {
            Closeables.close(rs);
        }
    }    

    /**
     * Plain indexes store the partition type directly. Primary and unique key proxies store it as
     * their using-index clause instead.
     */
    private void setPartitionType(IndexProxyOracle indexProxy, String partitionType) {
        boolean pk = indexProxy instanceof PKProxyOracle;
        boolean uk = indexProxy instanceof UniqueOracle;

        if(!pk && !uk) {
            indexProxy.setIndexPartitioned(partitionType);
        } else {

            // v9i key constraints take a coarser using-index value. For example, "LOCAL" becomes
            // "LOCAL PARTITIONED", and both "GLOBAL" and "GLOBAL BY RANGE" become "GLOBAL
            // PARTITIONED".
            if(indexProxy instanceof PKProxyOraclev9i || indexProxy instanceof UniqueOraclev9i) {
                if(partitionType.equals("LOCAL")) {
                    partitionType = "LOCAL PARTITIONED";
                } else if(partitionType.startsWith("GLOBAL")) {
                    partitionType = "GLOBAL PARTITIONED";
                }
            }

            if(pk) {
                ((PKProxyOracle)indexProxy).setUsingIndex(partitionType);
            } else {
                ((UniqueOracle)indexProxy).setUsingIndex(partitionType);
            }
        }
    }

    /* Table support */
    private void setUser(TableProxyOracle tableProxy, StorageDesignOracle storageDesign, String userName) {
        UserOracle user = (UserOracle)storageDesign.getUserSet().getByName(userName);
        tableProxy.setUser(user);
    }


    /**
     * A null or empty name leaves the table without a tablespace. An unknown name creates a new
     * tablespace in the design and stamps it with this table.
     */
    private void setTableSpace(TableProxyOracle tableProxy, StorageDesignOracle storageDesign, String tsName) throws Exception{
        if((tsName == null) || ("".equalsIgnoreCase(tsName))) {
            return;
        }

        // The tablespace kind follows the temporary flag, so that flag must already be set on the
        // proxy (setProperties does it). Otherwise a temporary table's tablespace is looked up
        // among the permanent ones.
        if(tableProxy.getTemporary().equals("NO")) {
            TableSpaceOracle tableSpace = (TableSpaceOracle) storageDesign.getTableSpaceSet().getByName(tsName);
            if(tableSpace == null) {
                tableSpace = storageDesign.getTableSpaceSet().createTableSpace();
                tableSpace.setName(tsName);
                stampModelObject(tableSpace, tableProxy, tsName);
            }
            tableProxy.setTableSpace(tableSpace);
        } else {
            TemporaryTablespaceOracle tableSpace = (TemporaryTablespaceOracle)storageDesign.getTemporaryTablespaceSet().getByName(tsName);
            if(tableSpace == null) {
                tableSpace = storageDesign.getTemporaryTablespaceSet().createTemporaryTablespace();
                tableSpace.setName(tsName);
                stampModelObject(tableSpace, tableProxy, tsName);
            }
            tableProxy.setTemporaryTablespace(tableSpace);
        }
    }

    private void setCluster(TableProxyOracle tableProxy, StorageDesignOracle storageDesign, ResultSet resultSet) throws Exception{
        String clusterName = resultSet.getString("CLUSTER_NAME");
        if((clusterName == null) || ("".equalsIgnoreCase(clusterName))) {
            return;
        }

        // Unlike tablespaces, a cluster is never created here; the table is linked only if the
        // design already holds a cluster of that name. containsClusterRefs records that at least
        // one link was made.
        ClusterOracle cluster = (ClusterOracle)storageDesign.getClusterSet().getByName(clusterName);
        if(cluster != null) {
            tableProxy.setCluster(cluster);
            containsClusterRefs = true;
        }
    }

    private void setProperties(TableProxyOracle tableProxy, StorageDesignOracle storageDesign, ResultSet resultSet, boolean allProps) throws Exception{
        String logging = resultSet.getString("LOGGING");
        String parallel = resultSet.getString("DEGREE");
        String partitioned = resultSet.getString("PARTITIONED");
        String temporary = resultSet.getString("TEMPORARY");
        String duration = resultSet.getString("DURATION");
        String cache = resultSet.getString("CACHE");
        String rowMovement = resultSet.getString("ROW_MOVEMENT");

        String monitoring = null;
        String compression = null;
        String dependencies = null;
        // Only v9i designs read MONITORING; all others read COMPRESSION and DEPENDENCIES instead.
        // So monitoring is always "NO" outside v9i, and compression and row dependency are never
        // set on v9i.
        if(storageDesign instanceof StorageDesignOraclev9i && !(storageDesign instanceof StorageDesignOraclev10g)) {
            monitoring = resultSet.getString("MONITORING");
        } else {
            compression = resultSet.getString("COMPRESSION");
            dependencies = resultSet.getString("DEPENDENCIES");
        }
        String iotType = resultSet.getString("IOT_TYPE");
        // Any non-null IOT_TYPE marks the table index-organized, which also skips the table
        // segment below.
        if(iotType != null ) {
            tableProxy.setOrganization("INDEX");
        }

        // Partitioned tables only get the flag here; their partition storage is not read in this
        // method. Only non-partitioned, non-IOT tables get a table segment.
        if("YES".equalsIgnoreCase(partitioned.trim())) {
            // Don't set the partition properties now
            isPartitioned = true;
            tableProxy.setPartitioned("YES");
        } else {
            tableProxy.setPartitioned("NO");
            // non-IOT tables get their own storage segment
            if(iotType == null) {

                SegmentOracle segment = storageDesign.getSegmentSet().createSegment();

                int iniTrans = resultSet.getInt("INI_TRANS");
                int maxTrans = resultSet.getInt("MAX_TRANS");
                long initialExtent = resultSet.getLong("INITIAL_EXTENT");
                long nextExtent = resultSet.getLong("NEXT_EXTENT");
                // These defaults survive only when reading the column throws. A SQL NULL still
                // yields 0 for MIN_EXTENTS through getInt, and null for MAX_EXTENTS.
                int minExtents = Integer.MAX_VALUE;
                String maxExtents = "";
                try{
                    minExtents = resultSet.getInt("MIN_EXTENTS");
                } catch(Exception e) {
                    LOGGER.error("error in min_extent", e);
                }
                try{
                    maxExtents = resultSet.getString("MAX_EXTENTS");
                } catch(Exception e) {
                    LOGGER.error("error in max_extent", e);
                }
                int pctIncrease = resultSet.getInt("PCT_INCREASE");
                int freeLists = resultSet.getInt("FREELISTS");
                int freeListGroups = resultSet.getInt("FREELIST_GROUPS");
                int pctFree = resultSet.getInt("PCT_FREE");
                int pctUsed = resultSet.getInt("PCT_USED");
                String bufferPool = resultSet.getString("BUFFER_POOL");

                // Each storage clause is copied only when the design settings include it in DDL.
                // Excluded values stay unset and so do not affect the findEqual match.
                if(segment.getDesign().getSettings().isIncludeInitransInDDL()) {
                    segment.setInitrans(iniTrans);
                    segment.setMaxTrans(maxTrans);
                }

                if(segment.getDesign().getSettings().isIncludeInitialExtentInDDL()) {
                    segment.setSCInitialExtent(initialExtent);
                }

                if(segment.getDesign().getSettings().isIncludeNextExtentInDDL()) {
                    segment.setSCNextExtent(nextExtent);
                }

                if(segment.getDesign().getSettings().isIncludeMinExtentsInDDL()) {
                    segment.setSCMinExtents(minExtents);
                }

                if(segment.getDesign().getSettings().isIncludeMaxExtentsInDDL()) {
                    segment.setSCMaxExtents(String.valueOf(maxExtents));
                }

                if(segment.getDesign().getSettings().isIncludePctIncreaseInDDL()) {
                    segment.setSCPctIncrease(pctIncrease);
                }

                if(segment.getDesign().getSettings().isIncludeFreeListsInDDL()) {
                    segment.setSCFreeLists(freeLists);
                }

                if(segment.getDesign().getSettings().isIncludeFreeListGroupsInDDL()) {
                    segment.setSCFreelistGroups(freeListGroups);
                }

                // JDBC getInt returns 0 for SQL NULL, so the getObject check tells a stored
                // PCT_FREE of 0 from a missing value. An explicit 0 is kept, but a PCT_USED of 0
                // or NULL is never copied.
                if((pctFree > 0 || resultSet.getObject("PCT_FREE") != null) && segment.getDesign().getSettings().isIncludePctFreeInDDL()) {
                    segment.setPCTFree(pctFree);
                }

                if((pctUsed > 0) && segment.getDesign().getSettings().isIncludePctUsedInDDL()) {
                    segment.setPCTUsed(pctUsed);
                }

                if(bufferPool != null) {
                    if(segment.getDesign().getSettings().isIncludeBufferPoolInDDL()) {
                        segment.setSCBufferPool(bufferPool.trim().toUpperCase());
                    }
                }
                // reuse an equal existing segment and drop the new one
                SegmentOracle tsegment = storageDesign.getSegmentSet().findEqual(segment);
                if(tsegment != segment){
                    segment.remove(true);
                }
                segment = tsegment;
                tableProxy.setSegment(segment);
            }
        }

        if(logging != null) {
            tableProxy.setLogging(logging.trim().toUpperCase());
        }

        if("ENABLED".equalsIgnoreCase(compression)) {
            tableProxy.setDataSegmentCompression("YES");
            if(storageDesign instanceof StorageDesignOraclev11g) {
                String compressFor = resultSet.getString("COMPRESS_FOR");
                if(compressFor != null) {
                    // Drops the locking suffix from the compression type, e.g. "QUERY HIGH ROW
                    // LEVEL LOCKING" becomes "QUERY HIGH".
                    int rowLevelLockingIndex = compressFor.indexOf(" ROW LEVEL LOCKING");
                    if(rowLevelLockingIndex > -1) {
                        compressFor = compressFor.substring(0, rowLevelLockingIndex);
                    }
                    ((TableProxyOraclev11g)tableProxy).setCompressionType(compressFor);
                }
            }
        }

        if("ENABLED".equalsIgnoreCase(dependencies)) {
            tableProxy.setRowDependency("YES");
        }

        // DEGREE is stored padded, so it is trimmed first. "1" means no parallelism; any other
        // value, such as "4" or "DEFAULT", turns parallel on with that degree.
        if("1".equals(parallel.trim())) {
            tableProxy.setParallel("NO");
        } else {
            tableProxy.setParallel("YES");
            tableProxy.setDegree(parallel.trim());
        }

        if("Y".equalsIgnoreCase(temporary.trim())) {
            tableProxy.setTemporary("YES");
            // SYS$TRANSACTION duration means rows are dropped at commit. Any other duration,
            // including null, preserves rows.
            if("SYS$TRANSACTION".equalsIgnoreCase(duration)) {
                tableProxy.setTempPreserveRows("NO");
            } else {
                tableProxy.setTempPreserveRows("YES");
            }
        } else {
            tableProxy.setTemporary("NO");
        }

        if("YES".equalsIgnoreCase(monitoring)) {
            tableProxy.setMonitoring("YES");
        } else {
            tableProxy.setMonitoring("NO");
        }

        // Only an explicit DISABLED turns row movement off; null or any other value enables it.
        if("DISABLED".equalsIgnoreCase(rowMovement)) {
            tableProxy.setParttitionedRowMovement("DISABLE");
        } else {
            tableProxy.setParttitionedRowMovement("ENABLE");
        }

        if((cache != null) && "Y".equalsIgnoreCase(cache.trim())) {
            tableProxy.setCache("YES");
        } else {
            tableProxy.setCache("NO");
        }

        // In-memory columns are read only for 12c proxies when allProps is set. The detail
        // attributes are copied only when the value is ENABLED, and any other value leaves the
        // proxy unchanged.
        if(tableProxy instanceof TableProxyOraclev12c && allProps) {
            TableProxyOraclev12c tableProxy12c = (TableProxyOraclev12c)tableProxy;
            String inMemory = resultSet.getString("INMEMORY");
            if("DISABLED".equals(inMemory)) {
                tableProxy12c.setInMemory("NO");
            } else if("ENABLED".equals(inMemory)) {
                tableProxy12c.setInMemory("YES");
                tableProxy12c.setInMemoryPriority(resultSet.getString("INMEMORY_PRIORITY"));
                tableProxy12c.setInMemoryDistribute(resultSet.getString("INMEMORY_DISTRIBUTE"));
                tableProxy12c.setInMemoryCompression(resultSet.getString("INMEMORY_COMPRESSION"));
                tableProxy12c.setInMemoryDuplicate(resultSet.getString("INMEMORY_DUPLICATE"));
            }
        }
    }

    /**
     * Applies the overflow tablespace and storage of an index-organized table. Unlike
     * setProperties, a segment is built here unconditionally.
     */
    private void setOverflowProperties(TableProxyOracle tableProxy, StorageDesignOracle storageDesign, ResultSet resultSet) throws Exception{
        String tablespaceName = resultSet.getString("TABLESPACE_NAME");
        if(!((tablespaceName == null) || ("".equalsIgnoreCase(tablespaceName)))) {
            TableSpaceOracle tablespace = (TableSpaceOracle) storageDesign.getTableSpaceSet().getByName(tablespaceName);
            if(tablespace == null) {
                tablespace = storageDesign.getTableSpaceSet().createTableSpace();
                tablespace.setName(tablespaceName);
                stampModelObject(tablespace, tableProxy, tablespaceName);
            }
            tableProxy.setIotOverflowTablespace(tablespace);
        }

        {
            int iniTrans = resultSet.getInt("INI_TRANS");
            int maxTrans = resultSet.getInt("MAX_TRANS");

            long initialExtent = resultSet.getLong("INITIAL_EXTENT");
            long nextExtent = resultSet.getLong("NEXT_EXTENT");
            int minExtents = Integer.MAX_VALUE;
            String maxExtents = "";
            try{
                minExtents = resultSet.getInt("MIN_EXTENTS");
            } catch(Exception e) {
                LOGGER.error("error in min_extent", e);
            }

            try{
                maxExtents = resultSet.getString("MAX_EXTENTS");
            } catch(Exception e) {
                LOGGER.error("error in max_extent", e);
            }
            int pctIncrease = resultSet.getInt("PCT_INCREASE");
            int freeLists = resultSet.getInt("FREELISTS");
            int freeListGroups = resultSet.getInt("FREELIST_GROUPS");
            int pctFree = resultSet.getInt("PCT_FREE");
            int pctUsed = resultSet.getInt("PCT_USED");
            String bufferPool = resultSet.getString("BUFFER_POOL");

            SegmentOracle segment = storageDesign.getSegmentSet().createSegment();

            if(segment.getDesign().getSettings().isIncludeInitransInDDL()) {

                segment.setInitrans(iniTrans);
                segment.setMaxTrans(maxTrans);
            }

            if(segment.getDesign().getSettings().isIncludeInitialExtentInDDL()) {
                segment.setSCInitialExtent(initialExtent);
            }

            if(segment.getDesign().getSettings().isIncludeNextExtentInDDL()) {
                segment.setSCNextExtent(nextExtent);
            }

            if(segment.getDesign().getSettings().isIncludeMinExtentsInDDL()) {
                segment.setSCMinExtents(minExtents);
            }

            if(segment.getDesign().getSettings().isIncludeMaxExtentsInDDL()) {
                segment.setSCMaxExtents(String.valueOf(maxExtents));
            }

            if(segment.getDesign().getSettings().isIncludePctIncreaseInDDL()) {
                segment.setSCPctIncrease(pctIncrease);
            }

            if(segment.getDesign().getSettings().isIncludeFreeListsInDDL()) {
                segment.setSCFreeLists(freeLists);
            }

            if(segment.getDesign().getSettings().isIncludeFreeListGroupsInDDL()) {
                segment.setSCFreelistGroups(freeListGroups);
            }

            if((pctFree > 0 || resultSet.getObject("PCT_FREE") != null) && segment.getDesign().getSettings().isIncludePctFreeInDDL()) {
                segment.setPCTFree(pctFree);
            }

            if((pctUsed > 0) && segment.getDesign().getSettings().isIncludePctUsedInDDL()) {
                segment.setPCTUsed(pctUsed);
            }

            if(bufferPool != null) {
                if(segment.getDesign().getSettings().isIncludeBufferPoolInDDL()) {
                    segment.setSCBufferPool(bufferPool.trim().toUpperCase());
                }
            }

            SegmentOracle tsegment = storageDesign.getSegmentSet().findEqual(segment);
            if(tsegment != segment){
                segment.remove(true);
            }
            segment = tsegment;
            tableProxy.setIotOverflowSegment(segment);

            // Overflow logging is trimmed but kept in its original case, unlike the table logging
            // value, which is upper-cased.
            String logging = resultSet.getString("LOGGING");
            if(logging != null) {
                tableProxy.setIotOverflowLogging(logging.trim());
            }
        }
    }
	
	/**
	 * Set segment object to TableProxyOracle
	 * 
	 * @param tableProxy
	 * @param storageDesign
	 * @param resultSet
	 * @throws Exception
	 */
	private void setDefProperties(TableProxyOracle tableProxy, 
			StorageDesignOracle storageDesign, 
			ResultSet resultSet) throws Exception {
        /************************************************************
         *  Read default table properties
         ***********************************************************/
        //Create default Segment object 
        SegmentOracle segment = storageDesign.getSegmentSet().createSegment();
        // getInt returns 0 for SQL NULL, so a missing INI_TRANS, MAX_TRANS, FREELISTS or
        // FREELIST_GROUPS is written as 0 when its setting is on.
        int iniTrans = resultSet.getInt("DEF_INI_TRANS");
        int maxTrans = resultSet.getInt("DEF_MAX_TRANS");
        String initialExtent = resultSet.getString("DEF_INITIAL_EXTENT");
        String nextExtent = resultSet.getString("DEF_NEXT_EXTENT");
        String minExtents = resultSet.getString("DEF_MIN_EXTENTS");
        String maxExtents = resultSet.getString("DEF_MAX_EXTENTS");
        String pctIncrease = resultSet.getString("DEF_PCT_INCREASE");
        int freeLists = resultSet.getInt("DEF_FREELISTS");
        int freeListGroups = resultSet.getInt("DEF_FREELIST_GROUPS");
        int pctFree = resultSet.getInt("DEF_PCT_FREE");
        int pctUsed = resultSet.getInt("DEF_PCT_USED");
        String bufferPool = resultSet.getString("DEF_BUFFER_POOL");
        String logging = resultSet.getString("DEF_LOGGING");
        String compression = null;
        // This must stay in step with getPartTablesQuery, which selects DEF_COMPRESSION only for
        // 10g and later designs. Reading a column the query did not select throws.
        if (!(storageDesign instanceof StorageDesignOraclev9i)) {// no DEF_COMPRESSION column for 9i
        	compression = resultSet.getString("DEF_COMPRESSION");
        }
        /************************************************************
         *  Set default table properties
         ***********************************************************/
        if (segment.getDesign().getSettings().isIncludeInitransInDDL()) {
            segment.setInitrans(iniTrans);
            segment.setMaxTrans(maxTrans);
        }
        // Each parse has its own try, so a non-numeric value only logs and leaves that one
        // attribute unset while the rest are still applied. "DEFAULT" means no explicit value and
        // is skipped.
        try {
	        if ((initialExtent != null) && (!initialExtent.equals("DEFAULT")) && 
	        		segment.getDesign().getSettings().isIncludeInitialExtentInDDL()) {
	        	segment.setSCInitialExtent(Long.parseLong(initialExtent.trim()));
	        }
        } catch (Exception e) {
        	LOGGER.error("error in DEF_INITIAL_EXTENT", e);
        }
        try {
	        if ((nextExtent != null) && (!nextExtent.equals("DEFAULT")) && 
	        		segment.getDesign().getSettings().isIncludeNextExtentInDDL()) {
	            segment.setSCNextExtent(Long.parseLong(nextExtent.trim()));
	        }
        } catch (Exception e) {
        	LOGGER.error("error in DEF_NEXT_EXTENT", e);
        }
        try {
	        if ((minExtents != null) && (!minExtents.equals("DEFAULT")) && 
	        		segment.getDesign().getSettings().isIncludeMinExtentsInDDL()) {
	            segment.setSCMinExtents(Integer.parseInt(minExtents.trim()));
	        }
        } catch (Exception e) {
        	LOGGER.error("error in DEF_MIN_EXTENTS", e);
        }
        // MAX_EXTENTS is kept as text, so it needs no parse and no try.
        if ((maxExtents != null) && (!maxExtents.equals("DEFAULT")) && 
        		segment.getDesign().getSettings().isIncludeMaxExtentsInDDL()) {
            segment.setSCMaxExtents(maxExtents.trim());
        }
        try {
	        if ((pctIncrease != null) && (!pctIncrease.equals("DEFAULT")) && 
	        		segment.getDesign().getSettings().isIncludePctIncreaseInDDL()) {
	            segment.setSCPctIncrease(Integer.parseInt(pctIncrease.trim()));
	        }
        } catch (Exception e) {
        	LOGGER.error("error in DEF_PCT_INCREASE", e);
        }
        if (segment.getDesign().getSettings().isIncludeFreeListsInDDL()) {
        	segment.setSCFreeLists(freeLists);
        }
        if (segment.getDesign().getSettings().isIncludeFreeListGroupsInDDL()) {
        	segment.setSCFreelistGroups(freeListGroups);
        }
        // getInt returns 0 for SQL NULL, so getObject is what tells a stored 0 from a missing
        // value. An explicit PCT_FREE of 0 is still written, while NULL is skipped.
        if (((pctFree > 0) || (resultSet.getObject("DEF_PCT_FREE") != null)) && 
        		segment.getDesign().getSettings().isIncludePctFreeInDDL()) {
        	segment.setPCTFree(pctFree);
        }
        // Unlike PCT_FREE, a PCT_USED of 0 and a NULL look the same here, and both leave the
        // segment value unset.
        if ((pctUsed > 0) && segment.getDesign().getSettings().isIncludePctUsedInDDL()) {
            segment.setPCTUsed(pctUsed);
        }
        if (bufferPool != null && segment.getDesign().getSettings().isIncludeBufferPoolInDDL()) {
            segment.setSCBufferPool(bufferPool.trim().toUpperCase());
        }
        if (logging != null) {
            tableProxy.setLogging(logging.trim().toUpperCase());
        }
        if ("ENABLED".equalsIgnoreCase(compression)) {
            tableProxy.setDataSegmentCompression("YES");
            // DEF_COMPRESS_FOR is selected only for 11g designs, and this cast expects such a
            // design to hold 11g table proxies.
            if (storageDesign instanceof StorageDesignOraclev11g) {
            	String compressFor = resultSet.getString("DEF_COMPRESS_FOR");
            	if (compressFor != null) {
            		//remove suffix ' ROW LEVEL LOCKING'
        			int rowLevelLockingIndex = compressFor.indexOf(" ROW LEVEL LOCKING");
        			if (rowLevelLockingIndex > -1) {
        				compressFor = compressFor.substring(0, rowLevelLockingIndex);
        			}
        			((TableProxyOraclev11g) tableProxy).setCompressionType(compressFor);
            	}
            }
        }

        // reuse an equal existing segment instead of the newly created one
        SegmentOracle tsegment =
            storageDesign.getSegmentSet().findEqual(segment);
        // findEqual yields either the new segment itself or an equal one already in the set. In
        // the latter case the new one is removed so the set holds no duplicate, and the proxy
        // always points at the kept instance.
        if (tsegment != segment) {
            segment.remove(true);
        }
        segment = tsegment;
        tableProxy.setSegment(segment); 
	}
	
	/**
	 * Return SQL query to get partition properties for tables from all_part_tables or dba_part_tables
	 * 
	 * @param storageDesign
	 * @param allProps include the 12c in-memory columns
	 * @return SQL string
	 */
	private String getPartTablesQuery(StorageDesign storageDesign, boolean allProps) {
        // For a 12c design with allProps this builds "SELECT
        // TABLE_NAME,...,DEF_INMEMORY_DUPLICATE,DEF_BUFFER_POOL FROM all_part_tables WHERE OWNER=?
        // AND TABLE_NAME=? ORDER BY TABLE_NAME". Parameter 1 is the owner and parameter 2 the
        // table name.
        StringBuffer buffer = new StringBuffer();
        buffer.append("SELECT").append(' ');
        buffer.append("TABLE_NAME").append(',');
        buffer.append("PARTITIONING_TYPE").append(',');
        buffer.append("SUBPARTITIONING_TYPE").append(',');
        buffer.append("PARTITION_COUNT").append(',');
        buffer.append("DEF_SUBPARTITION_COUNT").append(',');
        buffer.append("DEF_TABLESPACE_NAME").append(',');
        buffer.append("DEF_PCT_FREE").append(',');
        buffer.append("DEF_PCT_USED").append(',');
        buffer.append("DEF_INI_TRANS").append(',');
        buffer.append("DEF_MAX_TRANS").append(',');
        buffer.append("DEF_INITIAL_EXTENT").append(',');
        buffer.append("DEF_NEXT_EXTENT").append(',');
        buffer.append("DEF_MIN_EXTENTS").append(',');
        buffer.append("DEF_MAX_EXTENTS").append(',');
        buffer.append("DEF_PCT_INCREASE").append(',');
        buffer.append("DEF_FREELISTS").append(',');
        buffer.append("DEF_FREELIST_GROUPS").append(',');
        buffer.append("DEF_LOGGING").append(',');
        // The 11g and 12c checks are nested, so their columns are added only when the design is
        // also a 10g design. Every optional column ends with a comma because DEF_BUFFER_POOL
        // always closes the list.
        if (storageDesign instanceof StorageDesignOraclev10g) {
        	buffer.append("DEF_COMPRESSION").append(',');
        	if (storageDesign instanceof StorageDesignOraclev11g) {
        		buffer.append("DEF_COMPRESS_FOR").append(',');
        		buffer.append("REF_PTN_CONSTRAINT_NAME").append(',');
            	buffer.append("INTERVAL").append(',');
            	if ((storageDesign instanceof StorageDesignOraclev12c) && allProps) {
            		buffer.append("DEF_INMEMORY").append(',');
            		buffer.append("DEF_INMEMORY_PRIORITY").append(',');
            		buffer.append("DEF_INMEMORY_DISTRIBUTE").append(',');
            		buffer.append("DEF_INMEMORY_COMPRESSION").append(',');
            		buffer.append("DEF_INMEMORY_DUPLICATE").append(',');
           		}
        	}
        }
        buffer.append("DEF_BUFFER_POOL").append(' ');
        buffer.append("FROM").append(' ');
        buffer.append(dbaUser ? "dba_part_tables" : "all_part_tables").append(' ');
        buffer.append("WHERE").append(' ');
        buffer.append("OWNER").append('=').append('?').append(' ');
        buffer.append("AND").append(' ');
        buffer.append("TABLE_NAME").append('=').append('?').append(' ');
        buffer.append("ORDER BY").append(' ');
        buffer.append("TABLE_NAME");
        return buffer.toString();
	}

    /**
     * Prepared once, on the first setPartitions call, with that call's connection, dbaUser and
     * design version. Later calls reuse it, so changing any of these afterwards does not change
     * the query.
     */
    PreparedStatement part_statement = null;

	/**
	 * These two statements are prepared on first use and then reused by every later call. Their
	 * SQL is fixed by the dbaUser value and storage design type seen at that first call, so later
	 * calls must use the same values for the column reads to match.
	 */
	PreparedStatement partLS_statement = null;
	PreparedStatement subpartCol_statement = null;

    /**
     * Prepared once, on the first setSubPartitionTemplate call. Later calls reuse it with the
     * first call's connection and view choice.
     */
    PreparedStatement subpartTemplate_statement = null;

  /**
   * This statement is prepared once on the connection of the first call and reused by later calls,
   * even if they pass another connection. The dba/all view choice is also fixed at that first
   * call. It is not closed in this method.
   */
  PreparedStatement subPartTemplateLS_statement    = null;
	PreparedStatement subPart_statement = null;
	PreparedStatement subPartLS_statement = null;
	/**
	 * Set partition structure to TableProxyOracle
	 * 
	 * @param sqlConnection
	 * @param storageDesign
	 * @param dbos
	 * @throws Exception
	 */
	private void setPartitionInfo(Connection sqlConnection,
			StorageDesignOracle storageDesign, List dbos) throws Exception {
		// These fields were closed at the end of any previous call. Resetting them makes the
		// helpers prepare new statements instead of reusing closed ones.
		part_statement = null;
		partLS_statement = null;
		subpartCol_statement = null;
		subpartTemplate_statement = null;
		subPartTemplateLS_statement = null;
		subPart_statement = null;
		subPartLS_statement = null;
        StringBuffer buffer = new StringBuffer();
        buffer.append("SELECT").append(' ');
        buffer.append("COLUMN_NAME").append(',');
        buffer.append("COLUMN_POSITION").append(' ');
        buffer.append("FROM").append(' ');
        buffer.append(dbaUser ? "dba_part_key_columns" : "all_part_key_columns").append(' ');
        buffer.append("WHERE").append(' ');
        buffer.append("OWNER").append('=').append('?').append(' ');
        buffer.append("AND").append(' ');
        buffer.append("NAME").append('=').append('?').append(' ');
        buffer.append("AND").append(' ');
        buffer.append("OBJECT_TYPE").append('=').append('\'');
        buffer.append("TABLE").append('\'').append(' ');
        buffer.append("ORDER BY").append(' ');
        buffer.append("COLUMN_POSITION");
        
        String col_sql = buffer.toString();
        PreparedStatement col_statement = null;
        
        boolean oraclev11g = storageDesign instanceof StorageDesignOraclev11g;
        PreparedStatement statement = null;
        boolean allProps = true;
        try {
            Iterator it = dbos.iterator();
            while (it.hasNext()) {
                DBObject dbo = (DBObject) it.next();
                if (dbo.partitioned) {
                    TableProxyOracle tableProxy =
                        (TableProxyOracle) dbo.getTableProxy();
                    
                    String owner = dbo.getSchema();
                    ResultSet rs = null;
                    try {
                        try {
                        	if (statement == null) {
                        		String sql = getPartTablesQuery(storageDesign, allProps);
                        		statement = sqlConnection.prepareStatement(sql);
                        	}
                        	statement.setString(1, dbo.getSchema());
                        	statement.setString(2, tableProxy.getName());
                        	rs = statement.executeQuery();
                        } catch (SQLSyntaxErrorException e) {
                        	// A syntax error on the full query is taken to mean the 12c in-memory
                        	// columns are absent from the views. The query is rebuilt once without
                        	// them, and allProps stays false for every later table. If the reduced
                        	// query fails too, the rethrown exception lands in the per-table catch
                        	// below, so it is only logged and the loop goes on.
                        	if (!allProps) {// reduced query failed as well, re-throw exception
                        		throw e;
                        	}
                        	allProps = false;
                        	// The syntax error may come from prepareStatement, in which case no
                        	// statement exists yet to close.
                        	if (statement != null) {
                        		statement.close();
                        	}
                    		//retry without the in-memory columns
                    		String sql = getPartTablesQuery(storageDesign, allProps);
                    		statement = sqlConnection.prepareStatement(sql);
                        	statement.setString(1, dbo.getSchema());
                        	statement.setString(2, tableProxy.getName());
                        	rs = statement.executeQuery();
                        }
                        if (rs != null) {
	                        while (rs.next()) {
	                        	setTableSpace(tableProxy, storageDesign, 
	                        			rs.getString("DEF_TABLESPACE_NAME"));
	                        	if (tableProxy.getSnapshot() != null) {
	                        		tableProxy.getSnapshot().
	                        			setTablespace(tableProxy.getTableSpace());
	                        	}
	                        	setDefProperties(tableProxy, storageDesign, rs);
	                        	
	                            // Both type values are trimmed before the comparisons below, since
	                            // the match is on the whole string.
	                            String part_type = rs.getString("PARTITIONING_TYPE");
	                            part_type = part_type.trim();
	                            String subPartType = rs.getString("SUBPARTITIONING_TYPE");
	                            subPartType = subPartType.trim();
	                            int partCount = rs.getInt("PARTITION_COUNT");
	                            
	                            PartitionListOracle partitionList =
	                                storageDesign.getPartitionListSet(). 
	                                    createPartitionList();

	                            // A HASH partitioned table keeps its partition count. Before 11g
	                            // the subpartition type is folded into the partition type as a
	                            // composite. For 11g the partition type is kept as read and the
	                            // subpartition type is stored separately below.
	                            if ("HASH".equalsIgnoreCase(part_type)) {
	                                partitionList.setPartitionType("HASH BY LIST OF PARTITIONS");
	                                partitionList.setHashPQuantity(partCount);
	                            } else if ("HASH".equalsIgnoreCase(subPartType) && !oraclev11g) {
	                            	partitionList.setPartitionType("COMPOSITE BY HASH");
	                            } else if ("LIST".equalsIgnoreCase(subPartType) && !oraclev11g) {
	                            	partitionList.setPartitionType("COMPOSITE BY LIST");
	                            } else {
	                            	partitionList.setPartitionType(part_type);
	                            }
	                            // The default subpartition count only applies to HASH
	                            // subpartitioning.
	                            if ("HASH".equalsIgnoreCase(subPartType)) {
	                            	int subpartCount = rs.getInt("DEF_SUBPARTITION_COUNT");
	                            	partitionList.setSubPartitionsQuantity(subpartCount);
	                            }
	                            if (oraclev11g) {
	                                partitionList.setSubpartitionType(subPartType);
	                                String intervalExp = rs.getString("INTERVAL");
	                                if (intervalExp != null) {
	                                	((PartitionListOraclev11g)partitionList).setIntervalExpression(intervalExp);
	                                }
	                                String refConstraint = rs.getString("REF_PTN_CONSTRAINT_NAME");
	                                // A non-null constraint name marks reference partitioning. The
	                                // table is registered on the list along with the constraint.
	                                if (refConstraint != null) {
	                                	//register reference partition table to partitionList
	                                	partitionList.setTable(tableProxy);
	                                	((PartitionListOraclev11g)partitionList).setRefConstraint(refConstraint);
	                                }
	                            }

	                            tableProxy.setPartitionList(partitionList);
	
	                            // set partitioning columns
	                            // part_key_columns
	                            if (col_statement == null) {
	                            	col_statement = sqlConnection.prepareStatement(col_sql);
	                            }
	                            setPartitioningColumns(tableProxy.getName(),
	                                                   owner,
	                                                   partitionList,
	                                                   col_statement);
	
	                            // set subpartitioning columns
	                            // subpart_key_columns
			                    if (!"NONE".equalsIgnoreCase(subPartType) && !"SYSTEM".equalsIgnoreCase(subPartType)) {
			                    	setSubPartitioningColumns(tableProxy, 
			                    			tableProxy.getName(),
			                    			owner,
			                    			partitionList,
			                    			sqlConnection);
			                    }
	                            // set partitions
	                            if (partCount > 0 && getDbmeHandler().isPartitions()) {
		                            setPartitions(tableProxy, owner, storageDesign, partitionList, sqlConnection, part_type);
	                            	
	                            }
	                            //12c feature
	                            if ((tableProxy instanceof TableProxyOraclev12c) && allProps) {
	                            	TableProxyOraclev12c tableProxy12c = (TableProxyOraclev12c) tableProxy;
	    	                        String inMemory = rs.getString("DEF_INMEMORY");
	    	                        // Any other DEF_INMEMORY value, NULL included, leaves the
	    	                        // in-memory settings untouched. The other in-memory columns
	    	                        // are read only when it is ENABLED.
	    	                        if ("DISABLED".equals(inMemory)) {
	    	                        	tableProxy12c.setInMemory("NO");
	    	                        } else if ("ENABLED".equals(inMemory)) {
	    	                        	tableProxy12c.setInMemory("YES");
	    	                        	tableProxy12c.setInMemoryPriority(rs.getString("DEF_INMEMORY_PRIORITY"));
	    	                        	tableProxy12c.setInMemoryDistribute(rs.getString("DEF_INMEMORY_DISTRIBUTE"));
	    	                        	tableProxy12c.setInMemoryCompression(rs.getString("DEF_INMEMORY_COMPRESSION"));
	    	                        	tableProxy12c.setInMemoryDuplicate(rs.getString("DEF_INMEMORY_DUPLICATE"));
	    	                        }
	                            }
	                        }
	                        rs.close();
                        }
                    } catch (Exception e) {
                        // An error for one table is logged and the loop moves on to the next
                        // table.
                        LOGGER.error("MOHTableOracle.setPartitionInfo():", e);
                    } finally {
                        Closeables.close(rs);
                    }
                }
            }
        } finally {
	        // This also closes the statements the helpers stored in fields. Any statement a helper
	        // never reached is still null.
	        Closeables.close(subPart_statement, 
	        		subpartCol_statement, 
	        		subpartTemplate_statement,
	        		partLS_statement,
	        		subPartLS_statement,
	        		subPartTemplateLS_statement,
	        		col_statement, 
	        		statement);
	        
        }
	}
	/**
	 * Set default tablespace and default properties for partitioned tables.
	 * 
	 * @param sqlConnection
	 * @param storageDesign
	 * @param dbos
	 * @throws Exception
	 */
	private void setSegmentForPartitionedTable(Connection sqlConnection,
			StorageDesignOracle storageDesign, List dbos) throws Exception {
        
        // This uses the same query and syntax-error fallback as setPartitionInfo, but only the
        // default tablespace and segment properties are read. No partition structure is built.
        PreparedStatement statement = null;
        boolean allProps = true;
        try {
            Iterator it = dbos.iterator();
            while (it.hasNext()) {
                DBObject dbo = (DBObject) it.next();
                if (dbo.partitioned) {
                    TableProxyOracle tableProxy =
                        (TableProxyOracle) dbo.getTableProxy();
                    
                    ResultSet rs = null;
                    try {
                        try {
                        	if (statement == null) {
                        		String sql = getPartTablesQuery(storageDesign, allProps);
                        		statement = sqlConnection.prepareStatement(sql);
                        	}
                        	statement.setString(1, dbo.getSchema());
                        	statement.setString(2, tableProxy.getName());
                        	rs = statement.executeQuery();
                        } catch (SQLSyntaxErrorException e) {
                        	if (!allProps) {// reduced query failed as well, re-throw exception
                        		throw e;
                        	}
                        	allProps = false;
                        	if (statement != null) {
                        		Closeables.close(statement);
                        	}
                        	
                    		//retry without the in-memory columns
                    		String sql = getPartTablesQuery(storageDesign, allProps);
                    		statement = sqlConnection.prepareStatement(sql);
                        	statement.setString(1, dbo.getSchema());
                        	statement.setString(2, tableProxy.getName());
                        	rs = statement.executeQuery();
                        }
                        if (rs != null) {
	                        while (rs.next()) {
	                        	setTableSpace(tableProxy, storageDesign, 
	                        			rs.getString("DEF_TABLESPACE_NAME"));
	                        	if (tableProxy.getSnapshot() != null) {
	                        		tableProxy.getSnapshot().
	                        			setTablespace(tableProxy.getTableSpace());
	                        	}
	                        	setDefProperties(tableProxy, storageDesign, rs);
	                        }
	                        rs.close();
                        }
                    } catch (Exception e) {
                        LOGGER.error("MOHTableOracle.setPartitionInfo():", e);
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
	 * Set partition columns
	 * 
	 * @param tbName
	 * @param owner
	 * @param partitionList
	 * @param statement
	 * @throws Exception
	 */
	private void setPartitioningColumns (String tbName, 
			String owner,
			PartitionListOracle partitionList,
			PreparedStatement statement) throws Exception {
        // The statement belongs to the caller and is not closed here, and its parameters must be
        // owner then table name. Columns arrive in COLUMN_POSITION order and are appended in that
        // order. On error the list may hold only part of the columns.
        ResultSet rs = null;
        try {
        	statement.setString(1, owner);
        	statement.setString(2, tbName);
        	rs = statement.executeQuery();
        	if (rs != null) {
		        while (rs.next()) {
		            String name = rs.getString("COLUMN_NAME");
		            partitionList.setColumnList(name);
		        }
		        rs.close();
        	}
        } catch (Exception e) {
            LOGGER.error("MOHTableOracle.setPartitioningColumns():", e);
            return;
        } finally {
            Closeables.close(rs);
        }
	}
	
	
	
	/**
	 * Set subpartition columns
	 * 
	 * @param tableProxy
	 * @param tbName
	 * @param owner
	 * @param partitionList
	 * @param sqlConnection
	 * @throws Exception
	 */
	private void setSubPartitioningColumns(TableProxyOracle tableProxy, 
			String tbName, 
			String owner, 
			PartitionListOracle partitionList,
			Connection sqlConnection) throws Exception {
		// This is prepared on first use and kept in the field, so later tables reuse it.
		// setPartitionInfo closes it.
		if (subpartCol_statement == null) {
			StringBuffer buffer = new StringBuffer();
	        buffer.append("SELECT").append(' ');
	        buffer.append("COLUMN_NAME").append(',');
	        buffer.append("COLUMN_POSITION").append(' ');
	        buffer.append("FROM").append(' ');
	        buffer.append(dbaUser ? "dba_subpart_key_columns" : "all_subpart_key_columns").append(' ');
	        buffer.append("WHERE").append(' ');
	        buffer.append("OWNER").append('=').append('?').append(' ');
	        buffer.append("AND").append(' ');
	        buffer.append("NAME").append('=').append('?').append(' ');
	        buffer.append("AND").append(' ');
	        buffer.append("OBJECT_TYPE").append('=').append('\'');
	        buffer.append("TABLE").append('\'').append(' ');
	        buffer.append("ORDER BY").append(' ');
	        buffer.append("COLUMN_POSITION");
	        String sql = buffer.toString();
	        subpartCol_statement = sqlConnection.prepareStatement(sql);
		}
        ResultSet rs = null;
        try {
        	subpartCol_statement.setString(1, owner);
        	subpartCol_statement.setString(2, tbName);
        	rs = subpartCol_statement.executeQuery();
        	if (rs != null) {
		        while (rs.next()) {
		            String name = rs.getString("COLUMN_NAME");
		            partitionList.setSubPartitionsColumnList(name);
		        }
		        rs.close();
		        // The template is read only after all subpartition columns have been added, and it
		        // is skipped if the column query fails.
		        setSubPartitionTemplate(tableProxy, tbName, owner, partitionList, sqlConnection);
        	}
        } catch (Exception e) {
            LOGGER.error("MOHTableOracle.setSubPartitioningColumns():", e);
            return;
        } finally {
            Closeables.close(rs);
        }
	}

    /**
     * Creates one template object per subpartition template row, in SUBPARTITION_POSITION order,
     * for HASH, LIST or RANGE subpartitioning. Rows of any other type are read but ignored.
     * Failures are logged, not rethrown.
     */
    private void setSubPartitionTemplate(TableProxyOracle tableProxy, String tbName, String owner, PartitionListOracle partitionList,
        Connection sqlConnection) throws Exception
    {
        ResultSet rs = null;
        try
        {
            if (subpartTemplate_statement == null)
            {
                StringBuffer buffer = new StringBuffer();
                buffer.append("SELECT").append(' ');
                buffer.append("SUBPARTITION_NAME").append(',');
                buffer.append("TABLESPACE_NAME").append(',');
                buffer.append("HIGH_BOUND").append(' ');
                buffer.append("FROM").append(' ');
                buffer.append(dbaUser ? "dba_subpartition_templates" : "all_subpartition_templates").append(' ');
                buffer.append("WHERE").append(' ');
                buffer.append("USER_NAME").append('=').append('?').append(' ');
                buffer.append("AND").append(' ').append("TABLE_NAME").append('=').append('?').append(' ');
                buffer.append("ORDER BY").append(' ').append("SUBPARTITION_POSITION");
                String sql = buffer.toString();
                subpartTemplate_statement = sqlConnection.prepareStatement(sql);
            }
            subpartTemplate_statement.setString(1, owner);
            subpartTemplate_statement.setString(2, tbName);
            rs = subpartTemplate_statement.executeQuery();

            boolean first = true;
            boolean hasLobColumns = false;
            if (rs != null)
            {
                while (rs.next())
                {
                    // Runs only once rows exist. It marks the list as templated and checks for LOB
                    // columns a single time. partitionList must be a PartitionListOraclev9i,
                    // otherwise the ClassCastException is logged and nothing is created.
                    if (first)
                    {
                        ((PartitionListOraclev9i) partitionList).setUseSubpartStorageTemplate("YES");
                        hasLobColumns = hasLobColumns(tableProxy);
                        first = false;
                    }
                    String partName = rs.getString("SUBPARTITION_NAME");
                    String tsName = rs.getString("TABLESPACE_NAME");
                    StorageDesignOracle stdes = (StorageDesignOracle) tableProxy.getStorageDesign();
                    TableSpaceOracle tableSpace = null;
                    if (tsName != null)
                    {
                        tableSpace = (TableSpaceOracle) stdes.getTableSpaceSet().getByName(tsName);
                        // A tablespace not yet known to the table's design is created in this
                        // object's storage design, then named and stamped from the row.
                        if (tableSpace == null)
                        {
                            tableSpace = ((StorageDesignOracle) getStorageDesign()).getTableSpaceSet().createTableSpace();
                            tableSpace.setName(tsName);
                            stampModelObject(tableSpace, tableProxy, tsName);
                        }
                    }
                    String highBound = rs.getString("HIGH_BOUND");
                    String subpartitionType = partitionList.getSubpartitionType();
                    // A null subpartition type throws NullPointerException here, and the catch
                    // below logs it.
                    if (subpartitionType.equals("HASH"))
                    {
                        HashPartitionOracle partition = stdes.getHashPartitionSet().createHashPartition();
                        partition.setName(partName);

                        // A name that is not all uppercase must be quoted to keep its case. For
                        // example, p1 becomes quoted, while P1 does not.
                        if (!partName.equals(partName.toUpperCase())) {
                            partition.setNameHasQuotes(true);
                        }
                        partition.setPartOfStorageTable(tableProxy);
                        if (tableSpace != null)
                        {
                            partition.setTableSpace(tableSpace);
                        }
                        if (hasLobColumns) {
                            setSubPartTemplateLobStorage(partition, tableProxy, owner, stdes, sqlConnection);
                        }
                    }
                    else
                    {
                        if (subpartitionType.equals("LIST"))
                        {
                            ListStorageTemplatePartitionOracle template = stdes.getListStorageTemplatePartitionSet().createListStorageTemplatePartition();
                            template.setName(partName);

                            if (!partName.equals(partName.toUpperCase())) {
                                template.setNameHasQuotes(true);
                            }
                            template.setPartOfStorageTable(tableProxy);
                            if (highBound != null)
                            {
                                template.setValueList(highBound);
                            }
                            if (tableSpace != null)
                            {
                                template.setTablespace(tableSpace);
                            }
                            if (hasLobColumns) {
                                setSubPartTemplateLobStorage(template, tableProxy, owner, stdes, sqlConnection);
                            }
                        }
                        else
                        {
                            if (subpartitionType.equals("RANGE"))
                            {
                                PartitionOraclev11g template = (PartitionOraclev11g) stdes.getPartitionSet().createPartition();
                                template.setName(partName);

                                if (!partName.equals(partName.toUpperCase())) {
                                    template.setNameHasQuotes(true);
                                }
                                template.setPartOfStorageTable(tableProxy);
                                if (highBound != null)
                                {
                                    template.setValueList(highBound);
                                }
                                if (tableSpace != null)
                                {
                                    template.setTableSpace(tableSpace);
                                }
                                if (hasLobColumns) {
                                    setSubPartTemplateLobStorage(template, tableProxy, owner, stdes, sqlConnection);
                                }
                            }
                        }
                    }
                }
                // The finally block closes it again. Closing an already closed ResultSet has no
                // effect in JDBC.
                rs.close();
            }
        }
        catch (Exception e)
        {
            // Objects created before the failure stay in the design, and the caller returns
            // normally.
            LOGGER.error("MOHTableOracle.setSubPartitionTemplate():", e);
        } finally {
            Closeables.close(rs);
        }
    }

    /**
     * The outer join yields one row per subpartition, or a single row for a partition that has
     * none. Ordering by partition position keeps each partition's rows together, so a change of
     * PARTITION_NAME starts the next partition. Each partition is finalized when the next one
     * starts, and the last one after the loop.
     */
    private void setPartitions(TableProxyOracle tableProxy, String owner, StorageDesignOracle storageDesign,
            PartitionListOracle partitionList, Connection sqlConnection, String part_type) throws Exception {
        boolean list = "LIST".equals(part_type);
        boolean partTypeHash = "HASH".equals(part_type);
        boolean oraclev11g = storageDesign instanceof StorageDesignOraclev11g;
        if (part_statement == null)
        {
            // SUBP_COMPRESSION is selected only for v11g designs. The read of that column below
            // depends on the design also being v11g on the call that prepared the statement.
            String sql = "SELECT a.PARTITION_NAME,   a.SUBPARTITION_COUNT,   a.HIGH_VALUE,   a.TABLESPACE_NAME,   a.PCT_FREE,   a.PCT_USED,   a.INI_TRANS,   a.MAX_TRANS,   a.INITIAL_EXTENT,   a.NEXT_EXTENT,   a.MIN_EXTENT,   a.MAX_EXTENT,   a.PCT_INCREASE,   a.FREELISTS,   a.FREELIST_GROUPS,   a.LOGGING,   a.COMPRESSION,   a.BUFFER_POOL,   b.SUBPARTITION_NAME,   b.high_value as SUBP_HIGH_VALUE,   b.SUBPARTITION_POSITION,   b.tablespace_name as SUBP_TABLESPACE_NAME ";
            if (oraclev11g) {
                sql = sql+"  ,b.compression as SUBP_COMPRESSION ";
            }
            if (dbaUser) {
                sql = sql+" FROM dba_tab_partitions a,   dba_tab_subpartitions b ";
            } else {
                sql = sql+" FROM ALL_TAB_PARTITIONS a,   ALL_TAB_SUBPARTITIONS b ";
            }
            // outer join keeps partitions that have no subpartitions
            sql = sql
                        + " WHERE a.TABLE_OWNER    = ?   "
                        + "AND a.TABLE_NAME     = ?   "
                        + "and a.TABLE_OWNER    = b.TABLE_OWNER (+)"
                        + "   and a.TABLE_NAME     = b.TABLE_NAME (+) "
                        + "  and a.PARTITION_NAME = b.PARTITION_NAME (+)"

                        + "  ORDER BY a.PARTITION_POSITION,   b.SUBPARTITION_POSITION";

            part_statement = sqlConnection.prepareStatement(sql);
        }

        String cur_name = "";
        AbstractStorageObjectOracle used_partition = null;
        ResultSet rs = null;
        try
        {
            part_statement.setString(1, owner);
            part_statement.setString(2, tableProxy.getName());
            rs = part_statement.executeQuery();
            if (rs != null)
            {
                boolean hasLobColumns = hasLobColumns(tableProxy);
                boolean potentialHashByQuantity = false;
                boolean removeHashSubparts = false;
                TableSpaceOracle hashPartTablespace = null;
                TableSpaceOracle hashSubpartTablespace = null;
                int position = 0;
                while (rs.next())
                {
                    String high_value = rs.getString("HIGH_VALUE");
                    String spHighValue = rs.getString("SUBP_HIGH_VALUE");
                    String name = rs.getString("PARTITION_NAME");
                    if (!name.equalsIgnoreCase(cur_name))
                    {
                        // The first partition has no predecessor to finalize.
                        if (position > 0) {
                            finalizePartition(tableProxy, used_partition, removeHashSubparts, hashSubpartTablespace,
                                    hasLobColumns, owner, storageDesign, sqlConnection);
                        }
                        position++;
                        cur_name = name;
                        hashSubpartTablespace = null;
                        // The subpartitions are assumed replaceable by a quantity until one of
                        // this partition's rows disproves it.
                        removeHashSubparts = partitionList.getSubpartitionType().equals("HASH");
                        String tsName = rs.getString("TABLESPACE_NAME");
                        int pct_free = rs.getInt("PCT_FREE");
                        String pctUsed = rs.getString("PCT_USED");
                        // PCT_USED falls back to 40 when it is null or not numeric.
                        int pct_used = 40;
                        if (pctUsed != null)
                        {
                            try
                            {
                                pct_used = Integer.parseInt(pctUsed);
                            } catch (Exception e) {
                                // not numeric: keep the default
                            }
                        }
                        // getInt and getLong return 0 for SQL NULL, so missing storage values
                        // arrive as 0.
                        int ini_trans = rs.getInt("INI_TRANS");
                        int max_trans = rs.getInt("MAX_TRANS");
                        long initial_extent = rs.getLong("INITIAL_EXTENT");
                        long next_extent = rs.getLong("NEXT_EXTENT");
                        int min_extent = rs.getInt("MIN_EXTENT");
                        int max_extent = rs.getInt("MAX_EXTENT");
                        int pct_increase = rs.getInt("PCT_INCREASE");
                        int freeLists = rs.getInt("FREELISTS");
                        int freeListGroups = rs.getInt("FREELIST_GROUPS");
                        String logging = rs.getString("LOGGING");
                        String compression = rs.getString("COMPRESSION");
                        String buffer_pool = rs.getString("BUFFER_POOL");
                        TableSpaceOracle tableSpace = null;
                        if ((tsName != null) && (!"".equalsIgnoreCase(tsName)))
                        {
                            tableSpace = getTablespace(tsName, storageDesign, tableProxy);
                        }
                        // Hash partitions get no segment and never set used_partition. Because of
                        // this, the subpartition block below skips their rows.
                        if (partTypeHash)
                        {
                            HashPartitionOracle hashPartition = storageDesign.getHashPartitionSet().createHashPartition();
                            hashPartition.setName(name);
                            if (!name.equals(name.toUpperCase()))
                            {
                                hashPartition.setNameHasQuotes(true);
                            }

                            hashPartition.setPartitionList(partitionList);
                            hashPartition.setTableSpace(tableSpace);
                            if (hasLobColumns) {
                                setPartitionLobStorage(hashPartition, tableProxy, owner, storageDesign, sqlConnection);
                            }
                            // Only the first partition can set the flag. It stays set only while
                            // every partition is SYS_P-named and holds the same tablespace object
                            // as the first. For example, SYS_P1 and SYS_P2 in the same tablespace
                            // keep it true, while a third partition named P3 clears it for good.
                            if (name.startsWith("SYS_P")) {
                                if (position == 1)
                                {
                                    hashPartTablespace = tableSpace;
                                    potentialHashByQuantity = true;
                                }
                                else if (hashPartTablespace != tableSpace) {
                                    potentialHashByQuantity = false;
                                }
                            }
                            else {
                                potentialHashByQuantity = false;
                            }
                        }
                        else
                        {
                            SegmentOracle segment = storageDesign.getSegmentSet().createSegment();

                            // Only attributes enabled in the design settings are copied, so the
                            // equality lookup below compares just those.
                            if (segment.getDesign().getSettings().isIncludePctFreeInDDL()) {
                                segment.setPCTFree(pct_free);
                            }
                            if (segment.getDesign().getSettings().isIncludePctUsedInDDL()) {
                                segment.setPCTUsed(pct_used);
                            }
                            if (segment.getDesign().getSettings().isIncludeInitransInDDL()) {
                                segment.setInitrans(ini_trans);
                                segment.setMaxTrans(max_trans);
                            }
                            if (segment.getDesign().getSettings().isIncludeInitialExtentInDDL()) {
                                segment.setSCInitialExtent(initial_extent);
                            }
                            if (segment.getDesign().getSettings().isIncludeNextExtentInDDL()) {
                                segment.setSCNextExtent(next_extent);
                            }
                            if (segment.getDesign().getSettings().isIncludeMinExtentsInDDL()) {
                                segment.setSCMinExtents(min_extent);
                            }
                            if (segment.getDesign().getSettings().isIncludeMaxExtentsInDDL()) {
                                segment.setSCMaxExtents(String.valueOf(max_extent));
                            }
                            if (segment.getDesign().getSettings().isIncludePctIncreaseInDDL()) {
                                segment.setSCPctIncrease(pct_increase);
                            }
                            if (segment.getDesign().getSettings().isIncludeFreeListsInDDL()) {
                                segment.setSCFreeLists(freeLists);
                            }
                            if (segment.getDesign().getSettings().isIncludeFreeListGroupsInDDL()) {
                                segment.setSCFreelistGroups(freeListGroups);
                            }
                            if (segment.getDesign().getSettings().isIncludeBufferPoolInDDL()) {
                                segment.setSCBufferPool(buffer_pool);
                            }
                            // When an equal segment already exists, the new one is removed and the
                            // existing one is shared.
                            SegmentOracle tsegment = storageDesign.getSegmentSet().findEqual(segment);
                            if (tsegment != segment) {
                                segment.remove(true);
                            }
                            segment = tsegment;
                            if (list)
                            {
                                ListPartitionOracle lpart = storageDesign.getListPartitionSet().createListPartition();
                                used_partition = lpart;
                                lpart.setName(name);
                                if (!name.equals(name.toUpperCase()))
                                {
                                    lpart.setNameHasQuotes(true);
                                }
                                lpart.setPartitionList(partitionList);
                                lpart.setPosition(position);
                                lpart.setColumns(high_value);
                                if (tableSpace != null)
                                {
                                    lpart.setTablespace(tableSpace);
                                }
                                // NONE leaves logging unset.
                                if (!"NONE".equalsIgnoreCase(logging))
                                {
                                    lpart.setLogging(logging);
                                }
                                // Any other value, null included, leaves compression unset.
                                if ("ENABLED".equalsIgnoreCase(compression))
                                {
                                    lpart.setDataSegmentCompression("YES");
                                }
                                else if ("DISABLED".equalsIgnoreCase(compression))
                                {
                                    lpart.setDataSegmentCompression("NO");
                                }

                                lpart.setSegment(segment);
                                if (hasLobColumns) {
                                    setPartitionLobStorage(lpart, tableProxy, owner, storageDesign, sqlConnection);
                                }
                            }
                            else
                            {
                                PartitionOracle partition = storageDesign.getPartitionSet().createPartition();
                                used_partition = partition;
                                partition.setName(name);
                                if (!name.equals(name.toUpperCase()))
                                {
                                    partition.setNameHasQuotes(true);
                                }
                                partition.setPartitionList(partitionList);
                                partition.setPosition(position);
                                if (high_value != null)
                                {
                                    partition.setValueList(high_value);
                                }
                                if (tableSpace != null)
                                {
                                    partition.setTableSpace(tableSpace);
                                }
                                if (!"NONE".equalsIgnoreCase(logging))
                                {
                                    partition.setLogging(logging);
                                }
                                if ("ENABLED".equalsIgnoreCase(compression))
                                {
                                    partition.setDataSegmentCompression("YES");
                                }
                                else if ("DISABLED".equalsIgnoreCase(compression))
                                {
                                    partition.setDataSegmentCompression("NO");
                                }
                                partition.setSegment(segment);
                                if (hasLobColumns) {
                                    setPartitionLobStorage(partition, tableProxy, owner, storageDesign, sqlConnection);
                                }
                            }
                        }
                    }
                    // A partition without subpartitions has a count of 0, which keeps its null
                    // subpartition columns from being used.
                    int subPartCount = rs.getInt("SUBPARTITION_COUNT");
                    if ((subPartCount > 0) && (used_partition != null))
                    {
                        String spname = rs.getString("SUBPARTITION_NAME");
                        int spPosition = rs.getInt("SUBPARTITION_POSITION");
                        String spTablespaceName = rs.getString("SUBP_TABLESPACE_NAME");
                        // Without the v11g column, the compression passed on stays empty.
                        String spCompression = "";
                        if (oraclev11g) {
                            spCompression = rs.getString("SUBP_COMPRESSION");
                        }
                        AbstractStorageObjectOracle subPartition = null;
                        if ((list) && ((used_partition instanceof ListPartitionOracle)))
                        {
                            // This runs on every subpartition row of the partition, each time with
                            // the same count.
                            if ((partitionList.getSubpartitionType().equals("HASH")) && ((used_partition instanceof ListPartitionOraclev11g)))
                            {
                                ((ListPartitionOraclev11g) used_partition).setSubPartitionsQuantity(subPartCount);
                            }
                            subPartition = addSubpartition(used_partition, tableProxy, storageDesign, partitionList,
                                    spname, spTablespaceName, spCompression, spHighValue);
                        }
                        else if ((used_partition instanceof PartitionOracle))
                        {
                            if (partitionList.getSubpartitionType().equals("HASH"))
                            {
                                ((PartitionOracle) used_partition).setSubPartitionsQuantity(subPartCount);
                            }
                            subPartition = addSubpartition(used_partition, tableProxy, storageDesign, partitionList,
                                    spname, spTablespaceName, spCompression, spHighValue);
                        }

                        // system-named hash subpartitions in one tablespace can be expressed by quantity
                        if (removeHashSubparts) {
                            if (spname.startsWith("SYS_SUBP")) {
                                if (subPartition instanceof HashPartitionOracle) {
                                    TableSpaceOracle tablespace = ((HashPartitionOracle) subPartition).getTableSpace();
                                    // The first subpartition sets the reference tablespace. Later
                                    // ones must hold the same object, compared by identity.
                                    if (spPosition == 1)
                                        hashSubpartTablespace = tablespace;
                                    else if (tablespace != hashSubpartTablespace) {
                                        removeHashSubparts = false;
                                    }
                                }
                            } else
                                removeHashSubparts = false;
                        }
                    }
                }
                // Finalizes the last partition. When the query returned no rows, used_partition is
                // still null here.
                finalizePartition(tableProxy, used_partition, removeHashSubparts, hashSubpartTablespace, hasLobColumns,
                        owner, storageDesign, sqlConnection);
                rs.close();
                if (potentialHashByQuantity) {
                    partitionList.setPartitionType("HASH BY QUANTITY");
                    // The hash tablespace is recorded only when it is set and differs from the
                    // table's own tablespace.
                    if ((hashPartTablespace != tableProxy.getTableSpace()) && (hashPartTablespace != null))
                    {
                        partitionList.setHashPTableSpaces(hashPartTablespace.getObjectID());
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Failures are logged and not rethrown. Partitions built before the failure remain in
            // the design.
            e.printStackTrace();
            LOGGER.error("MOHTableOracle.setPartitions():", e);
        } finally {
            Closeables.close(rs);
        }
    }

	private void finalizePartition(
		TableProxyOracle tableProxy,
		AbstractStorageObjectOracle partition,
		boolean removeHashSubparts,
		TableSpaceOracle hashSubpartTablespace,
		boolean hasLobColumns,
		String owner,
		StorageDesignOracle storageDesign,
		Connection sqlConnection
	) {
		try {
			// When hash subpartitions are to be dropped, the partition keeps only a subpartition
			// tablespace name, and only if that tablespace differs by reference from its own. It
			// then returns without template matching or LOB handling. Other partition kinds fall
			// through to the general path.
			if (removeHashSubparts) {
				if (partition instanceof PartitionOracle) {
					PartitionOracle rangePartition = (PartitionOracle)partition;
					rangePartition.getPartitions().removeAll();
					if (hashSubpartTablespace != null && hashSubpartTablespace != rangePartition.getTableSpace())
						rangePartition.setSubPartitionsTableSpaces(hashSubpartTablespace.getName());
					return;
				}
				if (partition instanceof ListPartitionOraclev11g) {
					ListPartitionOraclev11g listPartition = (ListPartitionOraclev11g)partition;
					listPartition.getHashSubpartitions().removeAll();
					if (hashSubpartTablespace != null && hashSubpartTablespace != listPartition.getTablespace())
						listPartition.setSubPartitionsTableSpaces(hashSubpartTablespace.getName());
					return;
				}
			}
			StorageObjectCollection subpartitions = null;
			TableSpaceOracle partitionTablespace = null;
			String partitionCompress = "";
			// The first non-empty subpartition collection is used, in the order hash, list, then
			// range. Range subpartitions are looked up only on v11g range partitions.
			if (partition instanceof PartitionOracle) {
				PartitionOracle rangePartition = (PartitionOracle)partition;
				partitionTablespace = rangePartition.getTableSpace();
				partitionCompress = rangePartition.getDataSegmentCompression();
				subpartitions = rangePartition.getPartitions();
				if (subpartitions.size() == 0) {
					subpartitions = rangePartition.getListPartitions();
					if (subpartitions.size() == 0 && rangePartition instanceof PartitionOraclev11g)
						subpartitions = ((PartitionOraclev11g)rangePartition).getRangeSubpartitions();
				}
			}
			else if (partition instanceof ListPartitionOraclev11g) {
				ListPartitionOraclev11g listPartition = (ListPartitionOraclev11g)partition;
				partitionTablespace = listPartition.getTablespace();
				partitionCompress = listPartition.getDataSegmentCompression();
				subpartitions = listPartition.getHashSubpartitions();
				if (subpartitions.size() == 0) {
					subpartitions = listPartition.getListSubpartitions();
					if (subpartitions.size() == 0)
						subpartitions = listPartition.getRangeSubpartitions();
				}
			}
			if (subpartitions != null && subpartitions.size() > 0) {
				boolean canRemoveSubparts = false;
				int subpartCount = subpartitions.size();
				StorageObjectCollection subpartTemplates = tableProxy.getListStorageTemplates();
				// Subpartitions are compared with the table's subpartition templates by position,
				// so both collections must hold the same number of elements in the same order. Any
				// other count keeps the subpartitions as they are.
				if (subpartTemplates.size() == subpartCount) {
					canRemoveSubparts = true;
					// An empty partition compression falls back to the table-level value before
					// the subpartition compressions are checked.
					if (partitionCompress.length() == 0)
						partitionCompress = tableProxy.getDataSegmentCompression();
					for (int i=0; i<subpartCount && canRemoveSubparts; i++) {
						AbstractStorageObjectOracle subpart = (AbstractStorageObjectOracle)subpartitions.getElement(i);
						AbstractStorageObjectOracle templateSubpart = (AbstractStorageObjectOracle)subpartTemplates.getElement(i);
						// A partition whose name starts with SYS_P needs every subpartition name
						// to start with SYS_SUBP. Any other partition needs each subpartition name
						// to end with "_" plus the matching template name; for template S1, a
						// subpartition named P1_S1 matches.
						if (partition.getName().startsWith("SYS_P")) {
							if (!subpart.getName().startsWith("SYS_SUBP"))
								canRemoveSubparts = false;
						}
						else {
							if (!subpart.getName().endsWith("_" + templateSubpart.getName()))
								canRemoveSubparts = false;
						}
						// propsMatch stays false when the subpartition and its template are of
						// different kinds or have different value lists, which blocks removal.
						boolean propsMatch = false;
						if (subpart instanceof PartitionOracle && templateSubpart instanceof PartitionOracle) {
							PartitionOracle sp = (PartitionOracle)subpart;
							PartitionOracle tsp = (PartitionOracle)templateSubpart;
							// Tablespaces are compared by reference. A template with no tablespace
							// matches only a subpartition that has the partition's own tablespace.
							if (sp.getValueList().equals(tsp.getValueList())) {
								if (tsp.getTableSpace() == null)
									propsMatch = sp.getTableSpace() == partitionTablespace;
								else
									propsMatch = sp.getTableSpace() == tsp.getTableSpace();
								String subpartCompress = sp.getDataSegmentCompression();
								// An empty subpartition compression counts as inherited. A
								// non-empty one must equal the partition's compression.
								if (subpartCompress.length() > 0 && !subpartCompress.equals(partitionCompress))
									propsMatch = false;
							}
						}
						else if (subpart instanceof ListStorageTemplatePartitionOracle && templateSubpart instanceof ListStorageTemplatePartitionOracle) {
							ListStorageTemplatePartitionOracle sp = (ListStorageTemplatePartitionOracle)subpart;
							ListStorageTemplatePartitionOracle tsp = (ListStorageTemplatePartitionOracle)templateSubpart;
							if (sp.getValueList().equals(tsp.getValueList())) {
								if (tsp.getTablespace() == null)
									propsMatch = sp.getTablespace() == partitionTablespace;
								else
									propsMatch = sp.getTablespace() == tsp.getTablespace();
								String subpartCompress = sp.getDataSegmentCompression();
								if (subpartCompress.length() > 0 && !subpartCompress.equals(partitionCompress))
									propsMatch = false;
							}
						}
						else if (subpart instanceof HashPartitionOracle && templateSubpart instanceof HashPartitionOracle) {
							TableSpaceOracle subpartTS = ((HashPartitionOracle)subpart).getTableSpace();
							TableSpaceOracle templateTS = ((HashPartitionOracle)templateSubpart).getTableSpace();
							if (templateTS == null)
								propsMatch = subpartTS == partitionTablespace;
							else
								propsMatch = subpartTS == templateTS;
						}
						if (!propsMatch)
							canRemoveSubparts = false;
					}
					// Subpartitions are dropped only when every pair matched. A single mismatch
					// keeps all of them.
					if (canRemoveSubparts)
						subpartitions.removeAll();
				}
				// Kept subpartitions get LOB storage set one by one.
				if (hasLobColumns && !canRemoveSubparts) { // Don't need to set the LOB storage explicitly if we've deleted all subparts with standard configuration
					Iterator it = subpartitions.iterator();
					while (it.hasNext()) {
						AbstractStorageObjectOracle subpartition = (AbstractStorageObjectOracle)it.next();
						setSubPartitionLobStorage(subpartition, tableProxy, owner, storageDesign, sqlConnection);
					}
				}
			}
		}
		catch (Exception e) {
			LOGGER.error("MOHTableOracle.finalizePartition():", e);
		}
	}

	/**
	 * Returns true for a BLOB column or any type ending in CLOB, which covers CLOB and NCLOB.
	 * Types are taken for the proxy's RDBMS and upper-cased first.
	 */
	private boolean hasLobColumns(TableProxy tableProxy) {
		Table table = (Table)tableProxy.getObject();
		String rdbmsName = tableProxy.getRDBMSType().getName();
		Iterator it = table.getElementsCollection().iterator();
		while (it.hasNext()) {
			Column column = (Column)it.next();
			String type = column.getDatatypeString(rdbmsName).toUpperCase();
			if (type.equals("BLOB") || type.endsWith("CLOB"))
				return true;
		}
		return false;
	}

	/**
	 * Creates one subpartition of the partition list's subpartition type: HASH, LIST or RANGE. Any
	 * other type yields null.
	 */
	private AbstractStorageObjectOracle addSubpartition(
		AbstractStorageObjectOracle partition,
		TableProxyOracle tableProxy,
		StorageDesignOracle storageDesign,
		PartitionListOracle partitionList,
		String subPartName,
		String tablespaceName,
		String compression,
		String highValue
	) throws Exception {
		boolean oraclev11g = storageDesign instanceof StorageDesignOraclev11g;
		String name = subPartName;
		String subpartitionType = partitionList.getSubpartitionType();
		TableSpaceOracle tableSpace = null;

		// A null or empty tablespace name leaves the subpartition without a tablespace.
		if (tablespaceName != null && !"".equalsIgnoreCase(tablespaceName))
			tableSpace = getTablespace(tablespaceName, storageDesign, tableProxy);

		if (subpartitionType.equals("HASH")) {
			HashPartitionOracle hashPartition = storageDesign.getHashPartitionSet().createHashPartition();
			hashPartition.setName(name);
			// A name that differs from its upper-case form is marked as quoted so its case is
			// kept.
			if (!name.equals(name.toUpperCase()))
				hashPartition.setNameHasQuotes(true);
			hashPartition.setSubPartitionOf(partition);
			hashPartition.setTableSpace(tableSpace);
			return hashPartition;
		}

		if (subpartitionType.equals("LIST")) {
			ListStorageTemplatePartitionOracle listPartition = storageDesign.getListStorageTemplatePartitionSet().createListStorageTemplatePartition();
			listPartition.setName(name);
			if (!name.equals(name.toUpperCase()))
				listPartition.setNameHasQuotes(true);
			listPartition.setSubPartitionOf(partition);
			listPartition.setTablespace(tableSpace);
			if (highValue != null)
				listPartition.setValueList(highValue);
			// Compression is carried only for v11g designs. ENABLED becomes YES and DISABLED
			// becomes NO; any other value leaves it unset.
			if (oraclev11g) {
				if ("ENABLED".equalsIgnoreCase(compression))
					listPartition.setDataSegmentCompression("YES");
				else if ("DISABLED".equalsIgnoreCase(compression))
					listPartition.setDataSegmentCompression("NO");
			}
			return listPartition;
		}

		if (subpartitionType.equals("RANGE")) {
			// Requires the partition set to create PartitionOraclev11g objects, otherwise this
			// cast throws ClassCastException.
			PartitionOraclev11g rangeSubpartition = (PartitionOraclev11g)storageDesign.getPartitionSet().createPartition();
			rangeSubpartition.setName(name);
			if (!name.equals(name.toUpperCase()))
				rangeSubpartition.setNameHasQuotes(true);
			rangeSubpartition.setSubPartitionOf(partition);
			rangeSubpartition.setTableSpace(tableSpace);
			if (highValue != null)
				rangeSubpartition.setValueList(highValue);
			if (oraclev11g) {
				if ("ENABLED".equalsIgnoreCase(compression))
					rangeSubpartition.setDataSegmentCompression("YES");
				else if ("DISABLED".equalsIgnoreCase(compression))
					rangeSubpartition.setDataSegmentCompression("NO");
			}
			return rangeSubpartition;
		}

		return null;
	}

	/**
	 * Reads LOB storage for every listed table that is not external and has LOBs, and adds one
	 * LobStorageOracle per LOB column.
	 */
	private void setTableLobStorage(StorageDesignOracle storageDesign, Connection sqlConnection, List dbos) throws Exception {
		StringBuffer buffer = new StringBuffer();
		buffer.append("SELECT").append(' ').append("COLUMN_NAME").append(',');
		buffer.append("SEGMENT_NAME").append(',');
		buffer.append("TABLESPACE_NAME").append(',');
		buffer.append("CHUNK").append(',');
		buffer.append("PCTVERSION").append(',');
		if (storageDesign instanceof StorageDesignOraclev11g) {
			buffer.append("SECUREFILE").append(',');
			buffer.append("COMPRESSION").append(',');
			buffer.append("DEDUPLICATION").append(',');
		}
		buffer.append("FREEPOOLS").append(',');
		buffer.append("CACHE").append(',');
		buffer.append("LOGGING").append(',');
		buffer.append("IN_ROW").append(' ');
		// dba_lobs is read when dbaUser is set, all_lobs otherwise. Parameter 1 is the owner and
		// parameter 2 the table name.
		buffer.append("FROM").append(' ').append(dbaUser ? "dba_lobs" : "all_lobs").append(' ');
		buffer.append("WHERE").append(' ').append("PARTITIONED").append('=').append(' ').append('\'').append("NO").append('\'').append(' ');
		buffer.append("AND").append(' ').append("OWNER").append('=').append('?').append(' ');
		buffer.append("AND").append(' ').append("TABLE_NAME").append('=').append('?');
		String sql = buffer.toString();

		// 9i query: no PARTITIONED filter, no FREEPOOLS, and TABLESPACE_NAME selected as NULL
		if (storageDesign instanceof StorageDesignOraclev9i && !(storageDesign instanceof StorageDesignOraclev10g)) {
			buffer = new StringBuffer();
			buffer.append("SELECT").append(' ').append("COLUMN_NAME").append(',');
			buffer.append("SEGMENT_NAME").append(',');
			buffer.append("NULL").append(' ').append("AS").append(' ').append("TABLESPACE_NAME").append(',');
			buffer.append("CHUNK").append(',');
			buffer.append("PCTVERSION").append(',');
			buffer.append("CACHE").append(',');
			buffer.append("LOGGING").append(',');
			buffer.append("IN_ROW").append(' ');
			buffer.append("FROM").append(' ').append(dbaUser ? "dba_lobs" : "all_lobs").append(' ');
			buffer.append("WHERE").append(' ').append("OWNER").append('=').append('?').append(' ');
			buffer.append("AND").append(' ').append("TABLE_NAME").append('=').append('?');
			sql = buffer.toString();
		}
		PreparedStatement statement = null;
		try {
			Iterator it = dbos.iterator();
			while (it.hasNext()) {
				DBObject dbo = (DBObject)it.next();
				if (dbo.externalTable || !dbo.hasLOBs)
					continue;
				TableProxyOracle tableProxy = (TableProxyOracle)dbo.getTableProxy();
				ResultSet rs = null;
				try {
					// The statement is prepared once, on the first table that needs it, and reused
					// for the remaining tables.
					if (statement == null)
						statement = sqlConnection.prepareStatement(sql);
					statement.setString(1, dbo.getSchema());
					statement.setString(2, tableProxy.getName());
					rs = statement.executeQuery();
					if (rs != null) {
						while (rs.next()) {
							String columnName = Token.removeQuotes(rs.getString("COLUMN_NAME"));
							// Columns starting with SYS_NC are skipped. So are dotted column names
							// whose segment is a SYS_LOB one.
							if (columnName.startsWith("SYS_NC"))
								continue;
							String name = rs.getString("SEGMENT_NAME");
							if (columnName.indexOf('.') > -1 && name.startsWith("SYS_LOB"))
								continue;
							String tsName = rs.getString("TABLESPACE_NAME");
							int chunk = rs.getInt("CHUNK");
							int pctVersion = rs.getInt("PCTVERSION");
							String securefile = "";
							// SECUREFILE is read only for v11g. Other designs keep an empty
							// string, which skips the SecureFile settings and filesystem-like
							// logging.
							if (storageDesign instanceof StorageDesignOraclev11g)
								securefile = rs.getString("SECUREFILE");
							String cache = rs.getString("CACHE");
							String logging = rs.getString("LOGGING");
							String inrow = rs.getString("IN_ROW");
							LobStorageOracle lobStorage = storageDesign.getLobStorageSet().createLobStorage();
							lobStorage.setName(name);
							if (!name.startsWith("SYS_LOB"))
								lobStorage.setLobSegmentName(name); // Internally generated segment names are not set explicitly
							lobStorage.setTable(tableProxy);
							lobStorage.setColumn(columnName);
							lobStorage.setChunk(chunk);
							lobStorage.setPCTVersion(pctVersion);
							if (storageDesign instanceof StorageDesignOraclev10g)
								lobStorage.setFreepools(rs.getInt("FREEPOOLS"));
							if ("YES".equalsIgnoreCase(securefile)) {
								lobStorage.setLobStorageType("SECUREFILE");
								String compression = rs.getString("COMPRESSION");
								// HIGH, MEDIUM and LOW enable compression with that type, and NO
								// disables it; other values leave compression unset. Likewise LOB
								// maps to DEDUPLICATE and NO to KEEP_DUPLICATES.
								if (compression.equals("HIGH") || compression.equals("MEDIUM") || compression.equals("LOW")) {
									lobStorage.setCompression("YES");
									lobStorage.setCompressionType(compression);
								} else if (compression.equals("NO")) {
									lobStorage.setCompression("NO");
								}
								String deduplication = rs.getString("DEDUPLICATION");
								if (deduplication.equals("LOB"))
									lobStorage.setDuplication("DEDUPLICATE");
								else if (deduplication.equals("NO"))
									lobStorage.setDuplication("KEEP_DUPLICATES");
							}
							// Flags are trimmed before comparison. Anything but YES or CACHEREADS
							// becomes NOCACHE, and an IN_ROW other than YES becomes DISABLE.
							cache = cache.trim();
							if ("YES".equalsIgnoreCase(cache))
								lobStorage.setCache("CACHE");
							else if ("CACHEREADS".equalsIgnoreCase(cache))
								lobStorage.setCache("CACHE READS");
							else
								lobStorage.setCache("NOCACHE");
							if ("YES".equalsIgnoreCase(inrow.trim()))
								lobStorage.setStorageInRow("ENABLE");
							else
								lobStorage.setStorageInRow("DISABLE");
							if (tsName != null && !"".equalsIgnoreCase(tsName)) {
								TableSpaceOracle tableSpace = getTablespace(tsName, storageDesign, tableProxy);
								lobStorage.setTableSpace(tableSpace);
							}
							logging = logging.trim();
							// NONE leaves logging unset. NO on a SecureFile LOB becomes
							// FILESYSTEM_LIKE_LOGGING; other values are stored as returned.
							if (!"NONE".equalsIgnoreCase(logging)) {
								if ("YES".equalsIgnoreCase(securefile) && "NO".equalsIgnoreCase(logging))
									lobStorage.setLogging("FILESYSTEM_LIKE_LOGGING");
								else
									lobStorage.setLogging(logging);
							}
						}
						rs.close();
					}
				}
				catch (Exception e) {
					// A failing table is logged and the loop moves on to the next one. Its result
					// set is closed in the finally block either way.
					LOGGER.error("MOHTableOracle.setTableLobStorage():", e);
				}
				finally {
					Closeables.close(rs);
				}
			}
		}
		finally {
			// The shared statement is closed only after all tables are processed.
			Closeables.close(statement);
		}
	}

	/**
	 * For each partitioned table with LOBs, reads the default LOB storage from the partition LOB
	 * view. It creates one LobStorageOracle per row, attached to the table, with rows taken in
	 * LOB_NAME order.
	 */
	private void setTablePartLobStorage(StorageDesignOracle storageDesign, Connection sqlConnection, List dbos) throws Exception {
		StringBuffer buffer;
		// Do Table Partitions
		buffer = new StringBuffer();
		buffer.append("SELECT").append(' ');
		buffer.append("COLUMN_NAME").append(',');
		buffer.append("LOB_NAME").append(',');
		buffer.append("DEF_CHUNK").append(',');
		buffer.append("DEF_PCTVERSION").append(',');
		// The column is only added for a v11g design. The trailing space after the comma is
		// harmless in the SQL.
		if ( storageDesign instanceof StorageDesignOraclev11g ) {
			buffer.append("DEF_SECUREFILE").append(',').append(' ');
		}
		buffer.append("DEF_CACHE").append(',');
		buffer.append("DEF_IN_ROW").append(',');
		buffer.append("DEF_TABLESPACE_NAME").append(',');
		buffer.append("DEF_INITIAL_EXTENT").append(',');
		buffer.append("DEF_NEXT_EXTENT").append(',');
		buffer.append("DEF_MIN_EXTENTS").append(',');
		buffer.append("DEF_MAX_EXTENTS").append(',');
		buffer.append("DEF_PCT_INCREASE").append(',');
		buffer.append("DEF_FREELISTS").append(',');
		buffer.append("DEF_FREELIST_GROUPS").append(',');
		buffer.append("DEF_LOGGING").append(',');
		buffer.append("DEF_BUFFER_POOL").append(' ');
		buffer.append("FROM").append(' ');
		// Both views have the same columns. dbaUser only selects which dictionary view is queried.
		buffer.append(dbaUser ? "dba_part_lobs" : "all_part_lobs").append(' ');
		buffer.append("WHERE").append(' ');
		buffer.append("TABLE_OWNER").append('=').append('?').append(' ');
		buffer.append("AND").append(' ');
		buffer.append("TABLE_NAME").append('=').append('?').append(' ');
		buffer.append("ORDER BY").append(' ');
		buffer.append("LOB_NAME");
		String sql = buffer.toString();
		PreparedStatement statement = null;
		try {
			for (Iterator it = dbos.iterator(); it.hasNext();) {
				DBObject dbo = (DBObject) it.next();
			    // Only non-external, partitioned tables with LOBs have table-level partition LOB
			    // defaults to read.
			    if (dbo.externalTable || !dbo.partitioned || !dbo.hasLOBs) {
			        // skip external tables and objects that are not partitioned or have no LOBs
			    } else {
	                // get the table proxy
	                TableProxyOracle tableProxy = (TableProxyOracle) dbo.getTableProxy();
	                java.sql.ResultSet rs = null;
	                try {
	                    // The statement is prepared lazily, once, and shared by every qualifying
	                    // table. It is closed only in the outer finally, after the loop.
	                    if (statement == null) {
	                        statement = sqlConnection.prepareStatement(sql);
	                    }
	                    statement.setString(1, dbo.getSchema());
	                    statement.setString(2, tableProxy.getName());
	                    rs = statement.executeQuery();
	                    if (rs != null) {
	                        while (rs.next() == true) {
	                            String name = rs.getString("LOB_NAME");
	                            String columnName = rs.getString("COLUMN_NAME");
	                            // getInt returns 0 for SQL NULL, so a missing chunk or PCTVERSION
	                            // is stored as 0.
	                            int chunk = rs.getInt("DEF_CHUNK");
	                            int pctVersion = rs.getInt("DEF_PCTVERSION");
	                            // only when Db ver is >= 11
	                            String securefile = "";
	                            // This must use the same condition as the SELECT built above.
	                            // DEF_SECUREFILE is only selected for a v11g design, and reading
	                            // it otherwise would throw.
	                            if ( storageDesign instanceof StorageDesignOraclev11g ) {
	                                securefile = rs.getString("DEF_SECUREFILE");
	                            }
	                            String cache = rs.getString("DEF_CACHE");
	                            String inrow = rs.getString("DEF_IN_ROW");
	                            String tsName = rs.getString("DEF_TABLESPACE_NAME");
	                            String initial_extent = rs.getString("DEF_INITIAL_EXTENT");
	                            String next_extent = rs.getString("DEF_NEXT_EXTENT");
	                            String min_extents = rs.getString("DEF_MIN_EXTENTS");
	                            String max_extents = rs.getString("DEF_MAX_EXTENTS");
	                            String pctIncrease = rs.getString("DEF_PCT_INCREASE");
	                            String free_lists = rs.getString("DEF_FREELISTS");
	                            String freelist_groups = rs.getString("DEF_FREELIST_GROUPS");
	                            String logging = rs.getString("DEF_LOGGING");
	                            String bufferPool = rs.getString("DEF_BUFFER_POOL");

	                            LobStorageOracle lobStorage = storageDesign.getLobStorageSet().createLobStorage();
	                            lobStorage.setName(name);
	                            // Only an explicitly named LOB is recorded as the segment name.
	                            // Names starting with SYS_LOB leave it unset, so no segment name
	                            // is carried into the design.
	                            if ( !name.startsWith("SYS_LOB") ) {
	                                lobStorage.setLobSegmentName(name);
	                            }
	                            lobStorage.setTable(tableProxy);
	                            lobStorage.setColumn(columnName);
	                            lobStorage.setChunk(chunk);
	                            lobStorage.setPCTVersion(pctVersion);
	                            if ( lobStorage instanceof LobStorageOraclev11g ) {
	                                if ( "YES".equalsIgnoreCase(securefile) ) {
	                                    lobStorage.setLobStorageType("SECUREFILE");
	                                }
	                            }
	                            // note 'CACHEREADS' can be returned so trim trailing spaces
	                            cache = cache.trim();
	                            if ( "YES".equalsIgnoreCase(cache) ) {
	                                lobStorage.setCache("CACHE");
	                            } else if ( "CACHEREADS".equalsIgnoreCase(cache) ) {
	                                lobStorage.setCache("CACHE READS");
	                            } else {
	                                lobStorage.setCache("NOCACHE");
	                            }
	                            if ( "YES".equalsIgnoreCase(inrow.trim()) ) {
	                                lobStorage.setStorageInRow("ENABLE");
	                            } else {
	                                lobStorage.setStorageInRow("DISABLE");
	                            }
	                            // Null or empty tablespace names are skipped, so the LOB falls
	                            // back to no explicit tablespace.
	                            if (tsName != null && !"".equalsIgnoreCase(tsName)) {
	                                TableSpaceOracle tableSpace = getTablespace(tsName, storageDesign, tableProxy);
	                                lobStorage.setTableSpace(tableSpace);
	                            }
	                            if ( initial_extent != null ) {
	                                if ( lobStorage.getDesign().getSettings().isIncludeInitialExtentInDDL() ) {
	                                    // "DEFAULT" means no explicit value, and unparsable text
	                                    // leaves the setting unset. Nothing is set unless the
	                                    // design settings ask for this clause in DDL. The same
	                                    // pattern follows for each storage clause.
	                                    if ( !"DEFAULT".equalsIgnoreCase(initial_extent.trim()) ) {
	                                        try {
	                                            long value = Long.parseLong(initial_extent.trim());
	                                            lobStorage.setSCInitialExtent(value);
	                                        } catch (Exception exceptionDummy) {
	                                            // don't sets
	                                        }
	                                    }
	                                }
	                            }
	                            if ( next_extent != null ) {
	                                if ( lobStorage.getDesign().getSettings().isIncludeNextExtentInDDL() ) {
	                                    if ( !"DEFAULT".equalsIgnoreCase(next_extent.trim()) ) {
	                                        try {
	                                            long value = Long.parseLong(next_extent.trim());
	                                            lobStorage.setSCNextExtent(value);
	                                        } catch (Exception exceptionDummy) {
	                                            // don't sets 
	                                        }
	                                    }
	                                }
	                            }
	                            if ( min_extents != null ) {
	                                if ( lobStorage.getDesign().getSettings().isIncludeMinExtentsInDDL() ) {
	                                    if ( !"DEFAULT".equalsIgnoreCase(min_extents.trim()) ) {
	                                        try {
	                                            int value = Integer.parseInt(min_extents.trim());
	                                            lobStorage.setSCMinExtents(value);
	                                        } catch (Exception exceptionDummy) {
	                                            // don't sets
	                                        }
	                                    }
	                                }
	                            }
	                            if ( max_extents != null ) {
	                                if ( lobStorage.getDesign().getSettings().isIncludeMaxExtentsInDDL() ) {
	                                    if ( !"DEFAULT".equalsIgnoreCase(max_extents.trim()) ) {
	                                        try {
	                                            // a non-numeric value such as "UNLIMITED" fails to parse and is not set
	                                            int value = Integer.parseInt(max_extents.trim());
	                                            // The value is stored as a string, but only after it
	                                            // parses as an int. For example, "2147483645" is
	                                            // kept, while "UNLIMITED" is dropped.
	                                            lobStorage.setSCMaxExtents(String.valueOf(value));
	                                        } catch (Exception exceptionDummy) {
	                                            // don't sets
	                                        }
	                                    }
	                                }
	                            }
	                            if ( pctIncrease != null ) {
	                                if ( lobStorage.getDesign().getSettings().isIncludePctIncreaseInDDL() ) {
	                                    if ( !"DEFAULT".equalsIgnoreCase(pctIncrease.trim()) ) {
	                                        try {
	                                            int value = Integer.parseInt(pctIncrease.trim());
	                                            lobStorage.setSCPctIncrease(value);
	                                        } catch (NumberFormatException exceptionDummy) {
	                                            // don't sets
	                                        }
	                                    }
	                                }
	                            }
	                            if ( free_lists != null ) {
	                                if ( lobStorage.getDesign().getSettings().isIncludeFreeListsInDDL() ) {
	                                    if ( !"DEFAULT".equalsIgnoreCase(free_lists.trim()) ) {
	                                        try {
	                                            int value = Integer.parseInt(free_lists.trim());
	                                            lobStorage.setSCFreeLists(value);
	                                        } catch (NumberFormatException exceptionDummy) {
	                                            // don't sets
	                                        }
	                                    }
	                                }
	                            }
	                            if ( freelist_groups != null ) {
	                                if ( lobStorage.getDesign().getSettings().isIncludeFreeListGroupsInDDL() ) {
	                                    if ( !"DEFAULT".equalsIgnoreCase(freelist_groups.trim()) ) {
	                                        try {
	                                            int value = Integer.parseInt(freelist_groups.trim());
	                                            lobStorage.setSCFreelistGroups(value);
	                                        } catch (NumberFormatException exceptionDummy) {
	                                            // don't sets
	                                        }
	                                    }
	                                }
	                            }
	                            // A null LOGGING throws here. The value NONE is not stored.
	                            logging = logging.trim();
	                            // don't set NONE
	                            if ( !"NONE".equalsIgnoreCase(logging) ) {
	                                // special treatment for securefile
	                                if ( "YES".equalsIgnoreCase(securefile) && "NO".equalsIgnoreCase(logging) ) {
	                                    lobStorage.setLogging("FILESYSTEM_LIKE_LOGGING");
	                                } else {
	                                    lobStorage.setLogging(logging);
	                                }
	                            }
	                            // bufferPool may be null or empty and is passed through unchanged.
	                            if ( lobStorage.getDesign().getSettings().isIncludeBufferPoolInDDL() ) {
	                                lobStorage.setSCBufferPool(bufferPool);
	                            }
	  
	                        } // while
	
	                        // Closing again in the finally block is a no-op on an already closed
	                        // JDBC ResultSet.
	                        rs.close();
	
	                    }// if
	                } catch (Exception e) {
	                	LOGGER.error("MOHTableOracle.setTablePartLobStorage():", e);
	                } finally {
	                    Closeables.close(rs);
	                }
	            }// if external table
			}// for
		} finally {
			// The statement is closed only after every table has been processed, including when
			// some tables failed.
			Closeables.close(statement);
		}
	}

	/**
	 * Reads the LOB storage of one table partition, identified by owner, table name and partition
	 * name. For a hash partition it creates one item per LOB. For other partition kinds it creates
	 * a full LobStorageOracle.
	 */
	private void setPartitionLobStorage(AbstractStorageObjectOracle partition, TableProxyOracle tableProxy,
			String owner, StorageDesignOracle storageDesign, Connection sqlConnection) throws Exception {
		if (partLS_statement == null) {
        StringBuffer buffer = new StringBuffer();
		buffer.append("SELECT").append(' ');
		buffer.append("COLUMN_NAME").append(',');
		buffer.append("LOB_NAME").append(',');
		buffer.append("LOB_PARTITION_NAME").append(',');
		buffer.append("CHUNK").append(',');
		buffer.append("PCTVERSION").append(',');
		if ( storageDesign instanceof StorageDesignOraclev11g ) {
			buffer.append("SECUREFILE").append(',').append(' ');
		}
		buffer.append("CACHE").append(',');
		buffer.append("IN_ROW").append(',');
		buffer.append("TABLESPACE_NAME").append(',');
		buffer.append("INITIAL_EXTENT").append(',');
		buffer.append("NEXT_EXTENT").append(',');
		buffer.append("MIN_EXTENTS").append(',');
		buffer.append("MAX_EXTENTS").append(',');
		buffer.append("PCT_INCREASE").append(',');
		buffer.append("FREELISTS").append(',');
		buffer.append("FREELIST_GROUPS").append(',');
		buffer.append("LOGGING").append(',');
		buffer.append("BUFFER_POOL").append(' ');

		buffer.append("FROM").append(' ');
		buffer.append(dbaUser ? "dba_lob_partitions" : "all_lob_partitions").append(' ');
		buffer.append("WHERE").append(' ');
		buffer.append("TABLE_OWNER").append('=').append('?').append(' ');
		buffer.append("AND").append(' ');
		buffer.append("TABLE_NAME").append('=').append('?').append(' ');
		buffer.append("AND").append(' ');
		buffer.append("PARTITION_NAME").append('=').append('?').append(' ');
		buffer.append("ORDER BY").append(' ');
		buffer.append("LOB_NAME");
		String sql = buffer.toString();
		partLS_statement = sqlConnection.prepareStatement(sql);
    }
		
		java.sql.ResultSet rs = null;
		try {

			partLS_statement.setString(1, owner);
			partLS_statement.setString(2, tableProxy.getName());
			// The partition or subpartition name is matched as given, so it must be in the
			// dictionary's stored form.
			partLS_statement.setString(3, partition.getName());
			rs = partLS_statement.executeQuery();
			if (rs != null) {
				while (rs.next() == true) {
					String columnName = rs.getString("COLUMN_NAME");
					String name = rs.getString("LOB_NAME");
					String lobPartitionName = rs.getString("LOB_PARTITION_NAME");
					int chunk = rs.getInt("CHUNK");
					int pctVersion = rs.getInt("PCTVERSION");
					// only when Db ver is >= 11
					String securefile = "";
                    // This test must agree with the one used when partLS_statement was first
                    // prepared. Reading SECUREFILE when it was not selected throws, and the rest
                    // of this partition is abandoned.
                    if ( storageDesign instanceof StorageDesignOraclev11g ) {
                        securefile = rs.getString("SECUREFILE");
                    }
					String cache = rs.getString("CACHE");
					String inrow = rs.getString("IN_ROW");
					String tsName = rs.getString("TABLESPACE_NAME");
					String initial_extent = rs.getString("INITIAL_EXTENT");
					String next_extent = rs.getString("NEXT_EXTENT");
					String min_extents = rs.getString("MIN_EXTENTS");
					String max_extents = rs.getString("MAX_EXTENTS");
					String pctIncrease = rs.getString("PCT_INCREASE");
					String free_lists = rs.getString("FREELISTS");
					String freelist_groups = rs.getString("FREELIST_GROUPS");
					String logging = rs.getString("LOGGING");
					String bufferPool = rs.getString("BUFFER_POOL");

					// Hash partitions get a light item carrying only name, column and tablespace.
					// Every other partition kind gets a full LobStorageOracle with the storage
					// clauses below.
					if (partition instanceof HashPartitionOracle) {
						HashPartitionLobItemOracle lobItem = storageDesign.getHashPartitionLobItemSet().createHashPartitionLobItem();
                        // For a system-named LOB partition (SYS_LOB_P...), the item takes
                        // LOB_NAME. Otherwise it keeps the explicit partition name. A null
                        // LOB_PARTITION_NAME throws here and ends this partition's rows.
                        if ( lobPartitionName.startsWith("SYS_LOB_P") ) {
                            lobItem.setName(name);
                        } else {
                            lobItem.setName(lobPartitionName);
                        }
						lobItem.setHashPartition((HashPartitionOracle) partition);
                        // columnName can be empty
                        if (columnName != null && !"".equalsIgnoreCase(columnName)) {
                            ColumnProxy column = tableProxy.getColumnProxyByName(columnName);
                            lobItem.setLobColumn(column);
                        }
						if (tsName != null && !"".equalsIgnoreCase(tsName)) {
	                        TableSpaceOracle tableSpace = getTablespace(tsName, storageDesign, tableProxy);
						    lobItem.setTableSpace(tableSpace);
						}
					} else {
						LobStorageOracle lobStorage = storageDesign.getLobStorageSet().createLobStorage();
                        lobStorage.setName(name);
                        // Only an explicitly named LOB partition is recorded as the segment name.
                        // System-named ones (SYS_LOB_P...) leave it unset.
                        if ( !lobPartitionName.startsWith("SYS_LOB_P") ) {
                            lobStorage.setLobSegmentName(lobPartitionName);
                        }
						// If partition is neither type, the LOB storage is still created but has
						// no partition link.
						if (partition instanceof PartitionOracle) {
							lobStorage.setPartition((PartitionOracle) partition);
						} else if (partition instanceof ListPartitionOracle) {
							lobStorage.setListPartition((ListPartitionOracle) partition);
						}
						// The column is stored by name here, whereas hash items above resolve it
						// to a ColumnProxy.
						lobStorage.setColumn(columnName);
						lobStorage.setChunk(chunk);
						lobStorage.setPCTVersion(pctVersion);
                        if ( lobStorage instanceof LobStorageOraclev11g ) {
                            if ( "YES".equalsIgnoreCase(securefile) ) {
                                lobStorage.setLobStorageType("SECUREFILE");
                            }
                        }
                        // note 'CACHEREADS' can be returned so trim trailing spaces
                        cache = cache.trim();
                        if ( "YES".equalsIgnoreCase(cache) ) {
                            lobStorage.setCache("CACHE");
                        } else if ( "CACHEREADS".equalsIgnoreCase(cache) ) {
                            lobStorage.setCache("CACHE READS");
                        } else {
                            lobStorage.setCache("NOCACHE");
                        }
						if ( "YES".equalsIgnoreCase(inrow.trim()) ) {
							lobStorage.setStorageInRow("ENABLE");
						} else {
							lobStorage.setStorageInRow("DISABLE");
						}
						if (tsName != null && !"".equalsIgnoreCase(tsName)) {
	                        TableSpaceOracle tableSpace = getTablespace(tsName, storageDesign, tableProxy);
						    lobStorage.setTableSpace(tableSpace);
						}
                        if ( initial_extent != null ) {
                            if ( lobStorage.getDesign().getSettings().isIncludeInitialExtentInDDL() ) {
                                if ( !"DEFAULT".equalsIgnoreCase(initial_extent.trim()) ) {
                                    try {
                                        long value = Long.parseLong(initial_extent.trim());
                                        lobStorage.setSCInitialExtent(value);
                                    } catch (Exception exceptionDummy) {
                                        // don't sets
                                    }
                                }
                            }
                        }
                        if ( next_extent != null ) {
                            if ( lobStorage.getDesign().getSettings().isIncludeNextExtentInDDL() ) {
                                if ( !"DEFAULT".equalsIgnoreCase(next_extent.trim()) ) {
                                    try {
                                        long value = Long.parseLong(next_extent.trim());
                                        lobStorage.setSCNextExtent(value);
                                    } catch (Exception exceptionDummy) {
                                        // don't sets
                                    }
                                }
                            }
                        }
                        if ( min_extents != null ) {
                            if ( lobStorage.getDesign().getSettings().isIncludeMinExtentsInDDL() ) {
                                if ( !"DEFAULT".equalsIgnoreCase(min_extents.trim()) ) {
                                    try {
                                        int value = Integer.parseInt(min_extents.trim());
                                        lobStorage.setSCMinExtents(value);
                                    } catch (Exception exceptionDummy) {
                                        // don't sets
                                    }
                                }
                            }
                        }
                        if ( max_extents != null ) {
                            if ( lobStorage.getDesign().getSettings().isIncludeMaxExtentsInDDL() ) {
                                if ( !"DEFAULT".equalsIgnoreCase(max_extents.trim()) ) {
                                    try {
                                        // passed on as a string, so values such as "UNLIMITED" are kept
                                        lobStorage.setSCMaxExtents(max_extents);
                                    } catch (Exception exceptionDummy) {
                                        // don't sets
                                    }
                                }
                            }
                        }
                        if ( pctIncrease != null ) {
                            if ( lobStorage.getDesign().getSettings().isIncludePctIncreaseInDDL() ) {
                                if ( !"DEFAULT".equalsIgnoreCase(pctIncrease.trim()) ) {
                                    try {
                                        int value = Integer.parseInt(pctIncrease.trim());
                                        lobStorage.setSCPctIncrease(value);
                                    } catch (NumberFormatException exceptionDummy) {
                                        // don't sets
                                    }
                                }
                            }
                        }
                        if ( free_lists != null ) {
                            if ( lobStorage.getDesign().getSettings().isIncludeFreeListsInDDL() ) {
                                if ( !"DEFAULT".equalsIgnoreCase(free_lists.trim()) ) {
                                    try {
                                        int value = Integer.parseInt(free_lists.trim());
                                        lobStorage.setSCFreeLists(value);
                                    } catch (NumberFormatException exceptionDummy) {
                                        // don't sets
                                    }
                                }
                            }
                        }
                        if ( freelist_groups != null ) {
                            if ( lobStorage.getDesign().getSettings().isIncludeFreeListGroupsInDDL() ) {
                                if ( !"DEFAULT".equalsIgnoreCase(freelist_groups.trim()) ) {
                                    try {
                                        int value = Integer.parseInt(freelist_groups.trim());
                                        lobStorage.setSCFreelistGroups(value);
                                    } catch (NumberFormatException exceptionDummy) {
                                        // don't sets
                                    }
                                }
                            }
                        }
                        // A null LOGGING throws here and ends this partition's rows. The value
                        // NONE is not stored.
                        logging = logging.trim();
                        // don't set NONE
                        if ( !"NONE".equalsIgnoreCase(logging) ) {
                            // special treatment for securefile
                            if ( "YES".equalsIgnoreCase(securefile) && "NO".equalsIgnoreCase(logging) ) {
                                lobStorage.setLogging("FILESYSTEM_LIKE_LOGGING");
                            } else {
                                lobStorage.setLogging(logging);
                            }
                        }
                        if ( lobStorage.getDesign().getSettings().isIncludeBufferPoolInDDL() ) {
                            // could be null/empty
                            lobStorage.setSCBufferPool(bufferPool);
                        }
		          
					}

				}

				rs.close();

			}// if
		} catch (Exception e) {
			LOGGER.error("MOHTableOracle.setPartitionLobStorage():", e);
			// The first failing row logs the error and abandons the remaining rows for this
			// partition. Nothing is rethrown, so the caller goes on to the next partition.
			return;
		} finally {
			Closeables.close(rs);
		}
	}

	/**
	 * Reads the LOB subpartitions of one subpartition and creates one hash partition LOB item per
	 * row. Only name, column and tablespace are imported at this level.
	 */
	private void setSubPartitionLobStorage(AbstractStorageObjectOracle partition, TableProxyOracle tableProxy,
			String owner, StorageDesignOracle storageDesign, Connection sqlConnection) throws Exception {
	    if (subPartLS_statement == null) {
        StringBuffer buffer = new StringBuffer();
		// Only these four columns are selected, so only name, column and tablespace can be set
		// below.
		buffer.append("SELECT").append(' ').append("COLUMN_NAME").append(',');
		buffer.append("LOB_NAME").append(',');
		buffer.append("LOB_SUBPARTITION_NAME").append(',');
		buffer.append("TABLESPACE_NAME").append(' ');
		buffer.append("FROM").append(' ').append(dbaUser ? "dba_lob_subpartitions" : "all_lob_subpartitions").append(' ');
		buffer.append("WHERE").append(' ').append("TABLE_OWNER").append('=').append('?').append(' ');
		buffer.append("AND").append(' ').append("TABLE_NAME").append('=').append('?').append(' ');
		buffer.append("AND").append(' ').append("SUBPARTITION_NAME").append('=').append('?').append(' ');
		buffer.append("ORDER BY").append(' ').append("LOB_NAME");
		String sql = buffer.toString();
		subPartLS_statement = sqlConnection.prepareStatement(sql);
	    }
		java.sql.ResultSet rs = null;
		try {

			subPartLS_statement.setString(1, owner);
			subPartLS_statement.setString(2, tableProxy.getName());
			subPartLS_statement.setString(3, partition.getName());
			rs = subPartLS_statement.executeQuery();
			if (rs != null) {
				while (rs.next() == true) {
					String name = rs.getString("LOB_NAME");
					String columnName = rs.getString("COLUMN_NAME");
					String tsName = rs.getString("TABLESPACE_NAME");
                    String lobSubpartitionName = rs.getString("LOB_SUBPARTITION_NAME");
					
					HashPartitionLobItemOracle lobItem = storageDesign.getHashPartitionLobItemSet().createHashPartitionLobItem();

                    // For a system-named LOB subpartition (SYS_LOB_SUBP...), the item takes
                    // LOB_NAME. Otherwise it keeps the explicit subpartition name.
                    if ( lobSubpartitionName.startsWith("SYS_LOB_SUBP") ) {
                        lobItem.setName(name);
                    } else {
                        lobItem.setName(lobSubpartitionName);
                    }

					// The first matching type wins. If partition matches none of these, the item
					// is created with no parent partition set.
					if (partition instanceof HashPartitionOracle) {
						lobItem.setHashPartition((HashPartitionOracle) partition);
					} else if (partition instanceof ListStorageTemplatePartitionOracle) {
						lobItem.setListTemplatePartition((ListStorageTemplatePartitionOracle) partition);
					} else if (partition instanceof PartitionOracle) {
						lobItem.setRangePartition((PartitionOracle) partition);
					}
                    // columnName can be empty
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

			}// if
		} catch (Exception e) {
			LOGGER.error("MOHTableOracle.setSubPartitionLobStorage():", e);
			return;
		} finally {
			Closeables.close(rs);
		}
	}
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

            TriggerOracle trigger = storage.getTriggerSet().createTrigger();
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
      for (Iterator it = up_list.iterator(); it.hasNext(); ) {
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
            UserOracle triggerOwner = trigger.getOwner();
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
            TableProxy syncTableProxy = syncSD.getTableProxyBySchemaAndName(table.getSchema(), table.getName());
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
            ColumnProxy cp = table.getColumnProxyByName(colName);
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

	private void initTriggerTypeSubstitution(Table table, TriggerOracle trigger, String trBody) {
		List list = new ArrayList();
		String body = trBody;
		int l = CWD_TS_TAB_META.length();
		int ind = body.indexOf(CWD_TS_TAB_META);
		// Each pass cuts the body past the marker, so the next search starts after it. A parse
		// failure keeps the entries read before it.
		try {
			while (ind > -1) {
				body = body.substring(ind + l);
				String tableName = Token.getFirstToken(Token.getStringAfter(body, "table="));
				String typeName = Token.getFirstToken(Token.getStringAfter(body, "type="));
				String parenTypeName = Token.getFirstToken(Token.getStringAfter(body, "parent_type="));
				Temp temp = new Temp();
				temp.tableName = Token.removeQuotes(tableName);
				temp.typeName = Token.removeQuotes(typeName);
				temp.parenTypeName = Token.removeQuotes(parenTypeName);
				list.add(temp);
				ind = body.indexOf(CWD_TS_TAB_META);
			}
		}
		catch (RuntimeException e) {
			LOGGER.error("MOHTableOracle.initTriggerTypeSubstitution():", e);
		}
		List rlist = new ArrayList();
		Iterator it = list.iterator();
		while (it.hasNext()) {
			Temp temp = (Temp) it.next();
			Table tab = (Table) table.getDesign().getRelationalDesign().getTableSet().getByName(temp.tableName);
			// Only tables not yet in the relational design are created, and only when both the
			// type and its parent type resolve.
			if (tab == null) {
				StructuredType st = getStructuredType(temp.typeName, table.getDesign(), trigger.getStorageDesign());
				StructuredType stPar = getStructuredType(temp.parenTypeName, table.getDesign(), trigger
						.getStorageDesign());
				if (st != null && stPar != null) {
					temp.st = st;
					temp.stPar = stPar;
					rlist.add(temp);
				}
			}
		}
		createSubTables(table, rlist);
	}

	private void initTriggerColumnTypeSubstitution(Table table, Trigger trigger, String trBody) {
		List list = new ArrayList();
		String body = trBody;
		int l = CWD_TS_COLUMN_META.length();
		int ind = body.indexOf(CWD_TS_COLUMN_META);
		try {
			while (ind > -1) {
				body = body.substring(ind + l);
				String columnName = Token.getFirstToken(Token.getStringAfter(body, "column="));
				String typeName = Token.getFirstToken(Token.getStringAfter(body, "type="));
				Temp temp = new Temp();
				// For column markers, tableName holds the column name.
				temp.tableName = Token.removeQuotes(columnName);
				temp.typeName = Token.removeQuotes(typeName);
				list.add(temp);
				ind = body.indexOf(CWD_TS_COLUMN_META);
			}
		}
		catch (RuntimeException e) {
			LOGGER.error("MOHTableOracle.initTriggerColumnTypeSubstitution():", e);
		}
		Iterator it = list.iterator();
		while (it.hasNext()) {
			Temp temp = (Temp) it.next();
			Column column = (Column) table.getElementByName(temp.tableName);
			if (column != null) {
				StructuredType st = getStructuredType(temp.typeName, table.getDesign(), trigger.getStorageDesign());
				if (st != null) {
					List types = column.getPermittedSubTypes();
					// Avoids duplicate permitted subtypes when several markers name the same type.
					if (!types.contains(st)) {
						types.add(st);
					}
					column.setAllowSubtypeSubstitution(true);
					column.setRestrictedTypeSubstitution(true);
				}
			}
		}
	}

	private void createSubTables(Table table, List list) {
		RelationalDesign pd = (RelationalDesign) table.getDesignPart();
		List subtypes = getElementsForType(table.getBasedOnStructuredType(), list);
		// Matched entries leave the shared list before recursing, so each entry creates exactly
		// one table. Entries whose parent type never matches a created table's base type are
		// dropped.
		list.removeAll(subtypes);
		Iterator it = subtypes.iterator();
		while (it.hasNext()) {
			Temp temp = (Temp) it.next();
			Table newTab = pd.createTable();
			newTab.setName(temp.tableName);
			newTab.setBasedOnStructuredType(temp.st);
			// A name that differs from its upper-case form is flagged as quoted, e.g. Emp_Sub.
			if (!temp.tableName.equals(temp.tableName.toUpperCase())) {
				newTab.setNameHasQuotes(true);
			}
			stampModelObject(newTab, table.getSchema(), temp.tableName);
			TypeSubstitution ts = pd.createTypeSubstitution();
			ts.setChildContainerObject(newTab);
			ts.setParentContainerObject(table);
			if (list.size() > 0) {
				createSubTables(newTab, list);
			}
		}
	}

	private List getElementsForType(StructuredType parent, List list) {
		List elems = new ArrayList();
		Iterator it = list.iterator();
		while (it.hasNext()) {
			Temp temp = (Temp) it.next();
			// This is an identity comparison, so the parent must be the same StructuredType
			// instance that getStructuredType returned for the table's base type.
			if (temp.stPar == parent) {
				elems.add(temp);
			}
		}
		return elems;
	}

	private StructuredType getStructuredType(String longName, Design design, StorageDesign sd) {
		StructuredType st = null;
		int ind = longName.indexOf('.');
		// A qualified "owner.name" is split at the first dot and looked up among the storage
		// proxies. An unqualified name is looked up in the data types design. Both paths return
		// null when nothing is found.
		if (ind > -1) {
			String user = longName.substring(0, ind);
			String name = longName.substring(ind + 1);
			StructuredTypeProxy stp = ((StructuredTypeProxySetOracle) sd.getStructuredTypeProxySet()).getByLongName(name, user);
			if (stp != null) {
				st = stp.getStructuredType();
			}
		}
		else {
			st = (StructuredType) design.getDataTypesDesign().getStructuredTypeSet().getByName(longName);
		}
		return st;
	}

	/**
	 * Holds one parsed marker. st and stPar are filled only for table markers whose types resolve.
	 */
	class Temp {
		String tableName;
		String typeName;
		String parenTypeName;
		StructuredType st;
		StructuredType stPar;
	}

	private void createFKeys(Connection sqlConnection, List fkTempList, Map ukMap) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("SELECT").append(' ');
		buffer.append("TABLE_NAME").append(',');
		buffer.append("COLUMN_NAME").append(' ');
		// dbaUser chooses the DBA_ dictionary view over the ALL_ one.
		buffer.append("FROM").append(' ').append(dbaUser ? "dba_cons_columns" : "all_cons_columns").append(' ');
		buffer.append("WHERE").append(' ').append("OWNER").append('=').append('?').append(' ');
		buffer.append("AND").append(' ').append("CONSTRAINT_NAME").append('=').append('?').append(' ');
		buffer.append("ORDER BY").append(' ').append("POSITION").append(',').append("COLUMN_NAME");
		String fk_sql = buffer.toString();
		PreparedStatement fk_statement = null;
		try {
		Map vukMap = null;
		Iterator it = fkTempList.iterator();
		while (it.hasNext()) {
			FKTemp fkt = (FKTemp) it.next();
			try {
				// Keys are owner and name joined with no separator, e.g. "HR" + "EMP_PK" gives
				// "HREMP_PK". The view handler map is looked up with the same key form.
				DesignObject ukMapObject = (DesignObject)ukMap.get(fkt.UK_Owner + fkt.UK_Name);
				if (ukMapObject == null) {
					// The view handler map is fetched at most once per call, and only when some FK
					// misses ukMap.
					if (vukMap == null) {
						vukMap = getViewHandlerOracle().getUkMap();
					}
					if (vukMap != null) {
						ukMapObject = (DesignObject)vukMap.get(fkt.UK_Owner + fkt.UK_Name);
					}
				}
				KeyObject index;
				if (ukMapObject instanceof Table) {
					index = ((Table)ukMapObject).getPK();
				}
				else if (ukMapObject instanceof TableView) {
					index = ((TableView)ukMapObject).getPK();
				}
				else {
					index = (KeyObject)ukMapObject;
				}
				List<String> refColumns = new ArrayList<String>();
				String refTable = null;
				// With no key object resolved yet, the lookup tries the global index set by schema
				// and name, then the related sync model. As a last step it reads the referenced
				// key's columns from the dictionary and matches an index by table and columns.
				if (index == null) {
					index = ((RelationalDesign)(fkt.table).getDesignPart()).getGlobalIndexSet().getBySchemaAndName(fkt.UK_Owner, fkt.UK_Name);
					RelationalDesign rd = ((RelationalDesign)(fkt.table).getDesignPart()).getRelatedSyncModel();
					if (index == null && rd != null) {
						index = rd.getGlobalIndexSet().getBySchemaAndName(fkt.UK_Owner, fkt.UK_Name);
					}
					if (index == null) {
						if (fk_statement == null) {
							// Prepared on the first dictionary lookup and reused for later FKs;
							// the outer finally closes it.
							fk_statement = sqlConnection.prepareStatement(fk_sql);
						}
						fk_statement.setString(1, fkt.UK_Owner);
						fk_statement.setString(2, fkt.UK_Name);
						try (ResultSet fk_rs = fk_statement.executeQuery()) {
							if (fk_rs != null) {
								while (fk_rs.next()) {
									// All rows of one constraint share a table, so keeping the
									// last value is enough. ORDER BY POSITION keeps refColumns in
									// key order for the column match.
									refTable = fk_rs.getString("TABLE_NAME");
									refColumns.add(fk_rs.getString("COLUMN_NAME"));
								}
							}
						}
						index = ((RelationalDesign)(fkt.table).getDesignPart()).getGlobalIndexSet().getByMatchingColumns(fkt.UK_Owner, refTable, refColumns);
						if (index == null && rd != null) {
							index = rd.getGlobalIndexSet().getByMatchingColumns(fkt.UK_Owner, refTable, refColumns);
						}
					}
				}
				FKIndexAssociation fk = null;
				KeyObject localFKIndex = null;
				if (index != null) {
					fk = (fkt.table).addFK(index);
					fk.setName(fkt.name);
					stampModelObject(fk, fkt.table.getSchema(), fkt.name);
					localFKIndex = fk.getLocalFKIndex();
					localFKIndex.setName(fkt.name);
					if (!fkt.name.equals(fkt.name.toUpperCase())) {
						localFKIndex.setNameHasQuotes(true);
					}
					fk.setDeleteRule(fkt.delete_rule);
					// Pairs the i-th FK column with the i-th element of the referenced key, so
					// both lists must be in constraint POSITION order. If the key has fewer
					// elements, getElement fails, cols stays null and that column is skipped.
					for (int i = 0; i < fkt.columns.size(); i++) {
						String colName = fkt.columns.get(i);
						Column column = (Column) (fkt.table).getElementByName(colName);
						FKElement cols = null;
						try {
							cols = (FKElement) index.getElement(i);
						}
						catch (Exception e) {
							cols = null;
						}
						if (column != null && cols != null) {
							column.addFKAssociation(cols, fk);
							localFKIndex.add(column);
						}
					}
				}
				else if (refTable != null && refColumns.size() > 0) {
					fk = ((RelationalDesign)(fkt.table).getDesignPart()).createForeignKey();
					fk.setContainerWithKeyObject(fkt.table);
					fk.setName(fkt.name);
					(fkt.table).setLoadedCompletely(true);
					fk.addToTable();
					stampModelObject(fk, fkt.table.getSchema(), fkt.name);
					localFKIndex = fk.getLocalFKIndex();
					localFKIndex.setName(fkt.name);
					if (!fkt.name.equals(fkt.name.toUpperCase())) {
						localFKIndex.setNameHasQuotes(true);
					}
					fk.setDeleteRule(fkt.delete_rule);
					String refTableOwner = fkt.UK_Owner;
					if (!refTableOwner.equals(refTableOwner.toUpperCase())) {
						// Names that differ from their upper-case form keep quotes, e.g. owner HR
						// and table Emp give HR."Emp".
						refTableOwner = '"' + refTableOwner + '"';
					}
					String refTableName = refTable;
					if (!refTableName.equals(refTableName.toUpperCase())) {
						refTableName = '"' + refTableName + '"';
					}
					fk.setReferredTableLongName(refTableOwner + '.' + refTableName);
					fk.setReferredKeyName(fkt.UK_Name);
					String refCols = null;
					Iterator it1 = refColumns.iterator();
					while (it1.hasNext()) {
						String cname = (String) it1.next();
						if (!cname.equals(cname.toUpperCase())) {
							cname = '"' + cname + '"';
						}
						if (refCols == null) {
							refCols = cname;
						}
						else {
							// E.g. refColumns [ID, Code] give ID,"Code".
							refCols += ',' + cname;
						}
					}
					fk.setReferredColumnNames(refCols);
					for (int i = 0; i < fkt.columns.size(); i++) {
						String cname = fkt.columns.get(i);
						Column column = (Column) (fkt.table).getElementByName(cname);
						if (column != null) {
							localFKIndex.add(column);
						}
					}
				}
				if (fk != null) {
					fk.resetMandatoryUsingColumns();
					// Storage properties are keyed by the local FK index's object ID, so they
					// apply to FKs from both branches above.
					FKProxyOracle fkProxy = (FKProxyOracle) getStorageDesign().getStorageObject(localFKIndex.getObjectID());
					if (fkProxy != null) {
						if (fkt.status.equals("ENABLED")) {
							fkProxy.setEnable("YES");
						}
						else {
							fkProxy.setEnable("NO");
						}
						if (fkt.deferrable.equals("DEFERRABLE")) {
							fkProxy.setDeferrable("YES");
						}
						else {
							fkProxy.setDeferrable("NO");
						}
						if (fkt.deferred.equals("DEFERRED")) {
							fkProxy.setInitially("DEFERRED");
						}
						else {
							fkProxy.setInitially("IMMEDIATE");
						}
						// Rely is set only for non-validated keys; for a validated key the proxy's
						// rely value is left untouched.
						if (fkt.validated.equals("VALIDATED")) {
							fkProxy.setValidate("YES");
						}
						else {
							fkProxy.setValidate("NO");
							if (fkt.rely != null && fkt.rely.equals("RELY")) {
								fkProxy.setRely("YES");
							}
							else {
								fkProxy.setRely("NO");
							}
						}
					}
				}
			}
			catch (Exception e) {
				// Failures are logged per FK, so one bad constraint does not stop the rest.
				LOGGER.error("MOHTableOracle.createFKeys(): " + fkt.name, e);
			}
		}
		}
		finally {
			Closeables.close(fk_statement);
		}
	}

	private static void processFKColomns(Connection sqlConnection, List fkTempList, boolean dbaUser) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("SELECT").append(' ');
		buffer.append("TABLE_NAME").append(',');
		buffer.append("COLUMN_NAME").append(' ');
		buffer.append("FROM").append(' ').append(dbaUser ? "dba_cons_columns" : "all_cons_columns").append(' ');
		buffer.append("WHERE").append(' ').append("OWNER").append('=').append('?').append(' ');
		buffer.append("AND").append(' ').append("CONSTRAINT_NAME").append('=').append('?').append(' ');
		buffer.append("ORDER BY").append(' ').append("POSITION").append(',').append("COLUMN_NAME");
		String fk_sql = buffer.toString();
		PreparedStatement fk_statement = null;
		try {
			Iterator it = fkTempList.iterator();
			while (it.hasNext()) {
				ResultSet fk_rs = null;
				FKTemp fkt = (FKTemp) it.next();
				try {
					if (fk_statement == null) {
						fk_statement = sqlConnection.prepareStatement(fk_sql);
					}
					// Reads the FK's own columns by its owner and name, appending them in POSITION
					// order, which createFKeys relies on. Running this twice on the same FKTemp
					// list appends the columns again.
					fk_statement.setString(1, fkt.owner);
					fk_statement.setString(2, fkt.name);
					fk_rs = fk_statement.executeQuery();
					if (fk_rs != null) {
						while (fk_rs.next()) {
							fkt.columns.add(fk_rs.getString("COLUMN_NAME"));
						}
						fk_rs.close();
					}
				}
				catch (Exception e) {
					LOGGER.error("MOHTableOracle.createFKeys(): " + fkt.name, e);
				}
				finally {
					Closeables.close(fk_rs);
				}
			}
		}
		finally {
			Closeables.close(fk_statement);
		}
	}

	private void addRedactionPolicies(Connection sqlConnection, List dbos) throws SQLException {
		// Redaction policies are read only for v11g storage designs and their subclasses.
		if (getStorageDesign() instanceof StorageDesignOraclev11g) {
			PreparedStatement column_statement = null;
			StringBuffer buffer = new StringBuffer();
			buffer.append("SELECT").append(' ');
			buffer.append("POLICY_NAME").append(',');
			buffer.append("EXPRESSION").append(',');
			buffer.append("ENABLE").append(' ');
			buffer.append("FROM").append(' ').append("REDACTION_POLICIES rp").append(' ');
			buffer.append("WHERE").append(' ').append("OBJECT_OWNER").append('=').append('?').append(' ');
			buffer.append("AND").append(' ').append("OBJECT_NAME").append('=').append('?').append(' ');
			buffer.append("AND").append(' ').append("NOT").append(' ').append("EXISTS").append(' ').append('(');
			// Policies listed in DBA_TSDP_POLICY_PROTECTION are left out.
			buffer.append("SELECT").append(' ').append("1").append(' ').append("FROM").append(' ').append("DBA_TSDP_POLICY_PROTECTION").append(' ');
			buffer.append("WHERE").append(' ').append("security_feature_policy").append('=').append("rp.policy_name").append(')');
			String sql = buffer.toString();
			PreparedStatement statement = null;
			try {
					Iterator it = dbos.iterator();
					while (it.hasNext()) {
						DBObject dbo = (DBObject) it.next();
						Table table = (Table) dbo.getTable();
						ResultSet rs = null;
						try {
							if (statement == null) {
								statement = sqlConnection.prepareStatement(sql);
							}
							statement.setString(1, dbo.getSchema());
							statement.setString(2, table.getName());
							try {
								rs = statement.executeQuery();
							}
							catch (SQLSyntaxErrorException e) {
								// The same SQL would fail for every table, so the whole loop
								// stops. Tables not yet visited get no redaction policy.
								break;
							}
							if (rs != null) {
								// Only the first matching policy row is used for each table.
								if (rs.next()) {
									String policyName = rs.getString("POLICY_NAME");
									String expression = rs.getString("EXPRESSION");
									String enabled = rs.getString("ENABLE");
									table.setRedactionPolicyName(policyName.trim());
									table.setRedactionPolicyDefaultExpression(expression);
									if ("YES".equalsIgnoreCase(enabled.trim())) {
										table.setRedactionPolicyEnabled(true);
									}
									else {
										table.setRedactionPolicyEnabled(false);
									}
									table.setRedactionPolicyGenerateInDDL(true);
									// The column query is prepared once, only after some table has
									// a policy, and is reused for later tables.
									if (column_statement == null) {
										buffer = new StringBuffer();
										buffer.append("SELECT").append(' ');
										buffer.append("COLUMN_NAME").append(',');
										buffer.append("FUNCTION_TYPE").append(',');
										buffer.append("FUNCTION_PARAMETERS").append(',');
										buffer.append("REGEXP_PATTERN").append(',');
										buffer.append("REGEXP_REPLACE_STRING").append(',');
										buffer.append("REGEXP_POSITION").append(',');
										buffer.append("REGEXP_OCCURRENCE").append(',');
										buffer.append("REGEXP_MATCH_PARAMETER").append(' ');
										buffer.append("FROM").append(' ').append("REDACTION_COLUMNS").append(' ');
										buffer.append("WHERE").append(' ').append("OBJECT_OWNER").append('=').append('?').append(' ');
										buffer.append("AND").append(' ').append("OBJECT_NAME").append('=').append('?');
										String csql = buffer.toString();
										column_statement = sqlConnection.prepareStatement(csql);
									}
									addColumnRedactionPolicies(column_statement, table);
								}
								rs.close();
							}
						}
						catch (Exception e) {
							LOGGER.error("MOHTableOracle.addRedactionPolicies():", e);
						}
						finally {
							Closeables.close(rs);
						}
					}
			}
			finally {
				Closeables.close(column_statement, statement );
			}
		}
	}
    
    private void addColumnRedactionPolicies(PreparedStatement column_statement, Table table) throws SQLException {
    	ResultSet rs = null;
    	
    	try {
			// Parameter 1 is the schema and parameter 2 the table name. The caller's statement
			// must return the columns read below.
			column_statement.setString(1, table.getSchema());
			column_statement.setString(2, table.getName());

			rs = column_statement.executeQuery();
			
			if (rs != null) {
				while (rs.next()) {
					String columnName = rs.getString("COLUMN_NAME");
					String functionType = rs.getString("FUNCTION_TYPE");
					@SuppressWarnings("unused")
					String functionParameters = rs.getString("FUNCTION_PARAMETERS");
					String pattern = rs.getString("REGEXP_PATTERN");
					String replaceString = rs.getString("REGEXP_REPLACE_STRING");
					// getInt returns 0 for SQL NULL, so an absent position or occurrence reaches
					// the template as 0.
					int position = rs.getInt("REGEXP_POSITION");
					int occurrence = rs.getInt("REGEXP_OCCURRENCE");
					String matchParameter = rs.getString("REGEXP_MATCH_PARAMETER");
					
					// Names are trimmed before lookup. Rows for columns the table model does not
					// hold are skipped.
					Column column = (Column) table.getElementByName(columnName.trim());
					
					if (column == null) {
						continue;
					}
					
					// Types are matched by prefix after trimming. Any unrecognized type leaves the
					// column's masking type unchanged.
					functionType = functionType.trim();
					if (functionType.startsWith("FULL")) {
						column.setMaskingType("FULL");
					} else if (functionType.startsWith("NONE")) {
						// "NONE" seems to really mean "Use this test policy"
						column.setMaskingType("TEST");
					} else if (functionType.startsWith("PARTIAL")) {
						column.setMaskingType("PARTIAL");
						MaskTemplate mt = new MaskTemplate();
						mt.setFunctionType(0);
						// TODO: process these columns
						maskTemplatesAdded = true;
					} else if (functionType.startsWith("REGEXP")) {
						column.setMaskingType("REGEXP");
						MaskTemplate mt = new MaskTemplate();
						mt.setFunctionType(1);
						
						// Null regex fields leave the template's own defaults in place.
						if (pattern != null) {
							mt.setPattern(pattern);
						}
						
						if (replaceString != null) {
							mt.setReplaceString(replaceString);
						}
						
						mt.setPosition(position);
						mt.setOccurrence(occurrence);
						
						if (matchParameter != null) {
							mt.setMatchParameter(matchParameter);
						}
						
						// maskTemplatesAdded is set only for PARTIAL and REGEXP rows.
						maskTemplatesAdded = true;
					} else if (functionType.startsWith("RANDOM")) {
						column.setMaskingType("RANDOM");
					}
				}
				
				rs.close();
			}
    	} catch (Exception e) {
    		// Any failure is logged and stops the remaining rows of this table. It is not
    		// rethrown.
    		LOGGER.error("MOHTableOracle.addColumnRedactionPolicies():", e);
    	} finally {
    		Closeables.close(rs);
    	}
    }
    
    // 0 = character or unknown type, 1 = numeric type, 2 = date
    private int getMaskTemplateDataType(String datatype) {
    	if ("CHAR".equalsIgnoreCase(datatype) ||
			"VARCHAR".equalsIgnoreCase(datatype) ||
			"VARCHAR2".equalsIgnoreCase(datatype) ||
			"NVARCHAR".equalsIgnoreCase(datatype) ||
			"NVARCHAR2".equalsIgnoreCase(datatype)) {
    		return 0;
    	}
    	if ("NUMBER".equalsIgnoreCase(datatype) ||
			"INTEGER".equalsIgnoreCase(datatype)) {
    		return 1;
    	}
    	if ("DATE".equalsIgnoreCase(datatype)) {
    		return 2;
    	}
    	
    	return 0; 
    }
	
	public MOHViewOracle getViewHandlerOracle() {
		return viewHandlerOracle;
	}

	public void setViewHandlerOracle(MOHViewOracle viewHandlerOracle) {
		this.viewHandlerOracle = viewHandlerOracle;
	}
	
	/**
	 * Returns the live map, not a copy. It is emptied at the start of postGenerateProcessing.
	 */
	public Map getUkMap() {
		return ukMap;
	}
	
	/**
	 * Table name as short_name and the owner as schema. In ALL_SELECT in SQL querries Oracle omits prefix to table name if user is owner
	 * it is odd but if user has for example PUBLIC select rights on table then it results in table name without prefix, it requries parsing to resolve proper owner. 
	 */
	@Override
	public void postGenerateProcessing(Connection sqlConnection) {
		// Cleared before each pass so entries from an earlier run do not carry over.
		ukMap.clear();
		for (Iterator it = getRelationalDesign().getTableSet().iterator(); it.hasNext();) {
			Table table = (Table) it.next();
			table.removeFK_DuplicatingJoins();
			int c = 0;
			c = table.getElementsCollection().size();
			
			String sel = table.getUserDefinedSQL();
			// Only materialized query tables with non-empty user SQL get referenced-table names.
			if (table.isMaterializedQueryTable()) {
				if (sel != null && !sel.isEmpty()) {
					List<oracle.dbtools.crest.exports.ddl.SQLAnalyzer.PDescriptor> list = SQLAnalyzer.getTables(sel);
					for (SQLAnalyzer.PDescriptor pd : list) {
						// DUAL is skipped so it never becomes a referenced table.
						if ("DUAL".equalsIgnoreCase(pd.name)) {
							continue;
						}
							
						// the name should be toUpper as we try to resolve instantly here
						SQLNameHelper nh = new SQLNameHelper(true, false);
						// Unqualified names take the schema of the table being processed, and all
						// names are upper-cased. For example, "hr.emp" gives HR/EMP, and "dept"
						// under schema SCOTT gives SCOTT/DEPT.
						if (pd.schema != null) {
							nh.setSchema(pd.schema.toUpperCase());
						} else {
							nh.setSchema(table.getSchema());
						}
						
						nh.setTableName(pd.name.toUpperCase());
						nh.setContainer(true);
						
						table.getSQLNames().add(nh);
					} // end list
				}
			}
		}
	}

	/**
	 * Lists the materialized views of the selected schemas.
	 */
	public List<DBObject> getMViews(Connection conn, List schemas) {
		TimeLog.log("Extract Table begin");
		List<DBObject> list = new ArrayList<DBObject>();
		PreparedStatement statement = null;
		try {
			Settings s = getDesign().getSettings();
			for (Iterator it = schemas.iterator(); it.hasNext();) {
				DBObject dboNext = (DBObject) it.next();
				if (dboNext.isSelected()) {
					String owner = dboNext.getName();
					List tables = new ArrayList();
					ResultSet rs = null;
					try {
						// Prepared once and reused across schemas with only the owner rebound.
						if (statement == null) {
							String sql = "select mview_name, build_mode from ";
							sql += (dbaUser ? "dba_mviews" : "all_mviews") ;
							sql += " where owner = ? order by mview_name";
							
							// When a row limit is set, the handler wraps the query for pagination.
							int limit = getDbmeHandler().getLimit();
					    	if (limit > 0) {
					    		sql = getDbmeHandler().getPaginatedQuery(sql);
					    	}
					    	
							statement = conn.prepareStatement(sql);
						}
	
						statement.setString(1, owner);
						rs = statement.executeQuery();
						if (rs != null) {
							try {
								while (rs.next()) {
									String name = rs.getString(1);
									String buildMode = rs.getString(2);
									// Every materialized view is created as selected and typed
									// TABLE, and it carries its build mode.
									DBObject dboTable = new DBObject(true, name, "TABLE", owner);
									dboTable.buildMode = buildMode;
									list.add(dboTable);
								}
								rs.close();
							} catch (SQLException e) {
								// A failure while reading rows keeps the rows already added for
								// this schema.
								LOGGER.error("MOHTableOracle.getMViews() - rs.next():", e);
							}
						}
						
					} catch (Exception e) {
						LOGGER.error("MOHTableOracle.getMViews():", e);
					} finally {
						Closeables.close(rs);
					}
				} // end selected schema
			} // end schemas
		} finally {
			Closeables.close(statement);
		}
		TimeLog.log("Extract Table end");
		return list;
	}
	
	/**
	 * Lists the tables of the selected schemas and marks the ones found in the external tables view
	 * as external tables.
	 */
	public List getTables(Connection sqlConnection, List schemas) throws Exception {
		TimeLog.log("Extract Table begin");
		List list = new ArrayList();		
		PreparedStatement statement = null;
		PreparedStatement statement_ext = null;
		try {
			Settings s = getDesign().getSettings();
			boolean mvs = s.isImportMViews();
			// Drops tables that share owner and name with a materialized view, unless that view's
			// build mode is PREBUILT.
			String mvCheck = " AND NOT EXISTS"+
							  " (   SELECT     1"+
							  "   FROM     " + (dbaUser ? "dba_mviews" : "all_mviews") +" b" +
							  "   WHERE     a.owner       = b.owner"+
							  "   AND a.TABLE_NAME=b.MVIEW_NAME"+
							  "   AND build_mode <> 'PREBUILT' )";
			for (Iterator it = schemas.iterator(); it.hasNext();) {
				DBObject dboNext = (DBObject) it.next();
				if (dboNext.isSelected()) {
					String owner = dboNext.getName();
					List tables = new ArrayList();
					ResultSet rs = null;
					ResultSet rs_ext = null;
					try {
						// The statement is built and prepared once, on the first selected schema,
						// and then reused with only the owner rebound. The filter and
						// secondary-table choice are therefore fixed for the whole call.
						if (statement == null) {
							String filterCondition = getFilterConditionOracle("TABLE_NAME");		    		
				    		StringBuffer buffer = new StringBuffer();
							buffer.append("SELECT").append(' ');
							buffer.append("TABLE_NAME").append(' ').append(',');
							buffer.append("TABLE_TYPE").append(' ').append(',');
							buffer.append("TABLE_TYPE_OWNER").append(' ').append(',');
							buffer.append("PARTITIONED").append(' ').append(',');
							buffer.append("IOT_TYPE").append(' ').append(',');
				    		buffer.append("TEMPORARY").append(' ');
				    		if (mvs) {
				    			buffer.append(',').append("(SELECT b.BUILD_MODE FROM ").append(dbaUser ? "dba_mviews" : "all_mviews").append(" b WHERE b.OWNER = a.OWNER AND b.MVIEW_NAME = a.TABLE_NAME) BUILD_MODE").append(' ');
				    		}
							buffer.append("FROM").append(' ');
							buffer.append(dbaUser ? "dba_all_tables" : "all_all_tables").append(' ').append("a").append(' ');
							// Keeps only rows with no IOT_NAME and an IOT_TYPE that is null or
							// 'IOT', and excludes nested tables. The single '?' placeholder is the
							// owner, bound again for each schema.
							buffer.append("WHERE").append(' ').append("IOT_NAME").append(' ').append("IS").append(' ').append("NULL").append(' ');
							buffer.append("AND").append(' ').append('(');
							buffer.append("IOT_TYPE").append(' ').append("IS").append(' ').append("NULL").append(' ');
							buffer.append("OR").append(' ').append("IOT_TYPE").append('=').append("'IOT'");
							buffer.append(')').append(' ');
							buffer.append("AND").append(' ').append("NESTED").append('=').append('\'').append("NO").append('\'').append(' ');
				    		buffer.append("AND").append(' ').append("a.").append("OWNER").append('=').append('?').append(' ');

				    		// Secondary tables are filtered out unless the handler asks for them.
				    		if(!getDbmeHandler().isSecondaryTables()){
				    			buffer.append("AND").append(' ');
                                buffer.append("SECONDARY").append('=').append('\'').append("N").append('\'').append(' '); 
				    		}
				    		buffer.append(mvCheck);
				    		
				    		//Filter out queue tables
							buffer.append("AND").append(' ').append("NOT").append(' ').append("EXISTS").append(' ').append('(');
							buffer.append("SELECT").append(' ').append('1').append(' ');
							buffer.append("FROM").append(' ');
							buffer.append(dbaUser ? "dba_queue_tables" : "all_queue_tables").append(' ').append("c").append(' ');
							buffer.append("WHERE").append(' ').append("c.").append("OWNER").append('=').append("a.").append("OWNER").append(' '); 
							buffer.append("AND").append(' ').append("c.").append("QUEUE_TABLE").append('=').append("a.").append("TABLE_NAME").append(')').append(' ');
				    		
				    		// A null filter adds no clause, so every remaining table of the owner
				    		// is listed.
				    		if(filterCondition!=null){
				    			//append AND only if we have filter condition
				    			buffer.append("AND").append(' ').append(filterCondition).append(' ');
				    		}
				    		
				    		buffer.append("ORDER BY").append(' ').append("TABLE_NAME");
				    		String sql = buffer.toString();
				    		int limit = getDbmeHandler().getLimit();
					    	if (limit > 0) {
					    		sql = getDbmeHandler().getPaginatedQuery(sql);
					    	}
							statement = sqlConnection.prepareStatement(sql);

						}
	
						statement.setString(1, owner);
						rs = statement.executeQuery();
						if (rs != null) {
							while (rs.next()) {
								String objName = rs.getString("TABLE_NAME");
								String tableTypeOwner = rs.getString("TABLE_TYPE_OWNER");
								String tableType = rs.getString("TABLE_TYPE");
								DBObject dboTable = new DBObject(AbstractDBMExtractionHandler.isAllSelected(), objName, "TABLE", owner);
								dboTable.setTypeName(tableType);
								dboTable.setTypeOwner(tableTypeOwner);

								String partitioned = rs.getString("PARTITIONED");
	                            String iotType = rs.getString("IOT_TYPE");
	                            if(mvs){
	                            	String buildMode = rs.getString("BUILD_MODE");
	                            	dboTable.buildMode=buildMode;
	                            }
	                            
	                            if (iotType != null) {
	                                dboTable.isIOT = true;
	                            }
	                            
	                            String temporary = rs.getString("TEMPORARY");
							
								if ("YES".equalsIgnoreCase(partitioned.trim())) {
									dboTable.partitioned = true;
								}
								if ("Y".equalsIgnoreCase(temporary.trim())) {
									dboTable.isTemporary = true;
								}
								tables.add(dboTable);
							}
							rs.close();
						}
					} catch (Exception e) {
						LOGGER.error("MOHTableOraclev9i.extract():", e);
					} finally {
						Closeables.close(rs);
					}
					
					// External tables are looked up only when table import is enabled. Otherwise
					// every entry keeps the type TABLE.
					if (s.isImportTables()) {
						try {
							if (statement_ext == null) {
								StringBuffer buffer = new StringBuffer();
								buffer.append("SELECT").append(' ');
								buffer.append("TABLE_NAME").append(' ');
								buffer.append("FROM").append(' ');
								buffer.append(dbaUser ? "dba_external_tables" : "all_external_tables").append(' ').append("a").append(' ');
								buffer.append("WHERE").append(' ');
								buffer.append("OWNER").append('=').append('?');
								statement_ext = sqlConnection.prepareStatement(buffer.toString());
							}
		
							statement_ext.setString(1, owner);
							rs_ext = statement_ext.executeQuery();
							if (rs_ext != null) {
								// Marks tables by exact, case-sensitive name against this schema's
								// rows. External names with no match are ignored. The scan costs
								// tables times external rows.
								Object[] tabs = tables.toArray();
								while (rs_ext.next()) {
									String objName = rs_ext.getString("TABLE_NAME");
									
									for (int i = 0; i < tabs.length; i++) {
										DBObject dboTable = (DBObject) tabs[i];
										if (dboTable.getName().equals(objName)) {
											dboTable.setType("EXTERNAL TABLE");
											break;
										}
									}
								}
								
								rs_ext.close();
							}
						} catch (Exception e) {
							LOGGER.error("MOHTableOraclev9i.extract() external tables:", e);
						} finally {
							Closeables.close(rs_ext);
						}						
					}
					
					// Added only after external marking, so the caller sees the final type.
					list.addAll(tables);
				} // end selected schema
			} // end schemas
		} finally {
			// Closes both statements in one call, whether or not the loop finished.
			Closeables.close(new PreparedStatement[]{statement_ext, statement});
		}
		TimeLog.log("Extract Table end");
		return list;
	}
	
	protected void  initSupplementalLog(Connection sqlConnection,List dbos){
		Map map = new TreeMap();
		final String viewName = dbaUser ? "DBA_LOG_GROUPS" : "ALL_LOG_GROUPS";
		final String colviewName = dbaUser ? "DBA_LOG_GROUP_COLUMNS" : "ALL_LOG_GROUP_COLUMNS";
		final String sql = "select log_group_name,log_group_type,always from " +viewName + " where owner = ? and table_name = ?"; 
		final String col_sql = "select log_group_name,column_name, logging_property, position  from " +colviewName + " where owner = ? and table_name = ?";		
		PreparedStatement statement =null;
		PreparedStatement col_st =null;
		try{
			String name,owner;
			statement = sqlConnection.prepareStatement(sql);
			for (Iterator it = dbos.iterator(); it.hasNext();) {
				DBObject dbo = (DBObject) it.next();
				// External tables are skipped. Supplemental logging is read only for 10g table
				// proxies.
				if(dbo.externalTable){
					//ignore
					continue;
				}
				Table table = (Table) dbo.getTable();
				TableProxyOracle tableProxy = (TableProxyOracle) dbo.getTableProxy();
				if (tableProxy instanceof TableProxyOraclev10g) {
					TableProxyOraclev10g tp = (TableProxyOraclev10g)tableProxy;
		            // Cleared per table so a group name from one table never picks up another
		            // table's columns.
		            map.clear();
					name = table.getName();
					owner = dbo.getSchema();			    
					ResultSet rs = null;
					try {
						statement.setString(1, owner);
						statement.setString(2, name);
						rs = statement.executeQuery();
						if(rs !=null){
							while(rs.next()){
	                          String grname = rs.getString(1);
	                          String gtype = rs.getString(2);
	                          String always = rs.getString(3);
	                          // Only USER groups become SupplementalLogGroup objects, keyed by
	                          // name. ALL, PRIMARY, UNIQUE and FOREIGN types only set table-level
	                          // flags.
	                          if(gtype.startsWith("USER")){
	                        	  SupplementalLogGroup sg= new SupplementalLogGroup(tableProxy.getStorageDesign());
	                        	  sg.setName(grname);
	                        	  if("ALWAYS".equalsIgnoreCase(always)==true){
	                        		  sg.setCondition("ALWAYS");
	                        	  }
	                        	  map.put(grname, sg);
	                        	  tp.getLoggingGroups().add(sg);
	                          }else if(gtype.startsWith("ALL")){
	                        	  tp.setSupplementalLogALL(true);  
	                          }else if(gtype.startsWith("PRIMARY")){
	                        	  tp.setSupplementalLogPK(true);
	                          }else if(gtype.startsWith("UNIQUE")){
	                        	  tp.setSupplementalLogUK(true);
	                          }else if(gtype.startsWith("FOREIGN")){
	                        	  tp.setSupplementalLogFK(true);
	                          }
							}
							rs.close();
						}
						// The column view is queried only when the table has at least one user
						// group. Its statement is prepared on first need.
						if(map.size()>0){
							if(col_st==null){
								col_st = sqlConnection.prepareStatement(col_sql);
							}
							rs=null;
		                 	try{
		                 		col_st.setString(1, owner);
								col_st.setString(2, name);
								rs = col_st.executeQuery();
		                 	}catch(Exception e ){
		                 		// If binding or execution fails, rs stays null and the columns are
		                 		// skipped for this table. Groups already added remain.
		                 		LOGGER.error("MOHTableOracle.initSupplementalLog():", e);
		                 	}
		    				if(rs!=null){
		    					while(rs.next()){
		                           String grname = rs.getString(1);
		                           SupplementalLogGroup sg= (SupplementalLogGroup)map.get(grname);
		                           // Rows of groups not created above, and columns without a
		                           // proxy, are ignored.
		                           if(sg!=null){
		                        	   String cname = rs.getString(2);
		                        	   String log = rs.getString(3);
		                        	   ColumnProxy column = tp.getColumnProxyByName(cname);
		                        	   if(column!=null){
		                        		   String id = column.getObjectID();
		                        		   String ids = sg.getColumns();
		                        		   String idsnl = sg.getColumnsNoLog();
		                        		   if(ids==null){
		                        			   ids="";
		                        		   }
		                        		   if(idsnl==null){
		                        			   idsnl="";
		                        		   }
		                        		   // Column object IDs are appended, comma-joined, to
		                        		   // either the NO LOG list or the logged list. For
		                        		   // example, "" then A then B gives "A,B".
		                        		   if(log.startsWith("NO LOG")){
		                        			   if(idsnl.isEmpty()){
		                        				   idsnl=id;
		                        			   }else{
		                        				   idsnl=idsnl+','+id;
		                        			   }
		                        		   }else{
		                        			   if(ids.isEmpty()){
		                        				   ids=id;
		                        			   }else{
		                        				   ids=ids+','+id;
		                        			   }
		                        		   }
		                        		   sg.setColumns(ids);
		                        		   sg.setColumnsNoLog(idsnl);
		                        	   }
		                           }
		    					}
		    					rs.close();
		    				}
						}
					}catch (Exception e) {
						LOGGER.error("MOHTableOracle.initSupplementalLog():", e);
					}finally{
						Closeables.close(rs);
					}
				}
			}
		}catch (Exception e) {
			LOGGER.error("MOHTableOracle.initSupplementalLog():", e);
		} finally {
			// Also closes col_st, which stays null if no table had user groups.
			Closeables.close(new PreparedStatement[]{col_st, statement});
		}
	}
	
	public MOHBitmapIndexesv10g getBitmapJoinIndexHandler() {
		return bitmapJoinIndexHandler;
	}

	public void setBitmapJoinIndexHandler(MOHBitmapIndexesv10g bitmapJoinIndexHandler) {
		this.bitmapJoinIndexHandler = bitmapJoinIndexHandler;
	}

}
