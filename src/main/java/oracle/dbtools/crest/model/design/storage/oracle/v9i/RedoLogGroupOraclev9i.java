package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.RedoLogGroupOracle;

public class RedoLogGroupOraclev9i extends RedoLogGroupOracle {
    // public methods
    public void showPropertyDialog() {
    }

    // copy redo log group attributes to target design
    public void copy(StorageDesign targetDesign) {
        RedoLogGroupOraclev9i redoLogGroup = null;
        StorageObject stObject = (StorageObject) ((StorageDesignOraclev9i) targetDesign).getRedoLogGroupSet().getByName(getName());

        // As in the partition and quota copies, an existing target group is overwritten only when
        // this group is not raw. A raw group leaves the existing target untouched. If no group of
        // this name exists, one is always created and filled.
        if (stObject != null) {
            if (!isRawObject()) {
                redoLogGroup = (RedoLogGroupOraclev9i) stObject;
            }
        } else {
            redoLogGroup = (RedoLogGroupOraclev9i) ((StorageDesignOraclev9i) targetDesign).getRedoLogGroupSet().createRedoLogGroup();
        }

        if (redoLogGroup != null) {
            redoLogGroup.setName(getName());
            redoLogGroup.setFileName(getFileName());
            redoLogGroup.setSize(getSize());
            redoLogGroup.setMeasureUnit(getMeasureUnit());
            redoLogGroup.setReuse(getReuse());
            redoLogGroup.setComment(getComment());
            redoLogGroup.setRawObject(false);
        }
    }
}
