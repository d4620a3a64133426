/*
 * V9i hierarchy whose copy writes its name, levels, joins and comment into a same-named hierarchy
 * of another design and marks it non-raw.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.HierarchyOracle;

public class HierarchyOraclev9i extends HierarchyOracle {
	
	public HierarchyOraclev9i() {
		super();
	}

	/**
	 * An existing target hierarchy is overwritten only when this one is not raw. A missing one is
	 * created.
	 */
	@Override
	public void copy(StorageDesign targetDesign) {
		HierarchyOraclev9i hierarchy = null;
		StorageObject stObject = (StorageObject) ((StorageDesignOraclev9i)targetDesign).getHierarchySet().getByName(getName());
		if (stObject != null) {
			if (!isRawObject()) {
				hierarchy = (HierarchyOraclev9i)stObject;
			}	
		} else {
			hierarchy = (HierarchyOraclev9i)((StorageDesignOraclev9i)targetDesign).getHierarchySet().createHierarchy();
		}
		if (hierarchy != null) {   	
			hierarchy.setName(getName()); 
			// Levels and joins pass as the toString form of each set, which recreateLevelSet and
			// recreateJoinSet rebuild in the target hierarchy.
			hierarchy.recreateLevelSet(getLevelSet().toString());
			hierarchy.recreateJoinSet(getJoinSet().toString());
		    hierarchy.setComment(getComment());
		    hierarchy.setRawObject(false);
		}
	}
}
