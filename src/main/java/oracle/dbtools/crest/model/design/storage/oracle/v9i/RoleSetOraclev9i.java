/*
 * Creates v9i roles; each new role gets the set's storage design, the given ID, a generated name
 * and the design, and is then added to this set and returned.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.RoleSetOracle;

public class RoleSetOraclev9i extends RoleSetOracle
{
    @Override
    public ModelIDObject createElement(String id)
    {
        RoleOraclev9i role = new RoleOraclev9i();
        role.setStorageDesign(getStorageDesign());
        role.setObjectID(id);
        role.setName(createName());
        role.setDesign(getDesign());
        add(role);
        return role;
    }
}
