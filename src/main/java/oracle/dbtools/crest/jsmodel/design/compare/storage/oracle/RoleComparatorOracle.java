/*
 * Compares two Oracle roles, either of which may be null, by name, comment, identification
 * settings, schema and package. It also compares system privileges and granted roles, each with
 * and without admin option. Privilege lists are joined into strings. Granted roles are held as IDs
 * and are first resolved to names through each role's own storage design, so two designs compare
 * role names rather than IDs. Both fields are set before initPropertiesList, which reads them.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.RoleOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StorageDesignOracle;

public class RoleComparatorOracle extends StoragePropertiesComparator {
	public static final String IDENTIFIED = getPropertyNameOracle("RolePropertyDialogOracle.Identified");
	public static final String IDENTIFICATION_TYPE = getPropertyNameOracle("RolePropertyDialogOracle.IdentificationType");
	public static final String PASSWORD = getPropertyNameOracle("RolePropertyDialogOracle.Password");
	public static final String SCHEMA = getPropertyNameOracle("RolePropertyDialogOracle.Schema");
	public static final String PACKAGE = getPropertyNameOracle("RolePropertyDialogOracle.Package");
	public static final String ROLES = getPropertyNameOracle("RolePropertyDialogOracle.Roles");
	public static final String ROLES_WITH_ADMIN = getPropertyNameOracle("UserPropertyDialogOracle.RolesAdmin");
	public static final String PRIVILEGES = getPropertyNameOracle("RolePropertyDialogOracle.SystemPrivileges");
	public static final String PRIVILEGES_WITH_ADMIN = getPropertyNameOracle("UserPropertyDialogOracle.PrivilegesAdmin");
	
	private RoleOracle sourceRole;
	private RoleOracle targetRole;
	
	public RoleComparatorOracle(RoleOracle sourceRole, RoleOracle targetRole) {
		super(sourceRole, targetRole);
		
		this.sourceRole = sourceRole;
		this.targetRole = targetRole;
		
		initPropertiesList();
		initPropertiesFilterList();
	}
	
	@Override
	protected void initPropertiesList() {
		initNameProperty();
		initCommentProperty();
		initProperty(IDENTIFIED, "identified");
		initProperty(IDENTIFICATION_TYPE, "authType");
		initProperty(SCHEMA, "schema");
		initProperty(PACKAGE, "pack");
		// The four list entries receive precomputed left and right strings, with the property name
		// given last.
		initProperty(PRIVILEGES, getPrivileges(sourceRole), getPrivileges(targetRole), "privileges");
		initProperty(PRIVILEGES_WITH_ADMIN, getPrivilegesWithAdmin(sourceRole), getPrivilegesWithAdmin(targetRole), "privilegesWithAdminOption");
		initProperty(ROLES, getRoles(sourceRole), getRoles(targetRole), "roles");
		initProperty(ROLES_WITH_ADMIN, getRolesWithAdmin(sourceRole), getRolesWithAdmin(targetRole), "rolesWithAdminOption");
	}
	
	/**
	 * Returns "" for a null role or an empty list, so a missing role and a role without privileges
	 * compare as equal.
	 */
	private String getPrivileges(RoleOracle role) {
		if (role != null) {
			List<String> privList = role.getPrivilegesSet();
			if (privList.size() > 0) {
				return listToString(privList);
			}
		}
		return "";
	}
	
	/**
	 * Follows the same rule as getPrivileges, applied to the privileges held with admin option.
	 */
	private String getPrivilegesWithAdmin(RoleOracle role) {
		if (role != null) {
			List<String> privList = role.getPrivilegesWithAdminOptionSet();
			if (privList.size() > 0) {
				return listToString(privList);
			}
		}
		return "";
	}
	
	/**
	 * Each ID is looked up in the role set of the role's own storage design, which must be a
	 * StorageDesignOracle for the cast to succeed. An ID that is not found is dropped: IDs ["r1",
	 * "r9"] with only r1 present yield just r1's name.
	 */
	private String getRoles(RoleOracle role) {
		if (role != null) {
			List roleIdList = role.getRolesSet();
			if (roleIdList.size() > 0) {
				List<String> roleNameList = new ArrayList<String>(roleIdList.size());
				StorageDesignOracle sd = (StorageDesignOracle)role.getStorageDesign();
				Iterator it = roleIdList.iterator();
				while (it.hasNext()) {
					String roleId = (String)it.next();
					ModelIDObject refRole = sd.getRoleSet().getObjectByID(roleId);
					if (refRole != null) {
						roleNameList.add(refRole.getName());
					}
				}
				return listToString(roleNameList);
			}
		}
		return "";
	}
	
	/**
	 * Resolves IDs exactly as getRoles does, but reads the roles granted with admin option.
	 */
	private String getRolesWithAdmin(RoleOracle role) {
		if (role != null) {
			List roleIdList = role.getRolesWithAdminOptionSet();
			if (roleIdList.size() > 0) {
				List<String> roleNameList = new ArrayList<String>(roleIdList.size());
				StorageDesignOracle sd = (StorageDesignOracle)role.getStorageDesign();
				Iterator it = roleIdList.iterator();
				while (it.hasNext()) {
					String roleId = (String)it.next();
					ModelIDObject refRole = sd.getRoleSet().getObjectByID(roleId);
					if (refRole != null) {
						roleNameList.add(refRole.getName());
					}
				}
				return listToString(roleNameList);
			}
		}
		return "";
	}
}
