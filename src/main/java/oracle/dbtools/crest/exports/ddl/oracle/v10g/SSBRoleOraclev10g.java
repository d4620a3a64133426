/*
 * Writes CREATE ROLE for a role marked for generation, with its identification clause, followed by
 * up to four GRANT statements for the roles and privileges given to it. The admin-option variants
 * add WITH ADMIN OPTION. doAppend sets the storageDesign field that appendIdentification and
 * appendRolesAndPrivileges read for names and settings, so those helpers must run after it. Each
 * statement is built in a scratch buffer and passed to appendToBuffer with a header text.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v10g;

import oracle.dbtools.crest.exports.ddl.oracle.AbstractSSBOracle;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.RoleOraclev10g;

public class SSBRoleOraclev10g extends AbstractSSBOracle {

	private StorageDesign storageDesign;
	
	public SSBRoleOraclev10g() { super(); }

	public boolean canHandle(Object object) {
    		return 	(object instanceof RoleOraclev10g) 
    		    && 	((RoleOraclev10g) object).isMarkedGenerate();
	}

	
	protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		StringBuffer buffer = new StringBuffer();
		String advancedComment = "";
		RoleOraclev10g role = (RoleOraclev10g)object;
		storageDesign = role.getStorageDesign();

		appendPrompt(buffer, role, "ROLE");
		appendComment(buffer, role);
		appendStringWithSpace(buffer, "CREATE");
		appendStringWithSpace(buffer, "ROLE");
		appendStringWithSpace(buffer, storageDesign.getFormatedName(role));
		// The header kept for appendToBuffer ends at the role name, before the identification
		// clause.
		advancedComment = buffer.toString();
	
		appendIdentification(buffer, role, prettyPrint);

		appendToBuffer(oldbuffer, buffer, advancedComment);
		appendNewLine(buffer, prettyPrint, 0);
		appendLineFinisher(buffer, prettyPrint);
		appendNewLine(buffer, prettyPrint, 0);
		appendToBuffer(oldbuffer, buffer, advancedComment);

		incrementCreateRole();
		
		// Grants are written only after CREATE ROLE is finished and counted, so they follow the
		// role's creation in the output.
		appendRolesAndPrivileges(oldbuffer, role, prettyPrint);
	}


	/**
	 * Picks one clause from two values. Identified YES with BY_PASSWORD gives IDENTIFIED BY and
	 * the decoded password. Identified YES with USING PACKAGE gives IDENTIFIED USING and the
	 * package. Any other auth type is appended as is, with no separating space. Anything other
	 * than YES gives NOT IDENTIFIED.
	 */
	private void appendIdentification(StringBuffer buffer, RoleOraclev10g role,boolean prettyPrint) {
		appendNewLine(buffer, prettyPrint, 1);
		if ("YES".equalsIgnoreCase(role.getIdentified())) {
			appendStringWithSpace(buffer, "IDENTIFIED");
			if ("BY_PASSWORD".equalsIgnoreCase(role.getAuthType())) {
				appendStringWithSpace(buffer,"BY");
				appendStringWithSpace(buffer,role.decodePassword());
			} else if ("USING PACKAGE".equalsIgnoreCase(role.getAuthType())) {
				// The schema prefix, as in USING schema . package, is used only when the role has
				// a schema and the design settings ask for schemas in DDL.
				if ((role.getSchema() != null) && (storageDesign.getDesign().getSettings().isIncludeSchemaInDDL())) {
					appendStringWithSpace(buffer,"USING");
					appendStringWithSpace(buffer,role.getSchema());
					appendStringWithSpace(buffer,'.');
					appendStringWithSpace(buffer,role.getPack());
				} else {
					appendStringWithSpace(buffer,"USING"); 
					appendStringWithSpace(buffer,role.getPack());
				}
			} else {
				buffer.append(role.getAuthType());
			}
		} else {
			appendStringWithSpace(buffer, "NOT");
			appendStringWithSpace(buffer, "IDENTIFIED");
 		}
	}

	/**
	 * Each non-empty list becomes its own GRANT ... TO role statement, in the order roles, roles
	 * with admin option, privileges, privileges with admin option, and empty strings are skipped.
	 * The same scratch buffer is reused, and the header passed to appendToBuffer stays empty here.
	 */
	private void appendRolesAndPrivileges(StringBuffer oldbuffer, RoleOraclev10g role, boolean prettyPrint) {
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
