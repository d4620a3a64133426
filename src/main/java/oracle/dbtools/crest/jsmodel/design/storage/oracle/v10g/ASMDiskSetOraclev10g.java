package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObjectSet;

/**
 * This class is the StorageObject Container for ASMDisk class.
 *
 */
public class ASMDiskSetOraclev10g extends StorageObjectSet
{
    /**
     * The ASMDiskSetOraclev10g holds a wrapper to the StorageObject Proto Type
     * Index Array.
     */
    private static final Object[] PROTO_ARRAY = new ASMDiskOraclev10g[0];

    /**
     * Returns the Proto Type Index Array.
     * @return  The Proto Type Index Array.
     */
    public Object[] getProtoTypeArray()
    {
        // This is a zero-length array whose runtime type is ASMDiskOraclev10g[]. The same instance
        // is returned on every call.
        return PROTO_ARRAY;
    }

    /**
     * Creates a ASMDiskOraclev10g object with automatic name creation.
     * @return  The newly created ASMDiskOraclev10g object.
     */
    public ASMDiskOraclev10g createASMDisk()
    {
        // Passes a null ObjectID to createElement.
        return createASMDisk(null);
    }

    /**
     * Creates a ASMDiskOraclev10g object with specified ObjectID.
     * @param   id This <b>String</b> is the StorageObject's ObjectID.
     * @return  The newly created ASMDiskOraclev10g object.
     */
    public ASMDiskOraclev10g createASMDisk(String id)
    {
        return (ASMDiskOraclev10g) createElement(id);
    }

    /**
     * Template method to create a ModelObject.
     * @param   id This <b>String</b> is the StorageObject's ObjectID.
     * @return  The newly created ModelObject. (In this implementation a
     *          ASMDiskOraclev10g)
     */
    public ModelIDObject createElement(String id)
    {
        // The disk gets its storage design, ID, generated name and design before add, so it joins
        // the set fully set up. Names use the "ASM" prefix.
        ASMDiskOraclev10g asmDisk = new ASMDiskOraclev10g();
        asmDisk.setStorageDesign(getStorageDesign());
        asmDisk.setObjectID(id);
        asmDisk.setName(createName());
        asmDisk.setDesign(getDesign());
        add(asmDisk);
        return asmDisk;
    }

    /**
     * Returns a default Name Prefix.
     * @return  A default Name Prefix.
     */
    public String getDefaultNamePrefix()
    {
        return "ASM";
    }
}
