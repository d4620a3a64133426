/*
 * Shared base for importing stored PL/SQL units of the single type named by getType from the
 * Oracle data dictionary. For each selected schema, extract lists the distinct names of units of
 * that type as DBObjects. generate then reads each unit's source lines in order, replaces wrapped
 * source with a short header, and passes the text to the subclass's generateObject. Subclasses
 * supply getLogger, getType and generateObject, and can override canBeGenerated and
 * incrementImported to change which objects are read and how imports are counted. dbaUser switches
 * the queries from ALL_ to DBA_ views.
 */
package oracle.dbtools.crest.imports.metadata.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.imports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.imports.metadata.AbstractMOHandler;
import oracle.dbtools.crest.imports.metadata.DBObject;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.util.TimeLog;
import oracle.dbtools.crest.util.logging.ImportLogger;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.util.Closeables;

public abstract class MOHPlSqlStorageObjectOracle<T> extends AbstractMOHandler {
    // fields
    protected boolean dbaUser = false;
    /**
     * Compared against upper-cased source text, so it has to stay upper case.
     */
    private static String WRAPPED = "WRAPPED";
    
    // constructors
    public MOHPlSqlStorageObjectOracle(AbstractDBMExtractionHandler dbmeHandler) {
        super(dbmeHandler);
    }
    
    public MOHPlSqlStorageObjectOracle(AbstractDBMExtractionHandler dbmeHandler, boolean dbaUser) {
        super(dbmeHandler);
        this.dbaUser = dbaUser;
    }
        
    // abstract methods
    public abstract Logger getLogger();
    
    // implemented abstract methods
    public List extract(Connection sqlConnection, List schemas) throws Exception {
        TimeLog.log("Extract "+getType()+" begin");
        PreparedStatement statement = null;
        List list = new ArrayList();
        try {
            for (Iterator it = schemas.iterator(); it.hasNext();) {
                DBObject dboNext = (DBObject)it.next();
                if (!dboNext.isSelected()) continue;
                if (statement == null) {
                    // From major version 11 the names come from the procedures view, using
                    // OBJECT_TYPE and OBJECT_NAME; older versions scan the source view with TYPE
                    // and NAME. For type PACKAGE on version 12 this gives roughly SELECT DISTINCT
                    // OBJECT_NAME FROM all_procedures WHERE OWNER=? AND OBJECT_TYPE='PACKAGE'
                    // ORDER BY OBJECT_NAME.
                    boolean ora11g = getDbmeHandler().getDBMajorVersion() >= 11;
                    String typeColumn = ora11g ? "OBJECT_TYPE" : "TYPE";
                    String nameColumn = ora11g ? "OBJECT_NAME" : "NAME";
                    String filterCondition = getFilterConditionOracle(nameColumn);
                    StringBuffer buffer = new StringBuffer();
                    buffer.append("SELECT").append(' ');
                    buffer.append("DISTINCT").append(' ');
                    buffer.append(nameColumn).append(' ');
                    buffer.append("FROM").append(' ');
                    if (ora11g) {
                        buffer.append(dbaUser ? "dba_procedures" : "all_procedures").append(' ');
                    } else {
                        buffer.append(dbaUser ? "dba_source" : "all_source").append(' ');
                    }
                    buffer.append("WHERE").append(' ');
                    buffer.append("OWNER").append('=').append('?').append(' ');
                    buffer.append("AND").append(' ');
                    buffer.append(typeColumn).append('=').append('\'').append(getType()).append('\'').append(' ');
                    // The filter condition is built for the chosen name column and is added only
                    // when one is returned.
                    if (filterCondition != null) buffer.append("AND").append(' ').append(filterCondition).append(' ');
                    buffer.append("ORDER BY").append(' ');
                    buffer.append(nameColumn);
                    String sql = buffer.toString();
                    statement = sqlConnection.prepareStatement(sql);
                }
                ResultSet rs = null;
                try {
                    statement.setString(1, dboNext.getName());
                    rs = statement.executeQuery();
                    if (rs != null) {
                        String name;
                        while (rs.next()) {
                            name = rs.getString(1);
                            // Each DBObject is built from the all-selected flag, the name found,
                            // this handler's type and the schema object's name.
                            DBObject dbo = new DBObject(AbstractDBMExtractionHandler.isAllSelected(), name, getType(), dboNext.getName());
                            list.add(dbo);
                        }
                        rs.close();
                    }
                } catch (Exception e) {
                    getLogger().error("extract():", e);
                    } finally {
                    Closeables.close(rs);
                }
            }
            } finally {
            Closeables.close(statement);
        }
        TimeLog.log("Extract "+getType()+" end");
        return list;
    }
    
    /**
     * One source statement serves every object in the list; objects this handler does not accept
     * pass through without a query.
     */
    public void generate(Connection sqlConnection, List selectedObjects, ImportLogger importLog) throws Exception {
        PreparedStatement statement = prepareStatement(sqlConnection);
        try {
            for (int i=0; i<selectedObjects.size(); ++i) {
                generate(statement, (DBObject)selectedObjects.get(i), importLog);
            }
        } finally {
                    if (statement != null) { try { statement.close(); } catch (Exception e) {} }
    }
}

    // non-overridden methods
    protected PreparedStatement prepareStatement(Connection sqlConnection) throws SQLException {
        // The owner is parameter 1 and the name is parameter 2; ordering by line keeps the lines
        // in source order, so appending them rebuilds the unit.
        StringBuffer buffer = new StringBuffer();
        buffer.append("SELECT").append(' ');
        buffer.append("TEXT").append(' ');
        buffer.append("FROM").append(' ');
        buffer.append(dbaUser ? "dba_source" : "all_source").append(' ');
        buffer.append("WHERE").append(' ');
        buffer.append("OWNER").append('=').append('?').append(' ');
        buffer.append("AND").append(' ');
        buffer.append("TYPE").append('=').append('\'');
        buffer.append(getType()).append('\'').append(' ');
        buffer.append("AND").append(' ');
        buffer.append("NAME").append('=').append('?').append(' ');
        buffer.append("ORDER BY").append(' ');
        buffer.append("line");
        String sql = buffer.toString();
        return sqlConnection.prepareStatement(sql);
    }
    
    /**
     * Returns null when the object is not accepted, when no source text is found, when the storage
     * design is missing, or when an error is logged. incrementImported runs for every accepted
     * object, even when nothing was built.
     */
    protected T generate(PreparedStatement statement, DBObject dbObject, ImportLogger importLog) throws Exception {
        T result = null;
        // in case of a package body, the package and body are under the same handler type
        if (canBeGenerated(dbObject)) {
            ResultSet rs = null;
            try {
                statement.setString(1, dbObject.getSchema());
                statement.setString(2, dbObject.getName());
                rs = statement.executeQuery();
                if (rs != null) {
                    boolean wrapped = false;
                    StringBuilder sourceStringBuilder = new StringBuilder();
                    try {
                        String upperCaseText;
                        int count = 0;
                    while (rs.next())
                        {
                        String text = rs.getString("TEXT");
                            // Only the first line is checked for wrapped source. For example, with
                            // type PACKAGE BODY and name PKG, the line package body PKG wrapped
                            // becomes PACKAGE BODY PKG WRAPPED. The name is found after the type,
                            // and the text after the name is a space followed by WRAPPED. Dropping
                            // that first character and trimming leaves WRAPPED, so reading stops.
                            if (count == 0) {
                                String upperCaseName = dbObject.getName().toUpperCase();
                                upperCaseText = text.toUpperCase().trim();
                                // check for wrapped source
                                if (upperCaseText.startsWith(getType())) {
                                    // The search for the name starts after the type keyword, so
                                    // text inside the keyword itself is never matched as the name.
                                    int nameIndex = upperCaseText.indexOf(upperCaseName, getType().length());
                                    if (nameIndex > -1) {
                                        String afterName = upperCaseText.substring(nameIndex + upperCaseName.length());
                                        // When the name ends the line nothing follows it, so the
                                        // line is not treated as wrapped.
                                        if (!afterName.isEmpty()) {
                                            afterName = afterName.substring(1).trim();
                                            if (afterName.startsWith(WRAPPED)) {
                                                wrapped = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        count++;
                        // Lines are appended as returned, with no separator added.
                        sourceStringBuilder.append(text);
                    }
                    } finally {
                        rs.close();
                    }

                    String source;
                    if (wrapped) {
                        // wrapped source is replaced by its header only
                        source = getType() + ' ' + dbObject.getName() + ' ' + WRAPPED;
                    } else {
                    source = sourceStringBuilder.toString().trim();
                    }

                // Empty text, such as for an object with no source rows, creates nothing.
                if (source.length() > 0) {
                    StorageDesignOracle storageDesign = (StorageDesignOracle) getStorageDesign();
                    if (storageDesign != null) {
                        result = generateObject(storageDesign, dbObject, source);
                    } else {
                            getLogger().error("Unable to find Storage Design!");
                    }
                }
                }
            } catch (Exception e) {
                getLogger().error("generate():", e);
             } finally {
                Closeables.close(rs);
            }
            incrementImported(dbObject, importLog);
        } 
        return result;
}

    /**
     * Accepts an object only when its type equals this handler's type, ignoring case.
     */
    protected boolean canBeGenerated(DBObject dbObject) {
        return getType().equalsIgnoreCase(dbObject.getType());
    }
    
    /**
     * Counts one imported statement and passes the object to addToHandledObjects; subclasses
     * override this to skip both.
     */
    protected void incrementImported(DBObject dbObject, ImportLogger importLog) {
        importLog.incrementImportedStatements();
        addToHandledObjects(dbObject);
    }

    /**
     * Called only with non-empty source text, and what it returns is what generate returns.
     */
    public abstract T generateObject(StorageDesignOracle storageDesignOracle, DBObject dbObject, String source);    
}
