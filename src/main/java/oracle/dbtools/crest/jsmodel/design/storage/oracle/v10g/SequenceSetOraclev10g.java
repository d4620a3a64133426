package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.SequenceSetOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StorageDesignOracle;

/**
 * Creates v10g sequences for the set's storage design, with the requested ID and a generated name,
 * and adds them to the set.
 */
public class SequenceSetOraclev10g extends SequenceSetOracle
{
    public ModelIDObject createElement(String id)
    {
        SequenceOraclev10g sequence = new SequenceOraclev10g(this.getStorageDesign());      
        sequence.setObjectID(id);
        sequence.setName(createName());
        sequence.setDesign(getDesign());
        add(sequence);
        // Outside loading, a fresh sequence is assigned the design's default user. While the
        // design is loading, the user is left unset.
        if (!this.getStorageDesign().isLoading())
        {
            sequence.setUser(((StorageDesignOracle)getStorageDesign()).getDefaultUser());
        }
        return sequence;
    }
}
