package oracle.dbtools.crest.model.propertyholder;

/**
 * This interface is a specification of the methods a property 
 * verifier should implement.
 *
 * Some noteworthy details on certain methods:
 * accept: this method is used by the properties (in instance PropertyHolder)
 *         to tests that a value is acceptable. Normally users of the 
 *         properties don't need this method. 
 * getErrorMessage: use always getErrorMessage instead of error. Return 
 *         a message that is informative for the end user.
 */

public interface PropertyVerifier {
    /**
     * Test if this object matches the requirements.
     */
    boolean accept(Object object);

    /**
     * Test if this String matches the requirements
     */
    boolean acceptString(String stringvalue);

    /**
     * Parser to convert String to object
     */
    Object parse(Object object);

    /**
     * Error generating method, only treat errors and produce error
     * messages in this method.
     */
    String error(Object rejectedValue);

    /**
     * Method for generating error messages, should check if the object
     * is acceptable, return "OK" if true, else call error method.
     * For consistency generate error messages always with getErrorMessage.
     */
    String getErrorMessage(Object rejectedValue);
}
