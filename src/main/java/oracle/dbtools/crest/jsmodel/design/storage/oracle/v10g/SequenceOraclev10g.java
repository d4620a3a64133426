/*
 * Sequence type for v10g designs that only passes its storage design to the v9i parent.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i.SequenceOraclev9i;

public class SequenceOraclev10g extends SequenceOraclev9i
{
    public SequenceOraclev10g(StorageDesign storageDesign) 
    {
        super(storageDesign);
    }
}
