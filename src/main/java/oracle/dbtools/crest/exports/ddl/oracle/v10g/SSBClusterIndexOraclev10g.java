/*
 * Writes CREATE INDEX ... ON CLUSTER for a cluster index marked to generate that has a cluster.
 * The index comment goes straight into the output, while the statement is built in a local buffer:
 * the header, the physical clauses from SSBTableOraclev9i.appendPhysical, then each optional
 * clause on its own indented line. Each statement counts as one created index in the status.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v10g;

import oracle.dbtools.crest.exports.ddl.oracle.AbstractSSBOracle;
import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBTableOraclev9i;
import oracle.dbtools.crest.model.design.storage.oracle.ClusterIndexOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;

/**
 * Writes CREATE INDEX name ON CLUSTER cluster with its physical properties, REVERSE, COMPRESS,
 * PARALLEL and ONLINE.
 */
public class SSBClusterIndexOraclev10g extends AbstractSSBOracle {

	@Override
	public boolean canHandle(Object object) {
		// An index with no cluster is not handled, so no statement is written for it.
		return object instanceof ClusterIndexOracle && ((ClusterIndexOracle) object).isMarkedGenerate()
				&& ((ClusterIndexOracle) object).getCluster() != null;
	}

	@Override
	protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		ClusterIndexOracle index = (ClusterIndexOracle) object;
		StorageDesignOracle storageDesign = (StorageDesignOracle) index.getStorageDesign();
		StringBuffer buffer = new StringBuffer();
		appendComment(oldbuffer, index);
		appendStringWithSpace(buffer, "CREATE INDEX");
		appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(index));
		appendStringWithSpace(buffer, "ON CLUSTER");
		appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(index.getCluster()));
		// The header up to the cluster name, taken before the physical clauses and passed with
		// both appendToBuffer calls.
		String advancedComment = buffer.toString();
		SSBTableOraclev9i.appendPhysical(buffer, index.getSegment(), index.getTableSpace(), index.getLogging(), storageDesign, prettyPrint);
		// Flags must equal "YES", ignoring case; any other value, null included, omits the clause.
		if ("YES".equalsIgnoreCase(index.getReverse())) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "REVERSE");
		}
		// A compress value of zero or less omits COMPRESS.
		if (index.getCompress() > 0) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "COMPRESS");
			appendStringWithSpace(buffer, index.getCompress());
		}
		if ("YES".equalsIgnoreCase(index.getParallel())) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "PARALLEL");
			// An empty degree or "0" gives a bare PARALLEL; " 4 " gives PARALLEL 4.
			if (isNotEmpty(index.getDegree()) && !"0".equals(index.getDegree().trim())) {
				appendStringWithSpace(buffer, index.getDegree().trim());
			}
		}
		if ("YES".equalsIgnoreCase(index.getOnline())) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "ONLINE");
		}
		appendToBuffer(oldbuffer, buffer, advancedComment);
		appendNewLine(buffer, prettyPrint, 0);
		appendLineFinisher(buffer, prettyPrint);
		appendNewLine(buffer, prettyPrint, 0);
		appendToBuffer(oldbuffer, buffer, advancedComment);
		incrementCreateIndex();
	}
}
