package oracle.dbtools.crest.imports.metadata.oracle.v9i;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.imports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.imports.metadata.DBObject;
import oracle.dbtools.crest.imports.metadata.oracle.MOHTableOracle;
import oracle.dbtools.crest.model.design.ContainedObjectWithDomain;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.FKContainer;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.relational.TableView;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.util.Closeables;

/**
 * The table handler from Oracle 9i on: lists the tables (and, when they are imported,
 * materialized views) of the selected schemas and reads the columns of tables and views from
 * the dictionary.
 */
public class MOHTableOraclev9i extends MOHTableOracle {

	private static final Logger LOGGER = new Logger(MOHTableOraclev9i.class);

	public MOHTableOraclev9i(AbstractDBMExtractionHandler dbmeHandler, boolean dbaUser) {
		super(dbmeHandler, dbaUser);
	}

	@Override
	public List extract(Connection sqlConnection, List schemas) throws Exception {
		List list = getTables(sqlConnection, schemas);
		if (getDesign().getSettings().isImportMViews()) {
			list.addAll(getMViews(sqlConnection, schemas));
		}
		return list;
	}

	/**
	 * Gives each table or view of dbos its columns in COLUMN_ID order: name, type (a logical type
	 * with size, precision and scale, or the object type it is of), nullability and, for tables,
	 * default. Each column's object id is kept in colMap under schema:table:COLUMN_ID, and a table
	 * with a LOB column is marked hasLOBs.
	 */
	@Override
	public void initColumns(Connection sqlConnection, List dbos) throws Exception {
		colMap = new HashMap();
		StringBuffer buffer = new StringBuffer();
		buffer.append("SELECT").append(' ');
		buffer.append("COLUMN_NAME").append(',').append("DATA_TYPE").append(',').append("DATA_TYPE_OWNER").append(',');
		buffer.append("DATA_LENGTH").append(',').append("CHAR_LENGTH").append(',').append("DATA_PRECISION").append(',');
		buffer.append("DATA_SCALE").append(',').append("NULLABLE").append(',').append("COLUMN_ID").append(',').append("DATA_DEFAULT").append(' ');
		buffer.append("FROM").append(' ').append(dbaUser ? "dba_tab_columns" : "all_tab_columns").append(' ');
		buffer.append("WHERE").append(' ').append("OWNER").append('=').append('?').append(' ');
		buffer.append("AND").append(' ').append("TABLE_NAME").append('=').append('?').append(' ');
		buffer.append("ORDER BY").append(' ').append("COLUMN_ID");
		PreparedStatement statement = sqlConnection.prepareStatement(buffer.toString());
		try {
			for (Iterator it = dbos.iterator(); it.hasNext();) {
				DBObject dbo = (DBObject) it.next();
				FKContainer container = dbo.getTable();
				if (container == null) {
					continue;
				}
				ResultSet rs = null;
				try {
					statement.setString(1, dbo.getSchema());
					statement.setString(2, dbo.getName());
					rs = statement.executeQuery();
					while (rs.next()) {
						// DATA_DEFAULT is a LONG and is read last
						String key = dbo.getSchema() + ':' + dbo.getName() + ':' + rs.getInt("COLUMN_ID");
						colMap.put(key, createColumn(dbo, container, rs).getObjectID());
					}
				} catch (Exception e) {
					LOGGER.error("MOHTableOraclev9i.initColumns(): " + dbo.getName(), e);
				} finally {
					Closeables.close(rs);
				}
			}
		} finally {
			Closeables.close(statement);
		}
	}

	private ContainedObjectWithDomain createColumn(DBObject dbo, FKContainer container, ResultSet rs) throws Exception {
		ContainedObjectWithDomain column;
		if (container instanceof TableView) {
			column = ((TableView) container).createColumnView();
		} else {
			column = ((Table) container).createColumn();
		}
		String name = rs.getString("COLUMN_NAME");
		column.setName(name);
		if (!name.equals(name.toUpperCase())) {
			column.setNameHasQuotes(true);
		}
		String type = rs.getString("DATA_TYPE");
		String typeOwner = rs.getString("DATA_TYPE_OWNER");
		if (typeOwner != null && !"SYS".equals(typeOwner) && !"PUBLIC".equals(typeOwner)) {
			// a column of an object type
			column.setUse(3);
			column.setStructuredTypeLongName(typeOwner + '.' + type);
		} else {
			// TIMESTAMP(6) WITH TIME ZONE is typed TIMESTAMP WITH TIME ZONE
			String nativeType = type.replaceAll("\\(\\d+\\)", "");
			// the LOB storage of such tables is read later
			dbo.hasLOBs |= nativeType.endsWith("LOB") || "BFILE".equals(nativeType);
			String size = null, precision = null, scale = null;
			if (nativeType.endsWith("CHAR") || nativeType.endsWith("CHAR2")) {
				size = rs.getString("CHAR_LENGTH");
			} else if ("RAW".equals(nativeType)) {
				size = rs.getString("DATA_LENGTH");
			} else if ("NUMBER".equals(nativeType) || "FLOAT".equals(nativeType)) {
				precision = rs.getString("DATA_PRECISION");
				scale = precision == null ? null : rs.getString("DATA_SCALE");
				// a column declared INTEGER is a NUMBER with no precision and scale 0
				if (precision == null && "NUMBER".equals(nativeType) && "0".equals(rs.getString("DATA_SCALE"))) {
					nativeType = "INTEGER";
				}
			}
			setDatatype(column, nativeType, size, precision, scale);
		}
		column.setNullsAllowed(!"N".equals(rs.getString("NULLABLE")));
		String defaultValue = rs.getString("DATA_DEFAULT");
		if (column instanceof Column && defaultValue != null && !defaultValue.trim().isEmpty()) {
			((Column) column).setDefaultValue(defaultValue.trim());
		}
		return column;
	}
}
