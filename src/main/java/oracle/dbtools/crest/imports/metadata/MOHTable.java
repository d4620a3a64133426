/*
 * Turns the tables the JDBC driver reports into relational model tables. extract runs one
 * getTables call per selected schema and makes a TABLE DBObject for each row. generate then builds
 * a Table for each selected TABLE object: first its columns from getColumns, then its primary key
 * from getPrimaryKeys and its other indexes from getIndexInfo. Keys must come after columns,
 * because key and index columns are found by name among the table's columns. The protected get*
 * methods are the only places that give the driver a schema or a catalog.
 */
package oracle.dbtools.crest.imports.metadata;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.JDBCType;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.dbtools.crest.model.design.ContainedObjectWithDomain;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.util.logging.ImportLogger;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.util.Closeables;

/**
 * Imports tables through the driver's DatabaseMetaData: their columns, primary key and indexes.
 * Subclasses say where the driver looks for a table (schema or catalog).
 */
public abstract class MOHTable extends AbstractMOHandler {

	public static final String OBJECT_TYPE = "TABLE";

	private static final Logger LOGGER = new Logger(MOHTable.class);

	public MOHTable(AbstractDBMExtractionHandler dbmeHandler) {
		super(dbmeHandler);
	}

	@Override
	public String getType() {
		return OBJECT_TYPE;
	}

	/**
	 * The tables of each selected schema, carrying the schema and their remarks.
	 */
	@Override
	public List extract(Connection sqlConnection, List schemas) throws Exception {
		List list = new ArrayList();
		DatabaseMetaData dbmd = sqlConnection.getMetaData();
		for (Iterator it = schemas.iterator(); it.hasNext();) {
			DBObject schema = (DBObject) it.next();
			if (!schema.isSelected()) {
				continue;
			}
			// With all set, the pattern "%" lists every table of the schema, and the type array
			// keeps only TABLE rows, so views are left to the view handler.
			ResultSet rs = getTables(dbmd, schema, true, new String[] { OBJECT_TYPE });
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
	 * Creates a table for each selected TABLE object, with its columns, primary key and indexes.
	 * A table the driver cannot describe is logged and left as far as it got.
	 */
	@Override
	public void generate(Connection sqlConnection, List selectedObjects, ImportLogger importLog) throws Exception {
		DatabaseMetaData dbmd = sqlConnection.getMetaData();
		for (Iterator it = selectedObjects.iterator(); it.hasNext();) {
			DBObject dbo = (DBObject) it.next();
			if (!OBJECT_TYPE.equalsIgnoreCase(dbo.getType())) {
				continue;
			}
			Table table = getRelationalDesign().createTable();
			table.setSchema(dbo.getSchema());
			table.setName(dbo.getName());
			if (!dbo.getComments().isEmpty()) {
				table.setCommentInRDBMS(dbo.getComments());
			}
			// Keeping the model table on the selected object lets the foreign key handler find it
			// later through dbo.getTable().
			dbo.setTable(table);
			stampModelObject(table, dbo);
			// Columns go first because initKeys looks key columns up by name. A failure in either
			// step is logged and the loop goes on, so the table is still counted and marked
			// handled, with whatever was built before the failure.
			try {
				initColumns(dbmd, dbo, table);
				initKeys(dbmd, dbo, table);
			} catch (Exception e) {
				LOGGER.error("MOHTable.generate(): " + dbo.getName(), e);
			}
			importLog.incrementImportedStatements();
			addToHandledObjects(dbo);
		}
	}

	private void initColumns(DatabaseMetaData dbmd, DBObject dbo, Table table) throws Exception {
		ResultSet rs = getColumns(dbmd, dbo);
		try {
			// The driver returns column rows in ordinal position order, so the columns are created
			// in table order.
			while (rs != null && rs.next()) {
				Column column = table.createColumn();
				column.setName(rs.getString("COLUMN_NAME"));
				setDatatype(column, rs.getInt("DATA_TYPE"), rs.getString("TYPE_NAME"), rs.getInt("COLUMN_SIZE"), rs.getInt("DECIMAL_DIGITS"));
				// Only columnNoNulls makes the column mandatory; columnNullableUnknown is treated
				// as nullable.
				column.setNullsAllowed(rs.getInt("NULLABLE") != DatabaseMetaData.columnNoNulls);
				String defaultValue = rs.getString("COLUMN_DEF");
				// A default that is blank after trimming is dropped; any other default is stored
				// trimmed, so " 0 " becomes "0".
				if (defaultValue != null && !defaultValue.trim().isEmpty()) {
					column.setDefaultValue(defaultValue.trim());
				}
				String remarks = rs.getString("REMARKS");
				if (remarks != null && !remarks.isEmpty()) {
					column.setCommentInRDBMS(remarks);
				}
			}
		} finally {
			Closeables.close(rs);
		}
	}

	/**
	 * Gives the element the logical type of its JDBC type (its database type name when the JDBC
	 * name has none): a size for character and binary types, precision and scale for exact
	 * numbers.
	 */
	protected void setDatatype(ContainedObjectWithDomain element, int dataType, String typeName, int size, int digits) {
		String jdbcName;
		try {
			// valueOf throws for a code that has no JDBCType, such as a vendor-specific one, and
			// the database's own type name is used instead.
			jdbcName = JDBCType.valueOf(dataType).getName();
		} catch (IllegalArgumentException e) {
			jdbcName = typeName;
		}
		String sz = null, precision = null, scale = null;
		switch (dataType) {
		case Types.CHAR:
		case Types.VARCHAR:
		case Types.NCHAR:
		case Types.NVARCHAR:
		case Types.BINARY:
		case Types.VARBINARY:
			// For these types COLUMN_SIZE is the length: VARCHAR(40) gives the size "40".
			sz = Integer.toString(size);
			break;
		case Types.NUMERIC:
		case Types.DECIMAL:
			// For exact numbers COLUMN_SIZE is the precision and DECIMAL_DIGITS is the scale:
			// DECIMAL(10,2) gives precision "10" and scale "2". Every other type passes no
			// parameters.
			precision = Integer.toString(size);
			scale = Integer.toString(digits);
			break;
		default:
		}
		// When the JDBC name maps to no logical type, the database type name is tried with the
		// same parameters. If that fails too, the column is left without a type.
		if (!setDatatype(element, jdbcName, sz, precision, scale)) {
			setDatatype(element, typeName, sz, precision, scale);
		}
	}

	/**
	 * The primary key from the driver's primary key rows, then the other indexes: each unique
	 * or plain index on columns other than the key's.
	 */
	private void initKeys(DatabaseMetaData dbmd, DBObject dbo, Table table) throws Exception {
		Index pk = null;
		// The driver sorts primary key rows by column name, so this TreeMap keyed by KEY_SEQ puts
		// the columns back in key order.
		Map<Integer, String> pkColumns = new TreeMap<Integer, String>();
		String pkName = null;
		ResultSet rs = getPrimaryKeys(dbmd, dbo);
		try {
			while (rs != null && rs.next()) {
				pkColumns.put(rs.getInt("KEY_SEQ"), rs.getString("COLUMN_NAME"));
				// All rows of one key carry the same PK_NAME, so keeping the last one is enough.
				pkName = rs.getString("PK_NAME");
			}
		} finally {
			Closeables.close(rs);
		}
		if (!pkColumns.isEmpty()) {
			pk = table.createIndex();
			// A key the driver leaves unnamed is named after its table, so table ORDERS gets
			// ORDERS_PK.
			pk.setName(pkName != null ? pkName : table.getName() + "_PK");
			pk.setIndexState("Primary Constraint");
			for (String col : pkColumns.values()) {
				addColumn(pk, table, col);
			}
			stampModelObject(pk, dbo.getSchema(), pk.getName());
		}

		rs = getIndexInfo(dbmd, dbo);
		try {
			Index index = null;
			String current = null;
			// The driver sorts index rows by NON_UNIQUE, TYPE, INDEX_NAME and ORDINAL_POSITION.
			// That keeps the rows of one index together, so a change of name starts a new index.
			while (rs != null && rs.next()) {
				String name = rs.getString("INDEX_NAME");
				// A statistic row describes the table rather than an index, and it has no index
				// name to group by.
				if (name == null || rs.getShort("TYPE") == DatabaseMetaData.tableIndexStatistic) {
					continue;
				}
				if (!name.equals(current)) {
					current = name;
					index = null;
					// The index behind the primary key carries the key's name. Its index stays
					// null, so its rows are skipped and the key is not imported a second time.
					if (pk != null && name.equals(pk.getName())) {
						continue;
					}
					index = table.createIndex();
					index.setName(name);
					if (!rs.getBoolean("NON_UNIQUE")) {
						index.setIndexState("Unique Plain Index");
					}
					stampModelObject(index, dbo.getSchema(), name);
				}
				if (index != null) {
					Column column = addColumn(index, table, rs.getString("COLUMN_NAME"));
					// ASC_OR_DESC is "A", "D" or null; only "D" makes the column descending.
					if (column != null && "D".equals(rs.getString("ASC_OR_DESC"))) {
						index.setColumnSortOrder(column, "DESC");
					}
				}
			}
		} finally {
			Closeables.close(rs);
		}
	}

	private Column addColumn(Index index, Table table, String columnName) {
		Column column = columnName == null ? null : (Column) table.getElementByName(columnName);
		if (column != null) {
			index.add(column);
		}
		return column;
	}

	/**
	 * The tables of the schema dbo (all) or the table dbo, of the given types.
	 */
	protected ResultSet getTables(DatabaseMetaData dbmd, DBObject dbo, boolean all, String[] tableTypes) throws Exception {
		// With all set, dbo is a schema and its name is the schema pattern; otherwise dbo is a
		// table, found by its schema and its name. A null catalog means the catalog does not
		// narrow the search.
		return all ? dbmd.getTables(null, dbo.getName(), "%", tableTypes) : dbmd.getTables(null, dbo.getSchema(), dbo.getName(), tableTypes);
	}

	protected ResultSet getColumns(DatabaseMetaData dbmd, DBObject dboTable) throws Exception {
		return dbmd.getColumns(null, dboTable.getSchema(), dboTable.getName(), "%");
	}

	protected ResultSet getPrimaryKeys(DatabaseMetaData dbmd, DBObject dboTable) throws Exception {
		return dbmd.getPrimaryKeys(null, dboTable.getSchema(), dboTable.getName());
	}

	protected ResultSet getIndexInfo(DatabaseMetaData dbmd, DBObject dboTable) throws Exception {
		// unique=false asks for plain indexes as well as unique ones; approximate=false asks for
		// accurate values.
		return dbmd.getIndexInfo(null, dboTable.getSchema(), dboTable.getName(), false, false);
	}
}
