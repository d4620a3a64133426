/*
 * Creates Oracle9i triggers for this set: each gets the set's storage design, the given id and a
 * generated name, and is added before its owner is assigned.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TriggerSetOracle;

public class TriggerSetOraclev9i extends TriggerSetOracle {

  @Override
  public ModelIDObject createElement(String id) {
    TriggerOraclev9i trigger = new TriggerOraclev9i(getStorageDesign());
    trigger.setObjectID(id);
    trigger.setName(createName());
    trigger.setDesign(getDesign());
    add(trigger);
    if(!getStorageDesign().isLoading()){
      // triggers created outside of loading get the default user as owner
	    trigger.setOwner(((StorageDesignOracle)getStorageDesign()).getDefaultUser());
    }
    return trigger;
  }

}
