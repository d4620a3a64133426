/*
 * Writes the CREATE statement of a materialized view log selected for creation by passing the
 * compared object to the Oracle 9i log builder. canHandle admits only selections whose object is a
 * MaterializedViewLogOracle and whose canBeCreate is true, so doAppend sees only those.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle;

import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBMaterializedViewLogOraclev9i;
import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.storage.oracle.MaterializedViewLogOracle;

/**
 * Creates a materialized view log that only the source model has; changed logs are altered by
 * CSSBAlterMViewLog, which follows in the chain.
 */
public class CSSBMaterializedViewLogOracle extends AbstractCSSBOracle {

    private SSBMaterializedViewLogOraclev9i ssbLog;

    @Override
    public boolean canHandle(Object object) {
        CompareObjectSelection sel = (CompareObjectSelection) object;
        return sel.getObject() instanceof MaterializedViewLogOracle && sel.canBeCreate();
    }

    @Override
    protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
        if (ssbLog == null) {
            ssbLog = new SSBMaterializedViewLogOraclev9i();
        }
        // The generator is set on every call, so the builder always writes through the one this
        // builder has at that moment.
        ssbLog.setDDLGenerator(getDDLGenerator());
        ssbLog.appendTo(oldbuffer, ((CompareObjectSelection) object).getObject(), prettyPrint);
    }
}
