package oracle.dbtools.crest.model;

/**
 * Returns true when the given name is acceptable to this validator.
 */
public interface NameValidator {
	/** Validates given name string.
	 * Provider of the name validator has to provide correct implementation
	 */
	public boolean isValidName(String name);


}
