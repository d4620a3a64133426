package oracle.dbtools.crest.jsimports.metadata.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.imports.Token;
import oracle.dbtools.crest.jsimports.metadata.DBObject;
import oracle.dbtools.crest.jsimports.metadata.MOHTable;
import oracle.dbtools.crest.jsmodel.design.relational.Column;
import oracle.dbtools.crest.jsmodel.design.relational.Index;
import oracle.dbtools.crest.jsmodel.design.relational.Table;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.BitmapJoinIndexOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.IndexProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.SnapshotOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.UserOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.util.logging.ImportLogger;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.util.Closeables;

public abstract class MOHTableOracle extends MOHTable {

	private static final Logger LOGGER = new Logger(MOHTableOracle.class);
	
	/**
	 * Mapping from column key to column object id.
	 */
	protected Map					colMap		= null;
	protected boolean			dbaUser;
	
	/**
	 * Lets setIndexProperties keep a statement across calls. Whatever it stores in indspat_st is
	 * closed at the end of initIndexes.
	 */
	class PSHolder {
		PreparedStatement					indspat_st		= null;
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
							// With no proxy the cursor still has to advance, or the outer loop
							// would repeat the same row forever.
							moreRows = rs.next();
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

}
