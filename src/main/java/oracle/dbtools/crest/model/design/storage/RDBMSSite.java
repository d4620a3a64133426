/*
 * Holds one database site of a storage design: a name, an RDBMS type, a default flag, an object ID
 * and a path ID. Once setRDBMSSiteSet attaches a set, a name or type change marks that set dirty.
 * A zero path ID is replaced lazily by the set's next index. The copy constructor copies every
 * field but the set, and copyTo copies into an existing site while leaving its object ID
 * untouched.
 */
package oracle.dbtools.crest.model.design.storage;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.storage.oracle.v12c.StorageDesignOraclev12c;
import oracle.dbtools.crest.util.GUID;

public class RDBMSSite extends AbstractRDBMSObject
       implements Comparable {

    private RDBMSType type;
    private String name;
    private boolean isDefault = false;
    /**
     * Each site starts with a fresh GUID string unless a constructor or setObjectID replaces it.
     */
    private String objectID = new GUID().toString();
    /**
     * Zero means not yet assigned; getPathID then draws a number from the owning set.
     */
    private int pathID = 0;
    /**
     * Owning set; while it is null, setName and setType mark nothing dirty.
     */
    private RDBMSSiteSet set;
    private boolean designLevel = false;

    /**
     * The design parameter is not used.
     * 
     * @param name
     * @param design
     */
    public RDBMSSite( String name, Design design ) {
        this.name = name;
    }

    /**
     * The design parameter is not used.
     * 
     * @param name
     * @param type
     * @param design
     */
    public RDBMSSite( String name, RDBMSType type, Design design ) {
        this.name = name;
        this.type = type;
    }

    public RDBMSSite(RDBMSSite s) {
        this.name = s.name;
        this.type = s.type;
        this.isDefault = s.isDefault;
        // The copy shares the source's object ID, so getByObjectID finds both under the same key.
        this.objectID = s.objectID;
        this.pathID = s.pathID;
        this.designLevel = s.designLevel;
    }

    /**
     * Receives all the attributes and creates a new Site
     * 
     * @param name
     * @param type
     * @param isDefault
     * @param objectID
     * @param pathID
     * @param designLvl
     */
    public RDBMSSite(String name, RDBMSType type, boolean isDefault, String objectID,  int pathID, boolean designLvl) {
        this.name = name;
        this.type = type;
        this.isDefault = isDefault;
        this.objectID = objectID;
        this.pathID = pathID;
        this.designLevel = designLvl;
    }

    public void setType(RDBMSType type) {
        // Only a non-null type that differs from the current one marks the set dirty; assigning
        // null still replaces the type but marks nothing.
        if (type != null && (type.equals(this.type) == false) && this.set != null)
            this.set.setDirty(true);
        this.type = type;
    }

    public RDBMSType getType() {
        return this.type;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        if (name != null && (name.equals(this.name) == false) && this.set != null)
            this.set.setDirty(true);
        this.name = name;
    }

    public String getLongName() {
        return this.getName();
    }

    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        // Null or empty IDs are ignored and the previous ID is kept.
        if (objectID != null && !"".equalsIgnoreCase(objectID)) {
            this.objectID = objectID;
        }
    }

    public String getShortObjectID() {
        String ret = null;
        if (objectID != null && !"".equalsIgnoreCase(objectID)) {
            // Keeps the text before the first hyphen and after the last, e.g. "a-b-c-d" gives
            // "a-d"; an ID with no hyphen, or null or empty, is returned unchanged.
            int pos = objectID.indexOf('-');
            if (pos > -1) {
                String s1 = objectID.substring(0,pos);
                pos = objectID.lastIndexOf('-');
                String s2 = objectID.substring(pos+1);
                ret = s1+'-'+s2;
                return ret;
            }
        } 

        return objectID;
    }

    public String toString() {
        return this.getLongName();
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean newDefault) {
        isDefault = newDefault;
    }

    public int getPathID() {
        // The first call with a zero path ID fixes the number from the set's counter, so a set
        // must be attached before then.
        if (pathID == 0) {
            pathID = this.set.nextIndex();
        }
        return pathID;
    }

    public void setPathID(int pathID) {
        this.pathID = pathID;
    }

    public String getPathIDString() {
        return String.valueOf( getPathID() );
    }

    public void setRDBMSSiteSet( RDBMSSiteSet set ) {
        this.set = set;
    }

    public boolean isDesignLevel()
    {
        return designLevel;
    }

    public void setDesignLevel(boolean designLevel)
    {
        this.designLevel = designLevel;
    }
    public void setTypeID(int id) {
        // Unknown codes fall back to the 12c type, and setType flags the set dirty if the type
        // changes.
        RDBMSType type = Design.getDefaultRDBMSTypeSet().get(id);
        if (type == null)
            type = StorageDesignOraclev12c.RDBMS_TYPE;
        this.setType(type);
    }

    public int getTypeID() {
        // Requires a type to be set.
        return this.getType().getType();
    }
    
    public void copyTo(RDBMSSite s) {
        // Object ID and owning set are not copied, and the target's set is not marked dirty.
        s.name = this.name;
        s.type = this.type;
        s.isDefault = this.isDefault;
        s.pathID = this.pathID;
        s.designLevel = this.designLevel;
    }
    
}
