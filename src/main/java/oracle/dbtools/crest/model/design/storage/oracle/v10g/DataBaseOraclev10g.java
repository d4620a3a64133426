/*
 * Oracle 10g database node in the storage model tree, with three child collections: ordinary data
 * files, redo log groups and SYSAUX data files. The constructor builds these over the design's
 * data file and redo log group sets and subscribes to both sets. Set events for insert and
 * removal, and change events from each subscribed file or group, keep every collection in step
 * with the parent links held by its members. copy reproduces the database, its member files and
 * groups, scalar settings and tablespace links in another design, creating raw placeholders for
 * anything missing by name.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import java.util.Iterator;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.ModelObjectSet;
import oracle.dbtools.crest.model.ModelObjectSetEvent;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.oracle.DataBaseOracle;
import oracle.dbtools.crest.model.design.storage.oracle.DataFileOracle;
import oracle.dbtools.crest.model.design.storage.oracle.RedoLogGroupOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.DataBaseOraclev9i;

public class DataBaseOraclev10g extends DataBaseOraclev9i {

	/**
	 * The design must be a StorageDesignOracle; the casts below throw ClassCastException
	 * otherwise.
	 */
	public DataBaseOraclev10g(StorageDesign design) {
		super(design);

		// Ordinary data files and SYSAUX files both draw from the same data file set; the setter
		// name recorded on each collection, setDataBase or setDbForSysAuxFiles, tells them apart.
		dfiles = new StorageObjectCollection(((StorageDesignOracle) design).getDataFileSet());
		dfiles.setParent(this);
		dfiles.setName(Messages.getString("TableSpaceOracle.DataFiles"));
		dfiles.setSetMethod("setDataBase");
		dfiles.setClassForParent(DataBaseOracle.class);
		((StorageDesignOracle) design).getDataFileSet().addSetListener(this);

		rlgroups = new StorageObjectCollection(
				((StorageDesignOracle) design).getRedoLogGroupSet());
		rlgroups.setParent(this);
		rlgroups.setName(Messages.getString("DataBaseOracle.RedoLogGroups"));
		rlgroups.setSetMethod("setDataBase");
		rlgroups.setClassForParent(DataBaseOracle.class);
		((StorageDesignOracle) design).getRedoLogGroupSet().addSetListener(this);

		// This database registers on the data file set a second time below, once for each
		// collection that draws from it.
		sysAuxFiles = new StorageObjectCollection(
				((StorageDesignOracle) design).getDataFileSet());
		sysAuxFiles.setParent(this);
		sysAuxFiles.setName(Messages.getString("DataBaseOraclev10g.SYSAUXFiles"));
		sysAuxFiles.setSetMethod("setDbForSysAuxFiles");
		sysAuxFiles.setClassForParent(DataBaseOraclev10g.class);
		((StorageDesignOracle) design).getDataFileSet().addSetListener(this);
	}

	/**
	 * Method showPropertyDialog.
	 */
	public void showPropertyDialog() {
	}

	/**
	 * Method getNumberOfChildren.
	 * 
	 * @return int
	 */
	public int getNumberOfChildren() {
		// Fixed at three children; getChild, both getIndexForChild overloads and clearChildren
		// share one order: 0 data files, 1 redo log groups, 2 SYSAUX files.
		return 3;
	}

	/**
	 * Method getChild.
	 * 
	 * @param nIndex
	 *            int
	 * @return ModelObject
	 */
	public ModelObject getChild(int nIndex) {
		switch (nIndex) {
		case 0:
			return dfiles;
		case 1:
			return rlgroups;
		case 2:
			return sysAuxFiles;
		}
		// Any index outside 0 to 2 yields null.
		return null;
	}

	/**
	 * Method getChildPlain.
	 * 
	 * @param nIndex
	 *            int
	 * @return Object
	 */
	public Object getChildPlain(int nIndex) {
		return getChild(nIndex);
	}

	/**
	 * Method getIndexForChild.
	 * 
	 * @param ChildMO
	 *            ModelObject
	 * @return int
	 */
	public int getIndexForChild(ModelObject ChildMO) {
		// Children are matched by identity; any other object gives -1.
		if (ChildMO == dfiles)
			return 0;
		else if (ChildMO == rlgroups)
			return 1;
		else if (ChildMO == sysAuxFiles)
			return 2;
		return -1;
	}

	/**
	 * Method getIndexForChild.
	 * 
	 * @param Child
	 *            Object
	 * @return int
	 */
	public int getIndexForChild(Object Child) {
		if (Child == dfiles)
			return 0;
		else if (Child == rlgroups)
			return 1;
		else if (Child == sysAuxFiles)
			return 2;
		return -1;
	}

	/**
	 * Method isLeaf.
	 * 
	 * @return boolean
	 */
	public boolean isLeaf() {
		return false;
	}

	/**
	 * Method clearChildren.
	 */
	public void clearChildren() {
		dfiles.removeAll();
		rlgroups.removeAll();
		sysAuxFiles.removeAll();
	}

	/**
	 * Method changed.
	 * 
	 * @param source
	 *            ModelObjectSet
	 * @param event
	 *            ModelObjectSetEvent
	 */
	public void changed(ModelObjectSet source, ModelObjectSetEvent event) {
		// Type 1 marks an insertion and type 0 a removal. A newly inserted file or group is
		// subscribed to, so later link changes reach the StorageObject overload of changed.
		if (event.isType(1)) {
			// new ModelIDObject inserted
			if (event.getAffected() instanceof DataFileOraclev10g) {
				DataFileOraclev10g df = (DataFileOraclev10g) event.getAffected();
				df.addObjectListener(this); // listen to changes of this object
				// Membership follows the file's own links: it joins dfiles when its dataBase is
				// this object and is removed otherwise; the SYSAUX test below runs independently,
				// so both checks are made for each file.
				if (df.getDataBase() != null && df.getDataBase() == this) {
					df.setParent(dfiles);
					dfiles.add(df);
				} else
					dfiles.remove(df);
				if (df.getDbForSysAuxFiles() != null && df.getDbForSysAuxFiles() == this) {
					df.setParent(sysAuxFiles);
					sysAuxFiles.add(df);
				} else
					sysAuxFiles.remove(df);
			} else if (event.getAffected() instanceof RedoLogGroupOracle) {
				RedoLogGroupOracle rlg = (RedoLogGroupOracle) event.getAffected();
				rlg.addObjectListener(this); // listen to changes of this object
				if (rlg.getDataBase() != null && rlg.getDataBase() == this) {
					rlg.setParent(rlgroups);
					rlgroups.add(rlg);
				} else {
					rlgroups.remove(rlg);
				}
			}
		} else if (event.isType(0)) {
			// element removed
			if (event.getAffected() instanceof DataFileOracle) {
				// Removal matches any DataFileOracle, wider than the v10g-only insert branch, and
				// drops the file from both collections before unsubscribing.
				DataFileOracle df = (DataFileOracle) event.getAffected();
				dfiles.remove(df);
				sysAuxFiles.remove(df);
				df.removeObjectListener(this); // stop listening
			} else if (event.getAffected() instanceof RedoLogGroupOracle) {
				RedoLogGroupOracle rlg = (RedoLogGroupOracle) event.getAffected();
				rlgroups.remove(rlg);
				rlg.removeObjectListener(this); // stop listening
			}
		}
	}

	/**
	 * Method changed.
	 * 
	 * @param source
	 *            StorageObject
	 * @param event
	 *            ObjectChangeEvent
	 */
	public void changed(StorageObject source, ObjectChangeEvent event) {
		// Runs when a subscribed file or group changes; the same tests as on insert add it to or
		// remove it from each collection, so changing which link points here moves it between
		// collections.
		if (event.getAffected() instanceof DataFileOraclev10g) {
			DataFileOraclev10g df = (DataFileOraclev10g) event.getAffected();

			if (df.getDataBase() != null && df.getDataBase() == this) {
				df.setParent(dfiles);
				dfiles.add(df);
			} else {
				dfiles.remove(df);
			}

			if (df.getDbForSysAuxFiles() != null && df.getDbForSysAuxFiles() == this) {
				df.setParent(sysAuxFiles);
				sysAuxFiles.add(df);
			} else {
				sysAuxFiles.remove(df);
			}
		} else if (event.getAffected() instanceof RedoLogGroupOracle) {
			RedoLogGroupOracle rlg = (RedoLogGroupOracle) event.getAffected();
			if (rlg.getDataBase() != null && rlg.getDataBase() == this) {
				rlg.setParent(rlgroups);
				rlgroups.add(rlg);
			} else {
				rlgroups.remove(rlg);
			}
		}
	}

	public StorageObjectCollection getSysAuxFiles() {
		return sysAuxFiles;
	}

	/**
	 * Returns null when the collection has no backing set; otherwise the file is created through
	 * the collection with a null ID.
	 */
	public DataFileOracle createSysAuxFile() {
		if (sysAuxFiles.getStorageObjectSet() != null)
			return (DataFileOracle) sysAuxFiles.createElement(null);
		return null;
	}

	/**
	 * Copies this database into targetDesign by name. Example: database "DB1" with data file "F1",
	 * copied into a design lacking both, yields a new "DB1" and a raw file "F1" linked to it and
	 * listed among its data files, then the scalar settings and tablespace links.
	 */
	public void copy(StorageDesign targetDesign) {
		DataBaseOraclev10g dbOracle = null;
		// name
		StorageObject storageObject = (StorageObject) ((StorageDesignOraclev10g) targetDesign)
				.getDataBaseSet().getByName(getName());

		if (storageObject != null) {
			// An existing database of the same name is reused only when it is a raw placeholder; a
			// fully defined one is left untouched and nothing is copied.
			if (storageObject.isRawObject()) {
				dbOracle = (DataBaseOraclev10g) storageObject;
			}

		} else {
			dbOracle = (DataBaseOraclev10g) ((StorageDesignOraclev10g) targetDesign).getDataBaseSet()
					.createDataBase();
		}

		if (dbOracle != null) {
			dbOracle.setName(getName());
			// datafiles
			Iterator it = getDataFiles().iterator();
			while (it.hasNext()) {
				DataFileOraclev10g dataFile = (DataFileOraclev10g) it.next();
				DataFileOraclev10g targetDataFile = (DataFileOraclev10g) ((StorageDesignOraclev10g) targetDesign)
						.getDataFileSet().getByName(dataFile.getName());

				// A missing file becomes a raw, name-only placeholder owned by the copied
				// database, while a found one is re-parented to it; either way it is added to the
				// design's data file set and the database's data file list.
				if (targetDataFile == null) {
					DataFileOraclev10g newDataFile = (DataFileOraclev10g) ((StorageDesignOraclev10g) targetDesign)
							.getDataFileSet().createDataFile();
					newDataFile.setName(dataFile.getName());
					newDataFile.setDataBase(dbOracle);
					newDataFile.setRawObject(true);
					((StorageDesignOraclev10g) targetDesign).getDataFileSet().add(newDataFile);
					dbOracle.getDataFiles().add(newDataFile);

				} else {
					targetDataFile.setDataBase(dbOracle);
					((StorageDesignOraclev10g) targetDesign).getDataFileSet().add(targetDataFile);
					dbOracle.getDataFiles().add(targetDataFile);
				}

			}
			// redo log groups
			it = getRedoLogGroups().iterator();
			// Redo log groups follow the same find-or-placeholder steps through the redo log group
			// set.
			while (it.hasNext()) {
				RedoLogGroupOraclev10g logGroup = (RedoLogGroupOraclev10g) it.next();
				RedoLogGroupOraclev10g targetLogGroup = (RedoLogGroupOraclev10g) ((StorageDesignOraclev10g) targetDesign)
						.getRedoLogGroupSet().getByName(logGroup.getName());

				if (targetLogGroup == null) {
					RedoLogGroupOraclev10g newLogGroup = (RedoLogGroupOraclev10g) ((StorageDesignOraclev10g) targetDesign)
							.getRedoLogGroupSet().createRedoLogGroup();
					newLogGroup.setName(logGroup.getName());
					newLogGroup.setDataBase(dbOracle);
					newLogGroup.setRawObject(true);
					((StorageDesignOraclev10g) targetDesign).getRedoLogGroupSet().add(newLogGroup);
					dbOracle.getRedoLogGroups().add(newLogGroup);

				} else {
					targetLogGroup.setDataBase(dbOracle);
					((StorageDesignOraclev10g) targetDesign).getRedoLogGroupSet().add(targetLogGroup);
					dbOracle.getRedoLogGroups().add(targetLogGroup);

				}

			}

			// SYSAUX files
			it = getSysAuxFiles().iterator();
			// SYSAUX files are looked up in the same data file set but linked through
			// setDbForSysAuxFiles; a name listed both as an ordinary and a SYSAUX file gets both
			// links, the SYSAUX one set last.
			while (it.hasNext()) {
				DataFileOraclev10g sysAuxFile = (DataFileOraclev10g) it.next();

				DataFileOraclev10g targetSysAuxFile = (DataFileOraclev10g) ((StorageDesignOraclev10g) targetDesign)
						.getDataFileSet().getByName(sysAuxFile.getName());

				if (targetSysAuxFile == null) {
					DataFileOraclev10g newSysAuxFile = (DataFileOraclev10g) ((StorageDesignOraclev10g) targetDesign)
							.getDataFileSet().createDataFile();
					newSysAuxFile.setName(sysAuxFile.getName());
					newSysAuxFile.setDbForSysAuxFiles(dbOracle);
					newSysAuxFile.setRawObject(true);

					((StorageDesignOraclev10g) targetDesign).getDataFileSet().add(newSysAuxFile);
					dbOracle.getSysAuxFiles().add(newSysAuxFile);
				} else {
					targetSysAuxFile.setDbForSysAuxFiles(dbOracle);
					((StorageDesignOraclev10g) targetDesign).getDataFileSet().add(targetSysAuxFile);
					dbOracle.getSysAuxFiles().add(targetSysAuxFile);
				}
			}

			// Scalar settings, the SYS and SYSTEM passwords among them, are copied as the getters
			// return them.
			dbOracle.setControlFileReuse(getControlFileReuse());

			dbOracle.setMaxDataFiles(getMaxDataFiles());

			dbOracle.setMaxInstances(getMaxInstances());

			dbOracle.setCharacterSet(getCharacterSet());

			dbOracle.setNationalCharacterSet(getNationalCharacterSet());

			dbOracle.setPassForSYS(getPassForSYS());

			dbOracle.setPassForSYSTEM(getPassForSYSTEM());

			dbOracle.setTimeZone(getTimeZone());

			dbOracle.setMaxLogFiles(getMaxLogFiles());

			dbOracle.setMaxLogMembers(getMaxLogMembers());

			dbOracle.setMaxLogHistory(getMaxLogHistory());

			dbOracle.setArchiveLog(getArchiveLog());

			dbOracle.setForceLogging(getForceLogging());

			dbOracle.setExtentManagement(getExtentManagement());

			// Temporary and undo tablespaces are resolved by name in the target, with a raw
			// name-only placeholder created when absent.
			if (getTempTablespace() != null) {
				TemporaryTablespaceOraclev10g tempTableSpace = (TemporaryTablespaceOraclev10g) ((StorageDesignOraclev10g) targetDesign)
						.getTemporaryTablespaceSet().getByName(getTempTablespace().getName());

				if (tempTableSpace == null) {
					TemporaryTablespaceOraclev10g newTablespace = (TemporaryTablespaceOraclev10g) ((StorageDesignOraclev10g) targetDesign)
							.getTemporaryTablespaceSet().createTemporaryTablespace();
					newTablespace.setName(getTempTablespace().getName());
					newTablespace.setRawObject(true);

					dbOracle.setTempTablespace(newTablespace);
				} else {

					dbOracle.setTempTablespace(tempTableSpace);
				}

			}

			if (getUndoTablespace() != null) {
				UndoTablespaceOraclev10g undoTabSpace = (UndoTablespaceOraclev10g) ((StorageDesignOraclev10g) targetDesign)
						.getUndoTablespaceSet().getByName(getUndoTablespace().getName());

				if (undoTabSpace == null) {

					UndoTablespaceOraclev10g newUndoTabSpace = (UndoTablespaceOraclev10g) ((StorageDesignOraclev10g) targetDesign)
							.getUndoTablespaceSet().createTablespace();
					newUndoTabSpace.setName(getUndoTablespace().getName());
					newUndoTabSpace.setRawObject(true);

					dbOracle.setUndoTablespace(newUndoTabSpace);

				} else {

					dbOracle.setUndoTablespace(undoTabSpace);
				}

			}

			dbOracle.setComment(getComment());

			// Cleared last, marking the target database as fully copied rather than a placeholder.
			dbOracle.setRawObject(false);
		}
	}
}
