package oracle.dbtools.crest.model.design.compare.ddl.oracle.v11g;

import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.ColumnProxyOraclev11g;

/**
 * Creates the new version of a table that is recreated. When renamed is set (the old table was
 * renamed to keep its data) the constraints are left to the recreating builder, which adds them
 * once the data is copied back.
 */
public class CSSBCreateRenameTableOraclev11g extends CSSBCreateTableOraclev11g {

    private boolean renamed = false;

    public void setRenamed(boolean renamed) {
        this.renamed = renamed;
    }

    @Override
    public void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
        CompareObjectSelection sel = (CompareObjectSelection) object;
        appendTable(oldbuffer, sel, prettyPrint);
        if (!renamed) {
            appendTableConstraints(oldbuffer, sel, prettyPrint);
        }
    }

    /**
     * A virtual column has no data of its own to copy.
     */
    public static boolean checkIsVirtualColumn(CompareObjectSelection columnSelection) {
        return columnSelection.getProxy() instanceof ColumnProxyOraclev11g && ((ColumnProxyOraclev11g) columnSelection.getProxy()).isVirtual();
    }
}
