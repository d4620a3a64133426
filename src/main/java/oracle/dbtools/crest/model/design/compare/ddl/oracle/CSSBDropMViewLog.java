/*
 * Writes DROP MATERIALIZED VIEW LOG ON followed by the log's long DDL name, for a materialized
 * view log in a comparison selection. The statement is built in a static method that takes the
 * builder used for output, so any AbstractCSSBOracle can be passed as the writer; doAppend passes
 * itself. No status counter is incremented here.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle;

import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.MaterializedViewLogOracle;

public class CSSBDropMViewLog extends AbstractCSSBOracle
{
    @Override
    public void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint)
    {
        dropMVIewLog(this, oldbuffer, object, prettyPrint);
    }

    /**
     * cssb is used only for appendToBuffer; the other helpers are static. The name comes from the
     * log's own storage design.
     */
    public static void dropMVIewLog(AbstractCSSBOracle cssb, StringBuffer oldbuffer, Object object, boolean prettyPrint)
    {
        StringBuffer buffer = new StringBuffer();
        MaterializedViewLogOracle mvlog = (MaterializedViewLogOracle)((CompareObjectSelection)object).getCorrespondentNode().getObject();
        StorageDesign storageDesign = mvlog.getStorageDesign();
        appendStringWithSpace(buffer, "DROP");
        appendStringWithSpace(buffer, "MATERIALIZED VIEW LOG");
        appendStringWithSpace(buffer, "ON");
        appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(mvlog));
        // The captured text ends at the log name and goes with both appendToBuffer calls.
        String advancedComment = buffer.toString();
        cssb.appendToBuffer(oldbuffer, buffer, advancedComment);
        appendNewLine(buffer, prettyPrint, 0);
        appendLineFinisher(buffer, prettyPrint);
        cssb.appendToBuffer(oldbuffer, buffer, advancedComment);
    }

    @Override
    public boolean canHandle(Object object)
    {
        return(((CompareObjectSelection)object).getCorrespondentNode().getObject() instanceof MaterializedViewLogOracle);
    }
}
