/*
 * Builds the Oracle 9i DDL for a user that is marked for generation: one CREATE USER statement
 * assembled clause by clause, then up to four GRANT statements for plain and admin-option roles
 * and privileges. Each statement is built in a fresh local buffer and passed with the caller's
 * buffer to appendToBuffer. The statement's opening text goes along as advancedComment. Role IDs
 * are turned into formatted role names through the user's storage design before they are granted.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v9i;

import java.util.Iterator;

import oracle.dbtools.crest.exports.ddl.oracle.AbstractSSBOracle;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.QuotaItemOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.UserOracle;

/**
 * Writes CREATE USER with its authentication, default and temporary tablespaces, quotas, profile,
 * password and lock state, then GRANTs of its roles and system privileges.
 */
public class SSBUserOraclev9i extends AbstractSSBOracle {

	@Override
	public boolean canHandle(Object object) {
		// Users not marked for generation are not handled here.
		return object instanceof UserOracle && ((UserOracle) object).isMarkedGenerate();
	}

	@Override
	protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		UserOracle user = (UserOracle) object;
		StorageDesignOracle storageDesign = (StorageDesignOracle) user.getStorageDesign();
		String name = storageDesign.getFormatedName(user);
		StringBuffer buffer = new StringBuffer();
		appendComment(oldbuffer, user);
		appendStringWithSpace(buffer, "CREATE USER");
		appendStringWithSpace(buffer, name);
		// Taken before the authentication clause, so it holds only "CREATE USER name " and never
		// the identifier or external name.
		String advancedComment = buffer.toString();
		String auth = user.getAuthType();
		// EXTERNAL and GLOBAL, in any case, give IDENTIFIED EXTERNALLY or GLOBALLY, with an
		// optional quoted AS name. Any other type uses the identifier when one is set. With
		// neither, no IDENTIFIED clause is written.
		if ("EXTERNAL".equalsIgnoreCase(auth) || "GLOBAL".equalsIgnoreCase(auth)) {
			appendStringWithSpace(buffer, "IDENTIFIED");
			appendStringWithSpace(buffer, "EXTERNAL".equalsIgnoreCase(auth) ? "EXTERNALLY" : "GLOBALLY");
			if (isNotEmpty(user.getExternalName())) {
				appendStringWithSpace(buffer, "AS");
				appendStringWithSpace(buffer, addQuotes(user.getExternalName(), true));
			}
		} else if (isNotEmpty(user.getIdentifier())) {
			appendStringWithSpace(buffer, "IDENTIFIED BY");
			appendStringWithSpace(buffer, user.getIdentifier());
		}
		if (user.getDefTableSpace() != null) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "DEFAULT TABLESPACE");
			appendStringWithSpace(buffer, storageDesign.getFormatedName(user.getDefTableSpace()));
		}
		if (user.getTempTableSpace() != null) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "TEMPORARY TABLESPACE");
			appendStringWithSpace(buffer, storageDesign.getFormatedName(user.getTempTableSpace()));
		}
		for (Iterator it = user.getQuotaItems().iterator(); it.hasNext();) {
			QuotaItemOracle quota = (QuotaItemOracle) it.next();
			// Quota items without a tablespace are skipped.
			if (quota.getTableSpace() != null) {
				appendNewLine(buffer, prettyPrint, 1);
				appendStringWithSpace(buffer, "QUOTA");
				// A size of 0 or less means no limit: size 10 on USERS gives "QUOTA 10 ON USERS",
				// while size 0 gives "QUOTA UNLIMITED ON USERS".
				appendStringWithSpace(buffer, quota.getSize() > 0 ? String.valueOf(quota.getSize()) : "UNLIMITED");
				appendStringWithSpace(buffer, "ON");
				appendStringWithSpace(buffer, storageDesign.getFormatedName(quota.getTableSpace()));
			}
		}
		if (isNotEmpty(user.getProfile())) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "PROFILE");
			appendStringWithSpace(buffer, user.getProfile());
		}
		// Only the value YES, in any case, adds the clause; null or any other value leaves it out.
		if ("YES".equalsIgnoreCase(user.getPasswordExpire())) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "PASSWORD EXPIRE");
		}
		if ("YES".equalsIgnoreCase(user.getAccountLock())) {
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "ACCOUNT LOCK");
		}
		appendToBuffer(oldbuffer, buffer, advancedComment);
		appendNewLine(buffer, prettyPrint, 0);
		appendLineFinisher(buffer, prettyPrint);
		appendNewLine(buffer, prettyPrint, 0);
		appendToBuffer(oldbuffer, buffer, advancedComment);
		incrementCreateUser();

		// Roles are stored as comma separated IDs and resolved to names first, whereas privileges
		// are granted as their text stands. The second call of each pair adds WITH ADMIN OPTION.
		appendGrant(oldbuffer, getRoleNames(user.getRoles(), storageDesign), name, false, prettyPrint);
		appendGrant(oldbuffer, getRoleNames(user.getRolesWithAdminOption(), storageDesign), name, true, prettyPrint);
		appendGrant(oldbuffer, user.getPrivileges(), name, false, prettyPrint);
		appendGrant(oldbuffer, user.getPrivilegesWithAdminOption(), name, true, prettyPrint);
	}

	private void appendGrant(StringBuffer oldbuffer, String granted, String user, boolean adminOption, boolean prettyPrint) {
		// An empty or null list writes no GRANT statement at all.
		if (!isNotEmpty(granted)) {
			return;
		}
		StringBuffer buffer = new StringBuffer();
		appendStringWithSpace(buffer, "GRANT");
		appendStringWithSpace(buffer, granted);
		appendStringWithSpace(buffer, "TO");
		appendStringWithSpace(buffer, user);
		if (adminOption) {
			appendStringWithSpace(buffer, "WITH ADMIN OPTION");
		}
		String advancedComment = buffer.toString();
		appendToBuffer(oldbuffer, buffer, advancedComment);
		appendLineFinisher(buffer, prettyPrint);
		appendNewLine(buffer, prettyPrint, 0);
		appendToBuffer(oldbuffer, buffer, advancedComment);
	}

	/**
	 * The formatted names of a comma separated list of role IDs.
	 */
	private static String getRoleNames(String roleIDs, StorageDesignOracle storageDesign) {
		StringBuffer names = new StringBuffer();
		// Null input splits as "", which yields no names. For "r1, ,r9" the blank entry is
		// skipped, and so is r9 when the design has no object with that ID, giving just r1's
		// formatted name.
		for (String id : (roleIDs == null ? "" : roleIDs).split(",")) {
			StorageObject role = id.trim().isEmpty() ? null : storageDesign.getStorageObject(id.trim());
			if (role != null) {
				names.append(names.length() > 0 ? ", " : "").append(storageDesign.getFormatedName(role));
			}
		}
		return names.toString();
	}
}
