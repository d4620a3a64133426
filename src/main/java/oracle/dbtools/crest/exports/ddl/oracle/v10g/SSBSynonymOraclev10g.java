/*
 * Builds the CREATE OR REPLACE SYNONYM statement for a synonym marked for generation, preceded by
 * its comment and prompt, and counts it. The target is assembled separately from the owner, object
 * and database link before it joins the statement.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v10g;

import oracle.dbtools.crest.exports.ddl.oracle.AbstractSSBOracle;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.SynonymOracle;

/**
 * Writes CREATE OR REPLACE [PUBLIC] SYNONYM name FOR [owner.]object[@dblink].
 */
public class SSBSynonymOraclev10g extends AbstractSSBOracle {

	@Override
	public boolean canHandle(Object object) {
		return object instanceof SynonymOracle && ((SynonymOracle) object).isMarkedGenerate();
	}

	/**
	 * Public, so the compare builder can recreate a synonym with it.
	 */
	@Override
	public void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		SynonymOracle synonym = (SynonymOracle) object;
		StorageDesign storageDesign = synonym.getStorageDesign();
		boolean isPublic = "YES".equalsIgnoreCase(synonym.getPublic());
		StringBuffer buffer = new StringBuffer();
		appendComment(oldbuffer, synonym);
		appendPrompt(buffer, synonym, "SYNONYM");
		appendCreateOrReplace(buffer);
		if (isPublic) {
			appendStringWithSpace(buffer, "PUBLIC");
		}
		appendStringWithSpace(buffer, "SYNONYM");
		// A public synonym gets the plain formatted name; a private one gets the long DDL name.
		appendStringWithSpace(buffer, isPublic ? storageDesign.getFormatedName(synonym) : storageDesign.getFormatedLongNameDDL(synonym));
		String advancedComment = buffer.toString();
		appendStringWithSpace(buffer, "FOR");
		StringBuffer target = new StringBuffer();
		// The owner prefix needs both a non-empty owner and the include-schema setting. If either
		// is missing, the object name stands alone.
		if (isNotEmpty(synonym.getObjectUserName()) && storageDesign.getDesign().getSettings().isIncludeSchemaInDDL()) {
			target.append(storageDesign.getFormatedName(synonym.getObjectUserName())).append('.');
		}
		// A name flagged as already quoted is quoted as written instead of being formatted. The
		// link is appended unformatted, so owner hr, object emp and link remote give
		// hr.emp@remote, with owner and object as rendered by the formatter.
		target.append(synonym.getObjNameHasQuotes() ? addQuotes(synonym.getObject(), false) : storageDesign.getFormatedName(synonym.getObject()));
		if (isNotEmpty(synonym.getDBLink())) {
			target.append('@').append(synonym.getDBLink());
		}
		appendStringWithSpace(buffer, target);
		appendToBuffer(oldbuffer, buffer, advancedComment);
		appendNewLine(buffer, prettyPrint, 0);
		appendLineFinisher(buffer, prettyPrint);
		appendNewLine(buffer, prettyPrint, 0);
		appendToBuffer(oldbuffer, buffer, advancedComment);
		incrementCreateSynomym();
	}
}
