/*
 * Copies an Oracle 9i dimension into another storage design, finding the target dimension by name
 * and then pointing its levels, hierarchies, attributes and user at it. Each child is looked up by
 * name in the target's design-wide set. Any child that is absent is created there with only its
 * name and owner link, and is flagged raw as a placeholder. Levels and hierarchies are also pulled
 * into the dimension from the target sets, while attributes only get their dimension link.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.DimensionOracle;

public class DimensionOraclev9i extends DimensionOracle {

	public DimensionOraclev9i(StorageDesign storageDesign) {
		super(storageDesign);
	}

	@Override
	public void showPropertyDialog() {
	}

	 /**
	  * Copies this dimension into targetDesign by name. A same-named target dimension is reused
	  * only when this one is not raw; a raw one leaves the target untouched. With no match, a
	  * new dimension is created.
	  */
	 @Override
	 public void copy(StorageDesign targetDesign){
		 DimensionOraclev9i dimension = null;
	    	// The cast requires the target to be a StorageDesignOraclev9i; any other design type
	    	// throws ClassCastException.
	    	StorageObject stObject = (StorageObject) ((StorageDesignOraclev9i) targetDesign).getDimensionSet().getByName(this.getName());
	    	if (stObject != null){
	    		if (!this.isRawObject()){
	    			dimension = (DimensionOraclev9i) stObject;
	    		}
	    	}else{
	    		dimension = (DimensionOraclev9i) ((StorageDesignOraclev9i) targetDesign).getDimensionSet().createDimension();
	    	}
	    	
	    	if (dimension != null){
	    		dimension.setName(this.getName());
	    		
	    		// Levels are looked up across the whole target design, not only within the target
	    		// dimension, so a same-named level held by another dimension is reassigned to this
	    		// one.
	    		Object[] levelSet = this.getLevelSet();
	    		for (int i = 0; i < levelSet.length; i++){
	    			LevelOraclev9i level = (LevelOraclev9i) levelSet[i];
	    			LevelOraclev9i targetLevel = (LevelOraclev9i) ((StorageDesignOraclev9i) targetDesign).getLevelSet().getByName(level.getName());
	    			if (targetLevel == null){
	    				LevelOraclev9i newLevel = (LevelOraclev9i) ((StorageDesignOraclev9i) targetDesign).getLevelSet().createLevel();
	    				newLevel.setName(level.getName());
	    				newLevel.setDimension(dimension);
	    				newLevel.setRawObject(true);
	    				// The refresh from the target level set comes after setDimension and runs
	    				// once per level, so with three source levels the dimension is refreshed
	    				// from that set three times.
	    				dimension.addLevelsFromDesign(((StorageDesignOraclev9i) targetDesign).getLevelSet());
	    			}else{
	    				targetLevel.setDimension(dimension);
	    				dimension.addLevelsFromDesign(((StorageDesignOraclev9i) targetDesign).getLevelSet());
	    			}
	    		}
	    		
	    		Object[] hierarchySet = this.getHierarchySet();
	    		for (int i = 0; i < hierarchySet.length; i++){
	    			HierarchyOraclev9i hierarchy = (HierarchyOraclev9i) hierarchySet[i];
	    			HierarchyOraclev9i targetHierarchy = (HierarchyOraclev9i) ((StorageDesignOraclev9i) targetDesign).getHierarchySet().getByName(hierarchy.getName());
	    			if (targetHierarchy == null){
	    				HierarchyOraclev9i newHierarchy = (HierarchyOraclev9i) ((StorageDesignOraclev9i) targetDesign).getHierarchySet().createHierarchy();
	    				newHierarchy.setName(hierarchy.getName());
	    				newHierarchy.setDimension(dimension);
	    				newHierarchy.setRawObject(true);
	    				dimension.addHierarchiesFromDesign(((StorageDesignOraclev9i) targetDesign).getHierarchySet());
	    			}else{
	    				targetHierarchy.setDimension(dimension);
	    				dimension.addHierarchiesFromDesign(((StorageDesignOraclev9i) targetDesign).getHierarchySet());
	    			}
	    		}
	    		
	    		// Attributes are linked by setDimension alone; unlike levels and hierarchies, no
	    		// refresh from the target attribute set follows.
	    		Object[] attributeSet = this.getAttributeSet();
	    		for (int i = 0; i < attributeSet.length; i++){
	    			DimensionAttributeOraclev9i attribute = (DimensionAttributeOraclev9i) attributeSet[i];
	    			DimensionAttributeOraclev9i targetAttribute = (DimensionAttributeOraclev9i) ((StorageDesignOraclev9i) targetDesign).getDimensionAttributeSet().getByName(attribute.getName());
	    			if (targetAttribute == null){
	    				DimensionAttributeOraclev9i newAttribute = (DimensionAttributeOraclev9i) ((StorageDesignOraclev9i) targetDesign).getDimensionAttributeSet().createDimensionAttribute();
	    				newAttribute.setName(attribute.getName());
	    				newAttribute.setDimension(dimension);
	    				newAttribute.setRawObject(true);
	    			}else{
	    				targetAttribute.setDimension(dimension);
	    			}
	    		}
	    			    			
	    		// With no source user, the target keeps whatever user it already had, whether it
	    		// was reused or newly created.
	    		if (this.getUser() != null){
	    			UserOraclev9i user = (UserOraclev9i) ((StorageDesignOraclev9i) targetDesign).getUserSet().getByName(this.getUser().getName());
	    			if (user == null) {
	    				UserOraclev9i newUser = (UserOraclev9i) ((StorageDesignOraclev9i) targetDesign).getUserSet().createUser();
	    				newUser.setName(this.getUser().getName());
	    				newUser.setRawObject(true);
	    				dimension.setUser(newUser);
	    			}else{
	    				dimension.setUser(user);
	    			}
	    		}

	    		
	    		dimension.setComment(this.getComment());
	    		// This is cleared last, so a raw source with no match still ends as a non-raw
	    		// dimension. For example, a raw "D1" that is absent from the target is created and
	    		// finished here, while a raw "D1" that is already present is skipped at the null
	    		// check.
	    		dimension.setRawObject(false);
	    	}
	    }
}
