/*
 * Makes each new partition list of this set a PartitionListOraclev11g bound to the set's storage
 * design, with the given ID, a generated name and the design, then adds it to the set and returns
 * it.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v11g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.PartitionListSetOracle;

public class PartitionListSetOraclev11g extends PartitionListSetOracle {
    public PartitionListSetOraclev11g() {
        super();
    }
    
    @Override
    public ModelIDObject createElement(String id){
        PartitionListOraclev11g partitionList=new PartitionListOraclev11g(this.getStorageDesign());
        partitionList.setObjectID(id);
        partitionList.setName(this.createName());
        partitionList.setDesign(this.getDesign());
        this.add(partitionList);
        return partitionList;
    }


}
