/*
 * Creates Oracle 9i partition lists for the set: each new list takes the logical parent ID as its
 * object ID, a generated name and the set's design, and is added to the set before it is returned.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.PartitionListSetOracle;

public class PartitionListSetOraclev9i extends PartitionListSetOracle {

    @Override
    public ModelIDObject createElement(String logicalParentID) {
	PartitionListOraclev9i partitionList = new PartitionListOraclev9i(getStorageDesign());
	partitionList.setObjectID(logicalParentID);
	partitionList.setName(createName());
	partitionList.setDesign(getDesign());
	add(partitionList);
	return partitionList;
    }

}
