/*
 * Describes a database product version: its manufacturer, product, version, a storage design class
 * name and an integer type code. An optional parent type forms a chain of ancestors. The long name
 * is built once in the constructor and is returned by getName, getTypeName and toString. isOfType
 * and isChildOf both walk the parent chain. isOfType matches this type itself and compares by
 * identity, while isChildOf starts at the parent and uses equals.
 */
package oracle.dbtools.crest.model.design.storage;

public class RDBMSType extends AbstractRDBMSObject
       implements ConstraintType {

    private String[] acceptableDatatypeEncodings = null;
    private String manufacturerName;
    private String productName;
    private String versionName;
    private String storageDesignClassName;
    private String longName;
    private RDBMSType parentType;
    /**
     * Integer code that RDBMSTypeSet.get matches against.
     */
    private int type = 0;

    public RDBMSType( String manufacturerName, String productName, String versionName,
                      String storageDesignClassName, int type, boolean addSpace ) {
        this.manufacturerName = manufacturerName;
        this.productName = productName;
        this.versionName = versionName;
        this.storageDesignClassName = storageDesignClassName;
        // Long name is product then version, e.g. "DB" and "2" give "DB 2" with addSpace and "DB2"
        // without.
        StringBuffer sb = new StringBuffer();
        sb.append( productName );
        if ( addSpace ) {
            sb.append( " " );
        }
        sb.append( versionName );
        this.longName = sb.toString();
        this.type = type;
    }

    public RDBMSType( String manufacturerName, String productName, String versionName,
                      String storageDesignClassName, int type ) {
        // Defaults addSpace to true.
        this( manufacturerName, productName, versionName, storageDesignClassName, type, true );
    }

    public void setAcceptableDatatypeEncodings( String[] array ) {
        this.acceptableDatatypeEncodings = array;
    }

    public String[] getAcceptableDatatypeEncodings() {
        return acceptableDatatypeEncodings;
    }

    public String getManufacturerName() {
        return this.manufacturerName;
    }

    public String getProductName() {
        return this.productName;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public String getStorageDesignClassName() {
        return this.storageDesignClassName;
    }

    public String getLongName() {
        return this.longName;
    }

    public String getName() {
        return this.getLongName();
    }

    public String toString() {
        return this.getLongName();
    }

    public String getTypeName(){
        return getLongName();
    }
    
    public RDBMSType getParentType() {
        return parentType;
    }   

    public void setParentType( RDBMSType parentType ) {
        this.parentType = parentType;
    }   

    public int getType() {
        return type;
    }
    
    /**
     * Check if given RdbmsType is this rdbmsType or ascendant of it
     * 
     * @param rdbmsType
     * @return
     */
    public boolean isOfType(RDBMSType rdbmsType) {
        // If C's parent is B and B's parent is A, then C.isOfType(A) recurses C, B, A and returns
        // true, while A.isOfType(C) finds no parent and returns false.
        if(this == rdbmsType) {
            return true;
        } else if(parentType != null) {
            return parentType.isOfType(rdbmsType);
        } else {
            return false;
        }
    }
    
    /**
     * Check if given RdbmsType is ascendant of this rdbmsType 
     * 
     * @param rdbmsType
     * @return
     */
    public boolean isChildOf(RDBMSType rdbmsType) {
        // A null argument gives false, and this type itself is never tested, so C.isChildOf(C) is
        // false unless C is among its own ancestors.
        if ( rdbmsType != null ) {
            RDBMSType piComp = this.getParentType(); 
            while(piComp != null) {
                if (piComp.equals(rdbmsType))
                    return true;
                piComp = piComp.getParentType();
            }
            
        }
        return false;
    }

}
