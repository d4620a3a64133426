/*
 * Handles Oracle functions on top of the shared PL/SQL storage-object import in
 * MOHPlSqlStorageObjectOracle, supplying the FUNCTION type and its own logger. The model object
 * for a function is built by generateObject from the design's function set, with its owner, name
 * and source text filled in. The generate override stamps whatever the parent's generate returns.
 */
package oracle.dbtools.crest.imports.metadata.oracle;

import java.sql.PreparedStatement;

import oracle.dbtools.crest.imports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.imports.metadata.DBObject;
import oracle.dbtools.crest.model.design.storage.oracle.FunctionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.UserOracle;
import oracle.dbtools.crest.util.logging.ImportLogger;
import oracle.dbtools.crest.util.logging.Logger;

public class MOHFunctionOracle extends MOHPlSqlStorageObjectOracle<FunctionOracle> {
    public static final String OBJECT_TYPE = "FUNCTION";
    private static final Logger LOGGER = new Logger(MOHFunctionOracle.class);

    public MOHFunctionOracle(AbstractDBMExtractionHandler dbmeHandler) {
        super(dbmeHandler);
    }
    
    public MOHFunctionOracle(AbstractDBMExtractionHandler dbmeHandler, boolean dbaUser) {
        super(dbmeHandler, dbaUser);
    }

    public Logger getLogger() {
        return LOGGER;
    }
    
    public String getType() {
        return OBJECT_TYPE;
    }

    @Override
    protected FunctionOracle generate(PreparedStatement statement, DBObject dbObject, ImportLogger importLog)
            throws Exception {
        // The parent may return null, so stamping only happens when a function object was actually
        // produced.
        FunctionOracle functionOracle=super.generate(statement, dbObject, importLog);
        if (functionOracle != null) {
            stampModelObject(functionOracle, dbObject);
        }
        return functionOracle;
    }

    @Override
    public FunctionOracle generateObject(StorageDesignOracle storageDesignOracle, DBObject dbObject, String source) {
        FunctionOracle functionOracle = (FunctionOracle) storageDesignOracle.getFunctionSet().createElement(null);
        // The owner is looked up by the DBObject's schema name in the design's user set.
        final UserOracle user = (UserOracle) storageDesignOracle.getUserSet().getByName(dbObject.getSchema());
        functionOracle.setOwner(user);
        functionOracle.setName(dbObject.getName());
        // The dictionary source is prefixed so that the stored text reads as a complete CREATE OR
        // REPLACE statement.
        functionOracle.setSource("CREATE OR REPLACE " + source);
        stampModelObject(functionOracle, dbObject);
        return functionOracle;
    }

}
