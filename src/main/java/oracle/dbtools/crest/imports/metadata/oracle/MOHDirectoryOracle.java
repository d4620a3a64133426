/*
 * Imports Oracle directory objects in two stages: extract and getDirectories list the directory
 * names from the data dictionary as DBObject entries, and generate later reads each selected
 * entry's path and writes it into the storage design model. Each stage builds its SQL against
 * dba_directories or all_directories, depending on dbaUser. Both listing methods add the optional
 * name filter from getFilterConditionOracle and sort by name. The generate stage matches selected
 * objects by the DIRECTORY type, reuses model directories that already have the same name, and
 * records each matching object as imported and handled.
 */
package oracle.dbtools.crest.imports.metadata.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import oracle.dbtools.crest.imports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.imports.metadata.AbstractMOHandler;
import oracle.dbtools.crest.imports.metadata.DBObject;
import oracle.dbtools.crest.model.design.storage.oracle.DirectoryOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.util.TimeLog;
import oracle.dbtools.crest.util.logging.ImportLogger;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.util.Closeables;

public class MOHDirectoryOracle extends AbstractMOHandler {

	public static final String OBJECT_TYPE = "DIRECTORY";

	private static final Logger LOGGER = new Logger(MOHDirectoryOracle.class);

	/**
	 * Chooses the dictionary view used by every query here: dba_directories when true,
	 * all_directories otherwise. The single-argument constructor leaves it false.
	 */
	protected boolean dbaUser;

	public MOHDirectoryOracle(AbstractDBMExtractionHandler dbmeHandler) {
		super(dbmeHandler);
		this.dbaUser = false;
	}
	
	public MOHDirectoryOracle(AbstractDBMExtractionHandler dbmeHandler, boolean dbaUser) {
		super(dbmeHandler);
		this.dbaUser = dbaUser;
	}

	public String getType() {
		return OBJECT_TYPE;
	}
	
	/**
	 * Returns one DBObject per directory name, in name order, each marked selected according to
	 * isAllSelected. Any error during the query is only logged, so the caller gets whatever rows
	 * were read before it, or an empty list.
	 */
	public List extract(Connection sqlConnection, List schemas) throws Exception {
		TimeLog.log("Extract Directory begin");
		
		List list = new ArrayList();

		Statement statement = sqlConnection.createStatement();
		ResultSet rs=null;
		try {
			// A null condition means no filter, so the WHERE clause is left out entirely;
			// otherwise the condition text is inserted as given.
			String filterCondition = getFilterConditionOracle("directory_name");

			StringBuffer buffer = new StringBuffer();
			buffer.append("SELECT").append(' ');
			buffer.append("directory_name").append(' ');
			buffer.append("FROM").append(' ');
			buffer.append(this.dbaUser ? "dba_directories" : "all_directories").append(' ');
			if (filterCondition != null) {
				buffer.append("WHERE").append(' ').append(filterCondition).append(' ');
			}
			buffer.append("ORDER BY").append(' ');
			buffer.append("directory_name");
			
			// The statement and result set are closed in the finally block on both the success and
			// failure paths.
			rs = statement.executeQuery(buffer.toString());
			if (rs != null) {
				while (rs.next()) {
					String userName = rs.getString("directory_name");
					DBObject dboUser = new DBObject(AbstractDBMExtractionHandler.isAllSelected(), userName, OBJECT_TYPE);
					list.add(dboUser);
				}
				rs.close();
			}
		} catch (Exception e) {
			LOGGER.error("MOHDirectoryOracle.extract():", e);
		} finally {
			Closeables.close(rs, statement);
		}
		
		TimeLog.log("Extract Directory begin");
		return list;
	}

	public List<DBObject> getDirectories(Connection sqlConnection) throws Exception {
		List<DBObject> list = new ArrayList<DBObject>();

		Statement statement = sqlConnection.createStatement();
		ResultSet rs=null;
		try {
			String filterCondition = getFilterConditionOracle("directory_name");

			StringBuffer buffer = new StringBuffer();
			buffer.append("SELECT").append(' ');
			buffer.append("directory_name").append(' ');
			buffer.append("FROM").append(' ');
			buffer.append(this.dbaUser ? "dba_directories" : "all_directories").append(' ');
			if (filterCondition != null) {
				buffer.append("WHERE").append(' ').append(filterCondition).append(' ');
			}
			buffer.append("ORDER BY").append(' ');
			buffer.append("directory_name");

			String query = buffer.toString();
			// Only a positive limit wraps the query through the handler's pagination; zero or a
			// negative value runs the full sorted query.
			int limit = getDbmeHandler().getLimit();
			if (limit > 0) {
				query = getDbmeHandler().getPaginatedQuery(query);
			}

			rs = statement.executeQuery(query);
			if (rs != null) {
				while (rs.next()) {
					// Reads the column by position, which works because the query selects only
					// directory_name.
					String tsName = rs.getString(1);
					DBObject dboTs = new DBObject(AbstractDBMExtractionHandler.isAllSelected(), tsName, OBJECT_TYPE);
					list.add(dboTs);
				}
				rs.close();
			}
		} catch (Exception e) {
			LOGGER.error("MOHDirectoryOracle.getDirectories():", e);
		} finally {
			Closeables.close(rs, statement);
		}
		return list;
	}

	public void generate(Connection sqlConnection, List selectedObjects, ImportLogger importLog) throws Exception {
		PreparedStatement statement = null;
		try {
			for (int i = 0; i < selectedObjects.size(); i++) {
				DBObject dbo = (DBObject) selectedObjects.get(i);
				if (OBJECT_TYPE.equalsIgnoreCase(dbo.getType())) {
					ResultSet rs = null;
					try {
						// The prepared statement is created when the first DIRECTORY object is
						// seen and then reused for every later one with only the bind value
						// changed. It stays null if no selected object has that type.
						if (statement == null) {
							StringBuffer buffer = new StringBuffer();
							buffer.append("SELECT").append(' ');
							buffer.append("directory_name").append(',');
							buffer.append("directory_path").append(' ');
							buffer.append("FROM").append(' ');
							buffer.append(this.dbaUser ? "dba_directories" : "all_directories").append(' ');
							buffer.append("WHERE").append(' ');
							buffer.append("directory_name").append('=').append('?');

							statement = sqlConnection.prepareStatement(buffer.toString());
						}
						statement.setString(1, dbo.getName());
						rs = statement.executeQuery();
						if (rs != null) {
							StorageDesignOracle storage = (StorageDesignOracle) getStorageDesign();
							while (rs.next()) {
								String name = rs.getString("directory_name");
								String path = rs.getString("directory_path");

								// don't create new if the directory is already in the model
								DirectoryOracle directory = (DirectoryOracle) storage.getDirectorySet()
										.getByName(name);
								if (directory == null) {
									directory = storage.getDirectorySet().createDirectory();
									directory.setName(name);
								}
								// Any name that differs from its upper-case form is flagged as
								// quoted; for example "data_dir" becomes "DATA_DIR", so the flag
								// is set. An all upper-case name leaves the existing flag
								// unchanged.
								if (!name.equals(name.toUpperCase())) {
									directory.setNameHasQuotes(true);
								}
								directory.setDirPath(path);

								stampModelObject(directory, dbo);
							}
							rs.close();
						}
					} catch (Exception e) {
						LOGGER.error("MOHDirectoryOracle.generate():", e);
					} finally {
						Closeables.close(rs);
					}
				}
				// This check sits outside the per-object try, so the import count and the
				// handled-object set are updated even when the query for that directory failed.
				if (OBJECT_TYPE.equalsIgnoreCase(dbo.getType())) {
					importLog.incrementImportedStatements();
					addToHandledObjects(dbo);
				}
			}
		} finally {
			// Closes the shared prepared statement once, after the loop has finished or thrown.
			Closeables.close(statement);
		}
	}
}
