package oracle.dbtools.crest.model.propertyholder;

/**
 * Interface for wrapping of propertyHolder properties
 *
 * hasChoices returns true if choices available. getChoices is 
 * only defined if hasChoices returns true
 */
public interface PropertyWrapper {
    /**
     * get value of wrapped property.
     */
    Object getValue();
    
    /**
     * set value for wrapped property.
     * return true if value is set.
     */
    boolean setValue(Object newValue);
    
    /**
     * returns true if choices available.
     */
    boolean hasChoices();

    /**
     * returns a list of choices if choices available.
     */
    Object[] getChoices();

    /**
     * get the verifier for this wrapper
     */
    PropertyVerifier getPropertyVerifier();
}
