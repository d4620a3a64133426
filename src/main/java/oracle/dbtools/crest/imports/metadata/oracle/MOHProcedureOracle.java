package oracle.dbtools.crest.imports.metadata.oracle;

import java.sql.PreparedStatement;

import oracle.dbtools.crest.imports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.imports.metadata.DBObject;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StoredProcedureOracle;
import oracle.dbtools.crest.model.design.storage.oracle.UserOracle;
import oracle.dbtools.crest.util.logging.ImportLogger;
import oracle.dbtools.crest.util.logging.Logger;

/**
 * Implementation (for Oracle DBs) of the abstract Metadata Objects Handler for
 * Stored Procedures.
 */
public class MOHProcedureOracle extends MOHPlSqlStorageObjectOracle<StoredProcedureOracle> {

    /** Procedure (this) Metadata Type */
    public static final String OBJECT_TYPE = "PROCEDURE";

    private static final Logger LOGGER = new Logger(MOHProcedureOracle.class);

    /**
     * Constructor initializes super class
     * 
     * @param dbmeHandler
     *            AbstractDBMExtractionHandler that's handler of this MOHandler
     */
    public MOHProcedureOracle(AbstractDBMExtractionHandler dbmeHandler) {
        super(dbmeHandler);
    }
    
    /**
     * Constructor initializes super class
     * 
     * @param dbmeHandler
     *            AbstractDBMExtractionHandler that's handler of this MOHandler
     */
    public MOHProcedureOracle(AbstractDBMExtractionHandler dbmeHandler, boolean dbaUser) {
        super(dbmeHandler, dbaUser);
    }    

    /**
     * Get the logger for this class.
     * 
     * @return oracle.dbtools.crest.util.logging.Logger
     */
    @Override
    public Logger getLogger() {
        return LOGGER;
    }

    /**
     * @see oracle.dbtools.crest.imports.metadata.AbstractMOHandler#getType()
     */
    @Override
    public String getType() {
        return OBJECT_TYPE;
    }

    /**
     * Creates a Procedure entry in the model after reading DDL source code from
     * database. The object type is PROCEDURE.
     * 
     * @param statement
     *            java.sql.PreparedStatement statement (SQL) used to read source
     *            code from database.
     * @param dbObject
     *            DBObject PROCEDURE object from the model imported metadata
     *            elements.
     * @param importLog
     *            oracle.dbtools.crest.util.logging.ImportLogger
     * @return StoredProcedureOracle procedure with imported DDL source code and
     *         object name.
     * @throws java.lang.Exception
     */
    @Override
    protected StoredProcedureOracle generate(PreparedStatement statement, DBObject dbObject, ImportLogger importLog)
            throws Exception {
        // The parent builds the procedure from the source read through the statement. A null
        // result means nothing was created, and it is returned as is.
        StoredProcedureOracle storedProcedureOracle = super.generate(statement, dbObject, importLog);
        // Only a procedure that was actually created is stamped with the imported object's
        // details.
        if (storedProcedureOracle != null) {
            stampModelObject( storedProcedureOracle, dbObject );
        }
        return storedProcedureOracle;
    }

    /**
     * Creates the model entry for this Metadata Object type.
     * 
     * @param storageDesignOracle
     *            oracle.dbtools.crest.model.design.storage.oracle.
     *            StorageDesignOracle
     * @param dbObject
     *            DBObject Metadata Object
     * @param source
     *            java.lang.String Metadata Object DDL source
     * @return StoredProcedureOracle
     */
    @Override
    public StoredProcedureOracle generateObject(StorageDesignOracle storageDesignOracle, DBObject dbObject,
            String source) {
        // A new, empty procedure is created in the stored procedure set first. Owner, name and
        // source are filled in below.
        StoredProcedureOracle storedProcedureOracle = (StoredProcedureOracle) storageDesignOracle.getStoredProcedureSet().createElement(null);
        //
        // Get handle to target user in model
        //
        UserOracle user = (UserOracle) storageDesignOracle.getUserSet().getByName(dbObject.getSchema());

        //
        // Set owner, name and source code in new procedure
        //
        storedProcedureOracle.setOwner(user);
        storedProcedureOracle.setName(dbObject.getName());
        // The source read from the database starts after the CREATE keyword. Prefixing makes it a
        // complete statement, e.g. "PROCEDURE P1 AS ..." becomes "CREATE OR REPLACE PROCEDURE P1
        // AS ...".
        storedProcedureOracle.setSource("CREATE OR REPLACE " + source);
        stampModelObject( storedProcedureOracle, dbObject );
        return storedProcedureOracle;
    }
}
