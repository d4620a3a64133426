package oracle.dbtools.crest.model.design.compare;

import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.exports.ddl.DDLGenerator;
import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.ModelIdObjectSelection;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.util.options.Settings;

/**
 * A node of one of the two trees of a comparison. Each node is paired with its correspondent node
 * in the other tree and shares one PropertiesComparator with it. The status tells whether the
 * object is unchanged, new (only in the source) or to drop (only in the target).
 */
public class CompareObjectSelection extends ModelIdObjectSelection {

    private CompareObjectSelection correspondentNode;
    private PropertiesComparator propertiesComparator;
    private RelationalObjectProxy proxy;
    private boolean editable = true;
    private String displayName;
    private DDLGenerator ddlGenerator;

    public CompareObjectSelection(ModelIDObject object) {
        super(object);
    }

    public CompareObjectSelection(String name) {
        super(name);
    }

    /**
     * A name set here is shown instead of the object's name.
     */
    public boolean setName(String name) {
        displayName = name;
        return super.setName(name);
    }

    public String getName() {
        return displayName != null ? displayName : super.getName();
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public CompareObjectSelection getCorrespondentNode() {
        return correspondentNode;
    }

    public void setCorrespondentNode(CompareObjectSelection correspondentNode) {
        this.correspondentNode = correspondentNode;
    }

    public ModelIdObjectSelection getCorrespondentObjectSelection() {
        return correspondentNode;
    }

    public PropertiesComparator getPropertiesComparator() {
        return propertiesComparator;
    }

    public void setPropertiesComparator(PropertiesComparator propertiesComparator) {
        this.propertiesComparator = propertiesComparator;
    }

    public RelationalObjectProxy getProxy() {
        return proxy;
    }

    public void setProxy(RelationalObjectProxy proxy) {
        this.proxy = proxy;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isModified() {
        return propertiesComparator != null && propertiesComparator.isModified();
    }

    /**
     * Only in the source, so it has to be created.
     */
    public boolean canBeCreate() {
        return getStatus() == STATE_NEW;
    }

    /**
     * In both models but changed in a way that the target object has to be recreated.
     */
    public boolean canBeRename() {
        return getStatus() == STATE_UNCHANGED && propertiesComparator != null && propertiesComparator.hasToBeRename();
    }

    /**
     * A selected, modified row that reaches the DDL, among the object's own, storage or physical
     * properties (these only when the settings include physical properties in the compare).
     */
    public boolean isDDLModified() {
        if (propertiesComparator == null) {
            return false;
        }
        Settings settings = propertiesComparator.settings;
        return hasDDLChange(propertiesComparator.getPropertiesList()) || hasDDLChange(propertiesComparator.getStoragePropertiesList())
            || (settings == null || settings.isIncludePhysicalPropertiesInCompare()) && hasDDLChange(propertiesComparator.getPhysicalPropertiesList());
    }

    private static boolean hasDDLChange(List holders) {
        for (Iterator it = holders.iterator(); it.hasNext();) {
            EngPropertyHolder ph = (EngPropertyHolder) it.next();
            if (ph.isSelected() && ph.isModified() && ph.isDDLHolder() && !ph.isFiltered() && !ph.isExcluded()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A selected node below this one that is new, to drop or changed in its DDL.
     */
    public boolean hasDDLModifiedChildren() {
        for (Iterator it = childs.iterator(); it.hasNext();) {
            CompareObjectSelection child = (CompareObjectSelection) it.next();
            if (child.isSelected() && (child.getStatus() == STATE_NEW || child.getStatus() == STATE_DELETED || child.isDDLModified())) {
                return true;
            }
            if (child.hasDDLModifiedChildren()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A node below this one that is new, to drop or modified.
     */
    public boolean hasChildsWithChangeStatus() {
        for (Iterator it = childs.iterator(); it.hasNext();) {
            CompareObjectSelection child = (CompareObjectSelection) it.next();
            if (child.getStatus() != STATE_UNCHANGED || child.isModified() || child.hasChildsWithChangeStatus()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The value the property has once the differences are applied: the source's when its row is
     * selected or there is no target, else the target's. Null when there is no such row.
     */
    public String getChoosedPropertyValue(String propertyName) {
        if (propertiesComparator == null) {
            return null;
        }
        EngPropertyHolder ph = propertiesComparator.getPropertyHolderByName(propertyName);
        if (ph == null) {
            return null;
        }
        return ph.isSelected() || propertiesComparator.getRightObject() == null ? ph.getLeftValue() : ph.getRightValue();
    }

    /**
     * The node two levels up: the table of a column, index or key node (whose parent is the
     * group node).
     */
    public CompareObjectSelection getTableNode() {
        Object parent = getParent();
        if (parent instanceof CompareObjectSelection) {
            Object grandParent = ((CompareObjectSelection) parent).getParent();
            if (grandParent instanceof CompareObjectSelection) {
                return (CompareObjectSelection) grandParent;
            }
        }
        return null;
    }

    /**
     * The child that holds this object, or null.
     */
    public CompareObjectSelection getChild(ModelIDObject object) {
        for (Iterator it = childs.iterator(); it.hasNext();) {
            CompareObjectSelection child = (CompareObjectSelection) it.next();
            if (child.getObject() == object) {
                return child;
            }
        }
        return null;
    }

    /**
     * The generator of the ALTER script for this tree, made once.
     */
    public DDLGenerator getDDLGenerator() {
        if (ddlGenerator == null) {
            ddlGenerator = createDDLGenerator();
        }
        return ddlGenerator;
    }

    /**
     * Only a comparison of models knows its target database; other nodes have no generator.
     */
    protected DDLGenerator createDDLGenerator() {
        return null;
    }
}
