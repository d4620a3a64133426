package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.DirectoryOracle;

/**
 * Directory that can copy itself into another storage design, matched by name.
 */
public class DirectoryOraclev9i extends DirectoryOracle {	

	public DirectoryOraclev9i() {
		super();
	}

	@Override
	public void copy(StorageDesign targetDesign) {
		// An existing target directory is overwritten only when this one is not raw. A missing one is
		// always created. The copy is always marked non-raw.
		DirectoryOraclev9i directory = null;
		StorageObject stObject = (StorageObject) ((StorageDesignOraclev9i)targetDesign).getDirectorySet().getByName(getName());
		if (stObject != null) {
			if (!isRawObject()) {
				directory = (DirectoryOraclev9i)stObject;
			}	
		} else {
			// create an object of the proper type
			directory = (DirectoryOraclev9i) ((StorageDesignOraclev9i)targetDesign).getDirectorySet().createDirectory();
		}			
		if (directory != null) {
		    directory.setName(getName());	
			directory.setDirPath(getDirPath());
			directory.setComment(getComment());
			directory.setRawObject(false);
		}
	}	
}
