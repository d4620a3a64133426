/*
 * Models a foreign key that is implied between one local column of an owning table and one
 * referred column of another table. It also records the discovery sources that suggested the key.
 * Referred objects are held both as live objects and as stored IDs and names. The getters refresh
 * the stored strings from the live objects when those are set. setReferredTableID resolves the
 * stored IDs against the design, and queues a CreateImpliedForeignKeyTask when the table cannot be
 * found yet. Diagram presence is tracked per DesignPartView through dpvCol entries of type
 * dpvInfo.
 */
package oracle.dbtools.crest.model.design.relational;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.Task;
import oracle.dbtools.crest.model.design.ContainerObject;
import oracle.dbtools.crest.model.design.ContainerWithKeyObject;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.model.design.FKConnection;
import oracle.dbtools.crest.swingui.ContainerView;
import oracle.dbtools.crest.swingui.DesignPartView;
import oracle.dbtools.crest.swingui.TopView;

/**
 * This class <code>ImpliedForeignKey</code> is a solution how to implement implied foreign keys
 * on a RelationalDesign.
 */
public class ImpliedForeignKey extends DesignObject implements FKConnection{
    
    public static final String ID_PREFIX = "IMPLIEDFK";
            
    /**
     * Owning (FK side) table; remove() casts it to FKContainer to detach this key from its implied
     * foreign key list, and getTable() returns it with the same cast.
     */
    protected ContainerWithKeyObject container = null;
    private FKContainer referredTable;
    private FKElement localColumn;          // Implied foreign keys are represented by one local column. (FK column)
    private FKElement referredColumn;       // Implied foreign keys are represented by one referred column (PK column)
    /**
     * Kept as a string so the referred table can be named before the object is resolved;
     * getReferredTableID overwrites it from referredTable whenever that is set.
     */
    private String referredTableID;
    /**
     * Must be set before setReferredTableID or before the deferred task runs, otherwise the
     * referred column is not resolved at that point.
     */
    private String referredColumnID = null;
    private String referredTableLongName;
    private String referredColumnName = null;
    /**
     * Semicolon-separated list such as "A;B"; may become null through the setter, which
     * getDiscoverySources turns back into an empty string.
     */
    private String discoverySources="";      // Discovery Sources 	  for example "Column Name Match";"Lookup Table"
    private ContainerView sourceCV;         // ContianerView of source - FK - container of implied FK
    private ContainerView targetCV;         // ContianerView of target - PK - container of implied FK
    private boolean isExisting = false;     // flag says if FK was reconstructe - with respect to tables
    private boolean modified = false;
  
    public ImpliedForeignKey(DesignPart designPart) {
        super(designPart);
    }

    /**
     * The source object is stored as the referred table and the target object as the owning
     * container, so both arguments must be of types castable to FKContainer and
     * ContainerWithKeyObject respectively or a ClassCastException is thrown.
     */
    public ImpliedForeignKey(DesignPart designPart, ContainerObject sourceObject, ContainerObject targetObject) {
        super(designPart);
        
        referredTable= (FKContainer) sourceObject;
        container=(ContainerWithKeyObject) targetObject;
    }

    /**
     * Returns the id prefix.
     * @return Id prefix.
     */
    public String getIDPrefix() {
        return ID_PREFIX;
    }

    /**
     * Returns the type name of this object.
     * @return Type name.
     */
    public String getObjectTypeName() {
        return "ImpliedForeignKey";
    }

    /**
     * Detaches the key from the owner's list before the superclass removal, then drops all
     * per-view records so no stale TopView stays reachable.
     */
    public void remove() {
        if (container != null) {
            ((FKContainer)container).getImpliedForeignKeyList().remove(this);
        }
        super.remove();
        dpvCol.clear();
    }

    public void setTopView(TopView view) {
        addTopView(view);
    }

    public TopView getTargetTopView(DesignPartView dpv) {
        return null;
    }

    /**
     * Returns the first TopView found in any design part view record, in insertion order of
     * dpvCol, or null when the key is not drawn anywhere.
     */
    public TopView getTopView() {
        Iterator it = dpvCol.iterator();
        while (it.hasNext())
        {
            dpvInfo dpi = (dpvInfo) it.next();
            if (dpi.tv != null) return dpi.tv;
        }
        return null;
    }

    /**
     * At most one TopView per DesignPartView: the lookup creates an empty record on first use,
     * re-adding the same view is a no-op, and a different view for an already filled record
     * throws.
     */
    public void  addTopView(TopView view)
    {
        DesignPartView dpv = view.getDesignPartView();
        dpvInfo inf = getDPVInfoFor(dpv);
        if (inf.tv != null && inf.tv != view)         
            throw new RuntimeException("Implied Foreign Key already exists");
        
        inf.tv = view;
    }

    public TopView getSourceTopView(DesignPartView dpv) {

        return null;
    }

    public TopView getViewFor(DesignPartView dpv) {
        return null;
    }

    public DesignObject getSourceObject() {
        return null;
    }

    public DesignObject getTargetObject() {
        return null;
    }

    public void removeTopView(TopView view) {
    }

    public DesignObject getObject() {
        return this;
    }

    public void setSourceTopView(TopView source) {
        
    }

    public void setTargetTopView(TopView target) {
        
    }

    public List getAllViews() {
        return null;
    }

    /**
     * A live referred table takes precedence, and its current ID is copied into the stored field.
     * Without one, the last stored ID is returned, which may be null.
     */
    public String getReferredTableID() {
        if (referredTable != null) {
            referredTableID = referredTable.getObjectID();
        }
        return referredTableID;
    }

    /**
     * Stores the ID and, when it is non-empty, looks the table up in the design. If found, the
     * table and, given a stored column ID, the column are linked at once. If not found, resolution
     * is deferred to a task that calls setReferredObjects later. A null or empty ID only clears
     * the stored string.
     */
    public void setReferredTableID(String referredTableID) {
        this.referredTableID = referredTableID;
        if (referredTableID != null && !"".equals(referredTableID)) {
            FKContainer rTable = (FKContainer) (getDesign()).getDesignObject(referredTableID);
            if (rTable != null) {
                setRemoteTable(rTable);
                if (referredColumnID != null && !"".equals(referredColumnID)) {
                //add a referred column
                    FKElement rColumn = (FKElement) rTable.getElementByID(referredColumnID);
                    if (rColumn != null) {
                        setReferredColumn(rColumn);
                    }
                }
            } else {
                //Referred table not available yet, resolve the referred objects later
                getDesignPart().addTask(new CreateImpliedForeignKeyTask(this));
            }
        }
    }
    
    /**
     * Deferred resolver holding the key to finish; execute reports whether the referred table
     * could be found at that time.
     */
    public class CreateImpliedForeignKeyTask implements Task{
        private static final String TASK_NAME = "create ImpliedForeignKey task";
        private ImpliedForeignKey ifk;

        public CreateImpliedForeignKeyTask(ImpliedForeignKey ifk) {
            this.ifk=ifk;
        }

        public boolean execute() {
            return ifk.setReferredObjects();
        }

        public String toString() {
            return TASK_NAME;
        }
    }

    public String getReferredColumnID() {
        if (referredColumn != null) {
            referredColumnID = referredColumn.getObjectID();
        }
        return referredColumnID;
    }

    public void setReferredColumnID(String referredColumnID) {
        this.referredColumnID = referredColumnID;
    }
    
    public String getReferredTableLongName() {
        if (referredTable!= null) {
            referredTableLongName= referredTable.getLongName();
        }
        return referredTableLongName;
    }

    public void setReferredTableLongName(String referredTableLongName) {
        this.referredTableLongName = referredTableLongName;
    }
    
    public String getReferredColumnName() {
        if (referredColumn!= null) {
            referredColumnName = referredColumn.getName();
        }
        return referredColumnName;
    }

    public void setReferredColumnName(String referredColumnName) {
        this.referredColumnName = referredColumnName;
    }
    
    /**
     * Returns an empty string rather than null when no local column is linked, so callers can
     * concatenate the result directly.
     */
    public String getLocalColumnName() {
        if(localColumn!=null)
        {
           return localColumn.getName();
        }
        return "";
    }

    /**
     * Same resolution as setReferredTableID but without queuing a task. Returns true once the
     * table is found, even if the column ID is empty or does not match an element of that table.
     */
    public boolean setReferredObjects() {
        FKContainer rTable = (FKContainer) (getDesign()).getDesignObject(referredTableID);
        if (rTable != null) {
            setRemoteTable(rTable);
            if (referredColumnID != null && !"".equals(referredColumnID)) {
            //add a referred column
                FKElement rColumn = (FKElement) rTable.getElementByID(referredColumnID);
                if (rColumn != null) {
                    setReferredColumn(rColumn);
                }
            }
           return true;
        }
        return false;
    }

    public void setContainerWithKeyObject(ContainerWithKeyObject container) {
        this.container=container;
    }
    
    public ContainerWithKeyObject getContainerWithKeyObject() {
        return container;
    }

    public void setRemoteTable(FKContainer remoteTable) {
        this.referredTable=remoteTable;
    }

    public FKContainer getRemoteTable() {
        return referredTable;
    }
    
    public boolean isDesignLevelAccessibleObject() {
        return true;
    }
    
    /**
     * One dpvInfo per DesignPartView, created on demand by getDPVInfoFor and cleared by remove().
     */
    Collection dpvCol = new ArrayList();
    /**
     * Matches design part views by reference identity, and appends a new empty record when none
     * matches, so this never returns null.
     */
    public dpvInfo getDPVInfoFor(DesignPartView dpv)
    {
        Iterator it = dpvCol.iterator();
        while (it.hasNext())
        {
            dpvInfo dpi = (dpvInfo) it.next();
            if (dpi.dpv == dpv) return dpi;
        }
        dpvInfo dpi = new dpvInfo();
        dpi.dpv = dpv;
        dpvCol.add(dpi);
        return dpi;
    }
    
    /**
     * Per-diagram record: the TopView drawn for this key in one DesignPartView, plus slots for its
     * source and target container views.
     */
    public class dpvInfo
    {
        public ContainerView sourceTV;
        public ContainerView targetTV;
        public TopView tv;
        public DesignPartView dpv;
        
    }
    
    public String getLocalColumnID() {
        if(localColumn!=null) {
            return localColumn.getObjectID();
        }
        return "";
    }
    
    /**
     * @return the localColumn
     */
    public FKElement getLocalColumn() {
        return localColumn;
    }

    /**
     * @param localColumn the localColumn to set
     */
    public void setLocalColumn(FKElement localColumn) {
        this.localColumn = localColumn;
    }

    /**
     * @return the referredColumn
     */
    public FKElement getReferredColumn() {
        // Lazily resolves the column through a design-wide lookup by the stored ID. This differs
        // from setReferredObjects, which looks the column up inside the referred table.
        if (referredColumn == null && referredColumnID != null && !referredColumnID.isEmpty()) {
            referredColumn = (FKElement)getDesign().getDesignObject(referredColumnID);
        }
        return referredColumn;
    }

    /**
     * @param referredColumn the referredColumn to set
     */
    public void setReferredColumn(FKElement referredColumn) {
        this.referredColumn = referredColumn;
    }

    /**
     * @return the discoverySource
     */
    public String getDiscoverySources() {
        if (discoverySources == null) {
            discoverySources = "";
        }
        return discoverySources;
    }

    /**
     * @param discoverySources the discoverySource to set
     */
    public void setDiscoverySources(String discoverySources) {
        this.discoverySources = discoverySources;
    }
    
    /**
     * Puts each semicolon-separated source on its own line: "Column Name Match;Lookup Table"
     * becomes two lines. A single source, an empty string or null is returned unchanged.
     */
    public String getFormattedDiscoverySource() {
        if (discoverySources != null && !discoverySources.isEmpty()) {
            String[] parts = discoverySources.split(";");
            if (parts.length > 1) {
                String res = null;
                for (String p : parts) {
                    if (res == null) {
                        res = p;
                    } else {
                        res += "\n" + p;
                    }
                }
                return res;
            }
        }
        return discoverySources;
    }

    /**
     * @return the sourceCV
     */
    public ContainerView getSourceContainerView() {
        return sourceCV;
    }

    /**
     * @param sourceCV the sourceCV to set
     */
    public void setSourceContainerView(ContainerView sourceCV) {
        this.sourceCV = sourceCV;
    }

    /**
     * @return the targetCV
     */
    public ContainerView getTargetContainerView() {
        return targetCV;
    }

    /**
     * @param targetCV the targetCV to set
     */
    public void setTargetContainerView(ContainerView targetCV) {
        this.targetCV = targetCV;
    }

    /**
     * @return the isExisting
     */
    public boolean isExisting() {
        return isExisting;
    }

    /**
     * @param isExisting the isExisting to set
     */
    public void setExisting(boolean isExisting) {
        this.isExisting = isExisting;
    }

    /**
     * @return the modified
     */
    public boolean isModified() {
        return modified;
    }

    /**
     * @param modified the modified to set
     */
    public void setModified(boolean modified) {
        this.modified = modified;
    }
    
    /**
     * Starts at the list size plus one and bumps the suffix until no name in the list matches it,
     * ignoring case. For example, with two keys named "ImpliedForeignKey_3" and "implied
     * foreignkey", the first try is "ImpliedForeignKey_3". It matches, so the suffix goes to 4,
     * and the next pass finds no match and returns "ImpliedForeignKey_4".
     */
    public String createUniqueName(List<ImpliedForeignKey> list) {
            String prefix = getObjectTypeName() + "_";
            int index = list.size() + 1;
            String nameVariant = prefix +index ;
            boolean matchingFound = false;
            do {
                matchingFound = false;
                for (ImpliedForeignKey ifk : list) {
                    if (nameVariant.equalsIgnoreCase(ifk.getName())) {
                        matchingFound = true;
                        index++;
                        nameVariant = prefix +index;
                    }
                }
            } while (matchingFound);
            return nameVariant;
        }
    
    public FKContainer getTable() {
        return (FKContainer)getContainerWithKeyObject();
    }
    
    /**
     * Gives "local - referred" using each column's very long name, only the local name when no
     * referred column resolves, and an empty string when there is no local column.
     */
    public String getJoinedColumns() {
        String res = "";
        FKElement col = getLocalColumn();
        if (col != null) {
            res = col.getVeryLongName();
            FKElement rcol = getReferredColumn();
            if (rcol != null) {
                res = res + " - " + rcol.getVeryLongName();
            }
        }
        return res;
    }
    
    /**
     * Exact, case-sensitive match against each semicolon-separated entry; null or empty source
     * lists never contain anything.
     */
    public boolean containsSource(String source) {
        if (discoverySources != null && !discoverySources.isEmpty()) {
            String[] parts = discoverySources.split(";");
            for (String s: parts) {
                if (s.equals(source)) return true;
            }
            return false;
        }
        return false;
    }
    
    /**
     * On an empty or null list the source becomes the whole list. The following containsSource
     * check then finds it, so it is not appended a second time. Otherwise the source is appended
     * after a semicolon only when absent.
     */
    public void addDiscoverySource(String source) {
        if (discoverySources == null || discoverySources.isEmpty()) {
            discoverySources = source;
        }

        if (!containsSource(source)) {
            discoverySources += ";" + source;
        }
    }

    public void restoreTopView(TopView tv, TopView sourceTV, TopView targetTV) {
    }
}
