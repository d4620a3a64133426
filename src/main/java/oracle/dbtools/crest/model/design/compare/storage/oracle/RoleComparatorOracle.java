/*
 * Compares two roles on name, comment, identification settings, schema and package. Four more
 * lists are built locally as strings: system privileges and granted roles, each in a plain form
 * and an admin-option form. Granted roles are stored as ids and are resolved to names through the
 * role set of each role's own storage design, so the comparison is by name. An id that does not
 * resolve is dropped. The constructor assigns both role fields before initPropertiesList runs,
 * because the helpers read them.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.storage.oracle.RoleOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;

public class RoleComparatorOracle extends StoragePropertiesComparator {

	public static final String IDENTIFIED = getPropertyNameOracle("RolePropertyDialogOracle.Identified");//$NON-NLS-1$
	public static final String IDENTIFICATION_TYPE = getPropertyNameOracle("RolePropertyDialogOracle.IdentificationType");//$NON-NLS-1$
	public static final String PASSWORD = getPropertyNameOracle("RolePropertyDialogOracle.Password");//$NON-NLS-1$
	public static final String SCHEMA = getPropertyNameOracle("RolePropertyDialogOracle.Schema");//$NON-NLS-1$
	public static final String PACKAGE = getPropertyNameOracle("RolePropertyDialogOracle.Package");//$NON-NLS-1$
	public static final String ROLES = getPropertyNameOracle("RolePropertyDialogOracle.Roles");//$NON-NLS-1$
	public static final String ROLES_WITH_ADMIN = getPropertyNameOracle("UserPropertyDialogOracle.RolesAdmin");//$NON-NLS-1$
	public static final String PRIVILEGES = getPropertyNameOracle("RolePropertyDialogOracle.SystemPrivileges");//$NON-NLS-1$
	public static final String PRIVILEGES_WITH_ADMIN = getPropertyNameOracle("UserPropertyDialogOracle.PrivilegesAdmin");//$NON-NLS-1$

	// Source Object
	private RoleOracle sourceRole;
	// Target Object
	private RoleOracle targetRole;

	public RoleComparatorOracle(RoleOracle sourceRole, RoleOracle targetRole) {
		super(sourceRole, targetRole);

		this.sourceRole = sourceRole;
		this.targetRole = targetRole;
		// Init Properties
		initPropertiesList();
		// Init Hide Properties
		initPropertiesFilterList();
	}

	/**
	 * Init properties list
	 */
	@Override
	protected void initPropertiesList() {
		initNameProperty();
		initCommentProperty();
		initProperty(IDENTIFIED, "identified");//$NON-NLS-1$
		initProperty(IDENTIFICATION_TYPE, "authType");//$NON-NLS-1$
		initProperty(SCHEMA, "schema");//$NON-NLS-1$
		initProperty(PACKAGE, "pack");//$NON-NLS-1$
		// Privilege and role rows take explicit left and right strings. A null role on either side
		// yields "" for that side.
		initProperty(PRIVILEGES,
				getPrivileges(sourceRole),
				getPrivileges(targetRole),
				"privileges");//$NON-NLS-1$
		initProperty(PRIVILEGES_WITH_ADMIN,
				getPrivilegesWithAdmin(sourceRole),
				getPrivilegesWithAdmin(targetRole),
				"privilegesWithAdminOption");//$NON-NLS-1$
		initProperty(ROLES,
				getRoles(sourceRole),
				getRoles(targetRole),
				"roles");//$NON-NLS-1$
		initProperty(ROLES_WITH_ADMIN,
				getRolesWithAdmin(sourceRole),
				getRolesWithAdmin(targetRole),
				"rolesWithAdminOption");//$NON-NLS-1$
	}

	/**
	 * Return list of privileges 
	 */
	private String getPrivileges(RoleOracle role) {
		// A null role or an empty privilege list yields "". A non-null role must return a non-null
		// list.
		if (role != null) {
			List<String> privList = role.getPrivilegesSet();
			if (privList.size() > 0) {
				return listToString(privList);
			}
		}
		return ""; //$NON-NLS-1$
	}
	
	/**
	 * Same as getPrivileges but reads the admin-option privilege set.
	 */
	private String getPrivilegesWithAdmin(RoleOracle role) {
		if (role != null) {
			List<String> privList = role.getPrivilegesWithAdminOptionSet();
			if (privList.size() > 0) {
				return listToString(privList);
			}
		}
		return ""; //$NON-NLS-1$
	}
	
	/**
	 * Return list of roles
	 */
	private String getRoles(RoleOracle role) {
		// Each id is looked up in the role set of this role's storage design, which must be a
		// StorageDesignOracle or the cast fails. Ids with no matching role are skipped, so if none
		// resolve, an empty name list is still passed to listToString.
		if (role != null) {
			List roleIdList = role.getRolesSet();
			if (roleIdList.size() > 0) {
				List<String> roleNameList = new ArrayList<String>(roleIdList.size());
				StorageDesignOracle sd = (StorageDesignOracle) role.getStorageDesign();
				Iterator it = roleIdList.iterator();
				while (it.hasNext()) {
					String roleId = (String) it.next();
					// Resolving to names means two roles granting same-named roles with different
					// ids compare equal.
					ModelIDObject refRole = sd.getRoleSet().getObjectByID(roleId);
					if (refRole != null) {
						roleNameList.add(refRole.getName());
					}
				}
				return listToString(roleNameList);
			}
		}
		return ""; //$NON-NLS-1$
	}
	
	/**
	 * Same resolution as getRoles, applied to the admin-option role set.
	 */
	private String getRolesWithAdmin(RoleOracle role) {
		if (role != null) {
			List roleIdList = role.getRolesWithAdminOptionSet();
			if (roleIdList.size() > 0) {
				List<String> roleNameList = new ArrayList<String>(roleIdList.size());
				StorageDesignOracle sd = (StorageDesignOracle) role.getStorageDesign();
				Iterator it = roleIdList.iterator();
				while (it.hasNext()) {
					String roleId = (String) it.next();
					ModelIDObject refRole = sd.getRoleSet().getObjectByID(roleId);
					if (refRole != null) {
						roleNameList.add(refRole.getName());
					}
				}
				return listToString(roleNameList);
			}
		}
		return ""; //$NON-NLS-1$
	}
	
}
