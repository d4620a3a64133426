package oracle.dbtools.crest.jsexports.ddl.oracle;

import oracle.dbtools.crest.jsmodel.design.storage.oracle.PackageBodyOracle;

/*
 * SSBPackageBodyOracle
 *
 * Used to generate SQL DDL for a Package Body
 */
public class SSBPackageBodyOracle extends SSBPlSqlSourceStorageObjectOracle {

    @Override
    public boolean canHandle(Object element) {
        return element instanceof PackageBodyOracle;
    }

    /**
     * Only the counter differs between the PL/SQL builders. Generation itself is inherited from
     * SSBPlSqlSourceStorageObjectOracle.
     */
    protected void incrementCreateObject(Object object) {
        incrementCreatePackageBody();
    }
}
