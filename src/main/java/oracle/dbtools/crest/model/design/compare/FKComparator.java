/*
 * Compares a left and a right foreign key, each an FKIndexAssociation, and copies chosen
 * differences onto the right one. The caller supplies three things: whether the referenced keys
 * match, a map from left object IDs to right-side objects, and the two storage designs. When both
 * designs are Oracle storage designs, a physical comparator over the foreign-key proxies is
 * attached. The constructor fills the property list, the dynamic properties and the filter list,
 * and attaches the physical comparator last. copySelectedProperties runs the generic copy and then
 * the foreign-key specific one, which resolves arcs, keys and discriminator columns through the
 * map.
 */
package oracle.dbtools.crest.model.design.compare;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import oracle.dbtools.crest.model.design.ContainedObject;
import oracle.dbtools.crest.model.design.KeyObject;
import oracle.dbtools.crest.model.design.compare.storage.oracle.FKComparatorOracle;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.relational.FKArc;
import oracle.dbtools.crest.model.design.relational.FKElement;
import oracle.dbtools.crest.model.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.FKProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;

public class FKComparator extends PropertiesComparator {

    /**
     * Display label for the Rely property, run through removeColon.
     */
    public static final String RELY = removeColon("Rely");


    /**
     * Either may be null when the foreign key exists on only one side.
     */
    private FKIndexAssociation lfk, rfk;

    /**
     * The keys the two foreign keys point to, read once in the constructor.
     */
    private KeyObject right_key;
    private KeyObject left_key;
    /**
     * Supplied by the caller; matchingRemoteKey alone decides whether the primary key property
     * counts as changed.
     */
    private boolean matchingRemoteKey;
    private boolean matchingColumns;
    private Map objectsMap=null;

    private StorageDesign sourceSD;
    private StorageDesign targetSD;

    public FKComparator(FKIndexAssociation left_fk, FKIndexAssociation right_fk, boolean matchingRemoteKey, boolean matchingColumns, Map objectsMap, StorageDesign sourceSD, StorageDesign targetSD) {
        super(left_fk, right_fk);
        this.lfk = left_fk;
        this.rfk = right_fk;
        this.left_key = left_fk != null ? left_fk.getKeyObject() : null;
        this.right_key = right_fk != null ? right_fk.getKeyObject() : null;
        this.matchingRemoteKey = matchingRemoteKey;
        this.matchingColumns = matchingColumns;
        this.objectsMap = objectsMap;

        this.sourceSD = sourceSD;
        this.targetSD = targetSD;

        initPropertiesList();
        initDynamicProperties();
        initPropertiesFilterList();
        initPhysicalPropertiesComparator();
    }
    private void initPhysicalPropertiesComparator(){

        // Physical comparison is set up only when both storage designs are Oracle ones; otherwise
        // no physical comparator is set here. Each proxy is looked up by the object ID of its
        // foreign key's local index, and a missing side passes a null proxy.
        if(sourceSD instanceof StorageDesignOracle && targetSD instanceof StorageDesignOracle) {
            FKProxyOracle sourceFKProxy = null, targetFKProxy = null;
            if(lfk != null) sourceFKProxy = (FKProxyOracle)((StorageDesignOracle)sourceSD).getFKProxySet().getProxy(lfk.getLocalFKIndex().getObjectID());
            if(rfk != null) targetFKProxy = (FKProxyOracle)((StorageDesignOracle)targetSD).getFKProxySet().getProxy(rfk.getLocalFKIndex().getObjectID());
            setPhysicalPropertiesComparator(new FKComparatorOracle(sourceFKProxy, targetFKProxy));
        }
    }
    protected void initPropertiesList() {

        initNameProperty();
        initCommentsAndNotes();

        EngPropertyHolder ph;
        // Mandatory and transferable are skipped in DDL_ONLY mode. In every block below an
        // excluded property is never marked modified, and a difference is flagged only when both
        // foreign keys exist.
        if(!DDL_ONLY) {
            ph = new PropertyHolder(MANDATORY);
            ph.setDDLHolder(false);
            ph.setLeftValue(lfk != null ? String.valueOf(lfk.isMandatory()) : "");
            ph.setRightValue(rfk != null ? String.valueOf(rfk.isMandatory()) : "");
            if (isExcludedFromComparison(MANDATORY)) {
                ph.setExcluded(true);
            } else if (rfk != null && lfk != null && rfk.isMandatory() != lfk.isMandatory()) {
                ph.setModified(true);
                ph.setSelected(true);
                ph.setEditable(true);
            }
            propertiesList.add(ph);


            ph = new PropertyHolder(TRANSFERABLE);
            ph.setDDLHolder(false);
            ph.setLeftValue(lfk != null ? String.valueOf(lfk.isTransferable()) : "");
            ph.setRightValue(rfk != null ? String.valueOf(rfk.isTransferable()) : "");
            if (isExcludedFromComparison(TRANSFERABLE)) {
                ph.setExcluded(true);
            } else if (rfk != null && lfk != null && rfk.isTransferable() != lfk.isTransferable()) {
                ph.setModified(true);
                ph.setSelected(true);
                ph.setEditable(true);
            }
            propertiesList.add(ph);
        }
        ph = new PropertyHolder(DELETE_RULE);
        ph.setDDLHolder(false);
        // The valid delete rule is what is shown and compared, while the copy step writes
        // getDeleteRule instead.
        ph.setLeftValue(lfk != null ? lfk.getValidDeleteRule() : "");
        ph.setRightValue(rfk != null ? rfk.getValidDeleteRule() : "");
        if(isExcludedFromComparison(DELETE_RULE)) {
            ph.setExcluded(true);
        }
        else if(rfk != null && lfk != null && !ph.getLeftValue().equals(ph.getRightValue())) {
            ph.setModified(true);
            ph.setSelected(true);
            ph.setEditable(true);
        }
        propertiesList.add(ph);


        ph = new PropertyHolder(IN_ARC);
        ph.setDDLHolder(false);
        // Arcs are compared by name only, with "" standing for no arc.
        ph.setLeftValue(lfk != null && lfk.getArc() != null ? lfk.getArc().getName() : "");
        ph.setRightValue(rfk != null && rfk.getArc() != null ? rfk.getArc().getName() : "");
        if(isExcludedFromComparison(IN_ARC)) {
            ph.setExcluded(true);
        }
        else if(rfk != null && lfk != null && !ph.getLeftValue().equals(ph.getRightValue())) {
            ph.setModified(true);
            ph.setSelected(true);
            ph.setEditable(true);
        }
        propertiesList.add(ph);

        ph = new PropertyHolder(PRIMARY_KEY);
        // Key names are displayed, but the change flag comes from matchingRemoteKey, so keys with
        // equal names can still be marked modified.
        ph.setLeftValue(left_key != null ? left_key.getName() : "");
        ph.setRightValue(right_key != null ? right_key.getName() : "");
        if(isExcludedFromComparison(PRIMARY_KEY)) {
            ph.setExcluded(true);
        }
        else if(rfk != null && lfk != null && !matchingRemoteKey) {
            ph.setModified(true);
            ph.setSelected(true);
            ph.setEditable(true);
        }
        propertiesList.add(ph);

        ph = new PropertyHolder(REFERRED_COLUMNS);
        ph.setLeftValue(lfk != null ? getReferredColumnNames(lfk):"");
        ph.setRightValue(rfk != null ? getReferredColumnNames(rfk):"");
        if(isExcludedFromComparison(REFERRED_COLUMNS)) {
            ph.setExcluded(true);
        }
        else if(rfk != null && lfk != null && !ph.getLeftValue().equalsIgnoreCase(ph.getRightValue())) {
            ph.setModified(true);
            ph.setSelected(!areListsWithSameMembers(ph.getLeftValue(), ph.getRightValue()));
        }
        propertiesList.add(ph);

        ph = new PropertyHolder(COLUMN_ASSOCIATION);
        // Same rule as for referred columns, but applied to the foreign key's own columns as
        // joined by getElementsToString.
        ph.setLeftValue(lfk != null? getElementsToString(lfk):"");
        ph.setRightValue(rfk != null ? getElementsToString(rfk):"");
        if(isExcludedFromComparison(COLUMN_ASSOCIATION)) {
            ph.setExcluded(true);
        }
        else if(rfk != null && lfk != null && !ph.getLeftValue().equalsIgnoreCase(ph.getRightValue())) {
            ph.setModified(true);
            ph.setSelected(!areListsWithSameMembers(ph.getLeftValue(), ph.getRightValue()));
        }
        propertiesList.add(ph);



        ph = new PropertyHolder(RELY);
        ph.setDDLHolder(false);
        ph.setLeftValue(lfk != null ? String.valueOf(lfk.isRely()) : "");
        ph.setRightValue(rfk != null ? String.valueOf(rfk.isRely()) : "");
        if(isExcludedFromComparison(RELY)) {
            ph.setExcluded(true);
        }
        else if(rfk != null && lfk != null && rfk.isRely() != lfk.isRely()) {
            ph.setModified(true);
            ph.setSelected(true);
            ph.setEditable(true);
        }
        propertiesList.add(ph);


        // Discriminator column and value are also skipped in DDL_ONLY mode.
        if(!DDL_ONLY) {
            ph = new PropertyHolder("Discriminator Column");
            ph.setDDLHolder(false);
            ph.setLeftValue(lfk != null ? getDiscriminatorName(lfk) : "");
            ph.setRightValue(rfk != null ? getDiscriminatorName(rfk) : "");
            if (isExcludedFromComparison("Discriminator Column")) {
                ph.setExcluded(true);
            } else if (rfk != null && lfk != null && !ph.getLeftValue().equals(ph.getRightValue())) {
                ph.setModified(true);
                ph.setSelected(true);
                ph.setEditable(true);
            }
            propertiesList.add(ph);


            ph = new PropertyHolder("Discriminator Value");
            ph.setDDLHolder(false);
            // String.valueOf turns a null discriminator value into "null", so two null values
            // compare as equal.
            ph.setLeftValue(lfk != null ? String.valueOf(lfk.getDiscriminatorValue()) : "");
            ph.setRightValue(rfk != null ? String.valueOf(rfk.getDiscriminatorValue()) : "");
            if (isExcludedFromComparison("Discriminator Value")) {
                ph.setExcluded(true);
            } else if (rfk != null && lfk != null && !ph.getLeftValue().equals(ph.getRightValue())) {
                ph.setModified(true);
                ph.setSelected(true);
                ph.setEditable(true);
            }
            propertiesList.add(ph);
        }
    }
    /**
     * Uses the element's toString, or "" when the foreign key has no discriminator column.
     */
    private String getDiscriminatorName(FKIndexAssociation fk) {
        String discriminatorName = "";
        FKElement discriminatorColumn = fk.getDiscriminatorColumn();
        if(discriminatorColumn != null) {
            discriminatorName = discriminatorColumn.toString();
        }
        return discriminatorName;
    }

    /**
     * Joins column names with commas and no spaces: columns A and B give "A,B", and no columns
     * give "".
     */
    private String getElementsToString(FKIndexAssociation fk) {
        StringBuffer sb = new StringBuffer();
        Iterator it = Arrays.asList(fk.getColumns()).iterator();
        boolean first = true;
        while(it.hasNext()) {
            ContainedObject co = (ContainedObject)it.next();
            if(first){
                sb.append(co.getName());
                first = false;
                continue;
            }
            sb.append(",").append(co.getName());
        }
        return sb.toString();
    }

    public void copySelectedProperties() {
        // The generic copy runs before the foreign-key specific one.
        copyPropertiesFromLeftToRight();
        copyPropertiesFromLeftFK();
    }

    private void copyPropertiesFromLeftFK() {
        if(rfk == null || lfk == null) return;
        Iterator it = propertiesList.iterator();
        // column association is applied before the other properties
        while(it.hasNext()) {
            EngPropertyHolder ph = (EngPropertyHolder) it.next();
            if(ph.isSelected()) {
                if(ph.getName().equals(COLUMN_ASSOCIATION)) {
                    // Rebuilds the right local index's columns from the left one; the break ends
                    // this first pass after a single synchronization.
                    MergingModels.synchronizeColumnsFromIndexToKey(lfk.getLocalFKIndex(),rfk.getLocalFKIndex());
                    break;
                }

            }
        }
        it = propertiesList.iterator();
        while(it.hasNext()) {
            EngPropertyHolder ph = (EngPropertyHolder) it.next();
            if(ph.isSelected()) {
                if(ph.getName().equals(MANDATORY)) {
                    rfk.setMandatory(lfk.isMandatory());
                } else if(ph.getName().equals(TRANSFERABLE)) {
                    rfk.setTransferable(lfk.isTransferable());
                } else if(ph.getName().equals(DELETE_RULE)) {
                    rfk.setDeleteRule(lfk.getDeleteRule());
                } else if(ph.getName().equals(IN_ARC)) {
                    // The left arc is mapped to its right counterpart through objectsMap. With no
                    // left arc, or no mapping for it, the right foreign key is left with no arc.
                    FKArc tArc = null;
                    FKArc sArc = lfk.getArc();
                    if(sArc != null) {
                        tArc = (FKArc)objectsMap.get(sArc.getObjectID());
                    }
                    rfk.setArc(tArc);
                } else if(ph.getName().equals(PRIMARY_KEY)) {
                    // The referenced key follows the same rule: a missing or unmapped left key
                    // gives the right foreign key a null key object.
                    KeyObject tKey = null;
                    KeyObject sKey = lfk.getKeyObject();
                    if(sKey != null) {
                        tKey = (KeyObject)objectsMap.get(sKey.getObjectID());
                    }
                    rfk.setKeyObject(tKey);
                } else if(ph.getName().equals(RELY)) {
                    rfk.setRely(lfk.isRely());
                } else if(ph.getName().equals("Discriminator Column")) {
                    // Unlike the arc and key, an unmapped discriminator column leaves the right
                    // value unchanged; only a missing left column clears it.
                    FKElement col = lfk.getDiscriminatorColumn();
                    if(col != null) {
                        FKElement tcol = (FKElement)objectsMap.get(col.getObjectID());
                        if(tcol != null) {
                            rfk.setDiscriminatorColumn(tcol);
                        }
                    } else {
                        rfk.setDiscriminatorColumn(null);
                    }
                } else if(ph.getName().equals("Discriminator Value")) {
                    rfk.setDiscriminatorValue(lfk.getDiscriminatorValue());
                }
            }
        }
    }

    public String getLeftName() {
        return lfk != null ? lfk.getLongName() : "";
    }

    public String getRightName() {
        return rfk != null ? rfk.getLongName() : "";
    }

    /**
     * A foreign key present only on the right side is to be dropped.
     */
    protected boolean hasToBeDrop() {
        if(lfk == null && rfk != null) {
            return true;
        }
        return super.hasToBeDrop();
    }

    /**
     * Joins the names of the remote index's elements with commas. Without a remote index, the
     * foreign key's own referred column names are used, and a null result becomes "".
     */
    static String getReferredColumnNames(FKIndexAssociation fk) {
        String res =null;
        KeyObject key = fk.getRemoteIndex();
        if(key != null) {
            Iterator it = key.getElementsCollection().iterator();
            while(it.hasNext()) {
                ContainedObject co = (ContainedObject)it.next();
                if(res == null) {
                    res = co.getName();
                } else {
                    res = res+","+co.getName();
                }
            }
        } else {
            res = fk.getReferredColumnNames();
        }
        if(res == null) return "";
        return res;
    }

    /**
     * Splits both lists on commas, trims each part and compares them ignoring case. The lists
     * match when they have the same number of parts and every left part appears on the right.
     * Repeats are not counted, so "A,A" against "A,B" gives true. Two empty strings each split
     * into one empty part and so match.
     */
    private boolean areListsWithSameMembers(String left,String right) {
        String[] lparts = left.split(",");
        String[] rparts = right.split(",");
        if(lparts.length != rparts.length) {
            return false;
        }
        for(String ls:lparts) {
            String l = ls.trim();
            boolean found = false;
            for(String rs:rparts) {
                String r = rs.trim();
                if(l.equalsIgnoreCase(r)) found = true;
            }
            if(found == false) return false;
        }
        return true;
    }
}
