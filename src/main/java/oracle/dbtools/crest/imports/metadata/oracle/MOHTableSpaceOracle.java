/*
 * Lists tablespace names from a tablespaces view, keeping only rows whose CONTENTS equals
 * getContents(), and fills a TableSpaceOracle for each listed name from its row. The same list()
 * method serves extract, which never paginates and ignores the schemas, and getTablespaces, which
 * paginates when the extraction handler has a positive limit. createObject reads the columns named
 * in getObjectQuery and copies logging, status, default storage and extent management onto the
 * tablespace taken from the storage design. Subclasses can list other tablespace kinds by
 * overriding getContents.
 */
package oracle.dbtools.crest.imports.metadata.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import oracle.dbtools.crest.imports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.imports.metadata.DBObject;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.util.Closeables;

/**
 * Imports permanent tablespaces with their logging, status, default storage and extent
 * management, from dba_tablespaces for a DBA user and user_tablespaces otherwise.
 */
public class MOHTableSpaceOracle extends AbstractMOHandlerOracle {

	public static final String OBJECT_TYPE = "TABLESPACE";

	private static final Logger LOGGER = new Logger(MOHTableSpaceOracle.class);

	public MOHTableSpaceOracle(AbstractDBMExtractionHandler dbmeHandler, boolean dbaUser) {
		super(dbmeHandler, dbaUser);
	}

	@Override
	public String getType() {
		return OBJECT_TYPE;
	}

	@Override
	protected boolean isOwned() {
		// Returns false because tablespaces belong to the database as a whole, not to a schema.
		return false;
	}

	/**
	 * The tablespaces whose CONTENTS is the parameter, by name.
	 */
	@Override
	protected String getListQuery() {
		return listQuery(tablespacesView(), "TABLESPACE_NAME", "CONTENTS=?");
	}

	protected String tablespacesView() {
		// The choice follows dbaUser, which the constructor passes to the superclass.
		return dbaUser ? "dba_tablespaces" : "user_tablespaces";
	}

	/**
	 * The CONTENTS value of the tablespaces this handler lists.
	 */
	protected String getContents() {
		return TableSpaceOracle.PERMANENT;
	}

	@Override
	public List extract(Connection sqlConnection, List schemas) throws Exception {
		return list(sqlConnection, false);
	}

	/**
	 * The tablespaces of the database, as many as the extraction handler's limit allows.
	 */
	public List<DBObject> getTablespaces(Connection sqlConnection) {
		return list(sqlConnection, true);
	}

	private List<DBObject> list(Connection sqlConnection, boolean paginated) {
		List<DBObject> list = new ArrayList<DBObject>();
		PreparedStatement statement = null;
		ResultSet rs = null;
		try {
			String sql = getListQuery();
			// A limit of zero or below leaves the query unpaginated, so the full list is returned.
			if (paginated && getDbmeHandler().getLimit() > 0) {
				sql = getDbmeHandler().getPaginatedQuery(sql);
			}
			statement = sqlConnection.prepareStatement(sql);
			// Binds the one CONTENTS placeholder that getListQuery puts in its condition.
			statement.setString(1, getContents());
			rs = statement.executeQuery();
			while (rs.next()) {
				list.add(new DBObject(AbstractDBMExtractionHandler.isAllSelected(), rs.getString(1), getType()));
			}
		} catch (Exception e) {
			// Any failure is logged rather than thrown, so callers get the names read before the
			// error, possibly none.
			LOGGER.error(getClass().getSimpleName() + ".list():", e);
		} finally {
			// Runs on success and failure alike, so the result set and statement never stay open.
			Closeables.close(rs, statement);
		}
		return list;
	}

	@Override
	protected String getObjectQuery() {
		return objectQuery(tablespacesView(), "LOGGING,STATUS,INITIAL_EXTENT,NEXT_EXTENT,MIN_EXTENTS,MAX_EXTENTS,PCT_INCREASE,MIN_EXTLEN,EXTENT_MANAGEMENT,ALLOCATION_TYPE", null, "TABLESPACE_NAME");
	}

	@Override
	protected Object createObject(Connection sqlConnection, StorageDesignOracle storageDesign, DBObject dbo, ResultSet rs) throws Exception {
		TableSpaceOracle tableSpace = getTableSpace(storageDesign, dbo.getName());
		tableSpace.setLogging(rs.getString("LOGGING"));
		tableSpace.setStatus(rs.getString("STATUS"));
		// JDBC getLong and getInt give 0 for a NULL column, so an unset extent size arrives as 0.
		tableSpace.setDSInitialExtent(rs.getLong("INITIAL_EXTENT"));
		tableSpace.setDSNextExtent(rs.getLong("NEXT_EXTENT"));
		tableSpace.setDSMinExtents(rs.getInt("MIN_EXTENTS"));
		// Read as a string, unlike the other numeric storage columns.
		tableSpace.setDSMaxExtents(rs.getString("MAX_EXTENTS"));
		tableSpace.setDSPctIncrease(rs.getInt("PCT_INCREASE"));
		tableSpace.setMinExtLen(rs.getInt("MIN_EXTLEN"));
		tableSpace.setExtentManagement(rs.getString("EXTENT_MANAGEMENT"));
		// SYSTEM allocation is what a tablespace gets with AUTOALLOCATE
		if ("UNIFORM".equals(rs.getString("ALLOCATION_TYPE"))) {
			tableSpace.setEMLocalSubtype("UNIFORM");
			// The uniform extent size is taken from NEXT_EXTENT, read here as an int rather than a
			// long.
			tableSpace.setEMUniformSize(rs.getInt("NEXT_EXTENT"));
		} else {
			tableSpace.setEMLocalSubtype(TableSpaceOracle.AUTOALLOCATE);
		}
		return tableSpace;
	}
}
