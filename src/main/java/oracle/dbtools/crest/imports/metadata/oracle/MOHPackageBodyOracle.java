/*
 * Builds the body of a package model object from its lines in the source dictionary view; the
 * package handler runs it, and it does not run on its own. The package handler calls the overload
 * that takes the parent package, which stores that parent in a field and reads the body lines with
 * a statement of its own. The inherited generate then calls generateObject, which wraps the source
 * in a body object tied to that parent. The DBObject passed in describes the package, so
 * canBeGenerated accepts type PACKAGE while the query filters on PACKAGE BODY.
 */
package oracle.dbtools.crest.imports.metadata.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;

import oracle.dbtools.crest.imports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.imports.metadata.DBObject;
import oracle.dbtools.crest.model.design.storage.oracle.PackageBodyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PackageOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.util.logging.ImportLogger;
import oracle.dbtools.crest.util.logging.Logger;

public class MOHPackageBodyOracle extends MOHPlSqlStorageObjectOracle<PackageBodyOracle> {
    // constants
    static final String OBJECT_TYPE = "PACKAGE BODY";
    
    // LOGGER
    private static final Logger LOGGER = new Logger(MOHPackageBodyOracle.class);
    
    // fields
    private PackageOracle parent;
    
    // constructors
    MOHPackageBodyOracle(AbstractDBMExtractionHandler dbmeHandler) {
        super(dbmeHandler);
    }
    
    MOHPackageBodyOracle(AbstractDBMExtractionHandler dbmeHandler, boolean dbaUser) {
        super(dbmeHandler, dbaUser);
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
    public PackageBodyOracle generateObject(StorageDesignOracle storageDesignOracle, DBObject dbObject, String source) {
        return new PackageBodyOracle(parent, "CREATE OR REPLACE "+source);
    }
    
    protected PackageBodyOracle generate(PackageOracle parent, Connection sqlConnection, DBObject dbObject, ImportLogger importLog) throws Exception {
        // This must be set before the inherited generate runs, because generateObject reads it.
        this.parent = parent;
        PackageBodyOracle result = null;
        // A fresh statement is needed because the package handler's statement filters on type
        // PACKAGE; any error while closing it is swallowed.
        PreparedStatement statement = prepareStatement(sqlConnection);
        try {
            result = generate(statement, dbObject, importLog);
            if (result != null) stampModelObject(result, dbObject);
            } finally {
            if (statement != null) { try { statement.close(); } catch (Exception e) {} }
        }
        return result;
    }
    
    @Override
    protected boolean canBeGenerated(DBObject dbObject) {
        return "PACKAGE".equalsIgnoreCase(dbObject.getType()); // a package body is visited when visiting its parent (the package)
    }
    
    @Override
    protected void incrementImported(DBObject dbObject, ImportLogger importLog) {
        // empty
    }
    
}
