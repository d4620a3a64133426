/*
 * Verifier accepting values whose runtime class is the configured class or a subtype of it, with
 * null decided by acceptNullValues.
 */
package oracle.dbtools.crest.model.propertyholder;

public class PVClass extends PropertyVerifierAbstract {
    private Class baseClass = Object.class;

    public PVClass(Class cls) {
        baseClass = cls;
    }

    public boolean accept(Object object) {
        if (object == null) {
            return acceptNullValues();
        }
        // Example: with baseClass Number, an Integer is accepted and a String is not.
        return baseClass.isAssignableFrom(object.getClass());
    }

    public String error(Object rejectedValue) {
        if (rejectedValue == null && !acceptNullValues()) {
            return "Null values not accepted";
        } else {
            // If null reaches this branch while nulls are accepted, the returned message is empty.
            StringBuffer buf = new StringBuffer();
            if (rejectedValue != null) {
                buf.append("Class of value ").append(rejectedValue.getClass());
                buf.append(" is not a supertype for ").append(baseClass);
            }
            return buf.toString();
        }
    }
}
