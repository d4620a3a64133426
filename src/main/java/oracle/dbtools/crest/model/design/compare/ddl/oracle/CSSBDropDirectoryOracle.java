/*
 * Writes a DROP DIRECTORY statement for an Oracle directory in a comparison selection, using the
 * storage design's plain formatted name, and increments the drop-directory count.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle;

import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.DirectoryOracle;

public class CSSBDropDirectoryOracle extends AbstractCSSBOracle
{
    @Override
    public void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint)
    {
        StringBuffer buffer = new StringBuffer();
        DirectoryOracle directory = (DirectoryOracle)((CompareObjectSelection)object).getCorrespondentNode().getObject();
        // The storage design comes from the directory itself rather than from a site lookup.
        StorageDesign storageDesign = directory.getStorageDesign();
        appendStringWithSpace(buffer, "DROP");
        appendStringWithSpace(buffer, "DIRECTORY");
        appendStringWithSpace(buffer, storageDesign.getFormatedName(directory));
        // The captured text ends at the directory name and goes with both appendToBuffer calls.
        String advancedComment = buffer.toString();
        appendToBuffer(oldbuffer, buffer, advancedComment);
        appendNewLine(buffer, prettyPrint, 0);
        appendLineFinisher(buffer, prettyPrint);
        appendToBuffer(oldbuffer, buffer, advancedComment);
        getStatus().incrementDropDirectory();
    }

    @Override
    public boolean canHandle(Object object)
    {
        // doAppend casts without checking, so it depends on this DirectoryOracle test having
        // passed first.
        return(((CompareObjectSelection)object).getCorrespondentNode().getObject() instanceof DirectoryOracle);
    }
        
}
