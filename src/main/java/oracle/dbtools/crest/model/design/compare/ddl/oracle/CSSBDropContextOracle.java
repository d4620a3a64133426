/*
 * Writes a DROP CONTEXT statement for an Oracle context in a comparison selection and increments
 * the drop-context count. The name is the plain formatted name from the context's own storage
 * design. canHandle accepts a selection when its correspondent object is a ContextOracle.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle;

import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.ContextOracle;

public class CSSBDropContextOracle extends AbstractCSSBOracle
{
    @Override
    public void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint)
    {
        StringBuffer buffer = new StringBuffer();
        ContextOracle context = (ContextOracle)((CompareObjectSelection)object).getCorrespondentNode().getObject();
        StorageDesign storageDesign = context.getStorageDesign();
        appendStringWithSpace(buffer, "DROP");
        appendStringWithSpace(buffer, "CONTEXT");
        appendStringWithSpace(buffer, storageDesign.getFormatedName(context));
        // The captured text stops at the context name; the same string goes with both
        // appendToBuffer calls, before and after the newline and line finisher are added.
        String advancedComment = buffer.toString();
        appendToBuffer(oldbuffer, buffer, advancedComment);
        appendNewLine(buffer, prettyPrint, 0);
        appendLineFinisher(buffer, prettyPrint);
        appendToBuffer(oldbuffer, buffer, advancedComment);
        getStatus().incrementDropContext();
    }

    @Override
    public boolean canHandle(Object object)
    {
        return(((CompareObjectSelection)object).getCorrespondentNode().getObject() instanceof ContextOracle);
    }
}
