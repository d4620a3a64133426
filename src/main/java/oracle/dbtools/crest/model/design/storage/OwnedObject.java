package oracle.dbtools.crest.model.design.storage;

/**
 * The StorageObject with an Owner
 */
public interface OwnedObject {
    
    /**
     * Set the Owner of this object
     * 
     * @param owner
     * 
     */
    public void setOwner(Owner owner);
    
    /**
     * Get the Owner of this object
     * 
     * @return the Owner
     */
    public Owner getOwner();   
}
