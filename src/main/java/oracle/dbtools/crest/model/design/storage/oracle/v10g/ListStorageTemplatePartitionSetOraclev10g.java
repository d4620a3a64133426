/*
 * Builds Oracle 10g list partition storage templates. createElement constructs each template with
 * this set's storage design, assigns the supplied object ID, a generated name and the design, then
 * adds the template to the set before returning it.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.ListStorageTemplatePartitionSetOracle;

/** 
 * A set of ListStorageTemplatePartitionOraclev10g model objects within a storage design.
 */

public class ListStorageTemplatePartitionSetOraclev10g extends
        ListStorageTemplatePartitionSetOracle {

    public ListStorageTemplatePartitionSetOraclev10g() {
        super();
    }

    public ModelIDObject createElement(String objectID) {
        ListStorageTemplatePartitionOraclev10g storage = new ListStorageTemplatePartitionOraclev10g(getStorageDesign());
        storage.setObjectID(objectID);
        storage.setName(createName());
        storage.setDesign(getDesign());
        add(storage);
        return storage;
    }

}
