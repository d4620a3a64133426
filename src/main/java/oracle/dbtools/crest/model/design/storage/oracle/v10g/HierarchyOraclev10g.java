package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.HierarchyOracle;

public class HierarchyOraclev10g extends HierarchyOracle {

    /**
     * A same-named hierarchy in the target is reused only when this object is not raw; otherwise it is
     * left untouched. A new one is created when none exists.
     */
    public void copy(StorageDesign targetDesign) {
        HierarchyOraclev10g hierarchy = null;
        StorageObject stObject = (StorageObject)((StorageDesignOraclev10g)targetDesign).getHierarchySet().getByName(getName());
        if (stObject != null) {
            if (!isRawObject()) {
                hierarchy = (HierarchyOraclev10g) stObject;
            }
        } else {
            hierarchy = (HierarchyOraclev10g)((StorageDesignOraclev10g)targetDesign).getHierarchySet().createHierarchy();
        }
        if (hierarchy != null) {
        	hierarchy.setName(getName());
        	// Levels and joins are rebuilt in the target from their string form, not shared.
        	hierarchy.recreateLevelSet(getLevelSet().toString());
        	hierarchy.recreateJoinSet(getJoinSet().toString());
        	hierarchy.setComment(getComment());
        	hierarchy.setRawObject(false);
        }
    }
	
}
