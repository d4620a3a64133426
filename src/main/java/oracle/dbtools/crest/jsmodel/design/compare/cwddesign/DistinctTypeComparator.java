/*
 * Compares two distinct types and copies chosen differences from source to target. The property
 * list holds the name, then logical type, size, precision and scale, all marked as DDL holders,
 * then comments, notes and dynamic properties. An absent side shows as "". A row is flagged
 * modified and preselected only when it is not excluded, both types exist and the string values
 * differ. copySelectedProperties runs the generic copy, then writes each selected typed row onto
 * the target, resolving the logical type by name in the target's design.
 */
package oracle.dbtools.crest.jsmodel.design.compare.cwddesign;

import java.text.MessageFormat;
import java.util.Iterator;

import oracle.dbtools.crest.jsmodel.Messages;
import oracle.dbtools.crest.jsmodel.design.LogicalDatatype;
import oracle.dbtools.crest.jsmodel.design.compare.PropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.compare.PropertyHolder;
import oracle.dbtools.crest.jsmodel.design.datatypes.DistinctType;
import oracle.dbtools.crest.jsmodel.design.engineering.EngPropertyHolder;

/**
 * Properties comparator for distinct type.
 * 
 */
public class DistinctTypeComparator extends PropertiesComparator
{
	/**
	 * property name constants
	 */
	public static final String LOGICAL_TYPE = "LOGICAL TYPE";

	/**
	 * Each constant is both a row name and the key matched in copySelectedProperties.
	 */
	public static final String SIZE = "SIZE";

	public static final String PRECISION = "Precision";

	public static final String SCALE = "Scale";

	private DistinctType sourceType;

	private DistinctType targetType;

	private CompareCWDDesigns selectionObject;

	public DistinctTypeComparator(DistinctType source, DistinctType target)
	{
		super(source, target);
		this.sourceType = source;
		this.targetType = target;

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

		EngPropertyHolder ph = new PropertyHolder(LOGICAL_TYPE);
		ph.setDDLHolder(true);
		// The helper gives "" for a missing type or a missing logical type, so two types without
		// one compare equal.
		ph.setLeftValue(getLogicalDatatypeName(sourceType));
		ph.setRightValue(getLogicalDatatypeName(targetType));
		if (isExcludedFromComparison(LOGICAL_TYPE))
		{
			ph.setExcluded(true);
		}
		else
		{
			if (sourceType != null && targetType != null
					&& !ph.getLeftValue().equals(ph.getRightValue()))
			{
				ph.setModified(true);
				ph.setSelected(true);
			}
		}
		propertiesList.add(ph);

		ph = new PropertyHolder(SIZE);
		ph.setDDLHolder(true);
		// Size is compared as returned, with no String.valueOf conversion.
		ph.setLeftValue((sourceType != null) ? sourceType.getSize() : "");
		ph.setRightValue((targetType != null) ? targetType.getSize() : "");
		if (isExcludedFromComparison(SIZE))
		{
			ph.setExcluded(true);
		}
		else
		{
			if (sourceType != null && targetType != null
					&& !ph.getLeftValue().equals(ph.getRightValue()))
			{
				ph.setModified(true);
				ph.setSelected(true);
			}
		}
		propertiesList.add(ph);

		ph = new PropertyHolder(PRECISION);
		ph.setDDLHolder(true);
		// Numbers become strings before comparing; for example, precision 10 against 12 gives "10"
		// and "12", so the row is flagged.
		ph.setLeftValue((sourceType != null) ? String.valueOf(sourceType
				.getPrecision()) : "");
		ph.setRightValue((targetType != null) ? String.valueOf(targetType
				.getPrecision()) : "");
		if (isExcludedFromComparison(PRECISION))
		{
			ph.setExcluded(true);
		}
		else
		{
			if (sourceType != null && targetType != null
					&& !ph.getLeftValue().equals(ph.getRightValue()))
			{
				ph.setModified(true);
				ph.setSelected(true);
			}
		}
		propertiesList.add(ph);

		ph = new PropertyHolder(SCALE);
		ph.setDDLHolder(true);
		ph.setLeftValue((sourceType != null) ? String.valueOf(sourceType
				.getScale()) : "");
		ph.setRightValue((targetType != null) ? String.valueOf(targetType
				.getScale()) : "");
		if (isExcludedFromComparison(SCALE))
		{
			ph.setExcluded(true);
		}
		else
		{
			if (sourceType != null && targetType != null
					&& !ph.getLeftValue().equals(ph.getRightValue()))
			{
				ph.setModified(true);
				ph.setSelected(true);
			}
		}
		propertiesList.add(ph);

		initCommentsAndNotes();

		initDynamicProperties();
	}

	/*
	 * Returns the name of the logical data type, or an empty string.
	 */
	private String getLogicalDatatypeName(DistinctType distinctType)
	{
		if (distinctType != null)
		{
			LogicalDatatype datatype = distinctType.getLogicalDataType();
			if (datatype != null)
			{
				return datatype.getName();
			}
		}
		return "";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void copySelectedProperties()
	{
		// Nothing is copied unless both types exist.
		if (sourceType != null && targetType != null)
		{
			copyPropertiesFromLeftToRight();

			Iterator<EngPropertyHolder> it = propertiesList.iterator();
			while (it.hasNext())
			{
				EngPropertyHolder ph = it.next();
				if (ph.isSelected())
				{
					if (ph.getName().equals(LOGICAL_TYPE))
					{
						// The logical type is looked up by the left value's name in the target
						// design's logical datatype set, not taken from the source object. A
						// source with no logical type gives "" as the name to look up.
						targetType
								.setLogicalDataType((LogicalDatatype) targetType
										.getDesign()
										.getLogicalDatatypeSet()
										.getByName(ph.getLeftValue()));
					}
					else if (ph.getName().equals(SIZE))
					{
						targetType.setSize(sourceType.getSize());
					}
					else if (ph.getName().equals(PRECISION))
					{
						targetType.setPrecision(sourceType.getPrecision());
					}
					else if (ph.getName().equals(SCALE))
					{
						targetType.setScale(sourceType.getScale());
					}
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean hasToBeDrop()
	{
		// A target with no matching source is reported as a drop; otherwise the superclass
		// decides.
		if (sourceType == null && targetType != null)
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

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getLeftName()
	{
		// Formats a localized label with the type name; an absent type gives "".
		return (sourceType != null) ? MessageFormat.format(Messages
				.getString("DistinctTypeComparator.SourceDistinctType"), //$NON-NLS-1$
				sourceType.getName()) : "";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getRightName()
	{
		return (targetType != null) ? MessageFormat.format(Messages
				.getString("DistinctTypeComparator.TargetDistinctType"), //$NON-NLS-1$
				targetType.getName()) : "";
	}
}
