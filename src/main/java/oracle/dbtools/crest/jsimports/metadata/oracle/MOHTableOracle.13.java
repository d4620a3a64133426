package oracle.dbtools.crest.jsimports.metadata.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Iterator;
import java.util.List;
import oracle.dbtools.crest.jsimports.metadata.DBObject;
import oracle.dbtools.crest.jsimports.metadata.MOHTable;
import oracle.dbtools.crest.jsmodel.design.storage.ColumnProxy;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.AbstractStorageObjectOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.HashPartitionLobItemOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.HashPartitionOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ListPartitionOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ListStorageTemplatePartitionOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.LobStorageOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.PartitionOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g.LobStorageOraclev11g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.util.Closeables;

public abstract class MOHTableOracle extends MOHTable {

    private static final Logger LOGGER = new Logger(MOHTableOracle.class);

	/**
	 * When true, the dba_ dictionary views are queried. Otherwise the all_ views are queried.
	 */
	protected boolean dbaUser;

	/**
	 * These two statements are prepared on first use and then reused by every later call. Their
	 * SQL is fixed by the dbaUser value and storage design type seen at that first call, so later
	 * calls must use the same values for the column reads to match.
	 */
	PreparedStatement partLS_statement = null;
    PreparedStatement subPartLS_statement = null;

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

}
