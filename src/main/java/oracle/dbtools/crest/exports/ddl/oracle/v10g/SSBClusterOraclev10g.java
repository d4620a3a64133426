/*
 * Writes CREATE CLUSTER for a cluster marked to generate. Key columns are written in a
 * parenthesised list ordered by position, followed by SIZE, the physical clauses from
 * SSBTableOraclev9i.appendPhysical, and then either INDEX or the hash clauses. The optional
 * clauses follow, each on its own line, and each statement counts as one created cluster.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v10g;

import java.util.Arrays;
import java.util.Comparator;

import oracle.dbtools.crest.exports.ddl.oracle.AbstractSSBOracle;
import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBTableOraclev9i;
import oracle.dbtools.crest.model.design.storage.oracle.ClusterColumnOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ClusterOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;

/**
 * Writes CREATE CLUSTER: its key columns, SIZE, physical properties and either INDEX or HASHKEYS
 * (SINGLE TABLE, HASH IS), then PARALLEL, CACHE and ROWDEPENDENCIES.
 */
public class SSBClusterOraclev10g extends AbstractSSBOracle {

	@Override
	public boolean canHandle(Object object) {
		return object instanceof ClusterOracle && ((ClusterOracle) object).isMarkedGenerate();
	}

	@Override
	protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		ClusterOracle cluster = (ClusterOracle) object;
		StorageDesignOracle storageDesign = (StorageDesignOracle) cluster.getStorageDesign();
		StringBuffer buffer = new StringBuffer();
		appendComment(oldbuffer, cluster);
		appendStringWithSpace(buffer, "CREATE CLUSTER");
		appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(cluster));
		String advancedComment = buffer.toString();
		// Sorting a copied array by position makes the list order independent of getColumns;
		// positions 2 and 1 put position 1 first.
		Object[] columns = cluster.getColumns().toArray();
		Arrays.sort(columns, new Comparator<Object>() {
			public int compare(Object one, Object two) {
				return Integer.compare(((ClusterColumnOracle) one).getPosition(), ((ClusterColumnOracle) two).getPosition());
			}
		});
		appendNewLine(buffer, prettyPrint, 1);
		appendStringWithSpace(buffer, '(');
		for (int i = 0; i < columns.length; i++) {
			ClusterColumnOracle column = (ClusterColumnOracle) columns[i];
			// A comma goes before every column except the first.
			if (i > 0) {
				appendStringWithSpace(buffer, ',');
			}
			appendNewLine(buffer, prettyPrint, 1);
			appendSpace(buffer);
			appendStringWithSpace(buffer, storageDesign.getFormatedName(column));
			String type = column.getDataType();
			// Length and scale are added only when allowed for the type; for example, NUMBER with
			// "10" and scale 2 gives NUMBER (10, 2), and a scale of 0 gives NUMBER (10).
			if (isNotEmpty(column.getLengthPrecision()) && column.isLengthPrecAllowed(type)) {
				type += " (" + column.getLengthPrecision().trim()
						+ (column.getScale() > 0 && column.isScaleAllowed(column.getDataType()) ? ", " + column.getScale() : "") + ")";
			}
			appendStringWithSpace(buffer, type);
		}
		appendNewLine(buffer, prettyPrint, 1);
		appendStringWithSpace(buffer, ')');
		if (cluster.getSize() > 0) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "SIZE");
			// The unit is joined without a space, so 512 with "K" gives SIZE 512K; a null unit
			// leaves the bare number.
			appendStringWithSpace(buffer, cluster.getSize() + (cluster.getMeasureUnit() == null ? "" : cluster.getMeasureUnit()));
		}
		// Null is passed as logging, so clusters get no logging clause from here.
		SSBTableOraclev9i.appendPhysical(buffer, cluster.getSegment(), cluster.getTableSpace(), null, storageDesign, prettyPrint);
		appendNewLine(buffer, prettyPrint, 1);
		// A hash cluster is written only when indexed is not "YES" and hash keys is positive; for
		// example, indexed NO with 100 hash keys gives HASHKEYS 100, while 0 hash keys falls back
		// to INDEX.
		if ("YES".equalsIgnoreCase(cluster.getIndexed()) || cluster.getHashKeys() <= 0) {
			appendStringWithSpace(buffer, "INDEX");
		} else {
			if ("YES".equalsIgnoreCase(cluster.getSingleTable())) {
				appendStringWithSpace(buffer, "SINGLE TABLE");
			}
			appendStringWithSpace(buffer, "HASHKEYS");
			appendStringWithSpace(buffer, cluster.getHashKeys());
			if (isNotEmpty(cluster.getHashExpression())) {
				appendStringWithSpace(buffer, "HASH IS");
				appendStringWithSpace(buffer, cluster.getHashExpression().trim());
			}
		}
		if ("YES".equalsIgnoreCase(cluster.getParallel())) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "PARALLEL");
			// A degree of zero or less gives a bare PARALLEL.
			if (cluster.getDegree() > 0) {
				appendStringWithSpace(buffer, cluster.getDegree());
			}
		}
		if ("YES".equalsIgnoreCase(cluster.getCache())) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "CACHE");
		}
		if ("YES".equalsIgnoreCase(cluster.getRowDependency())) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "ROWDEPENDENCIES");
		}
		appendToBuffer(oldbuffer, buffer, advancedComment);
		appendNewLine(buffer, prettyPrint, 0);
		appendLineFinisher(buffer, prettyPrint);
		appendNewLine(buffer, prettyPrint, 0);
		appendToBuffer(oldbuffer, buffer, advancedComment);
		incrementCreateCluster();
	}
}
