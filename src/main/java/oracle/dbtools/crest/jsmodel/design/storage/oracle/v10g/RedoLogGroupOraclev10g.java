/*
 * Copies a redo log group into another storage design by name. An existing target group is
 * overwritten unless this group is raw; if there is no match, a new group is created. File name,
 * size, measure unit, reuse flag and comment are then copied, and the target is marked not raw.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.RedoLogGroupOracle;

public class RedoLogGroupOraclev10g extends RedoLogGroupOracle
{
    public RedoLogGroupOraclev10g()
    {

    }

    public void copy(StorageDesign targetDesign)
    {
        RedoLogGroupOraclev10g redoLogGroup = null;
        StorageObject stObj = (StorageObject)((StorageDesignOraclev10g) targetDesign).getRedoLogGroupSet().getByName(this.getName());
        if (stObj != null)
        {
            // A raw source with a same-named target leaves redoLogGroup null, so the target keeps
            // its values.
            if (!this.isRawObject())
            {
                redoLogGroup = (RedoLogGroupOraclev10g)stObj;
            }
        }
        else
        {
            redoLogGroup = (RedoLogGroupOraclev10g)((StorageDesignOraclev10g) targetDesign).getRedoLogGroupSet().createRedoLogGroup();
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
