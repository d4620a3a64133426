/*
 * Creates v9i list partitions. Each one gets the set's storage design through its constructor, the
 * passed ID, a generated name and the design, and is added to the set before it is returned.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ListPartitionSetOracle;

public class ListPartitionSetOraclev9i extends ListPartitionSetOracle {

    public ModelIDObject createElement(String id) {
        ListPartitionOraclev9i list = new ListPartitionOraclev9i(getStorageDesign());
        list.setObjectID(id);
        list.setName(createName());
        list.setDesign(getDesign());
        add(list);
        return list;
    }
}
