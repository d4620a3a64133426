/*
 * Extends the 9i bitmap join index with a copy into a 10g storage design; the property dialog does
 * nothing. copy finds or creates the index of the same name in the target. It resolves the owning
 * user and segment by name there, creating raw entries when they are missing. It then copies the
 * scalar settings and rebuilds the index column, hash partition tablespace, dimension key and join
 * column sets.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.BitmapJoinIndexOraclev9i;

public class BitmapJoinIndexOraclev10g extends BitmapJoinIndexOraclev9i
{
    public void showPropertyDialog()
    {
	
    }


    public void copy(StorageDesign targetDesign)
    {
	BitmapJoinIndexOraclev10g index = null;
	StorageObject storageObject = (StorageObject) ((StorageDesignOraclev10g) targetDesign).getBitmapJoinIndexSet().getByName(getName());
	if (storageObject != null){
	    // When the source is raw and a target index already exists, index stays null and nothing
	    // is written.
	    if (isRawObject() == false){
		index = (BitmapJoinIndexOraclev10g)storageObject;
	    }
	}else{
	    index = (BitmapJoinIndexOraclev10g)((StorageDesignOraclev10g) targetDesign).getBitmapJoinIndexSet().createBitmapJoinIndex();
	}
	if (index != null){
		index.setName(getName());
		if (getUser() != null){
		    UserOraclev10g idxUser = (UserOraclev10g) ((StorageDesignOraclev10g) targetDesign).getUserSet().getByName(getUser().getName());
		    // A user missing from the target is created there under the same name and marked raw,
		    // so the index refers to an object inside the target design.
		    if (idxUser == null){
			UserOraclev10g newIDXUser = (UserOraclev10g) ((StorageDesignOraclev10g) targetDesign).getUserSet().createUser();
			newIDXUser.setName(getUser().getName());
			newIDXUser.setRawObject(true);
			index.setUser(newIDXUser);
		    }else{
			index.setUser(idxUser);
		    }
		}
		index.setLocalPartitioning(getLocalPartitioning());
		// The tablespace is passed on as the source's own object, not looked up by name in the
		// target as the user and segment are.
		index.setTablespace(getTablespace());
		index.setLogging(getLogging());
		if (getSegment() != null){
		    SegmentOraclev10g idxSegment = (SegmentOraclev10g) ((StorageDesignOraclev10g) targetDesign).getSegmentSet().getByName(getSegment().getName());
		    if (idxSegment == null){
			SegmentOraclev10g newSegment = (SegmentOraclev10g) ((StorageDesignOraclev10g) targetDesign).getSegmentSet().createSegment();
			newSegment.setName(getSegment().getName());
			newSegment.setRawObject(true);
			index.setSegment(newSegment);
		    }else{
			index.setSegment(idxSegment);
		    }
		}
		index.setCompress(getCompress());
		index.setParallel(getParallel());
		index.setDegree(getDegree());		
		index.setComputeStatistics(getComputeStatistics());
		index.setOnline(getOnline());
		
		// Each set is carried over through its toString form and rebuilt on the target index.
		index.recreateIndexColumnSet(getIndexColumnSet().toString());
		index.recreateHashSubPartitionsTSSet(getHashPartitionsTableSpacesSet().toString());
		index.recreateDimensionKeySet(getDimensionKeySet().toString());
		index.recreateJoinColumnSet(getJoinColumnSet().toString());
		index.setComment(getComment());
		index.setRawObject(false);
	    }		
    }
}
