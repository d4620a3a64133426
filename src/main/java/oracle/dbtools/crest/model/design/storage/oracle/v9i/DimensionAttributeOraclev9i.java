/*
 * Copies a v9i dimension attribute into a target StorageDesignOraclev9i. A same-named target
 * attribute is reused only when this one is not raw, and otherwise nothing is copied; with no
 * match, a new attribute is created. Its dimension and level are resolved by name, with raw
 * placeholders created where they are missing, and its column set is rebuilt from the source set's
 * string form.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.DimensionAttributeOracle;

public class DimensionAttributeOraclev9i extends DimensionAttributeOracle {

	public DimensionAttributeOraclev9i() {
		super();
	}

	@Override
	public void showPropertyDialog() {
		//to be implemented
	}

	/**
	 * Copies this dimension attribute into the target design
	 */
	@Override
	public void copy(StorageDesign targetDesign) {
		DimensionAttributeOraclev9i dimAttr = null;
		// The lookup uses only this attribute's name, so two source attributes sharing a name land
		// on the same target object.
		StorageObject stObject = (StorageObject) ((StorageDesignOraclev9i) targetDesign).getDimensionAttributeSet().getByName(this.getName());
		if (stObject != null) {
			if (!isRawObject())
				dimAttr = (DimensionAttributeOraclev9i) stObject;
		}
		else {
			dimAttr = (DimensionAttributeOraclev9i) ((StorageDesignOraclev9i) targetDesign).getDimensionAttributeSet().createDimensionAttribute();
		}
		if (dimAttr != null) {
			dimAttr.setName(this.getName());
			
			//next, get the Dimension object
			if(this.getDimension() != null){
				// The dimension is matched by name only, so a target dimension of that name is
				// linked even if its contents differ from the source's.
				DimensionOraclev9i dimension = (DimensionOraclev9i)((StorageDesignOraclev9i)targetDesign).getDimensionSet().getByName(this.getDimension().getName());
				if(dimension == null){
					//create new
					DimensionOraclev9i newDimension = (DimensionOraclev9i)((StorageDesignOraclev9i)targetDesign).getDimensionSet().createDimension();
					newDimension.setName(this.getDimension().getName());
					newDimension.setRawObject(true);
					dimAttr.setDimension(newDimension);
				}
				else{
					dimAttr.setDimension(dimension);
				}
			}
			
			//next, get the Level object
			if(this.getLevel() != null){
				// Levels come from the target's level set and follow the same by-name and
				// placeholder rule.
				LevelOraclev9i level = (LevelOraclev9i)((StorageDesignOraclev9i)targetDesign).getLevelSet().getByName(this.getLevel().getName());
				if(level == null){
					//create new
					LevelOraclev9i newLevel = (LevelOraclev9i)((StorageDesignOraclev9i)targetDesign).getLevelSet().createLevel();
					newLevel.setName(this.getLevel().getName());
					newLevel.setRawObject(true);
					dimAttr.setLevel(newLevel);
				}
				else{
					dimAttr.setLevel(level);
				}
			}
			
			//set now the ColumnSet
			dimAttr.recreateColumnSet(this.getColumnSet().toString());
		}
	}

}
