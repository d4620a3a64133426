package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import java.util.Iterator;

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
import oracle.dbtools.crest.model.design.storage.oracle.ConstantsOracle;
import oracle.dbtools.crest.model.design.storage.oracle.DataFileOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.UndoTablespaceOracle;

/**
 * Just another implementation of an UndoTablespaceOracle for software technology
 * Oracle9i.
 */

public class UndoTablespaceOraclev9i extends UndoTablespaceOracle implements ModelObjectSetListener, StorageObjectListener {
	
	/**
	 * The folder for DataFiles in Undo Tablespace for Oracle9i
	 */
	protected StorageObjectCollection dfiles;	
	
	/**
	 * storageDesign must be a StorageDesignOracle. dfiles is backed by the design's data file set.
	 * Registering as a set listener lets this tablespace file data files as they come and go.
	 */
	public UndoTablespaceOraclev9i(StorageDesign storageDesign) {
	  super(storageDesign);
	  dfiles = new StorageObjectCollection(((StorageDesignOracle)storageDesign).getDataFileSet());
		dfiles.setParent(this);
		dfiles.setName(Messages.getString("TableSpaceOracle.DataFiles"));
		dfiles.setSetMethod("setUndoTablespace");
		dfiles.setClassForParent(UndoTablespaceOracle.class);
		// track data files added to or removed from the design
		((StorageDesignOracle)storageDesign).getDataFileSet().addSetListener(this);
	}
	
  /**
   * Redistribution of objects in child folders done by issuing an event notification
   * @param object StorageObject which is changed
   * @param event The event describing the change
   */
  @Override
  public void changed(StorageObject object, ObjectChangeEvent event) {
    // Keeps dfiles in step with a data file's undo tablespace. The file is filed here when it
    // points to this tablespace and dropped otherwise. Other affected objects are ignored.
    if (event.getAffected() instanceof DataFileOraclev9i) {
      DataFileOraclev9i df = (DataFileOraclev9i) event.getAffected();
      if (df.getUndoTablespace() == this) {
        df.setParent(dfiles);
        dfiles.add(df);
      } else {
        dfiles.remove(df);
      }
    }
  }
	   
	/**
	 * Implementation of hierarchy node from ModelObject. As this object
	 * refers to the data files folder
	 */
	public int getNumberOfChildren() {
		return 1;
	}

  /**
   * Only index 0 exists; any other index yields null.
   */
  public ModelObject getChild(int index) {
    switch (index) {
    case 0:
      return dfiles;
    }
    return null;
  }

  public Object getChildPlain(int index) {
    return getChild(index);
  }

  public int getIndexForChild(ModelObject child) {
    if (child == dfiles) {
      return 0;
    }
    return -1;
  }

  @Override
  public int getIndexForChild(Object child) {
    if (child == dfiles) {
      return 0;
    }
    return -1;
  }

	public boolean isLeaf() {
		return false;
	}

	/**
	 * Dynamic register of datafiles to this tablespace
	 * @param set
	 * @param event
	 */
  @Override
  public void changed(ModelObjectSet set, ModelObjectSetEvent event) {
    // For event type 1, the file gets this tablespace as object listener, so its later changes
    // reach changed(StorageObject, ...). It is then filed by its current undo tablespace. For type
    // 0, it is dropped from dfiles and the listener is removed.
    if (event.isType(1)) {
      if (event.getAffected() instanceof DataFileOraclev9i) {
        DataFileOraclev9i df = (DataFileOraclev9i) event.getAffected();
        df.addObjectListener(this);
        if (df.getUndoTablespace() == this) {
          df.setParent(dfiles);
          dfiles.add(df);
        } else {
          dfiles.remove(df);
        }
      }
    } else if (event.isType(0)) {
      if (event.getAffected() instanceof DataFileOraclev9i) {
        DataFileOraclev9i df = (DataFileOraclev9i) event.getAffected();
        dfiles.remove(df);
        df.removeObjectListener(this);
      }
    }

  }

	/**
	 * Null implementation due to the absence of Property Dialog for Oracle9i.
	 */
	@Override
	public void showPropertyDialog() {

	}
	
	/**
	 * Specific implementation due to the fact that dfiles needs to handled in an 
	 * exceptional way for fileType and OracleManagesFiles property
	 */
	@Override
	public void setOracleManagesFiles(String oracleManagesFiles) {
		// Values failing checkYesNo are ignored without an event. fileType must be non-null here.
		if (ConstantsOracle.checkYesNo(oracleManagesFiles)) {
			this.oracleManagesFiles = oracleManagesFiles;
			if ("YES".equalsIgnoreCase(oracleManagesFiles)
					|| fileType.equalsIgnoreCase(FILE_TYPES[1])) {
				// Removes from index 1 until one file remains, so the first file is kept. The
				// limit then stops more being added.
				while (dfiles.size() > 1) {
					dfiles.remove(dfiles.getElement(1));
				}
				dfiles.setAllowedNumberOfElements(1);
			}else{
				if (!fileType.equalsIgnoreCase(FILE_TYPES[1])) {
					dfiles.setAllowedNumberOfElements(99999);
				}
			}
			fireDataFieldChange();
		}
	}
	
	
	/**
	 * Specific implementation due to the fact that dfiles needs to handled in an 
	 * exceptional way for fileType and OracleManagesFiles property
	 */
	@Override
	public void setFileType(String value) {
		// When the file type is FILE_TYPES[1] or Oracle manages files, dfiles is cut to its first
		// file and capped at one.
		if (checkFileType(value)) {
			fileType = value;
			if (value.equalsIgnoreCase(FILE_TYPES[1]) 
					|| "YES".equalsIgnoreCase(oracleManagesFiles)) {
				while (dfiles.size() > 1) {
					dfiles.remove(dfiles.getElement(1));
				}
				dfiles.setAllowedNumberOfElements(1);
			}else{
				if (!"YES".equalsIgnoreCase(oracleManagesFiles)) {
					dfiles.setAllowedNumberOfElements(99999);
				}
			}
			fireDataFieldChange();
		}
	}

/**
   * get the Folder for DataFiles in Undo Tablespace for Oracle9i
   * 
   * @return StorageObjectCollection
   */
	public StorageObjectCollection getDfiles() {
		return dfiles;
	}
	
/**
 *  Creates a new data file by request.
 */
  public DataFileOracle createDataFile() {
    // Returns null when the folder has no backing data file set.
    if (dfiles.getStorageObjectSet()!=null) {
      return (DataFileOracle) dfiles.createElement(null);
    }
    return null;
  }
  
  /**
   * Data files are matched by name in the target. Missing ones are created holding only the name
   * and marked raw. Files are attached before the setters below, so setFileType and
   * setOracleManagesFiles can trim them to one.
   */
  @Override
  public void copy(StorageDesign targetDesign) {
    UndoTablespaceOraclev9i undoTableSpace = null;
    // an existing target object is only reused when this one is not raw
    StorageObject stObject = (StorageObject) ((StorageDesignOraclev9i) targetDesign).getUndoTablespaceSet().getByName(getName());
    if (stObject != null) {
      if(!isRawObject()) {
        undoTableSpace = (UndoTablespaceOraclev9i) stObject;
      }
    } else {
      undoTableSpace = (UndoTablespaceOraclev9i) ((StorageDesignOraclev9i) targetDesign).getUndoTablespaceSet().createElement(null);
    }
    
    if (undoTableSpace != null) {
      undoTableSpace.setName(getName());
      // add proper data files from this to targetUndoTablespace
      Iterator it = getDfiles().iterator();
      while (it.hasNext()) {
        DataFileOraclev9i dataFile = (DataFileOraclev9i) it.next();
        DataFileOraclev9i targetFile = (DataFileOraclev9i) ((StorageDesignOraclev9i) targetDesign).getDataFileSet().getByName(dataFile.getName());
        if (targetFile == null) {
          DataFileOraclev9i newFile = (DataFileOraclev9i) ((StorageDesignOraclev9i) targetDesign).getDataFileSet().createDataFile();
          newFile.setName(dataFile.getName());
          newFile.setRawObject(true);
          newFile.setUndoTablespace(undoTableSpace);
          undoTableSpace.getDfiles().add(newFile);
        } else {
          targetFile.setUndoTablespace(undoTableSpace);
          undoTableSpace.getDfiles().add(targetFile);
        }
      }
      undoTableSpace.oracleManagesFiles = getOracleManagesFiles();
      undoTableSpace.setFileType(getFileType());
      undoTableSpace.setRetention(getRetention());
      // Must follow setFileType, because this setter reads fileType to decide the file limit.
      undoTableSpace.setOracleManagesFiles(getOracleManagesFiles());
      undoTableSpace.setComment(getComment());
      undoTableSpace.setRawObject(false);
    }
  }

  @Override
  public void clearNoneMergableStructure() {
    // Empties the data file folder only; the tablespace's own properties are kept.
    dfiles.removeAll();    
  }
  
  
}
