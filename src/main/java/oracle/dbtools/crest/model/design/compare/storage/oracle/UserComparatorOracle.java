/*
 * Lists the user properties to compare between a source and a target Oracle user. The constructor
 * stores both users, then builds the property list and its filter list. Scalar properties are
 * passed by name, while privileges and roles are first flattened to strings by four helpers. Each
 * helper returns an empty string for a null user or an empty list, and the two role helpers turn
 * role IDs into names through the user's storage design.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.UserOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.UserOraclev10g;

public class UserComparatorOracle extends StoragePropertiesComparator{
	
	public static final String AUTHENTICATION = getPropertyNameOracle("UserPropertyDialogOracle.Authentication");
	public static final String IDENTIFIER = getPropertyNameOracle("UserPropertyDialogOracle.Identifier");
	public static final String TABLESPACE = getPropertyNameOracle("UserPropertyDialogOracle.TableSpace");
	public static final String TEMP_TABLESPACE = getPropertyNameOracle("UserPropertyDialogOracle.TempTableSpace");
	public static final String TEMP_TABLESPACE_GROUP = getPropertyNameOracle("UserPropertyDialogOracle.TempTSGroup");
	public static final String PROFILE = getPropertyNameOracle("UserPropertyDialogOracle.Profile");
	public static final String PASSWORD_EXPIRE = getPropertyNameOracle("UserPropertyDialogOracle.PasswordExpire");
	public static final String ACCOUNT_LOCK = getPropertyNameOracle("UserPropertyDialogOracle.AccountLock");
	public static final String  EXTERNAL_NAME = getPropertyNameOracle("UserPropertyDialogOracle.ExternalName");
	public static final String IMPLEMENTS_SCHEMA = getPropertyNameOracle("UserPropertyDialogOracle.ImplementsSchema");
	public static final String ROLES = getPropertyNameOracle("UserPropertyDialogOracle.Roles");
	public static final String ROLES_WITH_ADMIN = getPropertyNameOracle("UserPropertyDialogOracle.RolesAdmin");
	public static final String PRIVILEGES = getPropertyNameOracle("UserPropertyDialogOracle.SystemPrivileges");
	public static final String PRIVILEGES_WITH_ADMIN = getPropertyNameOracle("UserPropertyDialogOracle.PrivilegesAdmin");
	
	private UserOracle sourceUser;
	private UserOracle targetUser;


	public UserComparatorOracle(UserOracle sourceUser, UserOracle targetUser) {
		super(sourceUser, targetUser);
		
		
		// Set before initPropertiesList, which reads both users for the version check and the list
		// helpers.
		this.sourceUser = sourceUser;
		this.targetUser = targetUser;
		
		initPropertiesList();
		initPropertiesFilterList();
	}


	@SuppressWarnings("unchecked")
	@Override
	protected void initPropertiesList() {
		initNameProperty();
		initCommentProperty();
		
		initProperty(AUTHENTICATION, "authType");		
		initProperty(TABLESPACE, "defTableSpace");
		initProperty(TEMP_TABLESPACE, "temptableSpace");

		
		// The temporary tablespace group is compared when either side is a v10g user, so a v10g
		// user compared with a null or older user still gets the entry.
		if (sourceUser instanceof UserOraclev10g || targetUser instanceof UserOraclev10g){
			initProperty(TEMP_TABLESPACE_GROUP, "temptSGroupName");
		}
		initProperty(PROFILE, "profile");
		
		initProperty(PASSWORD_EXPIRE, "passwordExpire");
		initProperty(ACCOUNT_LOCK, "accountLock");
		initProperty(EXTERNAL_NAME, "externalName");
		initProperty(IMPLEMENTS_SCHEMA, "schemaObject");
		
		// These four entries pass ready-made source and target strings plus a property name,
		// instead of a single name.
		initProperty(PRIVILEGES, 
				getPrivileges(sourceUser), getPrivileges(targetUser), "privileges");
		initProperty(PRIVILEGES_WITH_ADMIN, 
				getPrivilegesWithAdmin(sourceUser),getPrivilegesWithAdmin(targetUser), "privilegesWithAdminOption");

		initProperty(ROLES,
				getRoles(sourceUser), getRoles(targetUser), "roles");
		initProperty(ROLES_WITH_ADMIN, 
				getRolesWithAdmin(sourceUser), getRolesWithAdmin(targetUser), "rolesWithAdminOption");
	}
	
	@SuppressWarnings("unchecked")
	private String getPrivileges(UserOracle user){
		if (user != null){
			List<String> privList = user.getPrivilegesSet();
			// An empty privilege list returns the empty string without calling listToString, the
			// same result as a null user.
			if (privList.size()>0){
				return listToString(privList);
			}
		}
		return "";
	}
	
	@SuppressWarnings("unchecked")
	private String getPrivilegesWithAdmin(UserOracle user){
		if (user != null){
			List<String> privList = user.getPrivilegesWithAdminOptionSet();
			if (privList.size()>0){
				return listToString(privList);
			}
		}
		return "";
	}
	

	@SuppressWarnings("unchecked")
	private String getRoles(UserOracle user){
		if (user != null){
			List roleIdList = user.getRolesSet();
			if (roleIdList.size()>0){
				// Role IDs are resolved to names through the role set of the user's storage
				// design, which is cast to StorageDesignOracle. An ID with no matching role is
				// dropped, so for IDs r1 and r2 where only r1 resolves, the list holds just r1's
				// name.
				List<String> roleNameList = new ArrayList(roleIdList.size());

				StorageDesignOracle sd = (StorageDesignOracle)user.getStorageDesign();
				for (Iterator iterator = roleIdList.iterator(); iterator.hasNext();) {
					String roleId = (String) iterator.next();
					
					ModelIDObject role = sd.getRoleSet().getObjectByID(roleId);
					if (role != null){
						roleNameList.add(role.getName());				
					}
				}				
				// If no ID resolves, the empty name list still goes to listToString, unlike the
				// empty-ID case, which returns the empty string directly.
				return listToString(roleNameList);
			}
		}
		return "";
	}	
	
	/**
	 * Same ID-to-name resolution as getRoles, applied to the roles held with admin option.
	 */
	private String getRolesWithAdmin(UserOracle user){
		if (user != null){
			List roleIdList = user.getRolesWithAdminOptionSet();
			if (roleIdList.size()>0){
				List<String> roleNameList = new ArrayList<String>(roleIdList.size());

				StorageDesignOracle sd = (StorageDesignOracle)user.getStorageDesign();
				for (Iterator iterator = roleIdList.iterator(); iterator.hasNext();) {
					String roleId = (String) iterator.next();
					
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
