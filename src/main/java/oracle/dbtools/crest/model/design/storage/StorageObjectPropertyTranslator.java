/*
 * Converts storage object references to string IDs and back for property maps. null is written as
 * NO_OBJECT, and both NO_OBJECT and null read back as null. Reading first looks the ID up in the
 * storage design. If that lookup finds nothing, the design's correspondence map is consulted for
 * an object whose own ID is then looked up.
 */
package oracle.dbtools.crest.model.design.storage;

import java.util.Map;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.util.propertymap.PropertyTranslator;

public class StorageObjectPropertyTranslator implements PropertyTranslator {

	public final static String NO_OBJECT = "NO_OBJECT";
	Class storageObjectClass = StorageObject.class;
    private StorageDesign storageDesign;

	public StorageObjectPropertyTranslator(StorageDesign storageDesign) {
		this.storageDesign = storageDesign;
	}

	public Object translateFromString(String id) {
    	if(id==null || NO_OBJECT.equals(id)) return null;
    	
		Object result = storageDesign.getStorageObject(id);
		// Fallback example: if "A" is unknown but the correspondence map sends "A" to an object
		// with ID "B", the result is the storage object registered as "B", or null if none is.
		if (result == null) {
			String newID = null;
			Map map = storageDesign.getCorrespondenceMap();
			if (map != null) {
				ModelIDObject obj = (ModelIDObject) map.get(id);
				if (obj != null) {
					newID = obj.getObjectID();
					result = storageDesign.getStorageObject(newID);
				}
			}
		}
    	return result;
    }
    
    public String translateToString(Object object) {
    	if (object != null) {
    		// The object must be a StorageObject, because it is cast here without a check.
    		return ((StorageObject) object).getObjectID();
    	} else {
    		return NO_OBJECT;
    	}
    }

    public boolean canHandleClass(Class cls) {
    	return storageObjectClass.isAssignableFrom(cls);
    }

    public boolean isStatefull() {
    	return true;
    }

	public StorageDesign getStorageDesign() {
		return storageDesign;
	}

	public void setStorageDesign(StorageDesign storageDesign) {
		this.storageDesign = storageDesign;
	}
}
