package oracle.dbtools.crest.jsimports.metadata.oracle;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.dbtools.crest.imports.Token;
import oracle.dbtools.crest.jsimports.metadata.DBObject;
import oracle.dbtools.crest.jsimports.metadata.MOHTable;
import oracle.dbtools.crest.jsmodel.design.relational.Column;
import oracle.dbtools.crest.jsmodel.design.relational.Index;
import oracle.dbtools.crest.jsmodel.design.relational.Table;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.IndexProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.PKProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.SegmentOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.SnapshotOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.UniqueOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.UserOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v12c.StorageDesignOraclev12c;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.util.Closeables;

public abstract class MOHTableOracle extends MOHTable {
	private static final Logger LOGGER= new Logger(MOHTableOracle.class);

	protected boolean dbaUser = false;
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

}
