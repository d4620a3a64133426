/*
 * Creates 10g roles. Each one is bound to the set's storage design, given the object ID, a
 * generated name and the design, then added and returned.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.RoleSetOracle;

public class RoleSetOraclev10g extends RoleSetOracle
{
    @Override
    public ModelIDObject createElement(String objectIDStr)
    {
        RoleOraclev10g role = new RoleOraclev10g();
        role.setStorageDesign(this.getStorageDesign());
        role.setObjectID(objectIDStr);
        role.setName(this.createName());
        role.setDesign(this.getDesign());
        this.add(role);
        return role;
    }
}
