/*
 * Set of Oracle 10g list partitions that creates new members on request.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ListPartitionSetOracle;

/**
 * Set of list partitions. 
 */

public class ListPartitionSetOraclev10g extends ListPartitionSetOracle{
	
    /**
     * The new partition gets the given ID, a generated name and the design, and is added to this
     * set before it is returned.
     */
    public ModelIDObject createElement(String id){
        ListPartitionOraclev10g ld = new ListPartitionOraclev10g(getStorageDesign());
        ld.setObjectID(id);
        ld.setName(createName());
        ld.setDesign(getDesign());
        add(ld);
        return ld;
    }

}
