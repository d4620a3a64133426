package oracle.dbtools.crest.exports.ddl.oracle.v10g;

import java.util.Iterator;

import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBIndexOraclev9i;
import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBTableOraclev9i;
import oracle.dbtools.crest.model.design.storage.oracle.PartitionListOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.SupplementalLogGroup;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.TableProxyOraclev10g;

/**
 * Table builder for 10g: adds the partitioning of a table and its supplemental logging, and uses
 * the 10g index builder.
 */
public class SSBTableOraclev10g extends SSBTableOraclev9i {

	private SSBSnapshotOraclev10g partitionWriter;

	@Override
	protected SSBIndexOraclev9i createSSBIndex() {
		return new SSBIndexOraclev10g();
	}

	/**
	 * The partition writer shared with materialized views; 11g tables use the 11g one.
	 */
	protected SSBSnapshotOraclev10g createPartitionWriter() {
		return new SSBSnapshotOraclev10g();
	}

	/**
	 * PARTITION BY RANGE, HASH or LIST on the partitioning columns, a HASH subpartitioning, and
	 * the partitions of the table.
	 */
	@Override
	protected void appendPartitioning(StringBuffer buffer, TableProxyOracle tableProxy, boolean prettyPrint) {
		PartitionListOracle partitionList = tableProxy.getPartitionList();
		if (partitionList == null || !isNotEmpty(partitionList.getPartitionType())) {
			return;
		}
		if (partitionWriter == null) {
			partitionWriter = createPartitionWriter();
		}
		partitionWriter.setDDLGenerator(getDDLGenerator());
		partitionWriter.storageDesign = storageDesign;
		partitionWriter.appendTablePartitioning(buffer, partitionList, prettyPrint);
	}

	/**
	 * The supplemental logging of a table marked for generation, as ALTER TABLE ... ADD
	 * SUPPLEMENTAL LOG statements, when the settings include it in DDL.
	 */
	public void appendSupplementalLogID(StringBuffer oldbuffer, TableProxyOraclev10g tableProxy, boolean prettyPrint) {
		if (!canHandle(tableProxy)) {
			return;
		}
		storageDesign = (StorageDesignOracle) tableProxy.getStorageDesign();
		if (!getSettings().isIncludeSupplementalLogInDDL()) {
			return;
		}
		StringBuffer data = new StringBuffer();
		appendLogData(data, tableProxy.isSupplementalLogALL(), "ALL");
		appendLogData(data, tableProxy.isSupplementalLogPK(), "PRIMARY KEY");
		appendLogData(data, tableProxy.isSupplementalLogUK(), "UNIQUE");
		appendLogData(data, tableProxy.isSupplementalLogFK(), "FOREIGN KEY");
		if (data.length() > 0) {
			appendAlter(oldbuffer, tableProxy, "ADD SUPPLEMENTAL LOG DATA ( " + data + " ) COLUMNS", prettyPrint);
		}
		if (tableProxy.getLoggingGroups() != null) {
			for (Iterator it = tableProxy.getLoggingGroups().iterator(); it.hasNext();) {
				SupplementalLogGroup group = (SupplementalLogGroup) it.next();
				String text = "ADD SUPPLEMENTAL LOG GROUP " + storageDesign.getFormatedName(group.getName()) + " " + group.getColumnsDDLPresentation();
				if (TableProxyOraclev10g.ALWAYS.equals(group.getCondition())) {
					text += " ALWAYS";
				}
				appendAlter(oldbuffer, tableProxy, text, prettyPrint);
			}
		}
	}

	private static void appendLogData(StringBuffer data, boolean logged, String kind) {
		if (logged) {
			data.append(data.length() > 0 ? ", " : "").append(kind);
		}
	}

	private void appendAlter(StringBuffer oldbuffer, TableProxyOracle tableProxy, String clause, boolean prettyPrint) {
		StringBuffer buffer = new StringBuffer();
		appendStringWithSpace(buffer, "ALTER TABLE");
		appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(tableProxy));
		String advancedComment = buffer.toString();
		appendNewLine(buffer, prettyPrint, 1);
		appendStringWithSpace(buffer, clause);
		appendToBuffer(oldbuffer, buffer, advancedComment);
		appendNewLine(buffer, prettyPrint, 0);
		appendLineFinisher(buffer, prettyPrint);
		appendNewLine(buffer, prettyPrint, 0);
		appendToBuffer(oldbuffer, buffer, advancedComment);
		incrementAlterTable();
	}
}
