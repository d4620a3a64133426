/*
 * Generates ALTER TABLE ... DROP COLUMN ... CASCADE CONSTRAINTS for a column on the comparison's
 * correspondent side, placed between the before-alter and after-alter scripts of its owning table.
 * The table name comes from the Oracle table proxy that matches the table's object ID in the
 * storage design of the table's selected site. canHandle accepts only selections whose
 * correspondent object is a Column. doAppend emits nothing for a null argument or for any other
 * object type.
 */
package oracle.dbtools.crest.jsmodel.design.compare.ddl.oracle;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.jsmodel.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.jsmodel.design.relational.Column;
import oracle.dbtools.crest.jsmodel.design.relational.Table;
import oracle.dbtools.crest.jsmodel.design.storage.RDBMSSite;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableProxyOracle;

public class CSSBDropColumn  extends AbstractCSSBOracle
{
    // drop a column from a table
    protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint)
    {
        StringBuffer            buffer  = new StringBuffer();
        Column                  mdObject = null;
        
        if (object == null)
        {
            return;
        }

        if (((CompareObjectSelection)object).getCorrespondentNode().getObject() instanceof Column)
        {
            mdObject            = (Column)((CompareObjectSelection)object).getCorrespondentNode().getObject();
            // The cast assumes the column's container is a Table; a column held by any other
            // container type throws ClassCastException here.
            Table                 table           = (Table)mdObject.getContainer();
            Design                design          = table.getDesign();
            RDBMSSite             site            = table.getSelectedRDBMSSite();
            // The storage design is looked up by both site and table, and the proxy lookup below
            // assumes it is an Oracle design that holds a proxy for this table's ID.
            StorageDesignOracle   storageDesign   =(StorageDesignOracle)design.getStorageDesign(site, table);
            TableProxyOracle      tableProxy      = (TableProxyOracle)storageDesign.getTableProxySet().getProxy(table.getObjectID());

            // add any useful information about changes made
            appendBeforeAlterScript(oldbuffer,prettyPrint, table);

            appendStringWithSpace(buffer, "ALTER");
            appendStringWithSpace(buffer, "TABLE");
            appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(tableProxy));
            appendStringWithSpace(buffer, "DROP");
            appendStringWithSpace(buffer, "COLUMN");
            appendStringWithSpace(buffer, storageDesign.getFormatedName(mdObject));

            // The comment text is taken before CASCADE CONSTRAINTS is added, so it holds only the
            // ALTER TABLE ... DROP COLUMN part.
            String advancedComment = buffer.toString();
            appendStringWithSpace(buffer, "CASCADE CONSTRAINTS");
            appendToBuffer(oldbuffer,buffer,advancedComment);
            appendNewLine(buffer, prettyPrint, 0);
            appendLineFinisher(buffer,prettyPrint);
            appendToBuffer(oldbuffer,buffer,advancedComment);
            // This is counted as an alter-table change, not as a drop, since only a column is
            // removed and the table stays.
            getStatus().incrementAlterTable();
            // add any useful information about changes made
            appendAfterAlterScript(oldbuffer,prettyPrint, table);
        }
    }

    public boolean canHandle(Object object)
    {
        if (((CompareObjectSelection)object).getCorrespondentNode().getObject() instanceof Column)
        {
            return true;
        }
        return false;
    }
}
