/*
 * Compares two arcs of foreign keys, a source and a target, and copies selected differences onto
 * the target. objectsMap is handed to the static FKArc helpers. These helpers both judge whether
 * the foreign-key sets and discriminator columns match and synchronize them. The constructor fills
 * the property list, then the dynamic properties, then the filter list. copySelectedProperties
 * applies the arc-specific selections first and then the generic left-to-right copy.
 */
package oracle.dbtools.crest.model.design.compare;

import java.util.Iterator;
import java.util.Map;

import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.relational.FKArc;

public class FKArcComparator extends PropertiesComparator{

    private FKArc sourceArc;
    private FKArc targetArc;
    /**
     * Passed through to FKArc's matching and synchronizing helpers; this class never reads it
     * directly.
     */
    private Map objectsMap = null;

    public FKArcComparator(FKArc sourced,FKArc target,Map objectsMap){
        super(sourced,target);
        this.sourceArc = sourced;
        this.targetArc = target;
        this.objectsMap = objectsMap;
        initPropertiesList();
        initDynamicProperties();
        initPropertiesFilterList();
    }

    protected void initPropertiesList() {

        initNameProperty();
        initCommentsAndNotes();

        EngPropertyHolder ph = new PropertyHolder(MANDATORY);
        // Compared as booleans and shown as "true" or "false", or "" for a missing side.
        ph.setLeftValue(sourceArc != null ?String.valueOf(sourceArc.isMandatory()):"");
        ph.setRightValue(targetArc != null ?String.valueOf(targetArc.isMandatory()):"");
        if(isExcludedFromComparison(MANDATORY)) {
            ph.setExcluded(true);
        } else if(targetArc != null && sourceArc != null && targetArc.isMandatory() != sourceArc.isMandatory()){
            ph.setModified(true);
            ph.setSelected(true);
        }
        propertiesList.add(ph);

        if(!DDL_ONLY) {

            ph = new PropertyHolder(FOREIGN_KEYS);
            // Only the foreign-key counts are displayed, but FKArc.isMatchingForeignKeys decides
            // whether they differ. On a difference the right value is replaced by CHANGED, so two
            // arcs that each hold 2 non-matching keys show "2" against CHANGED rather than two
            // equal counts.
            ph.setLeftValue(sourceArc != null ? String.valueOf(sourceArc.getFkeys().size()) : "");
            ph.setRightValue(targetArc != null ? String.valueOf(targetArc.getFkeys().size()) : "");
            if (isExcludedFromComparison(FOREIGN_KEYS)) {
                ph.setExcluded(true);
            } else if (targetArc != null && sourceArc != null
                    && !FKArc.isMatchingForeignKeys(sourceArc, targetArc, objectsMap)) {
                ph.setModified(true);
                ph.setSelected(true);
                ph.setRightValue(CHANGED);
            }
            propertiesList.add(ph);

            ph = new PropertyHolder("Discriminator Column");
            // Shown by column name, but matched through FKArc.isMatchingDiscriminatorColumn with
            // the objects map, so equal names alone do not decide the result.
            ph.setLeftValue(sourceArc != null && sourceArc.getDiscriminatorColumn() != null ? sourceArc.getDiscriminatorColumn().getName() : "");
            ph.setRightValue(targetArc != null && targetArc.getDiscriminatorColumn() != null ? targetArc.getDiscriminatorColumn().getName() : "");
            if (isExcludedFromComparison("Discriminator Column")) {
                ph.setExcluded(true);
            } else if (targetArc != null && sourceArc != null
                    && !FKArc.isMatchingDiscriminatorColumn(sourceArc, targetArc, objectsMap)) {
                ph.setModified(true);
                ph.setSelected(true);
            }
            propertiesList.add(ph);
        }
    }

    public void copySelectedProperties() {
        // Arc-specific properties are applied before the generic left-to-right copy.
        copyPropertiesFromArc();
        copyPropertiesFromLeftToRight();
    }

    private void copyPropertiesFromArc() {
        if(targetArc == null || sourceArc == null) {
            return;
        }
        Iterator it = propertiesList.iterator();
        while (it.hasNext()) {
            EngPropertyHolder ph = (EngPropertyHolder) it.next();
            if(ph.isSelected()) {
                if(ph.getName().equals(MANDATORY)){
                    targetArc.setMandatory(sourceArc.isMandatory());
                } else if(ph.getName().equals(FOREIGN_KEYS)) {
                    FKArc.synchronizeForeignKeys(sourceArc,targetArc,objectsMap,false);
                } else if(ph.getName().equals("Discriminator Column")) {
                    FKArc.synchronizeDiscriminatorColumn(sourceArc,targetArc,objectsMap);
                }

            }
        }
    }

    public String getLeftName() {
        return sourceArc != null ? sourceArc.getLongName() : "";
    }

    public String getRightName() {
        return targetArc != null ? targetArc.getLongName() : "";
    }

    /**
     * With no source arc a rename is always reported, whatever the superclass would decide.
     */
    protected boolean hasToBeRename() {
        if (sourceArc == null) {
            return true;
        }
        return super.hasToBeRename();
    }

    /**
     * An arc present only on the target side is to be dropped; every other case falls back to the
     * superclass.
     */
    protected boolean hasToBeDrop() {
        if (sourceArc == null && targetArc != null) {
            return true;
        }
        return super.hasToBeDrop();
    }

}
