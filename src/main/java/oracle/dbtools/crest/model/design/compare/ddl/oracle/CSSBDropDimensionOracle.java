/*
 * Writes a DROP DIMENSION statement for an Oracle dimension in a comparison selection and
 * increments the drop-dimension count. The name is the long DDL form from the dimension's storage
 * design, not the plain formatted name used for contexts and directories.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle;

import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.DimensionOracle;

public class CSSBDropDimensionOracle extends AbstractCSSBOracle
{
    @Override
    public void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint)
    {
        StringBuffer buffer = new StringBuffer();
        DimensionOracle dimension = (DimensionOracle)((CompareObjectSelection)object).getCorrespondentNode().getObject();
        StorageDesign storageDesign = dimension.getStorageDesign();
        appendStringWithSpace(buffer, "DROP");
        appendStringWithSpace(buffer, "DIMENSION");
        appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(dimension));
        // The statement text is captured before the newline and line finisher, and the same text
        // goes with both appendToBuffer calls.
        String advancedComment = buffer.toString();
        appendToBuffer(oldbuffer, buffer, advancedComment);
        appendNewLine(buffer, prettyPrint, 0);
        appendLineFinisher(buffer, prettyPrint);
        appendToBuffer(oldbuffer, buffer, advancedComment);
        getStatus().incrementDropDimension();
    }

    @Override
    public boolean canHandle(Object object)
    {
        // doAppend casts to DimensionOracle without checking, so it depends on this test having
        // passed first.
        return(((CompareObjectSelection)object).getCorrespondentNode().getObject() instanceof DimensionOracle);
    }
}
