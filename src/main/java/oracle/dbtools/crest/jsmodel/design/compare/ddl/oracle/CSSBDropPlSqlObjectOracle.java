/*
 * Emits DROP FUNCTION, DROP PROCEDURE or DROP PACKAGE for a PL/SQL source object on the
 * comparison's correspondent side. It picks the keyword by the object's type and increments the
 * matching drop counter. canHandle accepts any PlSqlSourceStorageObjectOracle, but doAppend writes
 * nothing for a null argument or for a subtype that is none of the three.
 */
package oracle.dbtools.crest.jsmodel.design.compare.ddl.oracle;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.jsmodel.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.FunctionOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.PackageOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.PlSqlSourceStorageObjectOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StoredProcedureOracle;

public class CSSBDropPlSqlObjectOracle extends AbstractCSSBOracle
{
    protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint)
    {
        if (object != null)
        {
            ModelIDObject mObject = ((CompareObjectSelection)object).getCorrespondentNode().getObject();

            if (mObject instanceof PlSqlSourceStorageObjectOracle)
            {
                PlSqlSourceStorageObjectOracle plSqlObject  = (PlSqlSourceStorageObjectOracle)mObject;
                StorageDesign                  storageDesign= plSqlObject.getStorageDesign();

                StringBuffer buffer = new StringBuffer();
                appendStringWithSpace(buffer, "DROP");

                // The type checks run in this order, and the first match picks both the keyword
                // and the counter.
                if (plSqlObject instanceof FunctionOracle)
                {
                    appendStringWithSpace(buffer, "FUNCTION");
                    // The counter is incremented before the name is appended and before anything
                    // reaches oldbuffer.
                    getStatus().incrementDropFunction();
                }
                else
                if (plSqlObject instanceof StoredProcedureOracle)
                {
                    appendStringWithSpace(buffer, "PROCEDURE");
                    getStatus().incrementDropProcedure();
                }
                else
                if (plSqlObject instanceof PackageOracle)
                {
                    appendStringWithSpace(buffer, "PACKAGE");
                    getStatus().incrementDropPackage();
                }
                else
                {
                    // This returns after DROP has gone into the local buffer but before
                    // appendToBuffer, so oldbuffer and all counters stay unchanged for other
                    // subtypes.
                    return;
                }
                // The name is the long DDL name taken from the object's own storage design.
                appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(plSqlObject));
                String advancedComment = buffer.toString();
                appendToBuffer(oldbuffer,buffer,advancedComment);
                appendNewLine(buffer, prettyPrint, 0);
                appendLineFinisher(buffer,prettyPrint);
                appendToBuffer(oldbuffer,buffer,advancedComment);
            }
        }
    }

    public boolean canHandle(Object object)
    {
        return (((CompareObjectSelection)object).getCorrespondentNode().getObject() instanceof PlSqlSourceStorageObjectOracle);
    }

}
