/*
 * Turns a materialized-view model into a CREATE MATERIALIZED VIEW statement and writes the
 * partition clauses of tables for the 10g table builder. doAppend fills one buffer clause by
 * clause and hands it over with its header text. When a table builder is set, it then appends the
 * implemented table's comments through that builder. The partition helpers share the storageDesign
 * field for name, tablespace and setting lookups, so doAppend or the table builder has to set it
 * before any of them runs. Partitions and subpartitions are always emitted in ascending position
 * order.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v10g;

import java.util.Arrays;
import java.util.Comparator;

import oracle.dbtools.crest.exports.ddl.oracle.AbstractSSBOracle;
import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBTableOraclev9i;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.oracle.AbstractStorageObjectOracle;
import oracle.dbtools.crest.model.design.storage.oracle.HashPartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ListPartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PartitionListOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.PartitionListOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.SnapshotOraclev10g;

/**
 * Writes CREATE MATERIALIZED VIEW: on a prebuilt table or with its own physical properties and
 * partitions, then the index, refresh, update and query rewrite clauses and the query. It also
 * writes the partitions of tables for the table builder.
 */
public class SSBSnapshotOraclev10g extends AbstractSSBOracle {

	/**
	 * Shared by every partition helper. The table builder assigns it directly before calling
	 * appendTablePartitioning, so the public helpers called from outside depend on it too.
	 */
	protected StorageDesignOracle storageDesign;
	/**
	 * Optional; when it is null, doAppend skips the comments of the implemented table.
	 */
	private SSBTableOraclev9i ssbTable;

	/**
	 * The table builder that writes the comments of the materialized view.
	 */
	public void setSSBTableOraclev10g(SSBTableOraclev9i ssbTable) {
		this.ssbTable = ssbTable;
	}

	@Override
	public boolean canHandle(Object object) {
		return object instanceof SnapshotOraclev10g && ((SnapshotOraclev10g) object).isMarkedGenerate();
	}

	/**
	 * Public, so the compare builders can recreate a materialized view with it.
	 */
	@Override
	public void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		SnapshotOraclev10g snapshot = (SnapshotOraclev10g) object;
		// Kept in the field so that the partition helpers reached from appendPartitioning use this
		// view's design.
		storageDesign = (StorageDesignOracle) snapshot.getStorageDesign();
		StringBuffer xReturn = new StringBuffer();

		// The comment goes straight to the output, ahead of the statement buffer.
		appendComment(oldbuffer, snapshot);
		appendPrompt(xReturn, snapshot, "MATERIALIZED VIEW");
		appendStringWithSpace(xReturn, "CREATE MATERIALIZED VIEW");
		appendStringWithSpace(xReturn, storageDesign.getFormatedLongNameDDL(snapshot));
		// The text up to the view name, handed along with each part of the statement.
		String advancedComment = xReturn.toString();

		TableProxyOracle prebuilt = snapshot.getOnPrebuildTable();
		// A prebuilt table replaces the physical, partition, cache, parallel and build clauses;
		// only REDUCED PRECISION may follow it.
		if (prebuilt != null) {
			appendNewLine(xReturn, prettyPrint, 1);
			appendStringWithSpace(xReturn, "ON PREBUILT TABLE");
			if (isNotEmpty(snapshot.getReducedPrecision())) {
				// The value is trimmed and upper-cased, so " with " becomes WITH REDUCED
				// PRECISION.
				appendStringWithSpace(xReturn, snapshot.getReducedPrecision().trim().toUpperCase());
				appendStringWithSpace(xReturn, "REDUCED PRECISION");
			}
		} else {
			SSBTableOraclev9i.appendPhysical(xReturn, snapshot.getSegment(), snapshot.getTablespace(), snapshot.getLogging(), storageDesign, prettyPrint);
			appendPartitioning(xReturn, snapshot, prettyPrint);
			if ("YES".equalsIgnoreCase(snapshot.getCache())) {
				appendNewLine(xReturn, prettyPrint, 1);
				appendStringWithSpace(xReturn, "CACHE");
			}
			if ("YES".equalsIgnoreCase(snapshot.getParalelClause())) {
				appendNewLine(xReturn, prettyPrint, 1);
				appendStringWithSpace(xReturn, "PARALLEL");
				// A degree that is empty or "0" leaves a bare PARALLEL; a degree of "4" gives
				// PARALLEL 4.
				if (isNotEmpty(snapshot.getDegree()) && !"0".equals(snapshot.getDegree())) {
					appendStringWithSpace(xReturn, snapshot.getDegree());
				}
			}
			if (isNotEmpty(snapshot.getBuild())) {
				appendNewLine(xReturn, prettyPrint, 1);
				appendStringWithSpace(xReturn, "BUILD");
				appendStringWithSpace(xReturn, snapshot.getBuild().toUpperCase());
			}
		}
		// NO takes precedence over any index storage. Otherwise USING INDEX appears only when an
		// index segment or tablespace is set, and no logging value is passed for the index.
		if ("NO".equalsIgnoreCase(snapshot.getUseIndex())) {
			appendNewLine(xReturn, prettyPrint, 1);
			appendStringWithSpace(xReturn, "USING NO INDEX");
		} else if (snapshot.getIndexSegment() != null || snapshot.getIndexTablespace() != null) {
			appendNewLine(xReturn, prettyPrint, 1);
			appendStringWithSpace(xReturn, "USING INDEX");
			SSBTableOraclev9i.appendPhysical(xReturn, snapshot.getIndexSegment(), snapshot.getIndexTablespace(), null, storageDesign, prettyPrint);
		}
		// A refresh clause is always written, either as REFRESH with its options or as NEVER
		// REFRESH.
		appendRefresh(xReturn, snapshot, prettyPrint);
		if ("YES".equalsIgnoreCase(snapshot.getForUpdate())) {
			appendNewLine(xReturn, prettyPrint, 1);
			appendStringWithSpace(xReturn, "FOR UPDATE");
		}
		if (isNotEmpty(snapshot.getQueryRewrite())) {
			appendNewLine(xReturn, prettyPrint, 1);
			// ENABLE or YES, in any case, gives ENABLE. Any other non-empty value, such as NO,
			// gives DISABLE.
			appendStringWithSpace(xReturn, "ENABLE".equalsIgnoreCase(snapshot.getQueryRewrite()) || "YES".equalsIgnoreCase(snapshot.getQueryRewrite()) ? "ENABLE" : "DISABLE");
			appendStringWithSpace(xReturn, "QUERY REWRITE");
		}
		appendNewLine(xReturn, prettyPrint, 1);
		appendStringWithSpace(xReturn, "AS");
		// A missing query leaves nothing after AS; a present one is trimmed of surrounding
		// whitespace.
		appendString(xReturn, snapshot.getSubquery() == null ? "" : snapshot.getSubquery().trim());
		// The body and the terminator are handed over separately, each with the same header.
		appendToBuffer(oldbuffer, xReturn, advancedComment);
		appendNewLine(xReturn, prettyPrint, 0);
		appendLineFinisher(xReturn, prettyPrint);
		appendNewLine(xReturn, prettyPrint, 0);
		appendToBuffer(oldbuffer, xReturn, advancedComment);
		incrementCreateSnapshot();

		// Comments follow the statement only when a table builder is set and the view has an
		// implemented table. The builder first receives this builder's generator.
		if (ssbTable != null && snapshot.getImplementedTable() != null) {
			ssbTable.setDDLGenerator(getDDLGenerator());
			ssbTable.appendCommentOn(oldbuffer, snapshot.getImplementedTable(), prettyPrint, true, true);
		}
	}

	/**
	 * REFRESH type mode [START WITH ..] [NEXT ..] [WITH ROWID | PRIMARY KEY] [USING ..
	 * CONSTRAINTS], or NEVER REFRESH.
	 */
	private void appendRefresh(StringBuffer xReturn, SnapshotOraclev10g snapshot, boolean prettyPrint) {
		appendNewLine(xReturn, prettyPrint, 1);
		// NEVER ends the clause at once, so the refresh type, timing and WITH settings are
		// ignored.
		if ("NEVER".equalsIgnoreCase(snapshot.getRefresh())) {
			appendStringWithSpace(xReturn, "NEVER REFRESH");
			return;
		}
		appendStringWithSpace(xReturn, "REFRESH");
		// Type, action and WITH values are upper-cased. For example, type fast, action on demand
		// and with rowid give REFRESH FAST ON DEMAND WITH ROWID.
		if (isNotEmpty(snapshot.getRefreshType())) {
			appendStringWithSpace(xReturn, snapshot.getRefreshType().toUpperCase());
		}
		if (isNotEmpty(snapshot.getAction())) {
			appendStringWithSpace(xReturn, snapshot.getAction().toUpperCase());
		}
		// Start and next expressions go in as written, with no change of case.
		if (isNotEmpty(snapshot.getStartDate())) {
			appendStringWithSpace(xReturn, "START WITH");
			appendStringWithSpace(xReturn, snapshot.getStartDate());
		}
		if (isNotEmpty(snapshot.getNextDate())) {
			appendStringWithSpace(xReturn, "NEXT");
			appendStringWithSpace(xReturn, snapshot.getNextDate());
		}
		if (isNotEmpty(snapshot.getWith())) {
			appendStringWithSpace(xReturn, "WITH");
			appendStringWithSpace(xReturn, snapshot.getWith().toUpperCase());
		}
		// Only a value equal to TRUSTED, ignoring case, adds this clause; any other value adds
		// nothing.
		if (SnapshotOraclev10g.TRUSTED.equalsIgnoreCase(snapshot.getUsingConstraint())) {
			appendStringWithSpace(xReturn, "USING TRUSTED CONSTRAINTS");
		}
	}

	// =============================================================================================
	// Partitions
	// =============================================================================================

	/**
	 * The partitioning of a materialized view on its partitioning columns.
	 */
	protected void appendPartitioning(StringBuffer xReturn, SnapshotOraclev10g snapshot, boolean prettyPrint) {
		// A view without a partition list gets no PARTITION BY. The view's own column lists supply
		// the partitioning and subpartitioning columns.
		PartitionListOracle partitionList = snapshot.getPartitionList();
		if (partitionList != null) {
			appendPartitioning(xReturn, partitionList, storageDesign.getFormattedNameList(snapshot.getColumns()),
					storageDesign.getFormattedNameList(snapshot.getSubPartColumns()), prettyPrint);
		}
	}

	/**
	 * The partitioning of a table on the columns its partition list names.
	 */
	void appendTablePartitioning(StringBuffer xReturn, PartitionListOracle partitionList, boolean prettyPrint) {
		// Tables name their partitioning columns by IDs on the partition list, which are turned
		// into formatted names here.
		appendPartitioning(xReturn, partitionList, storageDesign.getFormatedColumnNamesFromIDs(partitionList.getColumnIDs()),
				storageDesign.getFormatedColumnNamesFromIDs(partitionList.getSubPartitionsColumnIDs()), prettyPrint);
	}

	/**
	 * PARTITION BY RANGE, HASH or LIST ( columns ), the subpartitioning and the partitions.
	 */
	private void appendPartitioning(StringBuffer xReturn, PartitionListOracle partitionList, String columns, String subColumns, boolean prettyPrint) {
		String partitionType = partitionList.getPartitionType();
		// RANGE and LIST must match as whole words, ignoring case. Any type starting with HASH,
		// such as HASH BY QUANTITY, maps to HASH. The type must be non-null because it is
		// upper-cased.
		String kind = "RANGE".equalsIgnoreCase(partitionType) ? "RANGE"
				: partitionType.toUpperCase().startsWith("HASH") ? "HASH" : "LIST".equalsIgnoreCase(partitionType) ? "LIST" : null;
		// Any other type, such as REFERENCE, writes nothing at all.
		if (kind == null) {
			return;
		}
		appendNewLine(xReturn, prettyPrint, 1);
		appendStringWithSpace(xReturn, "PARTITION BY");
		appendStringWithSpace(xReturn, kind);
		appendStringWithSpace(xReturn, '(');
		appendStringWithSpace(xReturn, columns);
		appendStringWithSpace(xReturn, ')');
		String subpartitionType = partitionList.getSubpartitionType();
		// A non-empty subpartition type makes the partitioning composite, which later decides
		// whether range partitions list their subpartitions.
		boolean composite = isNotEmpty(subpartitionType);
		if (composite) {
			appendNewLine(xReturn, prettyPrint, 1);
			appendStringWithSpace(xReturn, "SUBPARTITION BY");
			appendStringWithSpace(xReturn, subpartitionType.toUpperCase());
			appendStringWithSpace(xReturn, '(');
			appendStringWithSpace(xReturn, subColumns);
			appendStringWithSpace(xReturn, ')');
			// A subpartition count is written only for HASH subpartitioning with a quantity above
			// 1; a quantity of 1 writes no SUBPARTITIONS clause.
			if ("HASH".equalsIgnoreCase(subpartitionType) && partitionList.getSubPartitionsQuantity() > 1) {
				appendNewLine(xReturn, prettyPrint, 1);
				appendStringWithSpace(xReturn, "SUBPARTITIONS");
				appendStringWithSpace(xReturn, partitionList.getSubPartitionsQuantity());
				appendStoreIn(xReturn, partitionList.getSubPartitionsTableSpaces(), prettyPrint);
			}
		}
		// Range partitions carry VALUES LESS THAN and list partitions carry VALUES lists. HASH BY
		// QUANTITY gives only a count, such as PARTITIONS 8 with an optional STORE IN. Every other
		// hash type lists named partitions without values or subpartitions.
		if ("RANGE".equals(kind)) {
			appendPartitions(xReturn, partitionList, true, composite, prettyPrint);
		} else if ("LIST".equals(kind)) {
			appendListPartitions(xReturn, partitionList, prettyPrint);
		} else if ("HASH BY QUANTITY".equalsIgnoreCase(partitionType)) {
			appendNewLine(xReturn, prettyPrint, 1);
			appendStringWithSpace(xReturn, "PARTITIONS");
			appendStringWithSpace(xReturn, partitionList.getHashPQuantity());
			appendStoreIn(xReturn, partitionList.getHashPTableSpaces(), prettyPrint);
		} else {
			appendHashPartitions(xReturn, partitionList, prettyPrint);
		}
	}

	private void appendStoreIn(StringBuffer xReturn, String tablespaceIDs, boolean prettyPrint) {
		// No tablespace IDs means no STORE IN. The IDs are turned into formatted tablespace names
		// through storageDesign.
		if (isNotEmpty(tablespaceIDs)) {
			appendNewLine(xReturn, prettyPrint, 1);
			appendStringWithSpace(xReturn, "STORE IN");
			appendStringWithSpace(xReturn, '(');
			appendStringWithSpace(xReturn, storageDesign.getFormatedTablespaceNamesFromIDs(tablespaceIDs));
			appendStringWithSpace(xReturn, ')');
		}
	}

	/**
	 * The partitions of the table or materialized view of a partition list, ordered by position.
	 */
	private static Object[] getPartitions(PartitionListOracle partitionList) {
		StorageObjectCollection partitions = null;
		// The table's partitions take precedence over the view's. With neither, the empty array
		// makes every caller write nothing.
		if (partitionList.getTable() != null) {
			partitions = partitionList.getTable().getPartitions();
		} else if (partitionList.getSnapshot() != null) {
			partitions = partitionList.getSnapshot().getPartitionsCollection();
		}
		return sortByPosition(partitions);
	}

	private static Object[] sortByPosition(StorageObjectCollection partitions) {
		if (partitions == null) {
			return new Object[0];
		}
		// Arrays.sort on objects is stable, so partitions with equal positions keep their
		// collection order. Positions 3, 1, 2 come out as 1, 2, 3.
		Object[] array = partitions.toArray();
		Arrays.sort(array, new Comparator<Object>() {
			public int compare(Object one, Object two) {
				return Integer.compare(position(one), position(two));
			}
		});
		return array;
	}

	private static int position(Object partition) {
		if (partition instanceof PartitionOracle) {
			return ((PartitionOracle) partition).getPosition();
		}
		if (partition instanceof ListPartitionOracle) {
			return ((ListPartitionOracle) partition).getPosition();
		}
		// Objects of any other type count as position 0, so they sort ahead of anything with a
		// higher position.
		return partition instanceof HashPartitionOracle ? ((HashPartitionOracle) partition).getPosition() : 0;
	}

	/**
	 * The range (or, without values, reference and system) partitions, each with its storage and,
	 * for a composite partitioning, its subpartitions.
	 */
	public void appendPartitions(StringBuffer xReturn, PartitionListOracle partitionList, boolean withValues, boolean composite, boolean prettyPrint) {
		Object[] partitions = getPartitions(partitionList);
		// No partitions means no parenthesised list at all, not an empty one.
		if (partitions.length == 0) {
			return;
		}
		appendNewLine(xReturn, prettyPrint, 1);
		appendStringWithSpace(xReturn, '(');
		for (int i = 0; i < partitions.length; i++) {
			AbstractStorageObjectOracle partition = (AbstractStorageObjectOracle) partitions[i];
			// A comma precedes every partition except the first.
			if (i > 0) {
				appendStringWithSpace(xReturn, ',');
			}
			appendNewLine(xReturn, prettyPrint, 2);
			appendStringWithSpace(xReturn, "PARTITION");
			appendPartitionName(xReturn, partition);
			// Bounds appear only when asked for and only on range partitions. The value list goes
			// in unchanged, for example VALUES LESS THAN ( 100 ).
			if (withValues && partition instanceof PartitionOracle) {
				appendStringWithSpace(xReturn, "VALUES LESS THAN");
				appendStringWithSpace(xReturn, '(');
				appendStringWithSpace(xReturn, ((PartitionOracle) partition).getValueList());
				appendStringWithSpace(xReturn, ')');
			}
			appendPartStorage(xReturn, partition, prettyPrint);
			// Subpartitions need both a composite partitioning and a 10g partition list.
			if (composite && partitionList instanceof PartitionListOraclev10g) {
				appendSubPartitions(xReturn, partition, (PartitionListOraclev10g) partitionList, prettyPrint);
			}
		}
		appendNewLine(xReturn, prettyPrint, 1);
		appendStringWithSpace(xReturn, ')');
	}

	public void appendHashPartitions(StringBuffer xReturn, PartitionListOracle partitionList, boolean prettyPrint) {
		// Hash partitions take the range path with no bounds and no subpartitions, so they get
		// names and storage only.
		appendPartitions(xReturn, partitionList, false, false, prettyPrint);
	}

	/**
	 * The list partitions, each with its values, its storage and its subpartitions.
	 */
	public void appendListPartitions(StringBuffer xReturn, PartitionListOracle partitionList, boolean prettyPrint) {
		Object[] partitions = getPartitions(partitionList);
		if (partitions.length == 0) {
			return;
		}
		// Composite is derived here from the subpartition type, by the same rule
		// appendPartitioning uses.
		boolean composite = isNotEmpty(partitionList.getSubpartitionType());
		appendNewLine(xReturn, prettyPrint, 1);
		appendStringWithSpace(xReturn, '(');
		for (int i = 0; i < partitions.length; i++) {
			AbstractStorageObjectOracle partition = (AbstractStorageObjectOracle) partitions[i];
			if (i > 0) {
				appendStringWithSpace(xReturn, ',');
			}
			appendNewLine(xReturn, prettyPrint, 2);
			appendStringWithSpace(xReturn, "PARTITION");
			appendPartitionName(xReturn, partition);
			// Entries that are not list partitions get no VALUES clause.
			if (partition instanceof ListPartitionOracle) {
				appendListValues(xReturn, ((ListPartitionOracle) partition).getColumns());
			}
			appendPartStorage(xReturn, partition, prettyPrint);
			if (composite && partitionList instanceof PartitionListOraclev10g) {
				appendSubPartitions(xReturn, partition, (PartitionListOraclev10g) partitionList, prettyPrint);
			}
		}
		appendNewLine(xReturn, prettyPrint, 1);
		appendStringWithSpace(xReturn, ')');
	}

	private void appendListValues(StringBuffer xReturn, String values) {
		appendStringWithSpace(xReturn, "VALUES");
		appendStringWithSpace(xReturn, '(');
		// Empty values produce the catch-all form VALUES ( DEFAULT ).
		appendStringWithSpace(xReturn, isNotEmpty(values) ? values : "DEFAULT");
		appendStringWithSpace(xReturn, ')');
	}

	private void appendPartitionName(StringBuffer xReturn, AbstractStorageObjectOracle partition) {
		// Names starting with SYS_ in any case, such as sys_p21, are left out unless the settings
		// include system names. That leaves PARTITION without a name. The name must be non-null.
		if (!partition.getName().toUpperCase().startsWith("SYS_") || storageDesign.getDesign().getSettings().isIncludeSystemNames()) {
			appendStringWithSpace(xReturn, storageDesign.getFormatedName(partition));
		}
	}

	/**
	 * The subpartitions of a partition: in 10g the HASH subpartitions of a range partition, listed
	 * or counted, and its LIST subpartitions.
	 */
	protected void appendSubPartitions(StringBuffer xReturn, AbstractStorageObjectOracle partition, PartitionListOraclev10g partitionList, boolean prettyPrint) {
		// Only range partitions carry subpartitions here; any other partition returns without
		// them.
		if (!(partition instanceof PartitionOracle)) {
			return;
		}
		PartitionOracle rangePartition = (PartitionOracle) partition;
		if ("HASH".equalsIgnoreCase(partitionList.getSubpartitionType())) {
			// Named hash subpartitions take precedence. The count is written only when none are
			// named and the quantity is above 0, so no names and a quantity of 2 give
			// SUBPARTITIONS 2.
			if (!appendHashSubPartitions(xReturn, rangePartition.getPartitions(), partitionList, prettyPrint)
					&& rangePartition.getSubPartitionsQuantity() > 0) {
				appendNewLine(xReturn, prettyPrint, 2);
				appendStringWithSpace(xReturn, "SUBPARTITIONS");
				appendStringWithSpace(xReturn, rangePartition.getSubPartitionsQuantity());
				appendStoreIn(xReturn, rangePartition.getSubPartitionsTableSpaces(), prettyPrint);
			}
		} else if ("LIST".equalsIgnoreCase(partitionList.getSubpartitionType())) {
			appendListSubPartitions(xReturn, rangePartition.getListPartitions(), prettyPrint);
		}
	}

	/**
	 * Lists hash subpartitions by name with their tablespaces.
	 * @return false when there are none, so nothing was written
	 */
	public boolean appendHashSubPartitions(StringBuffer xReturn, StorageObjectCollection subpartitions, PartitionListOraclev10g partitionList, boolean prettyPrint) {
		// Sorted by position like the partitions. The boolean result tells appendSubPartitions
		// whether to fall back to a count.
		Object[] sorted = sortByPosition(subpartitions);
		if (sorted.length == 0) {
			return false;
		}
		appendNewLine(xReturn, prettyPrint, 2);
		appendStringWithSpace(xReturn, '(');
		for (int i = 0; i < sorted.length; i++) {
			if (i > 0) {
				appendStringWithSpace(xReturn, ',');
			}
			appendNewLine(xReturn, prettyPrint, 3);
			appendStringWithSpace(xReturn, "SUBPARTITION");
			appendPartitionName(xReturn, (AbstractStorageObjectOracle) sorted[i]);
			appendPartStorage(xReturn, (AbstractStorageObjectOracle) sorted[i], prettyPrint);
		}
		appendNewLine(xReturn, prettyPrint, 2);
		appendStringWithSpace(xReturn, ')');
		return true;
	}

	public void appendListSubPartitions(StringBuffer xReturn, StorageObjectCollection subpartitions, boolean prettyPrint) {
		// A null or empty collection writes nothing, not even parentheses.
		Object[] sorted = sortByPosition(subpartitions);
		if (sorted.length == 0) {
			return;
		}
		appendNewLine(xReturn, prettyPrint, 2);
		appendStringWithSpace(xReturn, '(');
		for (int i = 0; i < sorted.length; i++) {
			AbstractStorageObjectOracle subpartition = (AbstractStorageObjectOracle) sorted[i];
			if (i > 0) {
				appendStringWithSpace(xReturn, ',');
			}
			appendNewLine(xReturn, prettyPrint, 3);
			appendStringWithSpace(xReturn, "SUBPARTITION");
			appendPartitionName(xReturn, subpartition);
			// Values follow the same DEFAULT rule as list partitions.
			if (subpartition instanceof ListPartitionOracle) {
				appendListValues(xReturn, ((ListPartitionOracle) subpartition).getColumns());
			}
			appendPartStorage(xReturn, subpartition, prettyPrint);
		}
		appendNewLine(xReturn, prettyPrint, 2);
		appendStringWithSpace(xReturn, ')');
	}

	/**
	 * The segment, tablespace, logging and compression of one partition or subpartition.
	 */
	public void appendPartStorage(StringBuffer xReturn, AbstractStorageObjectOracle partition, boolean prettyPrint) {
		// The two partition types read their tablespace through differently named getters. Hash
		// partitions supply only a tablespace, with no segment, logging or compression, and other
		// types write nothing.
		if (partition instanceof PartitionOracle) {
			PartitionOracle p = (PartitionOracle) partition;
			SSBTableOraclev9i.appendPhysical(xReturn, p.getSegment(), p.getTableSpace(), p.getLogging(), storageDesign, prettyPrint);
			appendCompress(xReturn, p.getDataSegmentCompression(), prettyPrint);
		} else if (partition instanceof ListPartitionOracle) {
			ListPartitionOracle p = (ListPartitionOracle) partition;
			SSBTableOraclev9i.appendPhysical(xReturn, p.getSegment(), p.getTablespace(), p.getLogging(), storageDesign, prettyPrint);
			appendCompress(xReturn, p.getDataSegmentCompression(), prettyPrint);
		} else if (partition instanceof HashPartitionOracle) {
			SSBTableOraclev9i.appendPhysical(xReturn, null, ((HashPartitionOracle) partition).getTableSpace(), null, storageDesign, prettyPrint);
		}
	}

	private void appendCompress(StringBuffer xReturn, String compression, boolean prettyPrint) {
		// Only YES, in any case, writes COMPRESS; any other value writes nothing.
		if ("YES".equalsIgnoreCase(compression)) {
			appendNewLine(xReturn, prettyPrint, 3);
			appendStringWithSpace(xReturn, "COMPRESS");
		}
	}
}
