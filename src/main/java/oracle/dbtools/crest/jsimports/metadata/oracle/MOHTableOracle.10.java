package oracle.dbtools.crest.jsimports.metadata.oracle;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLSyntaxErrorException;
import java.util.Iterator;
import java.util.List;
import oracle.dbtools.crest.jsimports.metadata.DBObject;
import oracle.dbtools.crest.jsimports.metadata.MOHTable;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.PartitionListOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.SegmentOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.StorageDesignOraclev10g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g.PartitionListOraclev11g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g.TableProxyOraclev11g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v12c.StorageDesignOraclev12c;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v12c.TableProxyOraclev12c;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i.StorageDesignOraclev9i;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.util.Closeables;

/**
 * This is the base for Oracle table import. dbaUser picks the dba_* dictionary views over all_*
 * for every query built here.
 */
public abstract class MOHTableOracle extends MOHTable {
	/**
	 * Logger for MOHTableOracle. 
	 */
	private static final Logger LOGGER = new Logger(MOHTableOracle.class);
	
	/************************************************************
	 * Importer settings
	 ***********************************************************/
	/**
	 * If <code>true</code> the dba_* dictionary views are queried instead of all_*
	 */
	protected boolean dbaUser;
	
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
	 * These statements are shared with the helper methods. Each is prepared lazily on first use,
	 * reused for every later table, and closed only in the finally block of setPartitionInfo.
	 */
	PreparedStatement part_statement = null;
	PreparedStatement partLS_statement = null;
	PreparedStatement subpartCol_statement = null;
	PreparedStatement subpartTemplate_statement = null;
	PreparedStatement subPartTemplateLS_statement = null;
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
	
}
