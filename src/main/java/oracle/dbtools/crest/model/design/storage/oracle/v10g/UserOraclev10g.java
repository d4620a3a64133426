/*
 * Extends the 9i user with a temporary tablespace group name and builds cumulative system
 * privilege lists. The 10g, 11g and 12c lists each start from the previous list.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.UserOraclev9i;

/**
 * Oracle 10g user: the 9i user with a temporary tablespace group, and the system privileges of
 * 10g, 11g and 12c.
 */
public class UserOraclev10g extends UserOraclev9i {

	/**
	 * Inherited PRIVILEGES come first and the 10g names follow; 11g and 12c extend the list above
	 * them, so these three fields must stay declared in this order for static initialization.
	 */
	public static final String[] PRIVILEGES_ORA10G = join(PRIVILEGES, new String[] {
		"ADVISOR", "ADMINISTER SQL TUNING SET", "ADMINISTER ANY SQL TUNING SET", "CREATE JOB",
		"CREATE ANY JOB", "EXECUTE ANY PROGRAM", "EXECUTE ANY CLASS", "MANAGE SCHEDULER",
		"SELECT ANY TRANSACTION", "DEBUG CONNECT SESSION", "DEBUG ANY PROCEDURE" });
	public static final String[] PRIVILEGES_ORA11G = join(PRIVILEGES_ORA10G, new String[] {
		"CREATE EXTERNAL JOB", "CHANGE NOTIFICATION", "FLASHBACK ARCHIVE ADMINISTER",
		"ADMINISTER SQL MANAGEMENT OBJECT", "CREATE ANY EDITION", "DROP ANY EDITION" });
	public static final String[] PRIVILEGES_ORA12C = join(PRIVILEGES_ORA11G, new String[] {
		"ADMINISTER KEY MANAGEMENT", "INHERIT ANY PRIVILEGES", "KEEP DATE TIME", "KEEP SYSGUID",
		"PURGE DBA_RECYCLEBIN", "SYSBACKUP", "SYSDG", "SYSKM", "CREATE PLUGGABLE DATABASE",
		"SET CONTAINER" });

	/**
	 * Never null: the setter turns null into "", which the getter then returns.
	 */
	private String temptSGroupName = "";

	public UserOraclev10g(StorageDesign storageDesign) {
		super(storageDesign);
	}

	/**
	 * The temporary tablespace group used instead of a temporary tablespace, "" for none.
	 */
	public String getTemptSGroupName() {
		return temptSGroupName;
	}

	public void setTemptSGroupName(String temptSGroupName) {
		// A null argument is stored as "", so callers can test for no group with length zero.
		this.temptSGroupName = temptSGroupName == null ? "" : temptSGroupName;
		fireDataFieldChange();
	}

	private static String[] join(String[] base, String[] added) {
		// Copies base into a new list, so the base array is left untouched; names in both arrays
		// are kept twice, not merged.
		List list = new ArrayList(Arrays.asList(base));
		list.addAll(Arrays.asList(added));
		return (String[]) list.toArray(new String[list.size()]);
	}
}
