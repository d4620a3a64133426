package oracle.dbtools.crest.model.design.compare.cwddesign;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.ModelObject;

/**
 * This class is used to keep the checked state of the associated column 
 * that are used in sorting process
 */
public class CWDColumnSelection extends CompareCWDDesigns {
	
	/**
	 * Constructor
	 * @param object - related object
	 */
	public CWDColumnSelection(ModelIDObject object) {
		super(object);
	}

	/**
	 * Constructor
	 * @param name - node name
	 */
	public CWDColumnSelection(String name) {
		super(name);
	}
	
	/**
	 * @see oracle.dbtools.crest.model.design.compare.cwddesign.CompareCWDDesigns#setSelected(boolean)
	 */
	public void setSelected(boolean selected){
		// Any change to a column's checked state recomputes the column text of the owning table's
		// comparator. The cast assumes that comparator is a CWDTableComparator.
		super.setSelected(selected);
		CompareCWDDesigns tablenode = getTableSelectionNode();
		if(tablenode != null){
			CWDTableComparator tc = (CWDTableComparator)tablenode.getPropertiesComparator();
			tc.presetColumnsOrder();
		}
	}
	
	private CompareCWDDesigns getTableSelectionNode(){
		if(getParent() != null){
			// A column node sits under a columns node, which sits under the table node.
			return (CompareCWDDesigns)((ModelObject) getParent()).getParent();
		}
		return null;
	}

}
