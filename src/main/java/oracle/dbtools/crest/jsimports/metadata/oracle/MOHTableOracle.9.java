package oracle.dbtools.crest.jsimports.metadata.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import oracle.dbtools.crest.jsimports.metadata.MOHTable;
import oracle.dbtools.crest.jsmodel.design.relational.SchemaObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ClusterOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.IndexGlobalPartitionsListOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.IndexProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.PKProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.SegmentOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TemporaryTablespaceOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.UniqueOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.UserOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.IndexGlobalPartitionsListOraclev10g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.StorageDesignOraclev10g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g.TableProxyOraclev11g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v12c.TableProxyOraclev12c;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i.PKProxyOraclev9i;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i.StorageDesignOraclev9i;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i.UniqueOraclev9i;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.util.Closeables;

/**
 * Reads table and index storage details from the Oracle data dictionary into storage design
 * proxies. It tracks whether a partitioned table or a cluster reference was met.
 */
public abstract class MOHTableOracle extends MOHTable {
    private boolean isPartitioned;
    private boolean containsClusterRefs;
    private static final Logger LOGGER = new Logger(MOHTableOracle.class);

    protected boolean dbaUser;

    /* Index and Pk additional data */
    private PreparedStatement indpartype_st = null;
    /**
     * Both statements are prepared lazily on first use and then reused for every index on this
     * instance. The dba_ or all_ view is fixed by dbaUser at that first preparation.
     */
    private PreparedStatement indglobpartcols_st = null;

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
        if(storageDesign instanceof StorageDesignOraclev9i) {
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

}
