/*
 * Describes one spatial column definition of a table: the column it covers or a function
 * expression, an optional spatial index, a system ID and a list of dimensions with bounds and
 * tolerance. The column and index can be set directly or by name; the name setters look them up in
 * the parent table and keep the typed name when no match is found. The definition keeps its index
 * pointed back at itself and pushes its column and expression into that index. copyTo rebuilds the
 * definition in another table, resolving its column and index there.
 */
package oracle.dbtools.crest.model.design.relational;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.model.metadata.ID_ObjectPropertyTranslator;
import oracle.dbtools.crest.util.GUID;

public class SpatialColumnDefObject implements ID_ObjectPropertyTranslator {
	private String name;
	private String objectID;
	private String funcExpression;
	private boolean function;
	private Column spatialColumn;
	private Index spatialIndex;
	private String systemID;
	private List spatialDimensions;
	private Table parent;
	private String spatialColumnName;
	private String spatialIndexName;

	/**
	 * The parent must not be null, because the default name is derived from the count of its
	 * existing spatial definitions.
	 */
	public SpatialColumnDefObject(Table parent) {
		this.parent = parent;
		this.name = createName();
		this.objectID = new GUID().toString();
	}

	/**
	 * The column is added to the current index only when both are non-null, and setSpatialIndex
	 * does not add the column itself, so the order of calls matters.
	 */
	public void setSpatialColumn(Column specialColumn) {
		this.spatialColumn = specialColumn;
		if (spatialColumn != null && getSpatialIndex() != null) {
			getSpatialIndex().add(spatialColumn);
		}
	}

	public void setFuncExpression(String funcExpression) {
		this.funcExpression = funcExpression;
		if (getSpatialIndex() != null) {
			getSpatialIndex().setIndexExpression(funcExpression);
		}
	}

	public String getName() {
		return name;
	}

	/**
	 * With two existing definitions on the parent, this yields ColumnDefinition_3.
	 */
	private String createName() {
		return createName(parent.getSpatialDefinitions().size() + 1);
	}
	
	public String createName(int number) {
		return (this.getObjectTypeName().concat("_").concat(String.valueOf(number)));
	}

	public String getObjectTypeName() {
		return "ColumnDefinition";
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getObjectID() {
		return this.objectID;
	}

	public void setObjectID(String objectID) {
		this.objectID = objectID;
	}

	public String getFuncExpression() {
		return funcExpression;
	}

	public boolean isFunction() {
		return function;
	}

	public void setFunction(boolean function) {
		this.function = function;
	}

	public Column getSpatialColumn() {
		return spatialColumn;
	}

	public Index getSpatialIndex() {
		return spatialIndex;
	}

	/**
	 * When a different index replaces the current one, the current one's back-reference is
	 * cleared. The new index, if any, is then pointed back at this definition.
	 */
	public void setSpatialIndex(Index spatialIndex) {
		if (this.spatialIndex != null && this.spatialIndex != spatialIndex)
			this.spatialIndex.setSpatialColumnDefiniton(null);
		if (spatialIndex != null)
			spatialIndex.setSpatialColumnDefiniton(this);
		this.spatialIndex = spatialIndex;
	}

	public String getSystemID() {
		return systemID;
	}

	public void setSystemID(String systemID) {
		this.systemID = systemID;
	}

	public TableDimension createTableDimension() {
		return new TableDimension();
	}

	/**
	 * The list is created on first use, so callers always receive a non-null list that they may
	 * modify.
	 */
	public List getTableDimensions() {
		if (spatialDimensions == null) {
			spatialDimensions = new ArrayList();
		}
		return spatialDimensions;
	}

	/**
	 * The list is cleared first, then only dimensions whose name, bounds and tolerance are all
	 * non-blank are kept; blank entries are dropped.
	 */
	public void setTableDimensions(List tableDimensions) {
		this.getTableDimensions().clear();

		for (Iterator it = tableDimensions.iterator(); it.hasNext();) {
			TableDimension td = (TableDimension) it.next();
			if (!td.isEmpty())
				addTableDimension(td);
		}
	}

	private void addTableDimension(TableDimension dimension) {
		getTableDimensions().add(dimension);
	}

	
	public String getSpatialColumnName() {
		if (spatialColumn != null) {
			return spatialColumn.getName();
		}
		return spatialColumnName;
	}

	/**
	 * A non-empty name is kept even when the parent has no such column, so the getter can still
	 * report it. A null or empty name clears both the name and the column.
	 */
	public void setSpatialColumnName(String name) {
		Column column = null;
		if (name != null && !name.isEmpty()) {
			spatialColumnName = name;
			if (parent != null) {
				column = (Column) parent.getElementByName(name);
			}
		} else {
			spatialColumnName = null;
		}
		setSpatialColumn(column);
	}


	public String getSpatialIndexName() {
		if (spatialIndex != null) {
			return spatialIndex.getName();
		}
		return spatialIndexName;
	}

	/**
	 * Only an index of the parent whose name matches ignoring case and whose state ends with Plain
	 * Index is taken. With no match the index is set to null, which also clears the old index's
	 * back-reference.
	 */
	public void setSpatialIndexName(String name) {
		Index index = null;
		if (name != null && !name.isEmpty()) {
			spatialIndexName = name;
			if (parent != null) {
				for (Iterator iterator = parent.getIndexes().iterator(); iterator.hasNext();) {
					Index anIndex = (Index) iterator.next();
					if (anIndex.getName().equalsIgnoreCase(name) && anIndex.getIndexState().endsWith("Plain Index")) {
						index = anIndex;
						break;
					}
				}
			}
		} else {
			spatialIndexName = null;
		}
		setSpatialIndex(index);
	}
	
	/**
	 * Each dimension adds itself to the enclosing definition's list when constructed, so
	 * createTableDimension already returns a listed entry.
	 */
	public class TableDimension {
		private String name = "";
		private String lowBoundary = "";
		private String upperBoundary = "";
		private String tolerance = "";
		private String dimensionID = new GUID().toString();
		private Table parent;

		public TableDimension() {
			addTableDimension(this);
		}

		public String getLowBoundary() {
			return lowBoundary;
		}

		public void setLowBoundary(String lowBoundary) {
			this.lowBoundary = lowBoundary;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getTolerance() {
			return tolerance;
		}

		public void setTolerance(String tolerance) {
			this.tolerance = tolerance;
		}

		public String getUpperBoundary() {
			return upperBoundary;
		}

		public void setUpperBoundary(String upperBoundary) {
			this.upperBoundary = upperBoundary;
		}

		/**
		 * Returns true if any of the four fields is blank after trimming; setTableDimensions skips
		 * such dimensions.
		 */
		public boolean isEmpty() {
			return (name.trim().equals("") || lowBoundary.trim().equals("") || upperBoundary.trim().equals("") || tolerance
					.trim().equals(""));

		}
		
		public void copyTo (TableDimension targetDim) {
			targetDim.setName(this.getName());
			targetDim.setLowBoundary(this.getLowBoundary());
			targetDim.setUpperBoundary(this.getUpperBoundary());
			targetDim.setTolerance(this.getTolerance());
		}

		public String getDimensionID() {
			return dimensionID;
		}

		public void setDimensionID(String dimensionID) {
			this.dimensionID = dimensionID;
		}
	}

	// copy column def to a column def in a supplied table- a table other then this.parent

	public void copyTo(SpatialColumnDefObject spColDef, Map map) {
		// The target table comes from the target definition, so spColDef must already have a
		// parent.
		Table t_table = spColDef.getParent();
		Column col = this.getSpatialColumn();
		if (col != null) {
			String id = col.getObjectID();
			Column t_col = (Column) t_table.getElementByID(id);
			// not found by ID: try the copy map, then the name
			if (t_col == null) {
				if (map != null)
					t_col = (Column) map.get(id);
				if (t_col == null)
					t_col = (Column) t_table.getElementByName(col.getName());
			}
			// The column is set even when none of the three lookups found it, which leaves the
			// target without a column.
			spColDef.setSpatialColumn(t_col);
		}
		Index ind = this.getSpatialIndex();
		if (ind != null) {
			String id = ind.getObjectID();
			Index t_ind = (Index) t_table.getKeySet().getObjectByID(id);
			// not found by ID: try the copy map, then the name
			if (t_ind == null) {
				if (map != null)
					t_ind = (Index) map.get(id);
				if (t_ind == null)
					t_ind = (Index) t_table.getKeySet().getByName(ind.getName());
			}
			// Unlike the column, an unresolved index leaves the target's current index in place.
			if (t_ind != null) {
				spColDef.setSpatialIndex(t_ind);
			}
		}
		spColDef.setSystemID(this.getSystemID());
		// This runs after the index is set, so the expression is also pushed into the target's
		// index.
		spColDef.setFuncExpression(this.getFuncExpression());
		spColDef.setFunction(this.isFunction());
		spColDef.setName(this.getName());

		// Copies are appended to the target's existing dimensions; each new one registers itself
		// through the target's inner-class constructor.
		copyDimensionsTo(spColDef);

	}

	public void copyTo(SpatialColumnDefObject spColDef) {
		copyTo(spColDef,null);
	}

	private void copyDimensionsTo(SpatialColumnDefObject spColDef) {
		for (Iterator it = this.getTableDimensions().iterator(); it.hasNext();) {
			TableDimension dim = (TableDimension) it.next();
			TableDimension t_dim = spColDef.new TableDimension();
			dim.copyTo(t_dim);
		}
	}

	public Table getParent() {
		return parent;
	}


	/**
	 * Both translations are delegated to the parent table.
	 */
	@Override
	public Object translateIdToObject(String propertyName, String id) {
		 return parent.translateIdToObject( propertyName,id);
	}

	@Override
	public String translateObjectToID(String propertyName, Object object) {
		return parent.translateObjectToID( propertyName, object);
	}
}
