/*
 * Generates the statement for a directory object marked for generation and counts each created
 * directory. The statement head is captured before the path, so appendToBuffer receives it along
 * with the finished statement.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v10g;

import oracle.dbtools.crest.exports.ddl.oracle.AbstractSSBOracle;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.DirectoryOracle;

/**
 * Writes CREATE OR REPLACE DIRECTORY name AS 'path'.
 */
public class SSBDirectoryOraclev10g extends AbstractSSBOracle {

	@Override
	public boolean canHandle(Object object) {
		return object instanceof DirectoryOracle && ((DirectoryOracle) object).isMarkedGenerate();
	}

	/**
	 * Public, so the compare builder can recreate a directory with it.
	 */
	@Override
	public void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		DirectoryOracle directory = (DirectoryOracle) object;
		StorageDesign storageDesign = directory.getStorageDesign();
		StringBuffer buffer = new StringBuffer();
		appendComment(oldbuffer, directory);
		appendCreateOrReplace(buffer);
		appendStringWithSpace(buffer, "DIRECTORY");
		appendStringWithSpace(buffer, storageDesign.getFormatedName(directory));
		String advancedComment = buffer.toString();
		appendStringWithSpace(buffer, "AS");
		// A null path becomes an empty string before quoting, so AS is always followed by a quoted
		// literal.
		appendString(buffer, addQuotes(directory.getDirPath() == null ? "" : directory.getDirPath(), true));
		appendToBuffer(oldbuffer, buffer, advancedComment);
		appendNewLine(buffer, prettyPrint, 0);
		appendLineFinisher(buffer, prettyPrint);
		appendNewLine(buffer, prettyPrint, 0);
		appendToBuffer(oldbuffer, buffer, advancedComment);
		incrementCreateDirectory();
	}
}
