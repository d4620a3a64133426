package oracle.dbtools.crest.jsimports.metadata.oracle;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import oracle.dbtools.crest.jsimports.metadata.DBObject;
import oracle.dbtools.crest.jsimports.metadata.MOHTable;
import oracle.dbtools.crest.jsmodel.design.relational.SchemaObject;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.IndexGlobalPartitionOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.IndexGlobalPartitionsListOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.IndexProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.LocalIndexProperties;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.PKProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.SegmentOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.UniqueOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.UserOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.IndexProxyOraclev10g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.StorageDesignOraclev10g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i.IndexProxyOraclev9i;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i.StorageDesignOraclev9i;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.util.Closeables;

public abstract class MOHTableOracle extends MOHTable
{
/**
 *   Logger for exception logging
 */private static final Logger LOGGER =  new Logger(MOHTableOracle.class);
  
protected boolean dbaUser;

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
}
