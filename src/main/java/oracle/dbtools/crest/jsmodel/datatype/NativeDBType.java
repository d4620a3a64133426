/*
 * Describes a native database type: its name, database type name, previous name and kind, a link
 * to a logical datatype, and flags for whether it takes a size, precision and scale. Plain getters
 * and setters hold the values. copyto transfers the descriptive fields to another instance, and
 * compareTo orders instances by name.
 */
package oracle.dbtools.crest.jsmodel.datatype;

import oracle.dbtools.crest.jsmodel.Messages;
import oracle.dbtools.crest.jsmodel.design.LogicalDatatype;

public class NativeDBType  implements Comparable{
    
    public static String NT_OBJECT = Messages.getString("NativeDBType.Object"); //$NON-NLS-1$
    public static String NT_COLLECTION = Messages.getString("NativeDBType.Collection"); //$NON-NLS-1$
    
    /**
     * Choices for typeKind, in order: an empty entry, then the localized object and collection
     * labels. The labels are read once, when the class loads, so they do not follow a later locale
     * change.
     */
    public static String[] NT_TYPES = new String[]{"", NT_OBJECT, NT_COLLECTION}; //$NON-NLS-1$
    
    String name;
    String dbTypeName;
    String oldName;
    /**
     * Starts empty rather than null, so it matches the first entry of NT_TYPES.
     */
    String typeKind = ""; //$NON-NLS-1$
    
    /* 
     * the parameters indicate, if the type has size or not.
     */
    boolean hasSize;
    boolean hasPrecision;
    boolean hasScale;
    
    LogicalDatatype logicalDatatype;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDbTypeName() {
        return dbTypeName;
    }

    public void setDbTypeName(String dbTypeName) {
        this.dbTypeName = dbTypeName;
    }

    public boolean isHasSize() {
        return hasSize;
    }

    public void setHasSize(boolean hasSize) {
        this.hasSize = hasSize;
    }

    public boolean isHasPrecision() {
        return hasPrecision;
    }

    public void setHasPrecision(boolean hasPrecision) {
        this.hasPrecision = hasPrecision;
    }

    public boolean isHasScale() {
        return hasScale;
    }

    public void setHasScale(boolean hasScale) {
        this.hasScale = hasScale;
    }
    
    /**
     * Copies every field except oldName and logicalDatatype, so the target keeps its own values
     * for those two.
     */
    public void copyto(NativeDBType other) {
        other.setName(name);
        other.setDbTypeName(dbTypeName);
        other.setHasSize(hasSize);
        other.setHasScale(hasScale);
        other.setHasPrecision(hasPrecision);
        other.setTypeKind(typeKind);
    }

    public static String[] getNT_Types() {
        return NT_TYPES;
    }

    public String getTypeKind() {
        return typeKind;
    }

    public void setTypeKind(String typeKind) {
        this.typeKind = typeKind;
    }

    /**
     * Uses plain String ordering of names, so "CHAR" sorts before "NUMBER". It returns 0 when o is
     * not a NativeDBType or when this name is null, so such pairs count as equal. String.compareTo
     * throws NullPointerException when this name is set and o's name is null.
     */
    public int compareTo(Object o) {
        if (o instanceof NativeDBType){
            if (name != null){
            return name.compareTo(((NativeDBType)o).getName());
            }
        }
        return 0;
    }    
    
    public String getOldName(){
        return oldName;
    }
    
    public void setOldName(String oldName){
       this.oldName = oldName;
    }

    public LogicalDatatype getLogicalDatatype() {
        return logicalDatatype;
    }

    public void setLogicalDatatype(LogicalDatatype logicalDatatype) {
        this.logicalDatatype = logicalDatatype;
    }

}
