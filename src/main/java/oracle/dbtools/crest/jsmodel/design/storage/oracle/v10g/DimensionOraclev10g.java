/*
 * Merges a dimension of an Oracle 10g storage design into another design of the same kind,
 * matching each object by name. The dimension is found or created first. Its levels, hierarchies
 * and attributes are then looked up in the target design's own sets and bound to the target
 * dimension, and its user is matched or created. Objects missing from the target are created with
 * only a name and are flagged raw, so that a later non-raw copy of that name can fill them in, as
 * the copy methods here do.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.DimensionOracle;

public class DimensionOraclev10g extends DimensionOracle {
    public DimensionOraclev10g(StorageDesign storageDesign) {
        super(storageDesign);
    }

    /**
     * Copies this dimension into targetDesign, matching by name. A dimension of the same name is
     * reused only while this one is not raw; otherwise nothing is copied. With no match, a new
     * dimension is created.
     */
    public void copy(StorageDesign targetDesign) {
        DimensionOraclev10g dimension = null;
        // targetDesign must be a StorageDesignOraclev10g, or each cast to it here throws
        // ClassCastException. The match is by name only, so a target dimension with the same name
        // is taken whatever its contents.
        StorageObject stObject = (StorageObject)((StorageDesignOraclev10g)targetDesign).getDimensionSet().getByName(this.getName());
        if (stObject != null) {
            // A raw source may not overwrite a target that already exists, so dimension stays null
            // and the whole copy is skipped. A raw source with no match still gets a new dimension
            // below.
            if (!this.isRawObject())
                dimension = (DimensionOraclev10g)stObject;
            else
                dimension = null;
        } else {
            dimension = (DimensionOraclev10g)((StorageDesignOraclev10g)targetDesign).getDimensionSet().createDimension();
        }
        if (dimension != null) {
            dimension.setName(this.getName());
            Object levelSet[] = this.getLevelSet();
            for (int i = 0; i < levelSet.length; i++) {
                LevelOraclev10g level = (LevelOraclev10g)levelSet[i];
                // Levels are searched in the target design's whole level set, not just among this
                // dimension's. A level of the same name under another dimension is therefore
                // rebound to this one by setDimension.
                LevelOraclev10g targetLevel =  (LevelOraclev10g)((StorageDesignOraclev10g)targetDesign).getLevelSet().getByName(level.getName());
                if (targetLevel == null) {
                    LevelOraclev10g newLevel = 
                    (LevelOraclev10g)((StorageDesignOraclev10g)targetDesign).getLevelSet().createLevel();
                    newLevel.setName(level.getName());
                    newLevel.setDimension(dimension);
                    // The new level carries only its name and dimension, hence the raw flag.
                    newLevel.setRawObject(true);
                    dimension.addLevelsFromDesign(((StorageDesignOraclev10g)targetDesign).getLevelSet());
                } else {
                    targetLevel.setDimension(dimension);
                    dimension.addLevelsFromDesign(((StorageDesignOraclev10g)targetDesign).getLevelSet());
                }                
            }
          Object hierarchySet[] = this.getHierarchySet();
          for (int i = 0; i < hierarchySet.length; i++) {
              HierarchyOraclev10g hierarchy = (HierarchyOraclev10g)hierarchySet[i];
              // Hierarchies follow the same by-name rule as levels, searched across the target's
              // whole hierarchy set.
              HierarchyOraclev10g targetHierarchy = (HierarchyOraclev10g)((StorageDesignOraclev10g)targetDesign).getHierarchySet().getByName(hierarchy.getName());
              if (targetHierarchy == null) {
                   HierarchyOraclev10g newHierarchy = (HierarchyOraclev10g)((StorageDesignOraclev10g)targetDesign).getHierarchySet().createHierarchy();
                   newHierarchy.setName(hierarchy.getName());
                   newHierarchy.setDimension(dimension);
                   newHierarchy.setRawObject(true);
                   dimension.addHierarchiesFromDesign(((StorageDesignOraclev10g)targetDesign).getHierarchySet());
              } else {
                   targetHierarchy.setDimension(dimension);
                   dimension.addHierarchiesFromDesign(((StorageDesignOraclev10g)targetDesign).getHierarchySet());
              }
          }
         Object attributeSet[] = this.getAttributeSet();
        for (int i = 0; i < attributeSet.length; i++) {
          DimensionAttributeOraclev10g attribute = (DimensionAttributeOraclev10g)attributeSet[i];
          DimensionAttributeOraclev10g targetAttribute =  (DimensionAttributeOraclev10g)((StorageDesignOraclev10g)targetDesign).getDimensionAttributeSet().getByName(attribute.getName());
          // Attributes are matched and created like levels, and only setDimension links each one
          // to the target dimension.
          if (targetAttribute == null) {
              DimensionAttributeOraclev10g newAttribute = 
              (DimensionAttributeOraclev10g)((StorageDesignOraclev10g)targetDesign).getDimensionAttributeSet().createDimensionAttribute();
              newAttribute.setName(attribute.getName());
              newAttribute.setDimension(dimension);
              newAttribute.setRawObject(true);
          } else {
              targetAttribute.setDimension(dimension);
          }                
        }

         // With no source user, the target dimension's user is left as it was.
         if (this.getUser() != null) {
           UserOraclev10g user =
                  (UserOraclev10g)((StorageDesignOraclev10g)targetDesign).getUserSet().getByName(this.getUser().getName());
            // A missing user is created by name as a raw object, like the levels above.
            if (user == null) {
                UserOraclev10g newUser =
                  (UserOraclev10g)((StorageDesignOraclev10g)targetDesign).getUserSet().createUser();
                newUser.setName(this.getUser().getName());
                newUser.setRawObject(true);
                
                dimension.setUser(newUser);
            } else {
                dimension.setUser(user);
            }
         }  
          dimension.setComment(this.getComment());
          // Clearing the raw flag marks the target dimension as fully described.
          dimension.setRawObject(false);
        }  
    }
}
