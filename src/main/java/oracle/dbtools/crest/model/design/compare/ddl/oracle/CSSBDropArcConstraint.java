/*
 * Emits an ALTER TABLE ... DROP CONSTRAINT statement for a foreign-key arc found in a comparison
 * selection and counts it as a table alteration. canHandle picks this builder when the selection's
 * correspondent object is an FKArc. doAppend then resolves the arc's design, its selected RDBMS
 * site and the storage design for that site, and uses them to format the table and constraint
 * names.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.relational.FKArc;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.model.design.storage.StorageDesign;

public class CSSBDropArcConstraint extends AbstractCSSBOracle
{
    @Override
    protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint)
    {
        CompareObjectSelection sourceTypeSel = (CompareObjectSelection)object;
        FKArc fkArc = (FKArc)sourceTypeSel.getCorrespondentNode().getObject();
        Design design = fkArc.getDesign();
        RDBMSSite site = fkArc.getSelectedRDBMSSite();
        StorageDesign storageDesign = design.getStorageDesign(site);
        CompareObjectSelection tableObj = sourceTypeSel.getTableNode();
        // Nothing is written unless the selection has a table node, a storage design exists for
        // the site and the design settings enable FK arc triggers; if any of these is missing the
        // call does nothing.
        if (tableObj != null && storageDesign != null && design.getSettings().isGenerateFKArcTriggers()) {
            // Reverse arcs are skipped, so only non-reverse arcs produce a drop.
            if (!fkArc.isReverse()) {
                appendNewLine(oldbuffer, prettyPrint, 0);
                StringBuffer buffer = new StringBuffer();
                appendStringWithSpace(buffer, "ALTER");
                appendStringWithSpace(buffer, "TABLE");
                appendStringWithSpace(buffer, getFormattedTableName(tableObj, storageDesign));
                appendNewLine(buffer, prettyPrint, 1);
                appendStringWithSpace(buffer, "DROP");
                appendStringWithSpace(buffer, "CONSTRAINT");
                appendStringWithSpace(buffer, storageDesign.getFormatedName(fkArc));
                // The text is captured up to the constraint name, before the newline and line
                // finisher are added, and the same string goes with both appendToBuffer calls.
                String advancedComments = buffer.toString();
                appendToBuffer(oldbuffer, buffer, advancedComments);
                appendNewLine(buffer, prettyPrint, 0);
                appendLineFinisher(buffer, prettyPrint);
                appendToBuffer(oldbuffer, buffer, advancedComments);
                getStatus().incrementAlterTable();
            }
        }
    }
    
    @Override
    public boolean canHandle(Object object)
    {
        return(((CompareObjectSelection)object).getCorrespondentNode().getObject() instanceof FKArc);
    }
}
