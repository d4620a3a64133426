/*
 * Lazily created shared verifier that accepts every value and string, returns values unchanged
 * from parse, and reports a fixed message from error and getErrorMessage.
 */
package oracle.dbtools.crest.model.propertyholder;

public final class PVAcceptAll implements PropertyVerifier {
    private static PVAcceptAll instance;

    private PVAcceptAll() {
    }

    public static PropertyVerifier getInstance() {
        if (instance == null) {
            instance = new PVAcceptAll();
        }
        return instance;
    }

    public boolean accept(Object object) {
        return true;
    }

    public String error(Object rejectedValue) {
        return "Accepts all values";
    }

    /**
     * Skips the accept check, so the fixed text is returned even though no value is ever rejected.
     */
    public String getErrorMessage(Object rejectedValue) {
        return error(rejectedValue);
    }
    
    public boolean acceptString(String string) {
        return true;
    }
    
    public Object parse(Object object) {
        return object;
    }
}
