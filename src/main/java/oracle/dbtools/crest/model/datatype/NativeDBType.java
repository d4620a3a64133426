package oracle.dbtools.crest.model.datatype;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.design.LogicalDatatype;

/**
 * Describes a native database type by name and whether it takes size, precision and scale.
 * Instances sort by name.
 */
public class NativeDBType implements Comparable {
	/**
	 * Labels are read from messages once, when the class loads.
	 */
	public static String NT_OBJECT = Messages.getString("NativeDBType.Object"); //$NON-NLS-1$
	public static String NT_COLLECTION = Messages.getString("NativeDBType.Collection"); //$NON-NLS-1$
	public static String [] NT_TYPES={"",NT_OBJECT,NT_COLLECTION};
			
	String name;
	String dbTypeName;
	String oldName;
	String typeKind="";
	// technical dbtype information
	boolean hasSize;
	boolean hasPrecision;
	boolean hasScale;

	LogicalDatatype logicalDatatype;
	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return Returns the dbTypeName.
	 */
	public String getDbTypeName() {
		return dbTypeName;
	}

	/**
	 * @param dbTypeName
	 *            The dbTypeName to set.
	 */
	public void setDbTypeName(String dbTypeName) {
		this.dbTypeName = dbTypeName;
	}

	/**
	 * @return Returns the hasSize.
	 */
	public boolean isHasSize() {
		return hasSize;
	}

	/**
	 * @param hasSize The hasSize to set.
	 */
	public void setHasSize(boolean hasSize) {
		this.hasSize = hasSize;
	}

	/**
	 * @return Returns the hasPrecision.
	 */
	public boolean isHasPrecision() {
		return hasPrecision;
	}

	/**
	 * @param hasPrecision The hasPrecision to set.
	 */
	public void setHasPrecision(boolean hasPrecision) {
		this.hasPrecision = hasPrecision;
	}
/**
     * @return Returns the hasScale.
     */
    public boolean isHasScale()
    {
        return hasScale;
    }

    /**
     * @param hasScale The hasScale to set.
     */
    public void setHasScale(boolean hasScale)
    {
        this.hasScale = hasScale;
    }
   
	/**
	 * Copies the type description only. oldName and logicalDatatype on the target are left as they
	 * were.
	 */
	public void copyto (NativeDBType other) {

		other.setName(this.name);
		other.setDbTypeName(this.dbTypeName);
		other.setHasSize(this.hasSize);
		other.setHasScale(this.hasScale);
		other.setHasPrecision(this.hasPrecision);
		other.setTypeKind(this.typeKind);
	}

/**
 * 
 * @return Returns all native type kinds.
 * 
 */
    
    public static  String[] getNT_Types() {
    	// Returns the shared array itself, so changing an element changes it for every caller.
    	return NT_TYPES;
    }
/**
     * @return Returns the typeKind.
     */
    public String getTypeKind()
    {
        return typeKind;
    }

    /**
     * @param typeKind The typeKind to set.
     */
    public void setTypeKind(String typeKind)
    {
        this.typeKind = typeKind;
    }

    /**
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(Object o)
    {
        // Anything that is not a NativeDBType counts as equal, and so does any comparison made
        // while this name is null. A null name on the other side throws from String.compareTo.
        if ((o instanceof NativeDBType)&& name != null)
        {
            return name.compareTo(((NativeDBType) o).getName());
        }
        return 0;
    }

	/**
     * @return Returns the oldName.
     */
    public String getOldName()
    {
        return oldName;
    }
    /**
     * @param oldName The oldName to set.
     */
    public void setOldName(String oldName)
    {
        this.oldName = oldName;
    }
	/**
	 * @return Returns the logicalDatatype.
	 */
	public LogicalDatatype getLogicalDatatype() {
		return logicalDatatype;
	}
	/**
	 * @param logicalDatatype The logicalDatatype to set.
	 */
	public void setLogicalDatatype(LogicalDatatype logicalDatatype) {
		this.logicalDatatype = logicalDatatype;
	}
}
