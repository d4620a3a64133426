/*
 * Models an Oracle database in the storage design as a tree node with two fixed child collections,
 * data files and redo log groups, plus creation settings such as log and file limits and yes/no
 * flags. The constructor builds both collections over the design's data file and redo log group
 * sets and registers itself as a listener on those sets. The two changed callbacks keep membership
 * in step. When a file or group is added to a design set, or one of its fields changes, it goes
 * into this database's collection only if its getDataBase() is this instance, and otherwise it is
 * removed.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.ArrayList;
import java.util.List;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.ModelObjectSet;
import oracle.dbtools.crest.model.ModelObjectSetEvent;
import oracle.dbtools.crest.model.ModelObjectSetListener;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.StorageObjectListener;

/**
 * A database for Oracle.
 *
 */
public abstract class DataBaseOracle extends StorageObject implements ModelObjectSetListener, StorageObjectListener{
    private String controlFileReuse = "YES";
    private int maxLogFiles = 1;
    private int maxLogMembers = 1;
    private int maxLogHistory = 0;
    private int maxDataFiles = 10;
    private int maxInstances = 1;
    private String archiveLog = "YES";
    private String characterSet = "";
    private String nationalCharacterSet = "";
    /**
     * Holds only the data files whose database is this instance; it is filled and pruned by the
     * changed callbacks.
     */
    protected StorageObjectCollection dfiles; // containing all datafiles
    protected StorageObjectCollection rlgroups;
    /**
     * Nothing in this class assigns it, so it may stay null.
     */
    protected StorageObjectCollection sysAuxFiles;
    
	/**
	 * The design must be a StorageDesignOracle, since it is cast without a check. Each collection
	 * is given this object as parent, a display name and the element method name that links back
	 * to a database. The set listeners are registered last, after both collections exist, so a set
	 * event reaching changed can already use them.
	 */
	public DataBaseOracle(StorageDesign storageDesign) {
		super();
		setStorageDesign(storageDesign);
		dfiles = new StorageObjectCollection(((StorageDesignOracle) storageDesign).getDataFileSet());
		rlgroups = new StorageObjectCollection(((StorageDesignOracle) storageDesign).getRedoLogGroupSet());
        dfiles.setParent(this);
        dfiles.setName(Messages.getString("TableSpaceOracle.DataFiles"));
        dfiles.setSetMethod("setDataBase");
        dfiles.setClassForParent(DataBaseOracle.class);
        rlgroups.setParent(this);
        rlgroups.setName(Messages.getString("DataBaseOracle.RedoLogGroups"));
        rlgroups.setSetMethod("setDataBase");
        rlgroups.setClassForParent(DataBaseOracle.class);
        
        ((StorageDesignOracle)storageDesign).getRedoLogGroupSet().addSetListener(this);
        ((StorageDesignOracle)storageDesign).getDataFileSet().addSetListener(this);
    }
	public String getIDPrefix(){
		return "DBO";
	}
    public static final String TYPE_NAME = "DB";
    public static final String OLD_TYPE_NAME = "DataBaseOracle";
    public String getObjectTypeName(){
    	return TYPE_NAME;
    }
	public String getOldObjectTypeName(){
		return OLD_TYPE_NAME;
	}

    /**
     * A value that checkYesNo rejects is ignored: the field keeps its old value and no change is
     * fired; setArchiveLog behaves the same way.
     */
    public void setControlFileReuse(String value) {
    	if (ConstantsOracle.checkYesNo(value)) {
    		controlFileReuse=value;
    		fireDataFieldChange();
    	}
    }

    public String getControlFileReuse() {
        return controlFileReuse;
    }
    
    public void setMaxLogFiles(int maxLogFiles) {
        this.maxLogFiles = maxLogFiles; fireDataFieldChange();
    }
    
    public int getMaxLogFiles(){
        return maxLogFiles;
    }
    
    public void setMaxLogMembers(int maxLogMembers) {
        this.maxLogMembers = maxLogMembers; fireDataFieldChange();
    }
    
    public int getMaxLogMembers(){
        return maxLogMembers;
    }
    
    public void setMaxLogHistory(int maxLogHistory) {
        this.maxLogHistory = maxLogHistory; fireDataFieldChange();
    }
    
    public int getMaxLogHistory(){
        return maxLogHistory;
    }
    
    public void setMaxDataFiles(int maxDataFiles) {
        this.maxDataFiles = maxDataFiles; fireDataFieldChange();
    }
    
    public int getMaxDataFiles(){
        return maxDataFiles;
    }
    
    public void setMaxInstances(int maxInstances) {
        this.maxInstances = maxInstances; fireDataFieldChange();
    }
    
    public int getMaxInstances(){
        return maxInstances;
    }
    
	public void setArchiveLog(String value) {
    	if (ConstantsOracle.checkYesNo(value)) {
    		archiveLog=value;
    		fireDataFieldChange();
    	}
    }

    public String getArchiveLog() {
        return archiveLog;
    }
    
    public void setCharacterSet(String characterSet) {
        this.characterSet = characterSet; fireDataFieldChange();
    }
    
    public String getCharacterSet(){
        return characterSet;
    }
    
    public void setNationalCharacterSet(String nationalCharacterSet) {
        this.nationalCharacterSet = nationalCharacterSet; fireDataFieldChange();
    }
    
    public String getNationalCharacterSet(){
        return nationalCharacterSet;
    }
    
    /**
     * Fixed at two: index 0 is the data file collection and 1 the redo log groups, matching
     * getChild and getIndexForChild.
     */
    public int getNumberOfChildren() {
        return 2;
    }
    
    /**
     * Any index other than 0 or 1 yields null.
     */
    public ModelObject getChild(int index) {
    	switch (index) {
    		case 0:	return dfiles;
    		case 1:	return rlgroups;
    	}
        return null;
    }
    public Object getChildPlain(int index) {
    	  return getChild(index);
    }
    
    /**
     * Matches by identity, not equals; anything else, including null, gives -1.
     */
    public int getIndexForChild(ModelObject child) {
    	if (child == dfiles) return 0;
    	else if (child == rlgroups) return 1;
        else return -1;
    }
    public int getIndexForChild(Object child) {
        if (child == dfiles) {
            return 0;
        }
        else if (child == rlgroups) {
            return 1;
        }
        else return -1;
    }
    public boolean isLeaf() {return false;}
    
    /**
     * Empties both child collections; unlike clearNoneMergableStructure it leaves sysAuxFiles
     * alone.
     */
    public void clearChildren() {
    	dfiles.removeAll();
    	rlgroups.removeAll();
    }
    
	/**
	 * On an add, this database starts listening to the new object so its later field changes reach
	 * the other changed method, then files it here only if it already names this database. On a
	 * remove, it drops the object and stops listening. Other event types and object kinds are
	 * ignored.
	 */
	public void changed(ModelObjectSet set, ModelObjectSetEvent event) {
		// type 1: object added, type 0: object removed
		if (event.isType(1)) {
			if(event.getAffected() instanceof DataFileOracle){
				DataFileOracle df = (DataFileOracle)event.getAffected();
				df.addObjectListener(this);
				// Example: a file whose getDataBase() is null or another database is removed from
				// dfiles rather than added, so it appears here only after a later
				// setDataBase(this) fires a change.
				if (df.getDataBase() != null && df.getDataBase() == this) {
					df.setParent(dfiles);
					dfiles.add(df);
				} else
					dfiles.remove(df);
			} else if(event.getAffected() instanceof RedoLogGroupOracle){
				RedoLogGroupOracle rlg = (RedoLogGroupOracle)event.getAffected();
				rlg.addObjectListener(this);
				if (rlg.getDataBase() != null && rlg.getDataBase() == this) {
					rlg.setParent(rlgroups);
					rlgroups.add(rlg);
				} else
					rlgroups.remove(rlg);
			}
		} else if (event.isType(0)) {
			if(event.getAffected() instanceof DataFileOracle){
				DataFileOracle df = (DataFileOracle)event.getAffected();
				dfiles.remove(df);
				df.removeObjectListener(this);
			} else if(event.getAffected() instanceof RedoLogGroupOracle){
				RedoLogGroupOracle rlg = (RedoLogGroupOracle)event.getAffected();
				rlgroups.remove(rlg);
				rlg.removeObjectListener(this);
			}
		}
	}

	/**
	 * Re-checks ownership on every field change. DataFileOracle.setDataBase and setTableSpace both
	 * fire a change, so assigning a file to another database or to a tablespace, which clears its
	 * database, takes it out of dfiles, while assigning it here reparents and adds it.
	 */
	public void changed(StorageObject object, ObjectChangeEvent event) {
		if (event.getAffected() instanceof DataFileOracle) {
			DataFileOracle df = (DataFileOracle) event.getAffected();
			if (df.getDataBase() != null && df.getDataBase() == this) {
				df.setParent(dfiles);
				dfiles.add(df);
			} else
				dfiles.remove(df);
		} else if (event.getAffected() instanceof RedoLogGroupOracle) {
			RedoLogGroupOracle rlg = (RedoLogGroupOracle) event.getAffected();
			if (rlg.getDataBase() != null && rlg.getDataBase() == this) {
				rlg.setParent(rlgroups);
				rlgroups.add(rlg);
			} else
				rlgroups.remove(rlg);

		}
	}
	
	/**
	 * Returns a new ArrayList filled from the collection, so adding to or removing from the list
	 * leaves dfiles unchanged.
	 */
	public List getDataFiles() {
		List list = new ArrayList(); dfiles.addAllElementsTo(list); return list;
	}
	
	public List getRedoLogGroups() {
		List list = new ArrayList(); rlgroups.addAllElementsTo(list); return list;
	}
	
	public StorageObjectCollection getDataFileCollection(){
		return dfiles;
	}
	
    /**
     * Returns null when the collection has no backing set; otherwise it creates an element with a
     * null id and casts it, so that set must produce DataFileOracle instances.
     */
    public DataFileOracle createDataFile() {
    	if (dfiles.getStorageObjectSet() != null) {
    		return (DataFileOracle) dfiles.createElement(null);
    	} else
    		return null;
    }

	public StorageObjectCollection getRedoLogGroupCollection(){
		return rlgroups;
	}
    /**
     * Same rule as createDataFile: null without a backing set.
     */
    public RedoLogGroupOracle createRedoLogGroup() {
    	if (rlgroups.getStorageObjectSet() != null) {
    		return (RedoLogGroupOracle) rlgroups.createElement(null);
    	} else
    		return null;
    }
    
	/**
	 * sysAuxFiles gets a null check because this class never creates it.
	 */
	public void clearNoneMergableStructure(){
		rlgroups.removeAll();
		dfiles.removeAll();
		if(sysAuxFiles != null)sysAuxFiles.removeAll();
	}
	
}
