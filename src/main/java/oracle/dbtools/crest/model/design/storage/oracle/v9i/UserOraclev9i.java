/*
 * Models an Oracle 9i database user in a storage design, adding a password field and a fixed list
 * of system privilege names to UserOracle. copy transfers the user into another storage design. It
 * finds or creates the target user by name, then resolves its quota items and tablespaces there,
 * creating raw placeholders named after the source objects when none exist. Privileges and roles
 * are rebuilt from the string forms of the source sets. getPropertyWrapperList describes the
 * properties an editor sees and builds that list once per user.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TemporaryTablespaceOracle;
import oracle.dbtools.crest.model.design.storage.oracle.UserOracle;
import oracle.dbtools.crest.swingui.editor.storage.oracle.Messages;
import oracle.dbtools.crest.util.propertymap.ComplexPropertyWrapper;
import oracle.dbtools.crest.util.propertymap.PropertiesPropagator;
import oracle.dbtools.crest.util.propertymap.PropertyWrapper;

public class UserOraclev9i extends UserOracle implements PropertiesPropagator {

	/**
	 * Empty until set; the setter stores any value and always fires a change event.
	 */
	protected String identifiedByPassword = "";

	/**
	 * System privilege names offered for this version; PRIVILEGESLIST is a fixed-size list view
	 * backed by this same array.
	 */
	protected final static String[] PRIVILEGES = {"CREATE CLUSTER",
		"CREATE ANY CLUSTER",
		"ALTER ANY CLUSTER",
		"DROP ANY CLUSTER",
		"CREATE ANY CONTEXT",
		"DROP ANY CONTEXT",	
		"CREATE TABLE",
		"ALTER DATABASE",
		"ALTER SYSTEM",
		"AUDIT SYSTEM",
		"CREATE DATABASE LINK",
		"CREATE PUBLIC DATABASE LINK",
		"DROP PUBLIC DATABASE LINK",
		"CREATE DIMENSION",
		"CREATE ANY DIMENSION",
		"ALTER ANY DIMENSION",
		"DROP ANY DIMENSION",
	    "CREATE ANY DIRECTORY",
	    "DROP ANY DIRECTORY",
	    "CREATE INDEXTYPE", 
	    "CREATE ANY INDEXTYPE",
	    "DROP ANY INDEXTYPE",  
	    "EXECUTE ANY INDEXTYPE",
	    "ALTER ANY INDEXTYPE",
	    "CREATE ANY INDEX",
	    "ALTER ANY INDEX",
	    "DROP ANY INDEX",
	    "QUERY REWRITE",     
	    "GLOBAL QUERY REWRITE",
	    "CREATE LIBRARY",
	    "CREATE ANY LIBRARY",
	    "DROP LIBRARY",
	    "DROP ANY LIBRARY",
	    "CREATE MATERIALIZED VIEW",
	    "CREATE ANY MATERIALIZED VIEW",
	    "ALTER ANY MATERIALIZED VIEW",
	    "DROP ANY MATERIALIZED VIEW",
	    "CREATE OPERATOR",
	    "CREATE ANY OPERATOR",
	    "DROP ANY OPERATOR",
	    "EXECUTE ANY OPERATOR",
	    "CREATE ANY OUTLINE",
	    "ALTER ANY OUTLINE",
	    "DROP ANY OUTLINE",
	    "CREATE PROCEDURE",
	    "CREATE ANY PROCEDURE",
	    "ALTER ANY PROCEDURE",
	    "DROP ANY PROCEDURE",
	    "EXECUTE ANY PROCEDURE",
	    "CREATE PROFILE",
	    "ALTER PROFILE",
	    "DROP PROFILE",
	    "CREATE ROLE",
	    "ALTER ANY ROLE",
	    "DROP ANY ROLE",
	    "GRANT ANY ROLE",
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
	    "SELECT ANY DICTIONARY"};
	/**
	 * Arrays.asList writes through, so sorting this list reorders PRIVILEGES too; elements can be
	 * replaced but not added or removed.
	 */
	public static final List PRIVILEGESLIST = Arrays.asList(PRIVILEGES);

	/**
	 * Null until the first getPropertyWrapperList call, then cached for the life of this user.
	 */
	protected List propertyWrapperList = null;

	/**
	 * Sorts the shared list in place with UserOracle.StringComparator on every call and returns
	 * that same object. Callers therefore all see one list, and the original array order is gone
	 * after the first call.
	 */
	public static List getPrivilegesValues() {
		Collections.sort(PRIVILEGESLIST, new UserOracle.StringComparator());
		return PRIVILEGESLIST;
	}


	public UserOraclev9i(StorageDesign storageDesign) {
		super(storageDesign);
	}

	public String getIdentifiedByPassword() {
		return identifiedByPassword;
	}

	public void setIdentifiedByPassword(String identifiedByPassword) {
		this.identifiedByPassword = identifiedByPassword;
		fireDataFieldChange();
	}

	public void showPropertyDialog(){

	}

	/* (non-Javadoc)
	 * @see oracle.dbtools.crest.model.design.storage.oracle.UserOracle#copy(oracle.dbtools.crest.model.design.storage.StorageDesign)
	 */
	public void copy(StorageDesign targetDesign) {
		UserOraclev9i user = null;
		// The target user is found by name, not by object ID, and there are three cases. If it is
		// found and the source is not raw, the existing user is reused. If it is found and the
		// source is raw, user stays null and nothing is copied. If it is not found, a new user is
		// created through the target's user set.
		StorageObject stObject = (StorageObject)((StorageDesignOraclev9i)targetDesign).getUserSet().getByName(getName());
		if(stObject != null){
			if(!isRawObject())
				user = (UserOraclev9i)stObject;
		}else{
			user = (UserOraclev9i)((StorageDesignOraclev9i)targetDesign).getUserSet().createUser();
		}
		if( user != null){
			user.setName(getName());
			user.setAuthType(getAuthType());
			user.setIdentifier(getIdentifier());
			// Each source quota item is matched by name in the target quota set, and a missing one
			// becomes a raw placeholder with the same name. Either way the item is linked back to
			// the target user and appended to that user's quota list.
			for(Iterator it = getQuotaItems().iterator(); it.hasNext(); ){
				QuotaItemOraclev9i quotaItem = (QuotaItemOraclev9i)it.next();
				QuotaItemOraclev9i targetQuotaItem = (QuotaItemOraclev9i)((StorageDesignOraclev9i)targetDesign).getQuotaItemSet().getByName(quotaItem.getName());
				if( targetQuotaItem == null){
					QuotaItemOraclev9i newQuotaItem = (QuotaItemOraclev9i)((StorageDesignOraclev9i)targetDesign).getQuotaItemSet().createQuotaItem();
					newQuotaItem.setName(quotaItem.getName());
					newQuotaItem.setUser(user);
					newQuotaItem.setRawObject(true);					                     
					user.getQuotaItems().add(newQuotaItem);
				}else{
					targetQuotaItem.setUser(user);
					user.getQuotaItems().add(targetQuotaItem);
				}
			}
			// The default and temporary tablespaces are each resolved by name in their own target
			// set; a missing one is created as a raw placeholder that carries only the name.
			if(getDefTableSpace() != null){
				TableSpaceOraclev9i tableSpace = (TableSpaceOraclev9i)((StorageDesignOraclev9i)targetDesign).getTableSpaceSet().getByName(getDefTableSpace().getName());
				if(tableSpace == null){
					TableSpaceOraclev9i newTableSpace = (TableSpaceOraclev9i)((StorageDesignOraclev9i)targetDesign).getTableSpaceSet().createTableSpace();
					newTableSpace.setName(getDefTableSpace().getName());
					newTableSpace.setRawObject(true);					                     
					user.setDefTableSpace(newTableSpace);
				}else
					user.setDefTableSpace(tableSpace);}
			if(getTempTableSpace() != null){
				TemporaryTablespaceOraclev9i tableSpace = (TemporaryTablespaceOraclev9i)((StorageDesignOraclev9i)targetDesign).getTemporaryTablespaceSet().getByName(getTempTableSpace().getName());
				if(tableSpace == null){
					TemporaryTablespaceOraclev9i newTableSpace = (TemporaryTablespaceOraclev9i)((StorageDesignOraclev9i)targetDesign).getTemporaryTablespaceSet().createTemporaryTablespace();
					newTableSpace.setName(getTempTableSpace().getName());
					newTableSpace.setRawObject(true);					                     
					user.setTempTableSpace(newTableSpace);
				}else
					user.setTempTableSpace(tableSpace);}
			user.setProfile(getProfile());
			user.setPasswordExpire(getPasswordExpire());
			user.setAccountLock(getAccountLock());
			user.setExternalName(getExternalName());
			user.setAdminOption(getAdminOption());
			/*v9i*/
			user.setIdentifiedByPassword(getIdentifiedByPassword());
			// Privileges and roles travel as text: the toString output of each source set is
			// handed to the target's recreate method, which rebuilds the set from it.
			user.recreateSystemPrivilegesSet(getPrivilegesSet().toString());
			user.recreateRoleSet(getRolesSet().toString());	
			/*end*/
			user.setComment(this.getComment());
			// Cleared last, once every field is copied, so the target counts as a complete user
			// rather than a placeholder.
			user.setRawObject(false);
		}

	}

	/**
	 * Return a list of visible properties ({@link PropertyWrapper}).
	 * 
	 * @see oracle.dbtools.crest.util.propertymap.PropertiesPropagator#getPropertyWrapperList()
	 */
	public List getPropertyWrapperList() {
		// Built once on the first call; later calls return the same list, whose wrappers are bound
		// to this user instance.
		if (propertyWrapperList == null) {
			propertyWrapperList = new ArrayList();
			// Each PropertyWrapper gets a localized label, this user, the getter and setter named
			// as strings, and the value type; those strings have to match accessor names on this
			// class or its parents.
			propertyWrapperList.add(new PropertyWrapper(Messages.getString("UserPropertyDialogOracle.DefaultTablespace"), this,         //$NON-NLS-1$
					"getDefTableSpace", "setDefTableSpace", TableSpaceOracle.class));                                                       //$NON-NLS-1$ //$NON-NLS-2$
			propertyWrapperList.add(new PropertyWrapper(Messages.getString("UserPropertyDialogOracle.TempTableSpace"), this,          //$NON-NLS-1$
					"getTempTableSpace", "setTempTableSpace", TemporaryTablespaceOracle.class));                                         //$NON-NLS-1$ //$NON-NLS-2$
			propertyWrapperList.add(new PropertyWrapper(Messages.getString("UserPropertyDialogOracle.Privileges"), this,                  //$NON-NLS-1$
					"getPrivileges", "setPrivileges", String.class));           //$NON-NLS-1$ //$NON-NLS-2$
			propertyWrapperList.add(new PropertyWrapper(Messages.getString("UserPropertyDialogOracle.PrivilegesAdmin"), this,              //$NON-NLS-1$
					"getPrivilegesWithAdminOption", "setPrivilegesWithAdminOption", String.class));   //$NON-NLS-1$ //$NON-NLS-2$
			propertyWrapperList.add(new PropertyWrapper(Messages.getString("UserPropertyDialogOracle.Roles"), this,                  //$NON-NLS-1$
					"getRoles", "setRoles", String.class));                     //$NON-NLS-1$ //$NON-NLS-2$
			propertyWrapperList.add(new PropertyWrapper(Messages.getString("UserPropertyDialogOracle.RolesAdmin"), this,              //$NON-NLS-1$
					"getRolesWithAdminOption", "setRolesWithAdminOption", String.class)); //$NON-NLS-1$ //$NON-NLS-2$
			// Collection-valued properties use ComplexPropertyWrapper with a collection name
			// instead of accessor names: "permissions" here, and "quotaItems" for quotas below.
			ComplexPropertyWrapper pw = new ComplexPropertyWrapper(Messages.getString("UserAndRolePermissionsDialogOracle.Permissions"), this); //$NON-NLS-1$
			pw.addCollectionName("permissions"); //$NON-NLS-1$
			propertyWrapperList.add(pw);
			pw = new ComplexPropertyWrapper(oracle.dbtools.crest.model.Messages.getString("UserOracle.Quotas"), this); //$NON-NLS-1$
			pw.addCollectionName("quotaItems"); //$NON-NLS-1$
			propertyWrapperList.add(pw);


		}
		return propertyWrapperList;
	}

}
