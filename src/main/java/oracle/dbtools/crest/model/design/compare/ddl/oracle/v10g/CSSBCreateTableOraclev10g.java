/*
 * Writes a table that only the source model has by handing its proxy in the source physical model
 * to the Oracle 10g table builder. The table text comes first via appendTo, then the constraints
 * text from appendConstraints. canHandle admits only tables that can be created, and both steps
 * look up the proxy separately and write nothing when there is none.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle.v10g;

import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBTableOraclev10g;
import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;

/**
 * Creates a table that only the source model has: its CREATE TABLE with comments and indexes, as
 * the DDL of the source model writes it, then its primary key, unique and check constraints.
 */
public class CSSBCreateTableOraclev10g extends AbstractCSSBOracle {

    private SSBTableOraclev10g ssbTable;

    /**
     * A subclass can override this to supply another table builder; it is called once, on the
     * first getSSBTable.
     */
    protected SSBTableOraclev10g createSSBTable() {
        return new SSBTableOraclev10g();
    }

    private SSBTableOraclev10g getSSBTable() {
        if (ssbTable == null) {
            ssbTable = createSSBTable();
        }
        // The generator is reset on every fetch, not just when the builder is made.
        ssbTable.setDDLGenerator(getDDLGenerator());
        return ssbTable;
    }

    @Override
    public boolean canHandle(Object object) {
        CompareObjectSelection sel = (CompareObjectSelection) object;
        return sel.getObject() instanceof Table && sel.canBeCreate();
    }

    @Override
    protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
        CompareObjectSelection sel = (CompareObjectSelection) object;
        appendTable(oldbuffer, sel, prettyPrint);
        appendTableConstraints(oldbuffer, sel, prettyPrint);
    }

    /**
     * The source table's proxy in the source physical model.
     */
    protected TableProxyOracle getTableProxy(CompareObjectSelection sel) {
        if (sel.getProxy() instanceof TableProxyOracle) {
            return (TableProxyOracle) sel.getProxy();
        }
        StorageDesign storageDesign = getStorageDesign(sel.getObject());
        // With no physical model for the table, null is returned and neither step writes anything.
        return storageDesign == null ? null : (TableProxyOracle) storageDesign.getTableProxySet().getProxy(sel.getObject().getObjectID());
    }

    protected void appendTable(StringBuffer oldbuffer, CompareObjectSelection sel, boolean prettyPrint) {
        TableProxyOracle tableProxy = getTableProxy(sel);
        if (tableProxy != null) {
            getSSBTable().appendTo(oldbuffer, tableProxy, prettyPrint);
        }
    }

    protected void appendTableConstraints(StringBuffer oldbuffer, CompareObjectSelection sel, boolean prettyPrint) {
        TableProxyOracle tableProxy = getTableProxy(sel);
        if (tableProxy != null) {
            // appendConstraints returns the text instead of writing it, so it is appended to the
            // output here.
            oldbuffer.append(getSSBTable().appendConstraints(tableProxy));
        }
    }
}
