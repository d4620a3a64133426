/*
 * Creates 10g permission items. Each one is bound to the set's storage design and given the
 * supplied object ID, a generated name and the design, then added to the set and returned.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.PermissionsSetOracle;

public class PermissionsSetOraclev10g extends PermissionsSetOracle
{
    @Override
    public ModelIDObject createElement(String objectIDStr)
    {
        PermissionsOraclev10g item = new PermissionsOraclev10g();
        item.setStorageDesign(this.getStorageDesign());
        item.setObjectID(objectIDStr);
        item.setName(this.createName());
        item.setDesign(this.getDesign());
        this.add(item);
        return item;
    }
}
