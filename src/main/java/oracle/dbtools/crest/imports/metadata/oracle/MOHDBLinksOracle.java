package oracle.dbtools.crest.imports.metadata.oracle;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import oracle.dbtools.crest.imports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.imports.metadata.DBObject;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.util.logging.ImportLogger;

/**
 * Lists the database links of the selected schemas when the settings import them. The physical
 * model has no database link object (a synonym keeps the name of the link it goes through), so
 * an imported link is reported in the import log with the database it leads to.
 */
public class MOHDBLinksOracle extends AbstractMOHandlerOracle {

	public static final String OBJECT_TYPE = "DB LINK";

	public MOHDBLinksOracle(AbstractDBMExtractionHandler dbmeHandler, boolean dbaUser) {
		super(dbmeHandler, dbaUser);
	}

	@Override
	public String getType() {
		return OBJECT_TYPE;
	}

	@Override
	public List extract(Connection sqlConnection, List schemas) throws Exception {
		if (!getDesign().getSettings().isImportDB_Links()) {
			return new ArrayList();
		}
		return super.extract(sqlConnection, schemas);
	}

	@Override
	protected String getListQuery() {
		return listQuery(dictionaryView("db_links"), "DB_LINK", "OWNER=?");
	}

	@Override
	protected String getObjectQuery() {
		return objectQuery(dictionaryView("db_links"), "USERNAME,HOST", "OWNER", "DB_LINK");
	}

	@Override
	protected Object createObject(Connection sqlConnection, StorageDesignOracle storageDesign, DBObject dbo, ResultSet rs) throws Exception {
		dbo.host = rs.getString("HOST");
		dbo.userName = rs.getString("USERNAME");
		return null;
	}

	/**
	 * Reads the links as every handler reads its objects, then tells the log that the model keeps
	 * none of them.
	 */
	@Override
	public void generate(Connection sqlConnection, List selectedObjects, ImportLogger importLog) throws Exception {
		super.generate(sqlConnection, selectedObjects, importLog);
		for (Object object : selectedObjects) {
			DBObject dbo = (DBObject) object;
			if (OBJECT_TYPE.equalsIgnoreCase(dbo.getType())) {
				importLog.addWarning("Database link " + dbo.getSchema() + "." + dbo.getName() + " (" + dbo.userName + "@" + dbo.host + ") is not kept in the model");
			}
		}
	}
}
