/*
 * Models a v10g data file that can reference a tablespace, a temporary tablespace, an undo
 * tablespace, a database, or a database held as dbForSysAuxFiles. Each setter stores its
 * reference, passes a non-null tablespace or database to setPAC_Element, and calls
 * fireDataFieldChange so listeners see the edit. setDataBase and setDbForSysAuxFiles clear each
 * other's field, so at most one of them stays set after either call. copy rebuilds the file by
 * name in another StorageDesignOraclev10g and resolves each tablespace reference to a same-named
 * object there.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.DataFileOracle;
import oracle.dbtools.crest.model.design.storage.oracle.UndoTablespaceOracle;

public class DataFileOraclev10g extends DataFileOracle
{
	/**
	 * Both tablespace fields start null, and copy treats null as no reference and skips the
	 * lookup.
	 */
	protected UndoTablespaceOracle undoTablespace = null;
	protected TemporaryTablespaceOraclev10g temporaryTablespace = null;
	
	/**
	 * Set only through setDbForSysAuxFiles, which clears dataBase; setDataBase clears this field
	 * in turn.
	 */
	protected DataBaseOraclev10g dbForSysAuxFiles;

	public UndoTablespaceOracle getUndoTablespace()
	{
		return undoTablespace;
	}

	public void setUndoTablespace(UndoTablespaceOracle undoTablespace)
	{
		this.undoTablespace = undoTablespace;
		if (this.undoTablespace != null)
		{
			setPAC_Element(undoTablespace);
		}
		// The change event also fires when null was passed, so clearing the undo tablespace still
		// notifies listeners.
		fireDataFieldChange();
	}

	public void setTemporaryTablespace(TemporaryTablespaceOraclev10g temporaryTablespace)
	{
		this.temporaryTablespace = temporaryTablespace;
		if (this.temporaryTablespace != null)
		{
			setPAC_Element(temporaryTablespace);
		}
		fireDataFieldChange();
	}

	public TemporaryTablespaceOraclev10g getTemporaryTablespace()
	{
		return temporaryTablespace;
	}
	
	public DataBaseOraclev10g getDbForSysAuxFiles() {
        return dbForSysAuxFiles;
    }

    public void setDbForSysAuxFiles(DataBaseOraclev10g dbForSysAuxFiles) {
    	// Only a different value is stored; passing the current one skips clearing dataBase and
    	// the setPAC_Element call, but the event at the end still fires.
    	if (this.dbForSysAuxFiles != dbForSysAuxFiles) {
    		this.dbForSysAuxFiles = dbForSysAuxFiles;
    		if (this.dbForSysAuxFiles != null) {
    			this.dataBase = null;//only one db can be set
    			setPAC_Element(dbForSysAuxFiles);
    		}
    		
    	}
        fireDataFieldChange();
    }
    
    public void setDataBase(DataBaseOraclev10g dataBase) {
        // A null argument changes nothing, so this setter cannot detach the file from its database
        // and only fires the event; a non-null one also drops tableSpace and dbForSysAuxFiles.
        if(dataBase != null){
            this.dataBase = dataBase;
            this.tableSpace = null;
            this.dbForSysAuxFiles = null;
        }
        fireDataFieldChange();
    }

	/**
	 * Copies this file into targetDesign, matching by name. An existing file with the same name is
	 * overwritten only when this file is not raw; otherwise the target keeps its own file and nothing
	 * is copied. A referenced tablespace missing from the target is created there as a raw
	 * placeholder that carries only the name.
	 */
	@Override
	public void copy(StorageDesign targetDesign)
	{
		// Stays null when a same-named file exists and this one is raw, which turns the rest of
		// the method into a no-op.
		DataFileOraclev10g dataFile = null;
		
		StorageObject stObject = (StorageObject) ((StorageDesignOraclev10g) targetDesign).getDataFileSet().getByName(getName());
		if(stObject != null){
			if(!this.isRawObject()){
				dataFile = (DataFileOraclev10g) stObject;
			}
		} else{
			dataFile = (DataFileOraclev10g) ((StorageDesignOraclev10g) targetDesign).getDataFileSet().createDataFile();
		}
		
		if(dataFile != null){
			// Temporary, regular and undo tablespaces are resolved the same way: a same-named one
			// in the target is reused, otherwise a raw one holding only the name is made. With all
			// three set, undo is applied last, so its setPAC_Element call follows the temporary
			// one's.
			if(getTemporaryTablespace() != null){
				TemporaryTablespaceOraclev10g tempTS = (TemporaryTablespaceOraclev10g) ((StorageDesignOraclev10g) targetDesign).getTemporaryTablespaceSet().getByName(getTemporaryTablespace().getName());
				if(tempTS == null){
					TemporaryTablespaceOraclev10g newTempTS = (TemporaryTablespaceOraclev10g) ((StorageDesignOraclev10g) targetDesign).getTemporaryTablespaceSet().createTemporaryTablespace();
					newTempTS.setName(getTemporaryTablespace().getName());
					newTempTS.setRawObject(true);
					dataFile.setTemporaryTablespace(newTempTS);
				} else {
					dataFile.setTemporaryTablespace(tempTS);
				}
			}
			if(getTableSpace() != null){
				TableSpaceOraclev10g targetTS = (TableSpaceOraclev10g) ((StorageDesignOraclev10g) targetDesign).getTableSpaceSet().getByName(getTableSpace().getName());
				if(targetTS == null){
					TableSpaceOraclev10g newTS = (TableSpaceOraclev10g) ((StorageDesignOraclev10g) targetDesign).getTableSpaceSet().createTableSpace();
					newTS.setName(getTableSpace().getName());
					newTS.setRawObject(true);
					dataFile.setTableSpace(newTS);
				} else {
					dataFile.setTableSpace(targetTS);
				}
			}
			if(getUndoTablespace() != null){
				UndoTablespaceOraclev10g undoTS = (UndoTablespaceOraclev10g) ((StorageDesignOraclev10g) targetDesign).getUndoTablespaceSet().getByName(getUndoTablespace().getName());
				if(undoTS == null){
					UndoTablespaceOraclev10g newUndoTS = (UndoTablespaceOraclev10g) ((StorageDesignOraclev10g) targetDesign).getUndoTablespaceSet().createTablespace();
					newUndoTS.setName(getUndoTablespace().getName());
					newUndoTS.setRawObject(true);
					dataFile.setUndoTablespace(newUndoTS);
				} else {
					dataFile.setUndoTablespace(undoTS);
				}
			}
			// Set after the references, so a newly created file ends with this file's name.
			dataFile.setName(this.getName());
			dataFile.setFileName(this.getFileName());
			dataFile.setSize(this.getSize());
			dataFile.setMeasureUnit(this.getMeasureUnit());
			dataFile.setReuse(this.getReuse());
			dataFile.setAutoextend(this.getAutoextend());
			dataFile.setNextBlockSize(this.getNextBlockSize());
			dataFile.setNextBlockSizeUnit(this.getNextBlockSizeUnit());
			dataFile.setMaxSize(this.getMaxSize());
			dataFile.setMaxSizeUnit(this.getMaxSizeUnit());
			dataFile.setComment(this.getComment());
			
			// Cleared last so the target counts as a full copy, even if it was a raw placeholder
			// made by an earlier copy.
			dataFile.setRawObject(false);
		}
		
	}
}
