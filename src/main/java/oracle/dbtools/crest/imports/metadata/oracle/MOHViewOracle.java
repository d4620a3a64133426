/*
 * Imports views in stages. extract lists the view names of each selected schema. generate creates
 * a model view with its query text for each selected view, then hands the created views to the
 * table handler for columns and comments. Last, initKeys reads their primary and unique keys into
 * ukMap. setTableHandlerOracle must be called before generate runs with at least one view created,
 * since initColumns is called on that handler. ukMap is cleared at the start of each generate and
 * filled only by initKeys.
 */
package oracle.dbtools.crest.imports.metadata.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.dbtools.crest.imports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.imports.metadata.DBObject;
import oracle.dbtools.crest.imports.metadata.MOHView;
import oracle.dbtools.crest.model.design.relational.TableView;
import oracle.dbtools.crest.util.logging.ImportLogger;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.util.Closeables;

/**
 * Imports views from the dictionary: query text, columns (read by the table handler, as a view's
 * columns are described like a table's) and comments. Views come before tables, so that keys of
 * tables may refer to keys declared on views: those are kept in getUkMap.
 */
public class MOHViewOracle extends MOHView {

	private static final Logger LOGGER = new Logger(MOHViewOracle.class);

	/**
	 * Copied from the extraction handler at construction; it picks dba_ or all_ dictionary views
	 * in every query here.
	 */
	private final boolean dbaUser;
	/**
	 * Set after construction; generate dereferences it once any view has been created.
	 */
	private MOHTableOracle tableHandlerOracle;

	/**
	 * Owner plus constraint name of a view's primary or unique key ==> the view.
	 */
	private final Map ukMap = new TreeMap();

	public MOHViewOracle(DBMExtractionHandlerOracle dbmeHandler) {
		super(dbmeHandler);
		this.dbaUser = dbmeHandler.dbaUser;
	}

	public void setTableHandlerOracle(MOHTableOracle tableHandlerOracle) {
		this.tableHandlerOracle = tableHandlerOracle;
	}

	/**
	 * The live map; it holds the keys of the views of the running import.
	 */
	public Map getUkMap() {
		return ukMap;
	}

	@Override
	public List extract(Connection sqlConnection, List schemas) throws Exception {
		List list = new ArrayList();
		PreparedStatement statement = null;
		try {
			// A null filter means no name filter, and the AND clause is left out.
			String filterCondition = getFilterConditionOracle("VIEW_NAME");
			StringBuffer buffer = new StringBuffer();
			buffer.append("SELECT").append(' ').append("VIEW_NAME").append(' ');
			// With no filter and a non-DBA user this reads SELECT VIEW_NAME FROM all_views WHERE
			// OWNER=? ORDER BY VIEW_NAME.
			buffer.append("FROM").append(' ').append(dbaUser ? "dba_views" : "all_views").append(' ');
			buffer.append("WHERE").append(' ').append("OWNER").append('=').append('?').append(' ');
			if (filterCondition != null) {
				buffer.append("AND").append(' ').append(filterCondition).append(' ');
			}
			buffer.append("ORDER BY").append(' ').append("VIEW_NAME");
			// Prepared once and rebound for each schema.
			statement = sqlConnection.prepareStatement(buffer.toString());
			for (Iterator it = schemas.iterator(); it.hasNext();) {
				DBObject schema = (DBObject) it.next();
				if (!schema.isSelected()) {
					continue;
				}
				statement.setString(1, schema.getName());
				ResultSet rs = statement.executeQuery();
				try {
					while (rs.next()) {
						// The schema name stored here is what generate and initKeys later bind as
						// OWNER.
						list.add(new DBObject(AbstractDBMExtractionHandler.isAllSelected(), rs.getString(1), OBJECT_TYPE, schema.getName()));
					}
				} finally {
					Closeables.close(rs);
				}
			}
		} catch (Exception e) {
			// A failure ends the listing early: it is logged, and the views found so far are
			// returned instead of the exception being thrown.
			LOGGER.error("MOHViewOracle.extract():", e);
		} finally {
			Closeables.close(statement);
		}
		return list;
	}

	/**
	 * Creates each selected view with its query, then the columns of all of them, their comments
	 * and their keys.
	 */
	@Override
	public void generate(Connection sqlConnection, List selectedObjects, ImportLogger importLog) throws Exception {
		// Clearing first keeps keys from an earlier run from pointing at that run's views.
		ukMap.clear();
		List dbos = new ArrayList();
		PreparedStatement statement = null;
		try {
			for (Iterator it = selectedObjects.iterator(); it.hasNext();) {
				DBObject dbo = (DBObject) it.next();
				// Objects of other types in the shared selection list are skipped.
				if (!OBJECT_TYPE.equalsIgnoreCase(dbo.getType())) {
					continue;
				}
				ResultSet rs = null;
				try {
					// Prepared lazily, so no statement is made when no view is selected.
					if (statement == null) {
						StringBuffer buffer = new StringBuffer();
						buffer.append("SELECT").append(' ').append("TEXT").append(' ');
						buffer.append("FROM").append(' ').append(dbaUser ? "dba_views" : "all_views").append(' ');
						buffer.append("WHERE").append(' ').append("OWNER").append('=').append('?').append(' ');
						buffer.append("AND").append(' ').append("VIEW_NAME").append('=').append('?');
						statement = sqlConnection.prepareStatement(buffer.toString());
					}
					statement.setString(1, dbo.getSchema());
					statement.setString(2, dbo.getName());
					rs = statement.executeQuery();
					// With no row, no model view is created for this object, but it is still
					// counted and marked handled below.
					if (rs.next()) {
						TableView view = getRelationalDesign().createTableView();
						view.setName(dbo.getName());
						if (hasQuotes(dbo.getName())) {
							view.setNameHasQuotes(true);
						}
						view.setSchemaObject(getSchemaObject(dbo.getSchema()));
						String text = rs.getString(1);
						// Null text becomes an empty query; otherwise surrounding whitespace is
						// trimmed.
						view.setUserDefinedSQL(text == null ? "" : text.trim());
						// initColumns and initKeys find the model view through this link.
						dbo.setTable(view);
						dbos.add(dbo);
						stampModelObject(view, dbo);
					}
				} catch (Exception e) {
					// A failure for one view is logged and the loop moves on to the next.
					LOGGER.error("MOHViewOracle.generate(): " + dbo.getName(), e);
				} finally {
					Closeables.close(rs);
				}
				importLog.incrementImportedStatements();
				addToHandledObjects(dbo);
			}
		} finally {
			Closeables.close(statement);
		}
		// With no created views there are no columns, comments or keys to read, and the table
		// handler is never touched.
		if (dbos.isEmpty()) {
			return;
		}
		// Columns are read by the table handler, whose column query runs on the same tab_columns
		// view for tables and views.
		tableHandlerOracle.initColumns(sqlConnection, dbos);
		if (getDesign().getSettings().isImportCommentsInRDBMS()) {
			MOHTableOracle.processTableComments(sqlConnection, dbos, 0, dbaUser);
		}
		// Keys are read last, once every view in dbos exists in the model.
		initKeys(sqlConnection, dbos);
	}

	/**
	 * Puts the primary and unique keys declared on the views into getUkMap.
	 */
	private void initKeys(Connection sqlConnection, List dbos) {
		PreparedStatement statement = null;
		try {
			StringBuffer buffer = new StringBuffer();
			buffer.append("SELECT").append(' ').append("CONSTRAINT_NAME").append(' ');
			buffer.append("FROM").append(' ').append(dbaUser ? "dba_constraints" : "all_constraints").append(' ');
			buffer.append("WHERE").append(' ').append("OWNER").append('=').append('?').append(' ');
			buffer.append("AND").append(' ').append("TABLE_NAME").append('=').append('?').append(' ');
			// Types P and U, bound once below, restrict the rows to primary and unique keys.
			buffer.append("AND").append(' ').append("CONSTRAINT_TYPE").append(' ').append("IN").append(' ').append("(?,?)");
			statement = sqlConnection.prepareStatement(buffer.toString());
			statement.setString(3, "P");
			statement.setString(4, "U");
			// Only owner and name change per view, so parameters 3 and 4 stay bound across
			// executions.
			for (Iterator it = dbos.iterator(); it.hasNext();) {
				DBObject dbo = (DBObject) it.next();
				statement.setString(1, dbo.getSchema());
				statement.setString(2, dbo.getName());
				ResultSet rs = statement.executeQuery();
				try {
					while (rs.next()) {
						// The key joins owner and constraint name with no separator: HR plus
						// EMP_V_PK gives HREMP_V_PK. A later row with the same key replaces the
						// earlier view.
						ukMap.put(dbo.getSchema() + rs.getString(1), dbo.getTable());
					}
				} finally {
					Closeables.close(rs);
				}
			}
		} catch (Exception e) {
			// A failure stops key reading for the remaining views; keys already put stay in the
			// map.
			LOGGER.error("MOHViewOracle.initKeys():", e);
		} finally {
			Closeables.close(statement);
		}
	}

	private static boolean hasQuotes(String name) {
		// A name counts as quoted when upper-casing changes it, as for Emp_v; EMP_V is not. A null
		// name throws.
		return !name.equals(name.toUpperCase());
	}
}
