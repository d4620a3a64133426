/*
 * Compares two method parameters, either of which may be null, by data type and default value, and
 * copies the selected differences from the source to the target. The constructor assigns the
 * fields, builds the property holders, applies the filter list and then attaches a physical
 * comparator. The physical comparator is Oracle-specific and is added only when both storage
 * designs are given and the chosen storage proxy is of the Oracle kind. copySelectedProperties
 * acts only when both parameters exist. It runs the inherited left-to-right copy and then writes
 * each selected holder's value onto the target.
 */
package oracle.dbtools.crest.model.design.compare.cwddesign;

import java.util.Iterator;

import oracle.dbtools.crest.model.design.compare.MergingModels;
import oracle.dbtools.crest.model.design.compare.PropertiesComparator;
import oracle.dbtools.crest.model.design.compare.PropertyHolder;
import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.compare.storage.oracle.MethodParamComparatorOracle;
import oracle.dbtools.crest.model.design.datatypes.MethodParam;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.storage.MethodParamProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.MethodParamProxyOracle;

public class MethodParamComparator extends PropertiesComparator {
    /**
     * Null on the side where the parameter is absent. The builders then use "" for that side and
     * do not mark the property as modified.
     */
    private MethodParam source;
    private MethodParam target;
    private StorageDesign sourceSD;
    private StorageDesign targetSD;
    
    private CompareCWDDesigns selectionObject;  
    
    public MethodParamComparator(MethodParam source, MethodParam target) {
        this(source, target, null,  null);
    }

    public MethodParamComparator(MethodParam source, MethodParam target,
            StorageDesign sourceSD,  StorageDesign targetSD) {
        super(source, target);
        this.source = source;
        this.target = target;
        this.sourceSD = sourceSD;
        this.targetSD = targetSD;
        // The fields must be set before this call, since the property builders read source and
        // target.
        initPropertiesList();
        initPropertiesFilterList();
        initPhysicalPropertiesComparator();
    }

    private void initPhysicalPropertiesComparator() {
        // With either storage design missing, no physical comparator is set by this class.
        if (this.sourceSD == null || this.targetSD == null) {
            return;
        }
        MethodParamProxy sourceMethodParamProxy = null, targetMethodParamProxy = null;
        if (source != null) {
            sourceMethodParamProxy = (MethodParamProxy) sourceSD.getStorageObject(source.getObjectID());
        }
        if (target != null) {
            targetMethodParamProxy = (MethodParamProxy) targetSD.getStorageObject(target.getObjectID());
        }
        StoragePropertiesComparator physicalComparator = null;
        // The source proxy chooses the storage kind and the target proxy is used when the source
        // has none. Both are passed on, so one may be null.
        MethodParamProxy chosenMethodParamProxy = (sourceMethodParamProxy != null ? sourceMethodParamProxy : targetMethodParamProxy);
        if (chosenMethodParamProxy instanceof MethodParamProxyOracle) {
            physicalComparator = new MethodParamComparatorOracle(sourceMethodParamProxy, targetMethodParamProxy);
        }
        setPhysicalPropertiesComparator(physicalComparator);
    }

    protected void initPropertiesList() {
        initNameProperty();
        EngPropertyHolder ph;
        
        // The data type is compared as the text from getDataType. A difference counts only when
        // both parameters exist and DATA_TYPE is not excluded.
        ph = new PropertyHolder(DATA_TYPE);
        ph.setDDLHolder(true);
        ph.setLeftValue(source != null ? source.getDataType() : "");
        ph.setRightValue(target != null ? target.getDataType() : "");

        if (isExcludedFromComparison(DATA_TYPE)) {
            ph.setExcluded(true);
        } else if (source != null && target != null
                && !ph.getLeftValue().equals(ph.getRightValue())) {
            ph.setModified(true);
            ph.setSelected(true);
        }
        propertiesList.add(ph);
      
        // DEFAULT_VALUE uses the same rules: an exclusion wins, and a missing side is never
        // flagged.
        ph = new PropertyHolder(DEFAULT_VALUE);
        ph.setDDLHolder(true);
        ph.setLeftValue(source != null ? source.getDefaultValue() : "");
        ph.setRightValue(target != null ? target.getDefaultValue() : "");

        if (isExcludedFromComparison(DEFAULT_VALUE)) {
            ph.setExcluded(true);
        } else if (source != null && target != null
                && !ph.getLeftValue().equals(ph.getRightValue())) {
            ph.setModified(true);
            ph.setSelected(true);
        }
        propertiesList.add(ph);
        
        // Comments, notes and dynamic properties follow the two fixed holders in propertiesList.
        initCommentsAndNotes(false);        
        initDynamicProperties();
    }

    /**
     * There is no objects map here, because neither property needs to resolve target objects.
     * Holders with other names are ignored by the loop.
     */
    public void copySelectedProperties() {
        if (source != null && target != null) {
            copyPropertiesFromLeftToRight();
            for (Iterator it = propertiesList.iterator(); it.hasNext();) {
                EngPropertyHolder ph = (EngPropertyHolder) it.next();
                if (ph.isSelected()) {
                    if (ph.getName().equals(DATA_TYPE)) {
                        // The data type copy is delegated to MergingModels with the source and
                        // target parameters.
                        MergingModels.copyDataTypeFromDTO_To_DTO(source, target);
                    } else if (ph.getName().equals(DEFAULT_VALUE)) {
                        target.setDefaultValue(source.getDefaultValue());
                    }
                }
            }
        }
    }

    /**
     * Holds only what setLeftSelectionObject stored, and null until then.
     */
    public CompareCWDDesigns getSelectionObject() {
        return selectionObject;
    }

    public void setLeftSelectionObject(CompareCWDDesigns selectionObject) {
        this.selectionObject = selectionObject;
    }
         
}
