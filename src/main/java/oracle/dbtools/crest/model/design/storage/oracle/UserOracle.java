package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.design.relational.SchemaObject;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;

/**
 * A database user (schema) of an Oracle storage design. It may implement a schema of the
 * relational model, and holds its authentication, its default and temporary tablespaces, its
 * tablespace quotas, its system privileges and granted roles (kept as role IDs), each also with
 * admin option.
 */
public abstract class UserOracle extends AbstractStorageObjectOracle {

	public static final String NAME_SUBSTITUTION_TYPE = "User";
	public static final String TYPE_NAME = "User";

	private String authType = "PASSWORD";
	private String identifier = "";
	private String externalName = "";
	private String profile = "";
	private String passwordExpire = "NO";
	private String accountLock = "NO";
	private String adminOption = "NO";
	private TableSpaceOracle defTableSpace;
	private TemporaryTablespaceOracle tempTableSpace;
	private SchemaObject schemaObject;
	private final StorageObjectCollection quotaItems;

	private final InlineList privilegesSet = new InlineList();
	private final InlineList privilegesWithAdminOptionSet = new InlineList();
	private final InlineList rolesSet = new InlineList();
	private final InlineList rolesWithAdminOptionSet = new InlineList();

	public UserOracle(StorageDesign storageDesign) {
		setStorageDesign(storageDesign);
		quotaItems = new StorageObjectCollection(((StorageDesignOracle) storageDesign).getQuotaItemSet());
		quotaItems.setParent(this);
		quotaItems.setName(Messages.getString("UserOracle.Quotas"));
		quotaItems.setSetMethod("setUser");
		quotaItems.setClassForParent(UserOracle.class);
	}

	public String getObjectTypeName() {
		return TYPE_NAME;
	}

	public String getIDPrefix() {
		return "User";
	}

	public String getNameSubstitutionType() {
		return NAME_SUBSTITUTION_TYPE;
	}

	/**
	 * The schema of the relational model this user implements.
	 */
	public SchemaObject getSchemaObject() {
		return schemaObject;
	}

	public void setSchemaObject(SchemaObject schemaObject) {
		this.schemaObject = schemaObject;
		fireDataFieldChange();
	}

	// authentication

	/**
	 * PASSWORD, EXTERNAL or GLOBAL.
	 */
	public String getAuthType() {
		return authType;
	}

	public void setAuthType(String authType) {
		this.authType = authType;
		fireDataFieldChange();
	}

	/**
	 * The password of a PASSWORD user.
	 */
	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
		fireDataFieldChange();
	}

	/**
	 * The external or global name of an EXTERNAL or GLOBAL user.
	 */
	public String getExternalName() {
		return externalName;
	}

	public void setExternalName(String externalName) {
		this.externalName = externalName;
		fireDataFieldChange();
	}

	public String getProfile() {
		return profile;
	}

	public void setProfile(String profile) {
		this.profile = profile;
		fireDataFieldChange();
	}

	public String getPasswordExpire() {
		return passwordExpire;
	}

	/**
	 * YES or NO; other values are ignored.
	 */
	public void setPasswordExpire(String value) {
		if (ConstantsOracle.checkYesNo(value)) {
			passwordExpire = value;
			fireDataFieldChange();
		}
	}

	public String getAccountLock() {
		return accountLock;
	}

	public void setAccountLock(String value) {
		if (ConstantsOracle.checkYesNo(value)) {
			accountLock = value;
			fireDataFieldChange();
		}
	}

	public String getAdminOption() {
		return adminOption;
	}

	public void setAdminOption(String value) {
		if (ConstantsOracle.checkYesNo(value)) {
			adminOption = value;
			fireDataFieldChange();
		}
	}

	// tablespaces and quotas

	public TableSpaceOracle getDefTableSpace() {
		return defTableSpace;
	}

	public void setDefTableSpace(TableSpaceOracle tableSpace) {
		this.defTableSpace = tableSpace;
		fireDataFieldChange();
	}

	public TemporaryTablespaceOracle getTempTableSpace() {
		return tempTableSpace;
	}

	public void setTempTableSpace(TemporaryTablespaceOracle tableSpace) {
		this.tempTableSpace = tableSpace;
		fireDataFieldChange();
	}

	/**
	 * The quota items of this user (a quota item joins it through setUser).
	 */
	public StorageObjectCollection getQuotaItemsCollection() {
		return quotaItems;
	}

	/**
	 * A copy of the quota items of this user.
	 */
	public List getQuotaItems() {
		return quotaItems.getElementsList();
	}

	// privileges and roles

	/**
	 * Adds a system privilege; while loading, the argument is the whole comma separated list.
	 */
	public void setPrivileges(String privilege) {
		setList(privilegesSet, privilege);
	}

	public String getPrivileges() {
		return privilegesSet.toString();
	}

	public InlineList getPrivilegesSet() {
		return privilegesSet;
	}

	public void setPrivilegesWithAdminOption(String privilege) {
		setList(privilegesWithAdminOptionSet, privilege);
	}

	public String getPrivilegesWithAdminOption() {
		return privilegesWithAdminOptionSet.toString();
	}

	public InlineList getPrivilegesWithAdminOptionSet() {
		return privilegesWithAdminOptionSet;
	}

	/**
	 * Adds a granted role by its ID; while loading, the argument is the whole comma separated list.
	 */
	public void setRoles(String role) {
		setList(rolesSet, role);
	}

	public String getRoles() {
		return rolesSet.toString();
	}

	public InlineList getRolesSet() {
		return rolesSet;
	}

	public void setRolesWithAdminOption(String role) {
		setList(rolesWithAdminOptionSet, role);
	}

	public String getRolesWithAdminOption() {
		return rolesWithAdminOptionSet.toString();
	}

	public InlineList getRolesWithAdminOptionSet() {
		return rolesWithAdminOptionSet;
	}

	public void recreateSystemPrivilegesSet(String privileges) {
		recreate(privilegesSet, privileges);
	}

	public void recreateRoleSet(String roles) {
		recreate(rolesSet, roles);
	}

	private void setList(InlineList list, String value) {
		if (getStorageDesign().isLoading()) {
			recreate(list, value);
		} else if (value != null && !list.contains(value)) {
			list.add(value);
		}
		fireDataFieldChange();
	}

	private static void recreate(InlineList list, String values) {
		list.clear();
		StringTokenizer st = new StringTokenizer(values == null ? "" : values, ",");
		while (st.hasMoreTokens()) {
			String item = st.nextToken().trim();
			if (item.length() > 0 && !list.contains(item)) {
				list.add(item);
			}
		}
	}

	/**
	 * The object grants given to this user.
	 */
	public List getPermissions() {
		List perms = new ArrayList();
		for (Iterator it = getStorageDesignOracle().getPermissionsSet().iterator(); it.hasNext();) {
			PermissionsOracle permission = (PermissionsOracle) it.next();
			if (permission.getUser() == this) {
				perms.add(permission);
			}
		}
		return perms;
	}

	/**
	 * Its grants and quotas go with the user.
	 */
	public void remove(boolean force) {
		for (Iterator it = getPermissions().iterator(); it.hasNext();) {
			((PermissionsOracle) it.next()).remove(true);
		}
		for (Iterator it = getQuotaItems().iterator(); it.hasNext();) {
			((QuotaItemOracle) it.next()).remove(true);
		}
		super.remove(force);
	}

	/**
	 * Strings joined with ", ".
	 */
	public static class InlineList extends Vector {
		public String toString() {
			StringBuffer result = new StringBuffer();
			for (Iterator it = iterator(); it.hasNext();) {
				if (result.length() > 0) {
					result.append(", ");
				}
				result.append(it.next());
			}
			return result.toString();
		}
	}

	/** Alphabetical order of the objects' string values. */
	public static class StringComparator implements Comparator {
		public int compare(Object one, Object two) {
			return String.valueOf(one).compareTo(String.valueOf(two));
		}
	}
}
