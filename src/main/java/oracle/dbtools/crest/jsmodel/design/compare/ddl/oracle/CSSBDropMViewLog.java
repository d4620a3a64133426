/*
 * Emits DROP MATERIALIZED VIEW LOG ON followed by the log's long DDL name, for a log on the
 * comparison's correspondent side. The work is done in a public static method that takes a
 * generator as a parameter, and doAppend simply passes itself. No status counter is changed here.
 */
package oracle.dbtools.crest.jsmodel.design.compare.ddl.oracle;

import oracle.dbtools.crest.jsmodel.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.jsmodel.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.MaterializedViewLogOracle;

public class CSSBDropMViewLog extends AbstractCSSBOracle
{
    public void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint)
    {
        dropMVIewLog(this,oldbuffer, object, prettyPrint);
    }

    /**
     * The text helpers are called statically, while both writes to oldbuffer go through
     * cssb.appendToBuffer, so whichever AbstractCSSBOracle is passed as cssb handles the output.
     * The bare statement text is the comment for both calls.
     */
    public static void dropMVIewLog(AbstractCSSBOracle cssb,StringBuffer oldbuffer, Object object, boolean prettyPrint)
    {
        StringBuffer buffer     = new StringBuffer();
        // There is no null or type check; the selection's correspondent object must be a
        // MaterializedViewLogOracle.
        MaterializedViewLogOracle mvlog   = (MaterializedViewLogOracle)((CompareObjectSelection)object).getCorrespondentNode().getObject();
        StorageDesign storageDesign   = mvlog.getStorageDesign();

        appendStringWithSpace(buffer, "DROP");
        appendStringWithSpace(buffer, "MATERIALIZED VIEW LOG");
        appendStringWithSpace(buffer, "ON");
        appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(mvlog));
        String advancedComment = buffer.toString();
        cssb.appendToBuffer(oldbuffer,buffer,advancedComment);
        appendNewLine(buffer, prettyPrint, 0);
        appendLineFinisher(buffer,prettyPrint);
        cssb.appendToBuffer(oldbuffer,buffer,advancedComment);
    }

    public boolean canHandle(Object object)
    {
        return (((CompareObjectSelection)object).getCorrespondentNode().getObject() instanceof MaterializedViewLogOracle);
    }
}
