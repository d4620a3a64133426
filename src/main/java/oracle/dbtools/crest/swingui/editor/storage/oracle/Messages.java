package oracle.dbtools.crest.swingui.editor.storage.oracle;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The texts of this package, read from the messages.properties beside this class.
 */
public class Messages {

    private static final String BUNDLE_NAME = "oracle.dbtools.crest.swingui.editor.storage.oracle.messages"; //$NON-NLS-1$

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private Messages() {
    }

    /**
     * A key without a text reads as the key between exclamation marks.
     */
    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }
}
