/*
 * Writes DROP SEQUENCE for an Oracle sequence in a comparison selection, with a preceding newline
 * in the output, and increments the drop-sequence count.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle;

import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.SequenceOracle;

public class CSSBDropSequence extends AbstractCSSBOracle
{
    @Override
    public void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint)
    {
        StringBuffer buffer = new StringBuffer();
        SequenceOracle sequence = (SequenceOracle)((CompareObjectSelection)object).getCorrespondentNode().getObject();
        StorageDesign storageDesign = sequence.getStorageDesign();
        // This newline goes straight into the output buffer, ahead of the statement.
        appendNewLine(oldbuffer, prettyPrint, 0);            
        appendStringWithSpace(buffer, "DROP");
        appendStringWithSpace(buffer, "SEQUENCE");
        appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(sequence));
        // The comment text is read from the buffer at each call rather than captured once, so the
        // second call gets whatever the buffer holds after the newline and line finisher are
        // added.
        appendToBuffer(oldbuffer, buffer, buffer.toString());
        appendNewLine(buffer, prettyPrint, 0);
        appendLineFinisher(buffer, prettyPrint);
        appendToBuffer(oldbuffer, buffer, buffer.toString());
        getStatus().incrementDropSequence();
    }

    @Override
    public boolean canHandle(Object object)
    {
        return(((CompareObjectSelection)object).getCorrespondentNode().getObject() instanceof SequenceOracle);
    }
}
