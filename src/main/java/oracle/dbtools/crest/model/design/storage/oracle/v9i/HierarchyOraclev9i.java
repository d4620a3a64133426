/*
 * Copies a hierarchy into another Oracle 9i storage design by matching it by name in the target's
 * hierarchy set. A same-named target hierarchy is overwritten only when this one is not a raw
 * placeholder. When no target hierarchy has the name, a new one is created.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.HierarchyOracle;

public class HierarchyOraclev9i extends HierarchyOracle {
	
	public void copy(StorageDesign targetDesign) {
    	HierarchyOraclev9i hierarchy = null;
    	StorageObject stObject = (StorageObject)((StorageDesignOraclev9i)targetDesign).getHierarchySet().getByName(this.getName());
		if (stObject != null) {
			// A raw source leaves an existing target hierarchy untouched: hierarchy stays null and
			// nothing below runs.
			if (!this.isRawObject()) {
				hierarchy = (HierarchyOraclev9i)stObject;
			}	
		} else {
			hierarchy = (HierarchyOraclev9i)((StorageDesignOraclev9i)targetDesign).getHierarchySet().createHierarchy();
		}
    	if (hierarchy != null){
    		hierarchy.setName(this.getName());
    		// The level and join sets are passed as their toString text, and the target recreates
    		// its own sets from that text.
    		hierarchy.recreateLevelSet(this.getLevelSet().toString());
    		hierarchy.recreateJoinSet(this.getJoinSet().toString());
    		hierarchy.setComment(this.getComment());
    		hierarchy.setRawObject(false);
    	}	
    }
}
