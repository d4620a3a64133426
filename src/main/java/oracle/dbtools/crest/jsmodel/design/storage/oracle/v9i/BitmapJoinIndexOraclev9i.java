/*
 * Copies a bitmap join index into another storage design, matching objects by name. If the target
 * has no index with this name, a new one is created. If one exists, it is reused only when this
 * source object is not raw; a raw source leaves it alone. The user and segment are resolved by
 * name in the target, and a raw placeholder holding only the name is created when none matches.
 * Scalar flags and the four child sets are then copied over.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.BitmapJoinIndexOracle;

public class BitmapJoinIndexOraclev9i extends BitmapJoinIndexOracle {

    @Override
    public void showPropertyDialog() {
    }
    
    @Override
    public void copy(StorageDesign targetDesign) {
        StorageObject stObject;
        BitmapJoinIndexOraclev9i index = null;
        // targetDesign must be a StorageDesignOraclev9i, or this cast throws ClassCastException.
        stObject = (StorageObject)((StorageDesignOraclev9i)targetDesign).getBitmapJoinIndexSet().getByName(this.getName());
        if(stObject != null) {
            // This checks the raw flag of the source, not of the found object. For a raw source,
            // index stays null and the whole copy below is skipped.
            if(isRawObject() == false) {
                index = (BitmapJoinIndexOraclev9i) stObject;
            }
        }
        else {
            index = (BitmapJoinIndexOraclev9i)((StorageDesignOraclev9i)targetDesign).getBitmapJoinIndexSet().createBitmapJoinIndex();
        }
       if(index != null) {
            index.setName(this.getName());
            if(this.getUser() != null) {
                // Users are matched by name only, so the target ends up pointing at its own user
                // object, never at the source's.
                UserOraclev9i idxUser =(UserOraclev9i)((StorageDesignOraclev9i)targetDesign).getUserSet().getByName(getUser().getName());
                if(idxUser == null) {
                    UserOraclev9i newIDXUser = (UserOraclev9i)((StorageDesignOraclev9i)targetDesign).getUserSet().createUser();
                    newIDXUser.setName(this.getUser().getName());
                    // The new user has only its name set and is flagged raw to show that it holds
                    // no other copied properties.
                    newIDXUser.setRawObject(true);
                    index.setUser(newIDXUser);
                }
                else {
                    index.setUser(idxUser);
                }
            }
            index.setLocalPartitioning(getLocalPartitioning());
            // Unlike user and segment, the tablespace value is passed across as is, with no lookup
            // by name in the target.
            index.setTablespace(getTablespace());
            index.setLogging(getLogging());
            if(getSegment() != null) {
                SegmentOraclev9i idxSegment = (SegmentOraclev9i)((StorageDesignOraclev9i)targetDesign).getSegmentSet().getByName(getSegment().getName());
                if(idxSegment == null) {
                    SegmentOraclev9i newSegment = (SegmentOraclev9i)((StorageDesignOraclev9i)targetDesign).getSegmentSet().createSegment();
                    newSegment.setName(this.getSegment().getName());
                    newSegment.setRawObject(true);
                    index.setSegment(newSegment);
                }
                else {
                    index.setSegment(idxSegment);
                }
            }
            index.setCompress(this.getCompress());
            index.setParallel(this.getParallel());
            index.setDegree(this.getDegree());
            index.setComputeStatistics(getComputeStatistics());
            index.setOnline(this.getOnline());
            // Each child set is rebuilt from the toString text of the source set, not by passing
            // the set object itself.
            index.recreateIndexColumnSet(this.getIndexColumnSet().toString());
            index.recreateHashSubPartitionsTSSet(this.getHashPartitionsTableSpacesSet().toString());
            index.recreateDimensionKeySet(this.getDimensionKeySet().toString());
            index.recreateJoinColumnSet(this.getJoinColumnSet().toString());
            index.setComment(this.getComment());
            // Cleared last, so the object counts as a full copy only after every property above
            // has been set.
            index.setRawObject(false);
        }
    }
}
