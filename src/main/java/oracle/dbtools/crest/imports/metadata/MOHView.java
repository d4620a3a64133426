/*
 * Turns the views the driver reports into relational model views. extract lists them per selected
 * schema, the same way tables are listed. For each selected VIEW object, generate puts a TableView
 * into a model schema and then tries to fetch its query text. It finally adds one ColumnView per
 * column row. A failure while reading the query does not stop the columns from being read, and one
 * prepared statement serves every view.
 */
package oracle.dbtools.crest.imports.metadata;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.design.relational.ColumnView;
import oracle.dbtools.crest.model.design.relational.TableView;
import oracle.dbtools.crest.util.logging.ImportLogger;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.util.Closeables;

/**
 * Imports views through the driver's DatabaseMetaData, with their columns, and their query from
 * the standard INFORMATION_SCHEMA.VIEWS where the database has it.
 */
public abstract class MOHView extends AbstractMOHandler {

	public static final String OBJECT_TYPE = "VIEW";

	private static final Logger LOGGER = new Logger(MOHView.class);

	public MOHView(AbstractDBMExtractionHandler dbmeHandler) {
		super(dbmeHandler);
	}

	@Override
	public String getType() {
		return OBJECT_TYPE;
	}

	@Override
	public List extract(Connection sqlConnection, List schemas) throws Exception {
		List list = new ArrayList();
		DatabaseMetaData dbmd = sqlConnection.getMetaData();
		for (Iterator it = schemas.iterator(); it.hasNext();) {
			DBObject schema = (DBObject) it.next();
			if (!schema.isSelected()) {
				continue;
			}
			ResultSet rs = getTables(dbmd, schema, true);
			try {
				while (rs != null && rs.next()) {
					DBObject dbo = new DBObject(AbstractDBMExtractionHandler.isAllSelected(), rs.getString("TABLE_NAME"), OBJECT_TYPE, schema.getName());
					dbo.setComments(rs.getString("REMARKS"));
					list.add(dbo);
				}
			} finally {
				Closeables.close(rs);
			}
		}
		return list;
	}

	/**
	 * Creates a view for each selected VIEW object, in its schema, with its query and columns.
	 */
	@Override
	public void generate(Connection sqlConnection, List selectedObjects, ImportLogger importLog) throws Exception {
		DatabaseMetaData dbmd = sqlConnection.getMetaData();
		// The statement is prepared for the first view and reused for the rest, with only its two
		// parameters changing. The outer finally closes it once, after all the views.
		PreparedStatement statement = null;
		try {
			for (Iterator it = selectedObjects.iterator(); it.hasNext();) {
				DBObject dbo = (DBObject) it.next();
				if (!OBJECT_TYPE.equalsIgnoreCase(dbo.getType())) {
					continue;
				}
				TableView view = getRelationalDesign().createTableView();
				view.setName(dbo.getName());
				// Views are attached to a model SchemaObject, which getSchemaObject creates on
				// first use. An empty schema name gives null.
				view.setSchemaObject(getSchemaObject(dbo.getSchema()));
				if (!dbo.getComments().isEmpty()) {
					view.setCommentInRDBMS(dbo.getComments());
				}
				dbo.setTable(view);
				stampModelObject(view, dbo);
				ResultSet rs = null;
				try {
					if (statement == null) {
						// Schema-based databases keep a view's container in TABLE_SCHEMA and the
						// others in TABLE_CATALOG, matching what dbo.getSchema() holds.
						String container = getDbmeHandler().isSchemaBased() ? "TABLE_SCHEMA" : "TABLE_CATALOG";
						statement = sqlConnection.prepareStatement("SELECT VIEW_DEFINITION FROM INFORMATION_SCHEMA.VIEWS WHERE " + container + " = ? AND TABLE_NAME = ?");
					}
					statement.setString(1, dbo.getSchema());
					statement.setString(2, dbo.getName());
					rs = statement.executeQuery();
					// Only the first row is read. A missing row or a null definition leaves the
					// view without a query.
					if (rs.next() && rs.getString(1) != null) {
						String query = rs.getString(1).trim();
						// A trailing semicolon is cut off, so "SELECT * FROM t ;" becomes "SELECT
						// * FROM t".
						if (query.endsWith(";")) {
							query = query.substring(0, query.length() - 1).trim();
						}
						view.setUserDefinedSQL(query);
					}
				} catch (Exception e) {
					// no INFORMATION_SCHEMA.VIEWS here: the view keeps its columns only
					LOGGER.error("MOHView.generate(): query of " + dbo.getName(), e);
				} finally {
					Closeables.close(rs);
				}
				// The columns are read even when the query lookup failed, because that failure was
				// caught above.
				rs = getColumns(dbmd, dbo);
				try {
					while (rs != null && rs.next()) {
						ColumnView column = view.createColumnView();
						column.setName(rs.getString("COLUMN_NAME"));
						// The driver's type name is kept as plain text; no logical type is looked
						// up, as it is for table columns.
						column.setDataType(rs.getString("TYPE_NAME"));
					}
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
	 * The views of the schema dbo (all) or the view dbo.
	 */
	protected ResultSet getTables(DatabaseMetaData dbmd, DBObject dbo, boolean all) throws Exception {
		// With all set, dbo is a schema and "%" lists all of its views; otherwise dbo is a single
		// view, found by its schema and its name.
		return all ? dbmd.getTables(null, dbo.getName(), "%", new String[] { OBJECT_TYPE }) : dbmd.getTables(null, dbo.getSchema(), dbo.getName(), new String[] { OBJECT_TYPE });
	}

	protected ResultSet getColumns(DatabaseMetaData dbmd, DBObject dboView) throws Exception {
		return dbmd.getColumns(null, dboView.getSchema(), dboView.getName(), "%");
	}
}
