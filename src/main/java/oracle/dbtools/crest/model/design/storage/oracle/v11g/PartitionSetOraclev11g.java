/*
 * Makes the partition set produce v11g partitions, each built for the set's storage design with
 * the passed ID, a set-generated name and the set's design, then added and returned.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v11g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.PartitionSetOraclev10g;

public class PartitionSetOraclev11g extends PartitionSetOraclev10g {
    @Override
    public ModelIDObject createElement(String id) {
        PartitionOraclev11g partition = new PartitionOraclev11g(getStorageDesign());
        partition.setObjectID(id);
        partition.setName(createName());
        partition.setDesign(getDesign());
        add(partition);
        return partition;
    }
}
