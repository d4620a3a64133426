/*
 * Creates 10g sequences, each built with the set's storage design. Each one gets the object ID, a
 * name from createName and the design, and is added to the set. When the design is not loading, it
 * is also given the design's default user.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.SequenceSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;

public class SequenceSetOraclev10g extends SequenceSetOracle
{
    @Override
    public ModelIDObject createElement(String objectIDStr)
    {
        SequenceOraclev10g sequence = new SequenceOraclev10g(this.getStorageDesign());
        sequence.setObjectID(objectIDStr);
        sequence.setName(this.createName());
        sequence.setDesign(this.getDesign());
        this.add(sequence);

        // sequences created outside of loading get the default user
        if (!this.getStorageDesign().isLoading())
        {
            // This runs after the sequence is added. The cast assumes the storage design is a
            // StorageDesignOracle.
            sequence.setUser(((StorageDesignOracle)this.getStorageDesign()).getDefaultUser());
        }

        return sequence;
    }
}
