/*
 * Creates Oracle 10g partitions for this set. Each new partition gets the given object ID, a name
 * from createName and the set's design, and is added to the set before it is returned.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.PartitionSetOracle;

/**
 * Oracle 10g partition collection
 */
public class PartitionSetOraclev10g extends PartitionSetOracle
{
    @Override
    public ModelIDObject createElement(String objectIDStr)
    {
        PartitionOraclev10g partition = new PartitionOraclev10g(this.getStorageDesign());
        partition.setObjectID(objectIDStr);
        partition.setName(this.createName());
        partition.setDesign(this.getDesign());
        this.add(partition);
        return partition;
    }
}
