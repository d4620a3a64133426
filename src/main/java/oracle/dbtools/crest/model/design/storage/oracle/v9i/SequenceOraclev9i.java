/*
 * Defines the v9i sequence; it receives its storage design through the parent constructor, and its
 * property-dialog hook does nothing.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.SequenceOracle;

public class SequenceOraclev9i extends SequenceOracle
{
    public SequenceOraclev9i(StorageDesign storageDesign)
    {
        super(storageDesign);
    }

    @Override
    public void showPropertyDialog() {
    }
}
