/*
 * Makes each new list partition of this set a ListPartitionOraclev11g with the given ID, a
 * generated name and this set's design, adds it to the set and returns it.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v11g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.ListPartitionSetOraclev10g;

public class ListPartitionSetOraclev11g extends ListPartitionSetOraclev10g {
    @Override
    public ModelIDObject createElement(String id) {
        ListPartitionOraclev11g list = new ListPartitionOraclev11g(getStorageDesign());
        list.setObjectID(id);
        list.setName(createName());
        list.setDesign(getDesign());
        add(list);
        
        return list;
    }
}
