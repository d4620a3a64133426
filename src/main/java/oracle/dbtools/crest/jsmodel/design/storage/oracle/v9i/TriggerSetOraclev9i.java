/*
 * Builds triggers for the Oracle v9i storage design, each with the given id, a generated name and
 * this set's design, added to the set before being returned.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TriggerSetOracle;

public class TriggerSetOraclev9i extends TriggerSetOracle {

    @Override
    public ModelIDObject createElement(String id) {
        TriggerOraclev9i trigger = new TriggerOraclev9i(getStorageDesign());
        trigger.setObjectID(id);
        trigger.setName(createName());
        trigger.setDesign(getDesign());
        add(trigger);
        // No default owner is set while the design is loading; otherwise each new trigger starts
        // out owned by the design's default user.
        if (!getStorageDesign().isLoading())
            trigger.setOwner(((StorageDesignOracle) getStorageDesign()).getDefaultUser());
        return trigger;
    }
}
