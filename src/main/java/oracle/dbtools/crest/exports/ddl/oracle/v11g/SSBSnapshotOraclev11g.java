/*
 * Writes the PARTITION BY section of snapshot DDL for the v11g level, extending the v10g snapshot
 * builder. appendPartitioning picks the clause by partition type: RANGE (with optional INTERVAL),
 * HASH, LIST, REFERENCE or SYSTEM. Each branch writes the partitioning key, then calls
 * appendSubPartitionDefinition for the SUBPARTITION BY header where composite partitioning
 * applies, then calls inherited writers for the partitions. appendSubPartitions writes one
 * partition's own subpartitions. Range subpartitions are first sorted by position with
 * PositionComparator. appendError writes a problem into the DDL as an SQL comment and increments
 * the error count.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v11g;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.exports.Messages;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBSnapshotOraclev10g;
import oracle.dbtools.crest.model.design.relational.FKContainer;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.oracle.AbstractStorageObjectOracle;
import oracle.dbtools.crest.model.design.storage.oracle.FKProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.PartitionListOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.SnapshotOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.ListPartitionOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.PartitionListOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.PartitionOraclev11g;

public class SSBSnapshotOraclev11g extends SSBSnapshotOraclev10g {

	public SSBSnapshotOraclev11g() {
		super();
	}

	/**
	 * The partition list is cast to PartitionListOraclev11g, so any other list type throws
	 * ClassCastException. A null list writes nothing. RANGE, LIST, REFERENCE and SYSTEM are
	 * matched case-insensitively. HASH is matched with a case-sensitive startsWith, so both "HASH"
	 * and "HASH BY QUANTITY" reach that branch.
	 */
	protected void appendPartitioning(StringBuffer xReturn,
			SnapshotOraclev10g snapshot, boolean prettyPrint) {
		String partitionType, subpartitionType, intervalExpression;
		PartitionListOraclev11g partitionList = (PartitionListOraclev11g) snapshot
				.getPartitionList();
		int systemPartitions;

		if (partitionList != null) {
			partitionType = partitionList.getPartitionType();
			subpartitionType = partitionList.getSubpartitionType();

			// This newline is written before the type is checked, so an unrecognized type still
			// adds it and nothing else.
			appendNewLine(xReturn, prettyPrint, 1);
			if ("RANGE".equalsIgnoreCase(partitionType)) {
				appendStringWithSpace(xReturn, "PARTITION");
				appendStringWithSpace(xReturn, "BY");
				appendStringWithSpace(xReturn, "RANGE");
				appendStringWithSpace(xReturn, '(');
				appendStringWithSpace(xReturn, storageDesign
						.getFormattedNameList(snapshot.getColumns()));
				appendStringWithSpace(xReturn, ')');
				// The interval expression must not be null. It is trimmed, and a blank result
				// skips INTERVAL. The interval STORE IN clause is written only inside this branch.
				if ((intervalExpression = partitionList.getIntervalExpression()
						.trim()).length() > 0) {
					appendNewLine(xReturn, prettyPrint, 2);
					appendStringWithSpace(xReturn, "INTERVAL");
					appendStringWithSpace(xReturn, '(');
					appendStringWithSpace(xReturn, intervalExpression);
					appendStringWithSpace(xReturn, ')');
					if (partitionList.getIntervalTablespaces().length() > 0) {
						appendNewLine(xReturn, prettyPrint, 2);
						appendStringWithSpace(xReturn, "STORE IN");
						appendStringWithSpace(xReturn, '(');
						appendStringWithSpace(xReturn, storageDesign.getFormatedTablespaceNamesFromIDs(partitionList.getIntervalTablespaces()));
						appendStringWithSpace(xReturn, ')');
					}
				}

				// SUBPARTITION BY has to come before the partition list, so it is written before
				// appendPartitions.
				appendSubPartitionDefinition(xReturn, snapshot, partitionList,
						prettyPrint);

				// Any non-empty subpartition type counts as composite. For example, "HASH" gives
				// true and "" gives false.
				boolean composite = !subpartitionType
						.equalsIgnoreCase("");
				appendPartitions(xReturn, partitionList, true, composite,
						prettyPrint);
			} else if (partitionType.startsWith("HASH")) {
				appendStringWithSpace(xReturn, "PARTITION");
				appendStringWithSpace(xReturn, "BY");
				appendStringWithSpace(xReturn, "HASH");
				appendStringWithSpace(xReturn, '(');
				appendStringWithSpace(xReturn, storageDesign
						.getFormattedNameList(snapshot.getColumns()));
				appendStringWithSpace(xReturn, ')');

				appendSubPartitionDefinition(xReturn, snapshot,
						partitionList, prettyPrint);

				// The quantity form writes "PARTITIONS n", plus STORE IN and OVERFLOW STORE IN
				// clauses when their tablespace ID strings are not empty. Any other HASH type
				// lists named hash partitions instead.
				if ("HASH BY QUANTITY".equalsIgnoreCase(partitionType)) {
					appendNewLine(xReturn, prettyPrint, 1);
					appendStringWithSpace(xReturn, "PARTITIONS");
					appendStringWithSpace(xReturn, partitionList
							.getHashPQuantity());
					if (!"".equals(partitionList.getHashPTableSpaces())) {
						appendNewLine(xReturn, prettyPrint, 1);

						appendStringWithSpace(xReturn, "STORE IN");
						appendStringWithSpace(xReturn, '(');
						appendStringWithSpace(xReturn, storageDesign.getFormatedTablespaceNamesFromIDs(partitionList.getHashPTableSpaces()));
						appendStringWithSpace(xReturn, ')');
					}
					if (!"".equals(partitionList.getIOTOverflowHashPTS())) {
						appendNewLine(xReturn, prettyPrint, 1);
						appendStringWithSpace(xReturn, "OVERFLOW");
						appendStringWithSpace(xReturn, "STORE IN");
						appendStringWithSpace(xReturn, '(');
						appendStringWithSpace(xReturn, storageDesign.getFormatedTablespaceNamesFromIDs(partitionList.getIOTOverflowHashPTS()));
						appendStringWithSpace(xReturn, ')');
					}
				} else {
					appendHashPartitions(xReturn, partitionList,
							prettyPrint);
				}
			} else if ("LIST".equalsIgnoreCase(partitionType)) {
				appendStringWithSpace(xReturn, "PARTITION");
				appendStringWithSpace(xReturn, "BY");
				appendStringWithSpace(xReturn, "LIST");
				appendStringWithSpace(xReturn, '(');
				appendStringWithSpace(xReturn, storageDesign
						.getFormattedNameList(snapshot.getColumns()));
				appendStringWithSpace(xReturn, ')');

				appendSubPartitionDefinition(xReturn, snapshot,
						partitionList, prettyPrint);

				appendListPartitions(xReturn, partitionList, prettyPrint);
			} else if ("REFERENCE".equalsIgnoreCase(partitionType)) {
				FKProxyOracle refConstraint = partitionList.getRefConstraint();

				appendStringWithSpace(xReturn, "PARTITION");
				appendStringWithSpace(xReturn, "BY");
				appendStringWithSpace(xReturn, "REFERENCE");
				appendStringWithSpace(xReturn, '(');

				// A missing constraint or a constraint without an FK table writes an error comment
				// inside the parentheses and counts an error. Generation still continues with the
				// partitions.
				FKContainer remoteTable = (refConstraint == null) ? null
						: refConstraint.getFKTable();
				if (remoteTable == null) {
					appendError(
							xReturn,
							Messages.getString("SSBTableOraclev11g.ErrorRefConstraintMissing"), //$NON-NLS-1$
							prettyPrint);
				} else {
					appendStringWithSpace(xReturn, storageDesign
							.getFormatedName(refConstraint));
				}
				appendStringWithSpace(xReturn, ')');

				appendPartitions(xReturn, partitionList, false, false,
						prettyPrint);
			} else if ("SYSTEM".equalsIgnoreCase(partitionType)) {
				appendStringWithSpace(xReturn, "PARTITION");
				appendStringWithSpace(xReturn, "BY");
				appendStringWithSpace(xReturn, "SYSTEM");

				// A count above one writes, for example, "PARTITIONS 4". A count of 0 or 1 falls
				// back to listing the partitions one by one.
				if ((systemPartitions = partitionList.getSystemPartitions()) > 1) {
					appendNewLine(xReturn, prettyPrint, 2);
					appendStringWithSpace(xReturn, "PARTITIONS");
					appendStringWithSpace(xReturn, systemPartitions);
				} else
					appendPartitions(xReturn, partitionList, false, false,
							prettyPrint);

			}
		}
	}

	/**
	 * Writes "SUBPARTITION BY type ( subpartition columns )" for HASH, LIST or RANGE. Any other
	 * type, including "", writes nothing. Only HASH can add a subpartition count.
	 */
	private void appendSubPartitionDefinition(StringBuffer xReturn,
			SnapshotOraclev10g snapshot,
			PartitionListOraclev11g partitionList, boolean prettyPrint) {
		String subpartitionType;

		subpartitionType = partitionList.getSubpartitionType();

		if (subpartitionType.equalsIgnoreCase("HASH")) {
			appendNewLine(xReturn, prettyPrint, 1);
			appendStringWithSpace(xReturn, "SUBPARTITION");
			appendStringWithSpace(xReturn, "BY");
			appendStringWithSpace(xReturn, "HASH");
			appendStringWithSpace(xReturn, '(');
			appendStringWithSpace(xReturn, storageDesign.getFormattedNameList(snapshot.getSubPartColumns()));
			appendStringWithSpace(xReturn, ')');

			// The count is written only when the storage template flag is NO. The else below
			// belongs to the inner if. For example, a quantity of 4 gives "SUBPARTITIONS 4". A
			// quantity of 1 with no tablespaces gives "SUBPARTITIONS 1" only if default settings
			// are included in DDL.
			if (partitionList.getUseSubpartStorageTemplate().equalsIgnoreCase("NO"))
				if (partitionList.getSubPartitionsQuantity() > 1 || !"".equals(partitionList.getSubPartitionsTableSpaces())) {
					appendNewLine(xReturn, prettyPrint, 1);
					appendStringWithSpace(xReturn, "SUBPARTITIONS");
					appendStringWithSpace(xReturn, partitionList.getSubPartitionsQuantity());
					if (!"".equals(partitionList.getSubPartitionsTableSpaces())) {
						appendNewLine(xReturn, prettyPrint, 1);

						appendStringWithSpace(xReturn, "STORE IN");
						appendStringWithSpace(xReturn, '(');
						appendStringWithSpace(xReturn, storageDesign.getFormatedTablespaceNamesFromIDs(partitionList.getSubPartitionsTableSpaces()));
						appendStringWithSpace(xReturn, ')');
					}
				} else if (storageDesign.getDesign().getSettings().isIncludeDefaultSettingsInDDL()) {
					appendNewLine(xReturn, prettyPrint, 1);
					appendStringWithSpace(xReturn, "SUBPARTITIONS");
					appendStringWithSpace(xReturn, "1");
				}
		} else if (subpartitionType.equalsIgnoreCase("LIST")) {
			appendNewLine(xReturn, prettyPrint, 1);
			appendStringWithSpace(xReturn, "SUBPARTITION");
			appendStringWithSpace(xReturn, "BY");
			appendStringWithSpace(xReturn, "LIST");
			appendStringWithSpace(xReturn, '(');
			appendStringWithSpace(xReturn, storageDesign.getFormattedNameList(snapshot.getSubPartColumns()));
			appendStringWithSpace(xReturn, ')');
		} else if (subpartitionType.equalsIgnoreCase("RANGE")) {
			appendNewLine(xReturn, prettyPrint, 1);
			appendStringWithSpace(xReturn, "SUBPARTITION");
			appendStringWithSpace(xReturn, "BY");
			appendStringWithSpace(xReturn, "RANGE");
			appendStringWithSpace(xReturn, '(');
			appendStringWithSpace(xReturn, storageDesign.getFormattedNameList(snapshot.getSubPartColumns()));
			appendStringWithSpace(xReturn, ')');
		}
	}

	/**
	 * Writes the subpartitions of one partition. The subpartition type is always taken from the
	 * partition list, while the collections and HASH counts come from the partition, which is
	 * either a range-style or a list-style v11g partition.
	 */
	protected void appendSubPartitions(StringBuffer xReturn,
			AbstractStorageObjectOracle partition,
			PartitionListOraclev10g partitionList, boolean prettyPrint) {
		if (partitionList.getSubpartitionType().equalsIgnoreCase("HASH")) {
			StorageObjectCollection subpartitions = null;
			String subPartitionsTableSpaceIDs = "";
			int subPartitionsQuantity = 0;

			if (partition instanceof PartitionOraclev11g) {
				PartitionOraclev11g rangePartition = (PartitionOraclev11g) partition;
				subpartitions = rangePartition.getPartitions();
				subPartitionsQuantity = rangePartition
						.getSubPartitionsQuantity();
				subPartitionsTableSpaceIDs = rangePartition
						.getSubPartitionsTableSpaces();
			} else if (partition instanceof ListPartitionOraclev11g) {
				ListPartitionOraclev11g listPartition = (ListPartitionOraclev11g) partition;
				subpartitions = listPartition.getHashSubpartitions();
				subPartitionsQuantity = listPartition
						.getSubPartitionsQuantity();
				subPartitionsTableSpaceIDs = listPartition
						.getSubPartitionsTableSpaces();
			}

			// A "SUBPARTITIONS n" count is written only when appendHashSubPartitions reports false
			// and the partition's quantity is above zero. A quantity of 0 writes nothing here.
			if (!appendHashSubPartitions(xReturn, subpartitions,
					partitionList, prettyPrint) && subPartitionsQuantity > 0) {
				appendNewLine(xReturn, prettyPrint, 1);

				appendStringWithSpace(xReturn, "SUBPARTITIONS");
				appendStringWithSpace(xReturn, subPartitionsQuantity);
				if (!"".equalsIgnoreCase(subPartitionsTableSpaceIDs)) {
					appendNewLine(xReturn, prettyPrint, 1);

					appendStringWithSpace(xReturn, "STORE IN");
					appendStringWithSpace(xReturn, '(');
					appendStringWithSpace(xReturn, storageDesign.getFormatedTablespaceNamesFromIDs(subPartitionsTableSpaceIDs));
					appendStringWithSpace(xReturn, ')');
				}
			}

		} else if (partitionList.getSubpartitionType().equalsIgnoreCase("LIST")) {
			if (partition instanceof PartitionOraclev11g)
				appendListSubPartitions(xReturn,
						((PartitionOraclev11g) partition).getListPartitions(),
						prettyPrint);
			else if (partition instanceof ListPartitionOraclev11g)
				appendListSubPartitions(xReturn,
						((ListPartitionOraclev11g) partition)
								.getListSubpartitions(), prettyPrint);
		} else if (partitionList.getSubpartitionType().equalsIgnoreCase(
				"RANGE")) {
			if (partition instanceof PartitionOraclev11g)
				appendRangeSubPartitions(xReturn,
						((PartitionOraclev11g) partition)
								.getRangeSubpartitions(), prettyPrint);
			else if (partition instanceof ListPartitionOraclev11g)
				appendRangeSubPartitions(xReturn,
						((ListPartitionOraclev11g) partition)
								.getRangeSubpartitions(), prettyPrint);
		}
	}

	/**
	 * An empty collection writes nothing, not even parentheses. Otherwise each subpartition is
	 * written as "SUBPARTITION name VALUES LESS THAN ( values )" followed by its storage clause
	 * from appendPartStorage.
	 */
	private void appendRangeSubPartitions(StringBuffer xReturn,
			StorageObjectCollection subpartitions, boolean prettyPrint) {
		if (subpartitions.size() > 0) {
			Object[] subpartitionsList = subpartitions.toArray();
			// Output follows position order, not collection order. Arrays.sort on objects is
			// stable, so subpartitions with equal positions keep their collection order. For
			// example, positions 3, 1, 2 are written as 1, 2, 3.
			Arrays.sort(subpartitionsList, new PositionComparator());
			List sortedList = new ArrayList();
			for (int i = 0; i < subpartitionsList.length; i++)
				sortedList.add(subpartitionsList[i]);

			PartitionOraclev11g rangeSubpartition;
			Iterator rangeSubpartitions;
			boolean firstPart = true;

			appendNewLine(xReturn, prettyPrint, 1);
			appendStringWithSpace(xReturn, '(');
			for (rangeSubpartitions = sortedList.iterator(); rangeSubpartitions
					.hasNext();) {
				rangeSubpartition = (PartitionOraclev11g) rangeSubpartitions
						.next();

				if (!firstPart) {
					appendStringWithSpace(xReturn, ',');
				} else {
					firstPart = false;
				}
				appendNewLine(xReturn, prettyPrint, 2);
				appendStringWithSpace(xReturn, "SUBPARTITION");
				// A name starting with SYS_ in any case is left out unless the settings include
				// system names. The VALUES LESS THAN clause is written either way.
				if (!rangeSubpartition.getName().toUpperCase().startsWith("SYS_") || storageDesign.getDesign().getSettings().isIncludeSystemNames())
					appendStringWithSpace(xReturn, storageDesign.getFormatedName(rangeSubpartition));
				appendStringWithSpace(xReturn, "VALUES LESS THAN");
				appendStringWithSpace(xReturn, '(');
				appendStringWithSpace(xReturn, rangeSubpartition.getValueList());
				appendStringWithSpace(xReturn, ')');

				appendPartStorage(xReturn, rangeSubpartition, prettyPrint);
			}

			appendNewLine(xReturn, prettyPrint, 1);
			appendStringWithSpace(xReturn, ')');
		}
	}

	/**
	 * Orders partitions by ascending getPosition. Comparing the values, instead of subtracting
	 * them, avoids overflow on extreme positions. Every element must be a PartitionOracle, or the
	 * cast throws ClassCastException.
	 */
	static class PositionComparator implements Comparator {         
	      public int compare( Object one, Object two) { 
	         if ( ((PartitionOracle)one).getPosition() > ((PartitionOracle)two).getPosition() ) {
	            return 1;
	         } else if ( ((PartitionOracle)one).getPosition() < ((PartitionOracle)two).getPosition() ) {
	            return -1;
	         } else {
	            return 0;
	         }
	      }   
	   }

	/**
	 * Puts the message on its own line after "--  ", so the generated script keeps running with
	 * the problem left visible as an SQL comment. incrementErrors adds one to the builder's error
	 * count.
	 */
	private void appendError(StringBuffer xReturn, String errorText,
			boolean prettyPrint) {
		appendNewLine(xReturn, prettyPrint, 0);
		appendStringWithSpace(xReturn, "--  " + errorText);
		appendNewLine(xReturn, prettyPrint, 5);
		incrementErrors();
	}

}
