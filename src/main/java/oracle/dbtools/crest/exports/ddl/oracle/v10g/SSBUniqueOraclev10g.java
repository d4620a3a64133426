/*
 * Writes, for one unique constraint marked for generation, an ALTER TABLE that re-enables the
 * constraint and sends rows breaking it to an exceptions table. The statement is wrapped in the
 * table's before and after alter scripts and counted as one ALTER TABLE.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v10g;

import oracle.dbtools.crest.exports.ddl.oracle.AbstractSSBOracle;
import oracle.dbtools.crest.model.design.ContainerObject;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.UniqueOraclev10g;

/**
 * Emits an ALTER TABLE that enables a unique constraint with EXCEPTIONS INTO; the constraint
 * itself comes with its table's constraints.
 */
public class SSBUniqueOraclev10g extends AbstractSSBOracle {

	@Override
	public boolean canHandle(Object object) {
		return object instanceof UniqueOraclev10g && ((UniqueOraclev10g) object).isMarkedGenerate();
	}

	@Override
	protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		UniqueOraclev10g unique = (UniqueOraclev10g) object;
		// Nothing is written unless both an exceptions table is set and the enable flag equals YES
		// in any case; a null enable flag fails the check without an exception.
		if (unique.getExceptionsTable() == null || !"YES".equalsIgnoreCase(unique.getEnable())) {
			return;
		}
		StorageDesign storageDesign = unique.getStorageDesign();
		TableProxyOracle tableProxy = (TableProxyOracle) unique.getTableProxy();
		StringBuffer buffer = new StringBuffer();
		appendNewLine(buffer, prettyPrint, 0);
		appendBeforeAlterScript(oldbuffer, prettyPrint, (ContainerObject) tableProxy.getObject());
		appendPrompt(buffer, tableProxy, "UNIQUE KEY ON");
		appendStringWithSpace(buffer, "ALTER TABLE");
		appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(tableProxy));
		// The advanced comment holds only the prompt and ALTER TABLE with the table's name, taken
		// before the MODIFY CONSTRAINT clause is added.
		String advancedComment = buffer.toString();
		appendNewLine(buffer, prettyPrint, 1);
		appendStringWithSpace(buffer, "MODIFY CONSTRAINT");
		appendStringWithSpace(buffer, storageDesign.getFormatedName(unique));
		appendStringWithSpace(buffer, "ENABLE EXCEPTIONS INTO");
		appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(unique.getExceptionsTable()));
		appendToBuffer(oldbuffer, buffer, advancedComment);
		appendNewLine(buffer, prettyPrint, 0);
		appendLineFinisher(buffer, prettyPrint);
		appendToBuffer(oldbuffer, buffer, advancedComment);
		incrementAlterTable();
		appendAfterAlterScript(oldbuffer, prettyPrint, (ContainerObject) tableProxy.getObject());
	}
}
