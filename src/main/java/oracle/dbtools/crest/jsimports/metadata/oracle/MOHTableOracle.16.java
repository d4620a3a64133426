package oracle.dbtools.crest.jsimports.metadata.oracle;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import oracle.dbtools.crest.jsexports.ddl.SQLAnalyzer;
import oracle.dbtools.crest.jsimports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.jsimports.metadata.DBObject;
import oracle.dbtools.crest.jsimports.metadata.MOHTable;
import oracle.dbtools.crest.jsimports.metadata.oracle.v10g.MOHBitmapIndexesv10g;
import oracle.dbtools.crest.jsmodel.MaskTemplate;
import oracle.dbtools.crest.jsmodel.design.relational.Column;
import oracle.dbtools.crest.jsmodel.design.relational.Table;
import oracle.dbtools.crest.jsmodel.design.storage.ColumnProxy;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.SupplementalLogGroup;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.TableProxyOraclev10g;
import oracle.dbtools.crest.swingui.editor.viewbuilder.SQLNameHelper;
import oracle.dbtools.crest.util.TimeLog;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.crest.util.options.Settings;
import oracle.dbtools.util.Closeables;

/**
 * Extractor for Oracle specifics wrt table/column objects.
 */
public abstract class MOHTableOracle extends MOHTable {

	private boolean maskTemplatesAdded = false;
    private final static Logger LOGGER = new Logger(MOHTableOracle.class);
    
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

	protected MOHViewOracle viewHandlerOracle;
	
	public MOHViewOracle getViewHandlerOracle() {
		return viewHandlerOracle;
	}

	public void setViewHandlerOracle(MOHViewOracle viewHandlerOracle) {
		this.viewHandlerOracle = viewHandlerOracle;
	}

    /**
	 * UK as initialized in ALL_INDEXES is not a real object so it can create validation error during save.
	 * It is initialized as orphan UK and fixed after FK are retrieved.<br>
	 * TABLE_NAME, INDEX_NAME ==> UK
	 */
	private final Map ukMap = new TreeMap();
	
	/**
	 * Returns the live map, not a copy. It is emptied at the start of postGenerateProcessing.
	 */
	public Map getUkMap() {
		return ukMap;
	}

	protected boolean dbaUser;
	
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
					List<oracle.dbtools.crest.jsexports.ddl.SQLAnalyzer.PDescriptor> list = SQLAnalyzer.getTables(sel);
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
	
	protected MOHBitmapIndexesv10g bitmapJoinIndexHandler;
	
	public MOHBitmapIndexesv10g getBitmapJoinIndexHandler() {
		return bitmapJoinIndexHandler;
	}

	public void setBitmapJoinIndexHandler(MOHBitmapIndexesv10g bitmapJoinIndexHandler) {
		this.bitmapJoinIndexHandler = bitmapJoinIndexHandler;
	}

}
