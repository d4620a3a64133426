/*
 * Oracle9i trigger whose copy reproduces it in a target storage design. It reuses or creates the
 * target trigger by name, following the same rule as the tablespaces. The owner is resolved by
 * name in the target's user set, and a missing user is created as a raw placeholder holding only
 * the name. The property dialog does nothing.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.TriggerOracle;

public class TriggerOraclev9i extends TriggerOracle {

  public TriggerOraclev9i(StorageDesign storageDesign) {
    super(storageDesign);
  }

  @Override
  public void showPropertyDialog() {

  }

  @Override
  public void copy(StorageDesign targetDesign) {
    TriggerOraclev9i trigger = null;
    StorageObject storageObject = (StorageObject) ((StorageDesignOraclev9i) targetDesign).getTriggerSet().getByName(getName());
    if (storageObject != null) {
      if (!isRawObject()) {
        trigger = (TriggerOraclev9i) storageObject;
      }
    } else {
      trigger = (TriggerOraclev9i) ((StorageDesignOraclev9i) targetDesign).getTriggerSet().createTrigger();
    }
    if (trigger != null) {
      trigger.setName(getName());
      // When the source has no owner, the target keeps whatever owner it already had.
      if (getOwner() != null) {
        // The owner is looked up by name because the source's user object belongs to the source
        // design.
        UserOraclev9i user = (UserOraclev9i) ((StorageDesignOraclev9i)targetDesign).getUserSet().getByName(getOwner().getName());
        if (user == null) {
          UserOraclev9i newUser = (UserOraclev9i) ((StorageDesignOraclev9i)targetDesign).getUserSet().createUser();
          newUser.setName(getOwner().getName());
          // Raw marks this user as a placeholder that carries only a name.
          newUser.setRawObject(true);
          trigger.setOwner(newUser);
        } else {
          trigger.setOwner(user);
        }
      }
      trigger.setActions(getActions());
      trigger.setTriggerTime(getTriggerTime());
      trigger.setScope(getScope());
      trigger.setState(getState());
      trigger.setRef_OLD_AS(getRef_OLD_AS());
      trigger.setRef_NEW_AS(getRef_NEW_AS());
      trigger.setRef_PARENT_AS(getRef_PARENT_AS());
      trigger.setCondition(getCondition());
      trigger.setBody(getBody());
      trigger.setRawObject(false);
    }
  }
}
