/*
 * Models an ASM disk in a storage design: a name, a search string, an integer size with a unit
 * suffix, a YES/NO force flag and an optional fail group. The setters for force and unit validate
 * their input and drop rejected values without firing a change event. The other setters store the
 * value and always call fireDataFieldChange. copy(targetDesign) writes these values into the disk
 * of the same name in the target's ASM disk set, creating that disk when none exists.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.AbstractStorageObjectOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ConstantsOracle;

public class ASMDiskOraclev10g extends AbstractStorageObjectOracle
{
	private FailGroupOraclev10g	failGroup;
	private String				searchString			= "";

	private int					size					= 0;

	/**
	 * Shared by all instances and built lazily from SIZE_MEASUREMENT_UNITS on the first unit
	 * check; its contents never change after that.
	 */
	private static Set			sizeMeasurementUnitSet	= null;
	/**
	 * The default unit is index 2 of the unit array, "M". The static array is already initialised
	 * before any instance is built, so this read sees its values.
	 */
	private String				sizeMeasurementUnit		= SIZE_MEASUREMENT_UNITS[2];
	private static final String[]	SIZE_MEASUREMENT_UNITS	=
		new String[]{"",
		"K",
		"M",
		"G",
		"T",
		"P",
		"E"};

	private String				force					= "NO";
	public static final String	TYPE_NAME				= "ASMDisk";

	/**
	 * Use YES or NO
	 * 
	 * @param force
	 */
	public void setForce(String force)
	{
		// A value that checkYesNo rejects is dropped: the field keeps its old value and no change
		// event fires.
		if (ConstantsOracle.checkYesNo(force))
		{
			this.force = force;
			fireDataFieldChange();
		}

	}

	public String getForce()
	{
		return this.force;
	}

	public String getSizeMeasurementUnit()
	{
		return this.sizeMeasurementUnit;
	}

	public void setSizeMeasurementUnit(String sizeMeasurementUnit)
	{
		// Only entries of SIZE_MEASUREMENT_UNITS are accepted, and the empty string is one of
		// them. Null, or a value such as "KB", fails the set lookup and is ignored silently.
		if (checkSizeMeasurementUnits(sizeMeasurementUnit))
		{
			this.sizeMeasurementUnit = sizeMeasurementUnit;
			fireDataFieldChange();
		}
	}

	private boolean checkSizeMeasurementUnits(String sizeMeasurementUnit)
	{
		if (sizeMeasurementUnitSet == null)
		{
			sizeMeasurementUnitSet = new HashSet();
			sizeMeasurementUnitSet.addAll(Arrays.asList(getSizeMeasurementUnitStates()));
		}

		return sizeMeasurementUnitSet.contains(sizeMeasurementUnit);
	}

	public static String[] getSizeMeasurementUnitStates()
	{
		return SIZE_MEASUREMENT_UNITS;
	}

	/**
	 * 
	 * @see oracle.dbtools.crest.model.AbstractModelObject#showPropertyDialog()
	 */
	public void showPropertyDialog()
	{

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see oracle.dbtools.crest.model.AbstractModelObject#getObjectTypeName()
	 */
	public String getObjectTypeName()
	{
		return TYPE_NAME;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see oracle.dbtools.crest.model.design.storage.StorageObject#getIDPrefix()
	 */
	public String getIDPrefix()
	{
		return "ASM";
	}

	public FailGroupOraclev10g getFailGroup()
	{
		return failGroup;
	}

	public void setFailGroup(FailGroupOraclev10g failGroup)
	{
		this.failGroup = failGroup;
		// A null fail group clears the link but leaves the current PAC element as it was. A
		// non-null one hands its PAC element to this disk.
		if (failGroup != null)
			setPAC_Element(failGroup.getPAC_Element());
		fireDataFieldChange();
	}

	public String getSearchString()
	{
		return searchString;
	}

	public void setSearchString(String searchString)
	{
		this.searchString = searchString;
		fireDataFieldChange();
	}

	public int getSize()
	{
		return size;
	}

	public void setSize(int size)
	{
		this.size = size;
		fireDataFieldChange();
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
		ASMDiskOraclev10g asmDisk = null;
		StorageObject stObject = (StorageObject) ((StorageDesignOraclev10g) targetDesign).getASMDiskSet().getByName(getName());
		// If a disk with this name exists in the target and this disk is not raw, that existing
		// disk is updated. If this disk is raw, asmDisk stays null and nothing is written.
		if (stObject != null)
		{
			if (isRawObject() == false)
			{
				asmDisk = (ASMDiskOraclev10g) stObject;
			}
		}
		else
		{
			// The new disk gets a generated name, which setName replaces below.
			asmDisk = ((StorageDesignOraclev10g) targetDesign).getASMDiskSet().createASMDisk();
		}

		if (asmDisk != null)
		{
			asmDisk.setName(getName());
			asmDisk.setSearchString(getSearchString());
			asmDisk.setSize(getSize());
			asmDisk.setSizeMeasurementUnit(getSizeMeasurementUnit());
			asmDisk.setForce(getForce());
			// no fail group
			asmDisk.setComment(getComment());
			// The target disk ends up non-raw.
			asmDisk.setRawObject(false);
		}
	}

	public boolean isTopLevelObject()
	{
		return false;
	}

}
