package oracle.dbtools.crest.imports.metadata.odbc;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.dbtools.crest.imports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.imports.metadata.DBObject;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.model.design.storage.RDBMSSiteSet;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.StorageDesignOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v12c.StorageDesignOraclev12c;
import oracle.dbtools.crest.model.design.storage.oracle.v12cr2.StorageDesignOraclev12cR2;
import oracle.dbtools.crest.model.design.storage.oracle.v20c.StorageDesignOraclev20c;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.StorageDesignOraclev9i;
import oracle.dbtools.crest.util.logging.ImportLogger;

/**
 * This class provide a handler for DB meta model extraction.
 * The goal is to provide, as much as possible, a generic algorithm and mechanisms.
 * Therefore, the peculiarities have been factored in abstract or default classes, then overriden whenever needed 
 * by subclasses.
 */
public final class DBMExtractionHandlerODBC extends AbstractDBMExtractionHandler {

	private static final String DB_NAME_UDB = "UDB";
	private static final String DB_NAME_ORACLE = "ORACLE";
	private static final String DB_NAME_SQL_SERVER = "SQL SERVER";
	
	private List mohObjects = null;

	public DBMExtractionHandlerODBC(Design design) {
		super(design);
	}	
	
	/**
	 * Return the list of schemas (or catalogs) found in the DB.
	 * @param conn The JDBC connection that is used to access the schemas
	 * @return The list of schemas found in the DB.
	 * - If no schema was found, or the connection is null, it return an empty list.
 	 * @throws Exception
	 */
    @Override
	public List getSchemas(Connection conn) throws Exception {
        // Stays false when the probe below fails, which sends the lookup to catalogs first.
        boolean schemaInTable = false;
		List list = new ArrayList();
		if (conn != null) {
			DatabaseMetaData dbmd = conn.getMetaData();
			// Any failure while probing driver metadata is printed and ignored; the product name
			// and versions then keep whatever values they already held.
			try {
		       dbmd.isCatalogAtStart();
		       String sch = dbmd.getSchemaTerm();
		       if ("schema".equalsIgnoreCase(sch)) { // a "schema" term is taken as schema support
		    	   schemaInTable = true;
		       } else {
		    	   schemaInTable = dbmd.supportsSchemasInTableDefinitions();
		       }
		       dbmd.getCatalogTerm();
		       dbProductName = dbmd.getDatabaseProductName();
		       dbProductVersion = dbmd.getDatabaseProductVersion();
		       dbMajorVersion = dbmd.getDatabaseMajorVersion();
			} catch (Throwable e) {
				System.out.println(e.getMessage());
			}
			ResultSet resultSet = null;
			// Becomes false only when the probing next() has already placed the cursor on the
			// first row, which must then be read before the loop advances.
			boolean isFirst = true;
			// Schemas are tried first here; an empty or failing schema list falls back to catalogs
			// and switches the handler to catalog mode.
			if (schemaInTable) {
				try {
		       		resultSet = dbmd.getSchemas();
			       	if (!resultSet.next()) {
			       		resultSet.close();
			       		resultSet = dbmd.getCatalogs();
			       		setSchemaBased(false);
			       	} else {
			       		isFirst = false;
			       		setSchemaBased(true);
			       	}
				} catch(SQLException e) {
					if (resultSet != null) {
						resultSet.close();
					}
	       			resultSet = dbmd.getCatalogs();
		       		setSchemaBased(false);
				}
				// Standard getSchemas results carry the catalog in column two; a single-column
				// result, or an unreadable count, yields entries without a catalog.
				int colnum = 1;
				try {
					colnum = resultSet.getMetaData().getColumnCount();			
				} catch (Exception e) {};
				if (isSchemaBased()) {
					if (!isFirst) {
						String schema = resultSet.getString(1);
						DBObject dbo = new DBObject(false, schema);
						if (colnum>1) {
							String catalog = resultSet.getString(2);
							dbo.setCatalog(catalog);
						}
						list.add(dbo);
					}
					while (resultSet.next()) {
						String schema = resultSet.getString(1);
						DBObject dbo = new DBObject(false, schema);
						if (colnum>1) {
							String catalog = resultSet.getString(2);
							dbo.setCatalog(catalog);
						}
						list.add(dbo);						
					}
				} else {
					if (!isFirst) {
						String schema = resultSet.getString(1);
						DBObject dbo = new DBObject(false, schema);
						list.add(dbo);						
					}
					while (resultSet.next()) {
						String schema = resultSet.getString(1);
						DBObject dbo = new DBObject(false, schema);
						list.add(dbo);						
					}
				}
				resultSet.close();
			} else {
				// Catalogs are tried first here, mirroring the branch above with schemas as the
				// fallback.
				try {
		       		resultSet = dbmd.getCatalogs();
			       	if (!resultSet.next()) {
			       		resultSet.close();
			       		resultSet = dbmd.getSchemas();
			       		setSchemaBased(true);
			       	} else {
			       		isFirst = false;
			       		setSchemaBased(false);
			       	}
				} catch(SQLException e) {
					if (resultSet != null) {
						resultSet.close();
					}
		       		resultSet = dbmd.getSchemas();
			       	setSchemaBased(true);
				}
				// A successful catalog probe has already consumed the first row; the schema
				// fallback has not been advanced, so the loop reads all of it.
				if (!isFirst) {
					String schema = resultSet.getString(1);
					DBObject dbo = new DBObject(false, schema);
					list.add(dbo);						
				}
				while (resultSet.next()) {
					String schema = resultSet.getString(1);
					DBObject dbo = new DBObject(false, schema);
					list.add(dbo);						
				}
				resultSet.close();
			}
		}

		return list;
	}	
	
	/**
	 * Return the MOH objects associated with the DB handler and database product.
	 * @return The MOH objects associated with the DB handler and database product
	 */
	@Override
	public List getMOHObjects() {
		// Built once on first call; later calls return the same list.
		if (mohObjects == null) {
			mohObjects = new ArrayList();
			    mohObjects.add(new MOHTableODBC(this));
			    mohObjects.add(new MOHForeignKeyODBC(this));
				mohObjects.add(new MOHViewODBC(this));
		}
		return mohObjects;
	}
	
	/**
	 * Return the RDBMSSite to apply to the generated design.
	 * @return The RDBMSSite to apply to the generated design
	 */
	@Override
	public RDBMSSite getRDBMSSite() {
		if (dbMajorVersion == -1) {
			String version;
			if (dbProductVersion.indexOf('.')>-1) {
				version = dbProductVersion.substring(0, dbProductVersion.indexOf('.'));
			} else {
				version = dbProductVersion;
			}
			try {
				dbMajorVersion = Integer.parseInt(version);
			} catch(Exception e) {};
		}
		RDBMSSiteSet rdbmsSiteSet = getDesign().getRDBMSSiteSet();	
		RDBMSSite ret;
		// Product names are matched case-insensitively as substrings; every product other than
		// Oracle, Hive or Impala gets the 12cR2 site.
		if (dbProductName.toUpperCase().indexOf(DB_NAME_ORACLE)>-1 ||
				dbProductName.toUpperCase().indexOf("HIVE")>-1 ||
				dbProductName.toUpperCase().indexOf("IMPALA")>-1) {
			switch (dbMajorVersion) {
			  case 8:
			  case 9:
				  ret = rdbmsSiteSet.get(StorageDesignOraclev9i.RDBMS_TYPE);
				  break;
			  case 10:
				  ret = rdbmsSiteSet.get(StorageDesignOraclev10g.RDBMS_TYPE);
				  break;
			  case 11:
				  ret = rdbmsSiteSet.get(StorageDesignOraclev11g.RDBMS_TYPE);
				  break;
			  case 12:
				  // Minor version 2 or higher selects 12cR2, e.g. 12.1 gives 12c and 12.2 gives
				  // 12cR2.
				  if (dbMinorVersion < 2) {
					  ret = rdbmsSiteSet.get(StorageDesignOraclev12c.RDBMS_TYPE);
				  } else {
					  ret = rdbmsSiteSet.get(StorageDesignOraclev12cR2.RDBMS_TYPE);
				  }
				  break;
			  case 20:
			  case 21:
				  ret = rdbmsSiteSet.get(StorageDesignOraclev20c.RDBMS_TYPE);
				  break;
			  // Unlisted versions, including -1, fall back to 12c for Hive and Impala and to 11g
			  // for Oracle.
			  default:
				  if (dbProductName.toUpperCase().indexOf("HIVE")>-1 ||
				      dbProductName.toUpperCase().indexOf("IMPALA")>-1) {
					  ret = rdbmsSiteSet.get(StorageDesignOraclev12c.RDBMS_TYPE);
				  } else {
					  ret = rdbmsSiteSet.get(StorageDesignOraclev11g.RDBMS_TYPE);
				  }
			}
		} else {
			ret = rdbmsSiteSet.get(StorageDesignOraclev12cR2.RDBMS_TYPE);
		}
			
		return ret;
	}
	
	/**
	 * Generation is skipped entirely when the relational design's storage design is reported as a
	 * null storage design.
	 */
	@Override
	public void generateDesign(Connection conn, List selectedObjects, ImportLogger importLog) throws Exception {
		if (!isNullStorageDesign(getDesign().getRelationalDesign().getStorageDesign())) {
			super.generateDesign(conn, selectedObjects, importLog);
		}
	}


 }
