/*
 * Base for verifiers that turn strings into values. Subclasses supply parse(String) and accept,
 * and this class checks a string by parsing it and then accepting the result, treating any parse
 * failure as rejection.
 */
package oracle.dbtools.crest.model.propertyholder;

public abstract class PVStringParser extends PropertyVerifierAbstract {

    public abstract Object parse(String stringValue) throws PropertyParseException;
    
    public Object parse(Object object) {
        if (object instanceof String) {
            try {
                return parse((String)object);
            } catch (PropertyParseException ppe) {
                // A string that fails to parse is returned unchanged rather than raising an error.
                return object;
            }        
        }
        return object;
    }
    
    public boolean acceptString(String stringValue) {
        try {
            Object value = parse(stringValue);
            return accept(value);
        } catch (PropertyParseException exc) {
            return false;
        }
    }

    public String getErrorMessageString(String rejectedString) {
        try {
            Object value = parse(rejectedString);
            return getErrorMessage(value);
        } catch (PropertyParseException exc) {
            // A parse failure yields this fixed text instead of a verifier message.
            return "Can not parse";
        }
    }
}
