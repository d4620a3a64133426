/*
 * Creates v10g permissions for the set, bound to its storage design, with the requested ID and a
 * generated name. Each is added to the set before being returned.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.PermissionsSetOracle;

public class PermissionsSetOraclev10g extends PermissionsSetOracle
{
    public ModelIDObject createElement(String id)
    {
        PermissionsOraclev10g permissions = new PermissionsOraclev10g();
        permissions.setStorageDesign(getStorageDesign());    
        permissions.setObjectID(id);
        permissions.setName(createName());
        permissions.setDesign(getDesign());
        add(permissions);
        return permissions;
    }
}
