/*
 * Emits DROP SEQUENCE with the sequence's long DDL name for a sequence on the correspondent side.
 * A newline is first written directly to oldbuffer, and the drop-sequence counter is incremented
 * at the end. canHandle matches only SequenceOracle objects.
 */
package oracle.dbtools.crest.jsmodel.design.compare.ddl.oracle;

import oracle.dbtools.crest.jsmodel.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.jsmodel.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.SequenceOracle;

public class CSSBDropSequence extends AbstractCSSBOracle
{
    public void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint)
    {
        StringBuffer buffer     = new StringBuffer();
        // There is no null or type check, so only selections accepted by canHandle may reach this
        // cast.
        SequenceOracle sequence     = (SequenceOracle)((CompareObjectSelection)object).getCorrespondentNode().getObject();
        StorageDesign storageDesign   = sequence.getStorageDesign();

        appendNewLine(oldbuffer, prettyPrint, 0);
        appendStringWithSpace(buffer, "DROP");
        appendStringWithSpace(buffer, "SEQUENCE");
        appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(sequence));
        // The comment text is read from the buffer at each call. The first call passes the bare
        // statement; the second passes the statement plus the newline and line finisher added in
        // between.
        appendToBuffer(oldbuffer, buffer, buffer.toString());
        appendNewLine(buffer, prettyPrint, 0);
        appendLineFinisher(buffer,prettyPrint);
        appendToBuffer(oldbuffer,buffer,buffer.toString());
        getStatus().incrementDropSequence();
    }

    public boolean canHandle(Object object)
    {
        return (((CompareObjectSelection)object).getCorrespondentNode().getObject() instanceof SequenceOracle);
    }
}
