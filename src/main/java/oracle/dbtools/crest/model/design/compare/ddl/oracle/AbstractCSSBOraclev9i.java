package oracle.dbtools.crest.model.design.compare.ddl.oracle;

import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.relational.SpatialColumnDefObject;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.oracle.SegmentOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.util.options.Settings;

/**
 * Base of the builders that alter the physical attributes of an object in place (ALTER TABLE,
 * ALTER MATERIALIZED VIEW LOG). The list of attributes to write holds their keywords (PCTFREE,
 * PCTUSED, INITRANS, MAXTRANS, BUFFER_POOL, LOGGING); a null list writes all of them.
 */
public abstract class AbstractCSSBOraclev9i extends AbstractCSSBOracle {

    /**
     * The storage design of the object being written, set by doAppend.
     */
    protected StorageDesignOracle storageDesign;

    public void appendCommentOn(StringBuffer oldbuffer, TableProxyOracle tableProxy, boolean prettyPrint) {
        appendCommentOn(oldbuffer, tableProxy, prettyPrint, false, false);
    }

    /**
     * PCTFREE, PCTUSED, INITRANS and MAXTRANS with the given values, those in propList and
     * allowed by the settings; an empty or null value is left out.
     */
    public void appendPhysProperties(StringBuffer buffer, String pctFree, String pctUsed, String initrans, String maxTrans,
            boolean prettyPrint, List propList, Settings settings) {
        appendPhysProperty(buffer, "PCTFREE", pctFree, settings.isIncludePctFreeInDDL(), propList, prettyPrint);
        appendPhysProperty(buffer, "PCTUSED", pctUsed, settings.isIncludePctUsedInDDL(), propList, prettyPrint);
        appendPhysProperty(buffer, "INITRANS", initrans, settings.isIncludeInitransInDDL(), propList, prettyPrint);
        appendPhysProperty(buffer, "MAXTRANS", maxTrans, settings.isIncludeInitransInDDL(), propList, prettyPrint);
    }

    private void appendPhysProperty(StringBuffer buffer, String keyword, String value, boolean included, List propList,
            boolean prettyPrint) {
        if (included && isNotEmpty(value) && (propList == null || propList.contains(keyword))) {
            appendNewLine(buffer, prettyPrint, 1);
            appendStringWithSpace(buffer, keyword);
            appendStringWithSpace(buffer, value);
        }
    }

    /**
     * The in-place attributes of a segment, then LOGGING and the buffer pool in a STORAGE clause
     * when the list asks for them.
     */
    public void appendSegment(StringBuffer buffer, SegmentOracle segment, boolean prettyPrint, TableSpaceOracle tableSpace,
            String logging, List propList) {
        Settings settings = storageDesign.getDesign().getSettings();
        if (segment != null) {
            appendPhysProperties(buffer, String.valueOf(segment.getPCTFree()), String.valueOf(segment.getPCTUsed()),
                String.valueOf(segment.getInitrans()), String.valueOf(segment.getMaxTrans()), prettyPrint, propList, settings);
        }
        if (isNotEmpty(logging) && (propList == null || propList.contains("LOGGING"))) {
            appendNewLine(buffer, prettyPrint, 1);
            appendStringWithSpace(buffer, "NO".equalsIgnoreCase(logging) ? "NOLOGGING" : "LOGGING");
        }
        if (segment != null && isNotEmpty(segment.getSCBufferPool()) && (propList == null || propList.contains("BUFFER_POOL"))) {
            appendNewLine(buffer, prettyPrint, 1);
            appendStringWithSpace(buffer, "STORAGE");
            appendStringWithSpace(buffer, '(');
            appendStringWithSpace(buffer, "BUFFER_POOL");
            appendStringWithSpace(buffer, segment.getSCBufferPool());
            appendStringWithSpace(buffer, ')');
        }
    }

    /**
     * Registers one spatial column (or function) of a table in USER_SDO_GEOM_METADATA.
     */
    public void appendRegisterSpatialTable(StringBuffer oldbuffer, Table table, SpatialColumnDefObject spObjects,
            boolean prettyPrint) {
        StringBuffer buffer = new StringBuffer();
        appendNewLine(oldbuffer, prettyPrint, 0);
        appendStringWithSpace(buffer, "INSERT INTO USER_SDO_GEOM_METADATA");
        String advancedComment = buffer.toString();
        appendStringWithSpace(buffer, "( TABLE_NAME , COLUMN_NAME , DIMINFO , SRID )");
        appendNewLine(buffer, prettyPrint, 1);
        appendStringWithSpace(buffer, "VALUES (");
        appendString(buffer, "'" + storageDesign.getFormatedName(table) + "', ");
        String column = spObjects.isFunction() ? spObjects.getFuncExpression() : storageDesign.getFormatedName(spObjects.getSpatialColumn());
        appendString(buffer, "'" + replaceSingleQuote(column) + "', ");
        appendString(buffer, "MDSYS.SDO_DIM_ARRAY(");
        for (Iterator it = spObjects.getTableDimensions().iterator(); it.hasNext();) {
            SpatialColumnDefObject.TableDimension td = (SpatialColumnDefObject.TableDimension) it.next();
            appendString(buffer, "MDSYS.SDO_DIM_ELEMENT('" + storageDesign.getFormatedName(td.getName()) + "',"
                + td.getLowBoundary() + "," + td.getUpperBoundary() + "," + td.getTolerance() + ")");
            if (it.hasNext()) {
                appendString(buffer, ", ");
            }
        }
        appendString(buffer, "), ");
        String srid = spObjects.getSystemID();
        appendStringWithSpace(buffer, srid != null && !srid.trim().isEmpty() ? srid : "NULL");
        appendString(buffer, ')');
        appendToBuffer(oldbuffer, buffer, advancedComment);
        appendNewLine(buffer, prettyPrint, 0);
        appendLineFinisher(buffer, prettyPrint);
        appendToBuffer(oldbuffer, buffer, advancedComment);
    }
}
