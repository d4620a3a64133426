/*
 * Copies a cluster index into a target 9i storage design, matching the index by name. It updates a
 * same-named index unless this one is raw, or creates a new one. User, tablespace and segment are
 * each looked up by name in the target, and any that is missing is created there as a raw
 * placeholder carrying only the name. Scalar flags and the comment are copied directly, and the
 * target is finally marked non-raw.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.ClusterIndexOracle;

public class ClusterIndexOraclev9i extends ClusterIndexOracle {
	@Override
	public void showPropertyDialog() {

	}
	public void copy(StorageDesign targetDesign) {
		ClusterIndexOraclev9i clusterIndex = null;
		// A raw source whose name already exists in the target copies nothing. Otherwise the
		// matching index is reused, or a new one is created when there is no match.
		StorageObject stObject = (StorageObject) ((StorageDesignOraclev9i) targetDesign).getClusterIndexSet().getByName(getName());
		if (stObject != null) {
			if (!isRawObject()) {
				clusterIndex = (ClusterIndexOraclev9i) stObject;
			}
		} else {
			clusterIndex = (ClusterIndexOraclev9i) ((StorageDesignOraclev9i) targetDesign).getClusterIndexSet().createClusterIndex();
		}
		if (clusterIndex != null) {
			clusterIndex.setName(getName());
			// When the source has no user, this step is skipped and the target keeps whatever user
			// it already holds.
			if (getUser() != null) {
				UserOraclev9i targetUser = (UserOraclev9i) ((StorageDesignOraclev9i) targetDesign).getUserSet().getByName(getUser().getName());
				if (targetUser == null) {
					UserOraclev9i newUser = (UserOraclev9i) ((StorageDesignOraclev9i) targetDesign).getUserSet().createUser();
					newUser.setName(getUser().getName());
					newUser.setRawObject(true);
					clusterIndex.setUser(newUser);
				} else {
					clusterIndex.setUser(targetUser);
				}
			}
			if (getTableSpace() != null) {
				// Unlike the bitmap join index copy, the tablespace here is resolved inside the
				// target design rather than shared from the source.
				TableSpaceOraclev9i tableSpace = (TableSpaceOraclev9i) ((StorageDesignOraclev9i) targetDesign).getTableSpaceSet().getByName(getTableSpace().getName());
				if (tableSpace == null) {
					TableSpaceOraclev9i newTableSpace = (TableSpaceOraclev9i) ((StorageDesignOraclev9i) targetDesign).getTableSpaceSet().createTableSpace();
					newTableSpace.setName(getTableSpace().getName());
					newTableSpace.setRawObject(true);
					clusterIndex.setTableSpace(newTableSpace);
				} else {
					clusterIndex.setTableSpace(tableSpace);
				}
			}
			clusterIndex.setLogging(getLogging());
			if (getSegment() != null) {
				SegmentOraclev9i segment = (SegmentOraclev9i) ((StorageDesignOraclev9i) targetDesign).getSegmentSet().getByName(getSegment().getName());
				if (segment == null) {
					SegmentOraclev9i newSegment = (SegmentOraclev9i) ((StorageDesignOraclev9i) targetDesign).getSegmentSet().createSegment();
					newSegment.setName(getSegment().getName());
					newSegment.setRawObject(true);
					clusterIndex.setSegment(newSegment);
				} else {
					clusterIndex.setSegment(segment);
				}
			}
			clusterIndex.setCompress(getCompress());
			clusterIndex.setParallel(getParallel());
			clusterIndex.setDegree(getDegree());
			clusterIndex.setReverse(getReverse());
			clusterIndex.setComputeStatistics(getComputeStatistics());
			clusterIndex.setOnline(getOnline());
			clusterIndex.setComment(getComment());
			// Set last, so a target that was found as a raw placeholder becomes a full object.
			clusterIndex.setRawObject(false);
		}		
	}
}
