package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.DirectoryOracle;

public class DirectoryOraclev10g extends DirectoryOracle {

	/**
	 * Copies name, path and comment into targetDesign, matching by name. A target directory with
	 * the same name is overwritten only when this one is not raw; otherwise it is left as is.
	 */
	@Override
	public void copy(StorageDesign targetDesign)
	{
		DirectoryOraclev10g directory = null;
		
		StorageObject stObject = (StorageObject) ((StorageDesignOraclev10g) targetDesign).getDirectorySet().getByName(getName());
		if(stObject != null){
			if(!this.isRawObject()){
				directory = (DirectoryOraclev10g) stObject;
			}
		} else{
			directory = (DirectoryOraclev10g) ((StorageDesignOraclev10g) targetDesign).getDirectorySet().createDirectory();
		}
		
		if(directory != null){
			directory.setName(this.getName());
			directory.setDirPath(this.getDirPath());
			directory.setComment(this.getComment());
			
			directory.setRawObject(false);
		}
		
	}
}
