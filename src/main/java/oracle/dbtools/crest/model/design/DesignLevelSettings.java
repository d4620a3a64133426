/*
 * Holds one design's settings, together with the element and attribute names used to write them
 * out as XML. Construction ignores its argument and fills three default lists: 17 font-and-color
 * entries for diagram objects, 9 line-width-and-color entries for connectors, and 6 classification
 * types. The lookup methods scan these lists in order and return the first match or null. Other
 * options are boolean flags, a substitution list and a naming rule that is created lazily. The
 * static fields are shared by every instance.
 */
package oracle.dbtools.crest.model.design;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.dbtools.crest.model.ClassificationType;
import oracle.dbtools.crest.util.options.format.DefaultFCAgent;
import oracle.dbtools.crest.util.options.format.DefaultFCCube;
import oracle.dbtools.crest.util.options.format.DefaultFCDimension;
import oracle.dbtools.crest.util.options.format.DefaultFCEntity;
import oracle.dbtools.crest.util.options.format.DefaultFCInOutParams;
import oracle.dbtools.crest.util.options.format.DefaultFCInfoStore;
import oracle.dbtools.crest.util.options.format.DefaultFCLabel;
import oracle.dbtools.crest.util.options.format.DefaultFCLegend;
import oracle.dbtools.crest.util.options.format.DefaultFCLevel;
import oracle.dbtools.crest.util.options.format.DefaultFCLogicalView;
import oracle.dbtools.crest.util.options.format.DefaultFCNote;
import oracle.dbtools.crest.util.options.format.DefaultFCProcess;
import oracle.dbtools.crest.util.options.format.DefaultFCRelationalView;
import oracle.dbtools.crest.util.options.format.DefaultFCStructuredType;
import oracle.dbtools.crest.util.options.format.DefaultFCTable;
import oracle.dbtools.crest.util.options.format.DefaultFCTransformation;
import oracle.dbtools.crest.util.options.format.DefaultFontAndColor;
import oracle.dbtools.crest.util.options.format.DefaultLWCDTInheritance;
import oracle.dbtools.crest.util.options.format.DefaultLWCDTReference;
import oracle.dbtools.crest.util.options.format.DefaultLWCFlow;
import oracle.dbtools.crest.util.options.format.DefaultLWCForeignKey;
import oracle.dbtools.crest.util.options.format.DefaultLWCInheritanceRelation;
import oracle.dbtools.crest.util.options.format.DefaultLWCLink;
import oracle.dbtools.crest.util.options.format.DefaultLWCRelation;
import oracle.dbtools.crest.util.options.format.DefaultLWCTypeSubstitution;
import oracle.dbtools.crest.util.options.format.DefaultLineWidthAndColor;
import oracle.dbtools.crest.util.options.format.DefaultRALabel;
import oracle.dbtools.crest.util.options.namingstandards.NamingStandardRule;

/**
 * Contains Design Level Settings serialized into dl_settings.xml
 */

public class DesignLevelSettings 
{
	/**
	 * Static and mutable, so a value stored here is seen by every DesignLevelSettings instance; it
	 * starts as an empty string and nothing in this class assigns it afterward.
	 */
	public static String fileVersion = ""; // NOI18N
	
	/**
	 * Names the settings file itself, unlike the constants below, which name elements and
	 * attributes inside that file.
	 */
	public static final String DESIGN_LEVEL_SETTINGS_FILE_NAME = "dl_settings.xml"; // NOI18N

	// XML tags / info names
	public static final String SETTINGS_ELEMENT = "settings"; // NOI18N
	/**
	 * Several of these constants hold identical text: VALUE and TAG_VALUE are both "value", and
	 * SELECTED and COMPARE_MAPPING_SELECTED are both "selected", so either constant of a pair
	 * yields the same name.
	 */
	public static final String SUBSTITUTION_PATTERNS = "substitution_patterns"; // NOI18N
	public static final String OLD_STRING = "oldstring"; // NOI18N
	public static final String NEW_STRING = "newstring"; // NOI18N
	public static final String SELECTED = "selected"; // NOI18N	
	public static final String COMMENTS = "comments"; // NOI18N	
	public static final String CASE_SENSITIVE = "casesensitive"; // NOI18N
	public static final String COLOR = "color"; // NOI18N
	public static final String FOREGROUND_COLOR = "fgcolor"; // NOI18N
	public static final String PREFIX = "prefix"; // NOI18N
	public static final String WIDTH = "width"; // NOI18N
	
	public static final String CLASSNAME = "classname"; // NOI18N
	public static final String ATTRIBUTE = "attribute"; // NOI18N
	public static final String VALUE = "value"; // NOI18N
	public static final String CLASSIFICATION_TYPES = "classification_types"; // NOI18N  	
	
	public static final String NAMING_STANDARD_RULE = "naming_standard_rules"; // NOI18N
	public static final String LOGICAL = "logical"; // NOI18N
	public static final String SEPARATOR = "separator"; // NOI18N
	public static final String LOGICALCHAR = "char"; 
	public static final String ENTITY = "entity"; 
	public static final String RELATIONAL = "relational"; 
	public static final String MANDATORY = "mandatory"; 
	
	public static final String TYPE = "type"; // NOI18N	
	public static final String COLUMN = "column"; // NOI18N
	public static final String DOMAIN = "domain"; // NOI18N
	public static final String DOMAINS = "domains"; // NOI18N
	public static final String TABLE = "table"; // NOI18N
	public static final String TAG_VALUE = "value"; // NOI18N
	public static final String TAG_NAME = "name"; // NOI18N
	
	public static final String LOGICALTYPE_FOR_DOMAIN_PRESENTATION = "logical_type_for_domain_presentation"; // NOI18N
	public static final String AUTOMATIC_PK_GENERATION = "automatic_pk_generation"; // NOI18N	
	public static final String AUTOMATIC_UK_GENERATION = "automatic_uk_generation"; // NOI18N
	public static final String AUTOMATIC_FK_GENERATION = "automatic_fk_generation"; // NOI18N

	public static final String PRESERVE_DDL_GENERATION_OPTIONS = "preserve_ddl_generation_options"; // NOI18N

	public static final String COMPARE_MAPPING_ELEMENTS  = "comparemapping"; // NOI18N 
	public static final String COMPARE_MAPPING_ELEMENT = "mapping";	 // NOI18N
	public static final String COMPARE_MAPPING_SOURCE_PARENT = "sourceparent"; // NOI18N
	public static final String COMPARE_MAPPING_TARGET_PARENT = "targetparent"; // NOI18N
	public static final String COMPARE_MAPPING_SOURCE_OBJECT = "sourceobject"; // NOI18N
	public static final String COMPARE_MAPPING_TARGET_OBJECT = "targetobject"; // NOI18N
	public static final String COMPARE_MAPPING_SELECTED = "selected"; // NOI18N
	
	public static final String FOREGROUND = "foreground"; // NOI18N
	public static final String BACKGROUND = "background"; // NOI18N
	
	public static final String DEFAULT_FONTS_AND_COLORS = "default_fonts_and_colors"; // NOI18N
	public static final String DEFAULT_LINE_WIDTHS_AND_COLORS = "default_line_widths_and_colors"; // NOI18N
	public static final String FC_OBJECT = "fc_object"; // NOI18N
	public static final String LWC_OBJECT = "lwc_object"; // NOI18N	
	
	public static final String ABBREVIATED_ONLY = "abbreviated_only"; // NOI18N
	public static final String CONSTRAINTS = "constraints"; // NOI18N
	public static final String PK_VALUE = "pk"; // NOI18N
	public static final String FK_VALUE = "fk"; // NOI18N
	public static final String CK_VALUE = "ck"; // NOI18N
	public static final String UN_VALUE = "un"; // NOI18N
	public static final String IDX_VALUE = "idx"; // NOI18N
	public static final String AUTOMATIC_IDX_VALUE = "automatic_idx"; // NOI18N
	public static final String COLCK_VALUE = "colck"; // NOI18N
	public static final String COLNNC_VALUE = "colnnc"; // NOI18N
	public static final String COLUMN_FK_VALUE = "column_foreign_key"; // NOI18N
	public static final String UI_VALUE = "ui"; // NOI18N	
	public static final String RELATION_ATTRIBUTE_VALUE = "relation_attribute"; // NOI18N
	
	public static final String SURROGATE_KEY = "surrogate_key"; // NOI18N	
	public static final String SURROGATE_KEY_COL = "surrogate_key_col"; // NOI18N
	public static final String DISCRIMINATOR_COL = "discriminator_col"; // NOI18N	
	public static final String GLOSSARY = "glossaries"; // NOI18N
	public static final String GLOSSARIES = "glossary_file"; // NOI18N
	/**
	 * Single characters rather than strings, for laying out text with line breaks and tab
	 * indentation.
	 */
	public static final char NEW_LINE = '\n'; // NOI18N        
	public static final char TAB = '\t'; // NOI18N
	
	public static final String USE_GLOBAL_DESIGN_LEVEL_SETTINGS = "use_global_design_level_settings"; // NOI18N
		
	/**
	 * Starts false and changes only through its setter.
	 */
	private boolean logicalTypeForDomainPresentation = false;
	/**
	 * Created eagerly and never replaced; with no setter, callers change substitutions by editing
	 * the list that getSubstitutionList returns, which is this field itself.
	 */
	private List substitutionList = new ArrayList();	
	/**
	 * Left null until getClassificationTypeList first creates it; the constructor triggers that
	 * call, so the field is non-null once construction finishes.
	 */
	private List classificationTypeList;
	/**
	 * Null until getNamingStandardRule first runs; after that the same object is returned on every
	 * call.
	 */
	private NamingStandardRule namingRule;
	
	/**
	 * The three automatic-generation flags default to false, the Java default for boolean fields,
	 * and are read and written only through their accessors.
	 */
	private boolean automaticUKGeneration;
	private boolean automaticPKGeneration;
	private boolean automaticFKGeneration;
	
	/**
	 * Public and also returned directly by the getters, so outside code reads and changes the very
	 * lists that getDefaultFCObject and getDefaultLWCObject scan.
	 */
	public  List defaultFCObjects = new ArrayList();
	public  List defaultLWCObjects = new ArrayList();
	
	/**
	 * Static maps shared by every instance, with TreeMap keeping keys in sorted string order;
	 * nothing in this class adds entries to either map.
	 */
	public static Map<String, String> compClassToNameMap = new TreeMap<String, String>();
	/**
	 * Keyed the opposite way from compClassToNameMap; nothing in this class keeps the two maps in
	 * step.
	 */
	public static Map<String, String> compNameToClassMap = new TreeMap<String, String>();
	
	public static final String USE_PREFERRED_CLASSIFICATION_TYPES = "use_preferred_classification_types"; // NOI18N
	
	public static final String DESIGN_ESTIMATES = "design_estimates"; // NOI18N
	public static final String LOGICAL_MODEL_ESTIMATES = "logical_model_estimates"; // NOI18N
	public static final String ENTITIES = "entities"; // NOI18N
	public static final String RELATIONS = "relations"; // NOI18N
	public static final String VIEWS = "views"; // NOI18N
	public static final String ARCS = "arcs"; // NOI18N
	public static final String DATA_TYPES_MODEL_ESTIMATES = "data_types_model_estimates"; // NOI18N
	public static final String STRUCTURED_TYPES = "structured_types"; // NOI18N
	public static final String COLLECTION_TYPES = "collection_types"; // NOI18N	
	public static final String DISTINCT_TYPES = "distinct_types"; // NOI18N
	public static final String RELATIONAL_MODEL_ESTIMATES = "relational_model_estimates"; // NOI18N
	/**
	 * RELATIONAL_MODEL_ and PHYSICAL_MODEL_ end with an underscore and _ESTIMATES starts with one,
	 * so these hold fragments of a name rather than whole element names.
	 */
	public static final String RELATIONAL_MODEL_ = "relational_model_"; // NOI18N
	public static final String _ESTIMATES = "_estimates"; // NOI18N
	public static final String RELATIONAL_MODEL_NAME = "relational_model_name"; // NOI18N
	public static final String TABLES = "tables"; // NOI18N
	public static final String FOREIGN_KEYS = "foreign_keys"; // NOI18N
	public static final String SCHEMAS = "schemas"; // NOI18N
	public static final String SUBVIEWS = "subviews"; // NOI18N
	public static final String PHYSICAL_MODELS_ESTIMATES = "physical_models_estimates"; // NOI18N
	public static final String PHYSICAL_MODEL_ = "physical_model_"; // NOI18N
	public static final String PHYSICAL_MODEL_NAME = "physical_model_name"; // NOI18N
	public static final String CLUSTERS = "clusters"; // NOI18N
	public static final String CONTEXTS = "contexts"; // NOI18N
	public static final String DBS = "dBs"; // NOI18N
	public static final String DIMENSIONS = "dimensions"; // NOI18N
	public static final String DIRECTORIES = "directories"; // NOI18N
	public static final String DISKGROUPS = "diskGroups"; // NOI18N
	public static final String EXTERNALTABLES = "externalTables"; // NOI18N
	public static final String SNAPSHOTS = "snapshots"; // NOI18N
	public static final String ROLES = "roles"; // NOI18N
	public static final String ROLLBACKSEGMENTS = "rollbackSegments"; // NOI18N
	public static final String SEGMENTS = "segments"; // NOI18N	
	public static final String SEQUENCES = "sequences"; // NOI18N
	public static final String STOREDPROCEDURES = "storedProcedures"; // NOI18N
	public static final String FUNCTIONS = "functions"; // NOI18N
	public static final String PACKAGES = "packages"; // NOI18N
	public static final String COLLECTIONTYPES = "collectionTypes"; // NOI18N
	public static final String STRUCTUREDTYPES = "structuredTypes"; // NOI18N
	public static final String SYNONYMS = "synonyms"; // NOI18N
	public static final String TABLESPACES = "tableSpaces"; // NOI18N
	public static final String TEMPORARYTABLESPACES = "temporaryTableSpaces"; // NOI18N
	public static final String UNDOTABLESPACES = "undoTableSpaces"; // NOI18N
	public static final String USERS = "users"; // NOI18N
	public static final String TRIGGERS = "triggers"; // NOI18N
	public static final String DATA_BASES = "data_bases"; // NOI18N
	public static final String LOGINS = "logins"; // NOI18N
	public static final String USER_DEFINED_TYPES = "user_defined_types"; // NOI18N
	public static final String ALIASES = "aliases"; // NOI18N
	public static final String AUX_TABLES = "aux_tables"; // NOI18N
	public static final String BUFFER_POOLS = "buffer_pools"; // NOI18N
	public static final String OWNERS = "owners"; // NOI18N
	public static final String STORAGE_TEMPLATES = "storage_templates"; // NOI18N
	public static final String STORED_PROCEDURES = "stored_procedures"; // NOI18N
	public static final String VCATS = "vcats"; // NOI18N
	public static final String VOLUMES = "volumes"; // NOI18N
	public static final String DB_PARTITIONS = "db_partitions"; // NOI18N
	public static final String USER_GROUPS = "user_groups"; // NOI18N
	public static final String TABLE_SPACES = "table_spaces"; // NOI18N
	
	/**
	 * The design argument is never read; construction only loads the default lists.
	 */
	public DesignLevelSettings(Design design)
	{
		loadDefaultValues();
	}	
	
	/**
	 * Resets the font-and-color and line-width lists, because both init methods clear them first,
	 * and then appends the six classification types.
	 */
	private void loadDefaultValues()
	{	
		// Each of the three steps fills a separate list, so their order does not change any
		// result.
		initDefaultFCObjects();
		initDefaultLWCObjects();		
		initDefaultClassificationTypes();
	}	
	
	/**
	 * Because the rule is cached in namingRule, changes a caller makes to the returned object
	 * persist in these settings.
	 */
	public NamingStandardRule getNamingStandardRule()
	{
		if (namingRule == null)
		{
			namingRule = new NamingStandardRule();
		}
		return namingRule;
	}
	
	/**
	 * Appends six types with the IDs "1" through "6" and foreground Color.BLUE. Unlike the two
	 * init methods below, it does not clear the list first, so each call adds six more entries
	 * after any already present. Two backgrounds match diagram defaults: Fact uses (255,226,198),
	 * the Cube fill, and Dimension uses (228,208,253), the Level fill.
	 */
	public void initDefaultClassificationTypes() {
		getClassificationTypeList().add(new ClassificationType(
				"Fact", new Color(255,226,198), Color.BLUE, "1", true, "", false));
		getClassificationTypeList().add(new ClassificationType(
				"Dimension", new Color(228,208,253), Color.BLUE, "2", true, "", false));
		getClassificationTypeList().add(new ClassificationType(
				"Logging", new Color(228,228,228), Color.BLUE, "3", true, "", false));
		getClassificationTypeList().add(new ClassificationType(
				"Summary", new Color(207,244,202), Color.BLUE, "4", true, "", false));
		getClassificationTypeList().add(new ClassificationType(
				"Temporary", new Color(255,255,255), Color.BLUE, "5", true, "", false));
		getClassificationTypeList().add(new ClassificationType(
				"External", new Color(244,255,244), Color.BLUE, "6", true, "", false));
	}

	/**
	 * Clears the list and refills it with 17 entries. Each pairs a label with a fill color and a
	 * text color. The entity, logical view, table and relational view use blue text and the rest
	 * use black.
	 */
	private void initDefaultFCObjects() {

		// Clearing first means a repeated call leaves exactly the 17 defaults instead of stacking
		// duplicates.
		defaultFCObjects.clear();

		DefaultFontAndColor dfcEntity = new DefaultFCEntity("Entity",
				new Color(164, 225, 255), Color.BLUE);

		DefaultFontAndColor dfcLogicalView = new DefaultFCLogicalView(
				"Logical View", new Color(255, 155, 106), Color.BLUE);

		DefaultFontAndColor dfcTable = new DefaultFCTable("Table", new Color(
				255, 255, 180), Color.BLUE);

		DefaultFontAndColor dfcRelView = new DefaultFCRelationalView(
				"Relational View", new Color(150, 255, 150), Color.BLUE);

		DefaultFontAndColor dfcStructuredType = new DefaultFCStructuredType(
				"Structured Type", new Color(140, 250, 220), Color.BLACK);

		DefaultFontAndColor dfcCube = new DefaultFCCube("Cube", new Color(255,
				226, 198), Color.BLACK);

		DefaultFontAndColor dfcDimension = new DefaultFCDimension("Dimension",
				new Color(0, 250, 20),
				Color.BLACK);

		DefaultFontAndColor dfcLevel = new DefaultFCLevel("Level", new Color(
				228, 208, 253),	Color.BLACK);

		DefaultFontAndColor dfcProcess = new DefaultFCProcess("Process",
				new Color(255, 255, 150), Color.BLACK);

		DefaultFontAndColor dfcAgent = new DefaultFCAgent("External Agent",
				new Color(170, 255, 170), Color.BLACK);

		DefaultFontAndColor dfcInfoStore = new DefaultFCInfoStore(
				"Information Store", new Color(100, 205, 255), Color.BLACK);

		DefaultFontAndColor dfcInOutParams = new DefaultFCInOutParams(
				"In-Out Parameters", new Color(250,250,250), Color.BLACK);

		DefaultFontAndColor dfcTransformation = new DefaultFCTransformation(
				"Transformation", new Color(255, 255, 213), Color.BLACK);

		DefaultFontAndColor dfcNote = new DefaultFCNote("Note", Color.LIGHT_GRAY, Color.BLACK);

		DefaultFontAndColor dfcLabel = new DefaultFCLabel("Label", Color.WHITE,
				Color.BLACK);

		DefaultFontAndColor dfcRA = new DefaultRALabel(
				"Relationship Attributes", new Color(255, 153, 102), Color.BLACK);
		
		DefaultFontAndColor dfcLegend = new DefaultFCLegend("Legend", Color.WHITE, Color.BLACK);

		// The add order below fixes each entry's position in the list. getDefaultFCObject returns
		// the first entry whose class name matches, so an earlier entry wins over a later one that
		// reports the same class name.
		defaultFCObjects.add(dfcEntity);
		defaultFCObjects.add(dfcLogicalView);
		defaultFCObjects.add(dfcTable);
		defaultFCObjects.add(dfcRelView);
		defaultFCObjects.add(dfcStructuredType);
		defaultFCObjects.add(dfcCube);
		defaultFCObjects.add(dfcDimension);
		defaultFCObjects.add(dfcLevel);
		defaultFCObjects.add(dfcProcess);
		defaultFCObjects.add(dfcAgent);
		defaultFCObjects.add(dfcInfoStore);
		defaultFCObjects.add(dfcInOutParams);
		defaultFCObjects.add(dfcTransformation);
		defaultFCObjects.add(dfcNote);
		defaultFCObjects.add(dfcLabel);
		defaultFCObjects.add(dfcRA);
		defaultFCObjects.add(dfcLegend);
	}

	/**
	 * Clears the list and refills it with nine connector defaults, each given a label, a line
	 * color and a width of 1.
	 */
	private void initDefaultLWCObjects() {

		defaultLWCObjects.clear();

		DefaultLineWidthAndColor dlwcRelation = new DefaultLWCRelation(
				"Logical Relation", Color.BLACK, 1);

		DefaultLineWidthAndColor dlwcInheritance = new DefaultLWCInheritanceRelation(
				"Logical Inheritance", Color.RED, 1);

		DefaultLineWidthAndColor dlwcForeignKey = new DefaultLWCForeignKey(
				"Relational Foreign Key", Color.BLACK, 1);

		DefaultLineWidthAndColor dlwcTypeSubstitution = new DefaultLWCTypeSubstitution(
				"Type Substitution", new Color(0,200,20), 1);

		DefaultLineWidthAndColor dlwcDTReference = new DefaultLWCDTReference(
				"Datatype Reference", Color.BLUE, 1);

		DefaultLineWidthAndColor dlwcDTInheritance = new DefaultLWCDTInheritance(
				"Datatype Inheritance", Color.RED, 1);

		DefaultLineWidthAndColor dlwcLink = new DefaultLWCLink(
				"Multidimentional Link", Color.BLUE, 1);

		// Built from the same DefaultLWCLink class as the entry above, differing only in label and
		// color. If both report the same class name, getDefaultLWCObject stops at the earlier link
		// entry and never returns this one.
		DefaultLineWidthAndColor dlwcHierarchy = new DefaultLWCLink(
				"Multidimensional Hierarchy", new Color(0,200,20), 1);

		DefaultLineWidthAndColor dlwcFlow = new DefaultLWCFlow("Process Flow",
				Color.RED, 1);

		// Add order fixes list position, with the logical relation first and the process flow
		// last.
		defaultLWCObjects.add(dlwcRelation);
		defaultLWCObjects.add(dlwcInheritance);
		defaultLWCObjects.add(dlwcForeignKey);
		defaultLWCObjects.add(dlwcTypeSubstitution);
		defaultLWCObjects.add(dlwcDTReference);
		defaultLWCObjects.add(dlwcDTInheritance);
		defaultLWCObjects.add(dlwcLink);
		defaultLWCObjects.add(dlwcHierarchy);
		defaultLWCObjects.add(dlwcFlow);
	}	
	
	/**
	 * Creates the list on first use so callers never receive null; the returned list is the field
	 * itself, so additions go straight into these settings.
	 */
	public List getClassificationTypeList() {
		if (classificationTypeList == null) {
			classificationTypeList = new ArrayList();
		}
		return classificationTypeList;
	}

	/**
	 * Linear scan that returns the first type whose equalID accepts typeID, or null when none
	 * does.
	 */
	public ClassificationType getClassificationTypeByID(String typeID) {
		// Reads the field directly instead of calling getClassificationTypeList, so it relies on
		// the constructor having already created the list.
		Iterator it = classificationTypeList.iterator();
		ClassificationType typeExists;
		while (it.hasNext()) {
			typeExists = (ClassificationType)it.next();
			if (typeExists.equalID(typeID)) {
				return typeExists;
			}
		}
		return null;
	}
	
	/**
	 * Runs the lookup twice, once to test and once to read the name. An unknown ID gives an empty
	 * string rather than null, so callers can use the result without a null check.
	 */
	public String getClassificationTypeNameByID(String typeID) {
		if (getClassificationTypeByID(typeID)!=null) {
			return getClassificationTypeByID(typeID).getTypeName();
		} else {
			return "";
		}	
	}
	
	/**
	 * Matching uses equalsIgnoreCase, so "fact" finds the default "Fact" type. A null name matches
	 * nothing, and the method then returns null.
	 */
	public ClassificationType getClassificationTypeByName(String name) {
		Iterator it = classificationTypeList.iterator();
		ClassificationType nameExists;
		while (it.hasNext()) {
			nameExists = (ClassificationType)it.next();
			if (nameExists.getTypeName().equalsIgnoreCase(name)) {
				return nameExists;
			}
		}
		return null;
	}

	/**
	 * Builds an array one element longer than the list, with null at index 0 followed by each type
	 * name in list order. With the six defaults the result has seven elements: null, then "Fact"
	 * through "External".
	 */
	public Object[] getClassificationTypeNames() {
		List list = new ArrayList();
		// Putting null at index 0 means index i+1 of the result holds the name of list entry i.
		list.add(null);
		Iterator it = classificationTypeList.iterator();
		ClassificationType ct;
		while (it.hasNext())
		{
			ct = (ClassificationType) it.next();
			list.add(ct.getTypeName());
		}
		// toArray without an argument returns Object[], so callers receive Object elements rather
		// than a String[].
		return list.toArray();
	}

	/**
	 * Uses the same first-match, case-insensitive scan as the classification lookups, comparing
	 * against each entry's getClassName and returning null when nothing matches.
	 */
	public DefaultFontAndColor getDefaultFCObject(String className) {
		Iterator it = defaultFCObjects.iterator();
		DefaultFontAndColor dfc;
		while (it.hasNext()) {
			dfc = (DefaultFontAndColor)it.next();
			// A null className never matches, because equalsIgnoreCase returns false for null.
			if (dfc.getClassName().equalsIgnoreCase(className)) {
				return dfc;
			}
		}
		return null;
	}

	/**
	 * Mirrors getDefaultFCObject over the line-width-and-color list, with the same first-match and
	 * null-on-miss behaviour.
	 */
	public DefaultLineWidthAndColor getDefaultLWCObject(String className) {
		Iterator it = defaultLWCObjects.iterator();
		DefaultLineWidthAndColor dlwc;
		while (it.hasNext()) {
			dlwc = (DefaultLineWidthAndColor)it.next();
			if (dlwc.getClassName().equalsIgnoreCase(className)) {
				return dlwc;
			}
		}
		return null;
	}

	/**
	 * Returns the live list, the same as reading the public field, so no copy is made.
	 */
	public List getDefaultFCObjects() {
		return defaultFCObjects;
	}

	public List getDefaultLWCObjects() {
		return defaultLWCObjects;
	}	
	
	/**
	 * Returns the stored flag; nothing else in this class reads it.
	 */
	public boolean isLogicalTypeForDomainPresentation()
	{
		return this.logicalTypeForDomainPresentation;
	}

	public void setLogicalTypeForDomainPresentation(
			boolean logicalTypeForDomainPresentation)
	{
		this.logicalTypeForDomainPresentation = logicalTypeForDomainPresentation;
	}

	public List getSubstitutionList()
	{
		return substitutionList;
	}

	/**
	 * The UK, PK and FK flags are set independently; no setter changes another flag or any list.
	 */
	public void setAutomaticUKGeneration(boolean automaticUKGeneration)
	{
		this.automaticUKGeneration = automaticUKGeneration;
	}
	
	public boolean isAutomaticUKGeneration()
	{
		return this.automaticUKGeneration;
	}

	public boolean isAutomaticPKGeneration()
	{
		return this.automaticPKGeneration;
	}	

	public void setAutomaticPKGeneration(boolean automaticPKGeneration)
	{
		this.automaticPKGeneration = automaticPKGeneration;
	}



	/**
	 * Like the other flag setters, this only stores the value; nothing here reacts to the change.
	 */
	public void setAutomaticFKGeneration(boolean automaticFKGeneration)
	{
		this.automaticFKGeneration = automaticFKGeneration;
	}	
	
	public boolean isAutomaticFKGeneration()
	{
		return this.automaticFKGeneration;
	}

	
}
