/*
 * Compares the data type and mandatory flag of two type elements and copies selected differences
 * from the left (source) element onto the right (target). The constructor builds a list of
 * property holders, each storing both values as strings. A holder is flagged excluded when
 * filtered out, or modified and preselected when both elements exist and their values differ.
 * copySelectedProperties later walks that list and applies only the selected holders.
 */
package oracle.dbtools.crest.model.design.compare.cwddesign;

import java.util.Iterator;

import oracle.dbtools.crest.model.design.compare.MergingModels;
import oracle.dbtools.crest.model.design.compare.PropertiesComparator;
import oracle.dbtools.crest.model.design.compare.PropertyHolder;
import oracle.dbtools.crest.model.design.datatypes.TypeElement;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;

public class TypeElementComparator extends PropertiesComparator
{
	private TypeElement source;
	private TypeElement target;
	private CompareCWDDesigns selectionObject;

	/**
	 * Constructor
	 */
	public TypeElementComparator(TypeElement source, TypeElement target)
	{
		super(source, target);
		this.source = source;
		this.target = target;
		// This must run after source and target are assigned, because the list is built by reading
		// them.
		initPropertiesList();
		initPropertiesFilterList();
	}
	
	/**
	 * Construct the properties list of this object.
	 */
	@Override
	protected void initPropertiesList()
	{
		initNameProperty();
		EngPropertyHolder ph = new PropertyHolder(DATA_TYPE);
		ph.setDDLHolder(true);
		ph.setLeftValue(source != null ? source.getDataType() : "");
		ph.setRightValue(target != null ? target.getDataType() : "");
		// Exclusion is checked first, and a difference counts only when both elements exist; a
		// missing side shows as an empty string and is never flagged modified.
		if(isExcludedFromComparison(DATA_TYPE))
		{
			ph.setExcluded(true);
		}
		else if(source != null && target != null && !ph.getLeftValue().equals(ph.getRightValue()))
		{
			ph.setModified(true);
			ph.setSelected(true);
		}		
		propertiesList.add(ph);
		
		// The data type is always compared, but the mandatory flag and comments/notes only outside
		// DDL-only mode.
		if(!DDL_ONLY)
		{
			ph = new PropertyHolder(MANDATORY);
			ph.setLeftValue(source != null ? String.valueOf(source.isMandatory()) : "");
			ph.setRightValue(target != null ? String.valueOf(target.isMandatory()) : "");
			if(isExcludedFromComparison(MANDATORY))
			{
				ph.setExcluded(true);
			}
			else if(source != null && target != null && !ph.getLeftValue().equals(ph.getRightValue()))
			{
				ph.setModified(true);
				ph.setSelected(true);
			}		
			propertiesList.add(ph);
			
			initCommentsAndNotes(false);
		}
		initDynamicProperties();
	}

	/**
	 * Copy from the left to the right
	 */
	@Override
	public void copySelectedProperties()
	{
		if(source != null && target != null)
		{
			copyPropertiesFromLeftToRight();
			for(Iterator it = propertiesList.iterator(); it.hasNext();)
			{
				EngPropertyHolder ph = (EngPropertyHolder) it.next();
				if(ph.isSelected())
				{
					// The data type is copied from the element objects themselves, not from the
					// holder's string value.
					if(ph.getName().equals(DATA_TYPE))
						MergingModels.copyDataTypeFromDTO_To_DTO(source, target);
					else if(ph.getName().equals(MANDATORY))
						target.setMandatory(source.isMandatory());
				}
			}
		}
	}
	
	public CompareCWDDesigns getSelectionObject()
	{
		return selectionObject;
	}

	public void setLeftSelectionObject(CompareCWDDesigns selectionObject)
	{
		this.selectionObject = selectionObject;
	}
}
