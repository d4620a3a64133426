/*
 * Turns a JSON description of an Oracle object into DDL text, and lists the output column names of
 * a SQL query as a JSON array. For a new object, a fresh Design with fixed import and DDL settings
 * is built, a model object of the requested type is filled from the JSON by the metadata
 * transformer, and DDLFileMaker prints its create script. For an existing object, two Designs are
 * built: one holds the object filled from the JSON, and the other is loaded from the connected
 * database through DBMExtractionHandlerOracle. CompareModelToModel and CDDLFileMaker then turn the
 * differences into a script. For the column list, SQLAnalyzer parses the query, and each "*" item
 * is expanded through the data dictionary. Two static flags, Design.dmInternalsDistDir and
 * MetaFileLoader.DMWEB, are set on the way and stay set for the rest of the process.
 */
package oracle.dbtools.crest.imports.metadata;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.json.Json;
import javax.json.JsonObject;

import h2oracle.OracleDatabase;

import oracle.dbtools.crest.exports.ddl.DDLFileMaker;
import oracle.dbtools.crest.exports.ddl.SQLAnalyzer;
import oracle.dbtools.crest.exports.ddl.compare.CDDLFileMaker;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBIndexOraclev10g;
import oracle.dbtools.crest.imports.metadata.oracle.DBMExtractionHandlerOracle;
import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.compare.CompareModelToModel;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.relational.TableView;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.StorageDesignOraclev10g;
import oracle.dbtools.crest.model.metadata.JSONObjToStreamTransformer;
import oracle.dbtools.crest.model.metadata.JSONToObjectTransformer;
import oracle.dbtools.crest.model.metadata.MDTransformationManager;
import oracle.dbtools.crest.model.metadata.MetaFileLoader;
import oracle.dbtools.crest.model.metadata.XMLTransformationManager;
import oracle.dbtools.crest.model.persistence.LogicalDataTypesReader;
import oracle.dbtools.crest.util.GUID;
import oracle.dbtools.crest.util.logging.ImportLogger;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.crest.util.options.Settings;
import oracle.dbtools.crest.util.string.StringUtilities;
import oracle.dbtools.util.Closeables;
import oracle.jdbc.OracleConnection;

/**
 * Holds only static entry points and helpers; callers use the public methods with their own
 * Connection, which these methods do not close.
 */
public class SDWObjectDDL {
    /**
     * Used only by parseColumns to log a failed parse; the other methods print stack traces
     * instead.
     */
    private static final Logger LOGGER = new Logger(SDWObjectDDL.class);
    

    /**
     * Arguments: the object type and the JSON file of the object; with a schema and a name after
     * them, the compare DDL of that existing object instead (getCompareObjectDDL). The type
     * "columns" takes a file holding a query and lists its columns (parseColumns). The database
     * is named by the system properties sdw.url, sdw.user and sdw.password; a jdbc:h2: URL (the
     * default jdbc:h2:mem:sdw;USER=sa) opens the Oracle stand-in. sdw.dist names the distribution
     * folder (default src/main/resources/datamodeler).
     */
    public static void main(String[] args) {
        // Stored in a static field of Design, so it must be set before the first Design is built
        // and stays set for the whole process.
        Design.dmInternalsDistDir = System.getProperty("sdw.dist", "src/main/resources/datamodeler");
        // Read outside any try block, so a call with fewer than two arguments ends main with an
        // uncaught ArrayIndexOutOfBoundsException.
        File file = new File(args[1]);

        try (InputStream is = new FileInputStream(file)) {
            if (is != null) {
                JsonObject jdoc = null;
                String url = System.getProperty("sdw.url", "jdbc:h2:mem:sdw;USER=sa");
                // Both kinds of connection are closed by try-with-resources; when sdw.user or
                // sdw.password is unset, null is passed to DriverManager.
                try (Connection conn = url.startsWith("jdbc:h2:") ? OracleDatabase.connect(url)
                            : DriverManager.getConnection(url, System.getProperty("sdw.user"), System.getProperty("sdw.password"))) {
                    // In this mode the file is read as UTF-8 query text, not JSON, and the method
                    // returns before any Design is built.
                    if ("columns".equalsIgnoreCase(args[0])) {
                        System.out.println(parseColumns(conn, new String(is.readAllBytes(), StandardCharsets.UTF_8)));
                        return;
                    }
                    // Reads the rest of the stream as one JSON object; malformed input throws and
                    // is only printed by the catch below.
                    jdoc = Json.createReader(is).readObject();
                    
                    // Four or more arguments select compare mode with args[2] as schema and
                    // args[3] as name; with exactly three, the third is ignored and create DDL is
                    // produced.
                    String ddl = args.length > 3 ? getCompareObjectDDL(conn, args[0], jdoc, args[2], args[3])
                            : getNewObjectDDL(conn, args[0], jdoc);
                    System.out.println(ddl);
                } catch (Exception e) {
                    e.printStackTrace();
                
                }
                
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(e);
        }
    }
    
    
    /**
     * Case-insensitive and null-safe. "index" passes here, but createObject has no index branch,
     * so index requests are routed to the index methods before createObject is reached.
     */
    public static boolean isSupportedType(String type) {
        if(type != null) {
            if("table".equalsIgnoreCase(type) || 
                    "view".equalsIgnoreCase(type) ||
                    "index".equalsIgnoreCase(type) ||
                    "synonym".equalsIgnoreCase(type) ||
                    "sequence".equalsIgnoreCase(type) ||
                    "mvlog".equalsIgnoreCase(type)) {
                return true;
            }
        }
        return false;
    }
    
    // resolves the column names behind "*" items from the data dictionary
    private static Map<String, List<String>> getColumnsForAsterisk(Connection conn, List<SQLAnalyzer.PDescriptor> tables, List<SQLAnalyzer.PDescriptor> columns, String schema){
        // map gives the ordered column names per table identifier, mapd holds the tables still to
        // be looked up, and mapLongName caches results by schema-qualified name, so one table
        // referenced under two identifiers is queried only once.
        Map<String, List<String>> map = new HashMap<String, List<String>>();
        Map<String, SQLAnalyzer.PDescriptor> mapd = new HashMap<String, SQLAnalyzer.PDescriptor>();
        Map<String, List<String>> mapLongName = new HashMap<String, List<String>>();
        for (SQLAnalyzer.PDescriptor pd : columns) {
            if("*".equals(pd.name)) {
                String prefix = pd.getColumnPrefix();
                // A bare "*" is expanded for every table only when it is the sole select item; in
                // "select *, x" the bare star falls to the else branch, getTableForPrefix gets a
                // null prefix and returns null, and nothing is queued.
                if((prefix == null || prefix.isEmpty()) && columns.size() == 1) { // all columns for all tables
                    for (SQLAnalyzer.PDescriptor p : tables) {
                        map.put(p.getTableIdentifier(), new ArrayList<String>());
                        mapd.put(p.getTableIdentifier(), p);
                    }
                } else {
                    SQLAnalyzer.PDescriptor p = getTableForPrefix(tables, prefix);
                    // When "e.*" appears twice, the guard keeps the first descriptor and queues
                    // the table once.
                    if(p != null && !map.containsKey(p.getTableIdentifier())) {
                        map.put(p.getTableIdentifier(), new ArrayList<String>());
                        mapd.put(p.getTableIdentifier(), p);
                    }
                }
            }
        }
        
        if(mapd.size() > 0) {
            String usedSchema = schema;
            // With no schema given, unqualified tables are looked up in the connection's current
            // schema (Oracle) or the JDBC user name; if that lookup throws, usedSchema keeps the
            // blank or null value passed in.
            if(schema == null || schema.trim().isEmpty()) {
                try {
                    if (conn instanceof OracleConnection) {
                        usedSchema = ((OracleConnection) conn).getCurrentSchema();
                    } else {
                        usedSchema = conn.getMetaData().getUserName();
                    }   
                } catch (Exception e) {
                }
            }
            
            // Both queries take the same two binds (owner, table name) and return names in
            // column_id order, so the expansion follows the table's declared column order.
            String rsql = "select column_name from all_tab_columns\r\n" + 
            "where owner = ? and table_name = ?\r\n" + 
            "order by column_id" ;
            
            String dbasql = "select column_name from dba_tab_columns\r\n" + 
            "where owner = ? and table_name = ?\r\n" + 
            "order by column_id";
            
            PreparedStatement statement = null;
            ResultSet rs = null;
            try {
                boolean failed = false;
                Iterator<Map.Entry<String, SQLAnalyzer.PDescriptor>> iterator = mapd.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, SQLAnalyzer.PDescriptor> entry = iterator.next();
                    SQLAnalyzer.PDescriptor p = entry.getValue();
                    // Only a non-empty cached list is reused; a table whose lookup gave no rows is
                    // queried again under each identifier.
                    String lname = p.getTableLongName(usedSchema);
                    List<String> l = mapLongName.get(lname);
                    if(l != null && l.size() >0) {
                        List<String> cols = new ArrayList<String>(l);
                        map.put(p.getTableIdentifier(), cols);
                        continue;
                    }
                    
                    String owner = usedSchema;
                    // A schema written in the query overrides usedSchema; both owner and name are
                    // upper-cased to match the dictionary's stored form for unquoted identifiers.
                    if(p.schema != null) {
                        owner = p.schema.toUpperCase();
                    }
                    String name = p.name.toUpperCase();
                    rs = null;
                    // The statement is prepared only for the first table: the dba view is tried,
                    // and if binding or execution throws, the statement is closed and the all view
                    // is prepared instead. That choice is then reused for every later table.
                    if(statement == null) {
                        statement = conn.prepareStatement(dbasql);
                        try {
                            statement.setString(1, owner);
                            statement.setString(2, name);
                            rs = statement.executeQuery();
                        } catch (Exception e) {
                            // if not dba, then failed
                            failed = true;
                        }
                        
                        if(failed) {
                            if(statement != null) {
                                statement.close();
                            }
                            statement = conn.prepareStatement(rsql);
                            try {
                                statement.setString(1, owner);
                                statement.setString(2, name);
                                rs = statement.executeQuery();
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        // Later tables just rebind the chosen statement; an execution error leaves
                        // rs null, so the table keeps the empty list queued for it above.
                        try {
                            statement.setString(1, owner);
                            statement.setString(2, name);
                            rs = statement.executeQuery();
                        } catch (Exception e) {
                        }
                    }
                    List<String> list = new ArrayList<String>();
                    if (rs != null) {
                        // Each result set is closed here before the next executeQuery on the same
                        // statement; the finally block closes whichever one is still open.
                        while (rs.next()) {
                            String cname = rs.getString(1);
                            
                            list.add(cname);
                        }
                        // The list is stored under both the identifier and the long name, so later
                        // descriptors for the same table take the cached copy at the top of the
                        // loop.
                        map.put(p.getTableIdentifier(), list);
                        mapLongName.put(lname, list);
                        rs.close();
                    }
                }   
            } catch(Exception e) {
            } finally {
                Closeables.close(rs);
                if(statement != null) {
                    try {
                        statement.close();
                    } catch (SQLException e) {
                    }
                }
            }
            
            
        }
       
        // Each queued identifier maps to a list, possibly empty; tables that no "*" item referred
        // to have no entry.
        return map;
    }
    
    
    private static List<SQLAnalyzer.PDescriptor> getColumns(List<SQLAnalyzer.PDescriptor> list){
        // Keeps select-list order, which parseColumns relies on to emit names in query order.
        List<SQLAnalyzer.PDescriptor> columns = new ArrayList<SQLAnalyzer.PDescriptor>();
        for (SQLAnalyzer.PDescriptor pd : list) {
            if("column".equals(pd.type)) {
                columns.add(pd);
            }
        }
        return columns;
    }
    
    private static List<SQLAnalyzer.PDescriptor> getTables(List<SQLAnalyzer.PDescriptor> list){
        List<SQLAnalyzer.PDescriptor> tables = new ArrayList<SQLAnalyzer.PDescriptor>();
        for (SQLAnalyzer.PDescriptor pd : list) {
            if("table".equals(pd.type)) {
                tables.add(pd);
            }
        }
        return tables;
    }
    
    /**
     * Matches the prefix against each table identifier ignoring case and returns the first match;
     * a null prefix or no match gives null.
     */
    private static SQLAnalyzer.PDescriptor getTableForPrefix(List<SQLAnalyzer.PDescriptor> tables, String prefix) {
        if(prefix != null) {
            for (SQLAnalyzer.PDescriptor pd : tables) {
                if("table".equals(pd.type)) {
                    if(prefix.equalsIgnoreCase(pd.getTableIdentifier())) {
                        return pd;
                    }
                }
            }
        }
        return null;
    }
    
    public static String parseColumns(Connection conn, String sql) {
        return parseColumns(conn, sql, null);
    }
    
    
    /**
     * Builds the JSON by string concatenation, e.g. "select a, b x from t" gives
     * {"items":["a","x"]}, taking the alias when present and the name otherwise.
     */
    public static String parseColumns(Connection conn, String sql, String schema) {
        // {"items":["column name",...]}
        String res = "{\"items\":[";
        // A static flag set on every call and never reset here, so it also stays set for later
        // work in the same process.
        MetaFileLoader.DMWEB = true;
        try {
            // Shared by all "*" expansions of this query so that repeated names get suffixes;
            // explicit columns are neither checked against it nor added to it.
            Map<String, String> usedNames = new HashMap<String, String>();
            List<SQLAnalyzer.PDescriptor> list = SQLAnalyzer.getFirstColumnNamesAndTables(sql);
            List<SQLAnalyzer.PDescriptor> tables = getTables(list);
            List<SQLAnalyzer.PDescriptor> columns = getColumns(list);
            Map<String, List<String>> map = getColumnsForAsterisk(conn, tables, columns, schema);
            
            boolean first = true;
            for (SQLAnalyzer.PDescriptor pd : columns) {
                if("column".equals(pd.type)) {
                    String item = "";
                    if("*".equals(pd.name)) {
                        String pref = pd.getColumnPrefix();
                        if(pref != null && !pref.isEmpty()) {
                            // A prefix that matches no table yields an empty item, which is
                            // dropped below.
                            SQLAnalyzer.PDescriptor pt = getTableForPrefix(tables, pref);
                            if(pt != null) {
                                item = getColumnNames(map, pref, pt, usedNames);
                            }
                        } else {
                            // A bare "*" expands every table in FROM order through the list
                            // overload.
                            item = getColumnNames(map, pref, tables, usedNames);
                        }
                    } else {
                        String name = pd.alias;
                        if(name == null) {
                            name = pd.name;
                        }
                        item = "\""+StringUtilities.encodeAttributeValueJSON(name)+"\"";
                    }
                    // Empty items, from an unresolved prefix or a table with no columns, are
                    // skipped, so no empty slots or stray commas appear.
                    if(!item.isEmpty()) {
                        if(!first) {
                            res += ",";
                        } else {
                            first = false;
                        }
                        res += item;
                    }
                }
            }    
            
            
        } catch (Exception e) {
            // After a failure the names gathered so far are still closed into the JSON text below
            // and returned, instead of an exception reaching the caller.
            LOGGER.error(" parseColumns() - parsing of query", e);
            
        }
        res +="]}";
        return res;
    }
    
    /**
     * Returns the name unchanged on first use; otherwise it tries name_1 up to name_999 and takes
     * the first free one. For example, with ID and ID_1 already used, a third ID becomes ID_2. If
     * all 999 are taken, the plain name is returned and not recorded.
     */
    private static String getValidName(Map<String, String> usedNames, String name) {
        if(!usedNames.containsKey(name)) {
            usedNames.put(name, name);
        
            return name;
        }
        String temp = name;
        for (int i = 1; i < 1000; i++) {
            temp = name+"_"+i;
            if(!usedNames.containsKey(temp)) {
                usedNames.put(temp, temp);
                return temp;
            }
        }
        return name;
    }
    
    private static String getColumnNames(Map<String, List<String>> map, String prefix, SQLAnalyzer.PDescriptor table, Map<String, String> usedNames) {
        String res = "";
        boolean first = true;
        // Expects an entry for this table in map; each expanded name passes through getValidName,
        // so it counts toward the suffixes of later expansions.
        List<String> list = map.get(table.getTableIdentifier());
        for (String name : list) {
            name = getValidName(usedNames, name);
            if(first) {
                res = "\""+StringUtilities.encodeAttributeValueJSON(name)+"\"";
                first = false;
            } else {
                res += ",\""+StringUtilities.encodeAttributeValueJSON(name)+"\"";
            }
        }
        
        return res;
    }
    
    /**
     * Joins the non-empty expansions of all tables with commas. An empty table list gives "".
     */
    private static String getColumnNames(Map<String, List<String>> map, String prefix, List<SQLAnalyzer.PDescriptor> tables, Map<String, String> usedNames) {
        // Passes the same usedNames to each table, so a column name shared by two tables comes out
        // as NAME and then NAME_1.
        String res = "";
        boolean first = true;
        for (SQLAnalyzer.PDescriptor t : tables) {
            String names = getColumnNames(map, prefix, t, usedNames);
            if(names.isEmpty()) {
                continue;
            }
            if(first) {
                res = names;
                first = false;
            } else {
                res += ","+names;
            }
        }
        return res;
    }
    
    private static Design getDesign() {
        // Every call builds an independent Design, so the two Designs used in a comparison share
        // no objects.
        Design des = new Design();
        
        LogicalDataTypesReader lr = new LogicalDataTypesReader();
        // Logical types are recreated before the flags and settings are applied, so the Design can
        // resolve data types when the JSON or the database import fills it.
        lr.recreateLogicalTypes(des);
        des.setLoading(true);
        des.setImporting(true);
        des.setPropagatePKChahges(false);
        Settings s = des.getSettings();
        // Import is narrowed: partitions, triggers, structured-type scanning, spatial properties
        // and secondary tables are skipped, while column details and comments are read.
        s.setImportPartitions(false);
        s.setImportColumnDetails(true);
        s.setImportTriggers(false);
        s.setScanForUsedStructuredTypes(false);
        s.setImportSpatialProperties(false);
        s.setImportSecondaryTables(false);
        
        s.setImportCommentsInRDBMS(true);
        s.setGenerateCommentsInRDBMS(true); 
        // Generated DDL carries storage, tablespace, schema prefix, logging and comments.
        s.setIncludeStorageInDDL(true);
        s.setIncludeTablespaceInDDL(true);
        s.setIncludeSchemaInDDL(true);
        
        s.setIncludeLoggingInDDL(true);
        // Comparisons ignore column order, storage and physical properties, data-type kind and
        // name case, so only logical differences produce statements.
        s.setUseColumnsOrderPropertyInCompare(false);
        s.setIncludeStoragePropertiesInCompare(false);
        s.setIncludePhysicalPropertiesInCompare(false);
        s.setUseDataTypeKindInCompare(false);
        s.setUseDBSyncSourceConnection(false);
        s.setGenerateFKNoneTransferableTriggers(false);
        s.setCaseSensitiveNamesInCompare(false);
        s.setDefaultOracleIdentityDDL("IDENTITY_CLAUSE");
        return des;
    }
    
    /**
     * Key added to each transformer skip list below so that physical properties in the JSON are
     * not applied to the model object.
     */
    static String PHYS_PROPS = "physicalProperties";
    
    public static String getNewObjectDDL(Connection conn, String objectType, JsonObject jdoc) {
        // Returned unchanged when the type has no branch below, e.g. "trigger".
        String ddl = "object type "+objectType+" is not supported";
        
        Design des = getDesign();
        RelationalDesign rm = des.getRelationalDesign();
        
        AbstractDBMExtractionHandler handler = new DBMExtractionHandlerOracle(des);
        // The handler is used here only to learn the connected database's RDBMS site, which the
        // relational design must carry before DDL is generated.
        handler.init(conn);
        rm.setSelectedRDBMSSite(handler.getRDBMSSite());
        
        if("index".equalsIgnoreCase(objectType)) {
            return getNewIndexDDL(conn, rm, jdoc).trim();
        }
        
        ModelIDObject mobj = createObject(rm, objectType, null);
        // Dispatches on the created object's kind: a DesignObject goes to getNewTableDDL, a
        // StorageObject to getNewSequenceDDL, and anything else gets the not-supported text.
        if(mobj != null) {
            if(mobj instanceof DesignObject) {
                return getNewTableDDL(rm, (DesignObject)mobj, jdoc).trim();
            } else if(mobj instanceof StorageObject) {
                return getNewSequenceDDL(rm, (StorageObject)mobj, jdoc).trim();
            }
        }
        
        
        
        return ddl;
    }
    
    private static String getNewIndexDDL(Connection conn, RelationalDesign rm, JsonObject jdoc) {
        SSBIndexOraclev10g ssbIndex = new SSBIndexOraclev10g();
        // Requires the design's storage design to be the v10g Oracle kind; any other kind fails
        // this cast with ClassCastException.
        ssbIndex.setStorageDesign((StorageDesignOraclev10g)rm.getStorageDesign());
        String ddl = ssbIndex.getNewIndexDDL(jdoc);
        
        return ddl;
    }
    
    
    private static String getNewTableDDL(RelationalDesign rm, DesignObject table, JsonObject jdoc) {
        String ddl = "";
        // A random id is set first so the object always has one; it is replaced when the JSON
        // yields a schema-and-name id.
        table.setObjectID(new GUID().toString());
        table.setLoadedCompletely(true);
        String id = JSONToObjectTransformer.getSchemaNameID(table,jdoc);
        if(id != null) {
            table.setObjectID(id);
        }
        try {
            StorageDesignOracle sd = (StorageDesignOracle)rm.getStorageDesign();
            // The storage design is opened before the transform so that storage-side details in
            // the JSON have somewhere to go.
            sd.openStorageDesign();
            MDTransformationManager trMan = XMLTransformationManager.getInstance().getMDTransformationManager();       
            MDTransformationManager.TrObjects trs = trMan.getTransformersFor(table.getClass());
            // The JSON is applied only when the registered transformer is a
            // JSONToObjectTransformer; otherwise the object stays empty and the DDL reflects that.
            if(trs != null && trs.getFromJsonToObjectTransformer() != null && trs.getFromJsonToObjectTransformer() instanceof JSONToObjectTransformer) {
                // The shared skip list is copied, so adding PHYS_PROPS does not change
                // JSONObjToStreamTransformer.POPERTIES_TO_SKIP for other callers.
                List list = new ArrayList(JSONObjToStreamTransformer.POPERTIES_TO_SKIP);
                if(!list.contains(PHYS_PROPS)) {
                    list.add(PHYS_PROPS);
                }
                trs.getFromJsonToObjectTransformer().transformToObject(table, jdoc, false, true,list);
            } 
            
            // Clears the generate marks for users, roles and tablespaces before the DDL is built.
            sd.clearMarkGenerateForUsersAndRoles();
            sd.clearMarkGenerateForTablespaces();
            
            DDLFileMaker ddlFileMaker = new DDLFileMaker(rm.getDesign());
            ddlFileMaker.setStorageDesign(sd);
            ddlFileMaker.generateDDLContent();
            ddl = ddlFileMaker.getContent();
        } catch (Exception e) {
            // On any failure the stack trace is printed and the empty string is returned, which
            // the caller trims to "".
            e.printStackTrace();
        }
        return ddl;
    }
    
    
    /**
     * Follows the same steps as getNewTableDDL for objects kept in the storage design, including
     * the id handling and the skip of physical properties.
     */
    private static String getNewSequenceDDL(RelationalDesign rm, StorageObject sequence, JsonObject jdoc) {
        String ddl = "";
        sequence.setObjectID(new GUID().toString());
        sequence.setLoadedCompletely(true);
        String id = JSONToObjectTransformer.getSchemaNameID(sequence,jdoc);
        if(id != null) {
            sequence.setObjectID(id);
        }
        
        try {
            StorageDesignOracle sd = (StorageDesignOracle)rm.getStorageDesign();
            sd.openStorageDesign();
            MDTransformationManager trMan = XMLTransformationManager.getInstance().getMDTransformationManager();       
            MDTransformationManager.TrObjects trs = trMan.getTransformersFor(sequence.getClass());
            if(trs != null && trs.getFromJsonToObjectTransformer() != null && trs.getFromJsonToObjectTransformer() instanceof JSONToObjectTransformer) {
                List list = new ArrayList(JSONObjToStreamTransformer.POPERTIES_TO_SKIP);
                if(!list.contains(PHYS_PROPS)) {
                    list.add(PHYS_PROPS);
                }
                trs.getFromJsonToObjectTransformer().transformToObject(sequence, jdoc, false, true,list);
            } 
            
            sd.clearMarkGenerateForUsersAndRoles();
            sd.clearMarkGenerateForTablespaces();
            
            DDLFileMaker ddlFileMaker = new DDLFileMaker(rm.getDesign());
            ddlFileMaker.setStorageDesign(sd);
            ddlFileMaker.generateDDLContent();
            ddl = ddlFileMaker.getContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ddl;
    }
    
    public static String getCompareObjectDDL(Connection conn, String objectType, JsonObject jdoc, 
            String schemaName, String objectName) {
        String ddl = "object type "+objectType+" is not supported";
        
        // An index is compared through its parent table; every other type goes to
        // getCompareTabletDDL, which does its own support check.
        if("index".equalsIgnoreCase(objectType)) {
            return getCompareIndexDDL(conn, jdoc, schemaName, objectName).trim();
        } 
        return getCompareTabletDDL(conn, objectType, jdoc, schemaName, objectName).trim();
    }
    
    private static String getCompareIndexDDL(Connection conn, JsonObject jdoc, String schemaName, String objectName) {
        // The index JSON names its table. Quoted names keep their case and lose the quotes:
        // "\"Emp\"" gives Emp, and an escaped form with a backslash before each quote also gives
        // Emp. Unquoted names are upper-cased, so emp gives EMP.
        String tname = JSONToObjectTransformer.getDecodedString(jdoc,"tableName");
        String tschema = JSONToObjectTransformer.getDecodedString(jdoc,"tableSchema");
        if(tschema != null) {
            if(tschema.startsWith("\"") && tschema.endsWith("\"")){
                tschema = tschema.substring(1,tschema.length()-1);
            } else if (tschema.startsWith("\\\"") && tschema.endsWith("\\\"")){
                tschema = tschema.substring(2,tschema.length()-2);
            } else {
                tschema = tschema.toUpperCase();
            }
        }
        
        if(tname != null) {
            if(tname.startsWith("\"") && tname.endsWith("\"")){
                tname = tname.substring(1,tname.length()-1);
            } else if (tname.startsWith("\\\"") && tname.endsWith("\\\"")){
                tname = tname.substring(2,tname.length()-2);
            } else {
                tname = tname.toUpperCase();
            }
        }
        
        // des/rm will hold the desired state, and tdes/trm is filled from the database; the
        // handler is bound to tdes, so generateDesign imports into tdes.
        Design des = getDesign();
        RelationalDesign rm = des.getRelationalDesign();
        des.setLoading(true);
        
        Design tdes = getDesign();        
        DBMExtractionHandlerOracle handler = new DBMExtractionHandlerOracle(tdes);
        handler.init(conn);
        
        rm.setSelectedRDBMSSite(handler.getRDBMSSite());
        
        StorageDesignOracle sd = (StorageDesignOracle)rm.getStorageDesign();
        sd.setOpen(true);
        
        RelationalDesign trm = tdes.getRelationalDesign();
        trm.setSelectedRDBMSSite(handler.getRDBMSSite());
        StorageDesign tsd = trm.getStorageDesign();
        tsd.openStorageDesign();
        tsd.setOpen(true);
        List objects = new ArrayList();
        // The whole parent table is imported, not just the index; an import failure is printed and
        // the comparison still runs on whatever was loaded.
        objects.add(new DBObject(true, tname, "TABLE", tschema));        
        ImportLogger importLog = new ImportLogger();
        try {
            handler.generateDesign(conn, objects, importLog);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // The source table starts empty. When the table exists in the database it is copied here
        // with its foreign keys, and only the named index is then overwritten from the JSON, so
        // the comparison sees just the index changes.
        Table stable = rm.createTable();
        
        Table ttable = (Table)trm.getTableSet().getByName(tname);
        if(ttable != null) {
            Map copyMap = new HashMap();
            ttable.copy(stable, copyMap, false, false);
            ttable.copyForeignKeys(stable, copyMap);
            // Looks the index up by the schema and name given on the call; if it is not on the
            // copied table, the JSON is not applied at all.
            Index index = stable.getIndexByNameAndSchema(schemaName, objectName);
            if(index != null) {
                MDTransformationManager trMan = XMLTransformationManager.getInstance().getMDTransformationManager();       
                MDTransformationManager.TrObjects trs = trMan.getTransformersFor(index.getClass());
                if(trs != null && trs.getFromJsonToObjectTransformer() != null && trs.getFromJsonToObjectTransformer() instanceof JSONToObjectTransformer) {
                    List list = new ArrayList(JSONObjToStreamTransformer.POPERTIES_TO_SKIP);
                    if(!list.contains(PHYS_PROPS)) {
                        list.add(PHYS_PROPS);
                    }
                    trs.getFromJsonToObjectTransformer().transformToObject(index, jdoc, false, true,list);
                }
            }
        }
        
        // Compares the JSON-based design with the imported one and writes the resulting script
        // using the imported design and its storage design.
        CompareModelToModel cm = new CompareModelToModel(rm, trm, false, false, null, false, conn, handler.dbaUser);
        
        CDDLFileMaker fm = new CDDLFileMaker();
        fm.setMerger(cm);
        fm.setDesign(tdes);
        fm.setStorageDesign(tsd);
        fm.generateDDLContent();
        
        String ddl = fm.getContent();
        
        return ddl;
    }
    
    
    public static String getCompareTabletDDL(Connection conn, String objectType, JsonObject jdoc, 
            String schemaName, String objectName) {
        String ddl = "object type "+objectType+" is not supported";
        
        // Types outside isSupportedType keep the not-supported text as their result.
        if(isSupportedType(objectType)) {
            
            Design des = getDesign();
            RelationalDesign rm = des.getRelationalDesign();      
            des.setLoading(true);      
            Design tdes = getDesign();   
            
            DBMExtractionHandlerOracle handler = new DBMExtractionHandlerOracle(tdes);
            handler.init(conn);
            
            rm.setSelectedRDBMSSite(handler.getRDBMSSite());
            
            StorageDesignOracle sd = (StorageDesignOracle)rm.getStorageDesign();
            sd.setOpen(true);
            ModelIDObject table = createObject(rm, objectType, null);
            
            if(table != null) {
                table.setLoadedCompletely(true);
                // Takes a fresh random id only, without the schema-and-name id that the create
                // path reads from the JSON.
                table.setObjectID(new GUID().toString());
                
                
                try {
                    MDTransformationManager trMan = XMLTransformationManager.getInstance().getMDTransformationManager();       
                    MDTransformationManager.TrObjects trs = trMan.getTransformersFor(table.getClass());
                    if(trs != null && trs.getFromJsonToObjectTransformer() != null && trs.getFromJsonToObjectTransformer() instanceof JSONToObjectTransformer) {
                        List list = new ArrayList(JSONObjToStreamTransformer.POPERTIES_TO_SKIP);
                        if(!list.contains(PHYS_PROPS)) {
                            list.add(PHYS_PROPS);
                        }
                        trs.getFromJsonToObjectTransformer().transformToObject(table, jdoc, false, true,list);
                    }                    
                    
                    // Resolves foreign keys after the transform, once all the JSON-described parts
                    // exist in the design.
                    rm.resolveFKs();
                    sd.clearMarkGenerateForUsersAndRoles();
                    sd.clearMarkGenerateForTablespaces();
                    
                    RelationalDesign trm = tdes.getRelationalDesign();
                    trm.setSelectedRDBMSSite(handler.getRDBMSSite());
                    StorageDesign tsd = trm.getStorageDesign(); 
                    tsd.openStorageDesign();
                    List objects = new ArrayList();
                    // Maps the request type to the import's object type: any type whose JSON has
                    // organization EXTERNAL becomes "EXTERNAL TABLE", mvlog becomes
                    // MATERIALIZED_VIEW_LOG, and the rest are upper-cased, so view becomes VIEW.
                    String type = objectType.toUpperCase();
                    try {
                        String org = JSONToObjectTransformer.getDecodedString(jdoc,"organization");
                        if(org != null && "EXTERNAL".equalsIgnoreCase(org)) {
                            type = "EXTERNAL TABLE";
                        }
                    } catch (Exception e) {}
                    if("MVLOG".equalsIgnoreCase(type)) {
                        type = "MATERIALIZED_VIEW_LOG";
                    }
                    // The database object is identified by the schema and name arguments, not by
                    // any names in the JSON.
                    objects.add(new DBObject(true, objectName, type, schemaName));        
                    ImportLogger importLog = new ImportLogger();
                    try {
                        handler.generateDesign(conn, objects, importLog);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    CompareModelToModel cm = new CompareModelToModel(rm, trm, false, false, null, false, conn, handler.dbaUser);
                    
                    CDDLFileMaker fm = new CDDLFileMaker();
                    fm.setMerger(cm);
                    fm.setDesign(tdes);
                    fm.setStorageDesign(tsd);
                    fm.generateDDLContent();
                    
                    ddl = fm.getContent();
                } catch (Exception e1) {
                    // A failure before the content is read leaves the initial not-supported text
                    // as the result.
                    e1.printStackTrace();
                }
            }

        }
        
        return ddl;
    }
    
    
   
    /**
     * Returns the empty model object for a request type, ignoring case. Views are marked
     * create-only, the storage-side types require an Oracle storage design, and any other type,
     * index included, gives null.
     */
    public static ModelIDObject createObject(RelationalDesign rm, String objectType, String className) {
        if("table".equalsIgnoreCase(objectType)) {
            return rm.createTable();
        } else if("view".equalsIgnoreCase(objectType)) {
            TableView tv = rm.createTableView();
            tv.setCreateOnly(true);
            return tv;
        } else if("sequence".equalsIgnoreCase(objectType)) {
            return ((StorageDesignOracle)rm.getStorageDesign()).createSequenceOracle();
        } else if("mvlog".equalsIgnoreCase(objectType)) {
            return ((StorageDesignOracle)rm.getStorageDesign()).createMaterializedViewLogOracle();
        } else if("synonym".equalsIgnoreCase(objectType)) {
            return ((StorageDesignOracle)rm.getStorageDesign()).createSynonymOracle();
        }
        
        return null;
    }
    
    /**
     * Null or empty returns def. "true", "yes", "y" or "on", in any case, return true, and any
     * other text returns false, so "1" gives false even when def is true.
     */
    static boolean getBoolean(String value, boolean def) {
        if(value != null && !value.isEmpty()) {
            boolean bval = def;
            try {
                if ("true".equalsIgnoreCase(value) || 
                        "yes".equalsIgnoreCase(value) || 
                        "y".equalsIgnoreCase(value) ||
                        "on".equalsIgnoreCase(value)) {
                    bval = true;
                } else {
                    bval = false;
                }
            } catch (Exception e) {
            }
            return bval;
        } else {
            return def;
        }
    }
    
}
