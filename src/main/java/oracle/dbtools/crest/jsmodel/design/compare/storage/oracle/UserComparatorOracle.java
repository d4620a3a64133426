/*
 * Compares Oracle user/schema definitions between a source and a target user. Scalar settings are
 * registered by key. Privileges and roles are first turned into strings, with role IDs resolved to
 * names, and passed as precomputed source and target values. The temporary tablespace group
 * appears only when either user is a v10g instance. The four string helpers share one rule: a null
 * user or an empty set gives "", so such users compare equal.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.UserOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.UserOraclev10g;

/**
 * Comparator for user/schema objects
 *
 */
public class UserComparatorOracle extends StoragePropertiesComparator {


	/* Oracle settings fields */
	
	//Oracle-specific UserPropertyDialogOracle:
	public final static String AUTHENTICATION = getPropertyNameOracle("UserPropertyDialogOracle.Authentication");//$NON-NLS-1$
	public static final String IDENTIFIER = getPropertyNameOracle("UserPropertyDialogOracle.Identifier");
	public final static String TABLESPACE = getPropertyNameOracle("UserPropertyDialogOracle.TableSpace");//$NON-NLS-1$
	public final static String TEMP_TABLESPACE = getPropertyNameOracle("UserPropertyDialogOracle.TempTableSpace");//$NON-NLS-1$
	public final static String TEMP_TABLESPACE_GROUP = getPropertyNameOracle("UserPropertyDialogOracle.TempTSGroup");//$NON-NLS-1$

	public final static String PROFILE = getPropertyNameOracle("UserPropertyDialogOracle.Profile");//$NON-NLS-1$
	public final static String PASSWORD_EXPIRE = getPropertyNameOracle("UserPropertyDialogOracle.PasswordExpire");//$NON-NLS-1$
	public final static String ACCOUNT_LOCK = getPropertyNameOracle("UserPropertyDialogOracle.AccountLock");//$NON-NLS-1$
	public final static String EXTERNAL_NAME = getPropertyNameOracle("UserPropertyDialogOracle.ExternalName");//$NON-NLS-1$
	public final static String IMPLEMENTS_SCHEMA = getPropertyNameOracle("UserPropertyDialogOracle.ImplementsSchema");//$NON-NLS-1$
	public final static String ROLES = getPropertyNameOracle("UserPropertyDialogOracle.Roles");//$NON-NLS-1$
	public final static String ROLES_WITH_ADMIN = getPropertyNameOracle("UserPropertyDialogOracle.RolesAdmin");//$NON-NLS-1$
	public final static String PRIVILEGES = getPropertyNameOracle("UserPropertyDialogOracle.SystemPrivileges");//$NON-NLS-1$
	public final static String PRIVILEGES_WITH_ADMIN = getPropertyNameOracle("UserPropertyDialogOracle.PrivilegesAdmin");//$NON-NLS-1$


	/**
	 * Kept for initPropertiesList, which reads the users' classes and their privilege and role
	 * sets. Either may be null.
	 */
	private UserOracle sourceUser;
	private UserOracle targetUser;
	
	public UserComparatorOracle(UserOracle sourceUser,
			UserOracle targetUser) {
		super(sourceUser, targetUser);
		this.sourceUser = sourceUser;
		this.targetUser = targetUser;

		initPropertiesList();
		initPropertiesFilterList();
	}

	/* (non-Javadoc)
	 * @see oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator#initPropertiesList()
	 */
	@Override
	protected void initPropertiesList() {
		//init name property holder
		initNameProperty();
		//init comments property holder
		initCommentProperty();
		initProperty(AUTHENTICATION, "authType");//$NON-NLS-1$
		initProperty(TABLESPACE, "defTableSpace");//$NON-NLS-1$
		initProperty(TEMP_TABLESPACE, "temptableSpace");//$NON-NLS-1$
		// Uses an OR: one v10g user on either side is enough to add the tablespace group property.
		if ((sourceUser instanceof UserOraclev10g) || (targetUser instanceof UserOraclev10g)){
			initProperty(TEMP_TABLESPACE_GROUP, "temptSGroupName");//$NON-NLS-1$				
		}
		initProperty(PROFILE, "profile");//$NON-NLS-1$
		initProperty(PASSWORD_EXPIRE, "passwordExpire");//$NON-NLS-1$
		initProperty(ACCOUNT_LOCK, "accountLock");//$NON-NLS-1$
		
		//TODO Authentication GLOBALY_USING
		
		initProperty(EXTERNAL_NAME, "externalName");//$NON-NLS-1$
		initProperty(IMPLEMENTS_SCHEMA, "schemaObject");//$NON-NLS-1$
		
		// These properties get their values from the helpers below instead of a key lookup. The
		// final string is passed as the property's key.
		initProperty(PRIVILEGES, getPrivileges(sourceUser), getPrivileges(targetUser), "privileges");//$NON-NLS-1$
		initProperty(PRIVILEGES_WITH_ADMIN, getPrivilegesWithAdmin(sourceUser), getPrivilegesWithAdmin(targetUser), "privilegesWithAdminOption");//$NON-NLS-1$
		initProperty(ROLES, getRoles(sourceUser), getRoles(targetUser), "roles");//$NON-NLS-1$
		initProperty(ROLES_WITH_ADMIN, getRolesWithAdmin(sourceUser), getRolesWithAdmin(targetUser), "rolesWithAdminOption");//$NON-NLS-1$
	}

	/**
	 * Get all priviliges for user as string list
	 * @param user
	 * @return
	 */
	private String getPrivileges(UserOracle user){
		// Example: a null user and a user with an empty privilege list both return "", so no
		// difference is shown between them.
		if (user != null){
			List<String> privList = user.getPrivilegesSet();
			if (privList.size() > 0){
				return listToString(privList);
			}
		}
		return "";
	}
	
	/**
	 * Get all priviliges with admin option for user as string list
	 * @param user
	 * @return
	 */
	private String getPrivilegesWithAdmin(UserOracle user){
		if (user != null){
			List<String> privList = user.getPrivilegesWithAdminOptionSet();
			if (privList.size() > 0){
				return listToString(privList);
			}
		}
		return "";
	}
	

	/**
	 * Get all roles for user as string list
	 * @param user
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	private String getRoles(UserOracle user){
		if (user != null){
			// Role IDs are resolved to names through the role set of the user's own storage
			// design. An ID with no matching role is skipped. If none resolve, listToString
			// receives an empty list instead of returning "".
			List roleIdList = user.getRolesSet();			
			if (roleIdList.size() > 0){
				List<String> roleNameList = new ArrayList<String>(roleIdList.size());
				
				// The cast requires the user's storage design to be a StorageDesignOracle; any
				// other type throws ClassCastException.
				StorageDesignOracle sd = (StorageDesignOracle) user.getStorageDesign();
				
				for (@SuppressWarnings("unchecked")
				Iterator it = roleIdList.iterator(); it.hasNext();){
					String roleId = (String)it.next();
					ModelIDObject role = sd.getRoleSet().getObjectByID(roleId);
					if (role != null){
						roleNameList.add(role.getName());
					}
				}

				return listToString(roleNameList);
			}
		}
		return "";
	}
	
	/**
	 * Get all roles with admin option for user as string list
	 * @param user
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	private String getRolesWithAdmin(UserOracle user){
		// Works like getRoles but reads the roles held with admin option. Names are resolved in
		// the same way, and unresolved IDs are dropped.
		if (user != null){
			List roleIdList = user.getRolesWithAdminOptionSet();			
			if (roleIdList.size() > 0){
				List<String> roleNameList = new ArrayList<String>(roleIdList.size());
				
				StorageDesignOracle sd = (StorageDesignOracle) user.getStorageDesign();
				
				for (@SuppressWarnings("unchecked")
				Iterator it = roleIdList.iterator(); it.hasNext();){
					String roleId = (String)it.next();
					ModelIDObject role = sd.getRoleSet().getObjectByID(roleId);
					if (role != null){
						roleNameList.add(role.getName());
					}
				}
				return listToString(roleNameList);
			}
		}
		return "";
	}
	
}
