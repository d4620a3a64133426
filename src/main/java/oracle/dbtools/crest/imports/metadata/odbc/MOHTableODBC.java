/*
 * Builds the JDBC metadata queries for tables, columns, primary keys and indexes. Each DBObject's
 * schema value goes in either the catalog argument or the schema argument, according to the
 * handler's schema-based flag, which DBMExtractionHandlerODBC.getSchemas sets. Each method first
 * tries the layout that matches the flag. On failure it retries with the value in the schema
 * position, so a driver that rejects one layout can still answer.
 */
package oracle.dbtools.crest.imports.metadata.odbc;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.dbtools.crest.imports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.imports.metadata.DBObject;
import oracle.dbtools.crest.imports.metadata.MOHTable;

/** 
 * Model object handler for tables
 */
public class MOHTableODBC extends MOHTable {

	public MOHTableODBC(AbstractDBMExtractionHandler dbmeHandler) {
		super(dbmeHandler);
	}
	
	/* (non-Javadoc)
	 * @see oracle.dbtools.crest.imports.metadata.MOHTable#getTables(java.sql.DatabaseMetaData, oracle.dbtools.crest.imports.metadata.DBObject, boolean, java.lang.String[])
	 */
	@Override
	protected ResultSet getTables(DatabaseMetaData dbmd, DBObject dbo, boolean all, String[] table_types)
			throws Exception {
		ResultSet rs;
		if (getDbmeHandler().isSchemaBased()) {
			try {
				// With all set, dbo names a schema and the '%' pattern lists every table in it;
				// otherwise dbo names a single table, and getSchema gives the schema it belongs
				// to.
				if (all) {
					rs = dbmd.getTables(null, dbo.getName(), "%", table_types);	
				} else {
					rs = dbmd.getTables(null, dbo.getSchema(), dbo.getName(), table_types);						
				}
			} catch (SQLException e) {
				if (all) {
					rs = dbmd.getTables(null, dbo.getName(), "%", table_types);	
				} else {
					rs = dbmd.getTables(null, dbo.getSchema(), dbo.getName(), table_types);						
				}
			}
		} else {
			try {
				// In the catalog layout with all set, dbo's name is the catalog and '%' matches
				// every schema and table. For a single table, its schema value is the catalog and
				// the schema argument is null, so schemas are not filtered.
				if (all) {
					rs = dbmd.getTables(dbo.getName(), "%", "%", table_types);	
				} else {
					rs = dbmd.getTables(dbo.getSchema(), null, dbo.getName(), table_types);						
				}
			} catch (SQLException e) {
				// An SQLException from the catalog layout falls back to the schema layout; any
				// error thrown here propagates to the caller.
				if (all) {
					rs = dbmd.getTables(null, dbo.getName(), "%", table_types);	
				} else {
					rs = dbmd.getTables(null, dbo.getSchema(), dbo.getName(), table_types);						
				}
			}
		}		
		return rs;
	}
	
	/* (non-Javadoc)
	 * @see oracle.dbtools.crest.imports.metadata.MOHTable#getColumns(java.sql.DatabaseMetaData, oracle.dbtools.crest.imports.metadata.DBObject)
	 */
	@Override
	protected ResultSet getColumns(DatabaseMetaData dbmd, DBObject dboTable) throws Exception {			  
		ResultSet rs = null;	
		try {
			if (getDbmeHandler().isSchemaBased()) {
				rs = dbmd.getColumns(null, dboTable.getSchema(), dboTable.getName(), "%");	
			} else {
				rs = dbmd.getColumns(dboTable.getSchema(), null, dboTable.getName(), "%");	
			}
		}catch(Exception e){
			// Any Exception, not just SQLException, triggers this retry in the schema position; if
			// the retry also fails, null is returned.
			try {
				rs = dbmd.getColumns(null, dboTable.getSchema(), dboTable.getName(), "%");	
			}catch(Exception e2){}
		}
		return rs;
	}
	
	/* (non-Javadoc)
	 * @see oracle.dbtools.crest.imports.metadata.MOHTable#getPrimaryKeys(java.sql.DatabaseMetaData, oracle.dbtools.crest.imports.metadata.DBObject)
	 */
	@Override
	protected ResultSet getPrimaryKeys(DatabaseMetaData dbmd, DBObject dboTable) throws Exception {
		ResultSet rs = null;	
		try {
			if (getDbmeHandler().isSchemaBased()) {
				rs = dbmd.getPrimaryKeys(null, dboTable.getSchema(), dboTable.getName());	
			} else {
				rs = dbmd.getPrimaryKeys(dboTable.getSchema(), null, dboTable.getName());	
			}
		} catch (Exception e) {
			try {
				rs = dbmd.getPrimaryKeys(null, dboTable.getSchema(), dboTable.getName());
			}catch(Exception e2){}
		}
		return rs;
	}
	
	/* (non-Javadoc)
	 * @see oracle.dbtools.crest.imports.metadata.MOHTable#getIndexInfo(java.sql.DatabaseMetaData, oracle.dbtools.crest.imports.metadata.DBObject)
	 */
	@Override
	protected ResultSet getIndexInfo(DatabaseMetaData dbmd, DBObject dboTable) throws Exception {
		ResultSet result = null;
		try {
			if (getDbmeHandler().isSchemaBased()) {
				// unique=false asks for all indexes, not only unique ones, and approximate=false
				// asks for accurate statistics.
				result = dbmd.getIndexInfo(null, dboTable.getSchema(), dboTable.getName(), false, false);	
			} else {
				result = dbmd.getIndexInfo(dboTable.getSchema(), null, dboTable.getName(), false, false);	
			}
			
		} catch (Exception e) {
			try {
				result = dbmd.getIndexInfo(null, dboTable.getSchema(), dboTable.getName(), false, false);
			}catch(Exception e2){}
		}			
		return result;
	}
 }
