package oracle.dbtools.crest.exports.ddl.oracle.v11g;

import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBSnapshotOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBTableOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBIndexOraclev9i;
import oracle.dbtools.crest.model.design.storage.oracle.ColumnProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.ColumnProxyOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.TableProxyOraclev11g;

/**
 * Table builder for 11g: adds virtual columns, column encryption and the compression types, and
 * uses the 11g index and partition builders.
 */
public class SSBTableOraclev11g extends SSBTableOraclev10g {

	@Override
	protected SSBIndexOraclev9i createSSBIndex() {
		return new SSBIndexOraclev11g();
	}

	@Override
	protected SSBSnapshotOraclev10g createPartitionWriter() {
		return new SSBSnapshotOraclev11g();
	}

	/**
	 * A virtual column is written as "NAME type GENERATED ALWAYS AS ( expression ) VIRTUAL".
	 */
	@Override
	protected void appendColumn(StringBuffer buffer, ColumnProxyOracle columnProxy, boolean prettyPrint) {
		if (columnProxy instanceof ColumnProxyOraclev11g && ((ColumnProxyOraclev11g) columnProxy).isVirtual()) {
			appendStringWithSpace(buffer, storageDesign.getFormatedName(columnProxy));
			appendStringWithSpace(buffer, columnProxy.getDatatypeString());
			appendStringWithSpace(buffer, "GENERATED ALWAYS AS");
			appendStringWithSpace(buffer, "( " + ((ColumnProxyOraclev11g) columnProxy).getColumnExpression().trim() + " )");
			appendStringWithSpace(buffer, "VIRTUAL");
			appendNotNull(buffer, columnProxy);
		} else {
			super.appendColumn(buffer, columnProxy, prettyPrint);
		}
	}

	/**
	 * ENCRYPT [USING 'algorithm'] ['integrity'] [NO SALT], when the settings include encryption.
	 */
	@Override
	protected void appendColumnOptions(StringBuffer buffer, ColumnProxyOracle columnProxy) {
		if (!(columnProxy instanceof ColumnProxyOraclev11g) || !getSettings().isIncludeEncryptionInDDL()) {
			return;
		}
		ColumnProxyOraclev11g column = (ColumnProxyOraclev11g) columnProxy;
		if ("YES".equalsIgnoreCase(column.getEncrypt())) {
			appendStringWithSpace(buffer, "ENCRYPT");
			if (isNotEmpty(column.getEncryptionAlgorithm())) {
				appendStringWithSpace(buffer, "USING");
				appendStringWithSpace(buffer, addQuotes(column.getEncryptionAlgorithm(), true));
			}
			if (isNotEmpty(column.getIntegrityAlgorithm())) {
				appendStringWithSpace(buffer, addQuotes(column.getIntegrityAlgorithm(), true));
			}
			if ("NO".equalsIgnoreCase(column.getUseSalt())) {
				appendStringWithSpace(buffer, "NO SALT");
			}
		}
	}

	/**
	 * COMPRESS BASIC, COMPRESS FOR OLTP (ROW STORE COMPRESS ADVANCED in 12c) or COMPRESS FOR QUERY
	 * and ARCHIVE levels; without a compression type the 10g rule applies.
	 */
	@Override
	protected void appendCompression(StringBuffer buffer, TableProxyOracle tableProxy, boolean prettyPrint) {
		String type = tableProxy instanceof TableProxyOraclev11g ? ((TableProxyOraclev11g) tableProxy).getCompressionType() : "";
		if (!isNotEmpty(type)) {
			super.appendCompression(buffer, tableProxy, prettyPrint);
			return;
		}
		appendNewLine(buffer, prettyPrint, 1);
		if (TableProxyOraclev11g.BASIC.equals(type)) {
			appendStringWithSpace(buffer, "COMPRESS BASIC");
		} else if (TableProxyOraclev11g.ADVANCED.equals(type)) {
			appendStringWithSpace(buffer, "ROW STORE COMPRESS ADVANCED");
		} else {
			appendStringWithSpace(buffer, "COMPRESS FOR");
			appendStringWithSpace(buffer, type);
		}
	}
}
