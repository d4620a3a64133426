/*
 * Verifier combining others with logical AND, so a value passes only when every added verifier
 * accepts it. Verifiers are kept in a set, so adding one twice has no effect. Those that also
 * parse strings are listed in insertion order, and string parsing uses the first listed parser
 * that accepts the string.
 */
package oracle.dbtools.crest.model.propertyholder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PVCompoundAND extends PVStringParser {
    private Set constituants = new HashSet();
    private List stringParsers = new ArrayList();

    public PVCompoundAND() {
        super();
    }

    public void add(PropertyVerifier pv) {
        // Only a newly added verifier joins the parser list, which keeps both collections free of
        // duplicates.
        if (constituants.add(pv) && pv instanceof PVStringParser) {
            stringParsers.add(pv);
        }
    }

    public void remove(PropertyVerifier pv) {
        if (constituants.remove(pv)) {
            if (pv instanceof PVStringParser) {
                stringParsers.remove(pv);
            }
        }
    }

    public Object parse(String stringValue) throws PropertyParseException {
        Iterator it = stringParsers.iterator();
        while (it.hasNext()) {
            PVStringParser sp = (PVStringParser)it.next();
            if (sp.acceptString(stringValue)) {
                return sp.parse(stringValue);
            }
        }

        throw new PropertyParseException("No part can parse String");
    }
    
    public boolean acceptString(String stringValue) {
        Iterator it = stringParsers.iterator();
        while (it.hasNext()) {
            PVStringParser sp = (PVStringParser)it.next();
            if (sp.acceptString(stringValue)) {
                try {
                    // The parsed value must then pass every constituent, not just the chosen
                    // parser, and a parse failure counts as rejection.
                    return accept(sp.parse(stringValue));
                } catch (PropertyParseException ppe) {
                    return false;
                }
            }
        }

        return false;
    }
    
    public boolean accept(Object value) {
        Iterator it = constituants.iterator();
        while (it.hasNext()) {
            PropertyVerifier pv = (PropertyVerifier)it.next();
            if (!pv.accept(value)) {
                return false;
            }
        }
        // With no verifiers added, every value is accepted.
        return true;
    }

    public String error(Object rejected) {
        Iterator it = constituants.iterator();
        while (it.hasNext()) {
            PropertyVerifier pv = (PropertyVerifier)it.next();
            // The message comes from the first rejecting verifier in set iteration order.
            if (!pv.accept(rejected)) {
                return pv.getErrorMessage(rejected);
            }
        }
        // Reached when nothing rejects the value, including when no verifiers were added.
        return "No parsers added to this AND verifier";
    }
}
