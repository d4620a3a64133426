package oracle.dbtools.crest.util.string;

import java.util.Comparator;

/**
 * Compares the items using the <code>toString()</code> method and compares them as <code>String</code>s.
 *
 */
public class ToStringComparator implements Comparator {

    public ToStringComparator() {
    }

    /**
     * @see Comparator#compare(java.lang.Object, java.lang.Object)
     */
    @Override
    public int compare(Object p1, Object p2) {
        // Case-sensitive character order, so "10" sorts before "9"; null items throw
        // NullPointerException.
        return p1.toString().compareTo(p2.toString());
    }
}
