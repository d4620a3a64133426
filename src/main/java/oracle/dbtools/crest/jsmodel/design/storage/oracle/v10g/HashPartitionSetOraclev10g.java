/*
 * Set of Oracle 10g hash partitions. createElement builds one for the set's storage design, sets
 * its id, a generated name and the design, and adds it to the set.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.HashPartitionSetOracle;

public class HashPartitionSetOraclev10g extends HashPartitionSetOracle {

    public ModelIDObject createElement(String id) {
        HashPartitionOraclev10g hashPartition = new HashPartitionOraclev10g(getStorageDesign());
        hashPartition.setObjectID(id);
        hashPartition.setName(createName());
        hashPartition.setDesign(getDesign());
        add(hashPartition);
        return hashPartition;
    }    

}
