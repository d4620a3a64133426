/*
 * Models an undo tablespace for the Oracle v9i storage design that keeps its own data file
 * collection in step with the design's data file set. The constructor subscribes to that set, and
 * each data file added to it gets this tablespace as an object listener. On every set or file
 * event, a file joins the collection when its undo tablespace is this instance and leaves it
 * otherwise. The collection is the only tree child. Two setters cap it at one file when either
 * condition calls for it, and copy rebuilds the tablespace and its file links in another design by
 * name.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import java.util.Iterator;

import oracle.dbtools.crest.jsmodel.Messages;
import oracle.dbtools.crest.jsmodel.ModelObject;
import oracle.dbtools.crest.jsmodel.ModelObjectSet;
import oracle.dbtools.crest.jsmodel.ModelObjectSetEvent;
import oracle.dbtools.crest.jsmodel.ModelObjectSetListener;
import oracle.dbtools.crest.jsmodel.ObjectChangeEvent;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObjectListener;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ConstantsOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.DataFileOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.UndoTablespaceOracle;

public class UndoTablespaceOraclev9i extends UndoTablespaceOracle
        implements ModelObjectSetListener, StorageObjectListener {
    /**
     * Data files that belong to this undo tablespace
     */
    protected StorageObjectCollection dfiles;

    public UndoTablespaceOraclev9i(StorageDesign storageDesign) {
        super(storageDesign);
        // The collection is backed by the design's data file set; createDataFile depends on that
        // backing set being present.
        dfiles = new StorageObjectCollection(((StorageDesignOracle) storageDesign).getDataFileSet());
        dfiles.setParent(this);
        dfiles.setName(Messages.getString("TableSpaceOracle.DataFiles"));
        dfiles.setSetMethod("setUndoTablespace");
        dfiles.setClassForParent(UndoTablespaceOracle.class);
        ((StorageDesignOracle) storageDesign).getDataFileSet().addSetListener(this);
    }

    @Override
    public void changed(StorageObject object, ObjectChangeEvent event) {
        // Runs when a watched data file changes. The file's undo tablespace is read again, so a
        // file reassigned to or away from this tablespace moves into or out of the collection.
        if (event.getAffected() instanceof DataFileOraclev9i) {
            DataFileOraclev9i df = (DataFileOraclev9i) event.getAffected();
            // The comparison is by identity, so only this exact instance counts, not another
            // tablespace with the same name.
            if (df.getUndoTablespace() == this) {
                df.setParent(dfiles);
                dfiles.add(df);
            } else {
                dfiles.remove(df);
            }
        }
    }

    @Override
    public int getNumberOfChildren() {
        return 1;
    }

    @Override
    public ModelObject getChild(int index) {
        switch (index) {
        case 0:
            return dfiles;
        default:
            return null;
        }
    }

    @Override
    public Object getChildPlain(int index) {
        return getChild(index);
    }

    @Override
    public int getIndexForChild(ModelObject child) {
        // Returns -1 for anything other than the collection itself, compared by identity.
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

    @Override
    public boolean isLeaf() {
        return false;
    }

    /**
     * Called when a model object is removed or added
     *
     * @param set
     *            the set to which an event happened
     * @param event
     *            the event
     */
    @Override
    public void changed(ModelObjectSet set, ModelObjectSetEvent event) {
        // Type 1 events register this tablespace as a listener on the affected file, then place
        // the file by its current undo tablespace, because the file may already be assigned when
        // it reaches the set.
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
            // Type 0 events drop the file from the collection and detach the listener, so the file
            // stops reporting changes here.
            if (event.getAffected() instanceof DataFileOraclev9i) {
                DataFileOraclev9i df = (DataFileOraclev9i) event.getAffected();
                dfiles.remove(df);
                df.removeObjectListener(this);
            }
        }
    }

    @Override
    public void showPropertyDialog() {
    }

    @Override
    public void setOracleManagesFiles(String value) {
        // Values that fail the yes/no check are ignored, with no state change and no event.
        if (ConstantsOracle.checkYesNo(value)) {
            oracleManagesFiles = value;
            // A value of YES, or a file type of FILE_TYPES[1], limits the collection to one file.
            // Removing index 1 repeatedly keeps only the first file, so three files become one
            // after two removals.
            if ("YES".equalsIgnoreCase(value) || fileType.equalsIgnoreCase(FILE_TYPES[1])) {
                while (dfiles.size() > 1) {
                    dfiles.remove(dfiles.getElement(1));
                }
                dfiles.setAllowedNumberOfElements(1);
            } else {
                // The limit is raised to 99999 only when the file type does not also require a
                // single file.
                if (!(fileType.equalsIgnoreCase(FILE_TYPES[1]))) {
                    dfiles.setAllowedNumberOfElements(99999);
                }
            }
            fireDataFieldChange();
        }
    }

    @Override
    public void setFileType(String value) {
        if (checkFileType(value)) {
            fileType = value;
            // Mirrors setOracleManagesFiles from the file-type side, so whichever setter runs last
            // applies the single-file rule using both current values.
            if (value.equalsIgnoreCase(FILE_TYPES[1]) || "YES".equalsIgnoreCase(oracleManagesFiles)) {
                while (dfiles.size() > 1) {
                    dfiles.remove(dfiles.getElement(1));
                }
                dfiles.setAllowedNumberOfElements(1);
            } else {
                if (!"YES".equalsIgnoreCase(oracleManagesFiles)) {
                    dfiles.setAllowedNumberOfElements(99999);
                }
            }
            fireDataFieldChange();
        }
    }

    public StorageObjectCollection getDfiles() {
        return dfiles;
    }

    public DataFileOracle createDataFile() {
        // Returns null when the collection has no backing set.
        if (dfiles.getStorageObjectSet() != null) {
            return (DataFileOracle) dfiles.createElement(null);
        }
        return null;

    }

    @Override
    public void copy(StorageDesign targetDesign) {
        UndoTablespaceOraclev9i undoTableSpace = null;
        StorageObject stObject = (StorageObject) ((StorageDesignOraclev9i) targetDesign).getUndoTablespaceSet()
                .getByName(getName());
        // A raw source does not overwrite an existing target of the same name; a missing target is
        // created through the target design's undo tablespace set.
        if (stObject != null) {
            if (!this.isRawObject()) {
                undoTableSpace = (UndoTablespaceOraclev9i) stObject;
            }
        } else {
            undoTableSpace = (UndoTablespaceOraclev9i) ((StorageDesignOraclev9i) targetDesign)
                    .getUndoTablespaceSet().createElement(null);
        }
        if (undoTableSpace != null) {
            undoTableSpace.setName(this.getName());
            // Datafiles
            Iterator it = this.getDfiles().iterator();
            // Each source data file is matched by name in the target. A missing one becomes a raw
            // placeholder that carries only the name. Either way the file is pointed at the target
            // tablespace and added to its collection.
            while (it.hasNext()) {
                DataFileOraclev9i dataFile = (DataFileOraclev9i) it.next();
                DataFileOraclev9i targetFile = (DataFileOraclev9i) ((StorageDesignOraclev9i) targetDesign)
                        .getDataFileSet().getByName(dataFile.getName());

                if (targetFile == null) {
                    DataFileOraclev9i newFile = (DataFileOraclev9i) ((StorageDesignOraclev9i) targetDesign)
                            .getDataFileSet().createDataFile();
                    newFile.setName(dataFile.getName());
                    newFile.setRawObject(true);
                    newFile.setUndoTablespace(undoTableSpace);
                    undoTableSpace.getDfiles().add(newFile);
                } else {
                    targetFile.setUndoTablespace(undoTableSpace);
                    undoTableSpace.getDfiles().add(targetFile);
                }
            }
            // The field is assigned directly before setFileType because that setter reads
            // oracleManagesFiles to decide the file limit; otherwise the check would use the
            // target's previous value.
            undoTableSpace.oracleManagesFiles = this.getOracleManagesFiles();
            undoTableSpace.setFileType(this.getFileType());
            undoTableSpace.setRetention(this.getRetention());
            // Calling the setter afterwards reapplies the limit, now with the copied file type in
            // place, and fires the change event.
            undoTableSpace.setOracleManagesFiles(this.getOracleManagesFiles());
            undoTableSpace.setComment(this.getComment());
            undoTableSpace.setRawObject(false);

        }
    }

    @Override
    public void clearNoneMergableStructure() {
        dfiles.removeAll();        
    }

    
}
