/*
 * Creates each Oracle 9i role for this set, giving it the set's storage design and design, the
 * supplied object ID and a name from createName, then adds it to the set and returns it.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.RoleSetOracle;

/**
 * Description:Collection containing all <b>Roles</b>.
 */
public class RoleSetOraclev9i extends RoleSetOracle {

	@Override
	public ModelIDObject createElement(String objectID) {
		RoleOraclev9i role = new RoleOraclev9i();

		role.setStorageDesign(getStorageDesign());
		role.setObjectID(objectID);
		role.setName(createName());
		role.setDesign(getDesign());

		add(role);
		
		return role;
	}

}
