/*
 * Models a v9i data file that, besides the generic tablespace link, may point to an undo
 * tablespace and a temporary tablespace. Both of these setters store the value and fire a
 * data-field change on every call, even when the same tablespace is set again. copy rebuilds the
 * file in a target StorageDesignOraclev9i, resolving each linked tablespace by name and creating a
 * raw placeholder that holds only the name where the target has none. It then copies the size,
 * growth and reuse settings.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.DataFileOracle;
import oracle.dbtools.crest.model.design.storage.oracle.UndoTablespaceOracle;

public class DataFileOraclev9i extends DataFileOracle {
	
	/** the undo tablespace */
	protected UndoTablespaceOracle undoTablespace = null;
	
	/** the temporary tablespace */
	protected TemporaryTablespaceOraclev9i temporaryTablespace = null;

	//----------------------------
	// getter and setter methods
	//----------------------------
	/**
	 * @return UndoTablespaceOracle
	 */
	public UndoTablespaceOracle getUndoTablespace() {
		return undoTablespace;
	}
	
	/**
	 * @param undoTablespace
	 */
	public void setUndoTablespace(UndoTablespaceOracle undoTablespace) {
		// Any value, null included, is stored and fires a change; no identity check guards it.
		this.undoTablespace = undoTablespace;
		fireDataFieldChange();
	}
	
	/**
	 * @return TemporaryTablespaceOraclev9i
	 */
	public TemporaryTablespaceOraclev9i getTemporaryTablespace() {
		return temporaryTablespace;
	}
	
	/**
	 * @param temporaryTablespace
	 */
	public void setTemporaryTablespace(TemporaryTablespaceOraclev9i temporaryTablespace) {
		this.temporaryTablespace = temporaryTablespace;
		fireDataFieldChange();
	}
	
	/**
	 * Copies this data file into the target design
	 */
	@Override
	public void copy(StorageDesign targetDesign) {
		DataFileOraclev9i dataFile = null;
		// A same-named file in the target is reused only when this file is not raw, and otherwise
		// nothing is copied. With no match, a new file is created.
		StorageObject stObject = (StorageObject) ((StorageDesignOraclev9i) targetDesign).getDataFileSet().getByName(this.getName());
		if (stObject != null) {
			if (!this.isRawObject())
				dataFile = (DataFileOraclev9i) stObject;
		}
		else {
			// The cast relies on the target's data file set producing DataFileOraclev9i, as
			// DataFileSetOraclev9i does.
			dataFile = (DataFileOraclev9i) ((StorageDesignOraclev9i) targetDesign).getDataFileSet().createDataFile();
		}
		if(dataFile != null){
			// Links are resolved before the scalar fields, and a null source link leaves the
			// target file's link untouched, so a reused target keeps whatever tablespace it
			// already had.
			if(this.getTableSpace() != null){
				TableSpaceOraclev9i targetTS = (TableSpaceOraclev9i)((StorageDesignOraclev9i)targetDesign).getTableSpaceSet().getByName(this.getTableSpace().getName());
				if(targetTS == null){
					//create new
					TableSpaceOraclev9i newTS = (TableSpaceOraclev9i)((StorageDesignOraclev9i)targetDesign).getTableSpaceSet().createTableSpace();
					newTS.setName(this.getTableSpace().getName());
					newTS.setRawObject(true);
					dataFile.setTableSpace(newTS);
				}
				else{
					dataFile.setTableSpace(targetTS);
				}				
			}
			// Undo tablespaces are looked up in the target's undo tablespace set, not its regular
			// tablespace set, so the same name in both resolves separately.
			if(this.getUndoTablespace() != null){
				UndoTablespaceOraclev9i undoTS = (UndoTablespaceOraclev9i)((StorageDesignOraclev9i)targetDesign).getUndoTablespaceSet().getByName(this.getUndoTablespace().getName());
				if(undoTS == null){
					//create new
					UndoTablespaceOraclev9i newUndoTS = (UndoTablespaceOraclev9i)((StorageDesignOraclev9i)targetDesign).getUndoTablespaceSet().createTablespace();
					newUndoTS.setName(this.getUndoTablespace().getName());
					// The placeholder carries only the name and stays flagged raw.
					newUndoTS.setRawObject(true);
					dataFile.setUndoTablespace(newUndoTS);
				}
				else{
					dataFile.setUndoTablespace(undoTS);
				}				
			}
			if(this.getTemporaryTablespace() != null){
				TemporaryTablespaceOraclev9i tempTS = (TemporaryTablespaceOraclev9i)((StorageDesignOraclev9i)targetDesign).getTemporaryTablespaceSet().getByName(this.getTemporaryTablespace().getName());
				if(tempTS == null){
					//create new
					TemporaryTablespaceOraclev9i newTempTS = (TemporaryTablespaceOraclev9i)((StorageDesignOraclev9i)targetDesign).getTemporaryTablespaceSet().createTemporaryTablespace();
					newTempTS.setName(this.getTemporaryTablespace().getName());
					newTempTS.setRawObject(true);
					dataFile.setTemporaryTablespace(newTempTS);
				}
				else{
					dataFile.setTemporaryTablespace(tempTS);
				}				
			}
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
			// The target file is flagged non-raw only after every link and field is set.
			dataFile.setRawObject(false);
		}
		
	}

}
