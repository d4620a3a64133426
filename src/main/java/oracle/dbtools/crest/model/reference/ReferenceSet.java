package oracle.dbtools.crest.model.reference;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import oracle.dbtools.crest.model.design.Design;

/**
 * Instance is held by a given design.
 * Creates references, when required (each references possesses a reference id)
 */
public class ReferenceSet {
	/**
	 * Next id handed out by instantiateReference(Design) and createCompositeReference(String).
	 * Atomic and composite references draw from this one counter. Explicit refIDs never advance
	 * it, so call resetRefCounter after creating references with given ids.
	 */
	protected int counter = 0;
	
	/**
	 * TreeSet orders by natural ordering, so every reference added must be mutually Comparable or
	 * add throws ClassCastException.
	 */
	private Set atomicSet = new TreeSet();
	private Set compositeSet = new TreeSet();
	
	/**
	 * Keys are getIdString values. resetRefCounter parses each key with Integer.valueOf, so every
	 * id string must be a decimal integer.
	 */
	private Map refIdMap = new TreeMap();		// String->Reference
	/**
	 * Only remapReference fills this map. Each object id holds one reference; a later put for the
	 * same id replaces the earlier one.
	 */
	private Map objectIdMap = new TreeMap();	// String->ModelIDObjectReference
	
	private Reference nullReference;
	
	private Design design;
	
	/**
	 * Creates a reference with the given design on this set and assigns the reference to it
	 * 
	 * @param design
	 */
	public ModelIDObjectReference createReference(Design design) {
		// Each call overwrites design, so getDesign returns the design from the most recent create
		// call.
		this.design = design;
		
		ModelIDObjectReference ref = instantiateReference(design);
		atomicSet.add(ref);		
		refIdMap.put(ref.getIdString(), ref);
		
		return ref;
	}


	/**
	 * Creates a reference with the given design on this set and assigns the reference to it with reference id
	 * 
	 * @param design
	 */
	public ModelIDObjectReference createReference(Design design, int refID) {
		// The given refID does not advance counter. An equal id string already in refIdMap is
		// replaced there.
		this.design = design;
		
		ModelIDObjectReference ref = instantiateReference(design, refID);
		atomicSet.add(ref);		
		refIdMap.put(ref.getIdString(), ref);
		
		return ref;
	}
	
	/**
	 * Instantiate method for reference creation
	 * 
	 * @return Reference
	 */
	protected ModelIDObjectReference instantiateReference(Design design, int refID) {
		return new ModelIDObjectReference(refID, design, this);
	}

	/**
	 * Instantiate method for reference creation
	 * 
	 * @return Reference
	 */
	protected ModelIDObjectReference instantiateReference(Design design) {
		return new ModelIDObjectReference(counter++, design, this);
	}
	
	/**
	 * Removes this reference from the reference maps
	 * 
	 * @param reference
	 */
	public void removeReference(Reference reference) {
		if(reference.isCompositeReference()) {
			compositeSet.remove(reference);
		}
		else {
			atomicSet.remove(reference);
		}
		
		refIdMap.remove(reference.getIdString());
		removeObjectIdMapping(reference);
	}

	private void removeObjectIdMapping(Object reference) {
		Iterator it = objectIdMap.values().iterator();
		while (it.hasNext()) {
			if (it.next() == reference) {
				it.remove();
			}
		}
	}
	
	/**
	 * Does the reference set contain a reference for this object id (UIDL)
	 * 
	 * @param objectId
	 * @return boolean
	 */
	public boolean hasReferenceFor(String objectId) {
		// Returning false here avoids TreeMap throwing NullPointerException on a null key.
		if(objectId == null)
			return false;
		
		return objectIdMap.containsKey(objectId);
	}	

	/**
	 * Obtains a reference for this object id
	 * 
	 * @param objectId
	 * @return Reference
	 */
	public Reference getFirstReferenceFor(String objectId) {
		// A null objectId is not guarded here, so TreeMap.get throws NullPointerException. Returns
		// null when no reference is mapped.
		return (Reference)objectIdMap.get(objectId);
	}
	
	/**
	 * Obtains a reference that is a manifestation of a null reference
	 * 
	 * @return Reference
	 */
	public Reference getNullReference() {
		// Created once and shared until clearAll drops it.
		if(nullReference == null) {
			nullReference = new NullReference();
		}
			
		return nullReference;
	}
	
	/**
	 * Remaps the reference from its old object id to its current object id
	 */
	protected void remapReference(ModelIDObjectReference reference, String oldId) {
		// The old key is removed before the new one is put, so one reference is never listed under
		// both ids.
		if(oldId != null && objectIdMap.containsKey(oldId)) {
			objectIdMap.remove(oldId);
		}
		
		// create a mapping from the current object id to a reference
		if(reference.getObjectId() != null) {
			objectIdMap.put(reference.getObjectId(), reference);					
		}
	}


	
	/**
	 * Create a composite refrence with default design part id (full mode)
	 */
	public Reference createCompositeReference()  {
		// Needs a design set by an earlier createReference call; otherwise getDesign() is null and
		// this throws NullPointerException.
		return (CompositeReference)createCompositeReference(getDesign().getRelationalDesign().getObjectID());
	}
	
	/**
	 * Create a composite reference with given design part id 
	 */
	public Reference createCompositeReference(String DesPartId)  {
		CompositeReference reference = new CompositeReference(counter++, DesPartId);
		
		compositeSet.add(reference);
		refIdMap.put(reference.getIdString(), reference);
		
		return reference;
	}
	
	/**
	 * Create a composite reference with given ref id (full mode)
	 */
	public Reference createCompositeReference(int refID)  {
		CompositeReference reference = (CompositeReference)createCompositeReference(getDesign().getRelationalDesign().getObjectID(), refID);
		
		return reference;
	}
	
	/**
	 * Create a composite reference with given design part id and ref id
	 */
	public Reference createCompositeReference(String DesPartId, int refID)  {
		// refID does not advance counter.
		CompositeReference reference = new CompositeReference(refID, DesPartId);
		compositeSet.add(reference);
		refIdMap.put(reference.getIdString(), reference);
		
		return reference;
	}

	
	/**
	 * Obtains a reference for the given id string
	 * 
	 * @param referenceId
	 * @return Reference
	 */
	public Reference getReferenceByIdString(String referenceId) {
		// A null id gives a new NullReference on each call, not the cached one from
		// getNullReference. An unknown id gives null.
		return (referenceId == null ? 
				new NullReference() : (Reference)refIdMap.get(referenceId));
	}
	
	/**
	 * Clears the atomic and composite sets and resets the reference counter
	 */
	public void clearAll() {
		// design is kept; only the references and the counter are reset.
		counter = 0;
		
		atomicSet.clear();
		compositeSet.clear();
		
		refIdMap.clear();
		objectIdMap.clear();
		
		nullReference = null;		
	}
	
	/**
	 * Obtains the atomic reference list
	 * 
	 * @return Reference[] array of this design's atomic references
	 */
	public Reference[] getAtomicReferences() {
		// The array passed to toArray fixes the runtime type as Reference[], which the cast needs.
		// Elements come out in TreeSet order.
		return (Reference[])atomicSet.toArray(Reference.PROTOTYPE);
	}
	
	/**
	 * Obtains the composite reference list
	 * 
	 * @return Reference[] array of this design's composite references
	 */
	public Reference[] getCompositeReferences() {
		return (Reference[])compositeSet.toArray(Reference.PROTOTYPE);
	}
	
	/**
	 * Obtains the design that this reference set is associated with
	 * 
	 * @return Design
	 */
	public Design getDesign() {
		return design;
	}
	
	/**
	 * resets the counter to one above the highest
	 * reference id currently held in this set.
	 */
	public void resetRefCounter() {
		Iterator it = refIdMap.keySet().iterator();
		// Keys are ordered as strings ("12" sorts before "3"), so every key is scanned rather than
		// taking the last one. For example, keys "3" and "12" give counter 13. An empty map gives
		// 1, not 0.
		int max = 0;
		while (it.hasNext()) {
			String ids = (String)it.next();
			int idint = Integer.valueOf(ids);
			if (idint > max) {
				max = idint;
			}
		}		
		counter = max + 1; 
	}


	/**
	 * remove the Abstract Reference by RefId
	 * @param refId
	 */
	public void removeReferenceByRefId(int refId) {
		// The loop walks a toArray copy, so removing from the set inside it cannot throw
		// ConcurrentModificationException. Every match in both sets is removed.
		Object objArray[] =atomicSet.toArray();
		for(int i=0; i< objArray.length; i++)
		{
			AbstractReference aref = (AbstractReference)objArray[i];
			if(aref.getReferenceId()==refId)
			{
				refIdMap.remove(aref.getIdString());
				removeObjectIdMapping(aref);
				atomicSet.remove(aref);
			}			
		}		
		objArray=compositeSet.toArray();
		for(int i=0; i< objArray.length; i++)
		{
			AbstractReference aref = (AbstractReference)objArray[i];
			if(aref.getReferenceId()==refId)
			{
				refIdMap.remove(aref.getIdString());
				compositeSet.remove(aref);
			}			
		}		
	}
}
