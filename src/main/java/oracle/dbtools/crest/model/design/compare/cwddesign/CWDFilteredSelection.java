package oracle.dbtools.crest.model.design.compare.cwddesign;

import java.util.ArrayList;
import java.util.List;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.ModelIdObjectSelection;
import oracle.dbtools.crest.model.ModelObject;

/**
 * This class extends CompareCWDDesigns and additionaly contains 
 * the CWDFilter object in order to filter the child nodes
 */
public class CWDFilteredSelection extends CompareCWDDesigns {

	private CWDFilter filter; 
	private List filterChilds = new ArrayList();
	/**
	 * A filter list containing -1 disables filtering. The check uses contains, so any Integer
	 * equal to -1 matches.
	 */
	private static Integer NO_FILTER_STATUS = new Integer(-1);
	
	public CWDFilteredSelection(String name) {
		super(name);
	}
	
	public CWDFilteredSelection(ModelIDObject object){
		super(object);
	}

	public CWDFilteredSelection(String name, CWDFilter filter) {
		super(name);
		this.filter = filter;		
	}
	
	/**
	 * @see oracle.dbtools.crest.model.design.compare.cwddesign.CompareCWDDesigns#getNumberOfChildren()
	 */
	public int getNumberOfChildren() {
		// filterChilds is only rebuilt in setFilter. Children added to childs afterwards are not
		// seen while filtering is active, until setFilter is called again.
		if(filter == null || filter.getFilterList().contains(NO_FILTER_STATUS)){
			return childs.size(); 
		}else{
			return filterChilds.size();
		}
	}

	/**
	 * @see oracle.dbtools.crest.model.design.compare.cwddesign.CompareCWDDesigns#getChild(int)
	 */
	public ModelObject getChild(int index) {
		// When childs is empty, the filtered list is used. It returns null (or -1 below) if that
		// list is empty too.
		if((filter != null && !filter.getFilterList().contains(NO_FILTER_STATUS)) || childs.size() <= 0){
			if(filterChilds.size() > 0)
				return (ModelObject) filterChilds.get(index);
			return null;
		}
		return childs.get(index);
	}
	
	/**
	 * @see oracle.dbtools.crest.model.design.compare.cwddesign.CompareCWDDesigns#getChildPlain(int)
	 */
	public Object getChildPlain(int index) {
		return getChild(index);
	}

	/**
	 * @see oracle.dbtools.crest.model.design.compare.cwddesign.CompareCWDDesigns#getIndexForChild(oracle.dbtools.crest.model.ModelObject)
	 */
	public int getIndexForChild(ModelObject child) {		
		if((filter != null && !filter.getFilterList().contains(NO_FILTER_STATUS)) || childs.size() <= 0){
			if(filterChilds.size() > 0)
				return filterChilds.indexOf(child);
			return -1;
		}
		return childs.indexOf(child);
	}
	
	/**
	 * @see oracle.dbtools.crest.model.design.compare.cwddesign.CompareCWDDesigns#getIndexForChild(java.lang.Object)
	 */
	public int getIndexForChild(Object child){
		if((filter != null && !filter.getFilterList().contains(NO_FILTER_STATUS)) || childs.size() <= 0){
			if(filterChilds.size() > 0)
				return filterChilds.indexOf(child);
			return -1;
		}
		return childs.indexOf(child);
	}
	
	/**
	 * @see oracle.dbtools.crest.model.design.compare.cwddesign.CompareCWDDesigns#isLeaf()
	 */
	public boolean isLeaf() {
		return (getNumberOfChildren() == 0);
	}
	
	/**
	 * Sets the new filter and if the filter is not null the list of childs 
	 * is parcoursed and the nodes which pass or has filtered childs are added 
	 * into the internal filterChilds list  
	 * @param filter - CWDFilter
	 */
	public void setFilter(CWDFilter filter){
		// A child is kept if it passes the filter itself or has descendants that pass. A null
		// filter leaves filterChilds empty and shows all children.
		filterChilds = new ArrayList();
		this.filter = filter;
		if(filter != null){		
			for(int i=0; i< childs.size(); i++){
				ModelIdObjectSelection object = childs.get(i);
				if(object.isFiltered(filter.getFilterList()) || object.hasFilteredChilds(filter.getFilterList())){
					filterChilds.add(object);
				}
			}
		}
	}

}
