/*
 * Skeleton verifier where subclasses supply accept and error. getErrorMessage returns "OK" for
 * accepted values and otherwise the error text, strings are checked as plain values, parse returns
 * its input unchanged, and nulls are accepted by default.
 */
package oracle.dbtools.crest.model.propertyholder;

public abstract class PropertyVerifierAbstract implements PropertyVerifier {
    
    public abstract boolean accept(Object object);
    public abstract String error(Object rejectedValue);

    public String getErrorMessage(Object rejectedValue) {
        if (accept(rejectedValue)) {
            return "OK";
        }
        return error(rejectedValue);
    }

    public String getErrorMessageString(String rejectedString) {
        return getErrorMessage(rejectedString);
    }
    
    public boolean acceptNullValues() {
        return true;
    }
    
    public boolean acceptString(String string) {
        return accept(string);
    }

    public Object parse(Object object) {
        return object;
    }
}
