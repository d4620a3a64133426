/*
 * Copies an Oracle9i temporary tablespace into a target storage design, which the casts require to
 * be a StorageDesignOraclev9i. The target is found by name in the target's temporary tablespace
 * set, or created there when absent. When a tablespace of that name exists and this one is raw,
 * nothing is copied. Otherwise every setting is written onto the target, which ends up not raw.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.TemporaryTablespaceOracle;

/**
 * Implementation of a temporary TablespaceOracle for Oracle9i.
 */

public class TemporaryTablespaceOraclev9i extends TemporaryTablespaceOracle {

  @Override
  public void copy(StorageDesign targetDesign) {
    TemporaryTablespaceOraclev9i tempTableSpace = null;
    // an existing target object is only reused when this one is not raw
    StorageObject stObject = (StorageObject) ((StorageDesignOraclev9i) targetDesign).getTemporaryTablespaceSet().getByName(getName());
    if (stObject != null) {
      if(!isRawObject()) {
        tempTableSpace = (TemporaryTablespaceOraclev9i) stObject;
      }
    } else {
      // No tablespace of this name exists yet, so one is created; the cast requires the set to
      // return this Oracle9i class.
      tempTableSpace = (TemporaryTablespaceOraclev9i) ((StorageDesignOraclev9i) targetDesign).getTemporaryTablespaceSet().createTemporaryTablespace();
    }
    
    if (tempTableSpace != null) {
      // Giving the target this name lets a later copy find it by name.
      tempTableSpace.setName(getName());
      tempTableSpace.setFilename(getFilename());
      tempTableSpace.setSize(getSize());
      tempTableSpace.setMeasureUnitSize(getMeasureUnitSize());
      tempTableSpace.setReuse(getReuse());
      tempTableSpace.setAutoextend(getAutoextend());
      tempTableSpace.setNextBlockSize(getNextBlockSize());
      tempTableSpace.setMaxSize(getMaxSize());
      tempTableSpace.setUniformSize(getUniformSize());
      tempTableSpace.setMeasureUnitUniformSize(getMeasureUnitUniformSize());
      tempTableSpace.setComment(getComment());
      // The target now holds full settings rather than standing as a raw placeholder.
      tempTableSpace.setRawObject(false);
    }
  }
}
