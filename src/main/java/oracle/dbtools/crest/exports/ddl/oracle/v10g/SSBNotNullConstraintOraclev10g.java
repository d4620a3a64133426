/*
 * Writes one statement for a not-null constraint marked for generation: ALTER TABLE, then MODIFY
 * CONSTRAINT ... ENABLE EXCEPTIONS INTO the exceptions table. It counts the statement as an ALTER
 * TABLE. A constraint with no table or no exceptions table, or one that is not enabled, produces
 * no output and is not counted.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v10g;

import oracle.dbtools.crest.exports.ddl.oracle.AbstractSSBOracle;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.NotNullConstraintOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;

/**
 * Emits an ALTER TABLE that enables a named not-null constraint with EXCEPTIONS INTO; the NOT NULL
 * itself comes with its column in CREATE TABLE.
 */
public class SSBNotNullConstraintOraclev10g extends AbstractSSBOracle {

	@Override
	public boolean canHandle(Object object) {
		return object instanceof NotNullConstraintOracle && ((NotNullConstraintOracle) object).isMarkedGenerate();
	}

	@Override
	protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		NotNullConstraintOracle constraint = (NotNullConstraintOracle) object;
		TableProxyOracle tableProxy = constraint.getTable();
		// All three conditions are required. The table names the statement and the exceptions
		// table is its only clause. Only an enable value of "YES" in any case, such as "yes",
		// qualifies.
		if (tableProxy == null || constraint.getExceptionsTable() == null || !"YES".equalsIgnoreCase(constraint.getEnable())) {
			return;
		}
		StorageDesign storageDesign = constraint.getStorageDesign();
		StringBuffer buffer = new StringBuffer();
		appendNewLine(buffer, prettyPrint, 0);
		appendStringWithSpace(buffer, "ALTER TABLE");
		appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(tableProxy));
		// The header text up to the table name, passed along with each part of the statement.
		String advancedComment = buffer.toString();
		appendNewLine(buffer, prettyPrint, 1);
		appendStringWithSpace(buffer, "MODIFY CONSTRAINT");
		appendStringWithSpace(buffer, storageDesign.getFormatedName(constraint));
		appendStringWithSpace(buffer, "ENABLE EXCEPTIONS INTO");
		appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(constraint.getExceptionsTable()));
		// The clause and the terminator are handed over in two separate steps, both tagged with
		// the same header.
		appendToBuffer(oldbuffer, buffer, advancedComment);
		appendNewLine(buffer, prettyPrint, 0);
		appendLineFinisher(buffer, prettyPrint);
		appendToBuffer(oldbuffer, buffer, advancedComment);
		incrementAlterTable();
	}
}
