/*
 * Tree node for a type element in a design compare. After its selection changes, it looks up the
 * enclosing structured type node and tells that node's comparator to preset the type element
 * order.
 */
package oracle.dbtools.crest.jsmodel.design.compare.cwddesign;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.ModelObject;

public class TypeElementSelection extends CompareCWDDesigns {

    public TypeElementSelection(ModelIDObject object) {
        super(object);
    }
    
    public TypeElementSelection(String name) {
        super(name);
    }
    
    @Override
    public void setSelected (boolean value) {
        super.setSelected (value);

        // the structured type node keeps the order of its type elements
        CompareCWDDesigns strTypeNode = getStrTypeSelectionNode();
        if (strTypeNode == null) {
        	return;
        }
        // The cast requires the grandparent's comparator to be a StructuredTypeComparator.
        StructuredTypeComparator strTypeComp = (StructuredTypeComparator)strTypeNode.getPropertiesComparator();
        strTypeComp.presetTypeElemsOrder();
 
    }
    
    private CompareCWDDesigns getStrTypeSelectionNode() {
    	if (getParent() != null) {
            return (CompareCWDDesigns)((ModelObject)getParent()).getParent();
    	}
    	return null;
    }
}
