/*
 * Compares a source and a target type element property by property and can copy chosen differences
 * from source to target. initPropertiesList builds one holder per property: the name, the data
 * type, then the mandatory flag plus comments and notes unless DDL_ONLY is set, and finally the
 * dynamic properties. Each holder is marked excluded, or modified and preselected, by the same
 * rule. copySelectedProperties later reads those selections to decide what to write onto the
 * target.
 */
package oracle.dbtools.crest.jsmodel.design.compare.cwddesign;

import java.util.Iterator;

import oracle.dbtools.crest.jsmodel.design.compare.MergingModels;
import oracle.dbtools.crest.jsmodel.design.compare.PropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.compare.PropertyHolder;
import oracle.dbtools.crest.jsmodel.design.datatypes.TypeElement;
import oracle.dbtools.crest.jsmodel.design.engineering.EngPropertyHolder;

public class TypeElementComparator extends PropertiesComparator {

    private TypeElement source;
    private TypeElement target;
    private CompareCWDDesigns selectionObject;
    
    /**
     * Either element may be null, which means that side is absent; the values are then shown as
     * empty strings and never flagged modified.
     */
    public TypeElementComparator(TypeElement source, TypeElement target) {
        super(source, target);
        
        this.source = source;
        this.target = target;
        
        // init properties
        initPropertiesList();
        // Runs after the fields are assigned because initPropertiesList reads source and target;
        // without them every value would come out empty.
        initPropertiesFilterList();
    }

    @Override
    protected void initPropertiesList() {

        // 1. Name
        initNameProperty();
        
        // 2. data type
        EngPropertyHolder ph = new PropertyHolder(DATA_TYPE);
        ph.setDDLHolder(true);
        
        // For example, source INTEGER and a null target give left "INTEGER" and right "", and the
        // holder stays unmodified because the target is null.
        ph.setLeftValue(source != null ? source.getDataType() : "");
        ph.setRightValue(target != null ? target.getDataType() : "");
        
        // set if excluded.
        if (isExcludedFromComparison(DATA_TYPE)) {
            ph.setExcluded(true);            
        } else if (source != null && target != null && !ph.getLeftValue().equals(ph.getRightValue())) {
            ph.setModified(true);
            ph.setSelected(true);
        }
        
        propertiesList.add(ph);
        
        if (!DDL_ONLY) {
            
            // 3. Mandatory
            ph = new PropertyHolder(MANDATORY);        
            // The boolean is turned into "true" or "false" so the same string comparison applies.
            ph.setLeftValue(source != null ? String.valueOf(source.isMandatory()) : "");
            ph.setRightValue(target != null ? String.valueOf(target.isMandatory()) : "");
            
            if (isExcludedFromComparison(MANDATORY)) {
                ph.setExcluded(true);            
            } else if (source != null && target != null && !ph.getLeftValue().equals(ph.getRightValue())) {
                ph.setModified(true);
                ph.setSelected(true);
            }
            
            propertiesList.add(ph);
            
            initCommentsAndNotes(false);

        }
        
        // proceed to init dynamic properties;
        initDynamicProperties();

    }
    

    @Override
    public void copySelectedProperties() {
        
        // Nothing is copied unless both elements exist.
        if (source == null || target == null)
            return;

        // The inherited copy runs first; the loop then applies the two properties handled here:
        // the data type through MergingModels and the mandatory flag directly on the target.
        copyPropertiesFromLeftToRight();
        
        Iterator it = propertiesList.iterator();
        while (it.hasNext()) {
            EngPropertyHolder ph = (EngPropertyHolder) it.next();
            
            if (ph.isSelected()) {
                if (ph.getName().equals(DATA_TYPE)) {
                    MergingModels.copyDataTypeFromDTO_To_DTO(source, target);
                } else if (ph.getName().equals(MANDATORY)) {
                    target.setMandatory(source.isMandatory());
                }
            }
        }
    }
    
    public CompareCWDDesigns getSelectionObject() {
        return this.selectionObject;        
    }
    
    /**
     * Sets the same field that getSelectionObject returns.
     */
    public void setLeftSelectionObject(CompareCWDDesigns value) {
        this.selectionObject = value;        
    }
    
}
