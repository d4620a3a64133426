package oracle.dbtools.crest.jsexports.ddl.oracle;

import oracle.dbtools.crest.jsmodel.design.storage.oracle.StoredProcedureOracle;

/*
 * SSBStoredProcedureOracle
 *
 * Used to generate SQL DDL for a Stored Procedure 
 */
public class SSBStoredProcedureOracle extends SSBPlSqlSourceStorageObjectOracle {

    protected void incrementCreateObject(Object object) {
        incrementCreateProc();
    }

    @Override
    public boolean canHandle(Object element) {
        return element instanceof StoredProcedureOracle;
    }

}
