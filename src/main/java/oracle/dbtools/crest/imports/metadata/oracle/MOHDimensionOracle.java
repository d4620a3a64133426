/*
 * The object query only proves that the dimension still exists; its levels and hierarchies come
 * from two further queries that createObject runs through the same statement variable. Levels are
 * built first into a map keyed by level name, so the hierarchy rows, which name levels, can be
 * turned into level ids. Key columns are matched against the table proxies already in the storage
 * design, so a level whose table or column was not imported gets no column.
 */
package oracle.dbtools.crest.imports.metadata.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import oracle.dbtools.crest.imports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.imports.metadata.DBObject;
import oracle.dbtools.crest.model.design.storage.ColumnProxy;
import oracle.dbtools.crest.model.design.storage.TableProxy;
import oracle.dbtools.crest.model.design.storage.oracle.DimensionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.HierarchyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.LevelOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.util.Closeables;

/**
 * Imports the dimensions of the selected schemas with their levels (the key columns of the
 * imported tables they stand on) and their hierarchies (levels from child to parent). It runs
 * after the tables.
 */
public class MOHDimensionOracle extends AbstractMOHandlerOracle {

	public static final String OBJECT_TYPE = "DIMENSION";

	public MOHDimensionOracle(AbstractDBMExtractionHandler dbmeHandler, boolean dbaUser) {
		super(dbmeHandler, dbaUser);
	}

	@Override
	public String getType() {
		return OBJECT_TYPE;
	}

	@Override
	protected String getListQuery() {
		return listQuery(dictionaryView("dimensions"), "DIMENSION_NAME", "OWNER=?");
	}

	@Override
	protected String getObjectQuery() {
		// Selects only DIMENSION_NAME, because the row is needed only for the base class to call
		// createObject, not for its values.
		return objectQuery(dictionaryView("dimensions"), "DIMENSION_NAME", "OWNER", "DIMENSION_NAME");
	}

	@Override
	protected Object createObject(Connection sqlConnection, StorageDesignOracle storageDesign, DBObject dbo, ResultSet rs) throws Exception {
		DimensionOracle dimension = storageDesign.getDimensionSet().createDimension();
		dimension.setName(dbo.getName());
		dimension.setUser(getUser(storageDesign, dbo.getSchema()));
		Map<String, LevelOracle> levels = new HashMap<String, LevelOracle>();
		PreparedStatement statement = null;
		ResultSet lrs = null;
		try {
			StringBuffer buffer = new StringBuffer();
			// Joins each level to its key columns, one row per key column, ordered by level name
			// and key position so a level's columns arrive in key order.
			buffer.append("SELECT").append(' ').append("l.LEVEL_NAME,l.DETAILOBJ_OWNER,l.DETAILOBJ_NAME,k.COLUMN_NAME").append(' ');
			buffer.append("FROM").append(' ').append(dictionaryView("dim_levels")).append(' ').append("l").append(',');
			buffer.append(dictionaryView("dim_level_key")).append(' ').append("k").append(' ');
			buffer.append("WHERE").append(' ').append("l.OWNER=? AND l.DIMENSION_NAME=?").append(' ');
			buffer.append("AND").append(' ').append("k.OWNER=l.OWNER AND k.DIMENSION_NAME=l.DIMENSION_NAME AND k.LEVEL_NAME=l.LEVEL_NAME").append(' ');
			buffer.append("ORDER BY").append(' ').append("l.LEVEL_NAME,k.KEY_POSITION");
			statement = sqlConnection.prepareStatement(buffer.toString());
			statement.setString(1, dbo.getSchema());
			statement.setString(2, dbo.getName());
			lrs = statement.executeQuery();
			while (lrs.next()) {
				String name = lrs.getString("LEVEL_NAME");
				LevelOracle level = levels.get(name);
				// The first row of a level creates it and records the table it stands on; later
				// rows of the same level only add columns.
				if (level == null) {
					level = dimension.createLevel();
					level.setName(name);
					level.setDimension(dimension);
					level.setTableOwner(lrs.getString("DETAILOBJ_OWNER"));
					level.setTableName(lrs.getString("DETAILOBJ_NAME"));
					levels.put(name, level);
				}
				TableProxy table = storageDesign.getTableProxyBySchemaAndName(level.getTableOwner(), level.getTableName());
				// A missing table proxy or column is skipped without an error.
				ColumnProxy column = table == null ? null : table.getColumnProxyByName(lrs.getString("COLUMN_NAME"));
				if (column != null) {
					level.setColumns(column.getObjectID());
				}
			}
			// Closed here because the same variables are reused for the hierarchy query; the
			// finally block closes whichever pair is open last.
			Closeables.close(lrs, statement);
			// Rows come grouped by hierarchy and ordered by POSITION, so a new hierarchy starts
			// whenever HIERARCHY_NAME changes; unsorted rows would split one hierarchy into
			// several.
			statement = sqlConnection.prepareStatement(objectQuery(dictionaryView("dim_child_of"), "HIERARCHY_NAME,CHILD_LEVEL_NAME,PARENT_LEVEL_NAME", "OWNER", "DIMENSION_NAME") + " ORDER BY HIERARCHY_NAME,POSITION");
			statement.setString(1, dbo.getSchema());
			statement.setString(2, dbo.getName());
			lrs = statement.executeQuery();
			HierarchyOracle hierarchy = null;
			while (lrs.next()) {
				String name = lrs.getString("HIERARCHY_NAME");
				if (hierarchy == null || !name.equals(hierarchy.getName())) {
					hierarchy = dimension.createHierarchy();
					hierarchy.setName(name);
					hierarchy.setDimension(dimension);
				}
				// Each child-of row passes the child's level id and then the parent's; addLevel
				// skips a level name that is not in the map.
				addLevel(hierarchy, levels.get(lrs.getString("CHILD_LEVEL_NAME")));
				addLevel(hierarchy, levels.get(lrs.getString("PARENT_LEVEL_NAME")));
			}
		} finally {
			Closeables.close(lrs, statement);
		}
		return dimension;
	}

	private static void addLevel(HierarchyOracle hierarchy, LevelOracle level) {
		if (level != null) {
			hierarchy.setLevels(level.getObjectID());
		}
	}
}
