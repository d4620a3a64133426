/*
 * Creates v9i sequences; it passes the storage design to the constructor instead of a setter, then
 * sets the ID, a generated name and the design, and adds each sequence to this set.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.SequenceSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;

public class SequenceSetOraclev9i extends SequenceSetOracle
{
    @Override
    public ModelIDObject createElement(String id)
    {
        SequenceOraclev9i sequence = new SequenceOraclev9i(getStorageDesign());
        sequence.setObjectID(id);
        sequence.setName(createName());
        sequence.setDesign(getDesign());
        add(sequence);
        // Newly created sequences get the default user; loaded ones keep their own
        if (!getStorageDesign().isLoading()) {
            // The cast requires the storage design to be a StorageDesignOracle.
            sequence.setUser(((StorageDesignOracle)getStorageDesign()).getDefaultUser());
        }
        return sequence;
    }
}
