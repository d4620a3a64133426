package oracle.dbtools.crest.jsimports.metadata.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.imports.Token;
import oracle.dbtools.crest.jsimports.metadata.DBObject;
import oracle.dbtools.crest.jsimports.metadata.MOHTable;
import oracle.dbtools.crest.jsmodel.design.relational.Column;
import oracle.dbtools.crest.jsmodel.design.relational.Table;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.jsmodel.design.storage.TableProxy;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.AbstractStorageObjectOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.HashPartitionOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ListStorageTemplatePartitionOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.LobStorageOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.PartitionListOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.PartitionOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.StorageDesignOraclev10g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g.ListPartitionOraclev11g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g.PartitionOraclev11g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i.StorageDesignOraclev9i;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.util.Closeables;

public abstract class MOHTableOracle extends MOHTable {

	private static final Logger LOGGER = new Logger(MOHTableOracle.class);
	protected boolean dbaUser;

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
		if (storageDesign instanceof StorageDesignOraclev9i) {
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

}
