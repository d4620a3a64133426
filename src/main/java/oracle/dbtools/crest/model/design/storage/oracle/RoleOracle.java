/*
 * Models a role in a storage design: yes/no flags for identification, admin option and public
 * access, a password, and four lists of granted role IDs and system privileges, with and without
 * admin option. Each list is kept twice, as an InlineList of entries and as a cached string joined
 * with ", ". While the design is loading, a setter replaces the whole list from its argument;
 * otherwise it appends one entry. It then refreshes the cached string and fires a change. Role IDs
 * resolve to names through the design's role set. Permissions for this role are found by scanning
 * the design's permission set, and they are removed before the role itself.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public abstract class RoleOracle extends AbstractStorageObjectOracle {

	private String identified = "NO";
	private String password = "";

	public static final String NAME_SUBSTITUTION_TYPE = "Role";
	public static final String TYPE_NAME = "Role";

	public String getIDPrefix() {
		return "Role";
	}

	public String getObjectTypeName() {
		return "Role";
	}

	public void setIdentified(String value) {
		// A value that checkYesNo rejects is dropped silently: the field keeps its old value and
		// no change event fires.
		if (ConstantsOracle.checkYesNo(value)) {
			identified = value;
			fireDataFieldChange();
		}
	}

	public String getIdentified() {
		return identified;
	}

	public abstract void setAuthType(String authType);

	public abstract String getAuthType();

	public String getPassword() {
		return password;
	}

	public String decodePassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void encodePassword(String password) {
		this.password = password;
	}

	/**
	 * role props
	 */

	protected String adminOption = "NO";

	public void setAdminOption(String value) {
		if (ConstantsOracle.checkYesNo(value)) {
			adminOption = value;
			fireDataFieldChange();
		}
	}

	public String getAdminOption() {
		return adminOption;
	}

	protected InlineList roleSet = null;
	protected InlineList rolesWithAdminOptionSet = null;
	protected InlineList systemPrivilegesSet = null;
	protected InlineList privilegesWithAdminOptionSet = null;

	protected String roles = "";
	protected String rolesWithAdminOption = "";
	protected String systemPrivileges = "";
	protected String privilegesWithAdminOption = "";
	protected String isPublic = "NO";
	
	/**
	 * set roles in a comma separated list
	 * 
	 * @param role
	 *            role to be added, should be a legal object id.
	 */
	
	public void setRoles(String role) {
		// During loading the argument is the whole stored list and replaces the set. Otherwise it
		// is one role ID, appended only if absent. For example, loading "R1, R2" gives [R1, R2],
		// and a later setRoles("R3") makes roles "R1, R2, R3".
		if (getStorageDesign().isLoading()) {
			recreateRoleSet(role);
		} else {
			addRole(role);
		}
		// The cached string is rebuilt from the set after either branch, so getRoles reflects the
		// set as it stands now.
		roles = getRolesSet().toString();
		fireDataFieldChange();
	}

	/** Get all roles in a comma separated list. */
	public String getRoles() {
		return roles;
	}

	private void addRole(String role) {
		if (!getRolesSet().contains(role)) {
			getRolesSet().add(role);
		}
	}

	public void recreateRoleSet(String rls) {
		getRolesSet().clear();
		StringTokenizer st = new StringTokenizer(rls, ",");
		while (st.hasMoreTokens()) {
			String id = st.nextToken().trim();
			// A role's own ID is dropped only on this loading path; addRole does not check for it.
			if (!id.equals(getObjectID()))
				getRolesSet().add(id);
		}
	}

	/**
	 * Created on first use, so callers never get null. Changes made directly to the returned list
	 * leave the cached roles string stale until a setter runs.
	 */
	public InlineList getRolesSet() {
		if (roleSet == null) {
			roleSet = new InlineList();
		}

		return roleSet;
	}

	/**
	 * set roles with admin option in a comma separated list
	 * 
	 * @param role
	 *            role to be added
	 */
	public void setRolesWithAdminOption(String role) {
		if (getStorageDesign().isLoading()) {
			recreateRolesWithAdminOptionSet(role);
		} else {
			addRoleWithAdminOption(role);
		}
		rolesWithAdminOption = getRolesWithAdminOptionSet().toString();
		// The plain roles string is refreshed here too, which picks up any direct changes to the
		// roles set.
		roles = getRolesSet().toString();
		fireDataFieldChange();
	}

	public InlineList getRolesWithAdminOptionSet() {
		if (rolesWithAdminOptionSet == null) {
			rolesWithAdminOptionSet = new InlineList();
		}
		return rolesWithAdminOptionSet;
	}

	protected void recreateRolesWithAdminOptionSet(String roles) {
		getRolesWithAdminOptionSet().clear();
		StringTokenizer st = new StringTokenizer(roles, ",");
		while (st.hasMoreTokens()) {
			String id = st.nextToken().trim();
			if (!id.equals(getObjectID()))
				getRolesWithAdminOptionSet().add(id);
		}
	}

	protected void addRoleWithAdminOption(String role) {
		if (!getRolesWithAdminOptionSet().contains(role)) {
			getRolesWithAdminOptionSet().add(role);
		}
	}

	public String getRolesWithAdminOption() {
		return rolesWithAdminOption;
	}

	/** Set defined system privileges in a comma separated list */
	public void setPrivileges(String privilege) {
		if (getStorageDesign().isLoading()) {
			recreateSystemPrivilegesSet(privilege);
		} else {
			addPrivilege(privilege);
		}
		systemPrivileges = getPrivilegesSet().toString();
		fireDataFieldChange();
	}

	public InlineList getPrivilegesSet() {
		if (systemPrivilegesSet == null)
			systemPrivilegesSet = new InlineList();
		return systemPrivilegesSet;
	}

	/** Get defined system privileges in a comma separated list. */
	public String getPrivileges() {
		return systemPrivileges;
	}

	/**
	 * system privileges
	 */
	public void recreateSystemPrivilegesSet(String privileges) {
		// StringTokenizer skips empty fields between commas, so "A,,B" gives [A, B]. A field
		// holding only blanks, as in "A, ,B", trims to "" and is still added. Unlike the role
		// lists, no ID is filtered out.
		getPrivilegesSet().clear();
		StringTokenizer st = new StringTokenizer(privileges, ",");
		while (st.hasMoreTokens()) {
			String id = st.nextToken().trim();
			getPrivilegesSet().add(id);
		}
	}

	protected void addPrivilege(String systemPrivilege) {
		if (!getPrivilegesSet().contains(systemPrivilege)) {
			getPrivilegesSet().add(systemPrivilege);
		}
	}

	/**
	 * set defined system privileges with admin option in a comma separated list
	 * 
	 * @param privilege
	 *            privilege to be added
	 */
	public void setPrivilegesWithAdminOption(String privilege) {
		if (getStorageDesign().isLoading()) {
			recreatePrivilegesWithAdminOptionSet(privilege);
		} else {
			addPrivilegeWithAdminOption(privilege);
		}
		privilegesWithAdminOption = getPrivilegesWithAdminOptionSet().toString();
		// The plain privileges string is refreshed as well, matching setRolesWithAdminOption.
		systemPrivileges = getPrivilegesSet().toString();
		fireDataFieldChange();
	}

	public InlineList getPrivilegesWithAdminOptionSet() {
		if (privilegesWithAdminOptionSet == null) {
			privilegesWithAdminOptionSet = new InlineList();
		}
		return privilegesWithAdminOptionSet;
	}

	/** Get defined system privileges with admin option in a comma separated list. */
	public String getPrivilegesWithAdminOption() {
		return privilegesWithAdminOption;
	}

	protected void recreatePrivilegesWithAdminOptionSet(String priv) {
		getPrivilegesWithAdminOptionSet().clear();
		StringTokenizer st = new StringTokenizer(priv, ",");
		while (st.hasMoreTokens()) {
			String id = st.nextToken().trim();
			getPrivilegesWithAdminOptionSet().add(id);
		}
	}

	protected void addPrivilegeWithAdminOption(String privilege) {
		if (!getPrivilegesWithAdminOptionSet().contains(privilege)) {
			getPrivilegesWithAdminOptionSet().add(privilege);
		}
	}

	/** Set if the role should be made PUBLIC (every user should can access) */
	public void setPublic(String value) {
		if (ConstantsOracle.checkYesNo(value)) {
			isPublic = value;
			fireDataFieldChange();
		}
	}

	/** Get if the role is made PUBLIC (every user can access) */
	public String getPublic() {
		return isPublic;
	}

	/** A comparator class to provide alphabetical sorting of the objects' string values. */
	public static class StringComparator implements Comparator {

		public StringComparator() {
		}

		public int compare(Object one, Object two) {
			// String.valueOf turns null into "null", so null elements sort as that text instead of
			// throwing.
			return String.valueOf(one).compareTo(String.valueOf(two));
		}
	}

	/**
	 * Empties all four lists and their cached strings. The flags and the password are kept, and no
	 * change event fires.
	 */
	public void clear() {
		getPrivilegesSet().removeAllElements();
		getPrivilegesWithAdminOptionSet().removeAllElements();
		getRolesSet().removeAllElements();
		getRolesWithAdminOptionSet().removeAllElements();
		roles = "";
		rolesWithAdminOption = "";
		systemPrivileges = "";
		privilegesWithAdminOption = "";
	}

	/**
	 * toString casts every element to String, so a non-String element throws ClassCastException.
	 * For example, [A, B] gives "A, B" and an empty list gives "".
	 */
	public class InlineList extends Vector {
		public String toString() {
			StringBuffer result = new StringBuffer();
			Iterator it = iterator();
			boolean needSeparator = false;
			while (it.hasNext()) {
				if (needSeparator)
					result.append(", ");
				else
					needSeparator = true;
				String item = (String) it.next();
				result.append(item);
			}
			return result.toString();
		}
	}

	public String getRolesWithAdminOptionNames() {
		// Each stored ID is looked up in the design's role set, and IDs with no matching role are
		// skipped. Names are joined with "," and no space. For example, IDs [R1, X, R2] with X
		// unknown give "name1,name2".
		StorageDesignOracle sd = (StorageDesignOracle) getStorageDesign();
		RoleSetOracle rs = sd.getRoleSet();
		String result = "";
		boolean first = true;
		Object[] roles = getRolesWithAdminOptionSet().toArray();
		for (int i = 0; i < roles.length; i++) {
			String id = (String) roles[i];
			RoleOracle role = (RoleOracle) rs.getById(id);
			if (role != null) {
				if (!first)
					result += "," + role.getName();
				else {
					result = role.getName();
					first = false;
				}
			}
		}
		return result;
	}

	/**
	 * Same lookup and join as getRolesWithAdminOptionNames, applied to the plain roles list.
	 */
	public String getRolesNames() {
		StorageDesignOracle sd = (StorageDesignOracle) getStorageDesign();
		RoleSetOracle rs = sd.getRoleSet();
		String result = "";
		boolean first = true;
		Object[] roles = getRolesSet().toArray();
		for (int i = 0; i < roles.length; i++) {
			String id = (String) roles[i];
			RoleOracle role = (RoleOracle) rs.getById(id);
			if (role != null) {
				if (!first)
					result += "," + role.getName();
				else {
					result = role.getName();
					first = false;
				}
			}
		}
		return result;
	}

	public List getPermissions() {
		ArrayList perms = new ArrayList();
		// Scans every permission in the design and matches on object identity with this role; the
		// result is a new list each call.
		Iterator it = ((StorageDesignOracle) getStorageDesign()).getPermissionsSet().iterator();
		while (it.hasNext()) {
			PermissionsOracle permission = (PermissionsOracle) it.next();
			if (permission.getRole() == this) {
				perms.add(permission);
			}
		}
		return perms;
	}

	public PermissionsOracle createPermission() {
		// The permission is created in the design's shared set and then bound to this role, so
		// getPermissions finds it at once.
		PermissionsOracle permission = ((StorageDesignOracle) getStorageDesign()).getPermissionsSet().createPermissions();
		permission.setRole(this);
		return permission;
	}

	public void applyPermissionsList(List newPermissions) {
		// Acts only when the new list is non-empty and this role has more permissions than the
		// list holds. An existing permission that is not in the list is removed if some new
		// permission points to the same non-null object, compared by reference. For example, with
		// current [P1 on table T, P2 on view V] and new [Q1 on table T], P1 is removed and P2
		// kept.
		if (newPermissions.size() > 0) {
			List allPermissions = getPermissions();
			if (allPermissions.size() > newPermissions.size()) {
				Iterator itAll = allPermissions.iterator();
				while (itAll.hasNext()) {
					PermissionsOracle permission = (PermissionsOracle) itAll.next();
					if (!newPermissions.contains(permission)) {
						Iterator itNew = newPermissions.iterator();
						while (itNew.hasNext()) {
							PermissionsOracle newPermission = (PermissionsOracle) itNew.next();
							if ((permission.getTable() != null && permission.getTable() == newPermission.getTable())
									|| (permission.getView() != null && permission.getView() == newPermission.getView())
									|| (permission.getSequence() != null && permission.getSequence() == newPermission.getSequence())
									|| (permission.getSnapshot() != null && permission.getSnapshot() == newPermission.getSnapshot())
									|| (permission.getProc() != null && permission.getProc() == newPermission.getProc())
									|| (permission.getPackage() != null && permission.getPackage() == newPermission.getPackage())
									|| (permission.getFunctionOracle() != null && permission.getFunctionOracle() == newPermission.getFunctionOracle())
									|| (permission.getDirectoryOracle() != null && permission.getDirectoryOracle() == newPermission.getDirectoryOracle())
									|| (permission.getStructuredTypeOracle() != null && permission.getStructuredTypeOracle() == newPermission.getStructuredTypeOracle())
									|| (permission.getCollectionTypeOracle() != null && permission.getCollectionTypeOracle() == newPermission.getCollectionTypeOracle())
									|| (permission.getExternalTableOracle() != null && permission.getExternalTableOracle() == newPermission.getExternalTableOracle())) {
								permission.remove();
							}
						}
					}
				}
			}
		}
	}

	public void remove() {
		// Permissions go first, while getPermissions can still reach them through this role.
		removePermissions();
		super.remove();
	}

	public void remove(boolean force) {
		removePermissions();
		super.remove(force);
	}

	private void removePermissions() {
		// getPermissions returns a fresh list, so removing entries from the design's set does not
		// disturb this iterator.
		Iterator it = getPermissions().iterator();
		while (it.hasNext()) {
			PermissionsOracle perm = (PermissionsOracle) it.next();
			perm.clear();
			perm.remove();
		}
	}

	public String getNameSubstitutionType() {
		return NAME_SUBSTITUTION_TYPE;
	}
}
