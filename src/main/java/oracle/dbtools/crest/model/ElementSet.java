/*
 * Contract for a named collection of model objects, with lookups by membership, id, name and
 * generating design object, bulk copy into another collection, and sorting guarded by canSort.
 */
package oracle.dbtools.crest.model;

import java.util.Collection;
import java.util.Iterator;

import oracle.dbtools.crest.model.design.DesignObject;

public interface ElementSet {

	public boolean contains(ModelObject o);
	public Object[] toArray();
	public Iterator iterator();
	public int size();
	public boolean isEmpty();
	public String getName();
	public ModelIDObject getObjectGeneratedBy(DesignObject objectGeneratedBy);
	public ModelIDObject getObjectGeneratedBy(String generatedObjectID);
	public Collection getObjectsGeneratedBy(String generatorID, Collection generatedIDs);

	public ModelIDObject getObjectByID(String objectID);
	
	/**
	 * Returns elements of this set by name
	 */
	public ModelObject getByName(String name);
	
	public void addAllElementsTo(Collection c);
	//sort
	void sort();
	/**
	 * Tells whether sort() applies to this set.
	 */
	boolean canSort();
}
