/*
 * Creates v11g partition lists: each gets the given ID, a name generated by the set and the set's
 * design, and is added to the set before being returned.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.PartitionListSetOracle;

public class PartitionListSetOraclev11g extends PartitionListSetOracle {
    @Override
    public ModelIDObject createElement(String id) {
        PartitionListOraclev11g partitionList = new PartitionListOraclev11g(getStorageDesign());
        partitionList.setObjectID(id);
        partitionList.setName(createName());
        partitionList.setDesign(getDesign());
        add(partitionList);
        return partitionList;
    }
}
