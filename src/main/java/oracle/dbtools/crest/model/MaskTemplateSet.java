/*
 * Keeps a set of MaskTemplate objects, creates new templates inside it, and finds an existing
 * template whose parameters match a given one through MaskTemplate.isEqual.
 */
package oracle.dbtools.crest.model;

import java.util.Iterator;

public class MaskTemplateSet extends ModelIDObjectSet {
    
    private static final Object[] PROTOTYPE = new MaskTemplate[]{};
    @Override
    public Object[] getProtoTypeArray() {
        return PROTOTYPE;
    }

    @Override
    public String getDefaultNamePrefix() {
        return MaskTemplate.class.getSimpleName();
    }
    
    public MaskTemplate createMaskTemplate() {
        // A null ID means setObjectID is not called, so the template keeps whatever ID it was
        // constructed with.
        return (MaskTemplate) createElement(null);
    }
    
    @Override
    public ModelIDObject createElement(String id) {
        MaskTemplate maskTemplate = new MaskTemplate();
        if ( id != null ) {
            maskTemplate.setObjectID(id);
        }
        // Each created template is added to this set before it is returned.
        this.add(maskTemplate);
        return maskTemplate;
    }

    /**
     * Scans in iteration order and returns the first template whose parameters match, or null if
     * none does.
     */
    public MaskTemplate getEqual(MaskTemplate maskTemplate) {

        for ( Iterator it = this.iterator(); it.hasNext(); ) {
            MaskTemplate mt = (MaskTemplate) it.next();
            if ( mt.isEqual(maskTemplate) ) {
                return mt;
            }
        }
        
        return null;
    }

}
