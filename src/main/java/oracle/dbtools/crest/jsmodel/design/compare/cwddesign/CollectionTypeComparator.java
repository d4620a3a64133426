/*
 * Compares two collection types and copies chosen differences from source to target. Rows cover
 * name, collection type, max element and element data type. A max-size-as-string row is added
 * unless DDL_ONLY is set, then comments, notes and dynamic properties. The constructor first
 * resolves a storage design, because the data-type row renders both sides for that design's RDBMS
 * type. It then builds the property list and filter list, and attaches a physical-properties
 * comparator only when an Oracle proxy is present. A row is flagged modified and preselected only
 * when it is not excluded, both types exist and the string values differ.
 */
package oracle.dbtools.crest.jsmodel.design.compare.cwddesign;

import java.text.MessageFormat;
import java.util.Iterator;

import oracle.dbtools.crest.jsmodel.Messages;
import oracle.dbtools.crest.jsmodel.design.compare.MergingModels;
import oracle.dbtools.crest.jsmodel.design.compare.PropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.compare.PropertyHolder;
import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.compare.storage.oracle.CollectionTypeComparatorOracle;
import oracle.dbtools.crest.jsmodel.design.datatypes.CollectionType;
import oracle.dbtools.crest.jsmodel.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.jsmodel.design.storage.CollectionTypeProxy;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.CollectionTypeProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v12c.StorageDesignOraclev12c;

/**
 * Properties comparator for collection types.
 * 
 */
public class CollectionTypeComparator extends PropertiesComparator
{

	/**
	 * These constants are both the row names and the keys copySelectedProperties matches on, so
	 * changing one changes both.
	 */
	public static final String COLLECTION_TYPE = "Collection Type";

	public static final String MAX_ELEMENT = "Max Element";

	public static final String DATATYPE = "Data Type";

	public static final String MAX_SIZE_AS_STRING = "Max Size as String";

	private CollectionType sourceType;

	private CollectionType targetType;

	/**
	 * The proxies are optional; the two-argument constructor leaves both null.
	 */
	private CollectionTypeProxy sourceTypeProxy;

	private CollectionTypeProxy targetTypeProxy;

	private CompareCWDDesigns selectionObject;

	/**
	 * Stays null when there is no Oracle proxy and both types are null. The data-type row then
	 * falls back to the 12c RDBMS type.
	 */
	private StorageDesign storageDesign;

	public CollectionTypeComparator(CollectionType source, CollectionType target)
	{
		// With null proxies, typeProxy below is null and the instanceof test fails, so the storage
		// design comes from the types' own design.
		this(source, target, null, null);
	}

	public CollectionTypeComparator(CollectionType source,
			CollectionType target, CollectionTypeProxy sourceTypeProxy,
			CollectionTypeProxy targetTypeProxy)
	{
		super(source, target);
		this.sourceType = source;
		this.targetType = target;
		this.sourceTypeProxy = sourceTypeProxy;
		this.targetTypeProxy = targetTypeProxy;
		// The source proxy is preferred; the target proxy is used only when the source proxy is
		// null.
		CollectionTypeProxy typeProxy = (sourceTypeProxy != null) ? sourceTypeProxy
				: targetTypeProxy;

		if (typeProxy instanceof CollectionTypeProxyOracle)
		{
			storageDesign = typeProxy.getStorageDesign();
		}
		else
		{
			// Without an Oracle proxy, the storage design is reached through the source type's
			// relational design, or the target's if source is null.
			CollectionType type = (source != null) ? source : target;
			if (type != null)
				storageDesign = type.getDesign().getRelationalDesign()
						.getStorageDesign();
		}

		// Must run after storageDesign is set, since the DATATYPE row reads it.
		initPropertiesList();
		initPropertiesFilterList();
		initPhysicalPropertiesComparator();
	}

	private void initPhysicalPropertiesComparator()
	{
		// Stays null for a non-Oracle or absent proxy, and null is what gets set as the physical
		// comparator.
		StoragePropertiesComparator physicalComparator = null;
		CollectionTypeProxy typeProxy = (sourceTypeProxy != null) ? sourceTypeProxy
				: targetTypeProxy;
		if (typeProxy instanceof CollectionTypeProxyOracle)
		{
			// Both proxies are passed as they are, so one of them may be null.
			physicalComparator = new CollectionTypeComparatorOracle(
					sourceTypeProxy, targetTypeProxy);
		}
		setPhysicalPropertiesComparator(physicalComparator);
	}

	@Override
	protected void initPropertiesList()
	{
		initNameProperty();

		EngPropertyHolder ph = new PropertyHolder(COLLECTION_TYPE);
		ph.setDDLHolder(true);
		// Values are compared as strings; an absent side is "".
		ph.setLeftValue((sourceType != null) ? sourceType.getType() : "");
		ph.setRightValue((targetType != null) ? targetType.getType() : "");
		if (isExcludedFromComparison(COLLECTION_TYPE))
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

		ph = new PropertyHolder(MAX_ELEMENT);
		ph.setDDLHolder(true);
		// Numbers are compared through String.valueOf; for example, 10 against 20 gives "10" and
		// "20", so the row is flagged modified and selected.
		ph.setLeftValue((sourceType != null) ? String.valueOf(sourceType
				.getMaxElement()) : "");
		ph.setRightValue((targetType != null) ? String.valueOf(targetType
				.getMaxElement()) : "");
		if (isExcludedFromComparison(MAX_ELEMENT))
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

		ph = new PropertyHolder(DATATYPE);
		ph.setDDLHolder(true);
		// Default RDBMS name, replaced by the storage design's RDBMS type when one was resolved.
		String rdbmsType = StorageDesignOraclev12c.RDBMS_TYPE.getName();
		if (storageDesign != null)
		{
			rdbmsType = storageDesign.getRDBMSType().getName();
		}
		// Both element types are rendered for the same RDBMS name, so the comparison is made in
		// one dialect.
		ph.setLeftValue((sourceType != null) ? sourceType.getElementType()
				.getDataType(rdbmsType) : "");
		ph.setRightValue((targetType != null) ? targetType.getElementType()
				.getDataType(rdbmsType) : "");
		if (isExcludedFromComparison(DATATYPE))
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

		// This row is left out when DDL_ONLY is set, and unlike the rows above it is not marked as
		// a DDL holder.
		if (!DDL_ONLY)
		{
			ph = new PropertyHolder(MAX_SIZE_AS_STRING);
			ph.setLeftValue((sourceType != null) ? String.valueOf(sourceType
					.getMaxLengthAsString()) : "");
			ph.setRightValue((targetType != null) ? String.valueOf(targetType
					.getMaxLengthAsString()) : "");
			if (isExcludedFromComparison(MAX_SIZE_AS_STRING))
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
		}

		// Comments, notes and dynamic properties are added after the typed rows, so they come last
		// in list order.
		initCommentsAndNotes(false);

		initDynamicProperties();
	}

	@Override
	public void copySelectedProperties()
	{
		// When either type is missing nothing is copied, not even the generic left-to-right
		// properties.
		if (sourceType != null && targetType != null)
		{
			copyPropertiesFromLeftToRight();

			Iterator<EngPropertyHolder> it = propertiesList.iterator();
			while (it.hasNext())
			{
				EngPropertyHolder ph = it.next();
				if (ph.isSelected())
				{
					if (ph.getName().equals(COLLECTION_TYPE))
					{
						targetType.setType(sourceType.getType());
					}
					else if (ph.getName().equals(MAX_ELEMENT))
					{
						targetType.setMaxElement(sourceType.getMaxElement());
					}
					else if (ph.getName().equals(DATATYPE))
					{
						// The element data type is copied object to object through MergingModels,
						// not from the rendered string.
						MergingModels.copyDataTypeFromDTO_To_DTO(sourceType
								.getElementType(), targetType.getElementType());
					}
					else if (ph.getName().equals(MAX_SIZE_AS_STRING))
					{
						targetType.setMaxLengthAsString(sourceType
								.getMaxLengthAsString());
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
				.getString("CollectionTypeComparator.SourceCollectionType"), //$NON-NLS-1$
				sourceType.getName()) : "";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getRightName()
	{
		return (targetType != null) ? MessageFormat.format(Messages
				.getString("CollectionTypeComparator.TargetCollectionType"), //$NON-NLS-1$
				targetType.getName()) : "";
	}
}
