package oracle.dbtools.crest.model.design.compare;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.GeneralPropertiesComparator;
import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.PropertyNames;
import oracle.dbtools.crest.model.design.compare.storage.oracle.StorageTemplateComparator;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.util.options.Settings;

/**
 * Compares a source (left) and a target (right) object property by property. Either side may be
 * null: a missing right side is a new object, a missing left side a dropped one. Each property is
 * one PropertyHolder row, marked modified and selected when both sides exist and differ. Storage
 * properties (segment and tablespace) live in templateComparator, the physical ones of the
 * storage proxies in the physical comparator.
 */
public class PropertiesComparator extends PropertyNames implements GeneralPropertiesComparator {

    public static final String ATTRIBUTE_ORDER = "Attribute Order";
    public static final String BODY = "Body";
    public static final String CHANGED = "Changed";
    public static final String CHECK_OPTION_PROPERTY = "Check Option";
    public static final String COLUMNS = "Columns";
    public static final String COLUMN_ASSOCIATION = "Column Association";
    public static final String CONSTRUCTOR = "Constructor";
    public static final String DATA_TYPE = "Data Type";
    public static final String DEFAULT_VALUE = "Default Value";
    public static final String DELETE_RULE = "Delete Rule";
    public static final String END_TIME_COLUMN = "End Time Column";
    public static final String FOREIGN_KEYS = "Foreign Keys";
    public static final String GEN_CONSTRAINT_IN_DDL = "Generate In DDL";
    public static final String INDEX_FUNCTION_EXPRESSION = "Function Expression";
    public static final String INDEX_STATUS = "Index Status";
    public static final String IN_ARC = "In Arc";
    public static final String MANDATORY = "Mandatory";
    public static final String OVERRIDING = "Overriding";
    public static final String PARAMETER_ORDER = "Parameter Order";
    public static final String PRIMARY_KEY = "Primary Key";
    public static final String READONLY_PROPERTY = "Read Only";
    public static final String REFERRED_COLUMNS = "Referred Columns";
    public static final String RETURN_DATATYPE = "Return Data Type";
    public static final String RULE = "Rule";
    public static final String SCHEMA = "Schema";
    public static final String SPATIAL_TABLE = "Spatial Table";
    public static final String START_TIME_COLUMN = "Start Time Column";
    public static final String TRANSFERABLE = "Transferable";
    public static final String USER_DEFINED_DQL = "User Defined SQL";
    public static final String VIEW_ALIASES = "View Aliases";

    /**
     * When true only the properties that reach the DDL are compared; comments and notes kept in
     * the model only, and reverse arcs, are then left out.
     */
    public static final boolean DDL_ONLY = false;

    private ModelIDObject leftObject;
    private ModelIDObject rightObject;

    protected List propertiesList = new ArrayList();
    private List propertiesFilterList = new ArrayList();
    private List storagePropertiesFilterList = new ArrayList();

    /**
     * Settings of the compared design; null only when both sides are null.
     */
    protected Settings settings;
    protected boolean caseSensitive = false;
    protected boolean useSchema = true;

    protected StorageTemplateComparator templateComparator;
    private PropertiesComparator physicalPropertiesComparator;
    private CompareObjectSelection leftSelectionObject;

    public PropertiesComparator(ModelIDObject leftObject, ModelIDObject rightObject) {
        this.leftObject = leftObject;
        this.rightObject = rightObject;
        Design design = getDesign();
        if (design != null) {
            settings = design.getSettings();
        }
        if (settings != null) {
            caseSensitive = settings.isCaseSensitiveNamesInCompare();
            useSchema = settings.isUseSchemaPropertyInCompare();
        }
    }

    public ModelIDObject getLeftObject() {
        return leftObject;
    }

    public ModelIDObject getRightObject() {
        return rightObject;
    }

    /**
     * The design of the source object, or of the target one when there is no source.
     */
    public Design getDesign() {
        if (leftObject != null) {
            return leftObject.getDesign();
        }
        return rightObject != null ? rightObject.getDesign() : null;
    }

    public List getPropertiesList() {
        return propertiesList;
    }

    public String getLeftName() {
        return leftObject != null ? leftObject.getName() : "";
    }

    public String getRightName() {
        return rightObject != null ? rightObject.getName() : "";
    }

    /**
     * Both object IDs joined, or the ID of the side that exists; "null" when neither does.
     */
    public String getID() {
        if (leftObject != null && rightObject != null) {
            return leftObject.getObjectID() + rightObject.getObjectID();
        } else if (leftObject != null) {
            return leftObject.getObjectID();
        } else if (rightObject != null) {
            return rightObject.getObjectID();
        }
        return "null";
    }

    /**
     * Filled by subclasses, each adding its rows in display order.
     */
    protected void initPropertiesList() {
    }

    public void initNameProperty() {
        EngPropertyHolder ph = new PropertyHolder(NAME);
        ph.setLeftValue(leftObject != null ? nz(leftObject.getName()) : "");
        ph.setRightValue(rightObject != null ? nz(rightObject.getName()) : "");
        compare(ph, NAME, true);
        propertiesList.add(ph);
    }

    public void initCommentsAndNotes() {
        initCommentsAndNotes(true);
    }

    /**
     * The comment in RDBMS row (a DDL holder) is added only when withCommentInRDBMS is set; the
     * comment and notes rows are kept in the model only, so DDL_ONLY leaves them out.
     */
    public void initCommentsAndNotes(boolean withCommentInRDBMS) {
        if (withCommentInRDBMS) {
            EngPropertyHolder ph = new PropertyHolder(COMMENT_IN_RDBMS);
            ph.setLeftValue(getCommentInRDBMS(leftObject));
            ph.setRightValue(getCommentInRDBMS(rightObject));
            compare(ph, COMMENT_IN_RDBMS, false);
            propertiesList.add(ph);
        }
        if (!DDL_ONLY) {
            EngPropertyHolder ph = new PropertyHolder(COMMENT);
            ph.setDDLHolder(false);
            ph.setLeftValue(leftObject != null ? nz(leftObject.getComment()) : "");
            ph.setRightValue(rightObject != null ? nz(rightObject.getComment()) : "");
            compare(ph, COMMENT, false);
            propertiesList.add(ph);

            ph = new PropertyHolder(NOTES);
            ph.setDDLHolder(false);
            ph.setLeftValue(leftObject != null ? nz(leftObject.getNotes()) : "");
            ph.setRightValue(rightObject != null ? nz(rightObject.getNotes()) : "");
            compare(ph, NOTES, false);
            propertiesList.add(ph);
        }
    }

    /**
     * The model keeps no user-defined (dynamic) properties on its objects, so there is no row to
     * add.
     */
    public void initDynamicProperties() {
    }

    /**
     * Marks ph excluded when the filter says so, otherwise modified and selected when both sides
     * exist and the values differ (names follow the case-sensitivity setting).
     */
    protected void compare(EngPropertyHolder ph, String filterName, boolean isName) {
        if (isExcludedFromComparison(filterName)) {
            ph.setExcluded(true);
        } else if (leftObject != null && rightObject != null) {
            boolean equal = isName && !caseSensitive ? ph.getLeftValue().equalsIgnoreCase(ph.getRightValue())
                : ph.getLeftValue().equals(ph.getRightValue());
            if (!equal) {
                ph.setModified(true);
                ph.setSelected(true);
            }
        }
    }

    protected static String getCommentInRDBMS(ModelIDObject obj) {
        if (obj instanceof RelationalObjectProxy) {
            obj = ((RelationalObjectProxy) obj).getObject();
        }
        if (obj instanceof DesignObject) {
            return nz(((DesignObject) obj).getCommentInRDBMS());
        }
        return "";
    }

    protected static String nz(String s) {
        return s == null ? "" : s;
    }

    /**
     * One filter per property row, all selected: every property takes part in the comparison
     * until a filter is unselected.
     */
    public void initPropertiesFilterList() {
        propertiesFilterList = createFilters(getPropertiesList());
    }

    public void initStoragePropertiesFilterList() {
        storagePropertiesFilterList = createFilters(getStoragePropertiesList());
    }

    private static List createFilters(List holders) {
        List filters = new ArrayList();
        for (Iterator it = holders.iterator(); it.hasNext();) {
            EngPropertyHolder ph = (EngPropertyHolder) it.next();
            filters.add(new PropertyFilter(ph.getName(), !ph.isExcluded()));
        }
        return filters;
    }

    public List getPropertiesFilterList() {
        return propertiesFilterList;
    }

    public List getStoragePropertiesFilterList() {
        return storagePropertiesFilterList;
    }

    /**
     * A property is left out when its filter is unselected; a property without a filter is
     * compared.
     */
    protected boolean isExcludedFromComparison(String propertyName) {
        List filters = getPropertiesFilterList();
        for (int i = 0; i < filters.size(); i++) {
            PropertyFilter pf = (PropertyFilter) filters.get(i);
            if (pf.getName().equalsIgnoreCase(propertyName)) {
                return !pf.isSelected();
            }
        }
        return false;
    }

    /**
     * Storage rows are all left out when the settings exclude storage properties from the
     * comparison, otherwise as their filters say.
     */
    public void updateStoragePropertiesExcludeFlag() {
        if (templateComparator == null) {
            return;
        }
        if (settings != null && !settings.isIncludeStoragePropertiesInCompare()) {
            for (Iterator it = templateComparator.getPropertiesList().iterator(); it.hasNext();) {
                EngPropertyHolder ph = (EngPropertyHolder) it.next();
                ph.setExcluded(true);
                ph.setModified(false);
                ph.setSelected(false);
            }
        } else {
            templateComparator.filterStoragePropertiesList(getStoragePropertiesFilterList());
        }
    }

    public List getStoragePropertiesList() {
        return templateComparator != null ? templateComparator.getPropertiesList() : Collections.EMPTY_LIST;
    }

    public PropertiesComparator getPhysicalPropertiesComparator() {
        return physicalPropertiesComparator;
    }

    public void setPhysicalPropertiesComparator(PropertiesComparator physicalPropertiesComparator) {
        this.physicalPropertiesComparator = physicalPropertiesComparator;
    }

    public List getPhysicalPropertiesList() {
        return physicalPropertiesComparator != null ? physicalPropertiesComparator.getPropertiesList()
            : Collections.EMPTY_LIST;
    }

    public CompareObjectSelection getLeftSelectionObject() {
        return leftSelectionObject;
    }

    public void setLeftSelectionObject(CompareObjectSelection leftSelectionObject) {
        this.leftSelectionObject = leftSelectionObject;
    }

    /**
     * The first row of that exact name, or null.
     */
    public EngPropertyHolder getPropertyHolderByName(String name) {
        for (Iterator it = getPropertiesList().iterator(); it.hasNext();) {
            EngPropertyHolder ph = (EngPropertyHolder) it.next();
            if (ph.getName().equals(name)) {
                return ph;
            }
        }
        return null;
    }

    /**
     * A row counts when it is modified and neither filtered nor excluded; so do modified storage
     * rows and a modified physical comparator.
     */
    public boolean isModified() {
        if (hasModified(getPropertiesList()) || hasModified(getStoragePropertiesList())) {
            return true;
        }
        return physicalPropertiesComparator != null && physicalPropertiesComparator.isModified();
    }

    private static boolean hasModified(List holders) {
        for (Iterator it = holders.iterator(); it.hasNext();) {
            EngPropertyHolder ph = (EngPropertyHolder) it.next();
            if (ph.isModified() && !ph.isFiltered() && !ph.isExcluded()) {
                return true;
            }
        }
        return false;
    }

    public void copySelectedProperties() {
        copyPropertiesFromLeftToRight();
    }

    /**
     * Copies the selected name and comment rows to the target, then lets the storage and physical
     * comparators copy theirs. Nothing is copied unless both sides exist.
     */
    protected void copyPropertiesFromLeftToRight() {
        if (leftObject == null || rightObject == null) {
            return;
        }
        for (Iterator it = propertiesList.iterator(); it.hasNext();) {
            EngPropertyHolder ph = (EngPropertyHolder) it.next();
            if (!ph.isSelected()) {
                continue;
            }
            if (ph.getName().equals(NAME)) {
                rightObject.setName(leftObject.getName());
            } else if (ph.getName().equals(COMMENT)) {
                rightObject.setComment(leftObject.getComment());
            } else if (ph.getName().equals(NOTES)) {
                rightObject.setNotes(leftObject.getNotes());
            } else if (ph.getName().equals(COMMENT_IN_RDBMS) && leftObject instanceof DesignObject
                    && rightObject instanceof DesignObject) {
                ((DesignObject) rightObject).setCommentInRDBMS(((DesignObject) leftObject).getCommentInRDBMS());
            }
        }
        if (templateComparator != null) {
            templateComparator.copySelectedProperties();
        }
        if (physicalPropertiesComparator != null) {
            physicalPropertiesComparator.copySelectedProperties();
        }
    }

    /**
     * Defaults for subclasses: an object is neither recreated nor dropped.
     */
    protected boolean hasToBeRename() {
        return false;
    }

    protected boolean hasToBeDrop() {
        return false;
    }

    /**
     * Texts compared with every run of white space, line breaks included, read as one blank;
     * null reads as "".
     */
    public boolean isEqualClearLine(Object left, Object right) {
        return clearLines(left).equals(clearLines(right));
    }

    private static String clearLines(Object o) {
        return o == null ? "" : o.toString().replaceAll("\\s+", " ").trim();
    }

    /**
     * A label without its trailing colon, e.g. "Rely:" gives "Rely".
     */
    public static String removeColon(String label) {
        if (label == null) {
            return "";
        }
        label = label.trim();
        if (label.endsWith(":")) {
            label = label.substring(0, label.length() - 1).trim();
        }
        return label;
    }
}
