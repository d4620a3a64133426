/*
 * Writes DROP CONTEXT followed by the context's formatted name for a context on the correspondent
 * side of a comparison, then increments the drop-context counter. The statement text without the
 * line finisher is the comment for both appendToBuffer calls. The second call is made after a
 * newline and the finisher are added. canHandle matches only ContextOracle objects.
 */
package oracle.dbtools.crest.jsmodel.design.compare.ddl.oracle;

import oracle.dbtools.crest.jsmodel.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.jsmodel.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ContextOracle;

public class CSSBDropContextOracle extends AbstractCSSBOracle
{
    public void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint)
    {
        StringBuffer buffer     = new StringBuffer();
        // There is no null or type check, so only selections that canHandle accepted may reach
        // this line.
        ContextOracle context    = (ContextOracle)((CompareObjectSelection)object).getCorrespondentNode().getObject();
        StorageDesign storageDesign   = context.getStorageDesign();

        appendStringWithSpace(buffer, "DROP");
        appendStringWithSpace(buffer, "CONTEXT");
        appendStringWithSpace(buffer, storageDesign.getFormatedName(context));
        String advancedComment = buffer.toString();
        appendToBuffer(oldbuffer,buffer,advancedComment);
        appendNewLine(buffer, prettyPrint, 0);
        appendLineFinisher(buffer,prettyPrint);
        appendToBuffer(oldbuffer,buffer,advancedComment);
        getStatus().incrementDropContext();
    }

    public boolean canHandle(Object object)
    {
        return (((CompareObjectSelection)object).getCorrespondentNode().getObject() instanceof ContextOracle);
    }
}
