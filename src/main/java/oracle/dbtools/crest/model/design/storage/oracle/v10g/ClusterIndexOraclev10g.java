/*
 * Cluster index for 10g designs, with a copy that reproduces this index in another storage design.
 * copy finds the target index of the same name or creates one. It then resolves the user,
 * tablespace and segment by name in the target, creating a raw entry where a name is missing, and
 * copies the remaining flags and the comment. The index is marked non-raw at the end.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.ClusterIndexOracle;

public class ClusterIndexOraclev10g extends ClusterIndexOracle
{
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.dbtools.crest.model.design.storage.StorageObject#copy(oracle.dbtools.crest.model
	 * .design.storage.StorageDesign)
	 */
	public void copy(StorageDesign targetDesign)
	{
		ClusterIndexOraclev10g clusterIndex = null;
		StorageObject stObject = (StorageObject) ((StorageDesignOraclev10g) targetDesign).getClusterIndexSet().getByName(getName());
		if (stObject != null)
		{
			// When the source is raw and a target index already exists, clusterIndex stays null
			// and nothing is copied.
			if (isRawObject() == false)
			{
				clusterIndex = (ClusterIndexOraclev10g) stObject;
			}
		}
		else
		{
			clusterIndex = (ClusterIndexOraclev10g) ((StorageDesignOraclev10g) targetDesign).getClusterIndexSet().createClusterIndex();
		}

		if (clusterIndex != null)
		{
			clusterIndex.setName(getName());
			if (getUser() != null)
			{
				UserOraclev10g targetUser = (UserOraclev10g) ((StorageDesignOraclev10g) targetDesign).getUserSet().getByName(getUser().getName());
				// Users are matched by name only. A missing user is created in the target with the
				// source user's name and flagged raw.
				if (targetUser == null)
				{
					UserOraclev10g newUser = (UserOraclev10g) ((StorageDesignOraclev10g) targetDesign).getUserSet().createUser();
					newUser.setName(getUser().getName());
					newUser.setRawObject(true);
					clusterIndex.setUser(newUser);
				}
				else
				{
					clusterIndex.setUser(targetUser);
				}
			}

			// A null source tablespace leaves the target's current tablespace unchanged rather
			// than clearing it; the same holds for the user and the segment.
			if (getTableSpace() != null)
			{
				TableSpaceOraclev10g tableSpace = (TableSpaceOraclev10g) ((StorageDesignOraclev10g) targetDesign).getTableSpaceSet().getByName(getTableSpace().getName());
				if (tableSpace == null)
				{
					TableSpaceOraclev10g newTableSpace = (TableSpaceOraclev10g) ((StorageDesignOraclev10g) targetDesign).getTableSpaceSet().createTableSpace();
					newTableSpace.setName(getTableSpace().getName());
					newTableSpace.setRawObject(true);
					clusterIndex.setTableSpace(newTableSpace);
				}
				else
				{
					clusterIndex.setTableSpace(tableSpace);
				}
			}

			clusterIndex.setLogging(getLogging());
			if (getSegment() != null)
			{
				SegmentOraclev10g segment = (SegmentOraclev10g) ((StorageDesignOraclev10g) targetDesign).getSegmentSet().getByName(getSegment().getName());
				if (segment == null)
				{
					SegmentOraclev10g newSegment = (SegmentOraclev10g) ((StorageDesignOraclev10g) targetDesign).getSegmentSet().createSegment();
					newSegment.setName(getSegment().getName());
					newSegment.setRawObject(true);
					clusterIndex.setSegment(newSegment);
				}
				else
				{
					clusterIndex.setSegment(segment);
				}
			}

			// These scalar settings overwrite whatever the target held before. The cluster link
			// itself is not copied here.
			clusterIndex.setCompress(getCompress());
			clusterIndex.setParallel(getParallel());
			clusterIndex.setDegree(getDegree());
			clusterIndex.setReverse(getReverse());
			clusterIndex.setComputeStatistics(getComputeStatistics());
			clusterIndex.setOnline(getOnline());
			clusterIndex.setComment(getComment());
			clusterIndex.setRawObject(false);
		}

	}
}
