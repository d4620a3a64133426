/*
 * Comparator for objects that have no properties to compare: copying selected properties does
 * nothing, and the filter list is always empty.
 */
package oracle.dbtools.crest.model.design.compare;

import java.util.Collections;
import java.util.List;

import oracle.dbtools.crest.model.ModelIDObject;

public class EmptyPropertiesComparator extends PropertiesComparator {

    public EmptyPropertiesComparator(ModelIDObject left_do, ModelIDObject right_do) {
        super(left_do, right_do);
    }

    public void copySelectedProperties() {
        ;
    }

    /**
     * Collections.EMPTY_LIST is shared and immutable, so callers cannot add filters to it.
     */
    public List getPropertiesFilterList() {
        return Collections.EMPTY_LIST;
    }
}
