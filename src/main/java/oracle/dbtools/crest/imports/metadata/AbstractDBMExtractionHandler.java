package oracle.dbtools.crest.imports.metadata;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.UpdatableStatus;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.util.logging.ImportLogger;
import oracle.dbtools.crest.util.logging.Logger;

/**
 * Coordinates the import of a database's objects into a design. The host connects, calls init,
 * lists the schemas (getSchemas), lets each handler of getMOHObjects list the objects of the
 * selected schemas (AbstractMOHandler.extract) and hands the selected ones to generateDesign,
 * which runs every handler in order over them and then their post-processing.
 */
public abstract class AbstractDBMExtractionHandler {

	private static final Logger LOGGER = new Logger(AbstractDBMExtractionHandler.class);

	/**
	 * Whether the objects that the handlers list start out selected.
	 */
	private static boolean allSelected = false;

	private final Design design;

	/** The database's version as its driver reports it; -1 until known. */
	protected int dbMajorVersion = -1;
	protected int dbMinorVersion = -1;
	protected String dbProductName = "";
	protected String dbProductVersion = "";

	private String connectionName = "";
	private boolean schemaBased = true;
	private int limit = 0;
	private long allObjects = 0;
	private long allProcessed = 0;
	private UpdatableStatus updatableStatus;

	public AbstractDBMExtractionHandler(Design design) {
		this.design = design;
	}

	public Design getDesign() {
		return design;
	}

	/**
	 * Reads the product and version of the connected database; they choose the handlers and the
	 * site of the imported model. A failing driver leaves the values unknown.
	 */
	public void init(Connection connection) {
		if (connection == null) {
			return;
		}
		try {
			DatabaseMetaData dbmd = connection.getMetaData();
			dbProductName = dbmd.getDatabaseProductName();
			dbProductVersion = dbmd.getDatabaseProductVersion();
			dbMajorVersion = dbmd.getDatabaseMajorVersion();
			dbMinorVersion = dbmd.getDatabaseMinorVersion();
			connectionName = dbmd.getUserName() + "@" + dbmd.getURL();
		} catch (Exception e) {
			LOGGER.error("AbstractDBMExtractionHandler.init():", e);
		}
	}

	/**
	 * The schemas of the database as unselected objects named after them, with their catalog.
	 */
	public List getSchemas(Connection conn) throws Exception {
		List list = new ArrayList();
		if (conn != null) {
			ResultSet rs = conn.getMetaData().getSchemas();
			try {
				while (rs.next()) {
					DBObject dbo = new DBObject(false, rs.getString(1));
					dbo.setCatalog(rs.getString(2));
					list.add(dbo);
				}
			} finally {
				rs.close();
			}
			setSchemaBased(true);
		}
		return list;
	}

	/**
	 * The object handlers of this database, in the order they import.
	 */
	public abstract List getMOHObjects();

	/**
	 * The site (database version) the imported objects' physical model belongs to.
	 */
	public abstract RDBMSSite getRDBMSSite();

	/**
	 * Imports the selected objects: each handler creates the model objects of its type, in the
	 * order of getMOHObjects, then each one finishes its work on what all of them created. The
	 * status, when set, hears the progress and can stop the run between two handlers.
	 */
	public void generateDesign(Connection conn, List selectedObjects, ImportLogger importLog) throws Exception {
		List handlers = getMOHObjects();
		allObjects = 0;
		allProcessed = 0;
		for (Iterator it = handlers.iterator(); it.hasNext();) {
			allObjects += ((AbstractMOHandler) it.next()).getCountOfObjectsToProcess(selectedObjects);
		}
		for (Iterator it = handlers.iterator(); it.hasNext();) {
			AbstractMOHandler handler = (AbstractMOHandler) it.next();
			handler.setCountOfProcessedObjedcts(handler.getCountOfObjectsToProcess(selectedObjects));
			handler.generate(conn, selectedObjects, importLog);
			allProcessed += handler.getCountOfProcessedObjects();
			if (updatableStatus != null) {
				updatableStatus.updateStatus(allProcessed, allObjects, handler.getType());
				if (updatableStatus.isCancelled()) {
					return;
				}
			}
		}
		for (Iterator it = handlers.iterator(); it.hasNext();) {
			((AbstractMOHandler) it.next()).postGenerateProcessing(conn);
		}
	}

	/**
	 * The first table handler of getMOHObjects, or null.
	 */
	public MOHTable getTableHandler() {
		for (Iterator it = getMOHObjects().iterator(); it.hasNext();) {
			Object handler = it.next();
			if (handler instanceof MOHTable) {
				return (MOHTable) handler;
			}
		}
		return null;
	}

	/**
	 * True when there is no physical model to import into.
	 */
	public boolean isNullStorageDesign(StorageDesign storageDesign) {
		return storageDesign == null;
	}

	public static boolean isAllSelected() {
		return allSelected;
	}

	public static void setAllSelected(boolean selected) {
		allSelected = selected;
	}

	/**
	 * True when the database groups its tables in schemas, false when in catalogs.
	 */
	public boolean isSchemaBased() {
		return schemaBased;
	}

	public void setSchemaBased(boolean schemaBased) {
		this.schemaBased = schemaBased;
	}

	public int getDBMajorVersion() {
		return dbMajorVersion;
	}

	/**
	 * The name the imported objects carry as their source connection: user@url.
	 */
	public String getConnectionName() {
		return connectionName;
	}

	/**
	 * The most rows a listing query returns; 0 for all of them.
	 */
	public int getLimit() {
		return limit;
	}


	/**
	 * The query limited to getLimit() rows. The limit is a number written into the text, so the
	 * query's own parameters keep their positions.
	 */
	public String getPaginatedQuery(String sql) {
		return "SELECT * FROM (" + sql + ") WHERE ROWNUM <= " + limit;
	}

	/**
	 * The number of selected objects the handlers of the running import have to create.
	 */
	public long getAllObjects() {
		return allObjects;
	}

	/**
	 * The number of objects created so far by the running import.
	 */
	public long getAllProcessed() {
		return allProcessed;
	}

	public UpdatableStatus getUpdatableStatus() {
		return updatableStatus;
	}


	public boolean isPartitions() {
		return design.getSettings().isImportPartitions();
	}

	public boolean isTriggers() {
		return design.getSettings().isImportTriggers();
	}

	public boolean isImportColumnDetails() {
		return design.getSettings().isImportColumnDetails();
	}

	public boolean isSpatialProperties() {
		return design.getSettings().isImportSpatialProperties();
	}

	public boolean isSecondaryTables() {
		return design.getSettings().isImportSecondaryTables();
	}
}
