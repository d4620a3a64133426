/*
 * Creates a model external table for each selected object of this type. Its access driver, default
 * directory, reject limit and access parameters come from the external tables dictionary view, and
 * its file locations come from a second query per table, joined into one string. Directories are
 * looked up by name in the storage design and created when missing.
 */
package oracle.dbtools.crest.imports.metadata.oracle.v9i;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import oracle.dbtools.crest.imports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.imports.metadata.DBObject;
import oracle.dbtools.crest.imports.metadata.oracle.AbstractMOHandlerOracle;
import oracle.dbtools.crest.model.design.storage.oracle.DirectoryOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ExternalTableOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.util.Closeables;

/**
 * Gives the external tables the table handler imported (objects of type EXTERNAL TABLE) their
 * external properties: access driver, default directory, reject limit, access parameters and
 * locations. The table handler lists them, so this handler lists nothing itself.
 */
public class MOHExternalTableOraclev9i extends AbstractMOHandlerOracle {

	public static final String OBJECT_TYPE = "EXTERNAL TABLE";

	public MOHExternalTableOraclev9i(AbstractDBMExtractionHandler dbmeHandler, boolean dbaUser) {
		super(dbmeHandler, dbaUser);
	}

	@Override
	public String getType() {
		return OBJECT_TYPE;
	}

	@Override
	public List extract(Connection sqlConnection, List schemas) throws Exception {
		// Nothing is listed; this override does not call getListQuery.
		return new ArrayList();
	}

	@Override
	protected String getListQuery() {
		return listQuery(dictionaryView("external_tables"), "TABLE_NAME", "OWNER=?");
	}

	/**
	 * OWNER and TABLE_NAME are both passed, which getLocation binds owner first and name second
	 * with the same helper.
	 */
	@Override
	protected String getObjectQuery() {
		// ACCESS_PARAMETERS is a LONG-like column and is read last
		return objectQuery(dictionaryView("external_tables"), "TYPE_NAME,DEFAULT_DIRECTORY_NAME,REJECT_LIMIT,ACCESS_TYPE,ACCESS_PARAMETERS", "OWNER", "TABLE_NAME");
	}

	@Override
	protected Object createObject(Connection sqlConnection, StorageDesignOracle storageDesign, DBObject dbo, ResultSet rs) throws Exception {
		// A new external table is created for each object, with no lookup of an existing one.
		ExternalTableOracle table = storageDesign.getExternalTableSet().createExternalTable();
		table.setName(dbo.getName());
		table.setOwner(getUser(storageDesign, dbo.getSchema()));
		table.setAccessDriverType(rs.getString("TYPE_NAME"));
		String defaultDir = rs.getString("DEFAULT_DIRECTORY_NAME");
		// The raw directory name is kept as well, so getLocation can compare each location's
		// directory with it.
		table.setDefaultDir(getDirectory(storageDesign, defaultDir));
		table.setRejectLimit(rs.getString("REJECT_LIMIT"));
		// A CLOB access type means the parameters are a subquery. Any other type, or null, stores
		// them as the opaque format spec, with null turned into an empty string.
		boolean clob = "CLOB".equals(rs.getString("ACCESS_TYPE"));
		String parameters = rs.getString("ACCESS_PARAMETERS");
		if (clob) {
			table.setAccessParametersType(ExternalTableOracle.CLOB_SUBQUERY);
			table.setClobSubquery(parameters);
		} else {
			table.setOpaqueFormatSpec(parameters == null ? "" : parameters);
		}
		table.setLocation(getLocation(sqlConnection, dbo, defaultDir));
		return table;
	}

	private DirectoryOracle getDirectory(StorageDesignOracle storageDesign, String name) {
		// A table with no default directory gets no model directory, instead of one with a null
		// name.
		if (name == null) {
			return null;
		}
		// An existing directory is reused; one created here is stamped with an empty schema.
		DirectoryOracle directory = (DirectoryOracle) storageDesign.getDirectorySet().getByName(name);
		if (directory == null) {
			directory = storageDesign.getDirectorySet().createDirectory();
			directory.setName(name);
			stampModelObject(directory, "", name);
		}
		return directory;
	}

	/**
	 * The LOCATION list: 'file' for files in the default directory, DIR:'file' for others.
	 */
	private String getLocation(Connection sqlConnection, DBObject dbo, String defaultDir) throws Exception {
		// With default DIR1 and rows (a.dat, DIR1) and (b.dat, DIR2), the result is 'a.dat',
		// DIR2:'b.dat'; no rows give an empty string.
		StringBuffer location = new StringBuffer();
		PreparedStatement statement = null;
		ResultSet rs = null;
		try {
			statement = sqlConnection.prepareStatement(objectQuery(dictionaryView("external_locations"), "LOCATION,DIRECTORY_NAME", "OWNER", "TABLE_NAME"));
			statement.setString(1, dbo.getSchema());
			statement.setString(2, dbo.getName());
			rs = statement.executeQuery();
			while (rs.next()) {
				// The separator goes before every entry but the first.
				if (location.length() > 0) {
					location.append(", ");
				}
				String dir = rs.getString("DIRECTORY_NAME");
				// A null directory, like the default one, is written with no prefix.
				if (dir != null && !dir.equals(defaultDir)) {
					location.append(dir).append(':');
				}
				location.append('\'').append(rs.getString("LOCATION")).append('\'');
			}
		} finally {
			Closeables.close(rs, statement);
		}
		return location.toString();
	}
}
