/*
 * Holds the per-table choices the user makes when a compared table must be recreated: how to back
 * it up, whether to restore the data, where to stop the generated script, and an unload directory.
 * The option labels are localized message strings kept in static arrays. Setting the backup or
 * restore option also pushes the value onto the target table proxy of the attached
 * TableComparator, so both sides hold the same choice.
 */
package oracle.dbtools.crest.model.design.compare;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.ModelIDObject;

public class TableSelection extends CompareObjectSelection {

	/**
	 * These labels come from the message bundle, so option values are compared as localized
	 * display strings rather than fixed keys.
	 */
	public static String NONE = Messages.getString("TableSelection.None");
	public static String BACKUP_RENAME = Messages.getString("TableSelection.Rename");
	public static String BACKUP_UNLOAD = Messages.getString("TableSelection.Unload");
	public static String BACKUP_UNLOAD_PARTITION = Messages.getString("TableSelection.UnloadPerPartition");

	public static String RESTORE = Messages.getString("TableSelection.Restore");

	public static String CONTINUE = Messages.getString("TableSelection.Continue");

	public static String STOP_BEFORE_BACKUP = Messages.getString("TableSelection.StopBeforeBackup");
	public static String STOP_AFTER_BACKUP = Messages.getString("TableSelection.StopAfterBackup");
	public static String STOP_AFTER_RECREATE = Messages.getString("TableSelection.StopAfterRecreate");

	private static String[] executeOptions = { CONTINUE, STOP_BEFORE_BACKUP, STOP_AFTER_BACKUP, STOP_AFTER_RECREATE };

	/**
	 * NONE is last, so the default backup choice is rename rather than no backup.
	 */
	private static String[] backupOptions = { BACKUP_RENAME, BACKUP_UNLOAD, BACKUP_UNLOAD_PARTITION, NONE };

	private static String[] restoreOptions = { RESTORE, NONE };

	/**
	 * Defaults: rename for backup, continue for execution, restore for data, and an empty unload
	 * directory.
	 */
	private String backupOption = BACKUP_RENAME;

	private String scriptExecuteOption = CONTINUE;

	private String restoreOption = RESTORE;

	private String unloadDirectory = "";
	
	public static String[] getScriptExecuteOptions() {
		return executeOptions;
	}

	public static String[] getBackupOptions() {
		return backupOptions;
	}

	public TableSelection(ModelIDObject object) {
		super(object);
	}

	public TableSelection(String name) {
		super(name);
	}

	/**
	 * A table is treated as needing recreation exactly when the base selection reports it can be
	 * renamed.
	 */
	public boolean isRecreateTable() {
		return super.canBeRename();
	}

	public String getBackupOption() {
		return backupOption;
	}

	public void setBackupOption(String backupOption) {
		// Requires that the attached comparator is a TableComparator; the proxy is updated before
		// the local field.
		TableComparator comp = (TableComparator) getPropertiesComparator();
		comp.getTargetTableProxy().setBackupOption(backupOption);
		this.backupOption = backupOption;
	}

	public String getScriptExecuteOption() {
		return scriptExecuteOption;
	}

	public void setScriptExecuteOption(String scriptExecuteOption) {
		this.scriptExecuteOption = scriptExecuteOption;
	}
	
	public String getRestoreOption() {
		return restoreOption;
	}

	public void setRestoreOption(String restoreOption) {
		// Same pattern as the backup option: the target table proxy receives the value first, then
		// the field is set.
		TableComparator comp = (TableComparator) getPropertiesComparator();
		comp.getTargetTableProxy().setRestoreOption(restoreOption);
		this.restoreOption = restoreOption;
	}

	public static String[] getRestoreOptions() {
		return restoreOptions;
	}

	public String getUnloadDirectory() {
		return unloadDirectory;
	}

	public void setUnloadDirectory(String unloadDirectory) {
		this.unloadDirectory = unloadDirectory;
	}
}
