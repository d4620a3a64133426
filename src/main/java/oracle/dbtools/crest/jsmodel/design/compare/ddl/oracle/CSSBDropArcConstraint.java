/*
 * Emits an ALTER TABLE ... DROP CONSTRAINT statement for a foreign-key arc picked in a schema
 * comparison. doAppend takes the arc from the selection's correspondent node and resolves the
 * storage design of the arc's selected RDBMS site. It builds the statement in a scratch buffer,
 * hands it to appendToBuffer twice, then increments the alter-table counter. canHandle accepts
 * only selections whose correspondent object is an FKArc.
 */
package oracle.dbtools.crest.jsmodel.design.compare.ddl.oracle;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.jsmodel.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.jsmodel.design.relational.FKArc;
import oracle.dbtools.crest.jsmodel.design.storage.RDBMSSite;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;

public class CSSBDropArcConstraint  extends AbstractCSSBOracle
{
    protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint)
    {
        CompareObjectSelection  sourceTypeSel = (CompareObjectSelection)object;
        FKArc                   fkArc         = (FKArc)sourceTypeSel.getCorrespondentNode().getObject();
        Design                  design        = fkArc.getDesign();
        RDBMSSite               site          = fkArc.getSelectedRDBMSSite();
        StorageDesign           storageDesign = design.getStorageDesign(site);

        CompareObjectSelection  tableObj      = sourceTypeSel.getTableNode();
        // Nothing is emitted unless four things hold: the selection has a table node, the site has
        // a storage design, the design settings ask for FK arc triggers, and the arc is not
        // reverse. If any one fails, the method returns before oldbuffer is touched.
        if ((tableObj == null) || (storageDesign == null) || !design.getSettings().isGenerateFKArcTriggers() || fkArc.isReverse())
        {
            return;
        }
        appendNewLine(oldbuffer, prettyPrint, 0);
        StringBuffer buffer = new StringBuffer();
        appendStringWithSpace(buffer, "ALTER");
        appendStringWithSpace(buffer, "TABLE");
        appendStringWithSpace(buffer, getFormattedTableName(tableObj, storageDesign));

        appendNewLine(buffer, prettyPrint, 1);
        appendStringWithSpace(buffer, "DROP");
        appendStringWithSpace(buffer, "CONSTRAINT");
        appendStringWithSpace(buffer, storageDesign.getFormatedName(fkArc));

        // This is captured before the newline and line finisher are added, so both appendToBuffer
        // calls get the bare statement text as their comment.
        String advancedComments =buffer.toString();
        appendToBuffer(oldbuffer,buffer,advancedComments);
        appendNewLine(buffer, prettyPrint, 0);
        appendLineFinisher(buffer,prettyPrint);
        appendToBuffer(oldbuffer,buffer,advancedComments);
        getStatus().incrementAlterTable();
    }

    public boolean canHandle(Object object)
    {
        return (((CompareObjectSelection)object).getCorrespondentNode().getObject() instanceof FKArc);
    }
}
