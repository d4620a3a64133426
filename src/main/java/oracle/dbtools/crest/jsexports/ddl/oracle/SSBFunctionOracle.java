package oracle.dbtools.crest.jsexports.ddl.oracle;

import oracle.dbtools.crest.jsmodel.design.storage.oracle.FunctionOracle;

/*
 * SSBFunctionOracle
 *
 * Used to generate SQL DDL for a P/L SQL Function
 */
public class SSBFunctionOracle extends SSBPlSqlSourceStorageObjectOracle {

    /**
     * Called by the shared PL/SQL doAppend once per generated function, for wrapped sources as
     * well.
     */
    protected void incrementCreateObject(Object object) {
        incrementCreateFunction();
    }

    @Override
    public boolean canHandle(Object element) {
        return element instanceof FunctionOracle;
    }

}
