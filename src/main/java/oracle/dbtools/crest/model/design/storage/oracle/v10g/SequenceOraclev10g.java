/*
 * An Oracle 10g sequence that only forwards its storage design to the 9i constructor.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.SequenceOraclev9i;

public class SequenceOraclev10g extends SequenceOraclev9i
{
    public SequenceOraclev10g(StorageDesign design)
    {
        super(design);
    }
}
