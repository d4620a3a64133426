/*
 * Generates Oracle spatial DDL for a table: for each of its spatial definitions that has a spatial
 * column or is function-based, it writes an INSERT into USER_SDO_GEOM_METADATA and then the
 * matching spatial index DDL. doAppend accepts either a table proxy or a plain table, resolves the
 * other one, and stores the storage design in a field. The private helpers read that field, so
 * they work only after doAppend has set it. The column form and the function form each check their
 * own condition, and both reuse appendTableDimensional for the SDO_DIM_ARRAY value. Index DDL is
 * handed to an index builder that is created on first use and then reused.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v9i;

import java.util.Iterator;

import oracle.dbtools.crest.exports.ddl.oracle.AbstractSSBOracle;
import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.datatypes.Datatype;
import oracle.dbtools.crest.model.design.datatypes.StructuredType;
import oracle.dbtools.crest.model.design.datatypes.TypeElement;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.relational.SpatialColumnDefObject;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;

public class SSBSpatialTableOraclev9i extends AbstractSSBOracle {
    /**
     * Created on the first appendSpatialIndex call and reused for every later spatial definition
     * this instance handles.
     */
    private SSBIndexOraclev9i ssbIndex = null;
    /**
     * Caches the model's SDO_GEOMETRY structured type after the first lookup; element types are
     * later compared to it by identity.
     */
    private Object sType;
    /**
     * Set by doAppend for each object and read by every helper to format names, so it always
     * belongs to the table being processed.
     */
    private StorageDesign storageDesign;

    @Override
    protected void doAppend(StringBuffer buffer, Object object, boolean prettyPrint) {
        // The cast requires object to be a ModelIDObject and throws ClassCastException for
        // anything else; objects not marked for generation produce no output.
        if (((ModelIDObject)object).isMarkedGenerate()) {
            Table table = null;
            TableProxyOracle tableProxy = null;
            // A proxy supplies its own storage design; a plain table is first mapped through its
            // design and selected RDBMS site, and its proxy is then looked up by object ID, which
            // may give null.
            if (object instanceof TableProxyOracle) {
                tableProxy = (TableProxyOracle)object;
                table = (Table)tableProxy.getObject();
                storageDesign = tableProxy.getStorageDesign();
            } else if (object instanceof Table) {
                table = (Table)object;
                Design design = table.getDesign();
                RDBMSSite site = table.getSelectedRDBMSSite();
                storageDesign = design.getStorageDesign(site, table);
                tableProxy = (TableProxyOracle)storageDesign.getTableProxySet().getProxy(table.getObjectID());
            }

            // Needs a non-null table flagged as spatial with at least one definition; otherwise
            // nothing is written, including when object was neither a proxy nor a table.
            if(table != null && table.isSpatialTable() && !table.getSpatialDefinitions().isEmpty()) {
                Iterator it = table.getSpatialDefinitions().iterator();
                while(it.hasNext()) {
                    SpatialColumnDefObject spObjects = (SpatialColumnDefObject)it.next();
                    // Definitions with neither a spatial column nor a function flag are skipped
                    // entirely, so they produce no metadata row and no index.
                    if ((spObjects.getSpatialColumn() != null) || (spObjects.isFunction())) {
                        appendRegisterSpatialTable(buffer, table, tableProxy, spObjects, prettyPrint);
                        appendSpatialIndex(buffer, spObjects,prettyPrint);
                    }
                }
            }
        }
    }
    
    /**
     * The statement is built in a separate buffer. Its leading words are captured as
     * advancedComment and passed to both appendToBuffer calls along with the parts built after
     * them.
     */
    private void appendRegisterSpatialTable(StringBuffer oldbuffer, Table table, TableProxyOracle tableProxy, SpatialColumnDefObject spObjects, boolean prettyPrint) {
        StringBuffer buffer = new StringBuffer();
        // The newline is written to the outer buffer, so each metadata statement starts on its own
        // line there.
        appendNewLine(oldbuffer, prettyPrint, 0);
        appendStringWithSpace(buffer, "INSERT");
        appendStringWithSpace(buffer, "INTO");
        appendStringWithSpace(buffer, "USER_SDO_GEOM_METADATA");
        String advancedComment = buffer.toString();
        appendSpatialColumnDefinition(buffer, table, tableProxy, spObjects, prettyPrint);
        appendFunctionDefinition(buffer, table, tableProxy, spObjects, prettyPrint);
        appendToBuffer(oldbuffer, buffer,advancedComment);
        appendNewLine(buffer, prettyPrint, 0);
        appendLineFinisher(buffer, prettyPrint);
        appendNewLine(buffer, prettyPrint, 0);
        appendToBuffer(oldbuffer, buffer,advancedComment);
    }
    
    /**
     * Function-based form: the VALUES row holds the quoted table name, the quoted function
     * expression in place of a column name, the dimension array and the SRID. No column list is
     * written in this form.
     */
    private void appendFunctionDefinition(StringBuffer buffer, Table table, TableProxyOracle tableProxy, SpatialColumnDefObject spObjects, boolean prettyPrint) {
        if (spObjects.isFunction()) {
            appendNewLine(buffer, prettyPrint, 1);
            appendString(buffer, "VALUES");
            appendNewLine(buffer, prettyPrint, 1);
            appendStringWithSpace(buffer, '(');
            appendNewLine(buffer, prettyPrint, 2);
            appendString(buffer, '\'');
            // The proxy name is preferred; the table is used only when no proxy was found for it.
            if (tableProxy != null) {
                appendString(buffer, storageDesign.getFormatedName( tableProxy));
            } else {
                appendString(buffer, storageDesign.getFormatedName( table));
            }
            appendString(buffer, '\'');
            appendString(buffer, ',');
            appendNewLine(buffer, prettyPrint, 2);
            appendString(buffer, '\'');
            appendString(buffer, spObjects.getFuncExpression());
            appendString(buffer, '\'');
            appendString(buffer, ',');
            appendSpace(buffer);
            appendTableDimensional(buffer, spObjects, prettyPrint);
            appendStringWithSpace(buffer, ',');
            appendNewLine(buffer, prettyPrint, 2);
            // A null or blank SRID becomes the literal NULL; any other value is written unquoted
            // as given.
            if (spObjects.getSystemID() != null && !spObjects.getSystemID().trim().equals("") ) {
                appendStringWithSpace(buffer, spObjects.getSystemID());
            } else {
                appendStringWithSpace(buffer, "NULL");
            }
            appendNewLine(buffer, prettyPrint, 1);
            appendString(buffer, ')');
        }
    }
    
    /**
     * Column form: an explicit column list (TABLE_NAME, COLUMN_NAME, DIMINFO, SRID) followed by a
     * VALUES row in that order.
     */
    private void appendSpatialColumnDefinition(StringBuffer buffer, Table table, TableProxyOracle tableProxy, SpatialColumnDefObject spObjects, boolean prettyPrint) {
        if (spObjects.getSpatialColumn() != null) {
            appendStringWithSpace(buffer, '(');
            appendStringWithSpace(buffer, "TABLE_NAME");
            appendStringWithSpace(buffer, ',');
            appendStringWithSpace(buffer, "COLUMN_NAME");
            appendStringWithSpace(buffer, ',');
            appendStringWithSpace(buffer, "DIMINFO");
            appendStringWithSpace(buffer, ',');
            appendStringWithSpace(buffer, "SRID");
            appendStringWithSpace(buffer, ')');
            appendNewLine(buffer, prettyPrint, 1);
            appendStringWithSpace(buffer, "VALUES");
            appendStringWithSpace(buffer, '(');
            appendString(buffer, '\'');
            if (tableProxy != null) {
                appendString(buffer, storageDesign.getFormatedName( tableProxy));
            } else {
                appendString(buffer, storageDesign.getFormatedName( table));
            }
            appendString(buffer, '\'');
            appendStringWithSpace(buffer, ',');
            appendString(buffer, '\'');

            Datatype colType = spObjects.getSpatialColumn().getDataType();
            String columnName = storageDesign.getFormatedName(spObjects.getSpatialColumn());
            // Looked up once by name and kept in the field; if the model has no such type, the
            // field stays null and the lookup is repeated on each later call.
            if (sType == null) {
                sType = storageDesign.getDesign().getDataTypesDesign().getStructuredTypeSet().getByName("SDO_GEOMETRY");
            }
            // When the column's type is a structured type holding an SDO_GEOMETRY element, the
            // path to that element is used. For example, column LOC of a type with element GEOM
            // becomes LOC.GEOM. Only the first matching element is used.
            if (colType instanceof StructuredType) {
                StructuredType st = (StructuredType)colType;
                Iterator it2 = st.getAllElements().iterator();
                while (it2.hasNext()) {
                    TypeElement te = (TypeElement)it2.next();
                    if (te.getType() == sType) {
                        columnName = columnName.concat(".").concat(storageDesign.getFormatedName(te));
                        break;
                    }
                }
            }

            appendString(buffer, columnName);
            appendStringWithSpace(buffer, '\'');
            appendStringWithSpace(buffer, ',');
            appendTableDimensional(buffer, spObjects, prettyPrint);
            appendStringWithSpace(buffer, ',');
            appendNewLine(buffer, prettyPrint, 2);
            if (spObjects.getSystemID() != null && !spObjects.getSystemID().trim().equals("") ) {
                appendStringWithSpace(buffer, spObjects.getSystemID());
            } else {
                appendStringWithSpace(buffer, "NULL");
            }
            appendNewLine(buffer, prettyPrint, 1);
            appendStringWithSpace(buffer, ')');
        }
    }

    /**
     * Writes MDSYS.SDO_DIM_ARRAY with one SDO_DIM_ELEMENT('name',low,upper,tolerance) per
     * dimension. The bounds and tolerance are written unquoted, and a comma follows every element
     * except the last. An empty dimension list yields an array with no elements.
     */
    private void appendTableDimensional(StringBuffer buffer, SpatialColumnDefObject spObjects,boolean prettyPrint) {
        appendNewLine(buffer, prettyPrint, 2);
        appendStringWithSpace(buffer, "MDSYS.SDO_DIM_ARRAY");
        appendStringWithSpace(buffer, '(');
        Iterator it = spObjects.getTableDimensions().iterator();
        while (it.hasNext()) {
            SpatialColumnDefObject.TableDimension td = (SpatialColumnDefObject.TableDimension)it.next();
                appendNewLine(buffer, prettyPrint, 3);
                appendStringWithSpace(buffer, "MDSYS.SDO_DIM_ELEMENT");
                appendString(buffer, '(');
                appendString(buffer, '\'');
                appendString(buffer, storageDesign.getFormatedName( td.getName()));
                appendString(buffer, '\'');
                appendString(buffer, ',');
                appendString(buffer, td.getLowBoundary());
                appendString(buffer, ',');
                appendString(buffer, td.getUpperBoundary());
                appendString(buffer, ',');
                appendString(buffer, td.getTolerance());
                appendString(buffer, ')');
            if (it.hasNext()) {
                appendString(buffer, ',');
            }
        }
        appendNewLine(buffer, prettyPrint, 2);
        appendString(buffer, ')');
    }
    
    protected void appendSpatialIndex(StringBuffer buffer, SpatialColumnDefObject spObjects, boolean prettyPrint) {
        Index object = spObjects.getSpatialIndex();
        // The index builder's canHandle decides whether the definition's index, which may be
        // absent, produces any output.
        if (ssbIndex == null) {
            ssbIndex = new SSBIndexOraclev9i();
        }
        if(ssbIndex.canHandle(object)) {
            ssbIndex.doAppend(buffer, object, prettyPrint);
        }
    }

    @Override
    public boolean canHandle(Object object) {
        // Accepts exactly the two types that doAppend resolves a table from.
        if (!(object instanceof TableProxyOracle) && !(object instanceof Table)) {
            return false;
        }
        return true;
    }    
}
