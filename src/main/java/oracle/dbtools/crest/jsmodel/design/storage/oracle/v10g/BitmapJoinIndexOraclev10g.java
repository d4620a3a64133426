/*
 * Copies a bitmap join index into another storage design, matching every object by name rather
 * than by identity. The copy reuses or creates the target index, then resolves its owner and
 * segment inside the target design, creating a same-named placeholder marked raw wherever none
 * exists. It then copies the remaining settings and clears the target's raw flag. The target
 * design must be a StorageDesignOraclev10g, since every lookup casts to it.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i.BitmapJoinIndexOraclev9i;

/**
 * This class is the object representation of the Bitmap Join StorageObject.
 *
 */
public class BitmapJoinIndexOraclev10g extends BitmapJoinIndexOraclev9i
{
    /**
     * From StorageObject, a dummy operation to show the property dialog.
     */
    public void showPropertyDialog() {}

    /**
     * See StorageObject.copy(StorageDesign)
     * @param targetDesign
     */
    public void copy(StorageDesign targetDesign)
    {
        BitmapJoinIndexOraclev10g index = null;
        StorageObject storageObject = (StorageObject) ((StorageDesignOraclev10g) targetDesign).getBitmapJoinIndexSet().getByName(this.getName());
        // Three outcomes are possible. A same-named index exists and this source is not raw, so
        // that index is overwritten. It exists and this source is raw, so index stays null and
        // nothing is copied. Or no such index exists and a new one is created.
        if (storageObject != null)
        {
            if (!this.isRawObject())
            {
                index = (BitmapJoinIndexOraclev10g) storageObject;
            }
        }
        else
        {
            // The new index gets a generated name, which the source name replaces just after.
            index = (BitmapJoinIndexOraclev10g) ((StorageDesignOraclev10g) targetDesign).getBitmapJoinIndexSet().createBitmapJoinIndex();
        }
        if (index != null)
        {
            index.setName(this.getName());
            if (this.getUser() != null)
            {
                // Owners are matched by name. For example, if the source is owned by user "APP"
                // and the target has no "APP", a new user is created, renamed "APP", marked raw
                // and assigned. Later copies of other objects owned by "APP" find and share that
                // placeholder.
                UserOraclev10g idxUser = (UserOraclev10g)
                    ((StorageDesignOraclev10g) targetDesign).getUserSet().getByName(this.getUser().getName());
                if (idxUser == null)
                {
                    UserOraclev10g newIDXUser = (UserOraclev10g)
                        ((StorageDesignOraclev10g) targetDesign).getUserSet().createUser();
                    newIDXUser.setName(this.getUser().getName());
                    newIDXUser.setRawObject(true);
                    index.setUser(newIDXUser);
                }
                else
                {
                    index.setUser(idxUser);
                }
            }
            index.setLocalPartitioning(this.getLocalPartitioning());
            index.setTablespace(this.getTablespace());
            index.setLogging(this.getLogging());
            // A null source segment leaves the target's current segment unchanged rather than
            // clearing it.
            if (this.getSegment() != null)
            {
                SegmentOraclev10g idxSegment = (SegmentOraclev10g)
                    ((StorageDesignOraclev10g) targetDesign).getSegmentSet().getByName(this.getSegment().getName());
                if (idxSegment == null)
                {
                    SegmentOraclev10g newSegment = (SegmentOraclev10g)
                        ((StorageDesignOraclev10g) targetDesign).getSegmentSet().createSegment();
                    newSegment.setName(this.getSegment().getName());
                    newSegment.setRawObject(true);
                    index.setSegment(newSegment);
                }
                else
                {
                    index.setSegment(idxSegment);
                }
            }
            index.setCompress(this.getCompress());
            index.setParallel(this.getParallel());
            index.setDegree(this.getDegree());
            index.setComputeStatistics(this.getComputeStatistics());
            index.setOnline(this.getOnline());
            // Each recreate call is passed the string form of the source collection, so the target
            // receives text and not the source's collection objects.
            index.recreateIndexColumnSet(this.getIndexColumnSet().toString());
            index.recreateHashSubPartitionsTSSet(this.getHashPartitionsTableSpacesSet().toString());
            index.recreateDimensionKeySet(this.getDimensionKeySet().toString());
            index.recreateJoinColumnSet(this.getJoinColumnSet().toString());
            index.setComment(this.getComment());
            // The flag is cleared only after every field is set, so a reused placeholder becomes a
            // fully defined index at this point.
            index.setRawObject(false);
        }
    }
}
