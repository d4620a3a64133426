package oracle.dbtools.crest.model.design.relational;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.ContainedObject;
import oracle.dbtools.crest.model.design.ContainerWithKeyObject;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.model.design.KeyObject;
import oracle.dbtools.crest.swingui.DesignPartView;
import oracle.dbtools.crest.swingui.TopView;

/**
 * A foreign key: its columns are the columns of a local index (state "Foreign Key") of the child
 * table or view, and it refers to a primary or unique key (the remote index) of the parent table.
 * A foreign key whose parent is not in the model keeps the parent's name and column names as text
 * until RelationalDesign.resolveFKs finds them.
 */
public class FKIndexAssociation extends DesignObject {

    public static final String TYPE_NAME = "Foreign Key"; //$NON-NLS-1$
    public static final String[] DELETE_RULES = {"NO ACTION", "CASCADE", "SET NULL", "RESTRICT", "SET DEFAULT"}; //$NON-NLS-1$

    private FKContainer container;
    private KeyObject keyObject;
    private Index localFKIndex;
    private String deleteRule = DELETE_RULES[0];
    private boolean mandatory;
    private boolean transferable = true;
    private boolean rely;
    private FKArc arc;
    private FKElement discriminatorColumn;
    private String discriminatorValue = ""; //$NON-NLS-1$
    private String referredTableLongName = ""; //$NON-NLS-1$
    private String referredColumnNames = ""; //$NON-NLS-1$
    private String referredKeyName = ""; //$NON-NLS-1$
    private FKConnection connection;
    private boolean dropEnabled;
    /** the views of this foreign key, one record per diagram */
    private Collection<dpvInfo> dpvCol = new ArrayList<dpvInfo>();

    public FKIndexAssociation(DesignPart designPart) {
        super(designPart);
    }

    public String getObjectTypeName() {
        return TYPE_NAME;
    }

    public String getIDPrefix() {
        return "FK"; //$NON-NLS-1$
    }

    public boolean isDesignLevelAccessibleObject() {
        return true;
    }

    /**
     * The child table or view (the one holding the foreign key columns).
     */
    public ContainerWithKeyObject getContainerWithKeyObject() {
        return container;
    }

    public void setContainerWithKeyObject(FKContainer container) {
        this.container = container;
    }

    public FKContainer getTable() {
        return container;
    }

    /**
     * The referred primary or unique key.
     */
    public KeyObject getKeyObject() {
        return keyObject;
    }

    public void setKeyObject(KeyObject key) {
        if (keyObject != key) {
            keyObject = key;
            fireChange(ObjectChangeEvent.RELATION_ENDPOINT_CHANGED);
        }
    }

    public KeyObject getRemoteIndex() {
        return keyObject;
    }

    /**
     * The parent table or view, or null while the referred key is not in the model.
     */
    public FKContainer getRemoteTable() {
        return keyObject == null ? null : (FKContainer) keyObject.getContainerWithKeyObject();
    }

    /**
     * The local index holding the columns, made on first use in the child.
     */
    public Index getLocalFKIndex() {
        if (localFKIndex == null && container != null) {
            localFKIndex = container.createIndex();
            localFKIndex.setFKAssociation(this);
            localFKIndex.setName(getName());
        }
        return localFKIndex;
    }

    /**
     * The foreign key columns in key order.
     */
    public FKElement[] getColumns() {
        Index index = localFKIndex;
        if (index == null) {
            return new FKElement[0];
        }
        ContainedObject[] elements = index.getElements();
        FKElement[] columns = new FKElement[elements.length];
        for (int i = 0; i < elements.length; i++) {
            columns[i] = (FKElement) elements[i];
        }
        return columns;
    }

    /**
     * Adds this foreign key to its child table or view, with its local index.
     */
    public void addToTable() {
        if (container != null) {
            container.addFKAssociation(this);
            getLocalFKIndex();
            fireChange(ObjectChangeEvent.ADD_FK);
        }
    }

    public boolean setName(String name) {
        boolean res = super.setName(name);
        if (localFKIndex != null && name != null && !name.equals(localFKIndex.getName())) {
            localFKIndex.setName(name);
        }
        return res;
    }

    public String getSchema() {
        return container == null ? "" : container.getSchema(); //$NON-NLS-1$
    }

    /**
     * "SCHEMA.NAME", or the name alone when the child has no schema.
     */
    public String getLongName() {
        String schema = getSchema();
        return schema == null || "".equals(schema) ? getName() : schema + "." + getName(); //$NON-NLS-1$ //$NON-NLS-2$
    }

    public String getDeleteRule() {
        return deleteRule;
    }

    public void setDeleteRule(String rule) {
        deleteRule = rule == null || "".equals(rule.trim()) ? DELETE_RULES[0] : rule.trim().toUpperCase(); //$NON-NLS-1$
    }

    /**
     * The rule a database applies: SET DEFAULT becomes RESTRICT on a mandatory foreign key and SET
     * NULL on an optional one.
     */
    public String getValidDeleteRule() {
        if ("SET DEFAULT".equals(deleteRule)) { //$NON-NLS-1$
            return mandatory ? "RESTRICT" : "SET NULL"; //$NON-NLS-1$ //$NON-NLS-2$
        }
        return deleteRule;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        if (this.mandatory != mandatory) {
            this.mandatory = mandatory;
            fireChange(ObjectChangeEvent.RELATION_OPTIONALITY_CHANGED);
        }
    }

    /**
     * Mandatory when every foreign key column is.
     */
    public void resetMandatoryUsingColumns() {
        FKElement[] columns = getColumns();
        boolean all = columns.length > 0;
        for (int i = 0; i < columns.length && all; i++) {
            all = columns[i].isMandatory();
        }
        setMandatory(all);
    }

    public boolean isTransferable() {
        return transferable;
    }

    public void setTransferable(boolean transferable) {
        this.transferable = transferable;
    }

    public boolean isRely() {
        return rely;
    }

    public void setRely(boolean rely) {
        this.rely = rely;
    }

    public FKArc getArc() {
        return arc;
    }

    public void setArc(FKArc arc) {
        if (this.arc != arc) {
            FKArc old = this.arc;
            this.arc = arc;
            if (old != null) {
                old.getFkeys().remove(this);
            }
            if (arc != null && !arc.getFkeys().contains(this)) {
                arc.getFkeys().add(this);
            }
        }
    }

    public FKElement getDiscriminatorColumn() {
        return discriminatorColumn;
    }

    public void setDiscriminatorColumn(Object column) {
        discriminatorColumn = (FKElement) column;
    }

    public String getDiscriminatorValue() {
        return discriminatorValue;
    }

    public void setDiscriminatorValue(String value) {
        discriminatorValue = value;
    }

    /**
     * The parent's long name: the parent's own while it is in the model, else the text set.
     */
    public String getReferredTableLongName() {
        FKContainer remote = getRemoteTable();
        return remote != null ? remote.getLongName() : referredTableLongName;
    }

    public void setReferredTableLongName(String name) {
        referredTableLongName = name == null ? "" : name; //$NON-NLS-1$
    }

    /**
     * The parent's long name as written in DDL, e.g. HR."Emp"; "" when there is none.
     */
    public String getFormattedReferredTableLongName() {
        FKContainer remote = getRemoteTable();
        if (remote == null) {
            return referredTableLongName;
        }
        String schema = remote.getSchema();
        String name = remote.getNameHasQuotes() ? '"' + remote.getName() + '"' : remote.getName();
        return schema == null || "".equals(schema) ? name : schema + "." + name; //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * The referred columns, comma separated: those of the referred key, else the text set.
     */
    public String getReferredColumnNames() {
        if (keyObject == null) {
            return referredColumnNames;
        }
        StringBuffer sb = new StringBuffer();
        ContainedObject[] cols = keyObject.getElements();
        for (int i = 0; i < cols.length; i++) {
            sb.append(i == 0 ? "" : ",").append(cols[i].getName()); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return sb.toString();
    }

    public void setReferredColumnNames(String names) {
        referredColumnNames = names == null ? "" : names; //$NON-NLS-1$
    }

    public String getReferredKeyName() {
        return keyObject != null ? keyObject.getName() : referredKeyName;
    }

    public void setReferredKeyName(String name) {
        referredKeyName = name == null ? "" : name; //$NON-NLS-1$
    }

    public FKConnection getFKConnection() {
        if (connection == null) {
            connection = new FKConnection();
        }
        return connection;
    }

    /**
     * Whether DDL drops the foreign key; false unless set.
     */
    public boolean isDropEnabled() {
        return dropEnabled;
    }

    public void setDropEnabled(boolean dropEnabled) {
        this.dropEnabled = dropEnabled;
    }

    /**
     * With Design.USE_DROP_DEPENDENCY set, a foreign key goes with its child or parent table when
     * that one is dropped.
     */
    public boolean shouldBeDroppedIndirectly() {
        if (!Design.USE_DROP_DEPENDENCY) {
            return false;
        }
        FKContainer remote = getRemoteTable();
        return (container != null && container.isDropEnabled()) || (remote != null && remote.isDropEnabled());
    }

    /**
     * Leaves the child (with the local index) and the design's set of foreign keys, and drops
     * the columns' links to it.
     */
    public void remove() {
        if (getIsBeingRemoved()) {
            return;
        }
        FKElement[] columns = getColumns();
        for (int i = 0; i < columns.length; i++) {
            if (columns[i] instanceof Column) {
                ((Column) columns[i]).removeFKAssociation(this);
            }
        }
        if (container != null) {
            container.removeFKAssociation(this);
        }
        setArc(null);
        if (localFKIndex != null) {
            Index index = localFKIndex;
            localFKIndex = null;
            index.setFKAssociation(null);
            index.remove();
        }
        super.remove();
        dpvCol.clear();
    }

    // views of the foreign key in the diagrams

    /**
     * Never returns null: a record is made on the first lookup for a diagram.
     */
    public dpvInfo getDPVInfoFor(DesignPartView dpv) {
        for (Iterator<dpvInfo> it = dpvCol.iterator(); it.hasNext();) {
            dpvInfo dpi = it.next();
            if (dpi.dpv == dpv) {
                return dpi;
            }
        }
        dpvInfo dpi = new dpvInfo();
        dpi.dpv = dpv;
        dpvCol.add(dpi);
        return dpi;
    }

    public TopView getViewFor(DesignPartView dpv) {
        dpvInfo dpi = getDPVInfoFor(dpv);
        if (dpi.tv == null) {
            dpi.tv = dpv.getViewFor(this);
        }
        return dpi.tv;
    }

    public TopView getFirstViewForDPV(DesignPartView dpv) {
        return getViewFor(dpv);
    }

    public void setTopView(Object view) {
        TopView tv = (TopView) view;
        getDPVInfoFor(tv.getDesignPartView()).tv = tv;
    }

    /**
     * The view of the parent (referred) table in the diagram.
     */
    public TopView getSourceTV(DesignPartView dpv) {
        dpvInfo dpi = getDPVInfoFor(dpv);
        if (dpi.sourceTV == null && getRemoteTable() != null) {
            dpi.sourceTV = dpv.getViewFor(getRemoteTable());
        }
        return dpi.sourceTV;
    }

    /**
     * The view of the child table in the diagram.
     */
    public TopView getTargetTV(DesignPartView dpv) {
        dpvInfo dpi = getDPVInfoFor(dpv);
        if (dpi.targetTV == null && container != null) {
            dpi.targetTV = dpv.getViewFor(container);
        }
        return dpi.targetTV;
    }

    public void setSourceTVTable(Object view) {
        TopView tv = (TopView) view;
        getDPVInfoFor(tv.getDesignPartView()).sourceTV = tv;
    }

    public void setTargetTVTable(Object view) {
        TopView tv = (TopView) view;
        getDPVInfoFor(tv.getDesignPartView()).targetTV = tv;
    }

    /**
     * The views of a foreign key in one diagram: its own line and the views of its two ends.
     */
    public class dpvInfo {
        public DesignPartView dpv;
        public TopView tv;
        public TopView sourceTV;
        public TopView targetTV;
    }

    /**
     * The link between the child and the parent table that the table views draw; countAdded
     * counts the table views holding it.
     */
    public class FKConnection {
        public int countAdded;

        public Table getChildTable() {
            return container instanceof Table ? (Table) container : null;
        }

        public Table getParentTable() {
            FKContainer remote = getRemoteTable();
            return remote instanceof Table ? (Table) remote : null;
        }

        public TopView getSourceTV(DesignPartView dpv) {
            return FKIndexAssociation.this.getSourceTV(dpv);
        }
    }

}
