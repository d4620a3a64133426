/*
 * Writes DROP DIMENSION with the dimension's long DDL name for a dimension on the comparison's
 * correspondent side, then increments the drop-dimension counter. The statement is built in a
 * local buffer, and its bare text is the comment for both appendToBuffer calls: one before and one
 * after the newline and line finisher are added. canHandle matches only DimensionOracle objects.
 */
package oracle.dbtools.crest.jsmodel.design.compare.ddl.oracle;

import oracle.dbtools.crest.jsmodel.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.jsmodel.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.DimensionOracle;

public class CSSBDropDimensionOracle extends AbstractCSSBOracle
{
    public void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint)
    {
        StringBuffer buffer     = new StringBuffer();
        DimensionOracle dimension    = (DimensionOracle)((CompareObjectSelection)object).getCorrespondentNode().getObject();
        StorageDesign storageDesign   = dimension.getStorageDesign();

        appendStringWithSpace(buffer, "DROP");
        appendStringWithSpace(buffer, "DIMENSION");
        // The long DDL name is used here, not the short formatted name used for contexts and
        // directories.
        appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(dimension));
        String advancedComment = buffer.toString();
        appendToBuffer(oldbuffer,buffer,advancedComment);
        appendNewLine(buffer, prettyPrint, 0);
        appendLineFinisher(buffer,prettyPrint);
        appendToBuffer(oldbuffer,buffer,advancedComment);
        getStatus().incrementDropDimension();
    }

    public boolean canHandle(Object object)
    {
        return (((CompareObjectSelection)object).getCorrespondentNode().getObject() instanceof DimensionOracle);
    }
}
