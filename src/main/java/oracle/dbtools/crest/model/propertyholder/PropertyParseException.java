/*
 * Checked exception signalling that a string could not be parsed into a value.
 */
package oracle.dbtools.crest.model.propertyholder;

public class PropertyParseException extends Exception {
    
    public PropertyParseException() {
        super();
    }

    public PropertyParseException(String msg) {
        super(msg);
    }
}
