package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.AbstractStorageObjectOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ConstantsOracle;

/**
 * This class is the object representation of the ASM (Automatic Storage Management)
 * Disk Storage object.
 *
 */
public class ASMDiskOraclev10g extends AbstractStorageObjectOracle
{
    /**
     * Holds the fail group to which this disk belongs.
     */
    private FailGroupOraclev10g failGroup;

    /**
     * Holds the Search String.
     */
    private String searchString = "";

    /**
     * Holds the size.
     */
    private int size = 0;

    /**
     * Holds the set of Size Measurement Units.
     */
    private static Set sizeMeasurementUnitSet = null;

    /**
     * Holds the Size Measurement Unit.
     */
    private String sizeMeasurementUnit = SIZE_MEASUREMENT_UNITS[2];

    /**
     * Holds the Size Measurement Units.
     */
    private static final String[] SIZE_MEASUREMENT_UNITS =
    {
        "", "K", "M", "G", "T", "P",
        "E"
    };

    /**
     * Holds the force flag.
     */
    private String force = "NO";

    /** Holds the Object Type Name of the class. */
    public static final String TYPE_NAME = "ASMDisk";

    /**
     * @see ASMDiskOraclev10g#force
     * @param value
     */
    public void setForce(String value)
    {
        // A value that ConstantsOracle.checkYesNo rejects is dropped. Force keeps its old value
        // (initially "NO") and no change event fires.
        if (ConstantsOracle.checkYesNo(value))
        {
            this.force = value;
            fireDataFieldChange();
        }
    }

    /**
     * @see ASMDiskOraclev10g#force
     * @return  The force flag.
     */
    public String getForce()
    {
        return force;
    }

    /**
     * @see ASMDiskOraclev10g#sizeMeasurementUnit
     * @return  The sizeMeasurementUnit
     */
    public String getSizeMeasurementUnit()
    {
        return sizeMeasurementUnit;
    }

    /**
     * @see ASMDiskOraclev10g#sizeMeasurementUnit
     * @param value
     */
    public void setSizeMeasurementUnit(String value)
    {
        // An unknown unit, including null, is dropped. The default "M" or the last accepted unit
        // stays, and no change event fires. The empty string is an accepted unit.
        if (checkSizeMeasurementUnits(value))
        {
            this.sizeMeasurementUnit = value;
            fireDataFieldChange();
        }
    }

    /**
     * Checks if the value representing the Size Measurement Unit is valid or
     * not.
     * @param value
     * @return  The result of the check.
     */
    private boolean checkSizeMeasurementUnits(String value)
    {
        // The lookup set is static, so all disks share it. It is built from SIZE_MEASUREMENT_UNITS
        // on the first check.
        if (sizeMeasurementUnitSet == null)
        {
            sizeMeasurementUnitSet = new HashSet();
            sizeMeasurementUnitSet.addAll(Arrays.asList(getSizeMeasurementUnitStates()));
        }
        return sizeMeasurementUnitSet.contains(value);
    }

    /**
     * @return      The possible states of the Size Measurement Unit.
     */
    public static String[] getSizeMeasurementUnitStates()
    {
        return SIZE_MEASUREMENT_UNITS;
    }

    /**
     * From StorageObject, a dummy operation to show the property dialog.
     */
    public void showPropertyDialog()
    {
    }

    /** Returns the ObjectTypeName of the class. */
    public String getObjectTypeName()
    {
        return TYPE_NAME;
    }

    /** Returns ID prefix for the class. */
    public String getIDPrefix()
    {
        return "ASM";
    }

    /**
     * @see ASMDiskOraclev10g#failGroup
     * @return  The failGroup
     */
    public FailGroupOraclev10g getFailGroup()
    {
        return failGroup;
    }

    /**
     * @see ASMDiskOraclev10g#failGroup
     * @param failGroup
     */
    public void setFailGroup(FailGroupOraclev10g failGroup)
    {
        // A null fail group clears the reference but keeps the current PAC element. A non-null one
        // passes its PAC element to this disk. The change event fires in both cases.
        this.failGroup = failGroup;
        if (failGroup != null)
        {
            setPAC_Element(failGroup.getPAC_Element());
        }
        fireDataFieldChange();
    }

    /**
     * @see ASMDiskOraclev10g#searchString
     * @return  The searchString
     */
    public String getSearchString()
    {
        return searchString;
    }

    /**
     * @see ASMDiskOraclev10g#searchString
     * @param searchString
     */
    public void setSearchString(String searchString)
    {
        this.searchString = searchString;
        fireDataFieldChange();
    }

    /**
     * @see ASMDiskOraclev10g#size
     * @return  The size
     */
    public int getSize()
    {
        return size;
    }

    /**
     * @see ASMDiskOraclev10g#size
     * @param size
     */
    public void setSize(int size)
    {
        this.size = size;
        fireDataFieldChange();
    }

    /**
     * Copies this disk into targetDesign by name; targetDesign must be a StorageDesignOraclev10g
     * or the cast fails. A same-named disk is overwritten only when this disk is not raw, so a raw
     * source never changes an existing target. With no match, a new disk is created.
     */
    public void copy(StorageDesign targetDesign)
    {
        ASMDiskOraclev10g asmDisk = null;
        StorageObject stObject = (StorageObject) ((StorageDesignOraclev10g) targetDesign).getASMDiskSet().getByName(this
            .getName());
        if (stObject != null)
        {
            if (!this.isRawObject())
            {
                asmDisk = (ASMDiskOraclev10g) stObject;
            }
        }
        else
        {
            // The new disk's generated name is replaced by this disk's name below.
            asmDisk = (ASMDiskOraclev10g) ((StorageDesignOraclev10g) targetDesign).getASMDiskSet().createASMDisk();
        }
        if (asmDisk != null)
        {
            asmDisk.setName(this.getName());
            asmDisk.setSearchString(this.getSearchString());
            asmDisk.setSize(this.getSize());
            asmDisk.setSizeMeasurementUnit(this.getSizeMeasurementUnit());
            asmDisk.setForce(this.getForce());
            asmDisk.setComment(this.getComment());
            // The target now holds full data, so it is no longer a raw placeholder.
            asmDisk.setRawObject(false);
        }
    }

    public boolean isTopLevelObject() {
        return false;
    }
}
