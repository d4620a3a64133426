package oracle.dbtools.crest.jsmodel.design.storage;

/**
 * Interface for objects that can have an owner.
 */
public interface OwnedObject
{	
	/**
	 * Sets the owner of the object.
	 * 
	 * @param owner The new object owner.
	 */
	public void		setOwner( Owner owner );
	
	/**
	 * Gets the current owner of the object.
	 * 
	 * @return The current owner.
	 */
	public Owner	getOwner();
}
