/*
 * Cluster for 10g designs, built around its storage design, with a copy that rebuilds the cluster
 * in another storage design. copy finds or creates the target cluster of the same name and links
 * the same-named target indexes and columns to it, creating raw entries for any that are missing.
 * It resolves the user, tablespace and segment by name in the same way. Last, it copies size,
 * unit, hashing, parallel, cache and row dependency settings and marks the copied cluster non-raw.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import java.util.Iterator;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.ClusterOraclev9i;

public class ClusterOraclev10g extends ClusterOraclev9i
{
	/**
	 * The storage design is handed to the 9i constructor rather than set afterwards.
	 */
	public ClusterOraclev10g(StorageDesign storageDesign)
	{
		super(storageDesign);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.dbtools.crest.model.design.storage.StorageObject#copy(oracle.dbtools.crest.model
	 * .design.storage.StorageDesign)
	 */
	public void copy(StorageDesign targetDesign)
	{
		ClusterOraclev10g cluster = null;
		StorageObject stObject = (StorageObject) ((StorageDesignOraclev10g) targetDesign).getClusterSet().getByName(getName());
		if (stObject != null)
		{
			// When the name exists in the target and this cluster is raw, cluster stays null and
			// the whole copy is skipped.
			if (isRawObject() == false)
			{
				cluster = (ClusterOraclev10g) stObject;
			}
		}
		else
		{
			cluster = (ClusterOraclev10g) ((StorageDesignOraclev10g) targetDesign).getClusterSet().createCluster();
		}

		if (cluster != null)
		{
			cluster.setName(getName());

			// Each source index must be a ClusterIndexOraclev10g or the cast fails. Its target
			// counterpart is matched by name.
			Iterator it = getIndexes().iterator();
			while (it.hasNext())
			{
				ClusterIndexOraclev10g index = (ClusterIndexOraclev10g) it.next();
				ClusterIndexOraclev10g targetIndex = (ClusterIndexOraclev10g) ((StorageDesignOraclev10g) targetDesign).getClusterIndexSet().getByName(index.getName());
				if (targetIndex == null)
				{
					// A missing index is created raw, named like the source index and pointed at
					// the target cluster. addIndFromDesign is then called with the whole target
					// index set, and the same call follows for an index that already existed.
					ClusterIndexOraclev10g newIndex = (ClusterIndexOraclev10g) ((StorageDesignOraclev10g) targetDesign).getClusterIndexSet().createClusterIndex();
					newIndex.setName(index.getName());
					newIndex.setCluster(cluster);
					newIndex.setRawObject(true);
					cluster.addIndFromDesign(((StorageDesignOraclev10g) targetDesign).getClusterIndexSet());
				}
				else
				{
					targetIndex.setCluster(cluster);
					cluster.addIndFromDesign(((StorageDesignOraclev10g) targetDesign).getClusterIndexSet());
				}
			}

			// Columns follow the same pattern as indexes, using the target cluster column set and
			// addColumnFromDesign.
			it = getColumns().iterator();
			while (it.hasNext())
			{
				ClusterColumnOraclev10g column = (ClusterColumnOraclev10g) it.next();
				ClusterColumnOraclev10g targetColumn = (ClusterColumnOraclev10g) ((StorageDesignOraclev10g) targetDesign).getClusterColumnSet().getByName(column.getName());
				if (targetColumn == null)
				{
					ClusterColumnOraclev10g newColumn = (ClusterColumnOraclev10g) ((StorageDesignOraclev10g) targetDesign).getClusterColumnSet().createClusterColumn();
					newColumn.setName(column.getName());
					newColumn.setCluster(cluster);
					newColumn.setRawObject(true);
					cluster.addColumnFromDesign(((StorageDesignOraclev10g) targetDesign).getClusterColumnSet());
				}
				else
				{
					targetColumn.setCluster(cluster);
					cluster.addColumnFromDesign(((StorageDesignOraclev10g) targetDesign).getClusterColumnSet());
				}
			}

			// The user, tablespace and segment are each looked up by name in the target, and a
			// missing one is created raw with the source's name. A null source value leaves the
			// target's value untouched.
			if (getUser() != null)
			{
				UserOraclev10g user = (UserOraclev10g) ((StorageDesignOraclev10g) targetDesign).getUserSet().getByName(getUser().getName());
				if (user == null)
				{
					UserOraclev10g newUser = (UserOraclev10g) ((StorageDesignOraclev10g) targetDesign).getUserSet().createUser();
					newUser.setName(getUser().getName());
					newUser.setRawObject(true);
					cluster.setUser(newUser);
				}
				else
				{
					cluster.setUser(user);
				}
			}

			if (getTableSpace() != null)
			{
				TableSpaceOraclev10g tableSpace = (TableSpaceOraclev10g) ((StorageDesignOraclev10g) targetDesign).getTableSpaceSet().getByName(getTableSpace().getName());
				if (tableSpace == null)
				{
					TableSpaceOraclev10g newTableSpace = (TableSpaceOraclev10g) ((StorageDesignOraclev10g) targetDesign).getTableSpaceSet().createTableSpace();
					newTableSpace.setName(getTableSpace().getName());
					newTableSpace.setRawObject(true);
					cluster.setTableSpace(newTableSpace);
				}
				else
				{
					cluster.setTableSpace(tableSpace);
				}
			}

			cluster.setSize(getSize());
			cluster.setMeasureUnit(getMeasureUnit());
			if (getSegment() != null)
			{
				SegmentOraclev10g segment = (SegmentOraclev10g) ((StorageDesignOraclev10g) targetDesign).getSegmentSet().getByName(getSegment().getName());
				if (segment == null)
				{
					SegmentOraclev10g newSegment = (SegmentOraclev10g) ((StorageDesignOraclev10g) targetDesign).getSegmentSet().createSegment();
					newSegment.setName(getSegment().getName());
					newSegment.setRawObject(true);
					cluster.setSegment(newSegment);
				}
				else
				{
					cluster.setSegment(segment);
				}
			}

			// The remaining settings overwrite the target's values unconditionally.
			cluster.setIndexed(getIndexed());
			cluster.setSingleTable(getSingleTable());
			cluster.setHashKeys(getHashKeys());
			cluster.setHashExpression(getHashExpression());
			cluster.setParallel(getParallel());
			cluster.setCache(getCache());
			cluster.setRowDependency(getRowDependency());

			cluster.setComment(getComment());
			cluster.setRawObject(false);
		}
	}
}
