/*
 * Imports roles into the storage design, reusing a role of the same name. A DBA user lists
 * dba_roles and gets each role's password requirement plus its system privileges from
 * dba_sys_privs. Other users list only the roles granted to them, from user_role_privs, and get
 * just the role by name.
 */
package oracle.dbtools.crest.imports.metadata.oracle.v9i;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import oracle.dbtools.crest.imports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.imports.metadata.DBObject;
import oracle.dbtools.crest.imports.metadata.oracle.AbstractMOHandlerOracle;
import oracle.dbtools.crest.model.design.storage.oracle.RoleOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.util.Closeables;

/**
 * Imports roles: all of them with whether they need a password and their system privileges for a
 * DBA user, the roles granted to the current user otherwise.
 */
public class MOHRoleOraclev9i extends AbstractMOHandlerOracle {

	public static final String OBJECT_TYPE = "ROLE";

	public MOHRoleOraclev9i(AbstractDBMExtractionHandler dbmeHandler, boolean dbaUser) {
		super(dbmeHandler, dbaUser);
	}

	@Override
	public String getType() {
		return OBJECT_TYPE;
	}

	@Override
	protected boolean isOwned() {
		return false;
	}

	@Override
	protected String getListQuery() {
		// Non-DBA users see only their granted roles, so no other role is ever listed for them.
		return dbaUser ? listQuery("dba_roles", "ROLE", null) : listQuery("user_role_privs", "GRANTED_ROLE", null);
	}

	@Override
	protected String getObjectQuery() {
		return dbaUser ? objectQuery("dba_roles", "PASSWORD_REQUIRED", null, "ROLE") : objectQuery("user_role_privs", "GRANTED_ROLE", null, "GRANTED_ROLE");
	}

	@Override
	protected Object createObject(Connection sqlConnection, StorageDesignOracle storageDesign, DBObject dbo, ResultSet rs) throws Exception {
		// An existing role of the same name is reused and updated, not duplicated.
		RoleOracle role = (RoleOracle) storageDesign.getRoleSet().getByName(dbo.getName());
		if (role == null) {
			role = storageDesign.getRoleSet().createRole();
			role.setName(dbo.getName());
		}
		// user_role_privs has no PASSWORD_REQUIRED column, so for a non-DBA user the role gets its
		// name only.
		if (!dbaUser) {
			return role;
		}
		// Only YES maps to YES; any other value, including null, gives NO.
		role.setIdentified("YES".equals(rs.getString("PASSWORD_REQUIRED")) ? "YES" : "NO");
		PreparedStatement statement = null;
		ResultSet prs = null;
		try {
			// A statement is prepared for each role, with the role name bound as GRANTEE.
			statement = sqlConnection.prepareStatement(objectQuery("dba_sys_privs", "PRIVILEGE,ADMIN_OPTION", null, "GRANTEE"));
			statement.setString(1, dbo.getName());
			prs = statement.executeQuery();
			while (prs.next()) {
				// A privilege granted with ADMIN_OPTION YES goes to the admin-option setter, and
				// every other one goes to the plain setter.
				if ("YES".equals(prs.getString("ADMIN_OPTION"))) {
					role.setPrivilegesWithAdminOption(prs.getString("PRIVILEGE"));
				} else {
					role.setPrivileges(prs.getString("PRIVILEGE"));
				}
			}
		} finally {
			// Closes the privilege result set and statement even when the query throws, and the
			// exception then propagates.
			Closeables.close(prs, statement);
		}
		return role;
	}
}
