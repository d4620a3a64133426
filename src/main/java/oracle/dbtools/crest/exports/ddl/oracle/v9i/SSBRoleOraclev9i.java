/*
 * Generates Oracle DDL for a role that is marked for generation. It writes a CREATE ROLE statement
 * with an IDENTIFIED or NOT IDENTIFIED clause, then up to four GRANT statements for the roles and
 * privileges the role holds. doAppend first stores the role's storage design in a field, and the
 * private helpers read that field for name formatting and DDL settings, so they depend on being
 * reached through doAppend.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v9i;

import oracle.dbtools.crest.exports.ddl.oracle.AbstractSSBOracle;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.RoleOraclev9i;

public class SSBRoleOraclev9i extends AbstractSSBOracle {
	
	/**
	 * Set from the role at the start of each doAppend call and read by both helpers, so it holds
	 * the design of the role last processed.
	 */
	private StorageDesign storageDesign;
	
	/**
	 * The statement is built in a local buffer and passed to oldbuffer through appendToBuffer
	 * twice: once for the body, then again after the line breaks and terminator are added. The
	 * grants come afterwards as separate statements.
	 */
	protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		
		StringBuffer buffer = new StringBuffer();
		String advancedComment = "";
		
		RoleOraclev9i role = (RoleOraclev9i)object;
		storageDesign = role.getStorageDesign();
		
		// The role's comment goes straight into oldbuffer, ahead of the statement text.
		appendComment(oldbuffer, role);
		
		appendStringWithSpace(buffer, "CREATE");
		appendStringWithSpace(buffer, "ROLE");
		appendStringWithSpace(buffer, storageDesign.getFormatedName(role));
		
		// Taken before the identification clause, so advancedComment holds only the CREATE ROLE
		// part with the formatted name.
		advancedComment = buffer.toString();
		
		appendIdentification(buffer, role, prettyPrint);
		
		appendToBuffer(oldbuffer, buffer, advancedComment);
		appendNewLine(buffer, prettyPrint, 0);
		appendLineFinisher(buffer, prettyPrint);
		appendNewLine(buffer, prettyPrint, 0);
		appendToBuffer(oldbuffer, buffer, advancedComment);
		
		incrementCreateRole();
		
		appendRolesAndPrivileges(oldbuffer,role,prettyPrint);
	}
	
	/**
	 * Returns false for any object that is not a RoleOraclev9i and for a role whose generate flag
	 * is off.
	 */
	public boolean canHandle(Object object) {
		return (object instanceof RoleOraclev9i && ((RoleOraclev9i)object).isMarkedGenerate());
	}
	
	/**
	 * An identified value of "YES", in any case, gives IDENTIFIED plus a clause chosen by
	 * authType; any other value gives NOT IDENTIFIED. For example, authType "USING PACKAGE" with
	 * schema "HR", package "PKG" and schema output enabled gives IDENTIFIED USING HR.PKG; with the
	 * setting off or no schema, it gives IDENTIFIED USING PKG.
	 */
	private void appendIdentification(StringBuffer buffer, RoleOraclev9i role, boolean prettyPrint) {
		appendNewLine(buffer, prettyPrint, 1);
		if ("YES".equalsIgnoreCase(role.getIdentified())) {
			appendStringWithSpace(buffer, "IDENTIFIED");
			if ("BY_PASSWORD".equalsIgnoreCase(role.getAuthType())) {
				appendStringWithSpace(buffer, "BY");
				appendStringWithSpace(buffer, role.decodePassword());
			} else if ("USING PACKAGE".equalsIgnoreCase(role.getAuthType())) {
				// The schema prefix needs both a non-null schema and the include-schema setting,
				// and dropping either one drops the prefix.
				if (role.getSchema() != null && storageDesign.getDesign().getSettings().isIncludeSchemaInDDL()) {
					appendStringWithSpace(buffer, "USING");
					appendString(buffer, role.getSchema());
					appendString(buffer, '.');
					appendStringWithSpace(buffer, role.getPack());
				} else {
					appendStringWithSpace(buffer, "USING");
					appendStringWithSpace(buffer, role.getPack());
				}
			} else
				buffer.append(role.getAuthType());
		} else {
			appendStringWithSpace(buffer, "NOT");
			appendStringWithSpace(buffer, "IDENTIFIED");
		}
	}
	
	/**
	 * Writes one GRANT to the role's formatted name for each non-empty list: roles, roles with
	 * admin option, privileges, and privileges with admin option. Each list arrives as a single
	 * string, so several names in it share one statement. advancedComment stays empty throughout.
	 */
	private void appendRolesAndPrivileges(StringBuffer oldbuffer, RoleOraclev9i role, boolean prettyPrint) {
		
		StringBuffer buffer = new StringBuffer();
		String advancedComment = "";
		
		String roles = role.getRolesNames();
		String rolesAdminOption = role.getRolesWithAdminOptionNames();
		String privileges = role.getPrivileges();
		String privilegesAdminOption = role.getPrivilegesWithAdminOption();
		
		if (!"".equalsIgnoreCase(roles)) {
			
			appendStringWithSpace(buffer, "GRANT");
			appendStringWithSpace(buffer, roles);
			appendStringWithSpace(buffer, "TO");
			appendStringWithSpace(buffer, storageDesign.getFormatedName(role));
			
			appendToBuffer(oldbuffer, buffer, advancedComment);
			appendNewLine(buffer, prettyPrint, 0);
			appendLineFinisher(buffer, prettyPrint);
			appendNewLine(buffer, prettyPrint, 0);
			appendToBuffer(oldbuffer, buffer, advancedComment);
		}
		
		if (!"".equalsIgnoreCase(rolesAdminOption)) {
			
			appendStringWithSpace(buffer, "GRANT");
			appendStringWithSpace(buffer, rolesAdminOption);
			appendStringWithSpace(buffer, "TO");
			appendStringWithSpace(buffer, storageDesign.getFormatedName(role));
			
			buffer.append(" WITH ADMIN OPTION");
			
			appendToBuffer(oldbuffer, buffer, advancedComment);
			appendNewLine(buffer, prettyPrint, 0);
			appendLineFinisher(buffer, prettyPrint);
			appendNewLine(buffer, prettyPrint, 0);
			appendToBuffer(oldbuffer, buffer, advancedComment);
		}
		
		if (!"".equalsIgnoreCase(privileges)) {
			
			appendStringWithSpace(buffer, "GRANT");
			appendStringWithSpace(buffer, privileges);
			appendStringWithSpace(buffer, "TO");
			appendStringWithSpace(buffer, storageDesign.getFormatedName(role));
			
			appendToBuffer(oldbuffer, buffer, advancedComment);
			appendNewLine(buffer, prettyPrint, 0);
			appendLineFinisher(buffer, prettyPrint);
			appendNewLine(buffer, prettyPrint, 0);
			appendToBuffer(oldbuffer, buffer, advancedComment);
		}
		
		if (!"".equalsIgnoreCase(privilegesAdminOption)) {
			
			appendStringWithSpace(buffer, "GRANT");
			appendStringWithSpace(buffer, privilegesAdminOption);
			appendStringWithSpace(buffer, "TO");
			appendStringWithSpace(buffer, storageDesign.getFormatedName(role));
			
			buffer.append(" WITH ADMIN OPTION");
			
			appendToBuffer(oldbuffer, buffer, advancedComment);
			appendNewLine(buffer, prettyPrint, 0);
			appendLineFinisher(buffer, prettyPrint);
			appendNewLine(buffer, prettyPrint, 0);
			appendToBuffer(oldbuffer, buffer, advancedComment);
		}
	}
	
}
