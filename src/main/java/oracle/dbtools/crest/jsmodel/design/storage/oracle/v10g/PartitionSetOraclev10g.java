/*
 * Builds v10g partitions for the set. Each gets the given ID, a generated name and the set's
 * design, and is added to the set before being returned.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.PartitionSetOracle;

public class PartitionSetOraclev10g extends PartitionSetOracle
{     
    public ModelIDObject createElement(String id)
    {
        PartitionOraclev10g partition = new PartitionOraclev10g(this.getStorageDesign());  
        partition.setObjectID(id);
        partition.setName(createName());
        partition.setDesign(getDesign());
        add(partition);
        return partition;
    }    
}
