/*
 * Wraps a compare-tree node so that, once a filter is set, its children are seen through a second
 * list, filterChilds. That list holds only the children that pass the filter or have descendants
 * that do. setFilter rebuilds the list and pushes the same filter down to nested FilteredSelection
 * children. While the filter is active, the child count, lookup, index and selection-propagation
 * methods read filterChilds instead of childs. A filter whose list contains -1 counts as no
 * filter.
 */
package oracle.dbtools.crest.model.design.compare;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.ModelIdObjectSelection;
import oracle.dbtools.crest.model.ModelObject;

public class FilteredSelection extends CompareObjectSelection {
    private Filter filter;
    /**
     * Rebuilt by setFilter, and empty until a non-null filter is set.
     */
    private List filterChilds=new ArrayList(); 
	/**
	 * When the filter list contains this value, filtering is switched off and all children in
	 * childs are used.
	 */
	private static Integer NO_FILTER_STATUS=new Integer(-1);

    public FilteredSelection(ModelIDObject modelIDObject) {
        super(modelIDObject);
    }

    public FilteredSelection(String string) {
        super(string);
    }
    
    public FilteredSelection(String string,Filter filter) {
        super(string);
        this.filter=filter;
    }
    
    public int getNumberOfChildren() {
        // The count looks only at the filter state and, unlike getChild and getIndexForChild, does
        // not switch lists when childs is empty.
        if(filter!=null && !filter.getFilterList().contains(NO_FILTER_STATUS) ) {
            return filterChilds.size();
        }
        return childs.size();
    }

    public ModelObject getChild(int index) {
        // The filtered list is read when the filter is active or when childs is empty. If the
        // filter is active and no child passed it, every index gives null.
        if(filter!=null && !filter.getFilterList().contains(NO_FILTER_STATUS) || childs.size()<=0) {
            if(filterChilds.size()>0)
                return (ModelObject) filterChilds.get(index);            
            return null;
        }
        return (ModelObject) childs.get(index);
    }
    

    public Object getChildPlain(int index) {
        return getChild(index);
    }
    

    public int getIndexForChild(ModelObject child) {
        // Uses the same list choice as getChild, and gives -1 whenever the chosen filtered list is
        // empty.
        if(filter!=null && !filter.getFilterList().contains(NO_FILTER_STATUS) || childs.size()<=0) {
            if(filterChilds.size()>0)
                return filterChilds.indexOf(child);
            return -1;
        }
        return childs.indexOf(child);
    }
    
    public int getIndexForChild(Object child) {
        if(filter!=null && !filter.getFilterList().contains(NO_FILTER_STATUS) || childs.size()<=0) {
            if(filterChilds.size()>0)
                return filterChilds.indexOf(child);
            return -1;
        }
        return childs.indexOf(child);
    }

    public boolean isLeaf() {
        return getNumberOfChildren() == 0;
    }      

    public void setFilter(Filter filter) {
        // A fresh list is made even for a null filter, so clearing the filter also drops the
        // earlier filtered children.
        filterChilds=new ArrayList();
        this.filter=filter;
        
        if(filter!=null) {
            for(int i=0;i<childs.size();i++) {
                ModelIdObjectSelection object=childs.get(i);
                if(object.isFiltered(filter.getFilterList()) ||
                        object.hasFilteredChilds(filter.getFilterList())) {
                    filterChilds.add(object);
                }
                // Nested filtered nodes get the same filter whether or not this node kept them, so
                // their own filtered lists stay current.
                if (object.getObject()!=null && object instanceof FilteredSelection) {
                    ((FilteredSelection)object).setFilter(filter);
                }
            }
        }
        
    }

    protected void propagateSelection() {
        Iterator it=null;
        // The selected flag reaches only the children currently visible. With an active filter and
        // no passing children, no child changes.
        if(filter==null || filter.getFilterList().contains(NO_FILTER_STATUS) ) {
            it=childs.iterator();
        } else {
            if(filterChilds.size()>0)
                it=filterChilds.iterator();
        }
        
        if(it!=null) {
            while(it.hasNext()) {
                ModelIdObjectSelection selob=(ModelIdObjectSelection)it.next();
                selob.setSelected(selected);
            }
        } 
    }
}
