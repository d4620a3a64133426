/*
 * Compares the valid-time dimensions of a source and a target table by the names of their start
 * and end time columns. Each name becomes a property row, with an empty string standing for a
 * missing dimension or column. A row is flagged when both dimensions exist and the names differ.
 * Copying resolves each selected source column to its counterpart in the target model through the
 * merge object map, and a dimension present only in the target is reported for dropping.
 */
package oracle.dbtools.crest.model.design.compare;

import java.util.Iterator;

import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.ValidTimeDimension;

public class ValidTimeDimensionComparator extends PropertiesComparator
{

	private ValidTimeDimension sourceTimeDim;

	private ValidTimeDimension targetTimeDim;

	public ValidTimeDimensionComparator(ValidTimeDimension sourceTimeDim,
			ValidTimeDimension targetTimeDim)
	{
		// Unlike the other comparators, no physical comparator is created here.
		super(sourceTimeDim, targetTimeDim);
		this.sourceTimeDim = sourceTimeDim;
		this.targetTimeDim = targetTimeDim;
		initPropertiesList();
		initPropertiesFilterList();
	}

	@Override
	protected void initPropertiesList()
	{
		initNameProperty();

		EngPropertyHolder ph = new PropertyHolder(START_TIME_COLUMN);
		ph
				.setLeftValue(sourceTimeDim != null
						&& sourceTimeDim.getStartTimeColumn() != null ? sourceTimeDim
						.getStartTimeColumn().getName()
						: "");
		ph
				.setRightValue(targetTimeDim != null
						&& targetTimeDim.getStartTimeColumn() != null ? targetTimeDim
						.getStartTimeColumn().getName()
						: "");
		if (isExcludedFromComparison(START_TIME_COLUMN))
		{
			ph.setExcluded(true);
		}
		else
		{
			if (targetTimeDim != null && sourceTimeDim != null)
			{
				// The comparison is case-sensitive and uses the stored display strings, so a
				// missing column ("") differs from any named column.
				if (!ph.getRightValue().equals(ph.getLeftValue()))
				{
					ph.setModified(true);
					ph.setSelected(true);
				}
			}
		}
		propertiesList.add(ph);
		ph = new PropertyHolder(END_TIME_COLUMN);
		ph
				.setLeftValue(sourceTimeDim != null
						&& sourceTimeDim.getEndTimeColumn() != null ? sourceTimeDim
						.getEndTimeColumn().getName()
						: "");
		ph
				.setRightValue(targetTimeDim != null
						&& targetTimeDim.getEndTimeColumn() != null ? targetTimeDim
						.getEndTimeColumn().getName()
						: "");
		if (isExcludedFromComparison(END_TIME_COLUMN))
		{
			ph.setExcluded(true);
		}
		else
		{
			if (targetTimeDim != null && sourceTimeDim != null)
			{
				if (!ph.getRightValue().equals(ph.getLeftValue()))
				{
					ph.setModified(true);
					ph.setSelected(true);
				}
			}
		}
		propertiesList.add(ph);
	}

	@Override
	public void copySelectedProperties()
	{
		copyPropertiesFromLeftToRight();
		if(sourceTimeDim !=null && targetTimeDim!=null){
			Iterator it = propertiesList.iterator();
			while (it.hasNext())
			{
				EngPropertyHolder ph = (EngPropertyHolder) it.next();
				if (ph.isSelected())
				{
					// The target column is the one AbstractMerging.objectsMap holds under the
					// source column's object ID, which assumes the columns were merged into that
					// map first. If the source has no column, or the map has no entry, the
					// target's column is set to null.
					if (ph.getName().equals(START_TIME_COLUMN))
					{
						Column targetStartColumn = null;
						Column sourceStartColumn = sourceTimeDim
								.getStartTimeColumn();
						if (sourceStartColumn != null)
						{
							targetStartColumn = (Column) AbstractMerging.objectsMap
									.get(sourceStartColumn.getObjectID());
						}
						targetTimeDim.setStartTimeColumn(targetStartColumn);				
					}
					if (ph.getName().equals(END_TIME_COLUMN))
					{
						Column targetEndColumn = null;
						Column sourceEndColumn = sourceTimeDim
								.getEndTimeColumn();
						if (sourceEndColumn != null)
						{
							targetEndColumn = (Column) AbstractMerging.objectsMap
									.get(sourceEndColumn.getObjectID());
						}
						targetTimeDim.setEndTimeColumn(targetEndColumn);
						
					}
				}
			}
		}
	}

	@Override
	protected boolean hasToBeDrop()
	{
		// A dimension present only in the target must be dropped; all other cases defer to the
		// base rule.
		if (sourceTimeDim == null && targetTimeDim != null)
			return true;
		else
			return super.hasToBeDrop();
	}
}
