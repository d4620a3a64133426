/*
 * Creates v10g roles bound to the set's storage design, with the requested ID and a generated
 * name. Each is added to the set.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.RoleSetOracle;

public class RoleSetOraclev10g extends RoleSetOracle
{     
    public ModelIDObject createElement(String id)
    {
        RoleOraclev10g role = new RoleOraclev10g();
        role.setStorageDesign(getStorageDesign());    
        role.setObjectID(id);
        role.setName(createName());
        role.setDesign(getDesign());
        add(role);
        return role;
    }    
}
