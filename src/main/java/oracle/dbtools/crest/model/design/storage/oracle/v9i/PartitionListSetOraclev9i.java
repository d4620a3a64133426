/*
 * Creates PartitionListOraclev9i elements: each gets the given ID, a generated name and this set's
 * design, and is added to the set before being returned.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.PartitionListSetOracle;

public class PartitionListSetOraclev9i extends PartitionListSetOracle
{
	public ModelIDObject createElement(String id)
	{
	    PartitionListOraclev9i partitionList = new PartitionListOraclev9i(getStorageDesign());
	    partitionList.setObjectID(id);
	    partitionList.setName(createName());
	    partitionList.setDesign(getDesign());
	    add(partitionList);
	    return partitionList;
	}	  
}
