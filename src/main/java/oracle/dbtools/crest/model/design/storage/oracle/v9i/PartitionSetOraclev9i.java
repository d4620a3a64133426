/*
 * Creates v9i partitions for this set: createElement binds a new partition to the set's storage
 * design, assigns the given id, a generated name and the set's design, then adds it to the set
 * before returning it.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.PartitionSetOracle;

public class PartitionSetOraclev9i extends PartitionSetOracle {
    public ModelIDObject createElement(String id) {
        PartitionOraclev9i partition = new PartitionOraclev9i(getStorageDesign());

        partition.setObjectID(id);
        partition.setName(createName());
        partition.setDesign(getDesign());
        add(partition);

        return partition;
    }
}
