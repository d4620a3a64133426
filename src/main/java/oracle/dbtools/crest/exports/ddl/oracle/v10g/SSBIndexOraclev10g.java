/*
 * Extends the 9i index builder with the 10g partitioning clause and the INVISIBLE flag, and can
 * also build a CREATE INDEX from a JSON description. appendIndexOptions runs the inherited
 * options, then appendIndexPartitioning. That writes either LOCAL, with one entry per table
 * partition carrying this index's properties and subpartitions, or GLOBAL PARTITION BY RANGE or
 * HASH with the index's own partitions. Every method here reads the inherited storageDesign, so it
 * must be set, for example through setStorageDesign, before getNewIndexDDL runs.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v10g;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.json.JsonArray;
import javax.json.JsonObject;
import javax.json.JsonString;
import javax.json.JsonValue;

import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBIndexOraclev9i;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.oracle.AbstractStorageObjectOracle;
import oracle.dbtools.crest.model.design.storage.oracle.IndexGlobalPartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.IndexGlobalPartitionsListOracle;
import oracle.dbtools.crest.model.design.storage.oracle.IndexHashPartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.IndexProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.LocalIndexProperties;
import oracle.dbtools.crest.model.design.storage.oracle.PartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.IndexProxyOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.PartitionListOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.StorageDesignOraclev10g;
import oracle.dbtools.crest.model.metadata.JSONObjToStreamTransformer;
import oracle.dbtools.crest.model.metadata.JSONToObjectTransformer;

/**
 * Index builder for 10g: adds the partitioning of an index (LOCAL, with the local properties of
 * each table partition and HASH or LIST subpartitions, or GLOBAL by range or hash) and INVISIBLE.
 */
public class SSBIndexOraclev10g extends SSBIndexOraclev9i {

	/**
	 * Assigns the inherited storageDesign field that getNewIndexDDL and every helper here read.
	 */
	public void setStorageDesign(StorageDesignOraclev10g storageDesign) {
		this.storageDesign = storageDesign;
	}

	/**
	 * Any non-empty index type ends this method after the inherited options, so such indexes never
	 * get partitioning or INVISIBLE.
	 */
	@Override
	protected void appendIndexOptions(StringBuffer buffer, IndexProxyOracle proxy, boolean prettyPrint) {
		super.appendIndexOptions(buffer, proxy, prettyPrint);
		if (isNotEmpty(proxy.getIndexType())) {
			return;
		}
		appendIndexPartitioning(buffer, proxy, prettyPrint);
		// INVISIBLE needs a 10g proxy whose invisible value is YES, in any case; other proxies
		// never get it.
		if (proxy instanceof IndexProxyOraclev10g && "YES".equalsIgnoreCase(((IndexProxyOraclev10g) proxy).getInvisible())) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "INVISIBLE");
		}
	}

	/**
	 * LOCAL must match exactly, ignoring case. Any value starting with GLOBAL is global: RANGE if
	 * RANGE appears anywhere in it, HASH otherwise, so GLOBAL gives HASH and GLOBAL RANGE gives
	 * RANGE. Null or any other value writes no partitioning.
	 */
	private void appendIndexPartitioning(StringBuffer xReturn, IndexProxyOracle indexProxy, boolean prettyPrint) {
		String partitioned = indexProxy.getIndexPartitioned();
		if ("LOCAL".equalsIgnoreCase(partitioned)) {
			appendNewLine(xReturn, prettyPrint, 1);
			appendStringWithSpace(xReturn, "LOCAL");
			appendLocalPartitions(xReturn, indexProxy, prettyPrint);
		} else if (partitioned != null && partitioned.toUpperCase().startsWith("GLOBAL")) {
			boolean range = partitioned.toUpperCase().contains("RANGE");
			IndexGlobalPartitionsListOracle list = indexProxy.getIndexGlobalPartitionsList();
			appendNewLine(xReturn, prettyPrint, 1);
			appendStringWithSpace(xReturn, "GLOBAL PARTITION BY");
			appendStringWithSpace(xReturn, range ? "RANGE" : "HASH");
			appendStringWithSpace(xReturn, '(');
			// Without a global partitions list, the column list is written as empty parentheses.
			if (list != null) {
				appendStringWithSpace(xReturn, storageDesign.getFormatedColumnNamesFromIDs(list.getGlobalPartColumns()));
			}
			appendStringWithSpace(xReturn, ')');
			appendGlobalPartitions(xReturn, indexProxy, range, prettyPrint);
		}
	}

	/**
	 * The partitions of a global index, range partitions in the order of their positions.
	 */
	private void appendGlobalPartitions(StringBuffer xReturn, IndexProxyOracle indexProxy, boolean range, boolean prettyPrint) {
		StorageObjectCollection partitions = indexProxy.getGlobalPartitions();
		if (partitions == null || partitions.size() == 0) {
			return;
		}
		// Sorts a copy, not the collection; hash partitions keep the collection's order. The
		// comparator casts every element, so range sorting requires all partitions to be
		// IndexGlobalPartitionOracle.
		Object[] sorted = partitions.toArray();
		if (range) {
			Arrays.sort(sorted, new Comparator<Object>() {
				public int compare(Object one, Object two) {
					return Integer.compare(((IndexGlobalPartitionOracle) one).getPosition(), ((IndexGlobalPartitionOracle) two).getPosition());
				}
			});
		}
		appendNewLine(xReturn, prettyPrint, 1);
		appendStringWithSpace(xReturn, '(');
		for (int i = 0; i < sorted.length; i++) {
			if (i > 0) {
				appendStringWithSpace(xReturn, ',');
			}
			AbstractStorageObjectOracle partition = (AbstractStorageObjectOracle) sorted[i];
			appendNewLine(xReturn, prettyPrint, 2);
			appendStringWithSpace(xReturn, "PARTITION");
			appendStringWithSpace(xReturn, storageDesign.getFormatedName(partition));
			TableSpaceOracle tableSpace;
			// Range partitions add their VALUES LESS THAN bound list; every other partition is
			// cast to a hash partition and only gets its tablespace.
			if (partition instanceof IndexGlobalPartitionOracle) {
				IndexGlobalPartitionOracle rangePartition = (IndexGlobalPartitionOracle) partition;
				appendStringWithSpace(xReturn, "VALUES LESS THAN");
				appendStringWithSpace(xReturn, '(');
				appendStringWithSpace(xReturn, rangePartition.getValueList());
				appendStringWithSpace(xReturn, ')');
				tableSpace = rangePartition.getTableSpace();
			} else {
				tableSpace = ((IndexHashPartitionOracle) partition).getTableSpace();
			}
			appendTableSpace(xReturn, tableSpace, prettyPrint);
		}
		appendNewLine(xReturn, prettyPrint, 1);
		appendStringWithSpace(xReturn, ')');
	}

	/**
	 * The partitions of the table with the local properties this index has for them; nothing when
	 * the table is not partitioned.
	 */
	private void appendLocalPartitions(StringBuffer xReturn, IndexProxyOracle indexProxy, boolean prettyPrint) {
		TableProxyOracle tableProxy = (TableProxyOracle) indexProxy.getTableProxy();
		StorageObjectCollection partitions = tableProxy == null ? null : tableProxy.getPartitions();
		// Only LOCAL is written when the table proxy is missing, has no partitions, or has a
		// partition list of another kind than 10g. The subpartition type is read from that list.
		if (partitions == null || partitions.size() == 0 || !(tableProxy.getPartitionList() instanceof PartitionListOraclev10g)) {
			return;
		}
		PartitionListOraclev10g partitionList = (PartitionListOraclev10g) tableProxy.getPartitionList();
		appendNewLine(xReturn, prettyPrint, 1);
		appendStringWithSpace(xReturn, '(');
		boolean first = true;
		for (Iterator it = partitions.iterator(); it.hasNext();) {
			AbstractStorageObjectOracle partition = (AbstractStorageObjectOracle) it.next();
			if (!first) {
				appendStringWithSpace(xReturn, ',');
			}
			first = false;
			appendNewLine(xReturn, prettyPrint, 2);
			appendStringWithSpace(xReturn, "PARTITION");
			LocalIndexProperties lip = getPropsForIndex(indexProxy, partition);
			// Prefers the partition name from this index's local properties; e.g. table partition
			// P1 with local name I_P1 gives PARTITION I_P1, and without properties or a name it
			// stays P1.
			String name = lip != null && isNotEmpty(lip.getPartitionName()) ? storageDesign.getFormatedName(lip.getPartitionName()) : storageDesign.getFormatedName(partition);
			appendStringWithSpace(xReturn, name);
			// Holds the hash subpartition tablespace IDs from the local properties. It defaults to
			// empty rather than null so the subpartition step can trim it.
			String tablespaceIDs = "";
			if (lip != null) {
				appendTableSpace(xReturn, lip.getTableSpace(), prettyPrint);
				tablespaceIDs = lip.getHashSubPartitionsTableSpaces();
			}
			appendIndexSubPartitions(xReturn, indexProxy, partitionList, partition, tablespaceIDs == null ? "" : tablespaceIDs, prettyPrint);
		}
		appendNewLine(xReturn, prettyPrint, 1);
		appendStringWithSpace(xReturn, ')');
	}

	/**
	 * The subpartitions of one partition of a local index: in 10g the HASH subpartitions of a
	 * range partition, listed or stored in the given tablespaces, and LIST subpartitions.
	 */
	protected void appendIndexSubPartitions(StringBuffer xReturn, IndexProxyOracle indexProxy, PartitionListOraclev10g partitionList,
			AbstractStorageObjectOracle partition, String tablespaceIDs, boolean prettyPrint) {
		// Only partitions of PartitionOracle type get subpartitions here; other objects add
		// nothing.
		if (!(partition instanceof PartitionOracle)) {
			return;
		}
		String subPartType = partitionList.getSubpartitionType();
		if ("HASH".equalsIgnoreCase(subPartType)) {
			// Hash subpartitions with local properties are listed by name. Only when none has any
			// does STORE IN name the tablespaces from the given IDs, and a blank ID string writes
			// neither.
			if (!appendHashSubPartitions(xReturn, indexProxy, ((PartitionOracle) partition).getPartitions(), prettyPrint)
					&& !"".equals(tablespaceIDs.trim())) {
				appendNewLine(xReturn, prettyPrint, 1);
				appendStringWithSpace(xReturn, "STORE IN");
				appendStringWithSpace(xReturn, '(');
				appendStringWithSpace(xReturn, storageDesign.getFormatedTablespaceNamesFromIDs(tablespaceIDs));
				appendStringWithSpace(xReturn, ')');
			}
		} else if ("LIST".equalsIgnoreCase(subPartType)) {
			// LIST subpartitions are all listed, with or without properties; any other
			// subpartition type writes nothing.
			appendListSubPartitions(xReturn, indexProxy, ((PartitionOracle) partition).getListPartitions(), prettyPrint);
		}
	}

	/**
	 * Lists the hash subpartitions that have local properties for this index.
	 * @return false when none has any, so nothing was written
	 */
	public boolean appendHashSubPartitions(StringBuffer xReturn, IndexProxyOracle indexProxy, StorageObjectCollection subpartitions, boolean prettyPrint) {
		// Keeps only subpartitions that have local properties for this index, in collection order;
		// a null collection counts as empty.
		List<AbstractStorageObjectOracle> withProperties = new ArrayList<AbstractStorageObjectOracle>();
		if (subpartitions != null) {
			for (Iterator it = subpartitions.iterator(); it.hasNext();) {
				AbstractStorageObjectOracle subpartition = (AbstractStorageObjectOracle) it.next();
				if (getPropsForIndex(indexProxy, subpartition) != null) {
					withProperties.add(subpartition);
				}
			}
		}
		if (withProperties.isEmpty()) {
			return false;
		}
		appendSubPartitionList(xReturn, indexProxy, withProperties, prettyPrint);
		return true;
	}

	public void appendListSubPartitions(StringBuffer xReturn, IndexProxyOracle indexProxy, StorageObjectCollection subpartitions, boolean prettyPrint) {
		// Null or empty collections write nothing; otherwise every element is copied into a list
		// for the shared writer.
		if (subpartitions != null && subpartitions.size() > 0) {
			List<AbstractStorageObjectOracle> list = new ArrayList<AbstractStorageObjectOracle>();
			for (Iterator it = subpartitions.iterator(); it.hasNext();) {
				list.add((AbstractStorageObjectOracle) it.next());
			}
			appendSubPartitionList(xReturn, indexProxy, list, prettyPrint);
		}
	}

	/**
	 * Writes the parenthesized, comma separated subpartition list. Each entry is named from its
	 * local properties when set, else by its own name, followed by its tablespace.
	 */
	private void appendSubPartitionList(StringBuffer xReturn, IndexProxyOracle indexProxy, List<AbstractStorageObjectOracle> subpartitions, boolean prettyPrint) {
		appendNewLine(xReturn, prettyPrint, 2);
		appendStringWithSpace(xReturn, '(');
		for (int i = 0; i < subpartitions.size(); i++) {
			if (i > 0) {
				appendStringWithSpace(xReturn, ',');
			}
			AbstractStorageObjectOracle subpartition = subpartitions.get(i);
			LocalIndexProperties lip = getPropsForIndex(indexProxy, subpartition);
			appendNewLine(xReturn, prettyPrint, 3);
			appendStringWithSpace(xReturn, "SUBPARTITION");
			String name = lip != null && isNotEmpty(lip.getPartitionName()) ? lip.getPartitionName() : subpartition.getName();
			// Names starting with SYS_, in any case, are left out unless the design includes
			// system names; e.g. SYS_SUBP21 writes just SUBPARTITION and its tablespace.
			if (!name.toUpperCase().startsWith("SYS_") || storageDesign.getDesign().getSettings().isIncludeSystemNames()) {
				appendStringWithSpace(xReturn, storageDesign.getFormatedName(name));
			}
			if (lip != null) {
				appendTableSpace(xReturn, lip.getTableSpace(), prettyPrint);
			}
		}
		appendStringWithSpace(xReturn, ')');
	}

	/**
	 * Writes TABLESPACE only for a set tablespace and only when the design's settings include
	 * tablespaces in DDL.
	 */
	private void appendTableSpace(StringBuffer xReturn, TableSpaceOracle tableSpace, boolean prettyPrint) {
		if (tableSpace != null && storageDesign.getDesign().getSettings().isIncludeTablespaceInDDL()) {
			appendStringWithSpace(xReturn, "TABLESPACE");
			appendStringWithSpace(xReturn, storageDesign.getFormatedName(tableSpace));
		}
	}

	/**
	 * The local properties this index has for a partition or subpartition of its table, or null.
	 */
	public LocalIndexProperties getPropsForIndex(IndexProxyOracle indexProxy, AbstractStorageObjectOracle partition) {
		// The lookup takes both the partition and the index, so the same partition can carry
		// different properties for different indexes.
		return storageDesign.getLocalIndexPropertiesSet().getLocalIndexPropertiesFor(partition, indexProxy);
	}

	/**
	 * The CREATE INDEX of an index described in JSON, e.g. {"name":"EMP_I1","schema":"HR",
	 * "tableName":"EMP","tableSchema":"HR","columns":["NAME",{"name":"ID","sortOrder":"DESC"}]}:
	 * the table and its named columns are made in the model of the storage design set before, the
	 * index's other members are read onto it and its columns added in order.
	 */
	public String getNewIndexDDL(JsonObject jdoc) {
		// The table is created through the relational design of the current storage design and
		// named from tableName; tableSchema is applied only when present.
		RelationalDesign relationalDesign = storageDesign.getPhysicalDesign();
		Table table = relationalDesign.createTable();
		table.setName(JSONToObjectTransformer.getDecodedString(jdoc, "tableName"));
		String tableSchema = JSONToObjectTransformer.getDecodedString(jdoc, "tableSchema");
		if (tableSchema != null) {
			table.setSchema(tableSchema);
		}
		Index index = table.createIndex();
		// Copies the shared skip list before adding to it. physicalProperties and columns are kept
		// away from the generic transformer, and columns are added below as column objects of the
		// new table.
		List skip = new ArrayList(JSONObjToStreamTransformer.POPERTIES_TO_SKIP);
		skip.add("physicalProperties");
		skip.add("columns");
		new JSONToObjectTransformer().transformToObject(index, jdoc, false, true, skip);
		JsonArray columns = jdoc.getJsonArray("columns");
		if (columns != null) {
			for (JsonValue value : columns) {
				// A column entry may be a plain string or an object with a name; entries of other
				// JSON types, and objects with no name, are ignored.
				JsonObject item = value instanceof JsonObject ? (JsonObject) value : null;
				String name = item != null ? JSONToObjectTransformer.getDecodedString(item, "name")
						: value instanceof JsonString ? ((JsonString) value).getString() : null;
				if (name != null) {
					Column column = table.createColumn();
					column.setName(name);
					index.add(column);
					// Only object entries carry a sort order; plain string entries set none.
					if (item != null) {
						index.setColumnSortOrder(column, JSONToObjectTransformer.getDecodedString(item, "sortOrder"));
					}
				}
			}
		}
		StringBuffer buffer = new StringBuffer();
		// The DDL is generated through this builder's own doAppend with pretty printing on, into a
		// fresh buffer that is returned as text.
		doAppend(buffer, index, true);
		return buffer.toString();
	}
}
