/*
 * Gathers the literal strings used as names and flag values by the metadata code into one
 * interface that has no methods and no state of its own. A class that implements the interface can
 * use the constants unqualified, and other classes refer to them as MDXMLConstants.NAME and so on.
 * Every field is a compile-time String constant, so the compiler copies its value into each class
 * that reads it. A changed value therefore takes effect elsewhere only after those classes are
 * recompiled.
 */
package oracle.dbtools.crest.model.metadata;

/**
 * Interface fields are implicitly public, static and final, so the explicit modifiers on each line
 * change nothing, and a field added without them is still a shared constant. Where equals or a
 * string switch is used on these values, the match is exact and case-sensitive.
 */
public interface MDXMLConstants {
    public static final String PROPERTY = "property";
    public static final String COLLECTION = "collection";
    public static final String RO_PROPERTY = "roproperty";
    public static final String PROPERTY_DEPENDENCY = "propertyDependency";
    public static final String PROXY_PROPERTIES = "proxyProperties";
    /**
     * NAME holds the same text as OBJECT_NAME further down, so both match the same input. They
     * cannot both appear as case labels of one string switch, because the compiler rejects
     * duplicate labels.
     */
    public static final String NAME= "name";
    public static final String KEY= "key";
    public static final String VALUE= "value";
    public static final String PROP_DEF= "propDef";
    public static final String PROPS= "props";
    public static final String PROXY_GETTER= "proxyGetter";
    public static final String PROXY_CLASS= "proxyClass";
    public static final String DEPEND_ON_PROPERTY= "dependOnProperty";
    public static final String DATA_TYPE= "dataType";
    public static final String DEFAULT_VALUE= "defaultValue";
    public static final String DDL_RELATED= "ddlRelated";
    public static final String OLD_XML_NAME= "oldXmlName";
    public static final String XML_NAME= "xmlName";
    public static final String ITEM_XML_NAME= "itemXmlName";
    public static final String KEY_XML_NAME= "keyXmlName";
    public static final String VALUE_XML_NAME= "valueXmlName";
    public static final String IS_MAP_ITEM= "isMapItem";
    public static final String IS_OBJECT_VIEW_ITEM = "objectViewItem";
    public static final String IS_CONNECTOR_ITEM = "tvConnectorItem";
    public static final String IS_TVDIAGRAM_ITEM = "diagramViewItem";
    public static final String IS_PROPERTY_MAP= "isPropertyMap";
    public static final String CREATE_PROPERTY_MAP= "createPMap";
    public static final String PROPERTY_MAP= "propertyMap";
    public static final String IS_ENG_PH_ITEM = "isEngPropertyHolderItem";
    public static final String XML_TYPE= "xmlType";
    /**
     * XML_TYPE_ELEMENT and XML_TYPE_ATTRIBUTE are two distinct lower-case words, so
     * XML_TYPE_ATTRIBUTE.equals("Attribute") is false, since String.equals does not ignore case.
     */
    public static final String XML_TYPE_ELEMENT= "element";
    public static final String XML_TYPE_ATTRIBUTE= "attribute";
    public static final String GETTER= "getter";
    public static final String SETTER= "setter";
    public static final String MOVE_METHOD= "moveMethod";
    public static final String PRE_PROCESS_METHOD= "preProcessMethod";
    public static final String NATIVE_LIST= "nativeList";
    public static final String ORDER_THE_LIST= "orderTheList";
    public static final String REFFERED= "reffered";
    public static final String PARENT_CLASS_NAME= "parentClass";
    
    /**
     * EMPTY_STR, TRUE and FALSE are strings, not boolean literals or Boolean objects.
     * Boolean.parseBoolean(TRUE) gives true, but TRUE.equals(Boolean.TRUE) is false because the
     * types differ.
     */
    public static final String EMPTY_STR= "";
    public static final String TRUE= "true";
    public static final String FALSE= "false";
    public static final String CLASS= "class";
    public static final String ITEM_CLASS= "itemClass";
    public static final String CREATE_ITEM= "createItem";
    public static final String REMOVE_ITEM= "removeItem";
    public static final String ADD_ITEM= "addItem";
    public static final String GET_ITEM_BY_ID = "getItemByID";
    public static final String APPLY_LIST = "applyList";
    public static final String OBJECT = "object";
    /**
     * OBJECT_NAME repeats the value of NAME, while OBJECT_ID and ID are different texts,
     * "objectID" against "id".
     */
    public static final String OBJECT_NAME = "name";
    public static final String OBJECT_ID = "objectID";
    /**
     * LIST and IDREF below are upper case, unlike most values here, so a case-sensitive comparison
     * against "list" or "idref" fails.
     */
    public static final String LIST = "LIST";
    public static final String SKIP_CLASS_NAME = "skipClassName";
    
    public static final String IS_SELECTED = "isSelected";
    /**
     * VIEWID is camel case, "viewID", while V_ID, O_ID, DPV_ID and the source and target variants
     * further down are lower case, either run together or joined by underscores. Each must be
     * matched exactly as written.
     */
    public static final String VIEWID = "viewID";
    public static final String OBJECT_TYPE = "objectType";
    public static final String O_TYPE = "otype";
    public static final String O_ID = "oid";
    public static final String V_ID = "vid";
    public static final String DPV_ID = "dpv_id";
    public static final String V_NUM = "vnum";
    public static final String ID = "id";
    public static final String IDREF = "IDREF";
    public static final String SELECTED = "selected";
    public static final String REFS_XML_NAME = "refsXMLName";
    public static final String ITEM_IS_REF = "itemIsRef";
    public static final String EXTERNAL = "external";
    public static final String ITEM = "item";
    public static final String LIST_OF_REFS = "listOfRefs";
    public static final String BOUNDS = "bounds";
    public static final String POINT = "point";
    public static final String POINTS = "points";
    public static final String X = "x";
    public static final String Y = "y";
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";
    public static final String VIEW_ID_SOURCE = "vid_source";
    public static final String VIEW_ID_TARGET = "vid_target";
    public static final String O_ID_SOURCE = "oid_source";
    public static final String O_ID_TARGET = "oid_target";
    public static final String PATH_ID = "path_id";
    public static final String SEQ_NAME = "seqName";
    public static final String MAIN_VIEW_ID = "mainViewID";
    /**
     * NULL_STR is the four-letter text "null", not a null reference, so NULL_STR.equals(null) is
     * false. String.valueOf applied to a null Object yields text equal to it.
     */
    public static final String NULL_STR = "null";
    public static final String TOP_LEVEL_DFD_DESIGN = "topLevel";
    public static final String PARENT_DFD_ID = "parentDFD_ID";
    public static final String STORAGE_DESIGN = "storageDesign";
    public static final String SHORT_OBJECT_ID = "shortObjectID";
    public static final String COLOR_PROPERTY = "colorProperty";
    public static final String PRESENTATION_NAME = "presentationName";
    public static final String BEFORE_COLLECTION = "beforeCollection";
    public static final String AFTER_COLLECTION = "afterCollection";
    public static final String CODED_ENUM = "codedEnum";
    public static final String CODE = "code";
    /**
     * Unlike the other values, CONTEXT_COMPARE_VERSIONING contains a slash, a character XML does
     * not allow in element or attribute names, so it cannot itself serve as such a name.
     */
    public static final String CONTEXT_COMPARE_VERSIONING = "compare/v";
    /**
     * COLLECTION_ORD is a prefix of COLLECTION_ORDER, which is a prefix of COLLECTION_ORDER_NAMES.
     * A startsWith test on "collectionOrd" matches all three, so only exact equality tells them
     * apart.
     */
    public static final String COLLECTION_ORDER = "collectionOrder";
    public static final String COLLECTION_ORDER_NAMES = "collectionOrderNames";
    public static final String COLLECTION_ORD = "collectionOrd";
    public static final String CONTEXT = "context";
    public static final String PROXY_ITEM = "proxyItem";
    public static final String MERGE_COMPARE = "mergeCompare";
    public static final String VISIBLE = "visible";
    /**
     * BEFORE_TRANSFORM_EXT and AFTER_INIT_EXT extend their base values by the suffix "Ext". A
     * startsWith check on the base accepts both forms, while equals separates them.
     */
    public static final String BEFORE_TRANSFORM = "beforeTransform";
    public static final String BEFORE_TRANSFORM_EXT = "beforeTransformExt";
    public static final String IS_PHYSICAL_MODEL_ITEM = "physicalModelItem";
    public static final String AFTER_INIT = "afterInit";
    public static final String AFTER_INIT_EXT = "afterInitExt";
    public static final String PROCESSING = "processing";
    public static final String AFTER_COLLECTIONS = "afterColletions";
    public static final String CREATE_ALL_ITEMS_FIRST = "createAllItemsFirst";
    public static final String CREATE_ALL_EXT_ITEMS_FIRST = "createAllExtItemsFirst";
    public static final String LOGGING_PROP = "loggingProp";
    public static final String CREATED_TIME_PROP = "createdTimeProp";
    public static final String ORDER_IMPORTANT = "orderImportant";
    public static final String ID_TRANSLATABLE = "idTranslatable";
    public static final String USE_DEFAULT_COLOR = "useDefaultColor";
    public static final String BG_COLOR = "backgroundColor";
    public static final String FG_COLOR = "foregroundColor";
    public static final String SEARCH = "search";
    public static final String RELATED_PROPERTY_VALUE = "relatedValue";
    public static final String RELATED_PROPERTY = "relatedProperty";
    public static final String USE_IN_REPORT = "useInReport";
    public static final String DATE_TIME = "dateTime";
    public static final String CONTAINER_ID = "containerID";
    public static final String REF_CONTAINER_ID = "refContainerID";
    public static final String IMAGE_FILE_NAME = "imageFileName";
    public static final String PROPERTY_CLASSNAME = "propertyClassName";
    public static final String PROPERTY_PARENTID = "propertyParentId";
    public static final String PROPERTY_SOURCEID = "propertySourceId";
    public static final String PROPERTY_TARGETID = "propertyTargetId";
}
