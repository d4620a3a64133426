/*
 * Verifier that rejects every value and string and reports a message fixed at creation.
 * getInstance shares one lazily built instance with a default message, while createInstance builds
 * a new one with the caller's text.
 */
package oracle.dbtools.crest.model.propertyholder;

public class PVAcceptNone implements PropertyVerifier {
    private static PVAcceptNone instance;
    private String message;

    private PVAcceptNone(String msg) {
        message = msg;
    }

    /**
     * Each call returns a fresh instance, and the shared one from getInstance is not affected.
     */
    public static PropertyVerifier createInstance(String dummyMessage) {
        return new PVAcceptNone(dummyMessage);
    }

    public static PropertyVerifier getInstance() {
        if (instance == null) {
            instance = new PVAcceptNone("Accepts no values");
        }
        return instance;
    }

    public boolean accept(Object object) {
        return false;
    }

    public String error(Object rejectedValue) {
        return message;
    }

    public String getErrorMessage(Object rejectedValue) {
        return error(rejectedValue);
    }
    
    public boolean acceptString(String string) {
        return false;
    }
    
    public Object parse(Object object) {
        return object;
    }
}
