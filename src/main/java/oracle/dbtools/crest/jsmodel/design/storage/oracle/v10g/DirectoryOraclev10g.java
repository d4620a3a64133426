package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.DirectoryOracle;

public class DirectoryOraclev10g extends DirectoryOracle {
    public DirectoryOraclev10g() {
        super();
    }

    /**
     * Copies name, path and comment into targetDesign. A directory of the same name is reused only
     * while this one is not raw; otherwise the target is left unchanged. With no match, a new
     * directory is created.
     */
    public void copy(StorageDesign targetDesign) {
          DirectoryOraclev10g directory = null;
        StorageObject stObject = (StorageObject)((StorageDesignOraclev10g)targetDesign).getDirectorySet().getByName(this.getName());
        if (stObject != null) {
            if (!this.isRawObject())
                directory = (DirectoryOraclev10g)stObject;
            else
                directory = null;
        } else {
            directory = (DirectoryOraclev10g)((StorageDesignOraclev10g)targetDesign).getDirectorySet().createDirectory();
        }
        if (directory != null) {
            directory.setName(this.getName());
            directory.setDirPath(this.getDirPath());
            directory.setComment(this.getComment());
            directory.setRawObject(false);
        }    
    }
}
