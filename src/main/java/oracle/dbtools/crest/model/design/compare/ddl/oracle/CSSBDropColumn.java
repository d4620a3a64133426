/*
 * Builds ALTER TABLE ... DROP COLUMN ... CASCADE CONSTRAINTS for a column in a comparison
 * selection and places it between the table's before-alter and after-alter scripts. The column's
 * container table supplies the design, the site and the Oracle storage design. The table proxy,
 * looked up by the table's object ID, gives the long DDL table name. Each statement written
 * increments the alter-table count.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;

public class CSSBDropColumn extends AbstractCSSBOracle
{
    @Override
    protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint)
    {
        StringBuffer buffer = new StringBuffer();
        Column mdObject = null;
        // A null selection writes nothing.
        if (object == null) {
            return;
        }
        // Selections whose object is not a Column are ignored, the same test canHandle applies.
        if (((CompareObjectSelection)object).getCorrespondentNode().getObject() instanceof Column) {
            mdObject = (Column)((CompareObjectSelection)object).getCorrespondentNode().getObject();
            Table table = (Table)mdObject.getContainer();
            Design design = table.getDesign();
            RDBMSSite site = table.getSelectedRDBMSSite();
            // The storage design for this site and table is cast to the Oracle variant, which
            // provides the table proxy set and long DDL naming.
            StorageDesignOracle storageDesign = (StorageDesignOracle)design.getStorageDesign(site, table);
            TableProxyOracle tableProxy = (TableProxyOracle)storageDesign.getTableProxySet().getProxy(table.getObjectID());
            // The before-alter script goes into the output first, and appendAfterAlterScript runs
            // last, so the drop statement sits between the two.
            appendBeforeAlterScript(oldbuffer, prettyPrint, table);
            appendStringWithSpace(buffer, "ALTER");
            appendStringWithSpace(buffer, "TABLE");
            appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(tableProxy));
            appendStringWithSpace(buffer, "DROP");
            appendStringWithSpace(buffer, "COLUMN");
            appendStringWithSpace(buffer, storageDesign.getFormatedName(mdObject));
            // The advanced comment is captured before CASCADE CONSTRAINTS is appended, so its text
            // ends at the column name while the emitted statement carries the cascade clause.
            String advancedComment = buffer.toString();
            appendStringWithSpace(buffer, "CASCADE CONSTRAINTS");
            appendToBuffer(oldbuffer, buffer, advancedComment);
            appendNewLine(buffer, prettyPrint, 0);
            appendLineFinisher(buffer, prettyPrint);
            appendToBuffer(oldbuffer, buffer, advancedComment);
            getStatus().incrementAlterTable();
            appendAfterAlterScript(oldbuffer, prettyPrint, table);
        }
    }

    @Override
    public boolean canHandle(Object object)
    {
        // True for any Column object, whatever its container.
        if (((CompareObjectSelection)object).getCorrespondentNode().getObject() instanceof Column) {
            return true;
        }
        return false;
    }
}
