/*
 * Writes DROP DIRECTORY with the directory's formatted name for a directory on the comparison's
 * correspondent side, then increments the drop-directory counter. The text without the line
 * finisher is the comment for both appendToBuffer calls, made before and after the newline and
 * finisher are added. canHandle matches only DirectoryOracle objects.
 */
package oracle.dbtools.crest.jsmodel.design.compare.ddl.oracle;

import oracle.dbtools.crest.jsmodel.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.jsmodel.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.DirectoryOracle;

public class CSSBDropDirectoryOracle extends AbstractCSSBOracle
{

    public void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint)
    {
        StringBuffer buffer       = new StringBuffer();
        // There is no null or type check; a non-directory correspondent object throws
        // ClassCastException here.
        DirectoryOracle directory = (DirectoryOracle)((CompareObjectSelection)object).getCorrespondentNode().getObject();
        StorageDesign storageDesign   = directory.getStorageDesign();

        appendStringWithSpace(buffer, "DROP");
        appendStringWithSpace(buffer, "DIRECTORY");
        appendStringWithSpace(buffer, storageDesign.getFormatedName(directory));
        String advancedComment = buffer.toString();
        appendToBuffer(oldbuffer,buffer,advancedComment);
        appendNewLine(buffer, prettyPrint, 0);
        appendLineFinisher(buffer,prettyPrint);
        appendToBuffer(oldbuffer,buffer,advancedComment);
        getStatus().incrementDropDirectory();
    }

    public boolean canHandle(Object object)
    {
        return (((CompareObjectSelection)object).getCorrespondentNode().getObject() instanceof DirectoryOracle);
    }
}
