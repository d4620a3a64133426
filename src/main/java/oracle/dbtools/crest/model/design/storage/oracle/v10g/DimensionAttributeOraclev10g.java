/*
 * Copies a v10g dimension attribute into another storage design by name, under the rule the other
 * copy methods use: a same-named target attribute is overwritten only when this one is not raw.
 * Its dimension and level are resolved by name in the target, and missing ones become raw
 * placeholders holding only the name.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.DimensionAttributeOracle;

public class DimensionAttributeOraclev10g extends DimensionAttributeOracle{
	@Override
	public void copy(StorageDesign targetDesign){
		DimensionAttributeOraclev10g dimAttr = null;
		
		StorageObject stObject = (StorageObject) ((StorageDesignOraclev10g) targetDesign).getDimensionAttributeSet().getByName(getName());
		// Existing target attribute and raw source: nothing is copied, and the target keeps its
		// own data.
		if(stObject != null){
			if(!this.isRawObject()){
				dimAttr = (DimensionAttributeOraclev10g) stObject;
			}
		} else{
			dimAttr = (DimensionAttributeOraclev10g) ((StorageDesignOraclev10g) targetDesign).getDimensionAttributeSet().createDimensionAttribute();
		}
		
		if(dimAttr != null){
			dimAttr.setName(getName());
			if(getDimension() != null ){
				DimensionOraclev10g dimension = (DimensionOraclev10g) ((StorageDesignOraclev10g) targetDesign).getDimensionSet().getByName(getDimension().getName());
				if(dimension == null){
					DimensionOraclev10g newDimension = (DimensionOraclev10g) ((StorageDesignOraclev10g) targetDesign).getDimensionSet().createDimension();
					newDimension.setName(getDimension().getName());
					newDimension.setRawObject(true);
					dimAttr.setDimension(newDimension);
				} else {
					dimAttr.setDimension(dimension);
				}
			}
			if(getLevel() != null){
				LevelOraclev10g level = (LevelOraclev10g) ((StorageDesignOraclev10g) targetDesign).getLevelSet().getByName(getLevel().getName());
				if(level == null){
					LevelOraclev10g newLevel = (LevelOraclev10g) ((StorageDesignOraclev10g) targetDesign).getLevelSet().createLevel();
					newLevel.setName(getLevel().getName());
					newLevel.setRawObject(true);
					dimAttr.setLevel(newLevel);
				} else{
					dimAttr.setLevel(level);
				}
			}
			// The column set travels in string form and the target rebuilds it through
			// recreateColumnSet, so the two designs share no column set object.
			dimAttr.recreateColumnSet(this.getColumnSet().toString());
			dimAttr.setRawObject(false);
		}
		
		
	}
}
