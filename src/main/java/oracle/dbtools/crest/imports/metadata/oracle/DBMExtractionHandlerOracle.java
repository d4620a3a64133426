/*
 * Decides from the connection whether the user can read the DBA views, then builds an ordered list
 * of Oracle metadata handlers for the server's version family and picks the matching storage site.
 * The handler list is created lazily on the first getMOHObjects call, and that call also fills the
 * fields for the table, tablespace, directory and incomplete-type handlers. That is why the lookup
 * methods (getTables, getMViews, getTablespaces, getNonSchemaObjects) call it before using those
 * fields. Most handlers receive the dbaUser flag as it stands when the list is built, so init must
 * probe privileges before the first getMOHObjects call.
 */
package oracle.dbtools.crest.imports.metadata.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.dbtools.crest.imports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.imports.metadata.DBMOConstants;
import oracle.dbtools.crest.imports.metadata.DBObject;
import oracle.dbtools.crest.imports.metadata.oracle.v10g.MOHBitmapIndexesv10g;
import oracle.dbtools.crest.imports.metadata.oracle.v10g.MOHUndoTableSpaceOraclev10g;
import oracle.dbtools.crest.imports.metadata.oracle.v9i.MOHContextOraclev9i;
import oracle.dbtools.crest.imports.metadata.oracle.v9i.MOHExternalTableOraclev9i;
import oracle.dbtools.crest.imports.metadata.oracle.v9i.MOHRoleOraclev9i;
import oracle.dbtools.crest.imports.metadata.oracle.v9i.MOHTableOraclev9i;
import oracle.dbtools.crest.imports.metadata.oracle.v9i.MOHTypeIncompleteOraclev9i;
import oracle.dbtools.crest.imports.metadata.oracle.v9i.MOHTypeOraclev9i;
import oracle.dbtools.crest.imports.metadata.oracle.v9i.MOHUndoTableSpaceOraclev9i;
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
import oracle.dbtools.util.Closeables;

/**
 * This class implements an extraction handler for Oracle databases.
 * 
 * The DBMExtractionHandler is responsible for coordinating the job of
 * extracting data from RDBMS using data-source specific handlers
 * (MOH...Oracle).
 */
public class DBMExtractionHandlerOracle extends AbstractDBMExtractionHandler implements DBMOConstants {

	/**
	 * Cached handler lists, one per version family; each is null until first built, then returned
	 * as is on every later call.
	 */
	private List mohObjectsv9i = null;
	private List mohObjectsv10g = null;
	/**
	 * A boolean copied into handler constructors, so changing it after a list exists does not
	 * reach handlers already built.
	 */
	public  boolean dbaUser = false;
	/**
	 * These handler fields point at instances in the most recently built list and stay null until
	 * getMOHObjects has run.
	 */
	private MOHDirectoryOracle directoryHandler;
	private MOHTableOracle tableHandler;
	private MOHTableSpaceOracle tableSpaceHandlerOracle;
	private MOHTypeIncompleteOraclev9i mohTypeIncompleteOraclev9i;

	public DBMExtractionHandlerOracle(Design design) {
		super(design);
	}

	@Override
	public void init(Connection connection) {
		super.init(connection);
		// Probed after the base init so the flag is known before any handler list is built.
		setDBAUser(connection);
	}

	/**
	 * Runs COUNT(*) on dba_users and then on dba_all_tables. The flag becomes true only if both
	 * statements prepare and execute, and any SQLException sets it false. A null connection leaves
	 * the flag as it was.
	 */
	public void setDBAUser(Connection conn) {
		if (conn != null) {
			PreparedStatement statement = null;
			ResultSet rs = null;
			try {
				// the user counts as DBA when both DBA views can be queried
				try {
					StringBuffer buffer = new StringBuffer();
					buffer.append("SELECT").append(' ').append("COUNT").append('(').append('*').append(')');
					buffer.append(' ').append("FROM").append(' ').append("dba_users");
					statement = conn.prepareStatement(buffer.toString());
					rs = statement.executeQuery();
					// Releases the first query's resources before the variables are reused, since
					// the finally block only closes whatever they point to at the end.
					Closeables.close(rs,statement);
					buffer = new StringBuffer();
					buffer.append("SELECT").append(' ').append("COUNT").append('(').append('*').append(')');
					buffer.append(' ').append("FROM").append(' ').append("dba_all_tables");
					statement = conn.prepareStatement(buffer.toString());
					rs = statement.executeQuery();
					// The counts are never read; reaching this line only shows that both views
					// could be queried.
					dbaUser = true;
				} catch (SQLException se) {
					dbaUser = false;
				} finally {
					Closeables.close(rs,statement); 
				}
			} catch (Exception ex) {
				// Catches any other exception from the block, including one thrown by the close in
				// finally, so the flag can end up false even after it was set true.
				dbaUser = false;
			}
		}
	}

	public static boolean isDBAUser(Connection conn) {
		return false;
	}

	
  @Override
  public List getSchemas(Connection conn) throws Exception {
	  List list = super.getSchemas(conn);
      // Re-probes privileges on the connection just used for the schema list, so a handler list
      // built afterwards uses this flag.
      setDBAUser(conn);
      return list;
  }

	/**
	 * @see ..AbstractDBMExtractionHandler#getMOHObjects()
	 */
	@Override
	public List getMOHObjects() {
		// Majors 8 and 9 use the 9i list, and every other value, for example 19, uses the 10g
		// list.
		switch (dbMajorVersion) {
		case 8:
		case 9: {
			return getMOHObjectsv9i();
		}
		default: {
			return getMOHObjectsv10g();
		}
		}
	}

	/*
	 * Extraction handlers for objects in R9i extraction order
	 */
	private List getMOHObjectsv9i() {
		// Built only once, so a later change to dbaUser or to the version does not rebuild this
		// list.
		if (mohObjectsv9i == null) {
			mohObjectsv9i = new ArrayList();
			// 1. tablespaces (permanent)
			tableSpaceHandlerOracle = new MOHTableSpaceOracle(this, dbaUser);
			mohObjectsv9i.add(tableSpaceHandlerOracle);
			// 2. tablespaces (temporary)
			mohObjectsv9i.add(new MOHTempTableSpaceOracle(this, dbaUser));
			// X. undo tablespaces
			mohObjectsv9i.add(new MOHUndoTableSpaceOraclev9i(this, dbaUser));
			// 3. datafiles
			mohObjectsv9i.add(new MOHDatafileOracle(this, dbaUser));
			// 4. roles
			mohObjectsv9i.add(new MOHRoleOraclev9i(this, dbaUser));
			// 5. users (schemas) - grants, roles....
			mohObjectsv9i.add(new MOHUserOracle(this, dbaUser));
			// 6. types (cycles)- dummies...
			mohTypeIncompleteOraclev9i = new MOHTypeIncompleteOraclev9i(this, dbaUser);
			mohObjectsv9i.add(mohTypeIncompleteOraclev9i);
			// 7. types
			mohObjectsv9i.add(new MOHTypeOraclev9i(this, dbaUser));
			// 7a. collection types
			mohObjectsv9i.add(new MOHCollectionTypeOracle(this, dbaUser));
			// 8. directories
			directoryHandler = new MOHDirectoryOracle(this, dbaUser);
			mohObjectsv9i.add(directoryHandler);
			// 9. sequences
			mohObjectsv9i.add(new MOHSequenceOracle(this, dbaUser));
			// 10. contexts
			mohObjectsv9i.add(new MOHContextOraclev9i(this, dbaUser));
			// 11. clusters
			mohObjectsv9i.add(new MOHClusterOracle(this, dbaUser));
			// 12. view (stubs - composit dependencies)
			MOHViewOracle viewHandler = new MOHViewOracle(this);
			tableHandler = new MOHTableOraclev9i(this, dbaUser);
			viewHandler.setTableHandlerOracle(tableHandler);
			tableHandler.setViewHandlerOracle(viewHandler);
			mohObjectsv9i.add(viewHandler);
			// 13. tables
			mohObjectsv9i.add(tableHandler);
			// 13a. external tables
			mohObjectsv9i.add(new MOHExternalTableOraclev9i(this, dbaUser));
			// X.a Bitmap join indices
			MOHBitmapIndexesv10g bitmapJoinIndexeHandler = new MOHBitmapIndexesv10g(this, dbaUser);
			// The same bitmap join index handler is given to the table handler and also added to
			// the list after external tables.
			tableHandler.setBitmapJoinIndexHandler(bitmapJoinIndexeHandler);
			mohObjectsv9i.add(bitmapJoinIndexeHandler);
			// 13b. cols
			mohObjectsv9i.add(new MOHObjectColumnsOracle(this, dbaUser));
			// 13. mvlogs
			mohObjectsv9i.add(new MOHMViewLog(this, dbaUser));
			// 14. functions, procedures....
			mohObjectsv9i.add(new MOHProcedureOracle(this, dbaUser));
			// 15. dimensions
			mohObjectsv9i.add(new MOHDimensionOracle(this, dbaUser));
			// 16. synonyms
			mohObjectsv9i.add(new MOHSynonymOracle(this, dbaUser));
			// 17. links
			mohObjectsv9i.add(new MOHDBLinksOracle(this, dbaUser));
			// 18. packages
			mohObjectsv9i.add(new MOHPackageOracle(this, dbaUser));
			// 19. functions, procedures....
			mohObjectsv9i.add(new MOHFunctionOracle(this, dbaUser));
		}
		return mohObjectsv9i;
	}

	/*
	 * Extraction handlers for objects in R10g extraction order
	 */
	private List getMOHObjectsv10g() {
		// Same order as the 9i list, except that it uses the 10g undo tablespace handler and adds
		// sensitive-type and TSDP policy handlers at the end.
		if (mohObjectsv10g == null) {
			mohObjectsv10g = new ArrayList();
			// 1. tablespaces (permanent)
			tableSpaceHandlerOracle = new MOHTableSpaceOracle(this, dbaUser);
			mohObjectsv10g.add(tableSpaceHandlerOracle);
			// 2. tablespaces (temporary)
			mohObjectsv10g.add(new MOHTempTableSpaceOracle(this, dbaUser));
			// X. undo tablespaces
			mohObjectsv10g.add(new MOHUndoTableSpaceOraclev10g(this, dbaUser));
			// 3. datafiles
			mohObjectsv10g.add(new MOHDatafileOracle(this, dbaUser));
			// 4. roles
			mohObjectsv10g.add(new MOHRoleOraclev9i(this, dbaUser));
			// 5. users (schemas)
			mohObjectsv10g.add(new MOHUserOracle(this, dbaUser));
			// 6. types (cycles) - dummies...
			mohTypeIncompleteOraclev9i = new MOHTypeIncompleteOraclev9i(this, dbaUser);
			mohObjectsv10g.add(mohTypeIncompleteOraclev9i);
			// 7. types
			mohObjectsv10g.add(new MOHTypeOraclev9i(this, dbaUser));
			// 7a. collection types
			mohObjectsv10g.add(new MOHCollectionTypeOracle(this, dbaUser));
			// 8. directories
			directoryHandler = new MOHDirectoryOracle(this, dbaUser);
			mohObjectsv10g.add(directoryHandler);
			// 9. sequences
			mohObjectsv10g.add(new MOHSequenceOracle(this, dbaUser));
			// 10. contexts
			mohObjectsv10g.add(new MOHContextOraclev9i(this, dbaUser));
			// 11. clusters
			mohObjectsv10g.add(new MOHClusterOracle(this, dbaUser));
			// 12. view (stubs - composit dependencies)
			MOHViewOracle viewHandler = new MOHViewOracle(this);
			// The 9i table handler class is used for this list too.
			tableHandler = new MOHTableOraclev9i(this, dbaUser);
			viewHandler.setTableHandlerOracle(tableHandler);
			tableHandler.setViewHandlerOracle(viewHandler);
			mohObjectsv10g.add(viewHandler);
			// 13. tables
			mohObjectsv10g.add(tableHandler);
			// 13a. external tables
			mohObjectsv10g.add(new MOHExternalTableOraclev9i(this, dbaUser));
			// X.a Bitmap join indices
			MOHBitmapIndexesv10g bitmapJoinIndexeHandler = new MOHBitmapIndexesv10g(this, dbaUser);
			tableHandler.setBitmapJoinIndexHandler(bitmapJoinIndexeHandler);
			mohObjectsv10g.add(bitmapJoinIndexeHandler);
			// X.b. cols
			mohObjectsv10g.add(new MOHObjectColumnsOracle(this, dbaUser));
			// 13. mvlogs
			mohObjectsv10g.add(new MOHMViewLog(this, dbaUser));
			// 14. functions, procedures....
			mohObjectsv10g.add(new MOHProcedureOracle(this, dbaUser));
			// 15. dimensions
			mohObjectsv10g.add(new MOHDimensionOracle(this, dbaUser));
			// 16. synonyms
			mohObjectsv10g.add(new MOHSynonymOracle(this, dbaUser));
			// 17. links
			mohObjectsv10g.add(new MOHDBLinksOracle(this, dbaUser));
			// 18. packages
			mohObjectsv10g.add(new MOHPackageOracle(this, dbaUser));
			// 19. functions, procedures....
			mohObjectsv10g.add(new MOHFunctionOracle(this, dbaUser));
			// 20. Sensitive Types
			mohObjectsv10g.add(new MOHSensitiveTypeOracle(this, dbaUser));
			// 21. TSDP Policies
			mohObjectsv10g.add(new MOHTSDPPolicyOracle(this, dbaUser));
		}
		return mohObjectsv10g;
	}

	/**
	 * @see ..AbstractDBMExtractionHandler#getRDBMSSite()
	 */
	@Override
	public RDBMSSite getRDBMSSite() {
		// Maps the version to a site type. For example, 12.1 gives 12c, 12.2 gives 12cR2, and 20
		// or 21 gives 20c. Any major not listed, such as 18, 19 or 23, falls to the default 12cR2.
		RDBMSSiteSet rdbmsSiteSet = getDesign().getRDBMSSiteSet();
		switch (dbMajorVersion) {
		case 8:
		case 9: {
			return rdbmsSiteSet.get(StorageDesignOraclev9i.RDBMS_TYPE);
		} // --------------------------------------------------
		case 10: {
			return rdbmsSiteSet.get(StorageDesignOraclev10g.RDBMS_TYPE);
		} // --------------------------------------------------
		case 11: {
			return rdbmsSiteSet.get(StorageDesignOraclev11g.RDBMS_TYPE);
		} // --------------------------------------------------
		case 12: {
			// Minor values 0 and 1 select 12c, and 2 or higher selects 12cR2.
			if (dbMinorVersion < 2) {
				return rdbmsSiteSet.get(StorageDesignOraclev12c.RDBMS_TYPE);
			} else {
				return rdbmsSiteSet.get(StorageDesignOraclev12cR2.RDBMS_TYPE);
			}
		}
		case 20:
		case 21: {
			return rdbmsSiteSet.get(StorageDesignOraclev20c.RDBMS_TYPE);
		} // --------------------------------------------------
		default: { // assume latest (or in some cases earliest)
			return rdbmsSiteSet.get(StorageDesignOraclev12cR2.RDBMS_TYPE);
		}
		}

	}

	@Override
	public void generateDesign(Connection conn, List selectedObjects, ImportLogger importLog) throws Exception {

		Design design = getDesign();

		// Import runs only when isNullStorageDesign reports false for the relational storage
		// design; otherwise the method returns with nothing done.
		if (!isNullStorageDesign(design.getRelationalDesign().getStorageDesign())) {
			super.generateDesign(conn, selectedObjects, importLog);
		}
	}

	public MOHDirectoryOracle getDirectoryHandler() {
		return directoryHandler;
	}

	@Override
	public MOHTableOracle getTableHandler() {
		return tableHandler;
	}

	public MOHTypeIncompleteOraclev9i getMOHTypeIncompleteOraclev9i() {
		return mohTypeIncompleteOraclev9i;
	}


  @SuppressWarnings("unchecked")
public List getMViews(Connection conn, List schemas) throws Exception {
		List<DBObject> list = new ArrayList<DBObject>();
		if (conn != null) {
			// Builds the handler list if needed so the table handler field is set before it is
			// read.
			getMOHObjects();
			MOHTableOracle moHandler = getTableHandler();
			List extracted = moHandler.getMViews(conn, schemas);
			// Only DBObject entries are copied, and anything else is dropped. A null connection
			// yields an empty list.
			for (Object obj : extracted) {
				if (obj instanceof DBObject) {
					list.add((DBObject) obj);
				}
			}
		}
		return list;
	}

  @SuppressWarnings("unchecked")
public List getTables(Connection conn, List schemas) throws Exception {
		List<DBObject> list = new ArrayList<DBObject>();
		if (conn != null) {
			getMOHObjects();
			MOHTableOracle moHandler = getTableHandler();
			List extracted = moHandler.getTables(conn, schemas);
			for (Object obj : extracted) {
				if (obj instanceof DBObject) {
					list.add((DBObject) obj);
				}
			}
		}
		return list;
	}

	public MOHTableSpaceOracle getTableSpaceHandlerOracle() {
		return tableSpaceHandlerOracle;
	}

	/**
	 * Returns a list of unique name objects representing the TABLESPACE objects
	 * inside this database.
	 */
	public List<DBObject> getTablespaces(Connection conn) throws Exception {
		// A null connection or a null result from the handler both give Collections.EMPTY_LIST,
		// which is shared and cannot be modified.
		List<DBObject> list = null;
		if (conn != null) {
			getMOHObjects();
			MOHTableSpaceOracle moHandler = getTableSpaceHandlerOracle();
			list = moHandler.getTablespaces(conn);
		}
		if (list != null) {
			return list;
		}
		return Collections.EMPTY_LIST;
	}

	public List<DBObject> getNonSchemaObjects(Connection conn, String type) throws Exception {
		List<DBObject> list = null;
		if (conn != null) {
			getMOHObjects();
			// The type name is compared ignoring case. Types other than TABLESPACE and DIRECTORY
			// leave the list null, so an empty list is returned.
			if ("TABLESPACE".equalsIgnoreCase(type)) {
				MOHTableSpaceOracle moHandler = getTableSpaceHandlerOracle();
				list = moHandler.getTablespaces(conn);
			} else if ("DIRECTORY".equalsIgnoreCase(type)) {
				MOHDirectoryOracle moHandler = getDirectoryHandler();
				list = moHandler.getDirectories(conn);
			}
		}
		if (list != null) {
			return list;
		}
		return Collections.EMPTY_LIST;
	}

}
