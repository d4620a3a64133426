/*
 * Writes DROP MATERIALIZED VIEW for an Oracle snapshot in a comparison selection, with a preceding
 * newline in the output, and increments the drop-snapshot count. PRESERVE TABLE is added when the
 * snapshot's storage design is a StorageDesignOraclev10g.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle;

import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.SnapshotOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.StorageDesignOraclev10g;

public class CSSBDropSnapshot extends AbstractCSSBOracle
{
    @Override
    protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint)
    {
        StringBuffer buffer = new StringBuffer();
        SnapshotOracle snapshot = (SnapshotOracle)((CompareObjectSelection)object).getCorrespondentNode().getObject();
        StorageDesign storageDesign = snapshot.getStorageDesign();
        appendNewLine(oldbuffer, prettyPrint, 0);
        appendStringWithSpace(buffer, "DROP");
        appendStringWithSpace(buffer, "MATERIALIZED");
        appendStringWithSpace(buffer, "VIEW");
        appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(snapshot));
        // instanceof also matches subclasses of StorageDesignOraclev10g, which get the clause too,
        // for example DROP MATERIALIZED VIEW S PRESERVE TABLE.
        if(storageDesign instanceof StorageDesignOraclev10g) {
            appendStringWithSpace(buffer, "PRESERVE TABLE");
        }
        // As for sequences, the comment text is read from the buffer at each call, so the second
        // call sees the buffer after the newline and finisher are added.
        appendToBuffer(oldbuffer, buffer, buffer.toString());
        appendNewLine(buffer, prettyPrint, 0);
        appendLineFinisher(buffer, prettyPrint);
        appendToBuffer(oldbuffer, buffer, buffer.toString());
        getStatus().incrementDropSnapshot();
    }

    @Override
    public boolean canHandle(Object object)
    {
        // doAppend casts without checking, so it depends on this SnapshotOracle test having passed
        // first.
        return(((CompareObjectSelection)object).getCorrespondentNode().getObject() instanceof SnapshotOracle);
    }
}
