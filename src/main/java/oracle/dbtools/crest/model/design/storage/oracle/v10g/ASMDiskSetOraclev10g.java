/*
 * Holds the ASM disks of a storage design and provides factory methods that build each disk and
 * register it in the set.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

public class ASMDiskSetOraclev10g extends StorageObjectSet
{
	/**
	 * An empty typed array that serves as the prototype for the set's element type.
	 */
	private static final Object[]	PROTO_ARRAY	= new ASMDiskOraclev10g[0];

	/*
	 * (non-Javadoc)
	 * 
	 * @see oracle.dbtools.crest.model.design.storage.StorageObjectSet#getProtoTypeArray()
	 */
	public Object[] getProtoTypeArray()
	{
		return PROTO_ARRAY;
	}

	public ASMDiskOraclev10g createASMDisk()
	{
		return createASMDisk(null);
	}

	public ASMDiskOraclev10g createASMDisk(String objectID)
	{
		return (ASMDiskOraclev10g) createElement(objectID);
	}

	public ModelIDObject createElement(String objectID)
	{
		// Binds the new disk to this set's storage design and design, gives it a generated name
		// from createName and adds it to the set before returning it. Callers therefore always get
		// an element that is already registered.
		ASMDiskOraclev10g asmDisk = new ASMDiskOraclev10g();
		asmDisk.setStorageDesign(getStorageDesign());
		asmDisk.setObjectID(objectID);
		asmDisk.setName(createName());
		asmDisk.setDesign(getDesign());
		this.add(asmDisk);
		return asmDisk;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see oracle.dbtools.crest.model.design.storage.StorageObjectSet#getDefaultNamePrefix()
	 */
	public String getDefaultNamePrefix()
	{
		return "ASM";
	}
}
