package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.dbtools.crest.model.design.relational.SchemaObject;

/**
 * A bitmap join index: a bitmap index on a fact table over columns of dimension tables joined to
 * it. The indexed columns and the join pairs are kept both as holders of names (as read from the
 * database) and as lists of column IDs of the relational model.
 */
public abstract class BitmapJoinIndexOracle extends AbstractStorageObjectOracle implements OwnedObjectOracle {

	private UserOracle user;
	private TableProxyOracle table;
	private String tableName = "";
	private String tableOwner = "";
	private String localPartitioning = "NO";
	private String tablespace = "";
	private String logging = "";
	private SegmentOracle segment;
	private String compress = "";
	private String parallel = "";
	private String degree = "";
	private String computeStatistics = "";
	private String online = "";
	private final List indexColumnHolders = new ArrayList();
	private final List joinColumnHolders = new ArrayList();
	private final InlineList indexColumnSet = new InlineList();
	private final InlineList joinColumnSet = new InlineList();
	private final InlineList dimensionKeySet = new InlineList();
	private final InlineList hashPartitionsTableSpacesSet = new InlineList();

	public String getObjectTypeName() {
		return "BitmapJoinIndex";
	}

	public UserOracle getUser() {
		return user;
	}

	public void setUser(UserOracle user) {
		this.user = user;
		fireDataFieldChange();
	}

	public SchemaObject getSchemaObject() {
		return user != null ? user.getSchemaObject() : null;
	}

	/**
	 * The fact table.
	 */
	public TableProxyOracle getTable() {
		return table;
	}

	public void setTable(TableProxyOracle table) {
		this.table = table;
		fireDataFieldChange();
	}

	/**
	 * The name of the fact table; its proxy's name when the table is known.
	 */
	public String getTableName() {
		return table != null ? table.getName() : tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getTableOwner() {
		return table != null && table.getUser() != null ? table.getUser().getName() : tableOwner;
	}

	public void setTableOwner(String tableOwner) {
		this.tableOwner = tableOwner;
	}

	public String getLocalPartitioning() {
		return localPartitioning;
	}

	public void setLocalPartitioning(String value) {
		if (ConstantsOracle.checkYesNo(value)) {
			localPartitioning = value;
			fireDataFieldChange();
		}
	}

	/**
	 * The name of the tablespace.
	 */
	public String getTablespace() {
		return tablespace;
	}

	public void setTablespace(String tablespace) {
		this.tablespace = tablespace == null ? "" : tablespace;
		fireDataFieldChange();
	}

	public String getLogging() {
		return logging;
	}

	public void setLogging(String logging) {
		this.logging = logging == null ? "" : logging;
		fireDataFieldChange();
	}

	public SegmentOracle getSegment() {
		return segment;
	}

	public void setSegment(SegmentOracle segment) {
		this.segment = segment;
		fireDataFieldChange();
	}

	public String getCompress() {
		return compress;
	}

	public void setCompress(String compress) {
		this.compress = compress;
		fireDataFieldChange();
	}

	public String getParallel() {
		return parallel;
	}

	public void setParallel(String parallel) {
		this.parallel = parallel;
		fireDataFieldChange();
	}

	public String getDegree() {
		return degree;
	}

	public void setDegree(String degree) {
		this.degree = degree;
		fireDataFieldChange();
	}

	public String getComputeStatistics() {
		return computeStatistics;
	}

	public void setComputeStatistics(String computeStatistics) {
		this.computeStatistics = computeStatistics;
		fireDataFieldChange();
	}

	public String getOnline() {
		return online;
	}

	public void setOnline(String online) {
		this.online = online;
		fireDataFieldChange();
	}

	// columns

	/**
	 * The indexed dimension columns, as ColumnHolders.
	 */
	public List getIndexColumnHolders() {
		return indexColumnHolders;
	}

	/**
	 * The join pairs (a dimension column and the fact column it equals), as ColumnHolders.
	 */
	public List getJoinColumnHolders() {
		return joinColumnHolders;
	}

	/**
	 * Pairs of an indexed column ID and its sort order (ASC or DESC).
	 */
	public InlineList getIndexColumnSet() {
		return indexColumnSet;
	}

	public String getIndexColumns() {
		return indexColumnSet.toString();
	}

	/**
	 * Adds an entry; while loading, the argument is the whole list.
	 */
	public void setIndexColumns(String value) {
		add(indexColumnSet, value);
	}

	public void recreateIndexColumnSet(String values) {
		recreate(indexColumnSet, values);
	}

	/**
	 * Pairs of column IDs: the fact (outer) column, then the dimension (inner) column.
	 */
	public InlineList getJoinColumnSet() {
		return joinColumnSet;
	}

	public String getJoinColumns() {
		return joinColumnSet.toString();
	}

	public void setJoinColumns(String value) {
		add(joinColumnSet, value);
	}

	public void recreateJoinColumnSet(String values) {
		recreate(joinColumnSet, values);
	}

	/**
	 * Pairs of a dimension table ID and the ID of its unique key used by the join.
	 */
	public InlineList getDimensionKeySet() {
		return dimensionKeySet;
	}

	public String getDimensionKeys() {
		return dimensionKeySet.toString();
	}

	public void setDimensionKeys(String value) {
		add(dimensionKeySet, value);
	}

	public void recreateDimensionKeySet(String values) {
		recreate(dimensionKeySet, values);
	}

	/**
	 * The tablespaces of the hash subpartitions of a locally partitioned index.
	 */
	public InlineList getHashPartitionsTableSpacesSet() {
		return hashPartitionsTableSpacesSet;
	}

	public String getHashSubPartitionsTableSpaces() {
		return hashPartitionsTableSpacesSet.toString();
	}

	public void setHashSubPartitionsTableSpaces(String value) {
		add(hashPartitionsTableSpacesSet, value);
	}

	public void recreateHashSubPartitionsTSSet(String values) {
		recreate(hashPartitionsTableSpacesSet, values);
	}

	private void add(InlineList list, String value) {
		if (getStorageDesign() != null && getStorageDesign().isLoading()) {
			recreate(list, value);
		} else if (value != null) {
			list.add(value);
		}
		fireDataFieldChange();
	}

	private static void recreate(InlineList list, String values) {
		list.clear();
		StringTokenizer st = new StringTokenizer(values == null ? "" : values, ",");
		while (st.hasMoreTokens()) {
			list.add(st.nextToken().trim());
		}
	}

	/**
	 * Strings joined with ", ".
	 */
	public class InlineList extends Vector {
		public String toString() {
			StringBuffer result = new StringBuffer();
			for (Iterator it = iterator(); it.hasNext();) {
				if (result.length() > 0) {
					result.append(", ");
				}
				result.append(it.next());
			}
			return result.toString();
		}
	}

	/**
	 * A column by owner, table and column name; for a join pair, also the outer (fact) column.
	 */
	public static class ColumnHolder {
		private final String owner;
		private final String table;
		private final String column;
		private String outerOwner;
		private String outerTable;
		private String outerColumn;
		/** ASC or DESC for an indexed column. */
		public String sort = "ASC";

		public ColumnHolder(String owner, String table, String column) {
			this.owner = owner;
			this.table = table;
			this.column = column;
		}

		public void setOuterColumn(String owner, String table, String column) {
			this.outerOwner = owner;
			this.outerTable = table;
			this.outerColumn = column;
		}

		public String getOwner() {
			return owner;
		}

		public String getTable() {
			return table;
		}

		public String getColumn() {
			return column;
		}

		public String getOuterOwner() {
			return outerOwner;
		}

		public String getOuterTable() {
			return outerTable;
		}

		public String getOuterColumn() {
			return outerColumn;
		}
	}
}
