/*
 * Keeps a list of integer status codes and tests whether a selection object's status equals any of
 * them. Callers add codes with addFilter, test objects with pass and reset with clearFilters.
 * getFilterList returns the list itself, so changes made through it affect pass. While the list is
 * empty, pass returns false for every object.
 */
package oracle.dbtools.crest.model.design.engineering;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.ModelIdObjectSelection;

public class EngFilter {

    /**
     * NEW Object
     */
    public static Integer STATE_NEW_FILTER = new Integer(2);

    /**
     * Deleted object.
     */
    public static Integer STATE_DELETED_FILTER = new Integer(3);

    /**
     * Modified object.
     */
    public static Integer STATE_MODIFIED_FILTER = new Integer(1);

    /**
     * No filter.
     */
    public static Integer NO_FILTER = new Integer(-1);

    /**
     * Holds Integer status codes in insertion order; duplicates are kept, which does not change
     * the result of pass.
     */
    private List filteredList = new ArrayList();

    public void addFilter(Integer filter) {
        filteredList.add(filter);
    }

    public List getFilterList() {
        return filteredList;
    }

    /**
     * Returns true if the object's status matches one of the filters.
     */
    public boolean pass(ModelIdObjectSelection object) {
        boolean res = false;
        Iterator it = filteredList.iterator();
        while (it.hasNext()) {
            Integer filter = (Integer) it.next();
            // Compares by intValue, so codes held in separate Integer objects still match; for
            // example, a filter of 2 passes an object whose getStatus() is 2.
            if (filter.intValue() == object.getStatus()) {
                return true;
            }
        }
        return res;
    }

    public void clearFilters() {
        filteredList.clear();
    }

}
