/*
 * Models a database role for the v9i storage design. It holds an authentication type limited to
 * four fixed values, schema, package and password text, and a fixed catalogue of system privilege
 * names. Every setter stores its value and then calls fireDataFieldChange, and setAuthType first
 * checks the value against a static set that is built on first use. copy moves all of these
 * fields, the privilege and role sets and the comment into a role of the same name in another
 * storage design, and creates that role there when none exists. getPropertyWrapperList builds,
 * once per instance, the wrappers that expose privileges, roles and permissions as editable
 * properties.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.RoleOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.swingui.editor.storage.oracle.Messages;
import oracle.dbtools.crest.util.propertymap.ComplexPropertyWrapper;
import oracle.dbtools.crest.util.propertymap.PropertiesPropagator;
import oracle.dbtools.crest.util.propertymap.PropertyWrapper;

public class RoleOraclev9i extends RoleOracle implements PropertiesPropagator
{
    /**
     * Allowed authentication types; the first entry is the default for authType, and checkAuthType
     * accepts only strings equal to one of these four.
     */
    private static final String[] AUTH_TYPES = { "BY_PASSWORD", "EXTERNALLY", "GLOBALLY", "USING PACKAGE" }; 
    /**
     * Static, so one lookup set is shared by all instances; it stays null until the first
     * checkAuthType call fills it from AUTH_TYPES.
     */
    private static Set            authTypeSet = null;
    /**
     * Starts as "BY_PASSWORD", so a new role holds a valid type even before setAuthType is called.
     */
    private              String authType = AUTH_TYPES[0];
  
    /**
     * Schema and package text start empty rather than null; their setters store whatever they get,
     * including null.
     */
    private String schema = "";
    private String pack   = "";
    /**
     * Built on the first getPropertyWrapperList call and reused after that.
     */
    protected List propertyWrapperList = null;
    protected String identifiedByPassword = "";
    
    /**
     * @return An array containing AUTH_TYPES objects.
     */
    public static String[] getAuthTypes() {
        // Hands out the static array itself, so a caller that writes into it changes what later
        // callers see.
        return AUTH_TYPES;
    }

    /**
     *  Fast checking of the authorization type.
     * 
     * @param value The value of the authorization type.
     * @return <b>true</b> if type is found else<code>false</code>.
     */
    protected boolean checkAuthType(String value) {
        // The set is filled only once; later calls reuse it, so it reflects AUTH_TYPES as it stood
        // at the first check.
        if (authTypeSet == null) {
            authTypeSet = new HashSet();
            authTypeSet.addAll(Arrays.asList(RoleOraclev9i.getAuthTypes()));                             
        } 
        // Exact, case-sensitive match: "USING PACKAGE" passes, while "BY PASSWORD" with a space or
        // "externally" in lower case returns false; a null value also returns false.
        return authTypeSet.contains(value);
    }
    
    /**
     * Sets the authType attribute of the RoleOracle object
     * 
     * @param newType The new authType value
     */
    @Override
    public void setAuthType(String newType)
    {
        // Values that fail the check are dropped with no error and no change event, so authType
        // keeps its old value; for example, setAuthType("PASSWORD") leaves "BY_PASSWORD" in place.
        if (checkAuthType(newType)) {
            authType = newType;
            fireDataFieldChange();
        }
    }
 
    /**
     * Returns the authType attribute of the RoleOracle object
     * 
     * @return The authType value
     */
    @Override
    public String getAuthType()
    {
        return authType;
    }

    
    /**
     * Returns the schema attribute of the RoleOracle object
     * 
     * @return The schema value
     */
    public String getSchema()
    {
        return schema;
    }

    /**
     * Sets the schema attribute of the RoleOracle object
     * 
     * @param newSchema The new schema value
     */
    public void setSchema(String newSchema)
    {
        schema = newSchema;
        // The change event fires on every call, even when the new value equals the old one; the
        // other setters behave the same way.
        fireDataFieldChange();
    }

    /**
     * Returns the pack attribute of the RoleOracle object
     * 
     * @return The pack value
     */
    public String getPack()
    {
        return pack;
    }

    /**
     * Sets the pack attribute of the RoleOracle object
     * 
     * @param newPack The new pack value
     */
    public void setPack(String newPack)
    {
        pack = newPack;
        fireDataFieldChange();
    }
    
    /**
     * @return The privileges, sorted in place.
     */
    public String[] getPrivilegesValues() {
        // PRIVILEGESLIST is a view over the PRIVILEGES array, so sorting it with StringComparator
        // reorders that static array for every instance; the returned array is a new array holding
        // the sorted contents.
        Collections.sort(PRIVILEGESLIST, new StringComparator());
        return PRIVILEGESLIST.toArray(new String[0]);
    }    

    /**
     * Returns the identifiedByPassword attribute of the RoleOracle object
     * 
     * @return The identifiedByPassword value
     */
    public String getIdentifiedByPassword()
    {
        return identifiedByPassword;
    }

    /**
     * Sets the identifiedByPassword attribute of the RoleOracle object
     * 
     * @param newIdentifiedByPassword The new identifiedByPassword value
     */
    public void setIdentifiedByPassword(String newIdentifiedByPassword)
    {
        identifiedByPassword = newIdentifiedByPassword;
        fireDataFieldChange();
    }
    
    @Override
    public void showPropertyDialog() {
    }
     
     /**
      * A role with the same name that already exists in the target is overwritten only when this
      * role is not raw; otherwise it is left untouched and nothing is copied.
      */
     @Override
     public void copy(StorageDesign targetDesign) {
         // Stays null when a raw role meets an existing namesake, which turns the whole copy into
         // a no-op.
         RoleOraclev9i role = null;        
         // Looks up a role by this role's name; the target must be a StorageDesignOracle, or the
         // cast throws ClassCastException.
         StorageObject stObject = (StorageObject)((StorageDesignOracle)targetDesign).getRoleSet().getByName(getName());
         if (stObject != null) {
             // Three cases: with no namesake a new role is created; with a namesake and a non-raw
             // source the namesake is overwritten; with a namesake and a raw source the target is
             // left as it was.
             if (!isRawObject()) {
                 role = (RoleOraclev9i)stObject;
             }
         }
         else {            
             // The cast needs the target's role set to create RoleOraclev9i instances.
             role = (RoleOraclev9i)((StorageDesignOracle)targetDesign).getRoleSet().createRole();
         }
         if (role != null) {
             role.setName(getName());
             role.setIdentified(getIdentified());
             // Goes through the target's setAuthType check, so the value is stored only if it is
             // one of AUTH_TYPES.
             role.setAuthType(getAuthType());
             role.setPassword(getPassword());
             role.setSchema(getSchema());
             role.setPack(getPack());
             role.setPublic(getPublic());
             role.setAdminOption(getAdminOption());
             role.setIdentifiedByPassword(getIdentifiedByPassword());
             // The target's sets are rebuilt from the string form of this role's sets, since only
             // a String is passed.
             role.recreateSystemPrivilegesSet(getPrivilegesSet().toString());
             role.recreateRoleSet(getRolesSet().toString());
             // The inherited string fields are then set from the rebuilt sets, which keeps both
             // forms of the target's privileges and roles in step.
             role.systemPrivileges = role.getPrivilegesSet().toString();
             role.roles = role.getRolesSet().toString();
             role.setComment(getComment());            
             // Whatever its earlier state, the target ends up marked as not raw.
             role.setRawObject(false);
         }
     }     
     
     @Override
     public List getPropertyWrapperList() {
         // Lazy and cached per instance: the first call builds five wrappers, and later calls
         // return the same list object.
         if (propertyWrapperList == null) {
             propertyWrapperList = new ArrayList();
             // The accessor names are passed as strings, so the compiler does not check them
             // against the methods they name.
             propertyWrapperList.add(new PropertyWrapper(Messages.getString("UserPropertyDialogOracle.Privileges"), this, "getPrivileges", "setPrivileges", String.class));
             propertyWrapperList.add(new PropertyWrapper(Messages.getString("UserPropertyDialogOracle.PrivilegesAdmin"), this, "getPrivilegesWithAdminOption", "setPrivilegesWithAdminOption", String.class));
             propertyWrapperList.add(new PropertyWrapper(Messages.getString("UserPropertyDialogOracle.Roles"), this, "getRoles", "setRoles", String.class));
             propertyWrapperList.add(new PropertyWrapper(Messages.getString("UserPropertyDialogOracle.RolesAdmin"), this, "getRolesWithAdminOption", "setRolesWithAdminOption", String.class));
             // The permissions entry is a complex wrapper bound to the collection named
             // "permissions" instead of to a getter and setter pair.
             ComplexPropertyWrapper pw = new ComplexPropertyWrapper(Messages.getString("UserAndRolePermissionsDialogOracle.Permissions"),this);
             pw.addCollectionName("permissions");
             propertyWrapperList.add(pw);
         }
         return propertyWrapperList;
     }    
     
     /** The ordered list of all privileges */
     protected static final String[] PRIVILEGES =
     {
         /* 00 */ "CREATE CLUSTER",
         /* 01 */ "CREATE ANY CLUSTER",
         /* 02 */ "ALTER ANY CLUSTER",
         /* 03 */ "DROP ANY CLUSTER",

         /* 04 */ "CREATE ANY CONTEXT",
         /* 05 */ "DROP ANY CONTEXT",

         /* 06 */ "CREATE TABLE",

         /* 07 */ "ALTER DATABASE",
         /* 08 */ "ALTER SYSTEM",
         /* 09 */ "AUDIT SYSTEM",

         /* 10 */ "CREATE DATABASE LINK",
         /* 11 */ "CREATE PUBLIC DATABASE LINK",
         /* 12 */ "DROP PUBLIC DATABASE LINK",

         /* 13 */ "CREATE DIMENSION",
         /* 14 */ "CREATE ANY DIMENSION",
         /* 15 */ "ALTER ANY DIMENSION",
         /* 16 */ "DROP ANY DIMENSION",

         /* 17 */ "CREATE ANY DIRECTORY",
         /* 18 */ "DROP ANY DIRECTORY",

         /* 19 */ "CREATE INDEXTYPE",
         /* 20 */ "CREATE ANY INDEXTYPE",
         /* 21 */ "DROP ANY INDEXTYPE",
         /* 22 */ "EXECUTE ANY INDEXTYPE",
         /* 23 */ "ALTER ANY INDEXTYPE",
         
         /* 24 */ "CREATE ANY INDEX",
         /* 25 */ "ALTER ANY INDEX",
         /* 26 */ "DROP ANY INDEX",

         /* 27 */ "QUERY REWRITE",
         /* 28 */ "GLOBAL QUERY REWRITE",

         /* 29 */ "CREATE LIBRARY",
         /* 30 */ "CREATE ANY LIBRARY",
         /* 31 */ "DROP LIBRARY",
         /* 32 */ "DROP ANY LIBRARY",

         /* 33 */ "CREATE MATERIALIZED VIEW",
         /* 34 */ "CREATE ANY MATERIALIZED VIEW",
         /* 35 */ "ALTER ANY MATERIALIZED VIEW",
         /* 36 */ "DROP ANY MATERIALIZED VIEW",
         
         /* 37 */ "CREATE OPERATOR",
         /* 38 */ "CREATE ANY OPERATOR",
         /* 39 */ "DROP ANY OPERATOR",
         /* 40 */ "EXECUTE ANY OPERATOR",

         /* 41 */ "CREATE ANY OUTLINE",
         /* 42 */ "ALTER ANY OUTLINE",
         /* 43 */ "DROP ANY OUTLINE",

         /* 44 */ "CREATE PROCEDURE",
         /* 45 */ "CREATE ANY PROCEDURE",
         /* 46 */ "ALTER ANY PROCEDURE",
         /* 47 */ "DROP ANY PROCEDURE",
         /* 48 */ "EXECUTE ANY PROCEDURE",
         
         /* 49 */ "CREATE PROFILE",
         /* 50 */ "ALTER PROFILE",
         /* 51 */ "DROP PROFILE",

         /* 52 */ "CREATE ROLE",
         /* 53 */ "ALTER ANY ROLE",
         /* 54 */ "DROP ANY ROLE",
         /* 55 */ "GRANT ANY ROLE",

         /* 56 */ "CREATE ROLLBACK SEGMENT",
         /* 57 */ "ALTER ROLLBACK SEGMENT",
         /* 58 */ "DROP ROLLBACK SEGMENT",

         /* 59 */ "CREATE SEQUENCE",
         /* 60 */ "CREATE ANY SEQUENCE",
         /* 61 */ "ALTER ANY SEQUENCE",
         /* 62 */ "DROP ANY SEQUENCE",
         /* 63 */ "SELECT ANY SEQUENCE",

         /* 64 */ "CREATE SESSION",
         /* 65 */ "ALTER RESOURCE COST",
         /* 66 */ "ALTER SESSION",
         /* 67 */ "RESTRICTED SESSION",

         /* 68 */ "CREATE SNAPSHOT",
         /* 69 */ "CREATE ANY SNAPSHOT",
         /* 70 */ "ALTER ANY SNAPSHOT",
         /* 71 */ "DROP ANY SNAPSHOT",

         /* 72 */ "CREATE SYNONYM",
         /* 73 */ "CREATE ANY SYNONYM",
         /* 74 */ "CREATE PUBLIC SYNONYM",
         /* 75 */ "DROP ANY SYNONYM",
         /* 76 */ "DROP PUBLIC SYNONYM",

         /* 77 */ "CREATE ANY TABLE",
         /* 78 */ "ALTER ANY TABLE",
         /* 79 */ "BACKUP ANY TABLE",
         /* 80 */ "DELETE ANY TABLE",
         /* 81 */ "DROP ANY TABLE",
         /* 82 */ "INSERT ANY TABLE",
         /* 83 */ "LOCK ANY TABLE",
         /* 84 */ "UPDATE ANY TABLE",
         /* 85 */ "SELECT ANY TABLE",

         /* 86 */ "CREATE TABLESPACE",
         /* 87 */ "ALTER TABLESPACE",
         /* 88 */ "DROP TABLESPACE",
         /* 89 */ "MANAGE TABLESPACE",
         /* 90 */ "UNLIMITED TABLESPACE",

         /* 91 */ "CREATE TRIGGER",
         /* 92 */ "CREATE ANY TRIGGER",
         /* 93 */ "ALTER ANY TRIGGER",
         /* 94 */ "DROP ANY TRIGGER",
         /* 95 */ "ADMINISTER DATABASE TRIGGER",

         /* 96 */ "CREATE TYPE",
         /* 97 */ "CREATE ANY TYPE",
         /* 98 */ "ALTER ANY TYPE",
         /* 99 */ "DROP ANY TYPE",
         /* 100 */ "EXECUTE ANY TYPE",

         /* 101 */ "CREATE USER",
         /* 102 */ "ALTER USER",
         /* 103 */ "BECOME USER",
         /* 104 */ "DROP USER",

         /* 105 */ "CREATE VIEW",
         /* 106 */ "CREATE ANY VIEW",
         /* 107 */ "DROP ANY VIEW",

         /* 108 */ "ANALYZE ANY",
         /* 109 */ "AUDIT ANY",
         /* 110 */ "COMMENT ANY TABLE",

         /* 111 */ "FORCE ANY TRANSACTION",
         /* 112 */ "FORCE TRANSACTION",

         /* 113 */ "GRANT ANY PRIVILEGE",

         /* 114 */ "SYSDBA",
         /* 115 */ "SYSOPER",

         /* 116 */ "ON COMMIT REFRESH",
         /* 117 */ "FLASHBACK ANY TABLE",
         /* 118 */ "UNDER ANY TYPE",
         /* 119 */ "UNDER ANY VIEW",
         /* 120 */ "EXEMPT ACCESS POLICY",
         /* 121 */ "GRANT ANY OBJECT PRIVILEGE",
         /* 122 */ "RESUMABLE",
         /* 123 */ "SELECT ANY DICTIONARY"
     };

    /**
     * Fixed-size list backed by PRIVILEGES: add or remove throws UnsupportedOperationException,
     * while sort or set writes through to the array, so the index labels above hold only until the
     * first getPrivilegesValues call.
     */
    public static final List<String> PRIVILEGESLIST = Arrays.asList(PRIVILEGES);
}
