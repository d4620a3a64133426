/*
 * Contract for a named set of model objects: membership, iteration and size, lookup by ID, by
 * name, or by the design object or ID an element was generated from, copying elements into a
 * collection, and sorting gated by canSort.
 */
package oracle.dbtools.crest.jsmodel;

import java.util.Collection;
import java.util.Iterator;

import oracle.dbtools.crest.jsmodel.design.DesignObject;

public interface ElementSet {

	public boolean contains(ModelObject o);
	public Object[] toArray();
	public Iterator iterator();
	public int size();
	public boolean isEmpty();
	public String getName();
	public ModelIDObject getObjectGeneratedBy(DesignObject dObj);
	public ModelIDObject getObjectGeneratedBy(String otherID);
	public Collection getObjectsGeneratedBy(String otherIDs, Collection result);
	public ModelIDObject getObjectByID(String id);
	public ModelObject getByName(String name);
	public void addAllElementsTo(Collection col);
	public void sort();
	public boolean canSort();

}
