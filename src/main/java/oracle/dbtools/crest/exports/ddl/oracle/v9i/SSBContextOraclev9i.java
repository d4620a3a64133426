/*
 * Generates CREATE OR REPLACE CONTEXT for a context marked for generation, names it by its
 * namespace or, when that is empty, by its own name, and counts it as one context created.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v9i;

import oracle.dbtools.crest.exports.ddl.oracle.AbstractSSBOracle;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.ContextOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.ContextOraclev9i;

/**
 * Writes CREATE OR REPLACE CONTEXT namespace USING package, initialized externally or globally
 * or accessed globally.
 */
public class SSBContextOraclev9i extends AbstractSSBOracle {

	@Override
	public boolean canHandle(Object object) {
		return object instanceof ContextOraclev9i && ((ContextOraclev9i) object).isMarkedGenerate();
	}

	/**
	 * Public, so the compare builder can recreate a context with it.
	 */
	@Override
	public void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		ContextOracle context = (ContextOracle) object;
		StorageDesign storageDesign = context.getStorageDesign();
		StringBuffer buffer = new StringBuffer();
		appendComment(oldbuffer, context);
		appendCreateOrReplace(buffer);
		appendStringWithSpace(buffer, "CONTEXT");
		appendStringWithSpace(buffer, storageDesign.getFormatedName(isNotEmpty(context.getNamespace()) ? context.getNamespace() : context.getName()));
		// The advanced comment ends at the context name, before USING.
		String advancedComment = buffer.toString();
		appendStringWithSpace(buffer, "USING");
		// The package is written as stored and does not go through the name formatter.
		appendStringWithSpace(buffer, context.getPackage());
		// Only ContextOraclev9i carries these options; the public doAppend may be given another
		// ContextOracle, which then gets neither option.
		if (context instanceof ContextOraclev9i) {
			ContextOraclev9i context9i = (ContextOraclev9i) context;
			// Initialization takes precedence: ACCESSED GLOBALLY is written only when the
			// initialization is empty or NONE, so the two never appear together.
			if (isNotEmpty(context9i.getInitialized()) && !ContextOraclev9i.NONE.equals(context9i.getInitialized())) {
				appendStringWithSpace(buffer, "INITIALIZED");
				appendStringWithSpace(buffer, context9i.getInitialized());
			} else if ("YES".equalsIgnoreCase(context9i.getAccessedGlobally())) {
				appendStringWithSpace(buffer, "ACCESSED GLOBALLY");
			}
		}
		appendToBuffer(oldbuffer, buffer, advancedComment);
		appendNewLine(buffer, prettyPrint, 0);
		appendLineFinisher(buffer, prettyPrint);
		appendNewLine(buffer, prettyPrint, 0);
		appendToBuffer(oldbuffer, buffer, advancedComment);
		incrementCreateContext();
	}
}
