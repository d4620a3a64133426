/*
 * Oracle 10g data file model object that can belong to an undo tablespace, a temporary tablespace,
 * a database, or a database's SYSAUX file list. Each setter stores its link, passes a non-null
 * target to setPAC_Element where it does so, and fires a data-field change so listeners can react.
 * setDataBase and setDbForSysAuxFiles clear some competing parent links. copy reproduces the file
 * in another storage design by name, resolving each referenced tablespace there or creating a raw,
 * name-only placeholder for it.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.DataFileOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.UndoTablespaceOracle;

public class DataFileOraclev10g extends DataFileOracle {

    /**
     * @uml.property name="undoTablespace"
     * @uml.associationEnd
     */
    protected UndoTablespaceOracle undoTablespace = null;
    /**
     * @uml.property name="temporaryTablespace"
     * @uml.associationEnd
     */
    protected TemporaryTablespaceOraclev10g temporaryTablespace = null;
    /**
     * Database whose SYSAUX files include this one; setDbForSysAuxFiles clears the inherited
     * dataBase link when it sets this, and setDataBase clears this field in turn.
     */
    protected DataBaseOraclev10g dbForSysAuxFiles;

    /**
     * @return
     * @uml.property name="undoTablespace"
     */
    public UndoTablespaceOracle getUndoTablespace() {
        return undoTablespace;
    }

    /**
     * @param undoTablespace
     * @uml.property name="undoTablespace"
     */
    public void setUndoTablespace(UndoTablespaceOracle undoTablespace) {
        this.undoTablespace = undoTablespace;

        // A null argument clears the field but leaves the PAC element as it was; the change event
        // fires either way.
        if (undoTablespace != null)
            setPAC_Element(undoTablespace);

        fireDataFieldChange();
    }

    /**
     * @param temporaryTablespace
     * @uml.property name="temporaryTablespace"
     */
    public void setTemporaryTablespace(TemporaryTablespaceOraclev10g temporaryTablespace) {
        this.temporaryTablespace = temporaryTablespace;

        if (temporaryTablespace != null)
            setPAC_Element(temporaryTablespace);

        fireDataFieldChange();
    }

    /**
     * @return
     * @uml.property name="temporaryTablespace"
     */
    public TemporaryTablespaceOraclev10g getTemporaryTablespace() {
        return temporaryTablespace;
    }

    public DataBaseOraclev10g getDbForSysAuxFiles() {
        return dbForSysAuxFiles;
    }

    public void setDbForSysAuxFiles(DataBaseOraclev10g dbForSysAuxFiles) {
        // Passing the database already held skips the update, yet the change event below still
        // fires.
        if (this.dbForSysAuxFiles != dbForSysAuxFiles) {
            this.dbForSysAuxFiles = dbForSysAuxFiles;
            if (dbForSysAuxFiles != null) {
                // Joining a database's SYSAUX list drops the inherited dataBase link first;
                // passing null only clears this field and keeps dataBase.
                dataBase = null;
                setPAC_Element(dbForSysAuxFiles);
            }
        }

        // notify listeners
        fireDataFieldChange();
    }

    /**
     * A null database is ignored: all links stay as they were and only the change event fires. A
     * non-null one replaces the inherited dataBase field and drops the tablespace and SYSAUX owner
     * links; unlike the other setters it does not call setPAC_Element.
     */
    public void setDataBase(DataBaseOraclev10g dataBase) {
        if (dataBase != null) {
            this.dataBase = dataBase;
            tableSpace = null;
            dbForSysAuxFiles = null;
        }

        // notify listeners
        fireDataFieldChange();
    }

    /**
     * Reproduces this file in targetDesign, matched by name. Example: copying file "F1" whose
     * tablespace "T1" is absent from the target creates a data file there, links it to a new raw
     * tablespace "T1", then copies size, units, autoextend and the other scalar settings.
     */
    public void copy(StorageDesign targetDesign) {
        DataFileOraclev10g dataFile = null;
        // name
        StorageObject stObject = (StorageObject) ((StorageDesignOraclev10g) targetDesign).getDataFileSet()
                .getByName(getName());

        if (stObject != null) {
            // When the name already exists in the target, that file is updated only if this source
            // file is not raw; for a raw source dataFile stays null and nothing is copied.
            if (!isRawObject()) {
                dataFile = (DataFileOraclev10g) stObject;
            }

        } else {
            // No match by name: a fresh file is created through the target's data file set and
            // filled in below.
            dataFile = (DataFileOraclev10g) ((StorageDesignOraclev10g) targetDesign).getDataFileSet()
                    .createDataFile();
        }

        if (dataFile != null) {

            if (getTemporaryTablespace() != null) {
                TemporaryTablespaceOraclev10g tempTS = (TemporaryTablespaceOraclev10g) ((StorageDesignOraclev10g) targetDesign)
                        .getTemporaryTablespaceSet().getByName(getTemporaryTablespace().getName());

                // A temporary tablespace missing from the target is created carrying only the name
                // and marked raw, as a placeholder.
                if (tempTS == null) {
                    TemporaryTablespaceOraclev10g newTempTS = (TemporaryTablespaceOraclev10g) ((StorageDesignOraclev10g) targetDesign)
                            .getTemporaryTablespaceSet().createTemporaryTablespace();
                    newTempTS.setName(getTemporaryTablespace().getName());
                    newTempTS.setRawObject(true);
                    dataFile.setTemporaryTablespace(newTempTS);
                } else {
                    dataFile.setTemporaryTablespace(tempTS);
                }
            }

            // The inherited table space link follows the same find-or-placeholder rule as the
            // temporary tablespace above.
            if (getTableSpace() != null) {
                TableSpaceOraclev10g targetTS = (TableSpaceOraclev10g) ((StorageDesignOraclev10g) targetDesign)
                        .getTableSpaceSet().getByName(getTableSpace().getName());
                if (targetTS == null) {

                    TableSpaceOraclev10g newTS = (TableSpaceOraclev10g) ((StorageDesignOraclev10g) targetDesign)
                            .getTableSpaceSet().createTableSpace();
                    newTS.setName(getTableSpace().getName());
                    newTS.setRawObject(true);

                    dataFile.setTableSpace(newTS);

                } else {
                    dataFile.setTableSpace(targetTS);

                }

            }

            if (getUndoTablespace() != null) {

                UndoTablespaceOraclev10g undoTS = (UndoTablespaceOraclev10g) ((StorageDesignOraclev10g) targetDesign)
                        .getUndoTablespaceSet().getByName(getUndoTablespace().getName());

                if (undoTS == null) {
                    UndoTablespaceOraclev10g newUndoTS = (UndoTablespaceOraclev10g) ((StorageDesignOraclev10g) targetDesign)
                            .getUndoTablespaceSet().createTablespace();
                    newUndoTS.setName(getUndoTablespace().getName());
                    newUndoTS.setRawObject(true);

                    dataFile.setUndoTablespace(newUndoTS);
                } else {
                    dataFile.setUndoTablespace(undoTS);
                }

            }

            // Scalar attributes are copied after the links; the name is set again even when the
            // file was found by that name.
            dataFile.setName(getName());

            dataFile.setFileName(getFileName());

            dataFile.setSize(getSize());

            dataFile.setMeasureUnit(getMeasureUnit());

            dataFile.setReuse(getReuse());

            dataFile.setAutoextend(getAutoextend());

            dataFile.setNextBlockSize(getNextBlockSize());

            dataFile.setNextBlockSizeUnit(getNextBlockSizeUnit());

            dataFile.setMaxSize(getMaxSize());

            dataFile.setMaxSizeUnit(getMaxSizeUnit());

            dataFile.setComment(getComment());

            // Clearing the raw flag last marks the target file as fully copied rather than a
            // placeholder.
            dataFile.setRawObject(false);
        }
    }
}
