package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.HierarchyOracle;

public class HierarchyOraclev10g extends HierarchyOracle {

	public void copy(StorageDesign targetDesign){
		
		HierarchyOraclev10g hierarchy = null;
		StorageObject stObject = (StorageObject)((StorageDesignOraclev10g)targetDesign).getHierarchySet().getByName(getName());
		
		if(stObject != null){
			// Otherwise an existing hierarchy is left untouched.
			if(!isRawObject()){//an existing object in the target design is only overwritten by a non-raw object
				hierarchy = (HierarchyOraclev10g)stObject;
			}
		}
		else{//if target design not has;create a new one
			hierarchy = (HierarchyOraclev10g)((StorageDesignOraclev10g)targetDesign).getHierarchySet().createHierarchy();
		}
		
		if(hierarchy != null){
			hierarchy.setName(getName());
			// Level and join sets pass over in string form and are rebuilt in the target. The copy
			// always ends not raw.
			hierarchy.recreateLevelSet(getLevelSet().toString());
			hierarchy.recreateJoinSet(getJoinSet().toString());
			hierarchy.setComment(getComment());
			hierarchy.setRawObject(false);
		}
	}
}
