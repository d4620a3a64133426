/*
 * Holds the roles of a storage design and orders them so that each role comes after the roles
 * granted to it. getDependencyList rebuilds a shared order list on each call and returns that same
 * list object.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.ArrayList;
import java.util.List;

import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

public abstract class RoleSetOracle extends StorageObjectSet implements StorageObjectSetOracle {

	private static final Object[] PROTO_ARRAY = new RoleOracle[0];
	private List<RoleOracle> depOrderList = new ArrayList<>();

	public RoleOracle createRole() {
		return createRole(null);
	}

	public RoleOracle createRole(String id) {
		return ((RoleOracle) createElement(id));
	}

	public String getDefaultNamePrefix() {
		return "Role";
	}

	public Object[] getProtoTypeArray() {
		return PROTO_ARRAY;
	}

	/** Get creation order of roles */
	public List<RoleOracle> getDependencyList() {
		// The returned list is this field, cleared and refilled on each call, so a list a caller
		// kept from an earlier call changes too.
		depOrderList.clear();
		StorageDesignOracle sd = (StorageDesignOracle) getStorageDesign();
		RoleSetOracle rs = sd.getRoleSet();
		parseDependencies(getElementsList(), rs);
		
		return depOrderList;
	}

	/**
	 * Each pass appends every role whose known granted roles are already ordered; roles placed
	 * earlier in the same pass count. The others recurse for another pass. Unknown IDs are
	 * ignored. If a pass places nothing, as with A and B granting each other, the rest are
	 * appended in their current order. For example, with A granted B, the result is [B, A].
	 */
	private List<RoleOracle> parseDependencies(List roles, RoleSetOracle rs) {
		List<RoleOracle> depRoles = new ArrayList<RoleOracle>();
		for (int i = 0; i < roles.size(); i++) {
			RoleOracle role = (RoleOracle) roles.get(i);
			Object[] depRoleIDs = role.getRolesSet().toArray();
			boolean depNotFound = false;
			for (int j = 0; j < depRoleIDs.length; j++) {
				String depRoleID = (String) depRoleIDs[j];
				RoleOracle depRole = (RoleOracle) rs.getById(depRoleID);
				if (depRole != null && !depOrderList.contains(depRole)) {
					depNotFound = true;
				}
			}
			if (depNotFound)
				depRoles.add(role);
			else
				depOrderList.add(role);

		}
		if (!depRoles.isEmpty()) {
			if (depRoles.size() < roles.size()) {
				depRoles = parseDependencies(depRoles, rs);
			} else {
				depOrderList.addAll(depRoles);
				depRoles.clear();
			}
		}
		return depRoles;
	}
}
