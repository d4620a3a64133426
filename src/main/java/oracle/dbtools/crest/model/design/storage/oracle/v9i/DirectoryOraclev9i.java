package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.DirectoryOracle;

public class DirectoryOraclev9i extends DirectoryOracle {
    /**
     * Reuses a same-named target directory only when this one is not raw; otherwise an existing match
     * is left alone. With no match, a new directory is created. The path and comment are copied,
     * and the result is marked non-raw.
     */
    @Override
    public void copy(StorageDesign targetDesign){
  	  DirectoryOraclev9i directory = null;
  	  
  	  StorageObject stObject = (StorageObject) ((StorageDesignOraclev9i) targetDesign).getDirectorySet().getByName(this.getName());
	    	if (stObject != null){
	    		if (!this.isRawObject()){
	    			directory = (DirectoryOraclev9i) stObject;
	    		}
	    	}else{
	    		directory = (DirectoryOraclev9i) ((StorageDesignOraclev9i) targetDesign).getDirectorySet().createDirectory();
	    	}
	    	
  	  	if (directory != null){
  	  		directory.setName(this.getName());
	    		directory.setDirPath(this.getDirPath());

  			directory.setComment(this.getComment());
  			directory.setRawObject(false);
  	  }
    }
}
