/*
 * Builds comparison rows (PropertyHolder) for a pair of storage objects and gives the merge what
 * it needs. getNewInstance picks a comparator subclass for each kind of object. The init methods
 * each fill one row's left and right text and add it to propertiesList in call order. A row is
 * marked modified and selected only when both objects exist and their texts differ, and only such
 * rows get the property description that getPropsToMerge returns. valueProperty is state shared by
 * initProperty and initPropertyHolder, so it must be set immediately before a holder is filled.
 */
package oracle.dbtools.crest.model.design.compare.storage;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.design.compare.PropertiesComparator;
import oracle.dbtools.crest.model.design.compare.PropertyHolder;
import oracle.dbtools.crest.model.design.compare.storage.oracle.BitmapJoinIndexComparatorOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.ContextComparatorOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.DataFileComparatorOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.DimensionComparatorOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.DirectoryComparatorOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.DiskGroupComparatorOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.FunctionComparatorOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.HashPartitionComparatorOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.HashSubpartitionComparatorOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.HierarchyComparatorOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.IndexGlobalPartitionComparatorOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.IndexHashPartitionComparatorOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.LevelComparatorOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.ListPartitionComparatorOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.ListSubpartitionComparatorOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.LobStorageComparatorOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.MViewLogComparator;
import oracle.dbtools.crest.model.design.compare.storage.oracle.PackageComparatorOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.PermissionsComparatorOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.QuotaItemComparatorOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.RangePartitionComparatorOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.RangeSubpartitionComparatorOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.RoleComparatorOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.StoredProcedureComparatorOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.SynonymComparatorOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.TablespaceComparatorOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.TemporaryTablespaceComparatorOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.TriggerOracleComparator;
import oracle.dbtools.crest.model.design.compare.storage.oracle.UndoTablespaceComparatorOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.UserComparatorOracle;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.storage.oracle.BitmapJoinIndexOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ContextOracle;
import oracle.dbtools.crest.model.design.storage.oracle.DataFileOracle;
import oracle.dbtools.crest.model.design.storage.oracle.DimensionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.DirectoryOracle;
import oracle.dbtools.crest.model.design.storage.oracle.FunctionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.HashPartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.HierarchyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.IndexGlobalPartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.IndexHashPartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.LevelOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ListPartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ListStorageTemplatePartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.LobStorageOracle;
import oracle.dbtools.crest.model.design.storage.oracle.MaterializedViewLogOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PackageOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PermissionsOracle;
import oracle.dbtools.crest.model.design.storage.oracle.QuotaItemOracle;
import oracle.dbtools.crest.model.design.storage.oracle.RoleOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StoredProcedureOracle;
import oracle.dbtools.crest.model.design.storage.oracle.SynonymOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TemporaryTablespaceOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TriggerOracle;
import oracle.dbtools.crest.model.design.storage.oracle.UndoTablespaceOracle;
import oracle.dbtools.crest.model.design.storage.oracle.UserOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.DiskGroupOraclev10g;
import oracle.dbtools.crest.model.metadata.ClassDescription;
import oracle.dbtools.crest.swingui.editor.storage.oracle.Messages;

/**
 * Compares two storage objects of a physical model. Most rows come from initProperty, which reads
 * a bean property of both objects (getX or isX) and shows it as text: a model object by its name,
 * a list by its items' names. The class metadata (ClassDescription) of the compared objects gives
 * the description of each property, which getPropsToMerge hands to the merge.
 */
public class StoragePropertiesComparator extends PropertiesComparator {

    public static final String PRESERVE_ROWS = "Preserve Rows";
    public static final String SCOPE = "Scope";
    public static final String SESSION = "Session";

    /**
     * Metadata of the compared objects' class; null when it has none.
     */
    protected ClassDescription classDescr;

    /**
     * Property that initPropertyHolder reads on both sides.
     */
    private String valueProperty;

    /**
     * The left object is preferred and the right is used when left is null. When both are null,
     * classDescr stays null, so every description lookup returns null and no row can be merged.
     */
    public StoragePropertiesComparator(ModelIDObject left, ModelIDObject right) {
        super(left, right);
        ModelIDObject obj = left != null ? left : right;
        if (obj != null) {
            classDescr = ClassDescription.getDescription(obj.getClass());
        }
    }

    /**
     * The comparator for this kind of storage object, with either side null for a new or dropped
     * object; null for a kind that is not compared this way.
     */
    public static PropertiesComparator getNewInstance(ModelIDObject source, ModelIDObject target) {
        // The kind is read from the source, or from the target when the source is missing. The
        // tests run in order and the first instanceof match wins, so a more specific type must be
        // tested before any type it extends.
        ModelIDObject obj = source != null ? source : target;
        if (obj instanceof TemporaryTablespaceOracle) {
            // Both sides are cast to the type of the non-null one. A target of another type fails
            // with ClassCastException.
            return new TemporaryTablespaceComparatorOracle((TemporaryTablespaceOracle) source, (TemporaryTablespaceOracle) target);
        } else if (obj instanceof UndoTablespaceOracle) {
            return new UndoTablespaceComparatorOracle((UndoTablespaceOracle) source, (UndoTablespaceOracle) target);
        } else if (obj instanceof TableSpaceOracle) {
            return new TablespaceComparatorOracle((TableSpaceOracle) source, (TableSpaceOracle) target);
        } else if (obj instanceof DataFileOracle) {
            return new DataFileComparatorOracle((DataFileOracle) source, (DataFileOracle) target);
        } else if (obj instanceof DiskGroupOraclev10g) {
            return new DiskGroupComparatorOracle((DiskGroupOraclev10g) source, (DiskGroupOraclev10g) target);
        } else if (obj instanceof UserOracle) {
            return new UserComparatorOracle((UserOracle) source, (UserOracle) target);
        } else if (obj instanceof RoleOracle) {
            return new RoleComparatorOracle((RoleOracle) source, (RoleOracle) target);
        } else if (obj instanceof QuotaItemOracle) {
            return new QuotaItemComparatorOracle((QuotaItemOracle) source, (QuotaItemOracle) target);
        } else if (obj instanceof PermissionsOracle) {
            return new PermissionsComparatorOracle((PermissionsOracle) source, (PermissionsOracle) target);
        } else if (obj instanceof SynonymOracle) {
            return new SynonymComparatorOracle((SynonymOracle) source, (SynonymOracle) target);
        } else if (obj instanceof ContextOracle) {
            return new ContextComparatorOracle((ContextOracle) source, (ContextOracle) target);
        } else if (obj instanceof DirectoryOracle) {
            return new DirectoryComparatorOracle((DirectoryOracle) source, (DirectoryOracle) target);
        } else if (obj instanceof DimensionOracle) {
            return new DimensionComparatorOracle((DimensionOracle) source, (DimensionOracle) target);
        } else if (obj instanceof HierarchyOracle) {
            return new HierarchyComparatorOracle((HierarchyOracle) source, (HierarchyOracle) target);
        } else if (obj instanceof LevelOracle) {
            return new LevelComparatorOracle((LevelOracle) source, (LevelOracle) target);
        } else if (obj instanceof PackageOracle) {
            return new PackageComparatorOracle((PackageOracle) source, (PackageOracle) target);
        } else if (obj instanceof FunctionOracle) {
            return new FunctionComparatorOracle((FunctionOracle) source, (FunctionOracle) target);
        } else if (obj instanceof StoredProcedureOracle) {
            return new StoredProcedureComparatorOracle((StoredProcedureOracle) source, (StoredProcedureOracle) target);
        } else if (obj instanceof MaterializedViewLogOracle) {
            return new MViewLogComparator((MaterializedViewLogOracle) source, (MaterializedViewLogOracle) target);
        } else if (obj instanceof TriggerOracle) {
            return new TriggerOracleComparator((TriggerOracle) source, (TriggerOracle) target);
        } else if (obj instanceof BitmapJoinIndexOracle) {
            return new BitmapJoinIndexComparatorOracle((BitmapJoinIndexOracle) source, (BitmapJoinIndexOracle) target);
        } else if (obj instanceof LobStorageOracle) {
            return new LobStorageComparatorOracle((LobStorageOracle) source, (LobStorageOracle) target);
        } else if (obj instanceof IndexGlobalPartitionOracle) {
            return new IndexGlobalPartitionComparatorOracle((IndexGlobalPartitionOracle) source, (IndexGlobalPartitionOracle) target);
        } else if (obj instanceof IndexHashPartitionOracle) {
            return new IndexHashPartitionComparatorOracle((IndexHashPartitionOracle) source, (IndexHashPartitionOracle) target);
        } else if (obj instanceof PartitionOracle) {
            // Whether this is a subpartition is decided from the parent of the object that decided
            // the kind (the source when it exists).
            return isSubpartition(obj) ? new RangeSubpartitionComparatorOracle((PartitionOracle) source, (PartitionOracle) target)
                : new RangePartitionComparatorOracle((PartitionOracle) source, (PartitionOracle) target);
        } else if (obj instanceof HashPartitionOracle) {
            return isSubpartition(obj) ? new HashSubpartitionComparatorOracle((HashPartitionOracle) source, (HashPartitionOracle) target)
                : new HashPartitionComparatorOracle((HashPartitionOracle) source, (HashPartitionOracle) target);
        } else if (obj instanceof ListPartitionOracle) {
            return new ListPartitionComparatorOracle((ListPartitionOracle) source, (ListPartitionOracle) target);
        } else if (obj instanceof ListStorageTemplatePartitionOracle) {
            return new ListSubpartitionComparatorOracle((ListStorageTemplatePartitionOracle) source, (ListStorageTemplatePartitionOracle) target);
        }
        // Kinds not listed fall through to null, which the caller must handle.
        return null;
    }

    /**
     * A partition held by another partition, not by its table, index or partition list.
     */
    private static boolean isSubpartition(ModelIDObject partition) {
        // A null parent matches none of these types, so such a partition counts as top level.
        Object parent = partition.getParent();
        return parent instanceof PartitionOracle || parent instanceof HashPartitionOracle
            || parent instanceof ListPartitionOracle;
    }

    /**
     * The label of a property dialog field, without its trailing colon.
     */
    public static String getPropertyNameOracle(String messageKey) {
        // The label text comes from the storage editor's message bundle.
        return removeColon(Messages.getString(messageKey));
    }

    /**
     * Unlike initProperty rows, this row is not a DDL holder and gets no property description, so
     * getPropsToMerge never returns it. Its modified state is left to the inherited compare, and a
     * missing object or null comment reads as "".
     */
    public void initCommentProperty() {
        PropertyHolder ph = new PropertyHolder(COMMENT);
        ph.setDDLHolder(false);
        ph.setLeftValue(getLeftObject() != null ? nz(getLeftObject().getComment()) : "");
        ph.setRightValue(getRightObject() != null ? nz(getRightObject().getComment()) : "");
        compare(ph, COMMENT, false);
        propertiesList.add(ph);
    }

    /**
     * Built the same way as the comment row, but from the notes of each side.
     */
    public void initNotesProperty() {
        PropertyHolder ph = new PropertyHolder(NOTES);
        ph.setDDLHolder(false);
        ph.setLeftValue(getLeftObject() != null ? nz(getLeftObject().getNotes()) : "");
        ph.setRightValue(getRightObject() != null ? nz(getRightObject().getNotes()) : "");
        compare(ph, NOTES, false);
        propertiesList.add(ph);
    }

    /**
     * The shown values come from getCommentInRDBMS for each side, and the merge copies the
     * property named commentInRDBMS.
     */
    public void initCommentInRDBMSProperty() {
        initProperty(COMMENT_IN_RDBMS, getCommentInRDBMS(getLeftObject()), getCommentInRDBMS(getRightObject()), "commentInRDBMS");
    }

    /**
     * Names the system generated (SYS_...) are not compared unless the settings include them.
     */
    public void initNameProperty() {
        // The super call creates the NAME row, which is then read back by name.
        super.initNameProperty();
        EngPropertyHolder ph = getPropertyHolderByName(NAME);
        if (isExcludeNamesFromComparison((PropertyHolder) ph)) {
            // Clearing the selection makes isTargetSelected true when both objects exist.
            // getChoosedPropertyValue then returns the target's name, and getPropsToMerge skips
            // the row.
            ph.setExcluded(true);
            ph.setModified(false);
            ph.setSelected(false);
        }
    }

    public boolean isExcludeNamesFromComparison(PropertyHolder ph) {
        // With no settings, or with system names included, nothing is excluded.
        if (settings == null || settings.isIncludeSystemNamesInCompare()) {
            return false;
        }
        // Either side is enough, and case is ignored. For example, a left value of "sys_c001"
        // upper-cases to "SYS_C001", which excludes the row even if the right value is an ordinary
        // name.
        return ph.getLeftValue().toUpperCase().startsWith("SYS_") || ph.getRightValue().toUpperCase().startsWith("SYS_");
    }

    public PropertyHolder initProperty(String name, String property) {
        // The same property is both shown and merged.
        return initProperty(name, property, property);
    }

    /**
     * The row shows property, and mergeProperty names the property copied by the merge (they
     * differ where the shown value is a text form of the merged one).
     */
    public PropertyHolder initProperty(String name, String property, String mergeProperty) {
        // The description is looked up by mergeProperty, while the values are read through
        // property, so the two may name different accessors.
        ClassDescription.PropertyDescription propDescr = getPropertyDescription(mergeProperty);
        PropertyHolder ph = new PropertyHolder(name);
        // The holder reads this field rather than a parameter, so it must be set before
        // initPropertyHolder. Overrides in subclasses see the same value.
        valueProperty = property;
        initPropertyHolder(ph, propDescr);
        return addProperty(ph, name, propDescr);
    }

    /**
     * A row whose values were computed by the caller.
     */
    public PropertyHolder initProperty(String name, String leftValue, String rightValue, String mergeProperty) {
        PropertyHolder ph = new PropertyHolder(name);
        // nz keeps both values non-null, so the equals test in addProperty cannot fail on null.
        ph.setLeftValue(nz(leftValue));
        ph.setRightValue(nz(rightValue));
        return addProperty(ph, name, getPropertyDescription(mergeProperty));
    }

    private PropertyHolder addProperty(PropertyHolder ph, String name, ClassDescription.PropertyDescription propDescr) {
        // Excluded rows are still listed, but they are never marked modified or selected and so
        // never merged.
        if (isExcludedFromComparison(name)) {
            ph.setExcluded(true);
        } else if (getLeftObject() != null && getRightObject() != null && !ph.getLeftValue().equals(ph.getRightValue())) {
            ph.setModified(true);
            ph.setSelected(true);
            // Only modified rows carry a description, and getPropsToMerge depends on that.
            ph.setPropertyDescription(propDescr);
        }
        // Every row is kept in call order, whether it is equal, excluded or changed.
        propertiesList.add(ph);
        return ph;
    }

    private ClassDescription.PropertyDescription getPropertyDescription(String property) {
        // The result is null when there is no class metadata or no property of that name.
        return classDescr != null ? classDescr.getPropertyDescriptionByName(property) : null;
    }

    /**
     * Sets both values of ph from the property being initialised; subclasses compute some rows
     * their own way.
     */
    protected void initPropertyHolder(PropertyHolder ph, ClassDescription.PropertyDescription propDescr) {
        // A missing object gives a null value, which valueText turns into "". The absent side
        // therefore shows an empty value.
        ph.setLeftValue(valueText(getPropertyValue(getLeftObject(), valueProperty)));
        ph.setRightValue(valueText(getPropertyValue(getRightObject(), valueProperty)));
    }

    private static Object getPropertyValue(Object owner, String property) {
        if (owner == null || property == null || property.isEmpty()) {
            return null;
        }
        // Only the first character is upper-cased. "tableSpace" becomes "getTableSpace", then
        // "isTableSpace".
        String cap = Character.toUpperCase(property.charAt(0)) + property.substring(1);
        // The get form is tried first, and the is form only when no public get method exists.
        // getMethod finds public methods only, inherited ones included.
        for (String prefix : new String[] { "get", "is" }) {
            try {
                Method m = owner.getClass().getMethod(prefix + cap);
                return m.invoke(owner);
            } catch (NoSuchMethodException e) {
                // try the next form
            } catch (Exception e) {
                // Any other failure, such as an exception thrown by the getter, ends the lookup at
                // once with null. The is form is not tried, and the row shows "".
                return null;
            }
        }
        // Neither accessor exists, so the value reads as "".
        return null;
    }

    private static String valueText(Object value) {
        if (value == null) {
            return "";
        } else if (value instanceof ModelObject) {
            // A model object is shown by its name, not by toString, and a null name becomes "".
            return nz(((ModelObject) value).getName());
        } else if (value instanceof Collection) {
            // Items are rendered with valueText, so a list of model objects shows as their names,
            // for example "A, B".
            return namesText(((Collection) value).iterator());
        } else if (value.getClass().isArray()) {
            // java.lang.reflect.Array reads arrays of primitives as well, boxing each element.
            List items = new ArrayList();
            for (int i = 0; i < Array.getLength(value); i++) {
                items.add(Array.get(value, i));
            }
            return namesText(items.iterator());
        }
        // Any other value uses toString. For example, Boolean.TRUE gives "true" and the Integer 5
        // gives "5".
        return value.toString();
    }

    private static String namesText(Iterator it) {
        StringBuffer sb = new StringBuffer();
        while (it.hasNext()) {
            // The separator goes only between items. [A, B, C] gives "A, B, C", and an empty
            // iterator gives "".
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(valueText(it.next()));
        }
        return sb.toString();
    }

    /**
     * The items in alphabetical order, separated by ", ".
     */
    public String listToString(List list) {
        // The sort works on a copy, so the caller's list keeps its order.
        List sorted = new ArrayList(list);
        // Items are ordered by String.valueOf, which is their toString, while the text comes from
        // valueText. For model objects the order can therefore differ from the order of the shown
        // names. A null item sorts as "null", and ["b", "a"] gives "a, b".
        Collections.sort(sorted, (a, b) -> String.valueOf(a).compareTo(String.valueOf(b)));
        return namesText(sorted.iterator());
    }

    /**
     * Rows by name, in list order.
     */
    public Map<String, EngPropertyHolder> getPropertiesMap() {
        // The map keeps the order of propertiesList. When two rows share a name, the later row's
        // holder is stored, while the name keeps its first position.
        Map<String, EngPropertyHolder> map = new LinkedHashMap<String, EngPropertyHolder>();
        for (Iterator it = propertiesList.iterator(); it.hasNext();) {
            EngPropertyHolder ph = (EngPropertyHolder) it.next();
            map.put(ph.getName(), ph);
        }
        return map;
    }

    /**
     * True when the row exists, both objects do and the row is not selected: the merge keeps the
     * target's value.
     */
    public boolean isTargetSelected(String propertyName) {
        EngPropertyHolder ph = getPropertyHolderByName(propertyName);
        // This is false for a new or dropped object even when the row is unselected, because there
        // is no target value to keep.
        return ph != null && getLeftObject() != null && getRightObject() != null && !ph.isSelected();
    }

    /**
     * The value the property has after the merge: the target's when it keeps it, else the
     * source's; "" for an unknown property.
     */
    public String getChoosedPropertyValue(String propertyName) {
        EngPropertyHolder ph = getPropertyHolderByName(propertyName);
        if (ph == null) {
            return "";
        }
        // When both objects exist and the row is unselected, the right value is returned. When the
        // left object is missing, the right value is returned. In every other case, including a
        // missing right object, the left value is returned.
        return isTargetSelected(propertyName) || getLeftObject() == null ? ph.getRightValue() : ph.getLeftValue();
    }

    /**
     * Descriptions of the selected rows, for the merge to copy.
     */
    public List<ClassDescription.PropertyDescription> getPropsToMerge() {
        List<ClassDescription.PropertyDescription> list = new ArrayList<ClassDescription.PropertyDescription>();
        for (Iterator it = propertiesList.iterator(); it.hasNext();) {
            EngPropertyHolder ph = (EngPropertyHolder) it.next();
            // Rows of other holder types and rows without a description are skipped. The comment
            // and notes rows are never returned.
            if (ph.isSelected() && ph instanceof PropertyHolder && ((PropertyHolder) ph).getPropertyDescription() != null) {
                list.add(((PropertyHolder) ph).getPropertyDescription());
            }
        }
        return list;
    }

    /**
     * Names of the collections the merge must leave as they are in the target.
     */
    public List getCollectionsToExclude() {
        // A fresh empty list is returned on each call, so at this level no collection is excluded
        // from the merge.
        return new ArrayList();
    }
}
