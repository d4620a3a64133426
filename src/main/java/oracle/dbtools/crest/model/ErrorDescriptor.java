package oracle.dbtools.crest.model;

/**
 * Describes an error reported for a model object.
 */

public class ErrorDescriptor{
	/**
	 * The description of error
	 */
	public String description ="";
	
	/**
	 * The object described by this error
	 */

	public ModelIDObject object;
	
	/**
	 * The name of the error
	 */
	public String error ="";
	
	/**
	 * The new name of the object
	 */
	public String newName ="";
}
