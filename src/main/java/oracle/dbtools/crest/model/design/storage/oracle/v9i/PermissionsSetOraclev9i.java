/*
 * Creates v9i permissions for this set: createElement gives each new object the set's storage
 * design, the given id, a generated name and the design, then adds it to the set before returning
 * it.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.PermissionsSetOracle;

public class PermissionsSetOraclev9i extends PermissionsSetOracle {
    public ModelIDObject createElement(String id) {
        PermissionsOraclev9i permissions = new PermissionsOraclev9i();

        permissions.setStorageDesign(getStorageDesign());
        permissions.setObjectID(id);
        permissions.setName(createName());
        permissions.setDesign(getDesign());
        add(permissions);

        return permissions;
    }
}
