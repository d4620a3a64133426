/*
 * Holds a mutable list of Integer filter codes; getFilterList returns the live list itself, so
 * callers see later additions and clears.
 */
package oracle.dbtools.crest.model.design.compare;

import java.util.ArrayList;
import java.util.List;

public class Filter {

    private List filteredList = new ArrayList();

    public Filter(){

    }

    public void addFilter(Integer filter){
        filteredList.add(filter);
    }

    public List getFilterList(){
        return filteredList;
    }

    public void clearFilters(){
        filteredList.clear();
    }
}
