/*
 * Set of Oracle 10g hash-partition LOB items. createElement builds an item with the no-argument
 * constructor, then sets the storage design, id, generated name and design before adding it to the
 * set.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.HashPartitionLobItemSetOracle;

public class HashPartitionLobItemSetOraclev10g extends HashPartitionLobItemSetOracle {

    public ModelIDObject createElement(String id) {
        HashPartitionLobItemOraclev10g hashPartitionLobItem = new HashPartitionLobItemOraclev10g();
        hashPartitionLobItem.setStorageDesign(getStorageDesign());
        hashPartitionLobItem.setObjectID(id);
        hashPartitionLobItem.setName(createName());
        hashPartitionLobItem.setDesign(getDesign());
        add(hashPartitionLobItem);
        return hashPartitionLobItem;
    }

}
