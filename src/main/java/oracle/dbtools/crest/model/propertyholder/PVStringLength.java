/*
 * Verifier accepting only strings whose length lies between an inclusive minimum and maximum, with
 * defaults of 0 and 10. parse returns the string unchanged.
 */
package oracle.dbtools.crest.model.propertyholder;

public class PVStringLength extends PVStringParser {
    private int maxLength = 10;
    private int minLength = 0;

    public PVStringLength() {
        this(10, 0);
    }

    public PVStringLength(int maxLength) {
        this(maxLength, 0);
    }

    public PVStringLength(int maxLength, int minLength) {
        super();
        setBoundaries(maxLength, minLength);
    }

    private void setBoundaries(int maxLength, int minLength) {
        // Negative bounds become 0 and swapped bounds are reordered. For example, arguments (3, 8)
        // give min 3 and max 8, and (5, -2) give min 0 and max 5.
        maxLength = (maxLength<0)? 0: maxLength;
        minLength = (minLength<0)? 0: minLength;
        this.maxLength = Math.max(maxLength, minLength);
        this.minLength = Math.min(maxLength, minLength);
    }

    public boolean accept(Object object) {
        if (object instanceof String) {
            int length = ((String)object).length();
            return (minLength <= length) && (maxLength >= length);    
        }
        return false;
    }

    public String error(Object rejectedValue) {
        if (!(rejectedValue instanceof String)) {
            return "String value expected.";
        } else {
            String value = (String)rejectedValue;
            if (value.length() < minLength) {
                return "Expect a string of minimal length: " + minLength;
            } else if (value.length() > maxLength) {
                return "Expect a string of maximal length: " + maxLength;
            }
        }
        // Reached for a string within bounds, which accept would not have rejected.
        return "unchecked error";
    }
    
    public Object parse(String stringValue) throws PropertyParseException {
        return stringValue;
    }
}
