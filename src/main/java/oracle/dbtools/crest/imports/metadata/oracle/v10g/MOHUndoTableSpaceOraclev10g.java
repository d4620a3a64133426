package oracle.dbtools.crest.imports.metadata.oracle.v10g;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import oracle.dbtools.crest.imports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.imports.metadata.AbstractMOHandler;
import oracle.dbtools.crest.imports.metadata.DBObject;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.UndoTablespaceOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.StorageDesignOraclev10g;
import oracle.dbtools.crest.util.logging.ImportLogger;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.util.Closeables;

/**
 * A handler for Oracle 10g Undo Tablespaces metadata objects.
 */
public class MOHUndoTableSpaceOraclev10g extends AbstractMOHandler{
 /*
 * The type of metadata objects handled by this metadata object handler.
 */
public static final String OBJECT_TYPE = "UNDO TABLESPACE";

/*
 * The logger used by this class.
 */
private static final Logger LOGGER = new Logger(MOHUndoTableSpaceOraclev10g.class);

// User has DBA rights and can access all objects. Otherwise, only the
// USER_ objects will be read.
protected boolean dbaUser = false;

/**
* Instantiate a metadata object handler for Undo Tablespaces. 
* 
* @param dbmeHandler
*            The database metadata extraction handler.
* @param dbaUser whether user has rights to DBA_ views in addition to USER_ views
*/
public MOHUndoTableSpaceOraclev10g(final AbstractDBMExtractionHandler dbmeHandler, final boolean dbaUser) {

    super(dbmeHandler);
    this.dbaUser = dbaUser;
}

/**
* {@inheritDoc}
*/
@Override
public String getType() {
    return OBJECT_TYPE;
}

/**
* {@inheritDoc}
*/
@Override
public List extract(final Connection sqlConnection, final List schemas)
    throws Exception {

    List list = new ArrayList();

    Statement statement = sqlConnection.createStatement();
    ResultSet rs = null;

    try {

        // NOTE: select all undo tablespaces from database excluding the SYSTEM
        // tablespace
        String filterCondition = getFilterConditionOracle("TABLESPACE_NAME");
        StringBuffer buffer = new StringBuffer();
        buffer.append("SELECT").append(' ');
        buffer.append("TABLESPACE_NAME").append(' ');
        buffer.append("FROM").append(' ');
        buffer.append((dbaUser ? "dba_tablespaces" : "user_tablespaces")).append(' ');
        buffer.append("WHERE").append(' ');
        buffer.append("TABLESPACE_NAME").append(' ');
        buffer.append("NOT").append(' ').append("IN").append(' ');
        buffer.append('(').append('\'');
        buffer.append("SYSTEM").append('\'').append(')').append(' ');
        buffer.append("AND").append(' ');
        buffer.append("CONTENTS").append('=').append('\'');
        buffer.append("UNDO").append('\'').append(' ');
        // The optional name filter is ANDed onto the fixed conditions. A null filter means all
        // undo tablespaces except SYSTEM are listed.
        if (filterCondition != null) {
            buffer.append("AND").append(' ').append(filterCondition).append(' ');
        }
        // Sorting by name gives a stable, alphabetical order for the returned DBObjects.
        buffer.append("ORDER BY").append(' ');
        buffer.append("TABLESPACE_NAME");

		// Execute query and populate DBObject
		rs = statement.executeQuery(buffer.toString());
		if (rs != null) {
			while (rs.next()) {

				String tablespaceName = rs.getString(1);
				DBObject dboTablespace = new DBObject(AbstractDBMExtractionHandler.isAllSelected(), tablespaceName,
						OBJECT_TYPE);
				list.add(dboTablespace);
			}
			rs.close();
		}
    } catch (Exception e) {
    	LOGGER.error("MOHUndoTableSpaceOraclev10g.extract():", e);
    } finally {
    	Closeables.close(rs, statement);
    }

    return list;
}

/**
* {@inheritDoc}
*/
@Override
@SuppressWarnings("resource")
public void generate(final Connection sqlConnection, final List selectedObjects,
    final ImportLogger importLog) throws Exception {

    // The prepared statement used to retrieve the data.
    PreparedStatement statement = null;
    ResultSet rs = null;

    try {

        // Iterate over all the selected objects.
        for (int i = 0; i < selectedObjects.size(); i++) {

            // Obtain a Java representation of the database tablespace.
            DBObject dbo = (DBObject) selectedObjects.get(i);
            // Only UNDO TABLESPACE objects are processed. Other types in the selection are neither
            // counted nor marked as handled.
            if(OBJECT_TYPE.equalsIgnoreCase(dbo.getType())) {
	            try {
	                // The statement is prepared on first use and then rebound for each tablespace
	                // name. It is closed once in the finally block after the loop.
	                if (statement == null) {
	
	                    StringBuffer buffer = new StringBuffer();
	                    buffer.append("SELECT").append(' ');
	                    buffer.append("BIGFILE").append(',');
	                    buffer.append("RETENTION").append(' ');
	                    buffer.append("FROM").append(' ');
	                    buffer.append((dbaUser ? "dba_tablespaces"
	                            : "user_tablespaces")).append(' ');
	                    buffer.append("WHERE").append(' ');
	                    buffer.append("TABLESPACE_NAME").append('=').append(
	                            '?').append(' ');
	                    buffer.append("AND").append(' ');
	                    buffer
	                            .append("CONTENTS").append('=').append('\'');
	                    buffer.append("UNDO").append('\'');
	
	                    statement = sqlConnection
	                            .prepareStatement(buffer.toString());
	                }
	
	                rs = null;
	                statement.setString(1, dbo.getName());
	                rs = statement.executeQuery();
	            } catch (Exception e) {
	                // Something bad happened with the database.
	                LOGGER.error("MOHUndoTableSpaceOraclev10g.generate():", e);
	            }
	
	            if (rs != null) {
	                // Only the first row is used, because TABLESPACE_NAME together with
	                // CONTENTS='UNDO' identifies at most one tablespace. With no row, nothing is
	                // created.
	                if (rs.next()) {
	                    // Retrieve the storage design only when we need it.
	                    StorageDesign storageDesign = getStorageDesign();
	                    // Undo tablespaces exist only in the 10g storage design. Any other design
	                    // is logged and skipped.
	                    if (storageDesign instanceof StorageDesignOraclev10g) {
	                        // Create a new undo tablespace
	                        UndoTablespaceOracle tableSpace = ((StorageDesignOraclev10g) storageDesign)
	                                .getUndoTablespaceSet().createTablespace();
	                        tableSpace.setName(dbo.getName());
	                        setProperties(tableSpace, rs);
	                        // stamp the object with a reference to the database
	                        // object
	                        stampModelObject(tableSpace, dbo);
	                    } else {
	                        LOGGER.error("Unable to find Storage Design!");
	                    }
	                }
	                rs.close();
	            }
	            // Update statistics.
	            importLog.incrementImportedStatements();
	            addToHandledObjects(dbo);
            }
        }
    } finally {
    	Closeables.close(rs, statement);
    }
}

/*
* Set the properties for the specified tablespace from values obtained from
* the specified result set.
* 
* @param tableSpace The tablespace for which the properties are set.
* @param resultSet The result set used to set the properties.
* 
* @exception Exception If an error occurs.
*/
private void setProperties(final UndoTablespaceOracle tableSpace,
     final ResultSet resultSet) throws Exception {
 //        
 // Determine Big/Small file
 // 
 String bigfile = resultSet.getString("BIGFILE");
 // Matching is exact and case-sensitive. A null or unrecognized BIGFILE value leaves the file type
 // unset.
 if ("YES".equals(bigfile)) {
     tableSpace.setFileType("BIGFILE");
 } else if ("NO".equals(bigfile)) {
     tableSpace.setFileType("SMALLFILE");
 }
 // 
 // Determine Retention Guarantee policy
 // 
 String retention = resultSet.getString("RETENTION");
 // Only the two retention values the model accepts are copied. Any other value, including null,
 // leaves retention unset.
 if ("GUARANTEE".equals(retention) || "NOGUARANTEE".equals(retention)) {
     tableSpace.setRetention(retention);
 }
}

}
