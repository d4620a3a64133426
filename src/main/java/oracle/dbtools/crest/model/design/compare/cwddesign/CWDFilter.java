package oracle.dbtools.crest.model.design.compare.cwddesign;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class is used by CWDFilteredSelection classes to identify the 
 * childs for different filters. Several filters could be selected at a time.
 */
public class CWDFilter {

	/** filtered status list*/
	private List filteredList = new ArrayList();

	/**
	 * Add the new filter, identified by its status 
	 * @param filter - Integer value, corresponding to a status
	 */
	public void addFilter(Integer filter){
		filteredList.add(filter);
	}
	
	/**
	 * Returns list of filters 
	 * @return - List 
	 */
	public List getFilterList(){
		return filteredList;
	}
	
	/**
	 * Verifies if object has the status which is in the filters list
	 * @param object - related CompareCWDDesigns object
	 * @return - true - if status passes by filter
	 */
	public boolean pass(CompareCWDDesigns object){
		// Passes when the object's status equals any listed filter. An empty filter list passes
		// nothing.
		Iterator it = filteredList.iterator();
		while(it.hasNext()){
			Integer filter = (Integer)it.next();
			if(filter.intValue() ==  object.getStatus()){
				return true;
			}
		}
		return false;		
	}
}
