package oracle.dbtools.crest.jsexports.ddl.oracle;

import oracle.dbtools.crest.jsmodel.design.storage.oracle.PackageOracle;

/*
 * SSBPackageOracle
 *
 * Used to generate SQL DDL for a Package
 */
public class SSBPackageOracle extends SSBPlSqlSourceStorageObjectOracle {

    @Override
    public boolean canHandle(Object element) {
        return element instanceof PackageOracle;
    }

    /**
     * Counts the package only. Package bodies are counted by SSBPackageBodyOracle.
     */
    protected void incrementCreateObject(Object object) {
        incrementCreatePackage();
    }

}
