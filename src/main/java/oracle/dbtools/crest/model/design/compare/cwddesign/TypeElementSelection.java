/*
 * A comparison tree node for a type element; whenever its selection changes, it makes the
 * comparator of its grandparent node reset the type element order.
 */
package oracle.dbtools.crest.model.design.compare.cwddesign;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.ModelObject;

public class TypeElementSelection extends CompareCWDDesigns
{
	
	public TypeElementSelection(ModelIDObject object)
	{
		super(object);
	}

	public TypeElementSelection(String name)
	{
		super(name);
	}
		
	@Override
	public void setSelected(boolean selected)
	{
		super.setSelected(selected);
		CompareCWDDesigns 	strTypeNode  = getStrTypeSelectionNode();
		if(strTypeNode != null)
		{
			StructuredTypeComparator strTypeComp = (StructuredTypeComparator)strTypeNode.getPropertiesComparator();
			strTypeComp.presetTypeElemsOrder();
		}
	}

	/**
	 * Returns the grandparent node, or null when this node has no parent.
	 */
	private CompareCWDDesigns getStrTypeSelectionNode()
	{
		if(getParent() != null)
			return (CompareCWDDesigns)((ModelObject)getParent()).getParent();
		return null;
	}
}
