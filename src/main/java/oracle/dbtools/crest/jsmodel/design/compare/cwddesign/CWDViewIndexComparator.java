/*
 * Compares a source view index with a target view index and copies chosen differences onto the
 * target. The constructor stores both indexes and the object map, then builds the property list:
 * name, comments and notes, index status and columns. Each row holds a left and right value. A row
 * is flagged modified and preselected only when it is not excluded, both indexes exist and the
 * values differ. copySelectedProperties runs the generic left-to-right copy, then writes the
 * selected status and columns onto the target index.
 */
package oracle.dbtools.crest.jsmodel.design.compare.cwddesign;

import java.util.Iterator;
import java.util.Map;

import oracle.dbtools.crest.jsmodel.design.compare.MergingModels;
import oracle.dbtools.crest.jsmodel.design.compare.PropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.compare.PropertyHolder;
import oracle.dbtools.crest.jsmodel.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.jsmodel.design.relational.FKElement;
import oracle.dbtools.crest.jsmodel.design.relational.ViewIndex;

/**
 * Compares properties of different view indexes.
 * 
 */
public class CWDViewIndexComparator extends PropertiesComparator
{
	/** view index which will be compared with target */
	private ViewIndex sourceIndex;

	/** view index which will be compared with source */
	private ViewIndex targetIndex;

	/**
	 * map with all the corresponding objects ( relational level -> object id ->
	 * object id)
	 */
	@SuppressWarnings("rawtypes")
	private Map objectsMap;

	/** used to recognize which object was selected */
	private CompareCWDDesigns selectionObject;

	/**
	 * Creates a new comparator.
	 * 
	 * @param source
	 * @param target
	 * @param objectsMap
	 *            map between objects
	 */
	@SuppressWarnings("rawtypes")
	public CWDViewIndexComparator(ViewIndex source, ViewIndex target,
			Map objectsMap)
	{
		super(source, target);

		// These assignments must come before initPropertiesList, which reads sourceIndex,
		// targetIndex and objectsMap.
		this.sourceIndex = source;
		this.targetIndex = target;
		this.objectsMap = objectsMap;

		initPropertiesList();
		initPropertiesFilterList();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initPropertiesList()
	{
		initNameProperty();

		initCommentsAndNotes();

		// A missing index shows as an empty string. Status is flagged only when both indexes exist
		// and their states differ by equals.
		EngPropertyHolder ph = new PropertyHolder(INDEX_STATUS);
		ph.setLeftValue((sourceIndex != null) ? sourceIndex.getIndexState()
				: "");
		ph.setRightValue((targetIndex != null) ? targetIndex.getIndexState()
				: "");
		// Exclusion wins: an excluded row is never flagged modified, even when its values differ.
		if (isExcludedFromComparison(INDEX_STATUS))
		{
			ph.setExcluded(true);
		}
		else if (targetIndex != null && sourceIndex != null
				&& !targetIndex.getIndexState().equals(
						sourceIndex.getIndexState()))
		{
			ph.setModified(true);
			ph.setSelected(true);
		}
		propertiesList.add(ph);

		// The column strings are shown to the user only. Whether the row differs is decided by
		// MergingModels.haveIdenticalColumnsAndSortType, which uses objectsMap, not by comparing
		// these strings.
		ph = new PropertyHolder(COLUMNS);
		ph.setLeftValue((sourceIndex != null) ? getElementsToString(sourceIndex)
				: "");
		ph.setRightValue((targetIndex != null) ? getElementsToString(targetIndex)
				: "");
		if (isExcludedFromComparison(COLUMNS))
		{
			ph.setExcluded(true);
		}
		else
		{
			if (targetIndex != null 
					&& sourceIndex != null  
					&& !MergingModels.haveIdenticalColumnsAndSortType(sourceIndex, targetIndex, objectsMap, true))
			{
				ph.setModified(true);
				ph.setSelected(true);
				// A differing column row can be selected for copying but its value cannot be
				// edited.
				ph.setEditable(false);
			}
		}
		propertiesList.add(ph);
	}

	/**
	 * Joins element names with "; ". For an index that is neither PK nor unique, each name is
	 * followed by a space and its sort order, so columns A and B give "A <orderA>; B <orderB>".
	 * For a PK or unique index they give "A; B". An empty collection gives "".
	 */
	@SuppressWarnings("unchecked")
	private String getElementsToString(ViewIndex keyObject)
	{
		StringBuffer sb = new StringBuffer();
		Iterator<FKElement> it = keyObject.getElementsCollection().iterator();
		boolean first = true;
		while (it.hasNext())
		{
			FKElement co = it.next();
			if (!keyObject.isPK() && !keyObject.isUnique())
			{
				if (first)
				{
					sb.append(co.getName()).append(" ")
							.append(keyObject.getColumnSortOrder(co));
					first = false;
				}
				else
				{
					sb.append("; ").append(co.getName()).append(" ")
							.append(keyObject.getColumnSortOrder(co));
				}
			}
			else
			{
				if (first)
				{
					sb.append(co.getName());
					first = false;
				}
				else
				{
					sb.append("; ").append(co.getName());
				}
			}
		}
		return sb.toString();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void copySelectedProperties()
	{
		// The generic superclass copy runs first; the index-specific copy follows.
		copyPropertiesFromLeftToRight();

		copyPropertiesFromIndexToKey();
	}
	
	/**
	 * Copies selected properties from left (index) to right (key).
	 */	
	private void copyPropertiesFromIndexToKey()
	{
		// Nothing index-specific is copied unless both indexes exist.
		if (targetIndex == null || sourceIndex == null) return;
		
		Iterator<EngPropertyHolder> it = propertiesList.iterator();
		while (it.hasNext())
		{
			EngPropertyHolder ph = it.next();
			if (ph.isSelected())
			{
				// Rows are matched by name, so the constants used when building the list must
				// match these checks.
				if (ph.getName().equals(INDEX_STATUS))
				{
					targetIndex.setIndexState(sourceIndex.getIndexState());
				}
				else if (ph.getName().equals(COLUMNS))
				{
					MergingModels.synchronizeColumnsFromIndexToKey(sourceIndex, targetIndex);
				}				
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getLeftName()
	{
		return (sourceIndex != null) ? sourceIndex.getLongName() : "";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getRightName()
	{
		return (targetIndex != null) ? targetIndex.getLongName() : "";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean hasToBeRename()
	{
		// With no source index a rename is always reported; otherwise the superclass decides.
		if (sourceIndex == null)
		{
			return true;
		}

		return super.hasToBeRename();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean hasToBeDrop()
	{
		// A target with no matching source is reported as a drop.
		if (sourceIndex == null && targetIndex != null)
		{
			return true;
		}

		return super.hasToBeDrop();
	}

	/**
	 * Stays null until setLeftSelectionObject is called.
	 */
	public CompareCWDDesigns getSelectionObject()
	{
		return selectionObject;
	}

	public void setLeftSelectionObject(CompareCWDDesigns selectionObject)
	{
		this.selectionObject = selectionObject;
	}
}
