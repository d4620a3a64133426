/*
 * Base class for sets of storage objects that belong to a storage design. Adding sets the object's
 * parent and owner set and registers it with the design, and removing unregisters it. Each
 * StorageObjectSetListener is wrapped in a ListenerAdapter kept in adapterMap, so that removal
 * finds the same wrapper, and each event reaches the listener as an EventAdapter. The set also
 * lazily builds a null instance, keeps segment names only for sets the design lists as storable,
 * and offers a case-insensitive long-name index.
 */
package oracle.dbtools.crest.model.design.storage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.ModelIDObjectSet;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.ModelObjectSet;
import oracle.dbtools.crest.model.ModelObjectSetEvent;
import oracle.dbtools.crest.model.ModelObjectSetListener;
import oracle.dbtools.crest.model.SegmentNameManager;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.SchemaObject;

/*
 * An abstract class used for collections of storage objects.
 * 
 * A StorageObjectSet supports generic adding/removing of ModelIDObjects and
 * wraps StorageObjectSetListeners so they receive StorageObjectSetEvents.
 */
abstract public class StorageObjectSet extends ModelIDObjectSet implements StorageSet {
	private StorageDesign storageDesign = null;
	/**
	 * Maps each listener to its wrapping adapter; without it, removeSetListener could not find the
	 * object that was actually registered with the superclass.
	 */
	private Map adapterMap = new HashMap();
	private Map longNameMap;
	protected StorageObject nullInstance;
	private SegmentNameManager segManager = new SegmentNameManager();
	private Boolean containsTopLevelStorableObjects = null;                                
	
	public void setStorageDesign(StorageDesign storageDesign)
	{
		// Moves the design's listener registration from the old design to the new one, so only the
		// current design is notified.
		if(this.storageDesign != null)
		{
			removeSetListener(this.storageDesign);
		}
		this.storageDesign = storageDesign;
		if(storageDesign != null)
		{
			addSetListener(storageDesign);
		}
	}  
	
	public StorageDesign getStorageDesign()
	{
		return storageDesign;
	} 
	
	abstract public Object[] getProtoTypeArray();
	
	public void addSetListener(StorageObjectSetListener listener)
	{
		// A listener that is already registered is ignored, and the map never holds null because
		// null is rejected before put.
		if (adapterMap.containsKey(listener)) return; // no duplicates
		if(listener == null)
		{
			throw new RuntimeException("listener == null, check if inner class is registered during construction.");
		}
		ListenerAdapter adapted = new ListenerAdapter(listener);
		adapterMap.put(listener, adapted);
		super.addSetListener(adapted);
	}
	
	public void removeSetListener(StorageObjectSetListener listener)
	{
		if(adapterMap.containsKey(listener))
		{
			ListenerAdapter adapted = (ListenerAdapter)adapterMap.remove(listener);
			super.removeSetListener(adapted);
		}
	}

	public String getSeparator() {
		return "";
	}
	
	public boolean isWriteable() {
		return true;
	}

	public String getNullInstanceName() {
		return "[None]";	
	}
	
	public String getNullInstanceComment() {
		return "No value";	
	}
	
	public StorageObject getNullInstance() {
		return getNullInstance(getNullInstanceName());
	}

	public void clearNullInstance() {
		nullInstance = null;
	}
	
	public StorageObject getNullInstance(String name) {
		if (nullInstance == null) {
			// The null instance is built only once. The name argument matters only on that first
			// call, and later calls return the cached object until clearNullInstance resets it.
			nullInstance = (StorageObject) createElement(getDefaultNamePrefix() + "_NULLELEMENT");
			nullInstance.setName(name);
			nullInstance.setComment(getNullInstanceComment());
			nullInstance.setIsNullInstance(true);
			nameCounterDecrement();
			nullInstance.setOwnerDesignName(Design.getSystemDesignName());
		}
		return nullInstance;
	}
	
	public boolean hasNullInstance() {
		if (nullInstance == null) {
			return false;
		}
		return true;
	}

	public boolean containsSiteStorageObjects() {
		return true;
	}
	
	public final boolean containsDesignStorageObjects() {
		return !containsSiteStorageObjects();
	}

	/**
	 * The object must be a StorageObject and a storage design must be set, because both casts and
	 * the registration below depend on them; justAdd skips the parent, the owner set and the
	 * registration.
	 */
	public void add(ModelObject object) {
		object.setParent(this);
		super.add(object);
		((StorageObject)object).setObjectSet(this);
		getStorageDesign().registerModelIDObject((StorageObject)object);
	}
	
	public boolean remove(ModelObject object) {
		boolean result = super.remove(object);
		if (result) {
			// The object is unregistered only if it was actually removed, so removing an absent
			// object leaves the design untouched.
			getStorageDesign().unregisterModelIDObject((StorageObject)object);
		}
		return result;
	}
	
	public void justAdd(ModelObject object) {
		super.add(object);
	}

	public boolean justRemove(ModelObject object) {
		return super.remove(object);
	}
		
	public void sort() {
		Collections.sort(elements, NAME_COMPARATOR);
	}
	
	/* Used to return results to the listener */
	static class ListenerAdapter implements ModelObjectSetListener
	{
		private StorageObjectSetListener listener = null;
		
		private ListenerAdapter(StorageObjectSetListener listener)
		{
			this.listener = listener;
		}
		
		public void changed(ModelObjectSet set, ModelObjectSetEvent event)
		{
			// The set is cast to StorageObjectSet; adapters are created only in addSetListener of
			// this class.
			listener.changed((StorageObjectSet)set, new EventAdapter(event));
		}
	}
	
	/* Used to produce StorageObjectSetEvents instead of just ModelObjectSetEvents */
	static class EventAdapter extends StorageObjectSetEvent
	{
		private EventAdapter(ModelObjectSetEvent event)
		{
			// The affected object is cast to StorageObject, so events on this set must concern
			// storage objects.
			super((StorageObject)event.getAffected(), event.getType());
		}
	}
	
	public boolean canCreateElement() {
		return true;
	}
	
	public StorageObject getByNameAndDatabase(String name, String databaseName) {
		// subclasses with a special lookup override this
		return null;
	}
	
	public String getSegmentName(ModelIDObject object)
	{
		// Segment names exist only for sets listed in the design's storable sets; every other set
		// answers with an empty string.
		if (isContainsTopLevelStorableObjects())
		{
			return segManager.getSegmentName(object);
		}
		else
		{
			return "";
		}
	}
	
	public String getSegmentName(String id)
	{
		if (isContainsTopLevelStorableObjects())
		{
			return segManager.getSegmentName(id);
		}
		else
		{
			return "";
		}
	}
	
	public void addSegmentEntry(String segment, String id)
	{
		addSegmentEntry(segment, id, false);
	}
	
	public void addSegmentEntry(String segment, String id, boolean clear)
	{
		if (isContainsTopLevelStorableObjects())
		{
			// With clear set, any earlier segment entry for the ID is removed before the new one
			// is added.
			if (clear) segManager.removeID(id);
			segManager.add(segment, id);
		}
	}
	
	public boolean isContainsTopLevelStorableObjects()
	{
		// Computed on the first call and cached, which needs a non-null storage design then; later
		// changes to the storable sets list are not seen.
		if (containsTopLevelStorableObjects == null)
		{
			if (getStorageDesign().getStorableSetsList().contains(this))
			{
				containsTopLevelStorableObjects = new Boolean(true); 
			}
			else
			{
				containsTopLevelStorableObjects = new Boolean(false);
			}
		}
		return containsTopLevelStorableObjects;
	}
	
	public StorageObject getBySchemaObject(SchemaObject so) {
		if (so != null) {
			Iterator it = iterator();
			while (it.hasNext()) {
				StorageObject user = (StorageObject)it.next();
				// Compares by identity and returns the first element bound to that schema object.
				if (so == user.getSchemaObject()) {
					return user;
				}
			}
		}
		return null;
	}	
	
	public StorageObject getBySchemaObjectName(String name) {
		// A null or empty name returns null at once, and names are compared ignoring case.
		if (name != null && !"".equals(name)) {
			Iterator it = iterator();
			while (it.hasNext()) {
				StorageObject user = (StorageObject)it.next();
				if (user.getSchemaObject() != null) {
					if (name.equalsIgnoreCase(user.getSchemaObject().getName())) {
						return user;
					}
				}
			}
		}
		return null;
	}
	
	protected String createName() {
		// count objects to get unique name but only during import and load                                                                
		if (getStorageDesign().isLoading() || getStorageDesign().isImporting()) {
			StringBuffer buffer = new StringBuffer();                              
			buffer.append(getDefaultNamePrefix());                                 
			buffer.append(getSeparator());                                         
			buffer.append(count++);                       
			return buffer.toString();                                       
		} else {
			return super.createName();
		}
	
	}
	
	public void doAdd() {
		// keep the elements sorted by name
		if (canSort()) {
			sort();
		}
	}
	
	public boolean canSort() {
		if (getStorageDesign() != null && !getStorageDesign().isLoading()) {
			return true;
		} else {
			return false;
		}
	}

	public Map getLongNameMap() {
    	if (longNameMap == null) {
    		// Created on first use with an initial capacity of 10000.
    		longNameMap = new HashMap(10000); 
    	}
    	return longNameMap;
    }
    
    public void refreshLongNameMap() {
    	Map map = getLongNameMap();
    	// Rebuilt from scratch, keyed by the upper-cased long name, so later elements with the
    	// same key replace earlier ones, and the map reflects the set only as of the last refresh.
    	map.clear();
    	Iterator it = this.iterator();
    	while (it.hasNext()) {
    		ModelIDObject obj = (ModelIDObject) it.next();
    		String lname = obj.getLongName();
    		map.put(lname.toUpperCase(), obj);
    	}
    }
    
	public ModelIDObject getObjectFromLongNameMap(String longName) {
    	// The key is upper-cased to match refreshLongNameMap, so lookups ignore case; longName
    	// must be non-null.
    	return (ModelIDObject) getLongNameMap().get(longName.toUpperCase());
    }
	
}
