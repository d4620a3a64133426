/*
 * Builds an ALTER TABLE ... DROP FOREIGN KEY statement for a foreign-key index, given either as a
 * relational Index or as its storage IndexProxy. canHandle admits only foreign-key indexes whose
 * association allows dropping and is not marked to be dropped indirectly. doAppend builds the text
 * in a local buffer and passes it to appendToBuffer twice with the caller's buffer: once for the
 * statement itself, once after the line finisher.
 */
package oracle.dbtools.crest.jsexports.ddl;

import oracle.dbtools.crest.jsmodel.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.jsmodel.design.relational.Index;
import oracle.dbtools.crest.jsmodel.design.storage.IndexProxy;

public class SSBDropFK extends SQLStatementBuilder {

	@Override
	public boolean canHandle(Object object) {
		// For both kinds the drop flags come from the FK association of the index, not from the
		// index or proxy itself.
		if (object instanceof Index && ((Index) object).isFK()) {
			FKIndexAssociation fk = ((Index) object).getFKAssociation();
			return (fk.isDropEnabled() && !fk.shouldBeDroppedIndirectly());
		}
		if (object instanceof IndexProxy
				&& ((IndexProxy) object).getIndex().isFK()) {
			FKIndexAssociation fk = ((IndexProxy) object).getIndex().getFKAssociation();
			return (fk.isDropEnabled() && !fk.shouldBeDroppedIndirectly());
		}
		return false;
	}

	@Override
	protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		// Null input returns before anything is written, leaving the caller's buffer unchanged.
		StringBuffer buffer = new StringBuffer();
		if (object == null) {
			return;
		}
		if (object instanceof Index) {
			FKIndexAssociation fkassociation = ((Index) object).getFKAssociation();
			appendStringWithSpace(buffer, "ALTER");
			appendStringWithSpace(buffer, "TABLE");
			// The Index branch takes the table and constraint names from the FK association; the
			// proxy branch below uses the table proxy's long name and the proxy's own name
			// instead.
			appendStringWithSpace(buffer, fkassociation.getTable());
			appendNewLine(buffer, prettyPrint, 1);

			appendDrop(buffer);
			appendStringWithSpace(buffer, "FOREIGN KEY");
			appendStringWithSpace(buffer, fkassociation.getName());
			appendToBuffer(oldbuffer, buffer, buffer.toString());
			appendNewLine(buffer, prettyPrint, 0);
			appendLineFinisher(buffer, prettyPrint);
			appendToBuffer(oldbuffer, buffer, buffer.toString());
		} else if (object instanceof IndexProxy) {

			IndexProxy indp = (IndexProxy) object;
			appendStringWithSpace(buffer, "ALTER");
			appendStringWithSpace(buffer, "TABLE");
			appendStringWithSpace(buffer, indp.getTableProxy().getLongName());
			appendNewLine(buffer, prettyPrint, 1);

			appendDrop(buffer);
			appendStringWithSpace(buffer, "FOREIGN KEY");
			appendStringWithSpace(buffer, indp.getName());
			appendToBuffer(oldbuffer, buffer, buffer.toString());
			appendNewLine(buffer, prettyPrint, 0);
			appendLineFinisher(buffer, prettyPrint);
			appendToBuffer(oldbuffer, buffer, buffer.toString());
		}
	}
}
