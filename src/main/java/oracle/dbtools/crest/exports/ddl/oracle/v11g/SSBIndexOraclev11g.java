/*
 * Builds the subpartition clauses of local index DDL for composite-partitioned tables, on top of
 * the v10g index builder. appendIndexSubPartitions reads the subpartition type from the partition
 * list. It takes the matching subpartition collection from the partition, which is either a
 * PartitionOraclev11g or a ListPartitionOraclev11g, and passes that collection to a HASH, LIST or
 * RANGE writer. All output goes into the caller's StringBuffer through the inherited append
 * helpers. storageDesign supplies formatted names and the design settings that decide which
 * optional clauses appear.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v11g;

import java.util.Iterator;

import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBIndexOraclev10g;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.oracle.AbstractStorageObjectOracle;
import oracle.dbtools.crest.model.design.storage.oracle.IndexProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.LocalIndexProperties;
import oracle.dbtools.crest.model.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.PartitionListOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.ListPartitionOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.PartitionOraclev11g;

public class SSBIndexOraclev11g extends SSBIndexOraclev10g {

	public SSBIndexOraclev11g() {
		super();
	}

	/**
	 * The type is compared case-insensitively and must not be null. Any type other than HASH, LIST
	 * or RANGE appends nothing. So does a partition that is neither v11g class.
	 */
	protected void appendIndexSubPartitions(StringBuffer xReturn,
			IndexProxyOracle indexProxy, PartitionListOraclev10g partitionList,
			AbstractStorageObjectOracle partition, String tablespaceIDs,
			boolean prettyPrint) {
		String subPartType = partitionList.getSubpartitionType();

		if (subPartType.equalsIgnoreCase("HASH")) {
			StorageObjectCollection subpartitions = null;
			if (partition instanceof PartitionOraclev11g)
				subpartitions = ((PartitionOraclev11g) partition)
						.getPartitions();
			else if (partition instanceof ListPartitionOraclev11g)
				subpartitions = ((ListPartitionOraclev11g) partition)
						.getHashSubpartitions();
				
			// Without braces, the inner if binds to this one. STORE IN is written only when
			// subpartitions exist, appendHashSubPartitions reports false, and tablespaceIDs is not
			// blank after trimming. tablespaceIDs must not be null.
			if (subpartitions != null
					&& !appendHashSubPartitions(xReturn, indexProxy,
							subpartitions, prettyPrint))
				if (!"".equalsIgnoreCase(tablespaceIDs.trim())) {
					appendNewLine(xReturn, prettyPrint, 1);

					appendStringWithSpace(xReturn, "STORE IN");
					appendStringWithSpace(xReturn, '(');
					// The stored value holds tablespace IDs, which are turned here into a list of
					// formatted tablespace names.
					appendStringWithSpace(xReturn, storageDesign.getFormatedTablespaceNamesFromIDs(tablespaceIDs));
					appendStringWithSpace(xReturn, ')');
				}
		} else if (subPartType.equalsIgnoreCase("LIST")) {
			if (partition instanceof PartitionOraclev11g)
				appendListSubPartitions(xReturn, indexProxy,
						((PartitionOraclev11g) partition).getListPartitions(),
						prettyPrint);
			else if (partition instanceof ListPartitionOraclev11g)
				appendListSubPartitions(xReturn, indexProxy,
						((ListPartitionOraclev11g) partition)
								.getListSubpartitions(), prettyPrint);
		} else if (subPartType.equalsIgnoreCase("RANGE")) {
			if (partition instanceof PartitionOraclev11g)
				appendRangeSubPartitions(xReturn, indexProxy, 
						((PartitionOraclev11g) partition)
								.getRangeSubpartitions(), prettyPrint);
			else if (partition instanceof ListPartitionOraclev11g)
				appendRangeSubPartitions(xReturn, indexProxy, 
						((ListPartitionOraclev11g) partition)
								.getRangeSubpartitions(), prettyPrint);

		}
	}

	/**
	 * Writes "( SUBPARTITION name [TABLESPACE ts] [COMPRESS|NOCOMPRESS], ... )" with no VALUES
	 * clause. For an empty collection firstPart stays true, so neither the opening nor the closing
	 * parenthesis is written.
	 */
	private void appendRangeSubPartitions(StringBuffer xReturn,
			IndexProxyOracle indexProxy, StorageObjectCollection subpartitions,
			boolean prettyPrint) {
		PartitionOraclev11g rangeSubpartition;
		Iterator rangeSubpartitions;
		boolean firstPart = true;

		for (rangeSubpartitions = subpartitions.iterator(); rangeSubpartitions
				.hasNext();) {
			rangeSubpartition = (PartitionOraclev11g) rangeSubpartitions.next();

			// The opening parenthesis goes before the first element only, and each later element
			// is preceded by a comma.
			if (firstPart) {
				appendNewLine(xReturn, prettyPrint, 1);
				appendStringWithSpace(xReturn, '(');
				firstPart = false;
			} else {
				appendStringWithSpace(xReturn, ',');
			}
			appendNewLine(xReturn, prettyPrint, 2);
			appendStringWithSpace(xReturn, "SUBPARTITION");
			LocalIndexProperties lip;
			String spName = rangeSubpartition.getName();
			String formattedSpName = storageDesign.getFormatedName(rangeSubpartition);
			
			// A partition name set in the local index properties replaces the subpartition name
			if ((lip = getPropsForIndex(indexProxy, rangeSubpartition)) != null) {
				String lipPName = lip.getPartitionName();
				// An empty name from the properties keeps the subpartition's own name. For
				// example, subpartition SP1 with a properties name of IX_SP1 is written as the
				// formatted IX_SP1.
				if (!"".equals(lipPName) && !spName.equals(lipPName)) {
					spName = lipPName;
					formattedSpName = storageDesign.getFormatedName(spName);
				}
			}
			// Any name starting with SYS_, in any case (for example sys_p12), is left out unless
			// the settings include system names. The SUBPARTITION keyword is still written.
			if (!spName.toUpperCase().startsWith("SYS_") || storageDesign.getDesign().getSettings().isIncludeSystemNames())
				appendStringWithSpace(xReturn, formattedSpName);
			if (lip != null) {
				TableSpaceOracle ts;
				if ((ts = lip.getTableSpace()) != null && storageDesign.getDesign().getSettings().isIncludeTablespaceInDDL()) {
					appendNewLine(xReturn, prettyPrint, 3);
					appendStringWithSpace(xReturn, "TABLESPACE");
					appendStringWithSpace(xReturn, storageDesign.getFormatedName(ts));
				}
				// A compression keyword is written only if the index compress value is above zero
				// and the properties say YES or NO. Any other value writes nothing.
				if (indexProxy.getCompress() > 0)
					if ("YES".equalsIgnoreCase(lip.getKeyCompress())) {
						appendNewLine(xReturn, prettyPrint, 3);
						appendStringWithSpace(xReturn, "COMPRESS");
					} else if ("NO".equalsIgnoreCase(lip.getKeyCompress())) {
						appendNewLine(xReturn, prettyPrint, 3);
						appendStringWithSpace(xReturn, "NOCOMPRESS");
					}
			}
		}

		// The closing parenthesis is written only if the loop opened one.
		if (!firstPart)
			appendStringWithSpace(xReturn, ')');
	}

}
