/*
 * Copies a trigger into another storage design by name, using the same rule as the tablespaces: an
 * existing target is overwritten only from a non-raw source, and a missing one is created. The
 * owner is looked up by name in the target's user set. When it is absent, a raw placeholder user
 * is created, so the trigger's owner reference still points into the target design.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TriggerOracle;

public class TriggerOraclev9i extends TriggerOracle {

    public TriggerOraclev9i(StorageDesign storageDesign) {
        super(storageDesign);
    }

    /**
     * Empty override, so no property dialog opens for this type.
     */
    @Override
    public void showPropertyDialog() {
    }

    @Override
    public void copy(StorageDesign targetDesign) {
        TriggerOraclev9i trigger = null;
        StorageObject storageObject = (StorageObject) ((StorageDesignOraclev9i) targetDesign).getTriggerSet()
                .getByName(getName());

        if (storageObject != null) {
            if (!this.isRawObject()) {
                trigger = (TriggerOraclev9i) storageObject;
            }
        } else {
            trigger = (TriggerOraclev9i) ((StorageDesignOraclev9i) targetDesign).getTriggerSet().createTrigger();
        }

        if (trigger != null) {
            trigger.setName(this.getName());

            // A source trigger with no owner leaves the target's owner as it is.
            if (this.getOwner() != null) {
                UserOraclev9i user = (UserOraclev9i) ((StorageDesignOraclev9i) targetDesign).getUserSet()
                        .getByName(this.getOwner().getName());

                if (user == null) {
                    // The placeholder carries only the owner's name and is flagged raw to show
                    // that it holds no full definition.
                    UserOraclev9i newUser = (UserOraclev9i) ((StorageDesignOraclev9i) targetDesign).getUserSet()
                            .createUser();
                    newUser.setName(this.getOwner().getName());
                    newUser.setRawObject(true);
                    trigger.setOwner(newUser);
                } else {
                    trigger.setOwner(user);
                }
            }

            trigger.setActions(this.getActions());
            trigger.setTriggerTime(this.getTriggerTime());
            trigger.setScope(this.getScope());
            trigger.setState(this.getState());
            trigger.setRef_OLD_AS(this.getRef_OLD_AS());
            trigger.setRef_NEW_AS(this.getRef_NEW_AS());
            trigger.setRef_PARENT_AS(this.getRef_PARENT_AS());
            trigger.setCondition(this.getCondition());
            trigger.setBody(this.getBody());
            trigger.setRawObject(false);
        }
    }
}
