package oracle.dbtools.crest.jsimports.metadata.oracle;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import oracle.dbtools.crest.jsimports.metadata.MOHTable;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.AbstractStorageObjectOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.HashPartitionOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ListPartitionOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ListStorageTemplatePartitionOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.PartitionListOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.PartitionOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.SegmentOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g.ListPartitionOraclev11g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g.PartitionOraclev11g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i.PartitionListOraclev9i;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.util.Closeables;

/**
 * Base for importing the storage design of an Oracle table. Partition and subpartition data is
 * read from the data dictionary views, and the results are built into the table's storage design.
 */
public abstract class MOHTableOracle extends MOHTable
{
    private static final Logger LOGGER = new Logger(MOHTableOracle.class);

    /**
     * Chooses the DBA_ dictionary views over the ALL_ views. It is only read when a statement is
     * first prepared.
     */
    protected boolean dbaUser;

    /**
     * Prepared once, on the first setPartitions call, with that call's connection, dbaUser and
     * design version. Later calls reuse it, so changing any of these afterwards does not change
     * the query.
     */
    PreparedStatement part_statement = null;

    /**
     * Prepared once, on the first setSubPartitionTemplate call. Later calls reuse it with the
     * first call's connection and view choice.
     */
    PreparedStatement subpartTemplate_statement = null;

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
}
