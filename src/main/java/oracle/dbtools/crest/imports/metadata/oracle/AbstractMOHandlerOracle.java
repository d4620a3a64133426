package oracle.dbtools.crest.imports.metadata.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.imports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.imports.metadata.AbstractMOHandler;
import oracle.dbtools.crest.imports.metadata.DBObject;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.model.design.storage.oracle.UserOracle;
import oracle.dbtools.crest.util.logging.ImportLogger;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.util.Closeables;

/**
 * Base of the Oracle handlers that list their objects with one dictionary query (per selected
 * schema for objects that have an owner) and read each selected object with one prepared query
 * whose parameters are its owner, when it has one, and its name.
 */
public abstract class AbstractMOHandlerOracle extends AbstractMOHandler {

	/**
	 * Chooses the dictionary views: dba_ when true, all_ otherwise.
	 */
	protected boolean dbaUser;

	private final Logger logger = new Logger(getClass());

	public AbstractMOHandlerOracle(AbstractDBMExtractionHandler dbmeHandler, boolean dbaUser) {
		super(dbmeHandler);
		this.dbaUser = dbaUser;
	}

	/**
	 * The listing query; its parameters are the schema when isListedBySchema, then
	 * getListParameter when there is one.
	 */
	protected abstract String getListQuery();

	/**
	 * A value the listing query takes after the schema, or null when it takes none.
	 */
	protected String getListParameter() {
		return null;
	}

	/**
	 * The query of one object's row: parameters owner (when isOwned) and name.
	 */
	protected abstract String getObjectQuery();

	/**
	 * Creates (or completes) the model object of a selected object from its row; returns what it
	 * created, or null.
	 */
	protected abstract Object createObject(Connection sqlConnection, StorageDesignOracle storageDesign, DBObject dbo, ResultSet rs) throws Exception;

	/**
	 * True for objects of a schema; those are listed for each selected schema.
	 */
	protected boolean isOwned() {
		return true;
	}

	protected boolean isListedBySchema() {
		return isOwned();
	}

	/**
	 * The dictionary view of that name: dba_name or all_name.
	 */
	protected String dictionaryView(String name) {
		return (dbaUser ? "dba_" : "all_") + name;
	}

	/**
	 * SELECT name FROM view [WHERE condition] ORDER BY name, with the filter condition when there
	 * is one; the condition holds the query's parameters, for example OWNER=?.
	 */
	protected String listQuery(String view, String nameColumn, String condition) {
		String filterCondition = getFilterConditionOracle(nameColumn);
		StringBuffer buffer = new StringBuffer();
		buffer.append("SELECT").append(' ').append(nameColumn).append(' ');
		buffer.append("FROM").append(' ').append(view).append(' ');
		String clause = "WHERE";
		if (condition != null) {
			buffer.append(clause).append(' ').append(condition).append(' ');
			clause = "AND";
		}
		if (filterCondition != null) {
			buffer.append(clause).append(' ').append(filterCondition).append(' ');
		}
		buffer.append("ORDER BY").append(' ').append(nameColumn);
		return buffer.toString();
	}

	/**
	 * SELECT columns FROM view WHERE [owner = ? AND] name = ?
	 */
	protected String objectQuery(String view, String columns, String ownerColumn, String nameColumn) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("SELECT").append(' ').append(columns).append(' ');
		buffer.append("FROM").append(' ').append(view).append(' ');
		buffer.append("WHERE").append(' ');
		if (ownerColumn != null) {
			buffer.append(ownerColumn).append('=').append('?').append(' ').append("AND").append(' ');
		}
		buffer.append(nameColumn).append('=').append('?');
		return buffer.toString();
	}

	@Override
	public List extract(Connection sqlConnection, List schemas) throws Exception {
		List list = new ArrayList();
		PreparedStatement statement = null;
		try {
			statement = sqlConnection.prepareStatement(getListQuery());
			if (getListParameter() != null) {
				statement.setString(isListedBySchema() ? 2 : 1, getListParameter());
			}
			if (!isListedBySchema()) {
				addListed(list, statement, null);
			} else {
				for (Iterator it = schemas.iterator(); it.hasNext();) {
					DBObject schema = (DBObject) it.next();
					if (schema.isSelected()) {
						statement.setString(1, schema.getName());
						addListed(list, statement, schema.getName());
					}
				}
			}
		} catch (Exception e) {
			logger.error(getClass().getSimpleName() + ".extract():", e);
		} finally {
			Closeables.close(statement);
		}
		return list;
	}

	private void addListed(List list, PreparedStatement statement, String schema) throws Exception {
		ResultSet rs = statement.executeQuery();
		try {
			while (rs.next()) {
				String name = rs.getString(1);
				if (isOwned()) {
					list.add(new DBObject(AbstractDBMExtractionHandler.isAllSelected(), name, getType(), schema));
				} else {
					list.add(new DBObject(AbstractDBMExtractionHandler.isAllSelected(), name, getType()));
				}
			}
		} finally {
			Closeables.close(rs);
		}
	}

	/**
	 * Reads each selected object of this handler's type and creates its model object; one that
	 * is no longer in the dictionary is skipped. Each one counts as imported and handled.
	 */
	@Override
	public void generate(Connection sqlConnection, List selectedObjects, ImportLogger importLog) throws Exception {
		if (!(getStorageDesign() instanceof StorageDesignOracle)) {
			return;
		}
		StorageDesignOracle storageDesign = (StorageDesignOracle) getStorageDesign();
		PreparedStatement statement = null;
		try {
			for (Iterator it = selectedObjects.iterator(); it.hasNext();) {
				DBObject dbo = (DBObject) it.next();
				if (!getType().equalsIgnoreCase(dbo.getType())) {
					continue;
				}
				ResultSet rs = null;
				try {
					if (statement == null) {
						statement = sqlConnection.prepareStatement(getObjectQuery());
					}
					int i = 1;
					if (isOwned()) {
						statement.setString(i++, dbo.getSchema());
					}
					statement.setString(i, dbo.getName());
					rs = statement.executeQuery();
					if (rs.next()) {
						Object object = createObject(sqlConnection, storageDesign, dbo, rs);
						if (object != null) {
							stampModelObject(object, dbo);
						}
					}
				} catch (Exception e) {
					logger.error(getClass().getSimpleName() + ".generate(): " + dbo.getName(), e);
				} finally {
					Closeables.close(rs);
				}
				importLog.incrementImportedStatements();
				addToHandledObjects(dbo);
			}
		} finally {
			Closeables.close(statement);
		}
	}

	/**
	 * The model's user of that name, or null.
	 */
	protected UserOracle getUser(StorageDesignOracle storageDesign, String name) {
		return (UserOracle) storageDesign.getUserSet().getByName(name);
	}

	/**
	 * The model's permanent tablespace of that name, created when missing; null for no name.
	 */
	protected TableSpaceOracle getTableSpace(StorageDesignOracle storageDesign, String name) {
		if (name == null || name.isEmpty()) {
			return null;
		}
		TableSpaceOracle tableSpace = (TableSpaceOracle) storageDesign.getTableSpaceSet().getByName(name);
		if (tableSpace == null) {
			tableSpace = storageDesign.getTableSpaceSet().createTableSpace();
			tableSpace.setName(name);
			stampModelObject(tableSpace, "", name);
		}
		return tableSpace;
	}

	/**
	 * True when the name needs quotes to keep its case: "MyObj" does, "MY_OBJ" does not.
	 */
	protected static boolean hasQuotes(String name) {
		return name != null && !name.equals(name.toUpperCase());
	}
}
