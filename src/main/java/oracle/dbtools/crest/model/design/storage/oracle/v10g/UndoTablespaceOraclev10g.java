/*
 * Keeps an undo tablespace's data-file collection in step with the data files that point at it,
 * and copies the tablespace into another storage design. The inherited dfiles set is shared by
 * both listener callbacks. Set events attach the tablespace to each v10g data file and decide
 * membership. Object-change events redo that decision when a file's undo tablespace changes.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import java.util.Iterator;

import oracle.dbtools.crest.model.ModelObjectSet;
import oracle.dbtools.crest.model.ModelObjectSetEvent;
import oracle.dbtools.crest.model.ModelObjectSetListener;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectListener;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.UndoTablespaceOraclev9i;

public class UndoTablespaceOraclev10g extends UndoTablespaceOraclev9i implements ModelObjectSetListener, StorageObjectListener
{
	public UndoTablespaceOraclev10g(StorageDesign storageDesign)
	{
		super(storageDesign);
	}

	/**
	 * A v10g data file stays in dfiles only while its undo tablespace is this object, so pointing
	 * it elsewhere drops it here; changes to other object types are ignored.
	 */
	@Override
	public void changed(StorageObject object, ObjectChangeEvent event)
	{
		if (event.getAffected() instanceof DataFileOraclev10g) {
			DataFileOraclev10g df = (DataFileOraclev10g) event.getAffected();
			if (df.getUndoTablespace() == this) {
				df.setParent(dfiles);
				dfiles.add(df);
			} else {
				dfiles.remove(df);
			}
		}
	}

	@Override
	public void changed(ModelObjectSet set, ModelObjectSetEvent event) {
		// For type 1 events the listener is attached before membership is decided, so later edits
		// reach the method above; type 0 events drop the file and detach the listener.
		if (event.isType(1)) {
			if (event.getAffected() instanceof DataFileOraclev10g) {
				DataFileOraclev10g df = (DataFileOraclev10g) event.getAffected();
				df.addObjectListener(this);
        if (df.getUndoTablespace() == this) {
          df.setParent(dfiles);
          dfiles.add(df);
        } else {
          dfiles.remove(df);
        }
			}
		} else if (event.isType(0)) {
			if (event.getAffected() instanceof DataFileOraclev10g) {
				DataFileOraclev10g df = (DataFileOraclev10g) event.getAffected();
				dfiles.remove(df);
				df.removeObjectListener(this);
			}
		}
	}
	
	/**
	 * If the target already has a tablespace of this name, it is reused unless this one is raw,
	 * and then nothing is copied. If the target has none, its set creates one, which is renamed
	 * below.
	 */
	public void copy(StorageDesign targetDesign) {
		UndoTablespaceOraclev10g undoTableSpace = null;
		StorageObject stObject = (StorageObject) ((StorageDesignOraclev10g)targetDesign).getUndoTablespaceSet().getByName(getName());
		if (stObject != null) {
			if (!isRawObject()) undoTableSpace = (UndoTablespaceOraclev10g) stObject;
		} else {
			undoTableSpace = (UndoTablespaceOraclev10g) ((StorageDesignOraclev10g)targetDesign).getUndoTablespaceSet().createElement(null);
		}
		if (undoTableSpace != null) {
			undoTableSpace.setName(getName());
			for (Iterator it = getDfiles().iterator(); it.hasNext(); ) {
				DataFileOraclev10g dataFile = (DataFileOraclev10g) it.next();
				// Data files are matched by name; a missing one becomes a raw placeholder bound to
				// the copy.
				DataFileOraclev10g targetFile = (DataFileOraclev10g) ((StorageDesignOraclev10g)targetDesign).getDataFileSet().getByName(dataFile.getName());
				if (targetFile == null) {
					targetFile = (DataFileOraclev10g) ((StorageDesignOraclev10g)targetDesign).getDataFileSet().createDataFile();
					targetFile.setName(dataFile.getName());
					targetFile.setRawObject(true);
					targetFile.setUndoTablespace(undoTableSpace);
					((StorageDesignOraclev10g)targetDesign).getDataFileSet().add(targetFile);
					undoTableSpace.getDfiles().add(targetFile);
				} else {
					((StorageDesignOraclev10g)targetDesign).getDataFileSet().add(targetFile);
					targetFile.setUndoTablespace(undoTableSpace);
					undoTableSpace.getDfiles().add(targetFile);
				}
			}
			undoTableSpace.oracleManagesFiles = getOracleManagesFiles();
			undoTableSpace.setFileType(getFileType());
			undoTableSpace.setRetention(getRetention());
			undoTableSpace.setOracleManagesFiles(getOracleManagesFiles());
			undoTableSpace.setComment(getComment());
			undoTableSpace.setRawObject(false);
		}
	}
}
