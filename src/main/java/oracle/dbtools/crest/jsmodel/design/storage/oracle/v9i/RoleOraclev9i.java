/*
 * Models an Oracle 9i role in the storage design: its authentication type, schema, package and
 * password text, plus a fixed catalogue of system privilege names. Each setter stores its value
 * and then calls fireDataFieldChange. setAuthType first checks the value against a static set
 * built lazily from AUTH_TYPES. copy writes every field of this role onto a same-named role in
 * another Oracle design, creating that role if it is absent. getPropertyWrapperList builds the
 * editor wrappers once and caches them.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.RoleOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.swingui.editor.storage.oracle.Messages;
import oracle.dbtools.crest.util.propertymap.ComplexPropertyWrapper;
import oracle.dbtools.crest.util.propertymap.PropertiesPropagator;
import oracle.dbtools.crest.util.propertymap.PropertyWrapper;

/**
 * Description: Base class for any Roles. 
 */
public class RoleOraclev9i extends RoleOracle implements PropertiesPropagator {

	/**
	 * Index 0 is the default authType for every new role. The check matches entries exactly, so
	 * "BY_PASSWORD" passes while "BY PASSWORD" or "by_password" does not.
	 */
	private static final String [] AUTH_TYPES = new String [] {
    	"BY_PASSWORD",
    	"EXTERNALLY",
    	"GLOBALLY",
    	"USING PACKAGE"
    };
	
	/**
	 * Lazily built set of the allowed authentication types.
	 */
	private static Set authTypeSet = null;
	private String authType = AUTH_TYPES[0];

	/**
	 * Schema and package start empty rather than null, and their setters store any value, null
	 * included, without checks.
	 */
	private String schema = "";
	private String pack = ""; //$NON-NLS-1$
		
	/**
	 * Null until getPropertyWrapperList first runs; after that, every call returns the same list
	 * instance.
	 */
	protected List propertyWrapperList = null;
	
	// Identified
	protected String identifiedByPassword = ""; //$NON-NLS-1$
	
	/**
	 * getPrivilegesValues sorts this array in place through PRIVILEGESLIST, so its element order
	 * can change after the first call.
	 */
	protected static final String PRIVILEGES [] = {
    	"CREATE CLUSTER", //$NON-NLS-1$
    	"CREATE ANY CLUSTER", //$NON-NLS-1$
    	"ALTER ANY CLUSTER", //$NON-NLS-1$
    	"DROP ANY CLUSTER", //$NON-NLS-1$
    	"CREATE ANY CONTEXT", //$NON-NLS-1$
    	"DROP ANY CONTEXT", //$NON-NLS-1$
    	"CREATE TABLE", //$NON-NLS-1$
    	"ALTER DATABASE", //$NON-NLS-1$
    	"ALTER SYSTEM", //$NON-NLS-1$
    	"AUDIT SYSTEM", //$NON-NLS-1$
    	"CREATE DATABASE LINK", //$NON-NLS-1$
    	"CREATE PUBLIC DATABASE LINK", //$NON-NLS-1$
    	"DROP PUBLIC DATABASE LINK", //$NON-NLS-1$
    	"CREATE DIMENSION", //$NON-NLS-1$
    	"CREATE ANY DIMENSION", //$NON-NLS-1$
    	"ALTER ANY DIMENSION", //$NON-NLS-1$
    	"DROP ANY DIMENSION", //$NON-NLS-1$
    	"CREATE ANY DIRECTORY", //$NON-NLS-1$
    	"DROP ANY DIRECTORY", //$NON-NLS-1$
    	"CREATE INDEXTYPE", //$NON-NLS-1$
    	"CREATE ANY INDEXTYPE", //$NON-NLS-1$
    	"DROP ANY INDEXTYPE", //$NON-NLS-1$
    	"EXECUTE ANY INDEXTYPE", //$NON-NLS-1$ 
    	"ALTER ANY INDEXTYPE", //$NON-NLS-1$
    	"CREATE ANY INDEX", //$NON-NLS-1$
    	"ALTER ANY INDEX", //$NON-NLS-1$
    	"DROP ANY INDEX", //$NON-NLS-1$
    	"QUERY REWRITE", //$NON-NLS-1$
    	"GLOBAL QUERY REWRITE",  //$NON-NLS-1$
    	"CREATE LIBRARY", //$NON-NLS-1$
    	"CREATE ANY LIBRARY", //$NON-NLS-1$
    	"DROP LIBRARY", //$NON-NLS-1$
    	"DROP ANY LIBRARY", //$NON-NLS-1$
    	"CREATE MATERIALIZED VIEW", //$NON-NLS-1$
    	"CREATE ANY MATERIALIZED VIEW", //$NON-NLS-1$
    	"ALTER ANY MATERIALIZED VIEW", //$NON-NLS-1$
    	"DROP ANY MATERIALIZED VIEW", //$NON-NLS-1$
    	"CREATE OPERATOR", //$NON-NLS-1$
    	"CREATE ANY OPERATOR", //$NON-NLS-1$
    	"DROP ANY OPERATOR", //$NON-NLS-1$
    	"EXECUTE ANY OPERATOR", //$NON-NLS-1$
    	"CREATE ANY OUTLINE", //$NON-NLS-1$
    	"ALTER ANY OUTLINE", //$NON-NLS-1$
    	"DROP ANY OUTLINE", //$NON-NLS-1$
    	"CREATE PROCEDURE", //$NON-NLS-1$
    	"CREATE ANY PROCEDURE", //$NON-NLS-1$
    	"ALTER ANY PROCEDURE", //$NON-NLS-1$
    	"DROP ANY PROCEDURE", //$NON-NLS-1$
    	"EXECUTE ANY PROCEDURE", //$NON-NLS-1$
    	"CREATE PROFILE", //$NON-NLS-1$
    	"ALTER PROFILE", //$NON-NLS-1$
    	"DROP PROFILE", //$NON-NLS-1$
    	"CREATE ROLE", //$NON-NLS-1$
    	"ALTER ANY ROLE", //$NON-NLS-1$
    	"DROP ANY ROLE", //$NON-NLS-1$
    	"GRANT ANY ROLE", //$NON-NLS-1$
    	"CREATE ROLLBACK SEGMENT",
    	"ALTER ROLLBACK SEGMENT",
    	"DROP ROLLBACK SEGMENT",
    	"CREATE SEQUENCE",
    	"CREATE ANY SEQUENCE",
    	"ALTER ANY SEQUENCE",
    	"DROP ANY SEQUENCE",
    	"SELECT ANY SEQUENCE",
    	"CREATE SESSION",
    	"ALTER RESOURCE COST",
    	"ALTER SESSION",
    	"RESTRICTED SESSION",
    	"CREATE SNAPSHOT",
    	"CREATE ANY SNAPSHOT",
    	"ALTER ANY SNAPSHOT",
    	"DROP ANY SNAPSHOT",
    	"CREATE SYNONYM",
    	"CREATE ANY SYNONYM",
    	"CREATE PUBLIC SYNONYM",
    	"DROP ANY SYNONYM",
    	"DROP PUBLIC SYNONYM",
    	"CREATE ANY TABLE",
    	"ALTER ANY TABLE",
    	"BACKUP ANY TABLE",
    	"DELETE ANY TABLE",
    	"DROP ANY TABLE",
    	"INSERT ANY TABLE",
    	"LOCK ANY TABLE",
    	"UPDATE ANY TABLE",
    	"SELECT ANY TABLE",
    	"CREATE TABLESPACE",
    	"ALTER TABLESPACE",
    	"DROP TABLESPACE",
    	"MANAGE TABLESPACE",
    	"UNLIMITED TABLESPACE",
    	"CREATE TRIGGER",
    	"CREATE ANY TRIGGER",
    	"ALTER ANY TRIGGER",
    	"DROP ANY TRIGGER",
    	"ADMINISTER DATABASE TRIGGER",
    	"CREATE TYPE",
    	"CREATE ANY TYPE",
    	"ALTER ANY TYPE",
    	"DROP ANY TYPE",
    	"EXECUTE ANY TYPE",
    	"CREATE USER",
    	"ALTER USER",
    	"BECOME USER",
    	"DROP USER",
    	"CREATE VIEW",
    	"CREATE ANY VIEW",
    	"DROP ANY VIEW",
    	"ANALYZE ANY",
    	"AUDIT ANY",
    	"COMMENT ANY TABLE",
    	"FORCE ANY TRANSACTION",
    	"FORCE TRANSACTION",
    	"GRANT ANY PRIVILEGE",
    	"SYSDBA",
    	"SYSOPER",
    	"ON COMMIT REFRESH",
    	"FLASHBACK ANY TABLE",
    	"UNDER ANY TYPE",
    	"UNDER ANY VIEW",
    	"EXEMPT ACCESS POLICY",
    	"GRANT ANY OBJECT PRIVILEGE",
    	"RESUMABLE",
    	"SELECT ANY DICTIONARY"  
	};
	
	/**
	 * A fixed-size view backed by PRIVILEGES, not a copy, so sorting it reorders PRIVILEGES and
	 * add or remove throws UnsupportedOperationException.
	 */
	public final static List<String> PRIVILEGESLIST = Arrays.asList(PRIVILEGES);

	/**
	 * Returns the AUTH_TYPES array itself, not a copy; checkAuthType builds its lookup set from
	 * this array.
	 */
	public static String[] getAuthTypes() {
    	return AUTH_TYPES;
    }
	
	/**
	 * The first call fills the static set from getAuthTypes(); every call then answers by exact
	 * membership. Null gives false because the set never holds null; "GLOBALLY" gives true,
	 * "GLOBAL" gives false.
	 */
	protected boolean checkAuthType (String value) {
        if (authTypeSet == null) {
            authTypeSet = new HashSet();

            authTypeSet.addAll(Arrays.asList(getAuthTypes()));
        }
        return (authTypeSet.contains(value));
    }

	/**
	 * A rejected value is dropped silently, with no change event. Example: "USING PACKAGE" is
	 * stored and fires, while null leaves the old value in place.
	 */
	@Override
	public void setAuthType(final String value) {
		if (checkAuthType(value)) {
			this.authType = value;
			fireDataFieldChange();
		}
	}

	@Override
	public String getAuthType() {
		return authType;
	}

	public String getSchema() {
		return schema;
	}

	
	/**
	 * These setters fire a data-field change after every store, even when the new value equals the
	 * old one.
	 */
	public void setSchema(String schema) {
		this.schema = schema;
		fireDataFieldChange();
	}

	public String getPack() {
		return pack;
	}

	public void setPack(String pack) {
		this.pack = pack;
		fireDataFieldChange();
	}
	
	/**
	 * Re-sorts the shared static list with StringComparator on every call, then copies it into a
	 * new array that callers can alter without touching PRIVILEGESLIST.
	 */
	public String[] getPrivilegesValues() {
		Collections.sort(PRIVILEGESLIST, new StringComparator());
		return PRIVILEGESLIST.toArray(new String[0]);
	}
	
	public String getIdentifiedByPassword() {
		return identifiedByPassword;
	}

	public void setIdentifiedByPassword(String identifiedByPassword) {
		this.identifiedByPassword = identifiedByPassword;
		fireDataFieldChange();
	}

	@Override
	public void showPropertyDialog() {
	}
	
	/**
	 * Copies this role into targetDesign by name. If the target already has a role with this name,
	 * it is overwritten only when this role is not a raw object; otherwise nothing is copied. If the
	 * target has no such role, a new one is created. A target that is not a StorageDesignOracle
	 * fails the cast.
	 */
	@Override
	public void copy(final StorageDesign targetDesign) {
		
		RoleOraclev9i role = null;
				
		// The lookup goes by name only, so any same-named role in the target is reused whatever
		// its other fields hold.
		StorageObject stObject = ((StorageDesignOracle)targetDesign).getRoleSet().getByName(getName());
		
		if (stObject != null) {
			// Trace: a raw source whose name exists in the target leaves role null and copies
			// nothing. A raw source with no match goes to the else branch, gets a new role and is
			// copied in full.
			if (!isRawObject()) {
				role = (RoleOraclev9i)stObject;
			}
		} else {
			// The cast requires the target's role set to produce RoleOraclev9i instances.
			role = (RoleOraclev9i)((StorageDesignOracle)targetDesign).getRoleSet().createRole();
		}
		
		if (role != null) {

			role.setName(getName());
			role.setIdentified(getIdentified());
			// The target runs checkAuthType on this value. The source field is only ever assigned
			// AUTH_TYPES[0] or a value that passed the same check, so the target accepts it.
			role.setAuthType(getAuthType());
			role.setPassword(getPassword());
			role.setSchema(getSchema());
			role.setPack(getPack());
			role.setPublic(getPublic());
			role.setAdminOption(getAdminOption());
			role.setIdentifiedByPassword(getIdentifiedByPassword());
			// Privileges and granted roles are passed as the toString() text of the source sets,
			// not as shared objects.
			role.recreateSystemPrivilegesSet(getPrivilegesSet().toString());
			role.recreateRoleSet(getRolesSet().toString());
			role.setComment(getComment());
			// Set last, so the target ends up non-raw whether it was found or created. Each setter
			// above fires its own change event on the target.
			role.setRawObject(false);
			
		}
		
	}
	
	@Override
	public List getPropertyWrapperList() {
		// The first call adds four text wrappers and then one ComplexPropertyWrapper for the
		// "permissions" collection. Each text wrapper gets a localized label, this role, and
		// getter and setter names as strings. The labels are resolved only once.
		if (propertyWrapperList == null) {
			propertyWrapperList = new ArrayList();
			propertyWrapperList.add(new PropertyWrapper(Messages.getString("UserPropertyDialogOracle.Privileges" ), this, "getPrivileges", "setPrivileges", String.class)); //$NON-NLS-1$ //$NON-NLS-2$
			propertyWrapperList.add(new PropertyWrapper(Messages.getString("UserPropertyDialogOracle.PrivilegesAdmin" ), this, "getPrivilegesWithAdminOption", "setPrivilegesWithAdminOption", String.class)); //$NON-NLS-1$ //$NON-NLS-2$
			propertyWrapperList.add(new PropertyWrapper(Messages.getString("UserPropertyDialogOracle.Roles" ), this, "getRoles", "setRoles", String.class)); //$NON-NLS-1$ //$NON-NLS-2$
			propertyWrapperList.add(new PropertyWrapper(Messages.getString("UserPropertyDialogOracle.RolesAdmin" ), this, "getRolesWithAdminOption", "setRolesWithAdminOption", String.class)); //$NON-NLS-1$ //$NON-NLS-2$
			ComplexPropertyWrapper pw = new ComplexPropertyWrapper(Messages.getString("UserAndRolePermissionsDialogOracle.Permissions"), this);
			pw.addCollectionName("permissions");
			propertyWrapperList.add(pw);
		}
		return propertyWrapperList;
	}
}
