/*
 * Models a v10g dimension whose copy rebuilds it by name in another storage design. Levels and
 * hierarchies found or created in the target are pointed at the copied dimension, which then pulls
 * them in from the target's whole level and hierarchy sets; attributes are only pointed at it. The
 * owning user is resolved by name, and any missing related object becomes a raw placeholder.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.DimensionOracle;

public class DimensionOraclev10g extends DimensionOracle{
	
	public DimensionOraclev10g(StorageDesign storageDesign) {
		super(storageDesign);
	}
	
	/**
	 * Copies this dimension, matching by name. An existing target dimension is overwritten only
	 * when this one is not raw. Levels, hierarchies and attributes are looked up by name in the
	 * target, and missing ones become raw placeholders that point at the copied dimension.
	 */
	@Override
	public void copy(StorageDesign targetDesign) {
		DimensionOraclev10g dimension = null;
		
		StorageObject stObject = (StorageObject) ((StorageDesignOraclev10g) targetDesign).getDimensionSet().getByName(getName());
		if(stObject != null){
			// When the target already holds this name and this dimension is raw, dimension stays
			// null and the target is left untouched.
			if(!this.isRawObject()){
				dimension = (DimensionOraclev10g) stObject;
			}
		} else{
			dimension = (DimensionOraclev10g) ((StorageDesignOraclev10g) targetDesign).getDimensionSet().createDimension();
		}
		
		if(dimension != null){
			dimension.setName(this.getName());
			Object[] levelSet = this.getLevelSet();
			// New placeholders are created for missing levels, and an existing level is reassigned
			// to the copied dimension even if it belonged to another dimension there.
			for (int i = 0; i < levelSet.length; i++) {
				LevelOraclev10g level = (LevelOraclev10g)levelSet[i];
				LevelOraclev10g targetLevel = (LevelOraclev10g) ((StorageDesignOraclev10g) targetDesign).getLevelSet().getByName(level.getName());
				if(targetLevel == null){
					LevelOraclev10g newLevel = (LevelOraclev10g) ((StorageDesignOraclev10g) targetDesign).getLevelSet().createLevel();
					newLevel.setName(level.getName());
					newLevel.setDimension(dimension);
					newLevel.setRawObject(true);	
					// addLevelsFromDesign gets the target's full level set on every pass, after
					// setDimension has run, so it runs once per source level; with no levels it is
					// never called.
					dimension.addLevelsFromDesign(((StorageDesignOraclev10g) targetDesign).getLevelSet());
				} else {
					targetLevel.setDimension(dimension);
					dimension.addLevelsFromDesign(((StorageDesignOraclev10g) targetDesign).getLevelSet());
				}
			}
			
			// Hierarchies follow the level pattern, calling addHierarchiesFromDesign once per
			// source hierarchy.
			Object[] hierarchySet = this.getHierarchySet();
			for (int i = 0; i < hierarchySet.length; i++) {
				HierarchyOraclev10g hierarchy = (HierarchyOraclev10g) hierarchySet[i];
				HierarchyOraclev10g targetHierarchy = (HierarchyOraclev10g) ((StorageDesignOraclev10g) targetDesign).getHierarchySet().getByName(hierarchy.getName());
				if(targetHierarchy == null){
					HierarchyOraclev10g newHierarchy = (HierarchyOraclev10g) ((StorageDesignOraclev10g) targetDesign).getHierarchySet().createHierarchy();
					newHierarchy.setName(hierarchy.getName());
					newHierarchy.setDimension(dimension);
					newHierarchy.setRawObject(true);	
					dimension.addHierarchiesFromDesign(((StorageDesignOraclev10g) targetDesign).getHierarchySet());
				} else {
					targetHierarchy.setDimension(dimension);
					dimension.addHierarchiesFromDesign(((StorageDesignOraclev10g) targetDesign).getHierarchySet());
				}
			}
			
		
			// Attributes are linked only through setDimension on each attribute; no add call on
			// the dimension follows.
			Object[] attributeSet = getAttributeSet();
			for (int i = 0; i < attributeSet.length; i++) {
				DimensionAttributeOraclev10g attribute = (DimensionAttributeOraclev10g) attributeSet[i];
				DimensionAttributeOraclev10g targetAttribute = (DimensionAttributeOraclev10g) ((StorageDesignOraclev10g) targetDesign).getDimensionAttributeSet().getByName(attribute.getName());
				if(targetAttribute == null){
					DimensionAttributeOraclev10g newAttribute = (DimensionAttributeOraclev10g) ((StorageDesignOraclev10g) targetDesign).getDimensionAttributeSet().createDimensionAttribute();
					newAttribute.setName(attribute.getName());
					newAttribute.setDimension(dimension);
					newAttribute.setRawObject(true);
				} else {
					targetAttribute.setDimension(dimension);
				}
			}
			
			// A null user leaves whatever user an existing target dimension already had.
			if(getUser() != null){
				UserOraclev10g user = (UserOraclev10g) ((StorageDesignOraclev10g) targetDesign).getUserSet().getByName(getUser().getName());
				if(user == null){
					UserOraclev10g newUser = (UserOraclev10g) ((StorageDesignOraclev10g) targetDesign).getUserSet().createUser();
					newUser.setName(getUser().getName());
					newUser.setRawObject(true);
					dimension.setUser(newUser);
				} else {
					dimension.setUser(user);
				}
			}
			dimension.setComment(this.getComment());
			// Cleared last so a dimension that was a raw placeholder becomes a full copy.
			dimension.setRawObject(false);
		}
		
	}
}
