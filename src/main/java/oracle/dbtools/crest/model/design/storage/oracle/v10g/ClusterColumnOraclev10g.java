/*
 * Cluster column for 10g designs. Its copy writes the name, data type, length or precision, scale,
 * position and comment into the column of the same name in the target's cluster column set.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.ClusterColumnOracle;

public class ClusterColumnOraclev10g extends ClusterColumnOracle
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
		ClusterColumnOraclev10g clusterColumn = null;
		StorageObject stObject = (StorageObject) ((StorageDesignOraclev10g) targetDesign).getClusterColumnSet().getByName(getName());
		if (stObject != null)
		{
			// An existing target column is updated only when this column is not raw. When the name
			// is absent from the target, a new column is created.
			if (isRawObject() == false)
			{
				clusterColumn = (ClusterColumnOraclev10g) stObject;
			}
		}
		else
		{
			clusterColumn = (ClusterColumnOraclev10g) ((StorageDesignOraclev10g) targetDesign).getClusterColumnSet().createClusterColumn();
		}

		if (clusterColumn != null)
		{
			clusterColumn.setName(getName());
			clusterColumn.setDataType(getDataType());
			clusterColumn.setLengthPrecision(getLengthPrecision());
			clusterColumn.setScale(getScale());
			// The owning cluster is not set here; ClusterOraclev10g.copy links columns to the
			// target cluster.
			clusterColumn.setPosition(getPosition());
			clusterColumn.setComment(getComment());
			clusterColumn.setRawObject(false);
		}
	}
}
