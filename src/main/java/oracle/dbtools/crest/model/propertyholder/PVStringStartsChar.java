/*
 * Verifier accepting only non-empty strings whose first character is a letter according to
 * Character.isLetter, with a localized message for each kind of rejection.
 */
package oracle.dbtools.crest.model.propertyholder;

import java.text.MessageFormat;

import oracle.dbtools.crest.model.Messages;

public class PVStringStartsChar extends PropertyVerifierAbstract {

    public boolean accept(Object object) {
        if (object instanceof String) {
            String value = (String)object;
            // Empty strings are rejected because they have no first character.
            if (value.length()>0) {
                return Character.isLetter(value.charAt(0));
            }
            return false;
        }
        return false;
    }

    public String error(Object rejectedValue) {
        if (rejectedValue instanceof String) {
            String value = (String)rejectedValue;
            if (value.length() > 0) {
                // The offending first character is inserted into the localized pattern; for
                // example, "1abc" supplies "1".
                return MessageFormat
                        .format(Messages.getString("PVStringStartsChar.CharacterNotALetter"), new Object[] { String.valueOf(value
                                .charAt(0)) }); //$NON-NLS-1$
            } else {
                return Messages.getString("PVStringStartsChar.EmptyStringDoesNotStartWithCharacter"); //$NON-NLS-1$
            }
        } else if (rejectedValue == null) {
            return Messages.getString("PVStringStartsChar.NullValueNotAccepted"); //$NON-NLS-1$
        }
        return Messages.getString("PVStringStartsChar.StringValueExpected"); //$NON-NLS-1$
    }
    
    // null values are never accepted by this verifier
    public boolean acceptNullValues() {
        return false;
    }

}
