/*
 * Models a v9i database in a storage design, adding force logging, extent management, system
 * passwords, time zone and its temporary and undo tablespaces to the generic Oracle database.
 * Validated setters store a value and fire a data-field change only when it passes, while the
 * password and time-zone setters store anything without an event. copy reproduces the database in
 * a target StorageDesignOraclev9i. It resolves each data file, redo log group and tablespace by
 * name, and creates raw placeholders for any that the target lacks.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.ConstantsOracle;
import oracle.dbtools.crest.model.design.storage.oracle.DataBaseOracle;

public class DataBaseOraclev9i extends DataBaseOracle {

	/** The force logging */
	protected String forceLogging = "NO";

	/** The extent manamegent */
	protected String extentManagement = EXTENT_MANAMEGENT_TYPES[0];

	/** The all extent manamegent types */
	protected static final String[] EXTENT_MANAMEGENT_TYPES = new String[] { "Dictionary", "Local" };

	/** all extent manamegent types set */
	protected static Set extentManagementSet = null;

	/** Password for sys */
	protected String passForSYS = "";

	/** Password for system */
	protected String passForSYSTEM = "";

	/** Time zone */
	protected String timeZone = "";

	/** Temporary Tablespace */
	protected TemporaryTablespaceOraclev9i tempTablespace = null;

	/** UndoTablespace */
	protected UndoTablespaceOraclev9i undoTablespace = null;

	public DataBaseOraclev9i(StorageDesign storageDesign) {
		super(storageDesign);
	}

	@Override
	public void showPropertyDialog() {
		// to be implemented

	}

	/**
	 * Checks an extent management value against getExtentManagementTypes, building the shared
	 * static set on the first call; the match is exact, so "Local" passes while "local" or null
	 * fails.
	 */
	protected boolean checkExtentManagement(String extent) {
		if (extentManagementSet == null) {
			extentManagementSet = new HashSet();
			extentManagementSet.addAll(Arrays.asList(getExtentManagementTypes()));
		}
		return extentManagementSet.contains(extent);
	}

	/**
	 * Get all Extent Management Types
	 */
	public static String[] getExtentManagementTypes() {
		return EXTENT_MANAMEGENT_TYPES;
	}

	// ---------------------------
	// getter and setter methods
	// ---------------------------

	/**
	 * @return The extent manamegent
	 */
	public String getExtentManagement() {
		return extentManagement;
	}

	/**
	 * Set the extent manamegent
	 */
	public void setExtentManagement(String extent) {
		// A rejected value keeps the current one, which starts as "Dictionary", and fires no
		// change.
		if(checkExtentManagement(extent)) {
			this.extentManagement = extent;
			fireDataFieldChange();
		}
	}

	/**
	 * @return The force logging
	 */
	public String getForceLogging() {
		return forceLogging;
	}

	/**
	 * Set the forcelogging
	 */
	public void setForceLogging(String forceLogging) {
		// Only values that ConstantsOracle.checkYesNo accepts are stored; anything else is dropped
		// without an event.
		if (ConstantsOracle.checkYesNo(forceLogging)) {
			this.forceLogging = forceLogging;
			fireDataFieldChange();
		}
	}

	/**
	 * @return <code>String</code> the password for sys
	 */
	public String getPassForSYS() {
		return passForSYS;
	}

	/**
	 * Set the password for sys
	 */
	public void setPassForSYS(String pass) {
		// Unlike the validated setters, this stores any value, null included, and fires no
		// data-field change.
		this.passForSYS = pass;
	}

	/** @return <code>String</code> the password for system
	 */
	public String getPassForSYSTEM() {
		return passForSYSTEM;
	}

	/**
	 * Set the password for system
	 */
	public void setPassForSYSTEM(String pass) {
		this.passForSYSTEM = pass;
	}

	/**
	 * @return the time zone
	 */
	public String getTimeZone() {
		return timeZone;
	}

	/**
	 * Set the time zone
	 */
	public void setTimeZone(String timezone) {
		// The time zone is stored as given, with no validation and no change event.
		this.timeZone = timezone;
	}

	/**
	 * @return the temporal tablespace
	 */
	public TemporaryTablespaceOraclev9i getTempTablespace() {
		return tempTablespace;
	}

	/**
	 * Set the temporal tablespace
	 */
	public void setTempTablespace(TemporaryTablespaceOraclev9i tempTablespace) {
		// The comparison is by reference, so setting the same tablespace again fires nothing,
		// while passing null clears a set link and does fire a change.
		if (this.tempTablespace != tempTablespace) {
			this.tempTablespace = tempTablespace;
			fireDataFieldChange();
		}
	}
	
	/**
	 * @return the undo tablespace
	 */
	public UndoTablespaceOraclev9i getUndoTablespace() {
		return undoTablespace;
	}

	/**
	 * Set the undo tablespace
	 */
	public void setUndoTablespace(UndoTablespaceOraclev9i undoTablespace) {
		if (this.undoTablespace != undoTablespace) {
			this.undoTablespace = undoTablespace;
			fireDataFieldChange();
		}
	}

	// -----------------------------
	// other common methods
	// -----------------------------

	/**
	 * Copies this database into the target design
	 */
	@Override
	public void copy(StorageDesign targetDesign) {
		// Unlike the other v9i copy methods here, a same-named database in the target is reused
		// only when that target database is itself raw. A complete one is left untouched and
		// nothing is copied. With no match, a new database is created.
		oracle.dbtools.crest.model.design.storage.oracle.v9i.DataBaseOraclev9i dbOracle = null;
		StorageObject storageObject = (StorageObject)((StorageDesignOraclev9i)targetDesign).getDataBaseSet().getByName(getName());
		if (storageObject != null) {
			//test if rawObject
			if (storageObject.isRawObject())
				dbOracle = (DataBaseOraclev9i) storageObject;
		}
		else { // create new
			dbOracle = (DataBaseOraclev9i) ((StorageDesignOraclev9i) targetDesign).getDataBaseSet().createDataBase();
		}
		if (dbOracle != null) {
			dbOracle.setName(this.getName());

			// next, get the DataFiles
			for (Iterator it = getDataFiles().iterator(); it.hasNext();) {
				// Each source data file is matched by name in the target design, and a missing one
				// is created as a raw placeholder carrying only the name. Either way, the target
				// file is pointed at the copied database and added to both the target's data file
				// set and the database's own list.
				DataFileOraclev9i dataFile = (DataFileOraclev9i) it.next();
				DataFileOraclev9i targetDataFile = (DataFileOraclev9i)((StorageDesignOraclev9i)targetDesign).getDataFileSet().getByName(dataFile.getName());
				if (targetDataFile == null) {
					// create
					DataFileOraclev9i newDataFile = (DataFileOraclev9i) (                            
						(StorageDesignOraclev9i) targetDesign).getDataFileSet().createDataFile();
					newDataFile.setName(dataFile.getName());
					newDataFile.setDataBase(dbOracle);
					newDataFile.setRawObject(true);
					((StorageDesignOraclev9i) targetDesign).getDataFileSet().add(newDataFile);
					dbOracle.getDataFiles().add(newDataFile);
				}
				else {
					//setDB
					targetDataFile.setDataBase(dbOracle);
					((StorageDesignOraclev9i) targetDesign).getDataFileSet().add(targetDataFile);
					dbOracle.getDataFiles().add(targetDataFile);
				}
			}

			// next, get the RedoLogGroups
			for (Iterator it = getRedoLogGroups().iterator(); it.hasNext();) {
				// Redo log groups follow the same by-name matching and placeholder rule as the
				// data files above.
				RedoLogGroupOraclev9i logGroup = (RedoLogGroupOraclev9i) it.next();
				RedoLogGroupOraclev9i targetLogGroup = (RedoLogGroupOraclev9i)((StorageDesignOraclev9i)targetDesign).getRedoLogGroupSet().getByName(logGroup.getName());
				if (targetLogGroup == null) {
					// create
					RedoLogGroupOraclev9i newLogGroup = (RedoLogGroupOraclev9i) (                            
						(StorageDesignOraclev9i) targetDesign).getRedoLogGroupSet().createRedoLogGroup();
					newLogGroup.setName(logGroup.getName());
					newLogGroup.setDataBase(dbOracle);
					newLogGroup.setRawObject(true);
					((StorageDesignOraclev9i) targetDesign).getRedoLogGroupSet().add(newLogGroup);
					dbOracle.getRedoLogGroups().add(newLogGroup);
				}
				else {
					//setDB
					targetLogGroup.setDataBase(dbOracle);
					((StorageDesignOraclev9i) targetDesign).getRedoLogGroupSet().add(targetLogGroup);
					dbOracle.getRedoLogGroups().add(targetLogGroup);
				}
			}
			
			// Scalar settings go through the target's own setters, so force logging and extent
			// management are validated again and fire a change when accepted.
			dbOracle.setControlFileReuse(this.getControlFileReuse());
			dbOracle.setMaxDataFiles(this.getMaxDataFiles());
			dbOracle.setMaxInstances(this.getMaxInstances());
			dbOracle.setCharacterSet(this.getCharacterSet());
			dbOracle.setNationalCharacterSet(this.getNationalCharacterSet());
			dbOracle.setPassForSYS(this.getPassForSYS());
			dbOracle.setPassForSYSTEM(this.getPassForSYSTEM());
			dbOracle.setTimeZone(this.getTimeZone());
			dbOracle.setMaxLogFiles(this.getMaxLogFiles());
			dbOracle.setMaxLogMembers(this.getMaxLogMembers());
			dbOracle.setMaxLogHistory(this.getMaxLogHistory());
			dbOracle.setArchiveLog(this.getArchiveLog());
			dbOracle.setForceLogging(this.getForceLogging());
			dbOracle.setExtentManagement(this.getExtentManagement());
			
			// A null source tablespace leaves the target's link as it was, so a reused database
			// keeps its temporary tablespace. Otherwise the tablespace is found by name, or
			// created as a raw placeholder holding only the name.
			if (this.getTempTablespace() != null) {
				TemporaryTablespaceOraclev9i tempTableSpace = (TemporaryTablespaceOraclev9i)((StorageDesignOraclev9i)targetDesign).getTemporaryTablespaceSet().getByName(
					this.getTempTablespace().getName());
				if (tempTableSpace == null) {
					//create
					TemporaryTablespaceOraclev9i newTablespace = (TemporaryTablespaceOraclev9i)((StorageDesignOraclev9i)targetDesign)
							.getTemporaryTablespaceSet().createTemporaryTablespace();
					newTablespace.setName(this.getTempTablespace().getName());
					newTablespace.setRawObject(true);
					dbOracle.setTempTablespace(newTablespace);
				}
				else {
					dbOracle.setTempTablespace(tempTableSpace);
				}
			}
			// The undo tablespace is resolved with the same rule, from the target's undo
			// tablespace set.
			if (this.getUndoTablespace() != null) {
				UndoTablespaceOraclev9i undoTabSpace = (UndoTablespaceOraclev9i)((StorageDesignOraclev9i)targetDesign).getUndoTablespaceSet().getByName(
					this.getUndoTablespace().getName());
				if (undoTabSpace == null) {
					//create
					UndoTablespaceOraclev9i newUndoTabSpace = (UndoTablespaceOraclev9i)((StorageDesignOraclev9i)targetDesign)
							.getUndoTablespaceSet().createTablespace();
					newUndoTabSpace.setName(this.getUndoTablespace().getName());
					newUndoTabSpace.setRawObject(true);
					dbOracle.setUndoTablespace(newUndoTabSpace);
				}
				else {
					dbOracle.setUndoTablespace(undoTabSpace);
				}
			}
			
			dbOracle.setComment(this.getComment());
			// The copied database is flagged non-raw last, after all references and fields are
			// set.
			dbOracle.setRawObject(false);
		}
	}

}
