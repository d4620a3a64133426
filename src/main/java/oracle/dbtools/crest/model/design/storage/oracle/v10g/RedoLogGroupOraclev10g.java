/*
 * Copies an Oracle 10g redo log group into another storage design, matched by name. An existing
 * target group is reused only when this source is not raw; otherwise nothing is copied. When the
 * name is absent, a new group is created. The redo log's file, size and reuse settings and its
 * comment are then transferred, and the result is marked non-raw.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.RedoLogGroupOracle;

public class RedoLogGroupOraclev10g extends RedoLogGroupOracle
{
    @Override
    public void copy(StorageDesign targetDesign)
    {
        // Stays null when a raw source meets an existing group, which skips all the copying below.
        RedoLogGroupOraclev10g redoLogGroup = null;
        StorageObject stObject = (StorageObject) ((StorageDesignOraclev10g) targetDesign).getRedoLogGroupSet().getByName(this.getName());
        if (stObject != null)
        {
            if (!this.isRawObject())
            {
                redoLogGroup = (RedoLogGroupOraclev10g) stObject;
            }
        }
        else
        {
            redoLogGroup = (RedoLogGroupOraclev10g) ((StorageDesignOraclev10g) targetDesign).getRedoLogGroupSet().createRedoLogGroup();
        }
        if (redoLogGroup != null)
        {
            redoLogGroup.setName(this.getName());
            redoLogGroup.setFileName(this.getFileName());
            redoLogGroup.setSize(this.getSize());
            redoLogGroup.setMeasureUnit(this.getMeasureUnit());
            redoLogGroup.setReuse(this.getReuse());
            redoLogGroup.setComment(this.getComment());
            redoLogGroup.setRawObject(false);
        }
    }
}
