/*
 * Copies a bitmap join index into a target 9i storage design, matching by name. It reuses the
 * target's index of that name or creates one, then copies settings, owner, segment, comment and
 * the column and key sets. The owner and segment are resolved by name in the target, and a missing
 * one becomes a new raw placeholder holding only the name. The tablespace is handed over as the
 * source's own object.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.BitmapJoinIndexOracle;

public class BitmapJoinIndexOraclev9i extends BitmapJoinIndexOracle {
	@Override
	public void showPropertyDialog() {

	}	
	public void copy(StorageDesign targetDesign) {
		BitmapJoinIndexOraclev9i bjIndex = null;
		// With a name match, the target is overwritten only when this index is not raw. A raw
		// source leaves bjIndex null, so nothing at all is copied. With no match a new index is
		// created.
		StorageObject stObject = (StorageObject) ((StorageDesignOraclev9i) targetDesign).getBitmapJoinIndexSet().getByName(getName());
		if (stObject != null) {
			if (!isRawObject()) {
				bjIndex = (BitmapJoinIndexOraclev9i) stObject;
			}
		} else {
			bjIndex = (BitmapJoinIndexOraclev9i) ((StorageDesignOraclev9i) targetDesign).getBitmapJoinIndexSet().createBitmapJoinIndex();
		}
		if (bjIndex != null) {
			bjIndex.setName(getName());
			if (getUser() != null) {
				// A null owner on the source is skipped, so the target keeps whatever user it
				// already had.
				UserOraclev9i idxUser = (UserOraclev9i) ((StorageDesignOraclev9i) targetDesign).getUserSet().getByName(getUser().getName());
				if (idxUser == null) {
					UserOraclev9i newIDXUser = (UserOraclev9i) ((StorageDesignOraclev9i) targetDesign).getUserSet().createUser();
					newIDXUser.setName(getUser().getName());
					newIDXUser.setRawObject(true);
					bjIndex.setUser(newIDXUser);
				} else {
					bjIndex.setUser(idxUser);
				}
			}
			bjIndex.setLocalPartitioning(getLocalPartitioning());
			bjIndex.setTablespace(getTablespace());
			bjIndex.setLogging(getLogging());
			if (getSegment() != null) {
				SegmentOraclev9i idxSegment = (SegmentOraclev9i) ((StorageDesignOraclev9i) targetDesign).getSegmentSet().getByName(getSegment().getName());
				if (idxSegment == null) {
					SegmentOraclev9i newSegment = (SegmentOraclev9i) ((StorageDesignOraclev9i) targetDesign).getSegmentSet().createSegment();
					newSegment.setName(getSegment().getName());
					newSegment.setRawObject(true);
					bjIndex.setSegment(newSegment);
				} else {
					bjIndex.setSegment(idxSegment);
				}
			}
			bjIndex.setCompress(getCompress());
			bjIndex.setParallel(getParallel());
			bjIndex.setDegree(getDegree());
			bjIndex.setComputeStatistics(getComputeStatistics());
			bjIndex.setOnline(getOnline());
			
			// Each set travels as its toString() text and is rebuilt on the target by the matching
			// recreate method.
			bjIndex.recreateIndexColumnSet(getIndexColumnSet().toString());
			bjIndex.recreateHashSubPartitionsTSSet(getHashPartitionsTableSpacesSet().toString());
			bjIndex.recreateDimensionKeySet(getDimensionKeySet().toString());
			bjIndex.recreateJoinColumnSet(getJoinColumnSet().toString());

			bjIndex.setComment(getComment());
			// Cleared last, so a target that started as a raw placeholder ends up as a full
			// object.
			bjIndex.setRawObject(false);
		}			
	}	
}
