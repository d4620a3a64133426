/*
 * Imports PL/SQL package specifications from the Oracle data dictionary into the storage design
 * and attaches each package's body. The inherited extract finds package names, and for each
 * selected package the inherited generate reads its source lines and calls generateObject to
 * create the package element. The generate override then hands the new package to an owned body
 * handler. That handler reads the body source over the same connection, and its result is set as
 * the package's body, which stays null when no body source is found.
 */
package oracle.dbtools.crest.imports.metadata.oracle;

import java.sql.PreparedStatement;

import oracle.dbtools.crest.imports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.imports.metadata.DBObject;
import oracle.dbtools.crest.model.design.storage.oracle.PackageOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.UserOracle;
import oracle.dbtools.crest.util.logging.ImportLogger;
import oracle.dbtools.crest.util.logging.Logger;

public class MOHPackageOracle extends MOHPlSqlStorageObjectOracle<PackageOracle> {
    // constants
    public static final String OBJECT_TYPE = "PACKAGE";
    
    // LOGGER
    private static final Logger LOGGER = new Logger(MOHPackageOracle.class);
    
    // fields
    private MOHPackageBodyOracle mohPackageBodyOracle;
    
    // constructors
    public MOHPackageOracle(AbstractDBMExtractionHandler dbmeHandler) {
        super(dbmeHandler);
        // The body handler shares this handler's extraction handler and dbaUser setting, so both
        // read the same dictionary views.
        mohPackageBodyOracle = new MOHPackageBodyOracle(dbmeHandler);
    }
    
    public MOHPackageOracle(AbstractDBMExtractionHandler dbmeHandler, boolean dbaUser) {
        super(dbmeHandler, dbaUser);
        mohPackageBodyOracle = new MOHPackageBodyOracle(dbmeHandler, dbaUser);
    }
    
    // implemented abstract methods
    public Logger getLogger() {
        return LOGGER;
    }
    
    public String getType() {
        return OBJECT_TYPE;
    }
    
    // overridden methods  
    @Override
    public PackageOracle generateObject(StorageDesignOracle storageDesignOracle, DBObject dbObject, String source) {
        // The element is created in the storage design's package set, and its owner is the user
        // whose name matches the DBObject's schema. The source is prefixed with CREATE OR REPLACE
        // so that it reads as a complete DDL statement.
        PackageOracle packageOracle = (PackageOracle)storageDesignOracle.getPackageSet().createElement(null);
        UserOracle user = (UserOracle)storageDesignOracle.getUserSet().getByName(dbObject.getSchema());
        packageOracle.setOwner(user);
        packageOracle.setName(dbObject.getName());
        packageOracle.setSource("CREATE OR REPLACE "+source);
        return packageOracle;
    }
    
    @Override
    protected PackageOracle generate(PreparedStatement statement, DBObject dbObject, ImportLogger importLog) throws Exception {
        // Only a package whose specification produced an object gets a body lookup, and the body
        // reads over this statement's connection with a statement of its own.
        PackageOracle packageOracle = super.generate(statement, dbObject, importLog);
        if (packageOracle!=null) {
            packageOracle.setBody(mohPackageBodyOracle.generate(packageOracle, statement.getConnection(), dbObject, importLog));
            stampModelObject(packageOracle, dbObject);
        }
        return packageOracle;
    }    
}
