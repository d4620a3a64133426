/*
 * Keeps an application's preferences as mutable instance fields with built-in defaults, and moves
 * them to and from a hand-written XML file. The file's root carries a version attribute and holds
 * one element per scalar setting, plus nested sections for dialogs, custom maps, drivers,
 * preferred types, sync types and user preferences. Loading parses the file with a fresh builder
 * that has external entity and DTD loading turned off, records the root version in the static
 * fileVersion, then runs loadLocalSettings and, for the File overload only, loadUserLevelSettings;
 * both take each scalar from the value attribute of the first element bearing its tag. Saving runs
 * addLocalSettings and then addUserlevelSettings into one StringBuffer, which saveSettings writes
 * as UTF-8 and saveSettingsToString returns. The constructor seeds the sync object list, and the
 * static DOCUMENT_BUILDER serves only getDocument.
 */
package oracle.dbtools.crest.util.options;

import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.dbtools.crest.imports.SyncObject;
import oracle.dbtools.crest.model.MDConfiguration;
import oracle.dbtools.crest.model.design.Domain;
import oracle.dbtools.crest.model.design.LogicalDatatype;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.crest.util.string.StringUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Each instance reads and writes one settings file: the constructor points it at
 * SETTINGS_FILE_NAME, and setSettingsFileName must be called before loadSettings() or
 * saveSettings() to use another path. Getters hand out the live collections, so changes a caller
 * makes to them show up in the next save.
 */
public class Settings {

	/*
	 * PUBLIC FIELDS
	 */

	public static final String NULL_STR = "null";

	/**
	 * Built once in the static block below and left null when the parser factory cannot be
	 * configured; getDocument then fails inside its try block and returns null instead of a
	 * Document.
	 */
	public static final DocumentBuilder DOCUMENT_BUILDER;

	/**
	 * Declared ahead of the static block because static initializers run in textual order and the
	 * block logs through this logger on failure; placed after the block, the logger would still be
	 * null when the block ran.
	 */
	private static final Logger LOGGER = new Logger(Settings.class);

	static {
		// A local holds the builder so that the final field is assigned exactly once after the
		// try, whether or not the factory call threw.
		DocumentBuilder temp = null;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Features are set on the factory before newDocumentBuilder, since a builder takes its
			// configuration from the factory at the moment it is created.
			disableExternalEntities(dbf);
			temp = dbf.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			// Only logged: class loading continues, and the failure shows up later as a null
			// DOCUMENT_BUILDER in getDocument.
			LOGGER
					.error("Can not instantiate XML parser in Settings (DOCUMENT_BUILDER) "
							+ e);
		}
		DOCUMENT_BUILDER = temp;
	}

	/** The file version. */
	public static String fileVersion = "";

	/** default file name */
	public static final String SETTINGS_FILE_NAME = "settings.xml";

	/**
	 * No method of this class opens this or the other default file names below; they are bare
	 * names with no directory, so whoever uses them supplies the base folder.
	 */
	public static final String DEFAULT_RDBMS_SITES_FILE = "defaultRDBMSSites.xml";

	public static final String DEFAULT_DOMAINS_FILE = "defaultdomains.xml";

	public static final String DEFAULT_TYPES_FILE = "types.xml";

	public static final String DEFAULT_MASK_TEMPLATES_FILE = "maskTemplates.xml";

	public static final String DEFAULT_SENSITIVE_TYPES_FILE = "sensitiveTypes.xml";

	public static final String DEFAULT_TSDP_POLICIES_FILE = "tsdpPolicies.xml";

	/** settings element */
	public static final String SETTINGS_ELEMENT = "settings";

	/**
	 * Attribute written on the root element by saveSettings and saveSettingsToString; both load
	 * methods read the same attribute through the literal version, so the two spellings must stay
	 * identical.
	 */
	private static final String SETTINGS_VERSION = "version";

	/** preference elements */
	public static final String DEFAULT_PROJECT_PATH_ELEMENT = "def_proj_path";

	/**
	 * Element name for the DDL output folder, written by addLocalSettings and read back by
	 * loadLocalSettings; like every scalar key it must not equal any other element name in the
	 * file, because getValue takes the first element with that tag anywhere in the document.
	 */
	public static final String DEFAULT_DDL_FILES_PATH_ELEMENT = "def_ddl_files_path";

	/**
	 * Its stored value counts as true only for the text true in any letter case; anything else,
	 * including an absent element, turns includeDesgnNameInDDLPath off on load.
	 */
	public static final String INCLUDE_DESIGN_NAME_IN_DDL_FILES_PATH = "incl_des_name_in_ddl_files_path";

	/**
	 * Every scalar setting is stored as an attribute with this name, for example <grid_size
	 * value="10" />, and getValue reads nothing but this attribute.
	 */
	public static final String TAG_VALUE = "value";

	public static final String TAG_ID = "id";

	public static final String TAG_FILENAME = "filename";

	/**
	 * NEW_LINE and TAB only lay the file out one element per line; the loaders read attributes,
	 * never text content, so this whitespace has no effect when the file is parsed again.
	 */
	public static final char NEW_LINE = '\n';

	public static final char TAB = '\t';

	/** coordinates */
	public static final String X = "x";

	/**
	 * Dialog entries write x, y, w and h from Rectangle getters that return doubles, so a
	 * Rectangle(5, 10, 300, 200) is stored as x="5.0" y="10.0" w="300.0" h="200.0".
	 */
	public static final String Y = "y";

	public static final String W = "w";

	public static final String H = "h";

	/**
	 * Attribute holding a dialog's tree path; unlike the numeric coordinates it is passed through
	 * encodeAttributeValue before being written.
	 */
	public static final String TREE_PATH = "treepath";

	public static final String DIVIDER_LOCATION = "dividerLocation";

	/**
	 * Boolean key for synchronizeTree; a saved file holds true or false, and loading keeps the
	 * current value when the attribute is empty or the element is absent.
	 */
	public static final String SYNCHRONIZE_TREE_ELEMENT = "synchronize_tree";

	/**
	 * Key for gridSize, stored as decimal text; a value Integer.parseInt rejects is ignored on
	 * load and the current size stays.
	 */
	public static final String GRID_SIZE_ELEMENT = "grid_size";

	public static final String SHOW_IMPORT_LOG = "show_import_log";

	/**
	 * Local-settings key for defaultImportPath; loadLocalSettings assigns it without an emptiness
	 * check, so a file lacking the element clears the path.
	 */
	public static final String DEFAULT_IMPORT_PATH_ELEMENT = "def_import_path";

	public static final String DEFAULT_SAVE_PATH_ELEMENT = "def_save_path";

	public static final String DEFAULT_REPORTS_PATH_ELEMENT = "def_reports_path";

	/**
	 * Key for defaultSaxonPath, written in the local block right after the reports path and
	 * assigned directly on load.
	 */
	public static final String DEFAULT_SAXON_PATH_ELEMENT = "def_saxon_path";

	/**
	 * Key for reportsCompanyName, one of the local settings; an absent element loads as the empty
	 * string.
	 */
	public static final String COMPANY_NAME_ELEMENT = "company_name";

	public static final String USE_PAGE_BREAKS_ELEMENT = "use_page_breaks";

	/**
	 * Report flag key; loadLocalSettings passes whatever getValue returns to Boolean.valueOf, so a
	 * file lacking it sets embedDiagramsInReports to false even though the field defaults to true.
	 */
	public static final String EMBED_DIAGRAMS_IN_REPORTS = "embed_diagrams_in_reports";

	public static final String EMBED_MAIN_DIAGRAM_IN_REPORTS = "embed_main_diagram_in_reports";

	/**
	 * Neither addLocalSettings nor loadLocalSettings refers to this key, so it takes no part in
	 * the saved file.
	 */
	public static final String REMOVE_SCHEMA_NAME_FROM_REPORT = "remove_schema_name_from_report";

	public static final String GROUP_BY_SCHEMA_NAME_IN_REPORT = "group_by_schema_name_in_report";

	public static final String GENERATE_HTML_REPORT_TOC_IN_SEPARATE_FILE = "generate_html_report_toc_in_separate_file";

	public static final String INCLUDE_SELECT_STATEMENT_IN_VIEW_REPORT = "include_select_statement_in_view_report";

	/**
	 * Only this single default search profiles path is written to the file; the
	 * searchProfilesPaths list lives in memory alone.
	 */
	public static final String DEFAULT_SEARCH_PROFILES_PATH_ELEMENT = "def_search_profiles_path";

	/**
	 * Key for defaultSystemTypesPath, saved in the local block; the matching setter is named
	 * initDefaultSystemTypesPath.
	 */
	public static final String DEFAULT_SYS_TYPES_PATH_ELEMENT = "def_sys_types_path";

	/**
	 * Key for defaultRDBMSSite; loadUserLevelSettings assigns it unconditionally, so a file
	 * without this element leaves the site empty.
	 */
	public static final String DEFAULT_RDBMS_SITE = "default_rdbms_site";

	/**
	 * Key for defaultRDBMSType, saved with Integer.toString and read with Integer.parseInt; a
	 * parse failure is swallowed and leaves the field as it was.
	 */
	public static final String DEFAULT_RDBMS_TYPE = "default_rdbms_type";

	public static final String NULLS_ALLOWED = "nulls_allowed";

	public static final String ALLOW_SIMILAR_TYPES_FK = "allow_similar_types_fk";

	public static final String FK_COLUMN_ON_NEW_FK_OPTION = "fk_column_on_new_fk_option";

	/**
	 * Key for columnDefaultDatatype; only a non-empty stored value replaces the current one.
	 */
	public static final String COLUMN_DEFAULT_DATATYPE = "column_default_datatype";

	public static final String NEW_DB2_TABLESPACE_PER_TABLE = "new_db2_tablespace_per_table";

	/**
	 * The stored key text is spelled exactly as shown; files written earlier use this text, so
	 * changing the literal would make loading skip this flag and keep the default.
	 */
	public static final String NEW_DB2_STORAGETEMPLATE_PER_TABLESPACE = "new_db2_storagetemplate_per_tablesapce";

	public static final String NEW_DB2_STORAGETEMPLATE_PER_INDEX = "new_db2_storagetemplate_per_index";

	public static final String ONE_DB2_STORAGETEMPLATE_PER_TS = "one_db2_storagetemplate_per_ts";

	public static final String ONE_DB2_STORAGETEMPLATE_PER_INDEX = "one_db2_storagetemplate_per_index";

	/**
	 * Both storage template name keys are assigned directly on load, so a file lacking them
	 * empties the names.
	 */
	public static final String DEFAULT_TS_STORAGETEMPLATE_NAME = "default_ts_storagetemplate_name";

	public static final String DEFAULT_INDEX_STORAGETEMPLATE_NAME = "default_index_storagetemplate_name";

	/**
	 * Key for defaultDB2Owner; loading and setDefaultDB2Owner both ignore an empty value, so the
	 * [Implicit] default survives a blank entry.
	 */
	public static final String DEFAULT_DB2_OWNER = "db2_owner";

	public static final String DEFAULT_DB2_DATABASE = "db2_database";

	public static final String DEFAULT_DB2_TRIGGER_NAME = "db2_trigger_name";

	public static final String DEFAULT_DB2_SEQUENCE_NAME = "db2_sequence_name";

	public static final String DEFAULT_DB2_AUTO_INC_DDL = "db2_auto_inc_ddl";

	public static final String DEFAULT_DB2_IDENTITY_DDL = "db2_identity_ddl";

	public static final String NAMING_RULE_TABLESPACE = "naming_rule_tablespace_db2";

	public static final String NAMING_RULE_ST_TABLESPACE = "naming_rule_st_tablespace_db2";

	public static final String NAMING_RULE_ST_INDEX = "naming_rule_st_index_db2";

	public static final String DEFAULT_ORACLE_USER = "oracle_user";

	public static final String DEFAULT_ORACLE_TABLESPACE = "oracle_tablespace";

	public static final String DEFAULT_ORACLE_TRIGGER_NAME = "oracle_trigger_name";

	public static final String DEFAULT_ORACLE_SEQUENCE_NAME = "oracle_sequence_name";

	public static final String DEFAULT_ORACLE_AUTO_INC_DDL = "oracle_auto_inc_ddl";

	public static final String DEFAULT_ORACLE_IDENTITY_DDL = "oracle_identity_ddl";

	public static final String USE_ORACLE_TABLE_TEMPLATE = "use_oracle_table_template";

	public static final String USE_ORACLE_INDEX_TEMPLATE = "use_oracle_index_template";

	/**
	 * Key whose stored value replaces defaultSqlServerDatabase only when it is non-empty.
	 */
	public static final String DEFAULT_SQL_SERVER_DATABASE = "sql_server_database";

	public static final String DEFAULT_SQL_SERVER_TRIGGER_NAME = "sql_server_trigger_name";

	public static final String DEFAULT_SQL_SERVER_SEQUENCE_NAME = "sql_server_sequence_name";

	public static final String DEFAULT_SQL_SERVER_AUTO_INC_DDL = "sql_server_auto_inc_ddl";

	public static final String DEFAULT_SQL_SERVER_IDENTITY_DDL = "sql_server_identity_ddl";

	public static final String DEFAULT_UDB_OWNER = "udb_owner";

	public static final String DEFAULT_UDB_TRIGGER_NAME = "udb_trigger_name";

	public static final String DEFAULT_UDB_SEQUENCE_NAME = "udb_sequence_name";

	public static final String DEFAULT_UDB_AUTO_INC_DDL = "udb_auto_inc_ddl";

	public static final String DEFAULT_UDB_IDENTITY_DDL = "udb_identity_ddl";

	public static final String SHOW_SELECT_RELATIONAL_MODEL_DIALOG = "show_select_rel_model_dialog";

	public static final String RESTORE_DL_SETTINGS_AFTER_CLOSE = "restore_dl_settings_after_close";

	public static final String SHOW_PROPERTIES_DIALOG_ON_NEW = "show_properties_dialog_on_new";

	public static final String SOURCE_OPTIONAL = "source_optional";

	public static final String TARGET_OPTIONAL = "target_optional";

	/**
	 * Key for deleteFKColumnStrategy, written with String.valueOf and read with Integer.parseInt;
	 * parse failures are caught and ignored.
	 */
	public static final String DELETE_FK_COLUMNS_STRATEGY = "delete_fk_columns_strategy";

	public static final String DEFAULT_ALLOW_COLUMNS_REORDER = "allow_columns_reorder";

	/**
	 * Boolean key for syncRemoteObjectsOnLoad, saved through isSyncRemoteObjectsOnLoad and loaded
	 * only when non-empty.
	 */
	public static final String SYNC_REMOTE_OBJECTS_ON_LOAD = "sync_remote_objects_on_load";

	/**
	 * The constant's name and the stored key are spelled differently; only the literal matters for
	 * the file format.
	 */
	public static final String SURROGATE_KEY_LDT_PRECESION = "surrogate_key_ldt_precision";

	/**
	 * Holds whatever string setSurrogateKeyDomain received; an unset domain is written as the text
	 * null and read back as that text.
	 */
	public static final String SURROGATE_KEY_DOMAIN = "surrogate_key_domain";

	public static final String DEFAULT_CREATE_SURROGATE_KEY = "def_create_surrogate_key";

	public static final String DEFAULT_USE_SURROGATE_KEY = "def_use_surrogate_key";

	public static final String CUSTOM_PREFIX = "customPrefix";

	/**
	 * loadUserLevelSettings parses this key as an integer and, unlike most numeric keys, resets
	 * renameStrategy to 1 when parsing fails, so a stored value of abc yields 1.
	 */
	public static final String RENAME_STRATEGY = "renameStrategy";

	// key for the dialogs
	public static final String DIALOGS_SETTINGS = "dialogs_settings";

	// key for the custom settings
	public static final String CUSTOM_SETTINGS = "custom_settings";

	// templates
	/** Root Templated Element */
	public static final String ORACLE_TEMPLATES = "oracle_templates";

	/** Table Template Element */
	public static final String ORACLE_TABLE_TEMPLATE = "oracle_table_template";

	/** Index Template Element */
	public static final String ORACLE_INDEX_TEMPLATE = "oracle_index_template";

	// oracle table template attributes
	public static final String OTT_TEMPORARY = "ott_temporary";

	/**
	 * No method in this class reads or writes the ott_ and oit_ attribute names; they only fix the
	 * attribute spelling for code that uses them.
	 */
	public static final String OTT_PRESERVE_ROWS = "ott_preserve_rows";

	public static final String OTT_TABLESPACE = "ott_tableSpace";

	public static final String OTT_ORGANIZATION = "ott_organization";

	public static final String OTT_LOGGING = "ott_logging";

	public static final String OTT_SEGMENT = "ott_segment";

	public static final String OTT_CACHE = "ott_cache";

	public static final String OTT_MONITORING = "ott_monitoring";

	public static final String OTT_PARALLEL = "ott_parallel";

	public static final String OTT_DEGREE = "ott_degree";

	public static final String OTT_ROW_DEPENDENCY = "ott_row_dependency";

	public static final String OTT_PARTITIONED = "ott_partitioned";

	public static final String OTT_ROW_MOVEMENT = "ott_row_movement";

	public static final String OTT_DATA_COMPRESSION = "ott_data_compression";

	public static final String OTT_REJECT_LIMIT = "ott_reject_limit";

	// oracle index template attributes
	public static final String OIT_BITMAP_INDEX = "oit_bitmap_index";

	public static final String OIT_PARTITIONED = "oit_partitioned";

	public static final String OIT_TABLESPACE = "oit_tablespace";

	public static final String OIT_LOGGING = "oit_logging";

	public static final String OIT_SEGMENT = "oit_segment";

	public static final String OIT_COMPRESS = "oit_compress";

	public static final String OIT_PARALLEL = "oit_parallel";

	public static final String OIT_DEGREE = "oit_degree";

	public static final String OIT_SORTED_ROWS = "oit_sorted_rows";

	public static final String OIT_COMPUTE_STATS = "oit_compute_stats";

	public static final String OIT_ONLINE = "oit_online";

	// support for diagrams (user preferences)
	public static final String PK_IDENTIFYING_RELATION = "pk_identifying_relation";

	/**
	 * The stored key keeps this exact spelling; saved files use it for keepFKNamesSynchronized.
	 */
	public static final String KEEP_FK_NAMES_SYNCHRONIZED = "keep_fk_names_syncronized";

	public static final String PROPAGATE_PK_ATTR_NOTES = "propagate_pk_attr_notes";

	public static final String NOTATION = "notation";

	/**
	 * The key text is camel case, unlike most keys here; the literal, not the constant name, is
	 * what the file holds.
	 */
	public static final String FK_2_PK_ARROW = "fk2pkArrow";

	public static final String AUTO_JOIN_ON_FK = "autoJoinOnFK";

	public static final String BOX_IN_BOX = "box_in_box";

	public static final String DB2_TERM_CHAR = "db2_term_char";

	public static final String TYPE_SUBST_TRIGGERS = "type_subst_triggers";

	/**
	 * The literal differs from the constant name; files store fkarct_triggers for
	 * generateFKArcTriggers.
	 */
	public static final String FKARC_TRIGGERS = "fkarct_triggers";

	public static final String FKNONETRANSF_TRIGGERS = "fk_none_transferable_triggers";

	public static final String SHOW_CHAR_BYTE_IN_DDL = "show_char_byte_in_ddl";

	public static final String EXTENDED_SIZE_FOR_CHARS = "extended_size_for_chars";

	/**
	 * The compare keys from here on are boolean flags, saved with Boolean.toString and changed on
	 * load only by a non-empty value.
	 */
	public static final String USE_DATA_TYPE_KIND_IN_COMPARE = "use_data_type_kind_in_compare";

	public static final String USE_SCHEMA_PROPERTY_IN_COMPARE = "use_schema_property_in_compare";

	public static final String USE_COLUMNS_ORDER_PROPERTY_IN_COMPARE = "use_columns_order_property_in_compare";

	public static final String INCLUDE_PHYSICAL_PROPERTIES_IN_COMPARE = "include_physical_properties_in_compare";

	public static final String INCLUDE_STORAGE_PROPERTIES_IN_COMPARE = "include_storage_properties_in_compare";

	public static final String USE_CASE_SENSITIVE_NAMES_IN_COMPARE = "use_case_sensitive_names_in_compare";

	public static final String INCLUDE_SYSTEM_NAMES_IN_COMPARE = "include_system_names_in_compare";

	public static final String USE_GEN_IN_DDL_IN_COMPARE = "use_gen_in_ddl_in_compare";

	public static final String GENERATE_COMMENTS_IN_RDBMS = "generate_comments_in_rdbms";

	public static final String GENERATE_INLINE_COLUMN_CC = "generate_inline_column_cc";

	public static final String GENERATE_VALID_VALUE_CC = "generate_valid_value_cc";

	public static final String NOT_NULL_SHORT_FORM_GENERATION = "not_null_short_form_generation";

	public static final String USE_QUOTED_IDENTIFIERS = "use_quoted_identifiers";

	public static final String CREATE_DOMAINS_DURING_IMPORT = "create_domains_during_import";

	public static final String REPLACE_SYSTEM_NAMES_DURING_IMPORT = "replace_system_names_during_import";

	// extended DDL support
	public static final String INCLUDE_DEFAULT_SETTINGS_IN_DDL = "include_default_settings_in_ddl";

	public static final String INCLUDE_LOGGING_IN_DDL = "include_logging_in_ddl";

	public static final String INCLUDE_SCHEMA_IN_DDL = "include_schema_in_ddl";

	public static final String INCLUDE_STORAGE_IN_DDL = "include_storage_in_ddl";

	public static final String INCLUDE_TABLESPACE_IN_DDL = "include_tablespace_in_ddl";

	public static final String INCLUDE_REDACTION_IN_DDL = "include_redaction_in_ddl";

	public static final String INCLUDE_TSDP_IN_DDL = "include_tsdp_in_ddl";

	/**
	 * The key text is include_prompt, without the _in_ddl suffix the neighbouring keys carry; it
	 * stores the includePrompt field.
	 */
	public static final String INCLUDE_PROMPT_IN_DDL = "include_prompt"; // prompt

	public static final String INCLUDE_PCTFREE_IN_DDL = "include_pctfree_in_ddl";

	public static final String INCLUDE_PCTUSED_IN_DDL = "include_pctused_in_ddl";

	public static final String INCLUDE_INITRANS_IN_DDL = "include_initrans_in_ddl";

	public static final String INCLUDE_INITIALEXTENT_IN_DDL = "include_initialextent_in_ddl";

	public static final String INCLUDE_NEXTEXTENT_IN_DDL = "include_nextextent_in_ddl";

	public static final String INCLUDE_MINEXTENTS_IN_DDL = "include_minextents_in_ddl";

	public static final String INCLUDE_MAXEXTENTS_IN_DDL = "include_maxextents_in_ddl";

	public static final String INCLUDE_PCTINCREASE_IN_DDL = "include_pctincrease_in_ddl";

	public static final String INCLUDE_BUFFERPOOL_IN_DDL = "include_bufferpool_in_ddl";

	public static final String INCLUDE_FREELISTGROUPS_IN_DDL = "include_freelistgroups_in_ddl";

	public static final String INCLUDE_FREELISTS_IN_DDL = "include_freelists_in_ddl";

	public static final String INCLUDE_OPTIMAL_IN_DDL = "include_optimal_in_ddl";

	public static final String INCLUDE_ENCRYPTION_IN_DDL = "include_encryption_in_ddl";

	public static final String USE_SQL_DEV_FORMATTING = "use_sql_dev_formatting";

	/**
	 * type is the child element name inside both the preferred logical types section and the
	 * synchronization types section, so it cannot serve as a scalar key: getValue would return the
	 * first of those children.
	 */
	public static final String TYPE = "type";

	public static final String RULESET = "rule_set";

	public static final String DESIGN_RULE = "design_rule";

	public static final String DEFAULT_FK_RULE = "default_fk_rule";

	public static final String NAMING_STANDARD_RULE = "naming_standard_rules";

	public static final String LOGICAL = "logical";

	public static final String SEPARATOR = "separator";

	public static final String ENTITIES = "entities";

	public static final String ATTRIBUTES = "attributes";

	public static final String TABLES = "tables";

	public static final String COLUMNS = "columns";

	public static final String DOMAIN = "domain";

	public static final String URL = "url";

	/**
	 * Written in the local block by addLocalSettings and assigned directly by loadLocalSettings,
	 * although its accessors sit among the user-level ones.
	 */
	public static final String LAST_EXPORT_FOLDER = "last_export_folder";

	public static final String VIEW_NAMING_RULE = "view_naming_rule";

	public static final String TABLE_NAMING_RULE = "table_naming_rule";

	/**
	 * Section element holding one type child per preferred logical datatype, each carrying a name
	 * and an id attribute.
	 */
	public static final String PREFERRED_LOGICAL_TYPES = "preferred_logical_types";

	public static final String USE_PREFERRED_LOGICAL_TYPES = "use_preferred_logical_types";

	public static final String PREFERRED_DOMAINS = "preferred_domains";

	/**
	 * Neither save method writes this key; the domains flag shares usePreferredLogicalTypes and is
	 * stored under USE_PREFERRED_LOGICAL_TYPES.
	 */
	public static final String USE_PREFERRED_DOMAINS = "use_preferred_domains";

	// third party jdbc drivers
	public static final String THIRD_PARTY_JDBC_DRIVERS = "third_party_jdbc_drivers";

	/**
	 * Child element of the drivers section; each one carries the driver file path in a drv_path
	 * attribute.
	 */
	public static final String JDBC_DRIVER = "jdbc_driver";

	/**
	 * Section element holding one type element per sync object, with db, name and used attributes.
	 */
	public static final String SYNCHRONIZATION_TYPES = "synchronization_types";

	public static final String TAG_USED = "used";

	public static final String TAG_DB = "db";

	/**
	 * The import keys are read after SEARCH_AS_U_TYPE_START, so a non-numeric search start value
	 * stops loading before these are reached.
	 */
	public static final String IMPORT_PARTITIONS = "import_partitions";

	public static final String IMPORT_TRIGGERS = "import_triggers";

	public static final String SCAN_FOR_USED_STRUCTURED_TYPES = "scan_for_used_structured_types";

	public static final String IMPORT_SECONDARY_TABLES = "import_secondary_tables";

	public static final String IMPORT_SPATIAL_PROPERTIES = "import_spatial_properties";

	// dbm connections
	public static final String DBM_CONNECTIONS = "dbmconnections";

	/**
	 * Database name strings; the default sync objects use the same literal as DB_ORACLE, and
	 * getSyncObject compares names with case-sensitive equals.
	 */
	public static final String DB_ORACLE = "Oracle";

	public static final String DB_DB2 = "DB2";

	public static final String DB_SQLSERVER = "SQL Server";

	public static final String DB_UDB = "UDB";

	/**
	 * The three connection element constants share the text connection, so entries of different
	 * kinds are told apart only by their enclosing section element.
	 */
	public static final String DBM_CONNECTION_ELEMENT = "connection";

	// OD connections
	public static final String OD_CONNECTIONS = "odconnections";

	/**
	 * Section element name passed by loadRSConnections to loadConnections.
	 */
	public static final String RS_CONNECTIONS = "rsconnections";

	public static final String OD_CONNECTION_ELEMENT = "connection";

	public static final String RS_CONNECTION_ELEMENT = "connection";

	public static final String CONNECTION_TYPE = "connection_type";

	public static final String CONNECTION_NAME = "connection_name";

	public static final String CONNECTION_HOST = "connection_host";

	public static final String CONNECTION_PORT = "connection_port";

	public static final String CONNECTION_SID = "connection_sid";

	public static final String CONNECTION_USER_NAME = "connection_username";

	public static final String CONNECTION_PASSWORD = "connection_password";

	public static final String CONNECTION_SAVE_PASSWORD = "connection_save_password";

	public static final String CONNECTION_DRIVER_CLASS = "connection_driver_class";

	public static final String CONNECTION_URL = "connection_url";

	public static final String CONNECTION_CANCELLED = "connection_cancelled";

	// rule sets
	public static final String RULE_SETS = "rule_sets";

	// recent files
	public static final String RECENT_FILES_ELEMENT = "recent_files";

	/**
	 * Attribute carrying each user-defined preference's name; TAG_VALUE carries its value on the
	 * same element.
	 */
	public static final String TAG_NAME = "name";

	public static final String TAG_PATH = "path";

	public static final String TAG_MODEL_TYPE = "model_type";

	public static final String TAG_OBJECT = "object";

	public static final String TAG_DESCRIPTION = "description";

	// reload last state
	public static final String RELOAD_LAST_STATE = "reload_last_state";

	// use or not use Versioning functionality
	public static final String USE_VERSIONING_FUNCTIONALITY = "use_versioning_functionality";

	// last open design element
	public static final String LAST_OPEN_DESIGN = "last_open_design";

	// last open dpv element
	public static final String LAST_OPEN_DPV = "last_open_dpv";

	// printer settings
	public static final String PRINTER_NAME = "printer_name";

	/**
	 * The printer and page keys belong to the local block and are read by loadLocalSettings.
	 */
	public static final String PAPER_MEDIA_NAME = "paper_media_name";

	public static final String PAGE_ORIENTATION = "page_orientation";

	public static final String PAGE_WIDTH = "page_width";

	public static final String PAGE_HEIGHT = "page_height";

	public static final String PAGE_MARGIN_X = "page_margin_x";

	public static final String PAGE_MARGIN_Y = "page_margin_y";

	public static final String PAGE_MARGIN_WIDTH = "page_margin_width";

	public static final String PAGE_MARGIN_HEIGHT = "page_margin_height";

	/*
	 * PRIVATE FIELDS
	 */

	private float loadedVersion = 1.1f;

	/**
	 * Inner, non-static class, so each instance keeps a reference to the Settings that created it
	 * and can be built only through an instance. appendDialogsSettings reads rec and treePath, so
	 * rec must be non-null when a save runs.
	 */
	public class DialogSettings {

		/**
		 * Position and size, written as x, y, w and h doubles.
		 */
		public Rectangle rec;

		public String treePath = "";

		/**
		 * Stays 0 when the two-argument constructor is used.
		 */
		public int dividerLocation;

		public DialogSettings(Rectangle rec, String treePath) {
			this.rec = rec;
			this.treePath = treePath;
		}

		public DialogSettings(Rectangle rec, String treePath,
				int dividerLocation) {
			this.rec = rec;
			this.treePath = treePath;
			this.dividerLocation = dividerLocation;
		}
	}

	// the settings file name is set by the constructor
	private String settingsFileName;

	// a holder for dialogs:
	// String name as key, DialogSettings as value
	private final Map dialogs = new TreeMap();

	/**
	 * Maps a section name to a Map of attribute name to String value; appendCustomSettings writes
	 * each key as an element name and each inner entry as an attribute, so keys and inner names
	 * must be valid XML names. TreeMap keeps the keys sorted.
	 */
	private final Map custom_settings = new TreeMap();

	/**
	 * Neither the load nor the save methods touch this flag, so every new instance starts with
	 * true.
	 */
	private boolean importJSON_DataGuide = true;

	// third party jdbc drivers
	private final List jdbcDrivers = new ArrayList();

	/**
	 * Written by appendPreferredLogicalTypes as a name and object id per entry; the setter stores
	 * the caller's list itself, so later changes to that list reach the next save.
	 */
	private List<LogicalDatatype> preferredLogicaltypes = new ArrayList<LogicalDatatype>();

	/**
	 * Not written by the save methods; setPrefDomains replaces the list reference.
	 */
	private List<Domain> prefDomains = new ArrayList<Domain>();

	/**
	 * Also answers isUsePreferredDomains, so the logical-types flag and the domains flag cannot
	 * differ.
	 */
	private boolean usePreferredLogicalTypes;

	/**
	 * Handed out unchanged by getRecentDesigns; not part of the saved XML.
	 */
	private List recents = new ArrayList();

	/**
	 * Exposed only through getPreferredLT; no method here fills it or saves it.
	 */
	private ArrayList preferredLT = new ArrayList();

	// reload last state
	private boolean reloadLastState = false;

	/**
	 * Saved under USE_VERSIONING_FUNCTIONALITY and replaced on load only by a non-empty value.
	 */
	private boolean useVersioningFunctionality = true;

	// last open design and DPV
	// used to restore last state after new start
	private String lastOpenDesign = "";

	/**
	 * Assigned directly on load, so it becomes empty when the file has no LAST_OPEN_DPV element.
	 */
	private String lastOpenDPV = "";

	/**
	 * Boolean key for searchAsUType, changed on load only by a non-empty value.
	 */
	public static final String SEARCH_AS_U_TYPE = "search_as_u_type";

	public static final String SEARCH_AS_U_TYPE_START = "search_as_u_type_start";

	/**
	 * Saved through isSearchAsUType and loaded only when the stored value is non-empty.
	 */
	private boolean searchAsUType = false;

	/**
	 * Saved as decimal text; loading uses Integer.valueOf without a catch, so a non-numeric stored
	 * value aborts the rest of loadUserLevelSettings.
	 */
	private int searchAsUTypeStart = 3;

	public static final String SEARCH_PROFILES_PATHS = "search_profiles_paths";

	/**
	 * Same text as TAG_PATH; both resolve to the element name path.
	 */
	public static final String SEARCH_PROFILES_PATH = "path";

	/**
	 * Kept in memory only; the save methods never write SEARCH_PROFILES_PATHS.
	 */
	private List searchProfilesPaths = new ArrayList();

	// paths section
	private String defaultDesignsPath = "";

	/**
	 * The path fields are local settings; loadLocalSettings assigns them unconditionally, so a
	 * file without an element resets that path to the empty string.
	 */
	private String defaultImportPath = "";

	private String defaultSavePath = "";

	private String defaultSystemTypesPath = "";

	private String defaultReportsPath = "";

	private String defaultSaxonPath = "";

	private String defaultSearchProfilesPath = "";

	// end paths section

	private boolean synchronizeTree = false;

	/**
	 * Default 10, assigned again in the constructor; loading replaces it only with a value
	 * Integer.parseInt accepts.
	 */
	private int gridSize = 10;

	private String printerName = "";

	/**
	 * Kept when the stored value is empty; any non-empty text replaces it unchecked.
	 */
	private String paperMediaName = "iso-a4";

	/**
	 * Loaded with Integer.valueOf outside any catch: a non-numeric value throws out of
	 * loadLocalSettings, which stops loading before the JDBC drivers and all user-level settings.
	 */
	private int pageOrientation = 1;

	/**
	 * Page size and the width and height margins default to 0.0 and are stored with
	 * Double.toString, for example 595.0.
	 */
	private double pageWidth;

	private double pageHeight;

	private double pageMarginX = 0;

	private double pageMarginY = 0;

	private double pageMarginWidth;

	private double pageMarginHeight;

	private boolean showImportLog = true;

	// site for workarea
	private String defaultRDBMSSite = "";

	// type of the RDBMS for workarea
	private int defaultRDBMSType = 9;

	// NULLs allowed by default
	private boolean nullsAllowed = true;

	/*
	 * FK-related settings
	 */
	private boolean allowSimilarTypesFK = true;

	/**
	 * Option codes 0 and 1 for fkColumnOnNewFKOption, saved as their integer text.
	 */
	public static int ON_NEW_FK_EXIST_BY_TEMPLATE = 0;

	public static int ON_NEW_FK_NEW_COLUMN = 1;

	/**
	 * Loaded with Integer.valueOf and auto-unboxed; a NumberFormatException is caught and the
	 * current code stays.
	 */
	private int fkColumnOnNewFKOption = ON_NEW_FK_EXIST_BY_TEMPLATE;

	/**
	 * type of the default data type for new columns
	 */
	private String columnDefaultDatatype = "";

	/*
	 * DB2 settings
	 */
	// separate tablespace per table for DB2
	private boolean newDB2TableSpacePerTable = false;

	// define new StorageTemplates for DB2
	private boolean newDB2StorageTemplatePerTableSpace = false;

	private boolean newDB2StorageTemplatePerIndex = false;

	// use only one StorageTemplate per TS for DB2
	private boolean oneDB2StorageTemplatePerTS = false;

	private boolean oneDB2StorageTemplatePerIndex = false;

	// default TS StorageTemplate name
	private String defaultTSStorageTemplateName = "";

	// default index StorageTemplate name
	private String defaultIndexStorageTemplateName = "";

	// default owner for DB2
	private String defaultDB2Owner = "[Implicit]";

	// default database for DB2
	private String defaultDB2Database = "DSNDB04";

	// naming rule for DB2 tablespaces
	private String namingRuleTablespaceDB2 = "";

	// naming rule for DB2 TS storage templates
	private String namingRuleStTablespaceDB2 = "";

	// naming rule for DB2 index storage templates
	private String namingRuleStIndexDB2 = "";

	// default trigger name for DB2
	private String defaultDB2TriggerName = "";

	// default sequence name for DB2
	private String defaultDB2SequenceName = "";

	// default auto_increment DDL definition for DB2
	private String defaultDB2AutoIncDDL = "NONE";

	// default identity DDL definition for DB2
	private String defaultDB2IdentityDDL = IDENTITY_CLAUSE;

	/*
	 * Oracle settings
	 */
	// default Oracle user
	private String defaultOracleUser = "";

	// default Tablespace for Oracle
	private String defaultOracleTablespace = "";

	// default trigger name for Oracle
	private String defaultOracleTriggerName = "";

	// default sequence name for Oracle
	private String defaultOracleSequenceName = "";

	// default auto_increment DDL definition for Oracle
	private String defaultOracleAutoIncDDL = TRIGGER;

	// default identity DDL definition for Oracle
	private String defaultOracleIdentityDDL = IDENTITY_CLAUSE;

	/**
	 * These option strings are used by instance field initializers that appear above their
	 * declaration; that compiles and works because static fields are set before any instance is
	 * built.
	 */
	public final static String TRIGGER = "TRIGGER";

	public final static String DEFAULT_CLAUSE = "DEFAULT_CLAUSE";

	public final static String IDENTITY_CLAUSE = "IDENTITY_CLAUSE";

	/**
	 * Option lists for the auto-increment and identity fields of each database; the setters accept
	 * any string, so membership in these arrays is not enforced by this class.
	 */
	public static final String AUTOINCREMENT_DDL[] = new String[] {
			"NONE", TRIGGER,
			DEFAULT_CLAUSE };

	/**
	 * Each IDENTITY list adds IDENTITY_CLAUSE to its AUTOINCREMENT counterpart, and the lists for
	 * DB2 and UDB leave out DEFAULT_CLAUSE.
	 */
	public static final String IDENTITY_DDL[] = new String[] {
			"NONE", TRIGGER,
			DEFAULT_CLAUSE, IDENTITY_CLAUSE };

	public static final String AUTOINCREMENT_DDL_DB2[] = new String[] {
			"NONE", TRIGGER };

	public static final String IDENTITY_DDL_DB2[] = new String[] {
			"NONE", TRIGGER,
			IDENTITY_CLAUSE };

	public static final String AUTOINCREMENT_DDL_SQLSERVER[] = new String[] {
			"NONE", TRIGGER,
			DEFAULT_CLAUSE };

	public static final String IDENTITY_DDL_SQLSERVER[] = new String[] {
			"NONE", TRIGGER,
			DEFAULT_CLAUSE, IDENTITY_CLAUSE };

	public static final String AUTOINCREMENT_DDL_UDB[] = new String[] {
			"NONE", TRIGGER };

	public static final String IDENTITY_DDL_UDB[] = new String[] {
			"NONE", TRIGGER,
			IDENTITY_CLAUSE };

	/*
	 * SQL Server settings
	 */
	// default SQL Server database
	private String defaultSqlServerDatabase = "[None]";

	// default trigger name for SQL Server
	private String defaultSqlServerTriggerName = "";

	// default sequence name for SQL Server
	private String defaultSqlServerSequenceName = "";

	// default auto_increment DDL definition for SQL Server
	private String defaultSqlServerAutoIncDDL = "NONE";

	// default identity DDL definition for SQL Server
	private String defaultSqlServerIdentityDDL = IDENTITY_CLAUSE;

	/*
	 * UDB settings
	 */
	// default DB2 LUW user
	private String defaultUDBOwner = "[Implicit]";

	// default trigger name for LUW
	private String defaultUDBTriggerName = "";

	// default sequence name for LUW
	private String defaultUDBSequenceName = "";

	// default auto_increment DDL definition for LUW
	private String defaultUDBAutoIncDDL = "NONE";

	// default identity DDL definition for LUW
	private String defaultUDBIdentityDDL = IDENTITY_CLAUSE;

	// show the relational modeler dialog in the select relational
	// model dialog
	private boolean showSelectRelModelDialog = true;

	// use table template for new tables (in DDL generation)
	private boolean useOracleTableTemplate = false;

	// use index template for new tables (in DDL generation)
	private boolean useOracleIndexTemplate = false;

	/*
	 * diagram settings: target can be optional and/or source can be optional
	 */

	private int deleteFKColumnStrategy = 2;

	/**
	 * Default true; stored under SOURCE_OPTIONAL and changed on load only by a non-empty value.
	 */
	private boolean sourceOptional = true;

	private boolean targetOptional = false;

	/**
	 * entityPrefix, tablePrefix and tableViewPrefix are not written by the save methods, so each
	 * new instance starts from these literals.
	 */
	private String entityPrefix = "entity_";

	private String tablePrefix = "table_";

	private String tableViewPrefix = "view_";

	private String customPrefix = "imp_";

	/**
	 * Default 1 is also the value loadUserLevelSettings falls back to when the stored rename
	 * strategy cannot be parsed.
	 */
	private int renameStrategy = 1;

	/**
	 * Persisted under PK_IDENTIFYING_RELATION, whose name differs from this field's.
	 */
	private boolean useFirstUniqueForIdentifyingRelation = true;

	private boolean keepFKNamesSynchronized = true;

	// support for update of PK attribute notes
	private boolean propagatePKAttrNotes = false;

	/**
	 * Stored as integer text under NOTATION; a value Integer.parseInt rejects is ignored on load.
	 */
	private int notation = 1;

	private boolean fk2pkArrow = true;

	private boolean autoJoinOnFK = true;

	private boolean boxInBox = true;

	private boolean generateTypeSubstTriggers = true;

	private boolean generateFKArcTriggers = true;

	private boolean generateFKNoneTransferableTriggers = true;

	// show byte/char semantics in DDL
	private boolean showByteCharInDDL = false;

	// generate DDL for extended size character columns
	private boolean extendedSizeForCharacters = false;

	// compare settings
	private boolean useDataTypeKindInCompare = false;

	private boolean useSchemaPropertyInCompare = true;

	private boolean useColumnsOrderPropertyInCompare = false;

	private boolean includePhysicalPropertiesInCompare = true;

	private boolean includeStoragePropertiesInCompare = true;

	private boolean caseSensitiveNamesInCompare = false;

	private boolean includeSystemNamesInCompare = true;

	private boolean useGenInDDLInCompare = false;

	/**
	 * Written with String.valueOf on the char, so the default space is saved as value=" ".
	 */
	private char db2TerminationCharacter = ' ';

	/**
	 * Loaded unconditionally under DEFAULT_FK_RULE, so a file lacking that element leaves the rule
	 * empty rather than NO ACTION.
	 */
	private String defaultFKRule = "NO ACTION";

	private boolean showPropertiesDialogOnNew = true;

	private String lastExportFolder = "";

	private String viewNamingRule = "";

	private String tableNamingRule = "";

	private boolean notNullShortFormGeneration = false;

	// support for delimiting of ALL names and compound names
	private boolean useQuotedIdentifiers = false;

	private boolean createDomainsDuringImport = true;

	private boolean replaceSystemNamesDuringImport = true;

	private boolean generateCommentsInRDBMS = true;

	// generate inline column check constraints for valid for etc.
	private boolean generateInlineColumnCC = false;

	// include column values for create check constraints
	private boolean generateValidValueCC = true;

	private boolean defaultAllowColumnsReorder = false;

	// remote objects related
	private boolean syncRemoteObjectsOnLoad = false;

	private String surrogateKeyLDTPrecision = "";

	/**
	 * Starts null; a save before any load or set writes value="null" through appendElement, and
	 * the next load reads the four-letter string null back.
	 */
	private String surrogateKeyDomain;

	private boolean defaultCreateSurrogateKey = false;

	private boolean defaultUseSurrogateKey = false;

	/*
	 * DDL settings
	 */
	// extended Oracle table DDL settings
	// display appropriate sections in table create DDL
	private boolean includeDefaultSettingsInDDL = false;

	private boolean includeLoggingInDDL = true;

	private boolean includeSchemaInDDL = true;

	private boolean includeStorageInDDL = true;

	private boolean includeTablespaceInDDL = true;

	private boolean includeRedactionInDDL = false;

	/**
	 * Not part of the saved XML; only its getter and setter touch it.
	 */
	private boolean includeSupplementalLogInDDL = false;

	private boolean includeTSDPInDDL = false;

	/**
	 * Saved and loaded under INCLUDE_PROMPT_IN_DDL through the isIncludePromptInDDL and
	 * setIncludePromptInDDL pair.
	 */
	private boolean includePrompt = false;

	// display the storage group subsection in table create DDL
	private boolean includePctFreeInDDL = true;

	private boolean includePctUsedInDDL = true;

	private boolean includeInitransInDDL = true;

	private boolean includeInitialExtentInDDL = true;

	private boolean includeNextExtentInDDL = true;

	private boolean includeMinExtentsInDDL = true;

	private boolean includeMaxExtentsInDDL = true;

	private boolean includePctIncreaseInDDL = true;

	private boolean includeBufferPoolInDDL = true;

	private boolean includeFreeListsInDDL = true;

	private boolean includeFreeListGroupsInDDL = true;

	private boolean includeOptimalInDDL = true;

	private boolean includeEncryptionInDDL = true;

	/*
	 * reverse engineering options
	 */
	/** partitions */
	private boolean importPartitions = true;

	/** triggers */
	private boolean importTriggers = false;

	/** scan for used structured types */
	private boolean scanForUsedStructuredTypes = false;

	/** secondary tables */
	private boolean importSecondaryTables = false;

	/** import spatial properties */
	private boolean importSpatialProperties = false;

	/** import column details */
	private boolean importColumnDetails = true;

	/** import columns only */
	private boolean importColumnsOnly = false;

	/** import DB comments as named-comments */
	private boolean importCommentsInRDBMS = false;

	/** check for external table */
	private boolean checkForExternalTable = false;

	/** include system objects */
	private boolean includeSystemNames = false;

	/** import object types */
	private boolean importObjectTypes = false;

	/** import tables */
	private boolean importTables = true;

	/** import materialized views */
	private boolean importMViews = true;

	/** import mv logs */
	private boolean importMVLogs = true;

	/** import indexes */
	private boolean importIndexes = true;

	/** import constraints */
	private boolean importConstraints = true;

	/** import synonyms */
	private boolean importSynonyms = true;

	/** import public synonyms */
	private boolean importPublicSynonyms = true;

	/** import database links */
	private boolean importDB_Links = true;

	/** import public database links */
	private boolean importPublicDB_Links = true;

	/**
	 * Saved under USE_SQL_DEV_FORMATTING; its getter is useSQLDevFormatting().
	 */
	private boolean useSQLDevFormatting = true;

	/**
	 * Filled by the constructor through initDefaultSyncObjects; getSyncObject and
	 * appendSyncObjects both iterate it and would throw on null.
	 */
	private List syncObjects;

	private String defaultDDLFilesPath = "";

	/**
	 * Package-private and default true, but loadLocalSettings sets it from a strict true
	 * comparison, so loading a file without the element turns it off.
	 */
	boolean includeDesgnNameInDDLPath = true;

	/** Use DB Sync Source Connection */
	private boolean useDBSyncSourceConnection = false;

	/** Use DB Sync Source Schema */
	private boolean useDBSyncSourceSchema = true;

	/** Use DB Sync Source Object */
	private boolean UseDBSyncSourceObject = true;

	/** Sync Whole Schema */
	private boolean syncWholeSchema = true;

	// Action plan
	public static final String USE_DB_SYNC_SRC_CONNECTION = "use_db_sync_src_connection";

	/**
	 * The action plan keys are loaded after SEARCH_AS_U_TYPE_START and are skipped when that value
	 * fails to parse.
	 */
	public static final String USE_DB_SYNC_SRC_SCHEMA = "use_db_sync_src_schema";

	public static final String USE_DB_SYNC_SRC_OBJECT = "use_db_sync_src_object";

	public static final String DB_SYNC_WHOLE_SCHEMA = "db_sync_whole_schema";

	/**
	 * Looks up the exact name in the sorted map and returns null for a name never added; a null
	 * name throws, because TreeMap orders keys by natural comparison.
	 */
	public String getUserDefinedPreferenceValue(String name) {
		return getUserDefinedPreferences().get(name);
	}

	/**
	 * Replaces any earlier value under the same name; the entry goes out with the next save
	 * through appendUserDefinedPreferences.
	 */
	public void addUserDefinedPreference(String name, String value) {
		getUserDefinedPreferences().put(name, value);
	}

	/**
	 * Returns the live map, not a copy, so callers can add or remove entries directly.
	 */
	public TreeMap<String, String> getUserDefinedPreferences() {
		return this.userDefinedPreferences;
	}

	private String reportsCompanyName = "";

	private boolean usePageBreaksInReports = true;

	private boolean embedDiagramsInReports = true;

	private boolean embedMainDiagramInReports = false;

	private boolean groupBySchemaNameInReports = true;

	private boolean generateHTMLReportTOCInSeparateFile = false;

	private boolean includeSelectStatementInViewReport = true;

	/**
	 * Sorted by name, which fixes the order of preference elements in the saved file.
	 */
	private TreeMap<String, String> userDefinedPreferences = new TreeMap<String, String>();

	/**
	 * Section element name; each entry inside it uses USER_DEFINED_PREFERENCE with name and value
	 * attributes.
	 */
	public static final String USER_DEFINED_PREFERENCES = "user_defined_preferences";

	public static final String USER_DEFINED_PREFERENCE = "preference";

	/**
	 * Creates instance of settings using the default settings file name.
	 */
	public Settings() {
		super();

		this.gridSize = 10;

		// The name has no directory, so loading and saving resolve it against the process working
		// directory.
		this.settingsFileName = SETTINGS_FILE_NAME;

		// Must run here: getSyncObject, getSyncObjects and appendSyncObjects all assume a non-null
		// list.
		initDefaultSyncObjects();
	}

	/** Turns off external entity and DTD loading where the parser supports it. */
	private static void disableExternalEntities(DocumentBuilderFactory factory) {
		// Each feature is set separately so that a parser rejecting one still receives the others.
		String[] features = {
				"http://xml.org/sax/features/external-general-entities",
				"http://xml.org/sax/features/external-parameter-entities",
				"http://apache.org/xml/features/nonvalidating/load-external-dtd" };
		for (String feature : features) {
			try {
				// An exception for one feature is dropped and the loop moves on, so the builder is
				// still created with whatever features the parser accepted.
				factory.setFeature(feature, false);
			} catch (ParserConfigurationException e) {
				// feature not supported by this parser
			}
		}
	}

	/**
	 * Reads the file at settingsFileName and applies only the local settings; user-level values
	 * are applied only by loadSettings(File). When no file exists the fields stay as they were,
	 * and any failure is logged, leaving values assigned before the failure in place.
	 */
	public void loadSettings() {
		try {
			File file = new File(settingsFileName);
			if (file.exists()) {
				FileInputStream fis;
				InputStreamReader isr;
				InputSource inputSource;
				DocumentBuilderFactory builderFactory;
				DocumentBuilder builder;
				Document doc;
				fis = new FileInputStream(file);
				// UTF-8 matches the writer in saveSettings; because a Reader is handed to the
				// parser, the encoding named in the XML declaration is not used.
				isr = new InputStreamReader(fis, "UTF-8");
				inputSource = new InputSource(isr);
				// A new factory and builder per call, run through disableExternalEntities like the
				// static one, so each load gets its own parser.
				builderFactory = DocumentBuilderFactory.newInstance();
				disableExternalEntities(builderFactory);
				builder = builderFactory.newDocumentBuilder();
				try {
					// The finally closes the reader even when parsing throws, and closing an
					// InputStreamReader also closes the FileInputStream beneath it.
					doc = builder.parse(inputSource);
				} finally {
					isr.close();
				}
				// Static: every load, through any instance, overwrites the one shared version
				// string; getAttribute gives the empty string when the root has no version
				// attribute.
				fileVersion = doc.getDocumentElement().getAttribute("version");
				loadLocalSettings(doc);
			}
		} catch (Exception e) {
			LOGGER.error("Unable to initialize Settings: ", e);
		}
	}

	/**
	 * Same steps as loadSettings() but for a caller-chosen file, and it also applies the
	 * user-level settings; settingsFileName is left unchanged, so a later saveSettings still
	 * writes to the old path. A null file throws inside the try and is only logged.
	 */
	public void loadSettings(File file) {
		try {
			if (file.exists()) {
				FileInputStream fis;
				InputStreamReader isr;
				InputSource inputSource;
				DocumentBuilderFactory builderFactory;
				DocumentBuilder builder;
				Document doc;
				fis = new FileInputStream(file);
				isr = new InputStreamReader(fis, "UTF-8");
				inputSource = new InputSource(isr);
				builderFactory = DocumentBuilderFactory.newInstance();
				disableExternalEntities(builderFactory);
				builder = builderFactory.newDocumentBuilder();
				try {
					doc = builder.parse(inputSource);
				} finally {
					isr.close();
				}
				fileVersion = doc.getDocumentElement().getAttribute("version");
				loadLocalSettings(doc);
				// Local settings are applied first; an exception there skips this call entirely.
				loadUserLevelSettings(doc);
			}
		} catch (Exception e) {
			LOGGER.error("Unable to load Settings: ", e);
		}
	}

	/**
	 * Each of these three passes its own section element name and the shared child name connection
	 * to loadConnections.
	 */
	private void loadDBMConnections(Document doc) {
		loadConnections(doc, DBM_CONNECTIONS, DBM_CONNECTION_ELEMENT);
	}

	private void loadODConnections(Document doc) {
		loadConnections(doc, OD_CONNECTIONS, OD_CONNECTION_ELEMENT);
	}

	private void loadRSConnections(Document doc) {
		loadConnections(doc, RS_CONNECTIONS, RS_CONNECTION_ELEMENT);
	}

	private void loadConnections(final Document doc,
			final String connectionsName, final String eleName) {
	}

	/** Returns the scalar value of tag of name tagName. */
	private String getValue(final Document doc, final String tagName) {
		// Searches the whole document in document order, so the tag need not sit directly under
		// the root, and the first match wins when a name repeats.
		final NodeList list = doc.getElementsByTagName(tagName);
		if (list.getLength() > 0) {
			final Element element = (Element) list.item(0);
			if (element != null) {
				// DOM getAttribute returns the empty string for an absent attribute, so callers
				// cannot tell a missing attribute from value="".
				return element.getAttribute(TAG_VALUE);
			}
		}
		// An absent element also yields the empty string, which most loaders treat as keep the
		// current value and direct assignments store as the new value.
		return "";
	}

	/** third party JDBC drivers initializer */
	private void initJDBCDrivers(final Document doc) {
		// Cleared first so that a reload replaces the list instead of appending a second copy of
		// each driver.
		clearJDBCDrivers();
		final NodeList list = doc
				.getElementsByTagName(Settings.THIRD_PARTY_JDBC_DRIVERS);
		// Only the first drivers section counts; its jdbc_driver descendants are read in document
		// order.
		if (list.getLength() > 0) {
			final Element element = (Element) list.item(0);
			if (element != null) {
				final NodeList drivers = element
						.getElementsByTagName(Settings.JDBC_DRIVER);
				final int driversLength = drivers.getLength();
				for (int i = 0; i < driversLength; i++) {
					final Element drvElm = (Element) drivers.item(i);
					if (drvElm != null) {
						// Attribute written by appendJDBCDrivers; an absent attribute gives the
						// empty path, which names no existing file and is logged and skipped.
						final String url = drvElm.getAttribute("drv_path");
						final File file = new File(url);
						// Checked at load time: a path that no longer exists is logged and
						// dropped, so the next save no longer writes it.
						if (file.exists()) {
							addJDBCDriver(url);
						} else {
							LOGGER.error("JDBC Driver does not exist: " + url);
						}
					}
				}
			}
		}
	}

	/**
	 * Writes the same text saveSettingsToString returns to settingsFileName as UTF-8; any
	 * exception is logged and not rethrown, so callers get no sign of failure.
	 */
	public void saveSettings() {
		try {
			// The buffer starts with the string MDConfiguration returns for xml.documenttype,
			// followed by a newline and the root start tag.
			final StringBuffer buffer = new StringBuffer(MDConfiguration
					.getDefaultInstance().get("xml.documenttype"));
			buffer.append(NEW_LINE);
			// getLoadedVersion returns 1.1f, which StringBuffer appends as 1.1, giving <settings
			// version="1.1">.
			buffer.append('<').append(SETTINGS_ELEMENT).append(' ').append(
					SETTINGS_VERSION).append("=\"").append(
					getLoadedVersion()).append("\">");
			// Local settings, then user-level ones; loading finds each scalar by tag, so this
			// order only shapes the file layout.
			addLocalSettings(buffer);
			addUserlevelSettings(buffer);
			buffer.append(NEW_LINE);
			buffer.append("</").append(SETTINGS_ELEMENT).append('>');
			// The output stream is opened only after the whole document is built, so an exception
			// while building leaves the existing file untouched; opening it truncates that file.
			FileOutputStream fos = new FileOutputStream(new File(
					this.settingsFileName));
			OutputStreamWriter osw = new OutputStreamWriter(
					fos, "UTF-8");
			osw.write(buffer.toString());
			// Closing flushes the writer's buffer and closes the file stream; without it the text
			// might never reach the file.
			osw.close();
		} catch (Exception e) {
			LOGGER.error("Unable to Save Settings: ", e);
		}

	}

	/** Appends a non-collection setting section. */
	private void appendElement(final String elmName, final String value,
			final StringBuffer buffer) {
		// The value is written between quotes with XML special characters escaped. A null value
		// is appended as the text null.
		buffer.append(NEW_LINE);
		// For elmName grid_size and value 10 this appends a newline, a tab and <grid_size
		// value="10" />.
		buffer.append(TAB).append('<').append(elmName).append(' ').append(
				TAG_VALUE).append("=\"").append(StringUtilities.encodeAttributeValue(String.valueOf(value))).append("\" />");
	}

	/** Appends dialogs settings section. */
	private void appendDialogsSettings(final StringBuffer buffer) {
		buffer.append(NEW_LINE);
		buffer.append(TAB).append('<').append(DIALOGS_SETTINGS).append('>');
		// Snapshot of the keys in TreeMap order, so dialogs are written sorted by name.
		final Object savedDialogs[] = this.dialogs.keySet().toArray();
		for (int i = 0; i < savedDialogs.length; i++) {
			// The key becomes the element name, so dialog names must be valid XML names and must
			// not equal a scalar setting tag, which getValue looks for anywhere in the document.
			final String key = (String) savedDialogs[i];
			final DialogSettings ds = (DialogSettings) this.dialogs.get(key);
			buffer.append(NEW_LINE);
			buffer
					.append(TAB).append(TAB).append('<').append(key).append(
							' ');
			// Rectangle.getX returns a double, so an integer coordinate such as 12 is written as
			// 12.0.
			buffer.append(X).append("=\"").append(
					String.valueOf(ds.rec.getX())).append("\" ");
			buffer.append(Y).append("=\"").append(
					String.valueOf(ds.rec.getY())).append("\" ");
			buffer.append(W).append("=\"").append(
					String.valueOf(ds.rec.getWidth()))
					.append("\" ");
			buffer.append(H).append("=\"").append(
					String.valueOf(ds.rec.getHeight()))
					.append("\" ");
			// treePath is escaped before writing; the four coordinates are numeric text and need
			// no escaping.
			buffer.append(TREE_PATH).append("=\"").append(
					String.valueOf(StringUtilities
							.encodeAttributeValue(ds.treePath)))
					.append("\" ");
			buffer.append("/>");
		}
		buffer.append(NEW_LINE);
		buffer.append(TAB).append("</").append(DIALOGS_SETTINGS).append(">");
	}

	/** Appends custom settings section. */
	private void appendCustomSettings(final StringBuffer buffer) {
		buffer.append(NEW_LINE);
		buffer.append(TAB).append('<').append(CUSTOM_SETTINGS).append('>');
		// Outer keys come out in sorted order, and each becomes an element name.
		final Object cs[] = custom_settings.keySet().toArray();
		for (int i = 0; i < cs.length; i++) {
			final String key = (String) cs[i];
			// Each value must be a Map with String keys and values; otherwise a cast throws
			// ClassCastException, and saveSettings logs it and writes nothing.
			final Map map = (Map) this.custom_settings.get(key);
			buffer.append(NEW_LINE);
			buffer
					.append(TAB).append(TAB).append('<').append(key).append(
							' ');
			// Inner entries follow the inner map's own iteration order, so a HashMap gives no
			// fixed attribute order between saves.
			final Iterator it = map.keySet().iterator();
			while (it.hasNext()) {
				final String name = (String) it.next();
				final String value = (String) map.get(name);
				// Values are escaped and a null value becomes the text null; attribute names are
				// written as given.
				buffer.append(name).append("=\"").append(StringUtilities.encodeAttributeValue(String.valueOf(value)))
						.append("\" ");
			}
			buffer.append("/>");
		}
		buffer.append(NEW_LINE);
		buffer.append(TAB).append("</").append(CUSTOM_SETTINGS).append(">");
	}

	/** Appends third party JDBC drivers section. */
	private void appendJDBCDrivers(final StringBuffer buffer) {
		buffer.append(NEW_LINE);
		buffer.append(TAB).append('<').append(THIRD_PARTY_JDBC_DRIVERS).append(
				'>');
		// Every entry must be a String.
		final Iterator it = this.jdbcDrivers.iterator();
		while (it.hasNext()) {
			final String url = (String) it.next();
			buffer.append(NEW_LINE);
			buffer.append(TAB).append(TAB).append("<").append(JDBC_DRIVER)
					.append(' ');
			// The path is escaped as an attribute value; a driver whose file has vanished is still
			// written here, since the existence check happens only on load.
			buffer.append("drv_path=\"").append(StringUtilities.encodeAttributeValue(url)).append("\"");
			buffer.append("/>");
		}
		buffer.append(NEW_LINE);
		buffer.append(TAB).append("</").append(THIRD_PARTY_JDBC_DRIVERS)
				.append(">");
	}

	/**
	 * Returns the default designs path.
	 * 
	 * @return the default designs path.
	 */
	public String getDefaultDesignsPath() {
		return this.defaultDesignsPath;
	}

	/**
	 * Sets the default designs path.
	 * 
	 * @param defaultDesignsPath
	 *            the default designs path to set
	 */
	public void setDefaultDesignsPath(String defaultDesignsPath) {
		this.defaultDesignsPath = defaultDesignsPath;
	}

	/**
	 * Returns the default import path.
	 * 
	 * @return the default import path.
	 */
	public String getDefaultImportPath() {
		return this.defaultImportPath;
	}

	/**
	 * Sets the default import path.
	 * 
	 * @param defaultImportPath
	 *            the default import path to set
	 */
	public void setDefaultImportPath(String defaultImportPath) {
		this.defaultImportPath = defaultImportPath;
	}

	/**
	 * Returns the default save path.
	 * 
	 * @return the default save path.
	 */
	public String getDefaultSavePath() {
		return this.defaultSavePath;
	}

	/**
	 * Sets the default save path.
	 * 
	 * @param defaultSavePath
	 *            the default save path to set
	 */
	public void setDefaultSavePath(String defaultSavePath) {
		this.defaultSavePath = defaultSavePath;
	}

	/**
	 * Returns the synchronizeTree flag.
	 * 
	 * @return the synchronizeTree flag.
	 */
	public boolean synchronizeTree() {
		return this.synchronizeTree;
	}

	/**
	 * Sets the synchronizeTree flag.
	 * 
	 * @param synchronizeTree
	 *            the flag to set
	 */
	public void setSynchronizeTree(boolean synchronizeTree) {
		this.synchronizeTree = synchronizeTree;
	}

	/**
	 * Returns the grid size value.
	 * 
	 * @return the grid size value.
	 */
	public int getGridSize() {
		return this.gridSize;
	}

	/**
	 * Sets the grid size value.
	 * 
	 * @param gridSize
	 *            the gridSize value
	 */
	public void setGridSize(int gridSize) {
		this.gridSize = gridSize;
	}

	/**
	 * Sets the name of the printer.
	 * 
	 * @param name
	 *            the printer name
	 */
	public void setPrinterName(String name) {
		this.printerName = name;
	}

	/**
	 * Sets the name of the paper media (paper size).
	 * 
	 * @param paperMediaName
	 *            the paper media name
	 */
	public void setPaperMediaName(String paperMediaName) {
		this.paperMediaName = paperMediaName;
	}

	/**
	 * Returns the show import log flag.
	 * 
	 * @return the show import log flag.
	 */
	public boolean showImportLog() {
		return this.showImportLog;
	}

	/**
	 * Sets the show import log flag.
	 * 
	 * @param showImportLog
	 *            the show import log flag
	 */
	public void setShowImportLog(boolean showImportLog) {
		this.showImportLog = showImportLog;
	}

	/**
	 * Returns the default RDBMS site.
	 * 
	 * @return the default RDBMS site.
	 */
	public String getDefaultRDBMSSite() {
		return this.defaultRDBMSSite;
	}

	/**
	 * Sets the default RDBMS site.
	 * 
	 * @param defaultRDBMSSite
	 *            the default RDBMS site to set
	 */
	public void setDefaultRDBMSSite(String defaultRDBMSSite) {
		this.defaultRDBMSSite = defaultRDBMSSite;
	}

	/**
	 * Returns the type of the default RDBMS for workarea.
	 * 
	 * @return the type of the default RDBMS for workarea.
	 */
	public int getDefaultRDBMSType() {
		return this.defaultRDBMSType;
	}

	/**
	 * Sets the type of the default RDBMS for workarea.
	 * 
	 * @param defaultRDBMSType
	 *            the type to set
	 */
	public void setDefaultRDBMSType(int defaultRDBMSType) {
		this.defaultRDBMSType = defaultRDBMSType;
	}

	/**
	 * Returns NULLs allowed flag.
	 * 
	 * @return NULLs allowed flag.
	 */
	public boolean getNullsAllowed() {
		return this.nullsAllowed;
	}

	/**
	 * Sets NULLs allowed flag.
	 * 
	 * @param nullsAllowed
	 *            the nulls allowed flag
	 */
	public void setNullsAllowed(boolean nullsAllowed) {
		this.nullsAllowed = nullsAllowed;
	}

	/**
	 * @return new DB2 table per table preference flag
	 */
	public boolean newDB2TableSpacePerTable() {
		return this.newDB2TableSpacePerTable;
	}

	/**
	 * @param new
	 *            DB2 table per table preference
	 */
	public void setNewDB2TableSpacePerTable(boolean newDB2TableSpacePerTable) {
		this.newDB2TableSpacePerTable = newDB2TableSpacePerTable;
	}

	/**
	 * @return default DB2 owner
	 */
	public String getDefaultDB2Owner() {
		return this.defaultDB2Owner;
	}

	/**
	 * @param default
	 *            DB2 owner
	 */
	public void setDefaultDB2Owner(String defaultDB2Owner) {
		// Ignores null and blank input, so setDefaultDB2Owner("  ") keeps the current owner,
		// [Implicit] by default; any other text is stored untrimmed.
		if (defaultDB2Owner != null
				&& !defaultDB2Owner.trim().equalsIgnoreCase("")) {
			this.defaultDB2Owner = defaultDB2Owner;
		}

	}

	/**
	 * @return default DB2 database
	 */
	public String getDefaultDB2Database() {
		return this.defaultDB2Database;
	}

	/**
	 * @param default
	 *            DB2 database
	 */
	public void setDefaultDB2Database(String defaultDB2Database) {
		// Unlike the owner setter, this stores blank or null values; loading, by contrast, keeps
		// the current database when the stored value is empty.
		this.defaultDB2Database = defaultDB2Database;
	}

	/**
	 * @return default DB2 tablespace name rule
	 */
	public String getNamingRuleTablespaceDB2() {
		return this.namingRuleTablespaceDB2;
	}

	/**
	 * @param default
	 *            DB2 tablespace name rule
	 */
	public void setNamingRuleTablespaceDB2(String namingRuleTablespaceDB2) {
		this.namingRuleTablespaceDB2 = namingRuleTablespaceDB2;
	}

	/**
	 * @return default DB2 TS storage template name rule
	 */
	public String getNamingRuleStTablespaceDB2() {
		return this.namingRuleStTablespaceDB2;
	}

	/**
	 * @param default
	 *            DB2 TS storage template name rule
	 */
	public void setNamingRuleStTablespaceDB2(String namingRuleStTablespaceDB2) {
		this.namingRuleStTablespaceDB2 = namingRuleStTablespaceDB2;
	}

	/**
	 * @return default DB2 index storage template name rule
	 */
	public String getNamingRuleStIndexDB2() {
		return this.namingRuleStIndexDB2;
	}

	/**
	 * @param default
	 *            DB2 index storage template name rule
	 */
	public void setNamingRuleStIndexDB2(String namingRuleStIndexDB2) {
		this.namingRuleStIndexDB2 = namingRuleStIndexDB2;
	}

	public String getDefaultDB2TriggerName() {
		return defaultDB2TriggerName;
	}

	public void setDefaultDB2TriggerName(String defaultDB2TriggerName) {
		this.defaultDB2TriggerName = defaultDB2TriggerName;
	}

	public String getDefaultDB2SequenceName() {
		return defaultDB2SequenceName;
	}

	public void setDefaultDB2SequenceName(String defaultDB2SequenceName) {
		this.defaultDB2SequenceName = defaultDB2SequenceName;
	}

	public String getDefaultDB2AutoIncDDL() {
		return defaultDB2AutoIncDDL;
	}

	public void setDefaultDB2AutoIncDDL(String defaultDB2AutoIncDDL) {
		this.defaultDB2AutoIncDDL = defaultDB2AutoIncDDL;
	}

	public String getDefaultDB2IdentityDDL() {
		return defaultDB2IdentityDDL;
	}

	public void setDefaultDB2IdentityDDL(String defaultDB2IdentityDDL) {
		this.defaultDB2IdentityDDL = defaultDB2IdentityDDL;
	}

	/**
	 * @return default Oracle Tablespace for Oracle DB
	 */
	public String getDefaultOracleTablespace() {
		return this.defaultOracleTablespace;
	}

	/**
	 * @param default
	 *            Tablespace for Oracle DB
	 */
	public void setDefaultOracleTablespace(String defaultOracleTablespace) {
		this.defaultOracleTablespace = defaultOracleTablespace;
	}

	/**
	 * @return default Oracle User
	 */
	public String getDefaultOracleUser() {
		return this.defaultOracleUser;
	}

	/**
	 * @param default
	 *            User for Oracle DB
	 */
	public void setDefaultOracleUser(String defaultOracleUser) {
		this.defaultOracleUser = defaultOracleUser;
	}

	public String getDefaultOracleTriggerName() {
		return defaultOracleTriggerName;
	}

	public void setDefaultOracleTriggerName(String defaultOracleTriggerName) {
		this.defaultOracleTriggerName = defaultOracleTriggerName;
	}

	public String getDefaultOracleSequenceName() {
		return defaultOracleSequenceName;
	}

	public void setDefaultOracleSequenceName(String defaultOracleSequenceName) {
		this.defaultOracleSequenceName = defaultOracleSequenceName;
	}

	public String getDefaultOracleAutoIncDDL() {
		return defaultOracleAutoIncDDL;
	}

	public void setDefaultOracleAutoIncDDL(String defaultOracleAutoIncDDL) {
		this.defaultOracleAutoIncDDL = defaultOracleAutoIncDDL;
	}

	public String getDefaultOracleIdentityDDL() {
		return defaultOracleIdentityDDL;
	}

	public void setDefaultOracleIdentityDDL(String defaultOracleIdentityDDL) {
		this.defaultOracleIdentityDDL = defaultOracleIdentityDDL;
	}

	public String getDefaultSqlServerDatabase() {
		return defaultSqlServerDatabase;
	}

	public void setDefaultSqlServerDatabase(String defaultSqlServerDatabase) {
		this.defaultSqlServerDatabase = defaultSqlServerDatabase;
	}

	public String getDefaultSqlServerTriggerName() {
		return defaultSqlServerTriggerName;
	}

	public void setDefaultSqlServerTriggerName(
			String defaultSqlServerTriggerName) {
		this.defaultSqlServerTriggerName = defaultSqlServerTriggerName;
	}

	public String getDefaultSqlServerSequenceName() {
		return defaultSqlServerSequenceName;
	}

	public void setDefaultSqlServerSequenceName(
			String defaultSqlServerSequenceName) {
		this.defaultSqlServerSequenceName = defaultSqlServerSequenceName;
	}

	public String getDefaultSqlServerAutoIncDDL() {
		return defaultSqlServerAutoIncDDL;
	}

	public void setDefaultSqlServerAutoIncDDL(String defaultSqlServerAutoIncDDL) {
		this.defaultSqlServerAutoIncDDL = defaultSqlServerAutoIncDDL;
	}

	public String getDefaultSqlServerIdentityDDL() {
		return defaultSqlServerIdentityDDL;
	}

	public void setDefaultSqlServerIdentityDDL(
			String defaultSqlServerIdentityDDL) {
		this.defaultSqlServerIdentityDDL = defaultSqlServerIdentityDDL;
	}

	public String getDefaultUDBOwner() {
		return defaultUDBOwner;
	}

	public void setDefaultUDBOwner(String defaultUDBOwner) {
		this.defaultUDBOwner = defaultUDBOwner;
	}

	public String getDefaultUDBTriggerName() {
		return defaultUDBTriggerName;
	}

	public void setDefaultUDBTriggerName(String defaultUDBTriggerName) {
		this.defaultUDBTriggerName = defaultUDBTriggerName;
	}

	public String getDefaultUDBSequenceName() {
		return defaultUDBSequenceName;
	}

	public void setDefaultUDBSequenceName(String defaultUDBSequenceName) {
		this.defaultUDBSequenceName = defaultUDBSequenceName;
	}

	public String getDefaultUDBAutoIncDDL() {
		return defaultUDBAutoIncDDL;
	}

	public void setDefaultUDBAutoIncDDL(String defaultUDBAutoIncDDL) {
		this.defaultUDBAutoIncDDL = defaultUDBAutoIncDDL;
	}

	public String getDefaultUDBIdentityDDL() {
		return defaultUDBIdentityDDL;
	}

	public void setDefaultUDBIdentityDDL(String defaultUDBIdentityDDL) {
		this.defaultUDBIdentityDDL = defaultUDBIdentityDDL;
	}

	public boolean showSelectRelModelDialog() {
		return this.showSelectRelModelDialog;
	}

	public void setShowSelectRelModelDialog(boolean showSelectRelModelDialog) {
		this.showSelectRelModelDialog = showSelectRelModelDialog;
	}

	public boolean isSourceOptional() {
		return sourceOptional;
	}

	public void setSourceOptional(boolean sourceOptional) {
		this.sourceOptional = sourceOptional;
	}

	public boolean isTargetOptional() {
		return targetOptional;
	}

	public void setTargetOptional(boolean targetOptional) {
		this.targetOptional = targetOptional;
	}

	public boolean oneDB2StorageTemplatePerIndex() {
		return this.oneDB2StorageTemplatePerIndex;
	}

	public void setOneDB2StorageTemplatePerIndex(
			boolean oneDB2StorageTemplatePerIndex) {
		this.oneDB2StorageTemplatePerIndex = oneDB2StorageTemplatePerIndex;
	}

	public boolean oneDB2StorageTemplatePerTS() {
		return this.oneDB2StorageTemplatePerTS;
	}

	public void setOneDB2StorageTemplatePerTS(boolean oneDB2StorageTemplatePerTS) {
		this.oneDB2StorageTemplatePerTS = oneDB2StorageTemplatePerTS;
	}

	public String getDefaultIndexStorageTemplateName() {
		return this.defaultIndexStorageTemplateName;
	}

	public void setDefaultIndexStorageTemplateName(
			String defaultIndexStorageTemplateName) {
		this.defaultIndexStorageTemplateName = defaultIndexStorageTemplateName;
	}

	public String getDefaultTSStorageTemplateName() {
		return this.defaultTSStorageTemplateName;
	}

	public void setDefaultTSStorageTemplateName(
			String defaultTSStorageTemplateName) {
		this.defaultTSStorageTemplateName = defaultTSStorageTemplateName;
	}

	/**
	 * @return new DB2 storage template per index preference flag
	 */
	public boolean newDB2StorageTemplatePerIndex() {
		return this.newDB2StorageTemplatePerIndex;
	}

	/**
	 * @param new
	 *            DB2 storage template per index preference
	 */
	public void setNewDB2StorageTemplatePerIndex(
			boolean newDB2StorageTemplatePerIndex) {
		this.newDB2StorageTemplatePerIndex = newDB2StorageTemplatePerIndex;
	}

	/**
	 * @return new DB2 storage template per tablespace preference flag
	 */
	public boolean newDB2StorageTemplatePerTableSpace() {
		return this.newDB2StorageTemplatePerTableSpace;
	}

	/**
	 * @param new
	 *            DB2 storage template per tablespace preference
	 */
	public void setNewDB2StorageTemplatePerTableSpace(
			boolean newDB2StorageTemplatePerTableSpace) {
		this.newDB2StorageTemplatePerTableSpace = newDB2StorageTemplatePerTableSpace;
	}

	/**
	 * @return delete FK column strategy
	 */
	public int getDeleteFKColumnStrategy() {
		return deleteFKColumnStrategy;
	}

	/**
	 * @param delete
	 *            FK column strategy
	 */
	public void setDeleteFKColumnStrategy(int deleteFKColumnStrategy1) {
		this.deleteFKColumnStrategy = deleteFKColumnStrategy1;
	}

	/**
	 * Returns Entity prefix object
	 * 
	 */
	public String getEntityPrefix() {
		return this.entityPrefix;
	}

	/**
	 * Returns Table prefix object
	 * 
	 */
	public String getTablePrefix() {
		return this.tablePrefix;
	}

	/**
	 * Returns Table view prefix object
	 */
	public String getTableViewPrefix() {
		return this.tableViewPrefix;
	}

	/**
	 * Sets Entity prefix object
	 */
	public void setEntityPrefix(String entityPrefix) {
		this.entityPrefix = entityPrefix;
	}

	/**
	 * Sets Table prefix object
	 */
	public void setTablePrefix(String tablePrefix) {
		this.tablePrefix = tablePrefix;
	}

	/**
	 * Sets Table view prefix object
	 */
	public void setTableViewPrefix(String viewPrefix) {
		this.tableViewPrefix = viewPrefix;
	}

	/**
	 * Returns Custom prefix object
	 */
	public String getCustomPrefix() {
		return this.customPrefix;
	}

	/**
	 * Sets Custom prefix object
	 */
	public void setCustomPrefix(String customPrefix) {
		this.customPrefix = customPrefix;
	}

	/**
	 * Returns Rename Strategy integer value
	 * 
	 */
	public int getRenameStrategy() {
		return this.renameStrategy;
	}

	/**
	 * Sets Rename Strategy integer value
	 */
	public void setRenameStrategy(int getRenameStrategy) {
		this.renameStrategy = getRenameStrategy;
	}

	/**
	 * Returns the dialog settings map.
	 * 
	 * @return map of dialog name to dialog settings
	 */
	public Map getDialogs() {
		// Returns the live map; entries added through it are written on the next save, and each
		// value must be a DialogSettings with a non-null rectangle.
		return this.dialogs;
	}

	/**
	 * Sets dialog size.
	 * 
	 * @param name
	 *            of the dialog
	 * @param dialog
	 *            rectangle coordinates
	 */
	public void setDialogSettings(String className, Rectangle rectangle) {
		// Delegates with an empty tree path.
		setDialogSettings(className, rectangle, "");
	}

	/**
	 * Sets dialog size.
	 * 
	 * @param name
	 *            of the dialog
	 * @param dialog
	 *            rectangle coordinates
	 */
	public void setDialogSettings(String className, Rectangle rectangle,
			String treePath) {
		// Replaces any earlier entry for the same name; the new entry's dividerLocation is 0.
		DialogSettings ds = new DialogSettings(rectangle, treePath);
		this.dialogs.put(className, ds);
	}

	public void setDialogSettings(String className, Rectangle rectangle,
			String treePath, int dividerLocation) {
		DialogSettings ds = new DialogSettings(rectangle, treePath,
				dividerLocation);
		this.dialogs.put(className, ds);
	}

	/**
	 * @param name
	 *            of the custom settings
	 * @return map that represents custom settings
	 */
	public Map getCustomSettings(String className) {
		// Returns the stored map itself, or null when no map was set under that name.
		return (Map) this.custom_settings.get(className);
	}

	/**
	 * @param name
	 *            custom settings' name
	 * @param custom
	 *            settings map
	 */
	public void setCustomSettings(String className, Map map) {
		// Stores the caller's map by reference, so later changes to it are saved too; a null map
		// makes the next save throw inside appendCustomSettings, and saveSettings only logs it.
		this.custom_settings.put(className, map);
	}

	/**
	 * @return a map, it will contain key name & map<name, value>
	 */
	public Map getCustomSettings() {
		// Live outer map of every custom section, keyed by section name.
		return this.custom_settings;
	}

	/**
	 * @return the useFirstUniqueForIdentifyingRelation
	 */
	public boolean isUseFirstUniqueForIdentifyingRelation() {
		return this.useFirstUniqueForIdentifyingRelation;
	}

	/**
	 * @param useFirstUniqueForIdentifyingRelation
	 *            the useFirstUniqueForIdentifyingRelation to set
	 */
	public void setUseFirstUniqueForIdentifyingRelation(
			boolean useFirstUniqueForIdentifyingRelation) {
		this.useFirstUniqueForIdentifyingRelation = useFirstUniqueForIdentifyingRelation;
	}

	/**
	 * @return the useOracleIndexTemplate
	 */
	public boolean useOracleIndexTemplate() {
		return this.useOracleIndexTemplate;
	}

	/**
	 * @param useOracleIndexTemplate
	 *            the useOracleIndexTemplate to set
	 */
	public void setUseOracleIndexTemplate(boolean useOracleIndexTemplate) {
		this.useOracleIndexTemplate = useOracleIndexTemplate;
	}

	/**
	 * @return the useOracleTableTemplate
	 */
	public boolean useOracleTableTemplate() {
		return this.useOracleTableTemplate;
	}

	/**
	 * @param useOracleTableTemplate
	 *            the useOracleTableTemplate to set
	 */
	public void setUseOracleTableTemplate(boolean useOracleTableTemplate) {
		this.useOracleTableTemplate = useOracleTableTemplate;
	}

	public int getNotation() {
		return notation;
	}

	public void setNotation(int notation) {
		this.notation = notation;
	}

	public boolean isFk2pkArrow() {
		return fk2pkArrow;
	}

	public void setFk2pkArrow(boolean fk2pkArrow) {
		this.fk2pkArrow = fk2pkArrow;
	}

	public boolean isBoxInBox() {
		return boxInBox;
	}

	public void setBoxInBox(boolean boxInBox) {
		this.boxInBox = boxInBox;
	}

	public char getDB2TerminationCharacter() {
		return db2TerminationCharacter;
	}

	/**
	 * @return the typeSubstTriggers
	 */
	public boolean isGenerateTypeSubstTriggers() {
		return this.generateTypeSubstTriggers;
	}

	/**
	 * @param typeSubstTriggers
	 *            the typeSubstTriggers to set
	 */
	public void setGenerateTypeSubstTriggers(boolean typeSubstTriggers) {
		this.generateTypeSubstTriggers = typeSubstTriggers;
	}

	public String getSettingsFileName() {
		return settingsFileName;
	}

	public void setSettingsFileName(String settingsFileName) {
		this.settingsFileName = settingsFileName;
	}

	/**
	 * @return the preferredLogicaltypes
	 */

	public List<LogicalDatatype> getPreferredLogicaltypes() {
		return preferredLogicaltypes;
	}

	/**
	 * @param preferredLogicaltypes
	 *            the preferredLogicaltypes to set
	 */
	public void setPreferredLogicaltypes(
			List<LogicalDatatype> preferredLogicaltypes) {
		// Stores the list by reference; appendPreferredLogicalTypes iterates it on each save and
		// needs it non-null.
		this.preferredLogicaltypes = preferredLogicaltypes;
	}

	/**
	 * @return the Domains
	 */

	public List<Domain> getPrefDomains() {
		return prefDomains;
	}

	/**
	 * @param prefDomains
	 *            the Domains to set
	 */
	public void setPrefDomains(List<Domain> prefDomains) {
		this.prefDomains = prefDomains;
	}

	/**
	 * @return the usePreferredLogicalTypes
	 */
	public boolean isUsePreferredLogicalTypes() {
		return usePreferredLogicalTypes;
	}

	/**
	 * @param usePreferredLogicalTypes
	 *            the usePreferredLogicalTypes to set
	 */
	public void setUsePreferredLogicalTypes(boolean usePreferredLogicalTypes) {
		this.usePreferredLogicalTypes = usePreferredLogicalTypes;
	}

	public boolean isUsePreferredDomains() {
		// Returns the logical-types flag; there is no separate domains flag.
		return isUsePreferredLogicalTypes();
	}

	public void setUsePreferredDomains(boolean usePreferredDomains) {
		// Sets the logical-types flag, so this setter and setUsePreferredLogicalTypes overwrite
		// each other.
		setUsePreferredLogicalTypes(usePreferredDomains);
	}

	public String getDefaultFKDeleteRule() {
		return defaultFKRule;
	}

	public void setDefaultFKDeleteRule(String defaultRule) {
		defaultFKRule = defaultRule;
	}

	/**
	 * @return the keepFKNamesSynchronized
	 */
	public boolean isKeepFKNamesSynchronized() {
		return keepFKNamesSynchronized;
	}

	/**
	 * @param keepFKNamesSynchronized
	 *            the keepFKNamesSynchronized to set
	 */
	public void setKeepFKNamesSynchronized(boolean keepFKNamesSynchronized) {
		this.keepFKNamesSynchronized = keepFKNamesSynchronized;
	}

	/**
	 * Searches the element's descendants, not the element itself, and returns the first in
	 * document order or null.
	 */
	public Element getFirstElementByTagName(String tag, Element element) {
		NodeList nodes = element.getElementsByTagName(tag);
		if (nodes.getLength() > 0) {
			return (Element) nodes.item(0);
		}
		return null;
	}

	public boolean showPropertiesDialogOnNew() {
		return showPropertiesDialogOnNew;
	}

	public void setShowPropertiesDialogOnNew(boolean showPropertiesDialogOnNew) {
		this.showPropertiesDialogOnNew = showPropertiesDialogOnNew;
	}

	public boolean notNullShortFormGeneration() {
		return notNullShortFormGeneration;
	}

	public void setNotNullShortFormGeneration(boolean notNullShortFormGeneration) {
		this.notNullShortFormGeneration = notNullShortFormGeneration;
	}

	public void setUseQuotedIdentifiers(boolean useQuotedIdentifiers) {
		this.useQuotedIdentifiers = useQuotedIdentifiers;
	}

	public boolean isUseQuotedIdentifiers() {
		return useQuotedIdentifiers;
	}

	public void setCreateDomainsDuringImport(boolean createDomainsDuringImport) {
		this.createDomainsDuringImport = createDomainsDuringImport;
	}

	public boolean isCreateDomainsDuringImport() {
		return createDomainsDuringImport;
	}

	public void setReplaceSystemNamesDuringImport(
			boolean replaceSystemNamesDuringImport) {
		this.replaceSystemNamesDuringImport = replaceSystemNamesDuringImport;
	}

	public boolean isReplaceSystemNamesDuringImport() {
		return replaceSystemNamesDuringImport;
	}

	public String getLastExportFolder() {
		return lastExportFolder;
	}

	public void setLastExportFolder(String lastExportFolder) {
		this.lastExportFolder = lastExportFolder;
	}

	public String getViewNamingRule() {
		return viewNamingRule;
	}

	public void setViewNamingRule(String viewNamingRule) {
		this.viewNamingRule = viewNamingRule;
	}

	public String getTableNamingRule() {
		return tableNamingRule;
	}

	public void setTableNamingRule(String tableNamingRule) {
		this.tableNamingRule = tableNamingRule;
	}

	public boolean isGenerateFKArcTriggers() {
		return this.generateFKArcTriggers;
	}

	public void setGenerateFKArcTriggers(boolean generateFKArcTriggers) {
		this.generateFKArcTriggers = generateFKArcTriggers;
	}

	public boolean isGenerateFKNoneTransferableTriggers() {
		return this.generateFKNoneTransferableTriggers;
	}

	public void setGenerateFKNoneTransferableTriggers(
			boolean generateFKNoneTransferableTriggers) {
		this.generateFKNoneTransferableTriggers = generateFKNoneTransferableTriggers;
	}

	/**
	 * The live list that initJDBCDrivers clears and appendJDBCDrivers writes; only Strings belong
	 * in it, since appendJDBCDrivers casts each entry.
	 */
	public List getJDBCDrivers() {
		return this.jdbcDrivers;
	}

	public void clearJDBCDrivers() {
		this.jdbcDrivers.clear();
	}

	/**
	 * No existence or duplicate check: the same path added twice is saved twice, and a missing
	 * file is noticed only on the next load.
	 */
	public void addJDBCDriver(String url) {
		this.jdbcDrivers.add(url);
	}

	/**
	 * Live list of recent designs; the save methods do not write it.
	 */
	public List getRecentDesigns() {
		return recents;
	}

	public boolean isShowByteCharInDDL() {
		return showByteCharInDDL;
	}

	public void setShowByteCharInDDL(boolean showByteCharInDDL) {
		this.showByteCharInDDL = showByteCharInDDL;
	}

	public boolean isUseDataTypeKindInCompare() {
		return useDataTypeKindInCompare;
	}

	public void setUseDataTypeKindInCompare(boolean useDataTypeKindInCompare) {
		this.useDataTypeKindInCompare = useDataTypeKindInCompare;
	}

	public boolean isUseGenInDDLInCompare() {
		return useGenInDDLInCompare;
	}

	public void setUseGenInDDLInCompare(boolean useGenInDDLInCompare) {
		this.useGenInDDLInCompare = useGenInDDLInCompare;
	}

	/**
	 * Writes each user-level value as one element through appendElement, with booleans as true or
	 * false and numbers as decimal text, and places the dialog, preferred types, custom, sync and
	 * user-preference sections among them. The order only shapes the file, since
	 * loadUserLevelSettings finds each scalar by tag.
	 */
	private void addUserlevelSettings(final StringBuffer buffer) {
		// user level settings
		appendElement(DEFAULT_RDBMS_SITE, defaultRDBMSSite, buffer);
		appendElement(DEFAULT_RDBMS_TYPE, Integer.toString(defaultRDBMSType),
				buffer);
		appendElement(NULLS_ALLOWED, Boolean.toString(nullsAllowed), buffer);

		appendElement(ALLOW_SIMILAR_TYPES_FK, Boolean
				.toString(allowSimilarTypesFK), buffer);
		appendElement(FK_COLUMN_ON_NEW_FK_OPTION, Integer
				.toString(fkColumnOnNewFKOption), buffer);

		appendElement(COLUMN_DEFAULT_DATATYPE, this.columnDefaultDatatype,
				buffer);
		appendElement(SHOW_IMPORT_LOG, Boolean.toString(showImportLog), buffer);

		appendElement(SYNCHRONIZE_TREE_ELEMENT, Boolean
				.toString(synchronizeTree), buffer);

		appendElement(GRID_SIZE_ELEMENT, Integer.toString(gridSize), buffer);

		// DB2 settings
		appendElement(NEW_DB2_TABLESPACE_PER_TABLE, Boolean
				.toString(newDB2TableSpacePerTable), buffer);
		appendElement(NEW_DB2_STORAGETEMPLATE_PER_TABLESPACE, Boolean
				.toString(newDB2StorageTemplatePerTableSpace), buffer);
		appendElement(NEW_DB2_STORAGETEMPLATE_PER_INDEX, Boolean
				.toString(newDB2StorageTemplatePerIndex), buffer);
		appendElement(ONE_DB2_STORAGETEMPLATE_PER_TS, Boolean
				.toString(oneDB2StorageTemplatePerTS), buffer);
		appendElement(ONE_DB2_STORAGETEMPLATE_PER_INDEX, Boolean
				.toString(oneDB2StorageTemplatePerIndex), buffer);
		appendElement(DEFAULT_TS_STORAGETEMPLATE_NAME,
				defaultTSStorageTemplateName, buffer);
		appendElement(DEFAULT_INDEX_STORAGETEMPLATE_NAME,
				defaultIndexStorageTemplateName, buffer);
		// Written even when blank, but loading ignores an empty owner and database and keeps the
		// current values.
		appendElement(DEFAULT_DB2_OWNER, defaultDB2Owner, buffer);
		appendElement(DEFAULT_DB2_DATABASE, defaultDB2Database, buffer);
		appendElement(DEFAULT_DB2_TRIGGER_NAME, defaultDB2TriggerName, buffer);
		appendElement(DEFAULT_DB2_SEQUENCE_NAME, defaultDB2SequenceName, buffer);
		appendElement(DEFAULT_DB2_AUTO_INC_DDL, defaultDB2AutoIncDDL, buffer);
		appendElement(DEFAULT_DB2_IDENTITY_DDL, defaultDB2IdentityDDL, buffer);
		appendElement(NAMING_RULE_TABLESPACE, namingRuleTablespaceDB2, buffer);
		appendElement(NAMING_RULE_ST_TABLESPACE, namingRuleStTablespaceDB2,
				buffer);
		appendElement(NAMING_RULE_ST_INDEX, namingRuleStIndexDB2, buffer);
		// Oracle settings
		appendElement(DEFAULT_ORACLE_USER, defaultOracleUser, buffer);
		appendElement(DEFAULT_ORACLE_TABLESPACE, defaultOracleTablespace,
				buffer);
		appendElement(DEFAULT_ORACLE_TRIGGER_NAME, defaultOracleTriggerName,
				buffer);
		appendElement(DEFAULT_ORACLE_SEQUENCE_NAME, defaultOracleSequenceName,
				buffer);
		appendElement(DEFAULT_ORACLE_AUTO_INC_DDL, defaultOracleAutoIncDDL,
				buffer);
		appendElement(DEFAULT_ORACLE_IDENTITY_DDL, defaultOracleIdentityDDL,
				buffer);

		appendElement(USE_ORACLE_TABLE_TEMPLATE, Boolean
				.toString(useOracleTableTemplate), buffer);
		appendElement(USE_ORACLE_INDEX_TEMPLATE, Boolean
				.toString(useOracleIndexTemplate), buffer);

		appendElement(DEFAULT_SQL_SERVER_DATABASE, defaultSqlServerDatabase,
				buffer);
		appendElement(DEFAULT_SQL_SERVER_TRIGGER_NAME,
				defaultSqlServerTriggerName, buffer);
		appendElement(DEFAULT_SQL_SERVER_SEQUENCE_NAME,
				defaultSqlServerSequenceName, buffer);
		appendElement(DEFAULT_SQL_SERVER_AUTO_INC_DDL,
				defaultSqlServerAutoIncDDL, buffer);
		appendElement(DEFAULT_SQL_SERVER_IDENTITY_DDL,
				defaultSqlServerIdentityDDL, buffer);

		appendElement(DEFAULT_UDB_OWNER, defaultUDBOwner, buffer);
		appendElement(DEFAULT_UDB_TRIGGER_NAME, defaultUDBTriggerName, buffer);
		appendElement(DEFAULT_UDB_SEQUENCE_NAME, defaultUDBSequenceName, buffer);
		appendElement(DEFAULT_UDB_AUTO_INC_DDL, defaultUDBAutoIncDDL, buffer);
		appendElement(DEFAULT_UDB_IDENTITY_DDL, defaultUDBIdentityDDL, buffer);

		appendElement(SHOW_SELECT_RELATIONAL_MODEL_DIALOG, Boolean
				.toString(showSelectRelModelDialog), buffer);

		// Persists useFirstUniqueForIdentifyingRelation; the key and field names differ.
		appendElement(PK_IDENTIFYING_RELATION, Boolean
				.toString(useFirstUniqueForIdentifyingRelation), buffer);
		appendElement(KEEP_FK_NAMES_SYNCHRONIZED, Boolean
				.toString(keepFKNamesSynchronized), buffer);
		appendElement(PROPAGATE_PK_ATTR_NOTES, Boolean
				.toString(propagatePKAttrNotes), buffer);

		appendElement(SOURCE_OPTIONAL, Boolean.toString(sourceOptional), buffer);
		appendElement(TARGET_OPTIONAL, Boolean.toString(targetOptional), buffer);

		appendElement(DELETE_FK_COLUMNS_STRATEGY, String
				.valueOf(deleteFKColumnStrategy), buffer);
		appendElement(NOTATION, String.valueOf(notation), buffer);
		appendElement(FK_2_PK_ARROW, Boolean.toString(fk2pkArrow), buffer);
		appendElement(BOX_IN_BOX, Boolean.toString(boxInBox), buffer);
		appendElement(AUTO_JOIN_ON_FK, Boolean.toString(autoJoinOnFK), buffer);
		appendElement(TYPE_SUBST_TRIGGERS, Boolean
				.toString(generateTypeSubstTriggers), buffer);
		appendElement(DB2_TERM_CHAR, String.valueOf(db2TerminationCharacter),
				buffer);
		appendElement(FKARC_TRIGGERS, Boolean
				.toString(generateFKArcTriggers), buffer);
		appendElement(FKNONETRANSF_TRIGGERS, Boolean
				.toString(generateFKNoneTransferableTriggers), buffer);

		appendElement(USE_DATA_TYPE_KIND_IN_COMPARE, Boolean
				.toString(useDataTypeKindInCompare), buffer);
		appendElement(USE_SCHEMA_PROPERTY_IN_COMPARE, Boolean
				.toString(useSchemaPropertyInCompare), buffer);
		appendElement(USE_COLUMNS_ORDER_PROPERTY_IN_COMPARE, Boolean
				.toString(useColumnsOrderPropertyInCompare), buffer);
		appendElement(INCLUDE_PHYSICAL_PROPERTIES_IN_COMPARE, Boolean
				.toString(includePhysicalPropertiesInCompare), buffer);
		appendElement(INCLUDE_STORAGE_PROPERTIES_IN_COMPARE, Boolean
				.toString(includeStoragePropertiesInCompare), buffer);
		appendElement(USE_CASE_SENSITIVE_NAMES_IN_COMPARE, Boolean
				.toString(caseSensitiveNamesInCompare), buffer);
		appendElement(INCLUDE_SYSTEM_NAMES_IN_COMPARE, Boolean
				.toString(includeSystemNamesInCompare), buffer);
		appendElement(USE_GEN_IN_DDL_IN_COMPARE, Boolean
				.toString(useGenInDDLInCompare), buffer);

		appendElement(SHOW_CHAR_BYTE_IN_DDL, Boolean
				.toString(showByteCharInDDL), buffer);
		appendElement(EXTENDED_SIZE_FOR_CHARS, Boolean
				.toString(extendedSizeForCharacters), buffer);

		appendElement(SHOW_PROPERTIES_DIALOG_ON_NEW, Boolean
				.toString(showPropertiesDialogOnNew), buffer);

		appendElement(NOT_NULL_SHORT_FORM_GENERATION, Boolean
				.toString(notNullShortFormGeneration), buffer);
		appendElement(USE_QUOTED_IDENTIFIERS, Boolean
				.toString(useQuotedIdentifiers), buffer);
		appendElement(CREATE_DOMAINS_DURING_IMPORT, Boolean
				.toString(createDomainsDuringImport), buffer);
		appendElement(REPLACE_SYSTEM_NAMES_DURING_IMPORT, Boolean
				.toString(replaceSystemNamesDuringImport), buffer);

		appendElement(GENERATE_COMMENTS_IN_RDBMS, Boolean
				.toString(generateCommentsInRDBMS), buffer);
		appendElement(GENERATE_INLINE_COLUMN_CC, Boolean
				.toString(generateInlineColumnCC), buffer);
		appendElement(GENERATE_VALID_VALUE_CC, Boolean
				.toString(generateValidValueCC), buffer);

		appendElement(INCLUDE_DEFAULT_SETTINGS_IN_DDL, Boolean
				.toString(includeDefaultSettingsInDDL), buffer);
		appendElement(INCLUDE_LOGGING_IN_DDL, Boolean
				.toString(includeLoggingInDDL), buffer);
		appendElement(INCLUDE_SCHEMA_IN_DDL, Boolean
				.toString(includeSchemaInDDL), buffer);
		appendElement(INCLUDE_STORAGE_IN_DDL, Boolean
				.toString(includeStorageInDDL), buffer);
		appendElement(INCLUDE_TABLESPACE_IN_DDL, Boolean
				.toString(includeTablespaceInDDL), buffer);
		appendElement(INCLUDE_REDACTION_IN_DDL, Boolean
				.toString(includeRedactionInDDL), buffer);
		appendElement(INCLUDE_TSDP_IN_DDL, Boolean
				.toString(includeTSDPInDDL), buffer);
		appendElement(INCLUDE_PROMPT_IN_DDL, Boolean.toString(includePrompt),
				buffer);

		appendElement(INCLUDE_PCTFREE_IN_DDL, Boolean
				.toString(includePctFreeInDDL), buffer);
		appendElement(INCLUDE_PCTUSED_IN_DDL, Boolean
				.toString(includePctUsedInDDL), buffer);
		appendElement(INCLUDE_INITRANS_IN_DDL, Boolean
				.toString(includeInitransInDDL), buffer);
		appendElement(INCLUDE_INITIALEXTENT_IN_DDL, Boolean
				.toString(includeInitialExtentInDDL), buffer);
		appendElement(INCLUDE_NEXTEXTENT_IN_DDL, Boolean
				.toString(includeNextExtentInDDL), buffer);
		appendElement(INCLUDE_MINEXTENTS_IN_DDL, Boolean
				.toString(includeMinExtentsInDDL), buffer);
		appendElement(INCLUDE_MAXEXTENTS_IN_DDL, Boolean
				.toString(includeMaxExtentsInDDL), buffer);
		appendElement(INCLUDE_PCTINCREASE_IN_DDL, Boolean
				.toString(includePctIncreaseInDDL), buffer);
		appendElement(INCLUDE_BUFFERPOOL_IN_DDL, Boolean
				.toString(includeBufferPoolInDDL), buffer);
		appendElement(INCLUDE_FREELISTS_IN_DDL, Boolean
				.toString(includeFreeListsInDDL), buffer);
		appendElement(INCLUDE_FREELISTGROUPS_IN_DDL, Boolean
				.toString(includeFreeListGroupsInDDL), buffer);
		appendElement(INCLUDE_OPTIMAL_IN_DDL, Boolean
				.toString(includeOptimalInDDL), buffer);
		appendElement(INCLUDE_ENCRYPTION_IN_DDL, Boolean
				.toString(includeEncryptionInDDL), buffer);

		appendElement(USE_SQL_DEV_FORMATTING, Boolean
				.toString(useSQLDevFormatting), buffer);

		// getDialogsSettings
		appendDialogsSettings(buffer);

		appendElement(DEFAULT_FK_RULE, getDefaultFKDeleteRule(), buffer);
		appendElement(DEFAULT_ALLOW_COLUMNS_REORDER, Boolean
				.toString(isDefaultAllowColumnsReorder()), buffer);
		appendElement(SYNC_REMOTE_OBJECTS_ON_LOAD, Boolean
				.toString(isSyncRemoteObjectsOnLoad()), buffer);
		appendElement(SURROGATE_KEY_LDT_PRECESION, surrogateKeyLDTPrecision,
				buffer);
		// A null domain is written as value="null" and loads back as that text.
		appendElement(SURROGATE_KEY_DOMAIN, surrogateKeyDomain, buffer);
		appendElement(DEFAULT_CREATE_SURROGATE_KEY, Boolean
				.toString(isDefaultCreateSurrogateKey()), buffer);
		appendElement(DEFAULT_USE_SURROGATE_KEY, Boolean
				.toString(isDefaultUseSurrogateKey()), buffer);

		appendElement(USE_PREFERRED_LOGICAL_TYPES, Boolean
				.toString(isUsePreferredLogicalTypes()), buffer);
		// Written even for an empty list, as a bare open and close tag pair; a null list throws
		// and aborts the save.
		appendPreferredLogicalTypes(buffer);
		appendElement(VIEW_NAMING_RULE, getViewNamingRule(), buffer);
		appendElement(TABLE_NAMING_RULE, getTableNamingRule(), buffer);

		appendElement(RELOAD_LAST_STATE, Boolean.toString(reloadLastState),
				buffer);
		appendElement(USE_VERSIONING_FUNCTIONALITY, Boolean
				.toString(useVersioningFunctionality), buffer);
		appendElement(LAST_OPEN_DESIGN, lastOpenDesign, buffer);
		appendElement(LAST_OPEN_DPV, lastOpenDPV, buffer);
		appendCustomSettings(buffer);
		// Writes the sync objects built by the constructor, with their current used flags.
		appendSyncObjects(buffer);
		appendElement(SEARCH_AS_U_TYPE, Boolean.toString(isSearchAsUType()),
				buffer);
		appendElement(SEARCH_AS_U_TYPE_START, Integer
				.toString(searchAsUTypeStart), buffer);

		// Action plan
		appendElement(USE_DB_SYNC_SRC_CONNECTION, Boolean
				.toString(isUseDBSyncSourceConnection()), buffer);
		appendElement(USE_DB_SYNC_SRC_SCHEMA, Boolean
				.toString(isUseDBSyncSourceSchema()), buffer);
		appendElement(USE_DB_SYNC_SRC_OBJECT, Boolean
				.toString(isUseDBSyncSourceObject()), buffer);
		appendElement(DB_SYNC_WHOLE_SCHEMA, Boolean
				.toString(isSyncWholeSchema()), buffer);
		appendElement(IMPORT_PARTITIONS, Boolean
				.toString(isImportPartitions()), buffer);
		appendElement(IMPORT_TRIGGERS, Boolean.toString(isImportTriggers()),
				buffer);
		appendElement(SCAN_FOR_USED_STRUCTURED_TYPES, Boolean
				.toString(isScanForUsedStructuredTypes()), buffer);
		appendElement(IMPORT_SECONDARY_TABLES, Boolean
				.toString(isImportSecondaryTables()), buffer);
		appendElement(IMPORT_SPATIAL_PROPERTIES, Boolean
				.toString(isImportSpatialProperties()), buffer);
		// User-defined preferences close the user-level block, just before the root end tag.
		appendUserDefinedPreferences(buffer);

	}

	/**
	 * Local settings: paths, report options, printer page setup and the JDBC driver list;
	 * loadLocalSettings reads the same keys.
	 */
	private void addLocalSettings(final StringBuffer buffer) {
		// local settings
		appendElement(DEFAULT_PROJECT_PATH_ELEMENT, defaultDesignsPath, buffer);
		appendElement(DEFAULT_IMPORT_PATH_ELEMENT, defaultImportPath, buffer);
		appendElement(DEFAULT_SAVE_PATH_ELEMENT, defaultSavePath, buffer);
		appendElement(COMPANY_NAME_ELEMENT, this.reportsCompanyName, buffer);
		appendElement(USE_PAGE_BREAKS_ELEMENT, Boolean
				.toString(usePageBreaksInReports), buffer);
		appendElement(EMBED_DIAGRAMS_IN_REPORTS, Boolean
				.toString(embedDiagramsInReports), buffer);
		appendElement(EMBED_MAIN_DIAGRAM_IN_REPORTS, Boolean
				.toString(embedMainDiagramInReports), buffer);
		appendElement(GROUP_BY_SCHEMA_NAME_IN_REPORT, Boolean
				.toString(groupBySchemaNameInReports), buffer);
		appendElement(GENERATE_HTML_REPORT_TOC_IN_SEPARATE_FILE, Boolean
				.toString(generateHTMLReportTOCInSeparateFile), buffer);
		appendElement(INCLUDE_SELECT_STATEMENT_IN_VIEW_REPORT, Boolean
				.toString(includeSelectStatementInViewReport), buffer);
		appendElement(DEFAULT_REPORTS_PATH_ELEMENT, defaultReportsPath, buffer);
		appendElement(DEFAULT_SAXON_PATH_ELEMENT, defaultSaxonPath, buffer);
		appendElement(DEFAULT_SEARCH_PROFILES_PATH_ELEMENT,
				defaultSearchProfilesPath, buffer);
		appendElement(DEFAULT_SYS_TYPES_PATH_ELEMENT, defaultSystemTypesPath,
				buffer);
		appendElement(LAST_EXPORT_FOLDER, lastExportFolder, buffer);
		appendElement(DEFAULT_DDL_FILES_PATH_ELEMENT, defaultDDLFilesPath,
				buffer);
		// String.valueOf on a boolean gives true or false, the exact text loadLocalSettings
		// compares against.
		appendElement(INCLUDE_DESIGN_NAME_IN_DDL_FILES_PATH, String
				.valueOf(includeDesgnNameInDDLPath), buffer);
		appendElement(PRINTER_NAME, printerName, buffer);
		appendElement(PAPER_MEDIA_NAME, paperMediaName, buffer);
		appendElement(PAGE_ORIENTATION, Integer.toString(pageOrientation),
				buffer);
		// Double.toString writes 0.0 for an unset page width, which Double.valueOf reads back as
		// 0.
		appendElement(PAGE_WIDTH, Double.toString(pageWidth), buffer);
		appendElement(PAGE_HEIGHT, Double.toString(pageHeight), buffer);
		appendElement(PAGE_MARGIN_X, Double.toString(pageMarginX), buffer);
		appendElement(PAGE_MARGIN_Y, Double.toString(pageMarginY), buffer);
		appendElement(PAGE_MARGIN_WIDTH, Double.toString(pageMarginWidth),
				buffer);
		appendElement(PAGE_MARGIN_HEIGHT, Double.toString(pageMarginHeight),
				buffer);
		appendJDBCDrivers(buffer);
	}

	/**
	 * For most keys an empty result from getValue means keep the current value, so defaults
	 * survive files written before a key existed; boolean text goes through Boolean.valueOf, where
	 * TRUE gives true and yes gives false.
	 */
	private void loadUserLevelSettings(final Document doc) {
		String value;
		defaultRDBMSSite = getValue(doc, DEFAULT_RDBMS_SITE);
		value = getValue(doc, DEFAULT_RDBMS_TYPE);
		// "".equalsIgnoreCase(value) is true only for the empty string; getValue never returns
		// null, so no null check is needed.
		if (!"".equalsIgnoreCase(value)) {
			try {
				// Parse failures are swallowed, so value="abc" leaves the type unchanged.
				defaultRDBMSType = Integer.parseInt(value);
			} catch (Exception e) {
			}
		}

		value = getValue(doc, SYNCHRONIZE_TREE_ELEMENT);
		if (!"".equalsIgnoreCase(value)) {
			synchronizeTree = Boolean.valueOf(value).booleanValue();
		}

		value = getValue(doc, GRID_SIZE_ELEMENT);
		if (!"".equalsIgnoreCase(value)) {
			try {
				gridSize = Integer.parseInt(value);
			} catch (Exception e) {
			}
		}

		value = getValue(doc, SHOW_IMPORT_LOG);
		if (!"".equalsIgnoreCase(value)) {
			showImportLog = Boolean.valueOf(value).booleanValue();
		}

		value = getValue(doc, NULLS_ALLOWED);
		if (!"".equalsIgnoreCase(value)) {
			nullsAllowed = Boolean.valueOf(value).booleanValue();
		}

		value = getValue(doc, ALLOW_SIMILAR_TYPES_FK);
		if (!"".equalsIgnoreCase(value)) {
			allowSimilarTypesFK = Boolean.valueOf(value).booleanValue();
		}

		value = getValue(doc, FK_COLUMN_ON_NEW_FK_OPTION);
		if (!"".equalsIgnoreCase(value)) {
			try {
				// The Integer.valueOf result is unboxed into the int field; a bad number is caught
				// and ignored.
				fkColumnOnNewFKOption = Integer.valueOf(value);
			} catch (NumberFormatException nfe) {

			}
		}

		value = getValue(doc, COLUMN_DEFAULT_DATATYPE);
		if (!"".equalsIgnoreCase(value)) {
			// Only a non-empty value replaces the current column datatype.
			columnDefaultDatatype = value;
		}

		/*
		 * DB2 settings
		 */
		value = getValue(doc, NEW_DB2_TABLESPACE_PER_TABLE);
		if (!"".equalsIgnoreCase(value)) {
			newDB2TableSpacePerTable = Boolean.valueOf(value).booleanValue();
		}

		value = getValue(doc, NEW_DB2_STORAGETEMPLATE_PER_TABLESPACE);
		if (!"".equalsIgnoreCase(value)) {
			newDB2StorageTemplatePerTableSpace = Boolean
					.valueOf(value).booleanValue();
		}

		value = getValue(doc, NEW_DB2_STORAGETEMPLATE_PER_INDEX);
		if (!"".equalsIgnoreCase(value)) {
			newDB2StorageTemplatePerIndex = Boolean.valueOf(value)
					.booleanValue();
		}

		value = getValue(doc, ONE_DB2_STORAGETEMPLATE_PER_TS);
		if (!"".equalsIgnoreCase(value)) {
			oneDB2StorageTemplatePerTS = Boolean.valueOf(value).booleanValue();
		}

		value = getValue(doc, ONE_DB2_STORAGETEMPLATE_PER_INDEX);
		if (!"".equalsIgnoreCase(value)) {
			oneDB2StorageTemplatePerIndex = Boolean.valueOf(value)
					.booleanValue();
		}

		// Assigned directly, so a file without these elements empties both template names.
		defaultTSStorageTemplateName = getValue(doc,
				DEFAULT_TS_STORAGETEMPLATE_NAME);
		defaultIndexStorageTemplateName = getValue(doc,
				DEFAULT_INDEX_STORAGETEMPLATE_NAME);

		// getValue runs twice for each of these keys; the first call only tests for emptiness.
		if (!"".equalsIgnoreCase(getValue(doc, DEFAULT_DB2_OWNER))) {
			defaultDB2Owner = getValue(doc, DEFAULT_DB2_OWNER);
		}
		if (!"".equalsIgnoreCase(getValue(doc, DEFAULT_DB2_DATABASE))) {
			defaultDB2Database = getValue(doc, DEFAULT_DB2_DATABASE);
		}
		// Trigger and sequence names are assigned directly and may become empty.
		defaultDB2TriggerName = getValue(doc, DEFAULT_DB2_TRIGGER_NAME);
		defaultDB2SequenceName = getValue(doc, DEFAULT_DB2_SEQUENCE_NAME);
		if (!"".equalsIgnoreCase(getValue(doc, DEFAULT_DB2_AUTO_INC_DDL))) {
			defaultDB2AutoIncDDL = getValue(doc, DEFAULT_DB2_AUTO_INC_DDL);
		}
		if (!"".equalsIgnoreCase(getValue(doc, DEFAULT_DB2_IDENTITY_DDL))) {
			defaultDB2IdentityDDL = getValue(doc, DEFAULT_DB2_IDENTITY_DDL);
		}

		namingRuleTablespaceDB2 = getValue(doc, NAMING_RULE_TABLESPACE);
		namingRuleStTablespaceDB2 = getValue(doc, NAMING_RULE_ST_TABLESPACE);
		namingRuleStIndexDB2 = getValue(doc, NAMING_RULE_ST_INDEX);

		/*
		 * Oracle settings
		 */
		defaultOracleUser = getValue(doc, DEFAULT_ORACLE_USER);
		// These six fields are assigned directly, so a file lacking an element sets that field to
		// the empty string even where its initializer held TRIGGER or IDENTITY_CLAUSE.
		defaultOracleTablespace = getValue(doc, DEFAULT_ORACLE_TABLESPACE);
		defaultOracleTriggerName = getValue(doc, DEFAULT_ORACLE_TRIGGER_NAME);
		defaultOracleSequenceName = getValue(doc, DEFAULT_ORACLE_SEQUENCE_NAME);
		defaultOracleAutoIncDDL = getValue(doc, DEFAULT_ORACLE_AUTO_INC_DDL);
		defaultOracleIdentityDDL = getValue(doc, DEFAULT_ORACLE_IDENTITY_DDL);

		value = getValue(doc, USE_ORACLE_TABLE_TEMPLATE);
		if (!"".equalsIgnoreCase(value)) {
			useOracleTableTemplate = Boolean.valueOf(value).booleanValue();
		}

		value = getValue(doc, USE_ORACLE_INDEX_TEMPLATE);
		if (!"".equalsIgnoreCase(value)) {
			useOracleIndexTemplate = Boolean.valueOf(value).booleanValue();
		}

		value = getValue(doc, SOURCE_OPTIONAL);
		if (!"".equalsIgnoreCase(value)) {
			sourceOptional = Boolean.valueOf(value).booleanValue();
		}

		value = getValue(doc, TARGET_OPTIONAL);
		if (!"".equalsIgnoreCase(value)) {
			targetOptional = Boolean.valueOf(value).booleanValue();
		}

		if (!"".equalsIgnoreCase(getValue(doc, DEFAULT_UDB_OWNER))) {
			defaultUDBOwner = getValue(doc, DEFAULT_UDB_OWNER);
		}
		defaultUDBTriggerName = getValue(doc, DEFAULT_UDB_TRIGGER_NAME);
		defaultUDBSequenceName = getValue(doc, DEFAULT_UDB_SEQUENCE_NAME);
		if (!"".equalsIgnoreCase(getValue(doc, DEFAULT_UDB_AUTO_INC_DDL))) {
			defaultUDBAutoIncDDL = getValue(doc, DEFAULT_UDB_AUTO_INC_DDL);
		}
		if (!"".equalsIgnoreCase(getValue(doc, DEFAULT_UDB_IDENTITY_DDL))) {
			defaultUDBIdentityDDL = getValue(doc, DEFAULT_UDB_IDENTITY_DDL);
		}

		value = getValue(doc, SHOW_SELECT_RELATIONAL_MODEL_DIALOG);
		if (!"".equalsIgnoreCase(value)) {
			showSelectRelModelDialog = Boolean.valueOf(value).booleanValue();
		}

		value = getValue(doc, PK_IDENTIFYING_RELATION);
		if (!"".equalsIgnoreCase(value)) {
			useFirstUniqueForIdentifyingRelation = Boolean.valueOf(value)
					.booleanValue();
		}
		value = getValue(doc, KEEP_FK_NAMES_SYNCHRONIZED);
		if (!"".equalsIgnoreCase(value)) {
			keepFKNamesSynchronized = Boolean.valueOf(value).booleanValue();
		}

		value = getValue(doc, PROPAGATE_PK_ATTR_NOTES);
		if (!"".equalsIgnoreCase(value)) {
			propagatePKAttrNotes = Boolean.valueOf(value).booleanValue();
		}

		value = getValue(doc, DELETE_FK_COLUMNS_STRATEGY);
		if (!"".equalsIgnoreCase(value)) {
			try {
				deleteFKColumnStrategy = Integer.parseInt(value);
			} catch (Exception e) {
			}
		}

		if (!"".equalsIgnoreCase(getValue(doc, CUSTOM_PREFIX))) {
			entityPrefix = getValue(doc, CUSTOM_PREFIX);
		}

		// The value comes from a second getValue call; on failure the strategy becomes 1 instead
		// of staying as it was.
		if (!"".equalsIgnoreCase(getValue(doc, RENAME_STRATEGY))) {
			try {
				this.renameStrategy = Integer.parseInt(getValue(doc,
						RENAME_STRATEGY));
			} catch (Exception e) {
				renameStrategy = 1;
			}
		}

		value = getValue(doc, NOTATION);
		if (!"".equalsIgnoreCase(value)) {
			try {
				this.notation = Integer.parseInt(value);
			} catch (Exception e) {
			}
		}

		value = getValue(doc, FK_2_PK_ARROW);
		if (!"".equalsIgnoreCase(value)) {
			this.fk2pkArrow = Boolean.valueOf(value).booleanValue();
		}

		value = getValue(doc, AUTO_JOIN_ON_FK);
		if (!"".equalsIgnoreCase(value)) {
			this.autoJoinOnFK = Boolean.valueOf(value).booleanValue();
		}

		value = getValue(doc, BOX_IN_BOX);
		if (!"".equalsIgnoreCase(value)) {
			this.boxInBox = Boolean.valueOf(value).booleanValue();
		}

		value = getValue(doc, TYPE_SUBST_TRIGGERS);
		if (!"".equalsIgnoreCase(value)) {
			this.generateTypeSubstTriggers = Boolean.valueOf(value)
					.booleanValue();
		}

		value = getValue(doc, FKARC_TRIGGERS);
		if (!"".equalsIgnoreCase(value)) {
			this.generateFKArcTriggers = Boolean.valueOf(value).booleanValue();
		}

		value = getValue(doc, FKNONETRANSF_TRIGGERS);
		if (!"".equalsIgnoreCase(value)) {
			this.generateFKNoneTransferableTriggers = Boolean.valueOf(value)
					.booleanValue();
		}

		value = getValue(doc, SHOW_CHAR_BYTE_IN_DDL);
		if (!"".equalsIgnoreCase(value)) {
			this.showByteCharInDDL = Boolean.valueOf(value).booleanValue();
		}
		value = getValue(doc, EXTENDED_SIZE_FOR_CHARS);
		if (!"".equalsIgnoreCase(value)) {
			this.extendedSizeForCharacters = Boolean.valueOf(value)
					.booleanValue();
		}

		value = getValue(doc, USE_DATA_TYPE_KIND_IN_COMPARE);
		if (!"".equalsIgnoreCase(value)) {
			this.useDataTypeKindInCompare = Boolean.valueOf(value)
					.booleanValue();
		}

		value = getValue(doc, USE_SCHEMA_PROPERTY_IN_COMPARE);
		if (!"".equalsIgnoreCase(value)) {
			this.useSchemaPropertyInCompare = Boolean.valueOf(value)
					.booleanValue();
		}

		value = getValue(doc, USE_COLUMNS_ORDER_PROPERTY_IN_COMPARE);
		if (!"".equalsIgnoreCase(value)) {
			this.useColumnsOrderPropertyInCompare = Boolean.valueOf(value)
					.booleanValue();
		}

		value = getValue(doc, INCLUDE_PHYSICAL_PROPERTIES_IN_COMPARE);
		if (!"".equalsIgnoreCase(value)) {
			this.includePhysicalPropertiesInCompare = Boolean.valueOf(value)
					.booleanValue();
		}

		value = getValue(doc, INCLUDE_STORAGE_PROPERTIES_IN_COMPARE);
		if (!"".equalsIgnoreCase(value)) {
			this.includeStoragePropertiesInCompare = Boolean.valueOf(value)
					.booleanValue();
		}

		value = getValue(doc, USE_CASE_SENSITIVE_NAMES_IN_COMPARE);
		if (!"".equalsIgnoreCase(value)) {
			this.caseSensitiveNamesInCompare = Boolean.valueOf(value)
					.booleanValue();
		}

		value = getValue(doc, INCLUDE_SYSTEM_NAMES_IN_COMPARE);
		if (!"".equalsIgnoreCase(value)) {
			this.includeSystemNamesInCompare = Boolean.valueOf(value)
					.booleanValue();
		}

		value = getValue(doc, USE_GEN_IN_DDL_IN_COMPARE);
		if (!"".equalsIgnoreCase(value)) {
			this.useGenInDDLInCompare = Boolean.valueOf(value).booleanValue();
		}

		// which properties dialog to show on new
		value = getValue(doc, SHOW_PROPERTIES_DIALOG_ON_NEW);
		if (!"".equalsIgnoreCase(value)) {
			this.showPropertiesDialogOnNew = Boolean.valueOf(value)
					.booleanValue();
		}

		// support for not null short form generation
		value = getValue(doc, NOT_NULL_SHORT_FORM_GENERATION);
		if (!"".equalsIgnoreCase(value)) {
			this.notNullShortFormGeneration = Boolean.valueOf(value)
					.booleanValue();
		}

		// support for delimiting of ALL object names in diagram
		value = getValue(doc, USE_QUOTED_IDENTIFIERS);
		if (!"".equalsIgnoreCase(value)) {
			this.useQuotedIdentifiers = Boolean.valueOf(value).booleanValue();
		}

		// support for domains while importing
		value = getValue(doc, CREATE_DOMAINS_DURING_IMPORT);
		if (!"".equalsIgnoreCase(value)) {
			this.createDomainsDuringImport = Boolean.valueOf(value)
					.booleanValue();
		}

		// support for changing system names while importing
		value = getValue(doc, REPLACE_SYSTEM_NAMES_DURING_IMPORT);
		if (!"".equalsIgnoreCase(value)) {
			this.replaceSystemNamesDuringImport = Boolean.valueOf(value)
					.booleanValue();
		}

		// support for comments in RDBMS
		value = getValue(doc, GENERATE_COMMENTS_IN_RDBMS);
		if (!"".equalsIgnoreCase(value)) {
			this.generateCommentsInRDBMS = Boolean.valueOf(value)
					.booleanValue();
		}

		// support for inline column check constraints (e.g. valid for)
		value = getValue(doc, GENERATE_INLINE_COLUMN_CC);
		if (!"".equalsIgnoreCase(value)) {
			this.generateInlineColumnCC = Boolean.valueOf(value)
					.booleanValue();
		}

		// support for valid value check constraints
		value = getValue(doc, GENERATE_VALID_VALUE_CC);
		if (!"".equalsIgnoreCase(value)) {
			this.generateValidValueCC = Boolean.valueOf(value).booleanValue();
		}

		value = getValue(doc, INCLUDE_DEFAULT_SETTINGS_IN_DDL);
		if (!"".equalsIgnoreCase(value)) {
			this.includeDefaultSettingsInDDL = Boolean.valueOf(value)
					.booleanValue();
		}

		value = getValue(doc, INCLUDE_LOGGING_IN_DDL);
		if (!"".equalsIgnoreCase(value)) {
			this.includeLoggingInDDL = Boolean.valueOf(value).booleanValue();
		}

		value = getValue(doc, INCLUDE_SCHEMA_IN_DDL);
		if (!"".equalsIgnoreCase(value)) {
			this.includeSchemaInDDL = Boolean.valueOf(value).booleanValue();
		}

		value = getValue(doc, INCLUDE_STORAGE_IN_DDL);
		if (!"".equalsIgnoreCase(value)) {
			this.includeStorageInDDL = Boolean.valueOf(value).booleanValue();
		}

		value = getValue(doc, INCLUDE_TABLESPACE_IN_DDL);
		if (!"".equalsIgnoreCase(value)) {
			this.includeTablespaceInDDL = Boolean.valueOf(value)
					.booleanValue();
		}

		value = getValue(doc, INCLUDE_REDACTION_IN_DDL);
		if (!"".equalsIgnoreCase(value)) {
			this.includeRedactionInDDL = Boolean.valueOf(value).booleanValue();
		}

		value = getValue(doc, INCLUDE_TSDP_IN_DDL);
		if (!"".equalsIgnoreCase(value)) {
			this.includeTSDPInDDL = Boolean.valueOf(value).booleanValue();
		}

		value = getValue(doc, INCLUDE_PROMPT_IN_DDL);
		if (!"".equalsIgnoreCase(value)) {
			this.includePrompt = Boolean.valueOf(value).booleanValue();
		}

		value = getValue(doc, INCLUDE_PCTFREE_IN_DDL);
		if (!"".equalsIgnoreCase(value)) {
			this.includePctFreeInDDL = Boolean.valueOf(value).booleanValue();
		}

		value = getValue(doc, INCLUDE_PCTUSED_IN_DDL);
		if (!"".equalsIgnoreCase(value)) {
			this.includePctUsedInDDL = Boolean.valueOf(value).booleanValue();
		}

		value = getValue(doc, INCLUDE_INITRANS_IN_DDL);
		if (!"".equalsIgnoreCase(value)) {
			this.includeInitransInDDL = Boolean.valueOf(value).booleanValue();
		}

		value = getValue(doc, INCLUDE_INITIALEXTENT_IN_DDL);
		if (!"".equalsIgnoreCase(value)) {
			this.includeInitialExtentInDDL = Boolean.valueOf(value)
					.booleanValue();
		}

		value = getValue(doc, INCLUDE_NEXTEXTENT_IN_DDL);
		if (!"".equalsIgnoreCase(value)) {
			this.includeNextExtentInDDL = Boolean.valueOf(value)
					.booleanValue();
		}

		value = getValue(doc, INCLUDE_MINEXTENTS_IN_DDL);
		if (!"".equalsIgnoreCase(value)) {
			this.includeMinExtentsInDDL = Boolean.valueOf(value).booleanValue();
		}

		value = getValue(doc, INCLUDE_MAXEXTENTS_IN_DDL);
		if (!"".equalsIgnoreCase(value)) {
			this.includeMaxExtentsInDDL = Boolean.valueOf(value).booleanValue();
		}

		value = getValue(doc, INCLUDE_PCTINCREASE_IN_DDL);
		if (!"".equalsIgnoreCase(value)) {
			this.includePctIncreaseInDDL = Boolean.valueOf(value)
					.booleanValue();
		}

		value = getValue(doc, INCLUDE_BUFFERPOOL_IN_DDL);
		if (!"".equalsIgnoreCase(value)) {
			this.includeBufferPoolInDDL = Boolean.valueOf(value).booleanValue();
		}

		value = getValue(doc, INCLUDE_FREELISTS_IN_DDL);
		if (!"".equalsIgnoreCase(value)) {
			this.includeFreeListsInDDL = Boolean.valueOf(value).booleanValue();
		}

		value = getValue(doc, INCLUDE_FREELISTGROUPS_IN_DDL);
		if (!"".equalsIgnoreCase(value)) {
			this.includeFreeListGroupsInDDL = Boolean.valueOf(value)
					.booleanValue();
		}

		value = getValue(doc, INCLUDE_OPTIMAL_IN_DDL);
		if (!"".equalsIgnoreCase(value)) {
			this.includeOptimalInDDL = Boolean.valueOf(value).booleanValue();
		}

		value = getValue(doc, INCLUDE_ENCRYPTION_IN_DDL);
		if (!"".equalsIgnoreCase(value)) {
			this.includeEncryptionInDDL = Boolean.valueOf(value).booleanValue();
		}

		value = getValue(doc, USE_SQL_DEV_FORMATTING);
		if (!"".equalsIgnoreCase(value)) {
			this.useSQLDevFormatting = Boolean.valueOf(value).booleanValue();
		}

		// Assigned directly; an absent element gives the empty string instead of the NO ACTION
		// default.
		defaultFKRule = getValue(doc, DEFAULT_FK_RULE);

		viewNamingRule = getValue(doc, VIEW_NAMING_RULE);
		tableNamingRule = getValue(doc, TABLE_NAMING_RULE);
		value = getValue(doc, DEFAULT_ALLOW_COLUMNS_REORDER);
		if (!"".equalsIgnoreCase(value)) {
			this.defaultAllowColumnsReorder = Boolean.valueOf(value)
					.booleanValue();
		}
		value = getValue(doc, SYNC_REMOTE_OBJECTS_ON_LOAD);
		if (!"".equalsIgnoreCase(value)) {
			this.syncRemoteObjectsOnLoad = Boolean.valueOf(value)
					.booleanValue();
		}
		value = getValue(doc, DEFAULT_CREATE_SURROGATE_KEY);
		if (!"".equalsIgnoreCase(value)) {
			this.defaultCreateSurrogateKey = Boolean.valueOf(value)
					.booleanValue();
		}
		value = getValue(doc, DEFAULT_USE_SURROGATE_KEY);
		if (!"".equalsIgnoreCase(value)) {
			this.defaultUseSurrogateKey = Boolean.valueOf(value).booleanValue();
		}
		value = getValue(doc, USE_PREFERRED_LOGICAL_TYPES);
		if (!"".equalsIgnoreCase(value)) {
			this.usePreferredLogicalTypes = Boolean.valueOf(value)
					.booleanValue();
		}

		// Only a non-empty value replaces the database and the two DDL choices, while the trigger
		// and sequence names are assigned directly.
		if (!"".equalsIgnoreCase(getValue(doc, DEFAULT_SQL_SERVER_DATABASE))) {
			defaultSqlServerDatabase = getValue(doc, DEFAULT_SQL_SERVER_DATABASE);
		}
		defaultSqlServerTriggerName = getValue(doc,
				DEFAULT_SQL_SERVER_TRIGGER_NAME);
		defaultSqlServerSequenceName = getValue(doc,
				DEFAULT_SQL_SERVER_SEQUENCE_NAME);
		if (!"".equalsIgnoreCase(getValue(doc, DEFAULT_SQL_SERVER_AUTO_INC_DDL))) {
			defaultSqlServerAutoIncDDL = getValue(doc,
					DEFAULT_SQL_SERVER_AUTO_INC_DDL);
		}
		if (!"".equalsIgnoreCase(getValue(doc, DEFAULT_SQL_SERVER_IDENTITY_DDL))) {
			defaultSqlServerIdentityDDL = getValue(doc,
					DEFAULT_SQL_SERVER_IDENTITY_DDL);
		}

		// reload last state
		value = getValue(doc, RELOAD_LAST_STATE);
		if (!"".equalsIgnoreCase(value)) {
			this.reloadLastState = Boolean.valueOf(value).booleanValue();
		}

		// use or not use Versioning functionality
		value = getValue(doc, USE_VERSIONING_FUNCTIONALITY);
		if (!"".equalsIgnoreCase(value)) {
			this.useVersioningFunctionality = Boolean.valueOf(value)
					.booleanValue();
		}

		// Both surrogate key values are assigned directly; a domain saved while null comes back as
		// the string null.
		this.surrogateKeyLDTPrecision = getValue(doc,
				SURROGATE_KEY_LDT_PRECESION);

		this.surrogateKeyDomain = getValue(doc, SURROGATE_KEY_DOMAIN);

		lastOpenDesign = getValue(doc, LAST_OPEN_DESIGN);

		lastOpenDPV = getValue(doc, LAST_OPEN_DPV);

		// object search as u type
		value = getValue(doc, SEARCH_AS_U_TYPE);
		if (!"".equalsIgnoreCase(value)) {
			this.searchAsUType = Boolean.valueOf(value).booleanValue();
		}

		value = getValue(doc, SEARCH_AS_U_TYPE_START);
		if (!"".equalsIgnoreCase(value)) {
			// Integer.valueOf without a catch: a non-numeric value throws out of this method,
			// loadSettings logs it, and the sync and import flags read after this point keep their
			// previous values.
			this.searchAsUTypeStart = Integer.valueOf(value).intValue();
		}

		// Action plan
		value = getValue(doc, USE_DB_SYNC_SRC_CONNECTION);
		if (!"".equalsIgnoreCase(value)) {
			this.useDBSyncSourceConnection = Boolean.valueOf(value)
					.booleanValue();
		}
		value = getValue(doc, USE_DB_SYNC_SRC_SCHEMA);
		if (!"".equalsIgnoreCase(value)) {
			this.useDBSyncSourceSchema = Boolean.valueOf(value).booleanValue();
		}
		value = getValue(doc, USE_DB_SYNC_SRC_OBJECT);
		if (!"".equalsIgnoreCase(value)) {
			this.UseDBSyncSourceObject = Boolean.valueOf(value).booleanValue();
		}
		value = getValue(doc, DB_SYNC_WHOLE_SCHEMA);
		if (!"".equalsIgnoreCase(value)) {
			this.syncWholeSchema = Boolean.valueOf(value).booleanValue();
		}
		value = getValue(doc, IMPORT_PARTITIONS);
		if (!"".equalsIgnoreCase(value)) {
			this.importPartitions = Boolean.valueOf(value).booleanValue();
		}
		value = getValue(doc, IMPORT_TRIGGERS);
		if (!"".equalsIgnoreCase(value)) {
			this.importTriggers = Boolean.valueOf(value).booleanValue();
		}
		value = getValue(doc, SCAN_FOR_USED_STRUCTURED_TYPES);
		if (!"".equalsIgnoreCase(value)) {
			this.scanForUsedStructuredTypes = Boolean.valueOf(value)
					.booleanValue();
		}
		value = getValue(doc, IMPORT_SECONDARY_TABLES);
		if (!"".equalsIgnoreCase(value)) {
			this.importSecondaryTables = Boolean.valueOf(value).booleanValue();
		}
		value = getValue(doc, IMPORT_SPATIAL_PROPERTIES);
		if (!"".equalsIgnoreCase(value)) {
			this.importSpatialProperties = Boolean.valueOf(value).booleanValue();
		}
	}

	/**
	 * Paths and folders are assigned directly, report flags go through Boolean.valueOf even when
	 * empty, and page values are parsed only when non-empty; the method ends by reading the driver
	 * list and the connection sections.
	 */
	private void loadLocalSettings(final Document doc) {
		String value;
		defaultDesignsPath = getValue(doc, DEFAULT_PROJECT_PATH_ELEMENT);
		defaultImportPath = getValue(doc, DEFAULT_IMPORT_PATH_ELEMENT);
		defaultSavePath = getValue(doc, DEFAULT_SAVE_PATH_ELEMENT);
		this.reportsCompanyName = getValue(doc, COMPANY_NAME_ELEMENT);
		// Boolean.valueOf of the empty string is false, so a file without these elements turns
		// every report flag off, including those defaulting to true.
		this.usePageBreaksInReports = Boolean.valueOf(
				getValue(doc, USE_PAGE_BREAKS_ELEMENT)).booleanValue();
		this.embedDiagramsInReports = Boolean.valueOf(
				getValue(doc, EMBED_DIAGRAMS_IN_REPORTS)).booleanValue();
		this.embedMainDiagramInReports = Boolean.valueOf(
				getValue(doc, EMBED_MAIN_DIAGRAM_IN_REPORTS)).booleanValue();
		this.groupBySchemaNameInReports = Boolean.valueOf(
				getValue(doc, GROUP_BY_SCHEMA_NAME_IN_REPORT)).booleanValue();
		this.generateHTMLReportTOCInSeparateFile = Boolean.valueOf(
				getValue(doc, GENERATE_HTML_REPORT_TOC_IN_SEPARATE_FILE))
				.booleanValue();
		this.includeSelectStatementInViewReport = Boolean.valueOf(
				getValue(doc, INCLUDE_SELECT_STATEMENT_IN_VIEW_REPORT))
				.booleanValue();
		defaultReportsPath = getValue(doc, DEFAULT_REPORTS_PATH_ELEMENT);
		defaultSaxonPath = getValue(doc, DEFAULT_SAXON_PATH_ELEMENT);
		defaultSearchProfilesPath = getValue(doc,
				DEFAULT_SEARCH_PROFILES_PATH_ELEMENT);
		defaultSystemTypesPath = getValue(doc, DEFAULT_SYS_TYPES_PATH_ELEMENT);
		lastExportFolder = getValue(doc, LAST_EXPORT_FOLDER);
		defaultDDLFilesPath = getValue(doc, DEFAULT_DDL_FILES_PATH_ELEMENT);

		value = getValue(doc, PRINTER_NAME);
		if (!"".equalsIgnoreCase(value)) {
			// Only a non-empty name replaces the current printer.
			printerName = value;
		}

		value = getValue(doc, INCLUDE_DESIGN_NAME_IN_DDL_FILES_PATH);
		// Strict comparison: only true in any letter case sets the flag.
		if ("true".equalsIgnoreCase(value)) {
			includeDesgnNameInDDLPath = true;
		} else {
			includeDesgnNameInDDLPath = false;
		}

		value = getValue(doc, PAPER_MEDIA_NAME);
		if (!"".equalsIgnoreCase(value)) {
			paperMediaName = value;
		}

		value = getValue(doc, PAGE_ORIENTATION);
		if (!"".equalsIgnoreCase(value)) {
			// A non-numeric orientation throws out of this method; loadSettings then logs it and
			// skips the rest, including the drivers and all user-level settings.
			pageOrientation = Integer.valueOf(value).intValue();
		}
		value = getValue(doc, PAGE_WIDTH);
		if (!"".equalsIgnoreCase(value)) {
			// Double.valueOf accepts text such as 595.0 or 5.95E2; malformed text throws just as
			// in the orientation case.
			pageWidth = Double.valueOf(value).doubleValue();
		}
		value = getValue(doc, PAGE_HEIGHT);
		if (!"".equalsIgnoreCase(value)) {
			pageHeight = Double.valueOf(value).doubleValue();
		}
		value = getValue(doc, PAGE_MARGIN_X);
		if (!"".equalsIgnoreCase(value)) {
			pageMarginX = Double.valueOf(value).doubleValue();
		}
		value = getValue(doc, PAGE_MARGIN_Y);
		if (!"".equalsIgnoreCase(value)) {
			pageMarginY = Double.valueOf(value).doubleValue();
		}
		value = getValue(doc, PAGE_MARGIN_WIDTH);
		if (!"".equalsIgnoreCase(value)) {
			pageMarginWidth = Double.valueOf(value).doubleValue();
		}
		value = getValue(doc, PAGE_MARGIN_HEIGHT);
		if (!"".equalsIgnoreCase(value)) {
			pageMarginHeight = Double.valueOf(value).doubleValue();
		}
		// Drivers are read before connections; each reader looks up its own section element.
		initJDBCDrivers(doc);
		loadDBMConnections(doc);
		loadODConnections(doc);
		loadRSConnections(doc);
	}

	/** Returns Document */
	public static Document getDocument(String xmlString) {

		try {
			// Unlike the load methods, parses with the one static DOCUMENT_BUILDER, so every call
			// shares that parser and its external-entity settings.
			StringReader sr = new StringReader(xmlString);
			InputSource inputSource = new InputSource(sr);

			// parse using builder to get DOM representation of the XML
			Document doc = DOCUMENT_BUILDER.parse(inputSource);

			sr.close();

			return doc;
		} catch (Exception e) {
			// Any failure, including a null DOCUMENT_BUILDER or malformed XML, is logged and
			// turned into a null return, so callers must check for null.
			LOGGER.error("Settings: problem parsing settings: \n ", e);
		}
		return null;
	}

	/**
	 * Returns column default datatype.
	 */
	public String getColumnDefaultDatatype() {
		return this.columnDefaultDatatype;
	}

	/**
	 * Sets column default datatype.
	 */
	public void setColumnDefaultDatatype(String columnDefaultDatatype) {
		this.columnDefaultDatatype = columnDefaultDatatype;
	}

	public boolean isGenerateCommentsInRDBMS() {
		return this.generateCommentsInRDBMS;
	}

	public void setGenerateCommentsInRDBMS(boolean generateCommentsInRDBMS) {
		this.generateCommentsInRDBMS = generateCommentsInRDBMS;
	}

	public boolean isGenerateInlineColumnCC() {
		return this.generateInlineColumnCC;
	}

	public void setGenerateInlineColumnCC(boolean generateInlineColumnCC) {
		this.generateInlineColumnCC = generateInlineColumnCC;
	}

	public boolean isGenerateValidValueCC() {
		return this.generateValidValueCC;
	}

	public void setGenerateValidValueCC(boolean generateValidValueCC) {
		this.generateValidValueCC = generateValidValueCC;
	}

	/**
	 * Always 1.1f: nothing in this class assigns loadedVersion, so both save methods stamp
	 * version="1.1" whatever fileVersion was read.
	 */
	public float getLoadedVersion() {
		return loadedVersion;
	}

	public boolean isUseSchemaPropertyInCompare() {
		return useSchemaPropertyInCompare;
	}

	public void setUseSchemaPropertyInCompare(boolean useSchemaPropertyInCompare) {
		this.useSchemaPropertyInCompare = useSchemaPropertyInCompare;
	}

	public boolean isUseColumnsOrderPropertyInCompare() {
		return useColumnsOrderPropertyInCompare;
	}

	public void setUseColumnsOrderPropertyInCompare(
			boolean useColumnsOrderPropertyInCompare) {
		this.useColumnsOrderPropertyInCompare = useColumnsOrderPropertyInCompare;
	}

	public boolean isIncludePhysicalPropertiesInCompare() {
		return includePhysicalPropertiesInCompare;
	}

	public void setIncludePhysicalPropertiesInCompare(
			boolean includePhysicalPropertiesInCompare) {
		this.includePhysicalPropertiesInCompare = includePhysicalPropertiesInCompare;
	}

	public boolean isIncludeStoragePropertiesInCompare() {
		return includeStoragePropertiesInCompare;
	}

	public void setIncludeStoragePropertiesInCompare(
			boolean includeStoragePropertiesInCompare) {
		this.includeStoragePropertiesInCompare = includeStoragePropertiesInCompare;
	}

	public boolean isCaseSensitiveNamesInCompare() {
		return caseSensitiveNamesInCompare;
	}

	public void setCaseSensitiveNamesInCompare(
			boolean caseSensitiveNamesInCompare) {
		this.caseSensitiveNamesInCompare = caseSensitiveNamesInCompare;
	}

	public boolean isIncludeSystemNamesInCompare() {
		return includeSystemNamesInCompare;
	}

	public void setIncludeSystemNamesInCompare(
			boolean includeSystemNamesInCompare) {
		this.includeSystemNamesInCompare = includeSystemNamesInCompare;
	}

	public boolean isIncludeDefaultSettingsInDDL() {
		return includeDefaultSettingsInDDL;
	}

	public void setIncludeDefaultSettingsInDDL(
			boolean includeDefaultSettingsInDDL) {
		this.includeDefaultSettingsInDDL = includeDefaultSettingsInDDL;
	}

	public boolean isIncludeLoggingInDDL() {
		return includeLoggingInDDL;
	}

	public void setIncludeLoggingInDDL(boolean includeLoggingInDDL) {
		this.includeLoggingInDDL = includeLoggingInDDL;
	}

	public boolean isIncludeSchemaInDDL() {
		return includeSchemaInDDL;
	}

	public void setIncludeSchemaInDDL(boolean includeSchemaInDDL) {
		this.includeSchemaInDDL = includeSchemaInDDL;
	}

	public boolean isIncludeStorageInDDL() {
		return includeStorageInDDL;
	}

	public void setIncludeStorageInDDL(boolean includeStorageInDDL) {
		this.includeStorageInDDL = includeStorageInDDL;
	}

	public boolean isIncludeTablespaceInDDL() {
		return includeTablespaceInDDL;
	}

	public void setIncludeTablespaceInDDL(boolean includeTablespaceInDDL) {
		this.includeTablespaceInDDL = includeTablespaceInDDL;
	}

	public boolean isIncludeRedactionInDDL() {
		return includeRedactionInDDL;
	}

	public void setIncludeRedactionInDDL(boolean includeRedactionInDDL) {
		this.includeRedactionInDDL = includeRedactionInDDL;
	}

	public boolean isIncludeTSDPInDDL() {
		return includeTSDPInDDL;
	}

	public void setIncludeTSDPInDDL(boolean includeTSDPInDDL) {
		this.includeTSDPInDDL = includeTSDPInDDL;
	}

	public boolean isIncludePromptInDDL() {
		return includePrompt;
	}

	public void setIncludePromptInDDL(boolean includePromptInDDL) {
		this.includePrompt = includePromptInDDL;
	}

	public boolean isIncludePctFreeInDDL() {
		return includePctFreeInDDL;
	}

	public void setIncludePctFreeInDDL(boolean includePctFree) {
		this.includePctFreeInDDL = includePctFree;
	}

	public boolean isIncludePctUsedInDDL() {
		return includePctUsedInDDL;
	}

	public void setIncludePctUsedInDDL(boolean includePctUsed) {
		this.includePctUsedInDDL = includePctUsed;
	}

	public boolean isIncludeInitransInDDL() {
		return includeInitransInDDL;
	}

	public void setIncludeInitransInDDL(boolean includeInitrans) {
		this.includeInitransInDDL = includeInitrans;
	}

	public boolean isIncludeInitialExtentInDDL() {
		return includeInitialExtentInDDL;
	}

	public void setIncludeInitialExtentInDDL(boolean includeInitialExtent) {
		this.includeInitialExtentInDDL = includeInitialExtent;
	}

	public boolean isIncludeNextExtentInDDL() {
		return includeNextExtentInDDL;
	}

	public void setIncludeNextExtentInDDL(boolean includeNextExtent) {
		this.includeNextExtentInDDL = includeNextExtent;
	}

	public boolean isIncludeMinExtentsInDDL() {
		return includeMinExtentsInDDL;
	}

	public void setIncludeMinExtentsInDDL(boolean includeMinExtents) {
		this.includeMinExtentsInDDL = includeMinExtents;
	}

	public boolean isIncludeMaxExtentsInDDL() {
		return includeMaxExtentsInDDL;
	}

	public void setIncludeMaxExtentsInDDL(boolean includeMaxExtents) {
		this.includeMaxExtentsInDDL = includeMaxExtents;
	}

	public boolean isIncludePctIncreaseInDDL() {
		return includePctIncreaseInDDL;
	}

	public void setIncludePctIncreaseInDDL(boolean includePctIncrease) {
		this.includePctIncreaseInDDL = includePctIncrease;
	}

	public boolean isIncludeBufferPoolInDDL() {
		return includeBufferPoolInDDL;
	}

	public void setIncludeBufferPoolInDDL(boolean includeBufferPool) {
		this.includeBufferPoolInDDL = includeBufferPool;
	}

	public boolean isIncludeFreeListsInDDL() {
		return includeFreeListsInDDL;
	}

	public void setIncludeFreeListsInDDL(boolean includeFreeLists) {
		this.includeFreeListsInDDL = includeFreeLists;
	}

	public boolean isIncludeFreeListGroupsInDDL() {
		return includeFreeListGroupsInDDL;
	}

	public void setIncludeFreeListGroupsInDDL(boolean includeFreeListGroups) {
		this.includeFreeListGroupsInDDL = includeFreeListGroups;
	}

	public boolean isIncludeOptimalInDDL() {
		return includeOptimalInDDL;
	}

	public void setIncludeOptimalInDDL(boolean includeOptimal) {
		this.includeOptimalInDDL = includeOptimal;
	}

	public boolean isIncludeEncryptionInDDL() {
		return includeEncryptionInDDL;
	}

	public void setIncludeEncryptionInDDL(boolean includeEncryptionInDDL) {
		this.includeEncryptionInDDL = includeEncryptionInDDL;
	}

	public boolean useSQLDevFormatting() {
		return this.useSQLDevFormatting;
	}

	public void setUseSQLDevFormatting(boolean useSQLDevFormatting) {
		this.useSQLDevFormatting = useSQLDevFormatting;
	}

	/**
	 * Builds the same document as saveSettings, header from MDConfiguration included, but returns
	 * it instead of writing a file; nothing here catches, so exceptions reach the caller.
	 */
	public String saveSettingsToString() {
		final StringBuffer buffer = new StringBuffer(MDConfiguration
				.getDefaultInstance().get("xml.documenttype"));
		buffer.append(NEW_LINE);
		buffer.append('<').append(SETTINGS_ELEMENT).append(' ').append(
				SETTINGS_VERSION).append("=\"").append(getLoadedVersion())
				.append("\">");
		addLocalSettings(buffer);
		addUserlevelSettings(buffer);
		buffer.append(NEW_LINE);
		buffer.append("</").append(SETTINGS_ELEMENT).append('>');
		return buffer.toString();
	}

	/** Appends preferred logical types section. */
	private void appendPreferredLogicalTypes(final StringBuffer buffer) {
		buffer.append(NEW_LINE);
		buffer.append(TAB).append("<").append(PREFERRED_LOGICAL_TYPES).append(
				">");
		// The list must be non-null, since setPreferredLogicaltypes accepts anything. One element
		// per entry in list order.
		Iterator<LogicalDatatype> it = getPreferredLogicaltypes().iterator();
		while (it.hasNext()) {
			LogicalDatatype ld = it.next();
			buffer.append(NEW_LINE);
			// Entries are indented three tabs, one level deeper than other sections' children; the
			// whitespace has no effect on parsing.
			buffer.append(TAB).append(TAB).append(TAB).append("<").append(TYPE)
					.append(' ');
			// The name is escaped; the object id is appended as returned.
			buffer.append("name=\"").append(StringUtilities.encodeAttributeValue(ld.getName())).append("\"").append(
					' ');
			buffer.append("id=\"").append(ld.getObjectID()).append("\"");
			buffer.append("/>");
		}
		buffer.append(NEW_LINE);
		buffer.append(TAB).append("</").append(PREFERRED_LOGICAL_TYPES).append(
				">");
	}

	/**
	 * Returns the default system types path.
	 * 
	 * @return the default system types path.
	 */
	public String getDefaultSystemTypesPath() {
		return this.defaultSystemTypesPath;
	}

	/**
	 * Sets the default system types path.
	 * 
	 * @param defaultSystemTypesPath
	 *            the default system types path to set
	 */
	public void initDefaultSystemTypesPath(String defaultSystemTypesPath) {
		// Despite its name, a plain setter; the path is saved in the local block.
		this.defaultSystemTypesPath = defaultSystemTypesPath;
	}

	/**
	 * Returns the default reports path.
	 * 
	 * @return the default reports path.
	 */
	public String getDefaultReportsPath() {
		return this.defaultReportsPath;
	}

	/**
	 * Sets the default reports path.
	 * 
	 * @param defaultReportsPath
	 *            the default reports path to set
	 */
	public void setDefaultReportsPath(String defaultReportsPath) {
		this.defaultReportsPath = defaultReportsPath;
	}

	/**
	 * Returns the default Saxon path.
	 * 
	 * @return the default Saxon path.
	 */
	public String getDefaultSaxonPath() {
		return this.defaultSaxonPath;
	}

	/**
	 * Sets the default Saxon path.
	 * 
	 * @param defaultSaxonPath
	 *            the default Saxon path to set
	 */
	public void setDefaultSaxonPath(String defaultSaxonPath) {
		this.defaultSaxonPath = defaultSaxonPath;
	}

	/**
	 * Returns the default search profiles path.
	 * 
	 * @return the default search profiles path.
	 */
	public String getDefaultSearchProfilesPath() {
		return this.defaultSearchProfilesPath;
	}

	/**
	 * Sets the default search profiles path.
	 * 
	 * @param defaultSearchProfilesPath
	 *            the default search profiles path to set
	 */
	public void setDefaultSearchProfilesPath(String defaultSearchProfilesPath) {
		this.defaultSearchProfilesPath = defaultSearchProfilesPath;
	}

	/**
	 * @return the preferredLT
	 */
	public ArrayList getPreferredLT() {
		// Returns the list itself; nothing in this class adds to it or saves it.
		return this.preferredLT;
	}

	public boolean isReloadLastState() {
		return reloadLastState;
	}

	public void setReloadLastState(boolean reloadLastState) {
		this.reloadLastState = reloadLastState;
	}

	public boolean isUseVersioningFunctionality() {
		return useVersioningFunctionality;
	}

	public void setUseVersioningFunctionality(
			boolean useVersioningFunctionality) {
		this.useVersioningFunctionality = useVersioningFunctionality;
	}

	public String getLastOpenDesign() {
		return lastOpenDesign;
	}

	public void setLastOpenDesign(String lastOpenDesign) {
		this.lastOpenDesign = lastOpenDesign;
	}

	public String getLastOpenDPV() {
		return lastOpenDPV;
	}

	public void setLastOpenDPV(String lastOPenDPV) {
		this.lastOpenDPV = lastOPenDPV;
	}

	/**
	 * @return the sync objects
	 */
	public List getSyncObjects() {
		// The list built in the constructor, returned live; additions appear in the next saved
		// synchronization_types section.
		return this.syncObjects;
	}

	/**
	 * Returns sync object for given type and database.
	 */
	public SyncObject getSyncObject(String type, String db) {
		// SyncObject to return
		SyncObject so2Return = null;
		// Linear scan returning the first entry whose database and type both equal the arguments,
		// or null; getSyncObject("TABLESPACE", DB_ORACLE) finds the entry created with true, while
		// a lower-case type finds nothing because equals is case-sensitive.
		Iterator it = syncObjects.iterator();
		while (it.hasNext()) {
			SyncObject so = (SyncObject) it.next();
			if (so.getDatabase().equals(db) && so.getType().equals(type)) {
				so2Return = so;
				break;
			}
		}
		return so2Return;
	}

	/**
	 * Creates the list if null, then appends 14 defaults without clearing, so a second call would
	 * add a duplicate of each; only the constructor calls it.
	 */
	private void initDefaultSyncObjects() {
		if (syncObjects == null) {
			syncObjects = new ArrayList();
		}
		syncObjects.add(new SyncObject("CLUSTER", false, "Oracle"));
		syncObjects.add(new SyncObject("CONTEXT", false, "Oracle"));
		syncObjects.add(new SyncObject("DIMENSION", false, "Oracle"));
		syncObjects.add(new SyncObject("DIRECTORY", false, "Oracle"));
		syncObjects.add(new SyncObject("FUNCTION", false, "Oracle"));
		syncObjects.add(new SyncObject("PACKAGE", false, "Oracle"));
		syncObjects.add(new SyncObject("PROCEDURE", false, "Oracle"));
		syncObjects.add(new SyncObject("ROLE", false, "Oracle"));
		// SEQUENCE and TABLESPACE are the only entries given true as the second argument.
		syncObjects.add(new SyncObject("SEQUENCE", true, "Oracle"));
		syncObjects.add(new SyncObject("SYNONYM", false, "Oracle"));
		syncObjects.add(new SyncObject("TABLESPACE", true, "Oracle"));
		syncObjects.add(new SyncObject("TEMP TABLESPACE", false, "Oracle"));
		syncObjects.add(new SyncObject("UNDO TABLESPACE", false, "Oracle"));
		syncObjects.add(new SyncObject("USER", false, "Oracle"));
	}

	/**
	 * One type element per sync object with db, name and used attributes, in list order, inside
	 * the synchronization_types section.
	 */
	private void appendSyncObjects(final StringBuffer buffer) {
		buffer.append(NEW_LINE);
		buffer.append(TAB).append('<').append(SYNCHRONIZATION_TYPES).append(
				'>');
		Iterator it = getSyncObjects().iterator();
		while (it.hasNext()) {
			SyncObject so = (SyncObject) it.next();
			buffer.append(NEW_LINE);
			buffer.append(TAB).append(TAB).append("<").append(TYPE).append(' ');
			buffer.append("db=\"").append(so.getDatabase()).append("\" ");
			buffer.append("name=\"").append(so.getType()).append("\" ");
			// StringBuffer.append(boolean) writes used as true or false.
			buffer.append("used=\"").append(so.isUsed()).append("\" ");
			buffer.append("/>");
		}
		buffer.append(NEW_LINE);
		buffer.append(TAB).append("</").append(SYNCHRONIZATION_TYPES).append(
				">");
	}

	/**
	 * @return the default allow columns reorder
	 */
	public boolean isDefaultAllowColumnsReorder() {
		return this.defaultAllowColumnsReorder;
	}

	/**
	 * @param default
	 *            allow columns reorder
	 */
	public void setDefaultAllowColumnsReorder(boolean defaultAllowColumnsReorder) {
		this.defaultAllowColumnsReorder = defaultAllowColumnsReorder;
	}

	public boolean isDefaultCreateSurrogateKey() {
		return this.defaultCreateSurrogateKey;
	}

	public void setDefaultCreateSurrogateKey(boolean defaultCreateSurrogateKey) {
		this.defaultCreateSurrogateKey = defaultCreateSurrogateKey;
	}

	public boolean isDefaultUseSurrogateKey() {
		return this.defaultUseSurrogateKey;
	}

	public void setDefaultUseSurrogateKey(boolean defaultUseSurrogateKey) {
		this.defaultUseSurrogateKey = defaultUseSurrogateKey;
	}

	/**
	 * @return the propagatePKAttrNotes
	 */
	public boolean isPropagatePKAttrNotes() {
		return this.propagatePKAttrNotes;
	}

	/**
	 * @param propagatePKAttrNotes
	 *            the propagatePKAttrNotes to set
	 */
	public void setPropagatePKAttrNotes(boolean propagatePKAttrNotes) {
		this.propagatePKAttrNotes = propagatePKAttrNotes;
	}

	public boolean isSyncRemoteObjectsOnLoad() {
		return this.syncRemoteObjectsOnLoad;
	}

	public void setSyncRemoteObjectsOnLoad(boolean syncRemoteObjectsOnLoad) {
		this.syncRemoteObjectsOnLoad = syncRemoteObjectsOnLoad;
	}

	public String getSurrogateKeyLDTPrecision() {
		return this.surrogateKeyLDTPrecision;
	}

	public void setSurrogateKeyLDTPrecision(String surrogateKeyLDTPrecision) {
		this.surrogateKeyLDTPrecision = surrogateKeyLDTPrecision;
	}

	/**
	 * @param surrogateKeyDomainObjId
	 */
	public void setSurrogateKeyDomain(String surrogateKeyDomainObjId) {
		// Takes an object id string and stores it as is; the next save writes it unchanged, or the
		// text null when it is null.
		this.surrogateKeyDomain = surrogateKeyDomainObjId;
	}

	public boolean isSearchAsUType() {
		return searchAsUType;
	}

	public void setSearchAsUType(boolean searchAsUType) {
		this.searchAsUType = searchAsUType;
	}

	public int getSearchAsUTypeStart() {
		return searchAsUTypeStart;
	}

	public void setSearchAsUTypeStart(int searchAsUTypeStart) {
		this.searchAsUTypeStart = searchAsUTypeStart;
	}

	public boolean isAutoJoinOnFK() {
		return autoJoinOnFK;
	}

	public void setAutoJoinOnFK(boolean autoJoinOnFK) {
		this.autoJoinOnFK = autoJoinOnFK;
	}

	/**
	 * @return the useDBSyncSourceConnection
	 */
	public boolean isUseDBSyncSourceConnection() {
		return this.useDBSyncSourceConnection;
	}

	/**
	 * @param useDBSyncSourceConnection
	 *            the useDBSyncSourceConnection to set
	 */
	public void setUseDBSyncSourceConnection(boolean useDBSyncSourceConnection) {
		this.useDBSyncSourceConnection = useDBSyncSourceConnection;
	}

	/**
	 * @return the useDBSyncSourceSchema
	 */
	public boolean isUseDBSyncSourceSchema() {
		return this.useDBSyncSourceSchema;
	}

	/**
	 * @param useDBSyncSourceSchema
	 *            the useDBSyncSourceSchema to set
	 */
	public void setUseDBSyncSourceSchema(boolean useDBSyncSourceSchema) {
		this.useDBSyncSourceSchema = useDBSyncSourceSchema;
	}

	/**
	 * @return the useDBSyncSourceObject
	 */
	public boolean isUseDBSyncSourceObject() {
		return this.UseDBSyncSourceObject;
	}

	/**
	 * @param useDBSyncSourceObject
	 *            the useDBSyncSourceObject to set
	 */
	public void setUseDBSyncSourceObject(boolean useDBSyncSourceObject) {
		this.UseDBSyncSourceObject = useDBSyncSourceObject;
	}

	public String getDefaultDDLFilesPath() {
		return defaultDDLFilesPath;
	}

	public void setDefaultDDLFilesPath(String defaultDDLFilesPath) {
		this.defaultDDLFilesPath = defaultDDLFilesPath;
	}

	public List getSearchProfilesPaths() {
		return searchProfilesPaths;
	}

	public void setSearchProfilesPaths(List searchProfilesPaths) {
		this.searchProfilesPaths = searchProfilesPaths;
	}

	public String getReportsCompanyName() {
		return this.reportsCompanyName;
	}

	public void setReportsCompanyName(String reportsCompanyName) {
		this.reportsCompanyName = reportsCompanyName;
	}

	public boolean isUsePageBreaksInReports() {
		return this.usePageBreaksInReports;
	}

	public void setUsePageBreaksInReports(boolean usePageBreaksInReports) {
		this.usePageBreaksInReports = usePageBreaksInReports;
	}

	public boolean isExtendedSizeForCharacters() {
		return extendedSizeForCharacters;
	}

	public void setExtendedSizeForCharacters(boolean extendedSizeForCharacters) {
		this.extendedSizeForCharacters = extendedSizeForCharacters;
	}

	/**
	 * @return the includeDesgnNameInDDLPath
	 */
	public boolean isIncludeDesgnNameInDDLPath() {
		return includeDesgnNameInDDLPath;
	}

	/**
	 * @param includeDesgnNameInDDLPath
	 *            the includeDesgnNameInDDLPath to set
	 */
	public void setIncludeDesgnNameInDDLPath(boolean includeDesgnNameInDDLPath) {
		this.includeDesgnNameInDDLPath = includeDesgnNameInDDLPath;
	}

	public boolean isSyncWholeSchema() {
		return this.syncWholeSchema;
	}

	public void setSyncWholeSchema(boolean syncWholeSchema) {
		this.syncWholeSchema = syncWholeSchema;
	}

	public boolean isImportPartitions() {
		return this.importPartitions;
	}

	public void setImportPartitions(boolean importPartitions) {
		this.importPartitions = importPartitions;
	}

	public boolean isImportTriggers() {
		return this.importTriggers;
	}

	public void setImportTriggers(boolean importTriggers) {
		this.importTriggers = importTriggers;
	}

	public boolean isScanForUsedStructuredTypes() {
		return this.scanForUsedStructuredTypes;
	}

	public void setScanForUsedStructuredTypes(
			boolean scanForUsedStructuredTypes) {
		this.scanForUsedStructuredTypes = scanForUsedStructuredTypes;
	}

	public boolean isImportSecondaryTables() {
		return this.importSecondaryTables;
	}

	public void setImportSecondaryTables(boolean importSecondaryTables) {
		this.importSecondaryTables = importSecondaryTables;
	}

	public boolean isImportSpatialProperties() {
		return this.importSpatialProperties;
	}

	public void setImportSpatialProperties(boolean importSpatialProperties) {
		this.importSpatialProperties = importSpatialProperties;
	}

	public boolean isAllowSimilarTypesFK() {
		return allowSimilarTypesFK;
	}

	public void setAllowSimilarTypesFK(boolean allowSimilarTypesFK) {
		this.allowSimilarTypesFK = allowSimilarTypesFK;
	}

	public int getFkColumnOnNewFKOption() {
		return fkColumnOnNewFKOption;
	}

	public void setFkColumnOnNewFKOption(int fkColumnOnNewFKOption) {
		this.fkColumnOnNewFKOption = fkColumnOnNewFKOption;
	}

	public boolean isEmbedDiagramsInReports() {
		return embedDiagramsInReports;
	}

	public void setEmbedDiagramsInReports(boolean embedDiagramsInReports) {
		this.embedDiagramsInReports = embedDiagramsInReports;
	}

	public boolean isEmbedMainDiagramInReports() {
		return embedMainDiagramInReports;
	}

	public void setEmbedMainDiagramInReports(boolean embedMainDiagramInReports) {
		this.embedMainDiagramInReports = embedMainDiagramInReports;
	}

	public boolean isGenerateHTMLReportTOCInSeparateFile() {
		return this.generateHTMLReportTOCInSeparateFile;
	}

	public void setGenerateHTMLReportTOCInSeparateFile(
			boolean generateHTMLReportTOCInSeparateFile) {
		this.generateHTMLReportTOCInSeparateFile = generateHTMLReportTOCInSeparateFile;
	}

	public boolean isIncludeSelectStatementInViewReport() {
		return this.includeSelectStatementInViewReport;
	}

	public void setIncludeSelectStatementInViewReport(
			boolean includeSelectStatementInViewReport) {
		this.includeSelectStatementInViewReport = includeSelectStatementInViewReport;
	}

	/**
	 * Entries come out sorted by name because the map is a TreeMap.
	 */
	private void appendUserDefinedPreferences(final StringBuffer buffer) {
		// The section opens on its own line, each entry is indented one tab and ends with a
		// newline, and the closing tag follows, so an empty map gives just the open and close tags
		// on consecutive lines.
		buffer.append(NEW_LINE);
		buffer.append(TAB).append('<').append(USER_DEFINED_PREFERENCES)
				.append('>');
		buffer.append(NEW_LINE);
		final TreeMap udpMap = getUserDefinedPreferences();
		final Set set = udpMap.entrySet();
		final Iterator iterator = set.iterator();
		while (iterator.hasNext()) {
			// Keys must be Strings for the cast; each value goes through String.valueOf, so a null
			// value is saved as the text null.
			final Map.Entry entry = (Map.Entry) iterator.next();
			buffer.append(TAB);
			buffer.append('<').append(USER_DEFINED_PREFERENCE).append(' ')
					.append(TAG_NAME).append("=\"").append(
							StringUtilities.encodeAttributeValue((String) entry.getKey())).append("\"").append(
							' ').append(TAG_VALUE).append("=\"").append(
							StringUtilities.encodeAttributeValue(String.valueOf(entry.getValue()))).append("\"").append(
							"/>");
			buffer.append(NEW_LINE);
		}
		buffer.append(TAB).append("</").append(USER_DEFINED_PREFERENCES)
				.append(">");
	}

	public boolean isImportColumnDetails() {
		return importColumnDetails;
	}

	public void setImportColumnDetails(boolean importColumnDetails) {
		this.importColumnDetails = importColumnDetails;
	}

	public boolean isImportCommentsInRDBMS() {
		return importCommentsInRDBMS;
	}

	public void setImportCommentsInRDBMS(boolean importCommentsInRDBMS) {
		this.importCommentsInRDBMS = importCommentsInRDBMS;
	}

	public boolean isCheckForExternalTable() {
		return checkForExternalTable;
	}

	public void setCheckForExternalTable(boolean checkForExternalTable) {
		this.checkForExternalTable = checkForExternalTable;
	}

	public boolean isIncludeSystemNames() {
		return includeSystemNames;
	}

	public void setIncludeSystemNames(boolean includeSystemNames) {
		this.includeSystemNames = includeSystemNames;
	}

	public boolean isImportObjectTypes() {
		return importObjectTypes;
	}

	public void setImportObjectTypes(boolean importObjectTypes) {
		this.importObjectTypes = importObjectTypes;
	}

	public boolean isImportTables() {
		return importTables;
	}

	public void setImportTables(boolean importTables) {
		this.importTables = importTables;
	}

	public boolean isImportMViews() {
		return importMViews;
	}

	public void setImportMViews(boolean importMViews) {
		this.importMViews = importMViews;
	}

	public boolean isImportIndexes() {
		return importIndexes;
	}

	public void setImportIndexes(boolean importIndexes) {
		this.importIndexes = importIndexes;
	}

	public boolean isImportConstraints() {
		return importConstraints;
	}

	public void setImportConstraints(boolean importConstraintss) {
		this.importConstraints = importConstraintss;
	}

	public boolean isImportSynonyms() {
		return importSynonyms;
	}

	public void setImportSynonyms(boolean importSynonyms) {
		this.importSynonyms = importSynonyms;
	}

	public boolean isImportPublicSynonyms() {
		return importPublicSynonyms;
	}

	public void setImportPublicSynonyms(boolean importPublicSynonyms) {
		this.importPublicSynonyms = importPublicSynonyms;
	}

	/**
	 * Neither the load nor the save methods use this flag, so its value lasts only for this
	 * instance.
	 */
	public boolean isIncludeSupplementalLogInDDL() {
		return includeSupplementalLogInDDL;
	}

	public void setIncludeSupplementalLogInDDL(
			boolean includeSupplementalLogInDDL) {
		this.includeSupplementalLogInDDL = includeSupplementalLogInDDL;
	}

	public boolean isImportDB_Links() {
		return importDB_Links;
	}

	public void setImportDB_Links(boolean importDB_Links) {
		this.importDB_Links = importDB_Links;
	}

	public boolean isImportPublicDB_Links() {
		return importPublicDB_Links;
	}

	public void setImportPublicDB_Links(boolean importPublicDB_Links) {
		this.importPublicDB_Links = importPublicDB_Links;
	}

	public boolean isImportColumnsOnly() {
		return importColumnsOnly;
	}

	public void setImportColumnsOnly(boolean importColumnsOnly) {
		this.importColumnsOnly = importColumnsOnly;
	}

	public boolean isImportMVLogs() {
		return importMVLogs;
	}

	public void setImportMVLogs(boolean importMVLogs) {
		this.importMVLogs = importMVLogs;
	}

	public boolean isImportJSON_DataGuide() {
		return importJSON_DataGuide;
	}

	public void setImportJSON_DataGuide(boolean importJSON_DataGuide) {
		this.importJSON_DataGuide = importJSON_DataGuide;
	}

	public boolean isGroupBySchemaNameInReports() {
		return this.groupBySchemaNameInReports;
	}

	public void setGroupBySchemaNameInReports(
			boolean groupBySchemaNameInReports) {
		this.groupBySchemaNameInReports = groupBySchemaNameInReports;
	}
}
