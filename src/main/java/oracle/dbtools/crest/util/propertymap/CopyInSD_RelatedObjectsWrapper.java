/*
 * Copies the storage objects related to a wrapped storage object into the same storage design,
 * attaching each copy to a target object. getValue calls the no-argument method named by
 * objectsGetter through reflection and turns the result into display text. setValue calls the same
 * method on the source and on the target. For each related source object, it reuses the target's
 * earlier copy (found by generator ID) or creates one in the design's set for that type. It then
 * fills the copy through an object-to-map and JSON transform, copies any registered additional
 * properties and attaches the copy through ownerSetter. When uniqueNames is on, a
 * NameSpaceController made lazily during setValue and cleared by init keeps the copies' names
 * unique.
 */
package oracle.dbtools.crest.util.propertymap;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.json.Json;

import oracle.dbtools.crest.model.NameSpaceController;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectSet;
import oracle.dbtools.crest.model.metadata.JSONToObjectTransformer;
import oracle.dbtools.crest.model.metadata.XMLTransformationManager;
import oracle.dbtools.crest.util.GUID;
import oracle.dbtools.crest.util.logging.Logger;

/**
 * Implementation of {@link PropertyWrapper} that allows the copy of all objects related to the
 * underlying object ("Catalog.objects" e.g.) to the same storage design when pasted in storage
 * design where they are copied from.
 */
public class CopyInSD_RelatedObjectsWrapper extends PropertyWrapper {
    private static final Logger LOGGER = new Logger(CopyInSD_RelatedObjectsWrapper.class);

    Map map = null;
    List properties = new ArrayList();
    List collections = new ArrayList();
    /**
     * Holds AdditionalProperty entries. Each getter/setter pair is read from the source object and
     * written to its copy after the main transform, in the order they were registered.
     */
    List additionalProperties = new ArrayList();
    /**
     * Names a public no-argument method. It is looked up on the source's class and invoked on both
     * the source and the target object.
     */
    String objectsGetter;
    /**
     * Set only when the wrapped object is a StorageObject. While it is null, getValue returns null
     * and setValue copies nothing.
     */
    StorageObject stob;
	/**
	 * Names the method that is invoked on each copy with the target object as its argument.
	 * setterParam gives that method's parameter type.
	 */
	String ownerSetter;
	Class setterParam;
    /**
     * Built on the first copied object when uniqueNames is on and seeded only with that object's
     * element set. It is reused for every later object until init clears it.
     */
    NameSpaceController nameSpace;
    boolean uniqueNames = false;
    

    /**
     * @param name
     *            name of the view property
     * @param obj
     *            object having the property
     * @param getter
     *            name of the getter
     * @param setter
     *            name of the setter
     * @param parameter
     *            class of the value used in setter
     */
    public CopyInSD_RelatedObjectsWrapper(String name, Object obj, String getter,
            String setter, Class parameter, String objectsGetter, String ownerSetter, Class setterParam) {
        super(name, obj, getter, setter, parameter);
        this.objectsGetter = objectsGetter;
        // When obj is not a StorageObject, ownerSetter and setterParam stay null along with stob.
        if (obj instanceof StorageObject) {
        	this.stob = (StorageObject)obj;
        	this.ownerSetter = ownerSetter;
			this.setterParam = setterParam;
    	}
    }

    /**
     * Convenience constructor that sets name and object having the property
     * 
     * @param name
     *            name of the view property
     * @param obj
     *            object having the property
     */
    public CopyInSD_RelatedObjectsWrapper(String name, Object obj, String objectsGetter, String ownerSetter, Class setterParam) {
        this(name, obj, null, null, null, objectsGetter, ownerSetter, setterParam);
    }

    public static void main(String[] args) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.dbtools.crest.util.propertymap.PropertyWrapper#getValue()
     */
    public Object getValue() {
        try {
        	if (stob == null)
        		return null;
            Method method = stob.getClass().getMethod(this.objectsGetter);
            Object res = method.invoke(stob);
            String result = "";
            // A single related object gives its toString(). For a collection, the names of its
            // StorageObject elements are joined with "; ", so objects named A and B give "A; B".
            // An empty collection, or any other result including null, gives "".
            if (res instanceof StorageObject) {
            	result = res.toString();
            } else
            if (res instanceof Collection) {
            	Iterator it = ((Collection)res).iterator();
            	boolean first = true;
            	while (it.hasNext()) {
            		Object ob = it.next();
            		if (ob instanceof StorageObject) {
            			StorageObject sto = (StorageObject)ob;
            			if (first) {
            				result = sto.getName();
            				first = false;
            			} else
            				result += "; " + sto.getName();
            		}
            	}
            }
            return result;
        } catch (Exception ex) {
        	// Reflection failures, such as a missing public getter, are logged here and the method
        	// returns null.
        	Logger.error(ex);
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.dbtools.crest.util.propertymap.PropertyWrapper#init()
     */
    public void init() {
    	// Clearing nameSpace makes the next setValue with uniqueNames build a new controller
    	// instead of reusing names reserved in an earlier paste.
    	super.init();
    	this.nameSpace = null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.dbtools.crest.util.propertymap.PropertyWrapper#setValue(java.lang.Object)
     */
    public void setValue(Object toObj) {
        try {
        	if (stob != null) {
	           StorageDesign sd = stob.getStorageDesign();
            Method method = stob.getClass().getMethod(this.objectsGetter);
            Object res = null;
            Object toColl = null;
            // Invocation failures are logged and leave res or toColl null. A null res skips the
            // copying entirely, and a null toColl means no existing copies can be found.
            try {
	            res = method.invoke(stob);
	            toColl = method.invoke(toObj);
            } catch (Exception ex) {
        		LOGGER.warn(ex.getMessage(), ex);
            }
            if (res != null) {
	            if (res instanceof Collection) {
	            	Iterator it = ((Collection)res).iterator();
	            	while (it.hasNext()) {
	            		Object ob = it.next();
	            		if (ob instanceof StorageObject) {
	            			StorageObject sto = (StorageObject)ob;
	            			// A missing owner setter throws NoSuchMethodException. The outermost
	            			// catch handles it, which abandons all remaining related objects.
	            			Method setter = sto.getClass().getMethod(this.ownerSetter, setterParam);
	            			if (setter != null) {
	            				// The set holding elements of this object's type in the source's
	            				// storage design. New copies are created in it.
	            				StorageObjectSet set = sd.getStorageObjectSetForType(sto.getObjectTypeName());
	            				StorageObject nsto = null;
	            				if (toColl != null && toColl instanceof Collection) {
	            					// An earlier copy is recognised by a generator ID equal to
	            					// this source's object ID, ignoring case. Pasting again
	            					// therefore updates that copy instead of adding a duplicate.
	            					nsto = getExistingByGeneratorID((Collection)toColl, sto.getObjectID());
	            				}
	            				// With no earlier copy and no set to create one in, this related
	            				// object is skipped.
	            				if (set == null && nsto == null)
	            					continue;
		            			if (uniqueNames && nameSpace == null) {
		            			    nameSpace = new NameSpaceController();
		            			    nameSpace.addElementSet(set);
		            			}
		            			boolean newObject = false;
		            			// An earlier copy is reused. A new element is created only when
		            			// none was found, and newObject records which case applies for the
		            			// renaming below.
		            			if (set != null && nsto == null) {
		            				nsto = (StorageObject)set.createElement(null);
		            				newObject = true;
		            			}
		            			if (nsto != null) {
		            				// The design's loading flag is saved here, set to true during
		            				// the copy and restored in finally, so it returns to its
		            				// earlier value even on failure.
		            				boolean loading = sd.isLoading();
			                        try {
			                        	String oldName = nsto.getName();
		            					sd.setLoading(true);
		            	           	    // The source's properties are read into the map and set on
		            	           	    // the copy. If the map is null, the copy is removed, even
		            	           	    // one that existed before.
		            	           	    Map map = XMLTransformationManager.getInstance().transformFromObjectToMap(sto, null,
		            	           				null);
		            	            	if (map != null) {
		            	            	    new JSONToObjectTransformer().transformToObject(nsto, Json.createObjectBuilder(map).build(), false, false, null);
		            	            	    // The copy gets a fresh GUID so it does not share the
		            	            	    // source's object ID. The source's ID is kept as the
		            	            	    // copy's generator ID below.
		            	            	    nsto.setObjectID(new GUID().toString());
		            	            		Iterator itp = additionalProperties.iterator();
		            	            		while (itp.hasNext()) {
		            	            			AdditionalProperty ap = (AdditionalProperty)itp.next();
		            	            			Method addSetterM = null;
		            	            			Method addGetterM = null;
		            	            			try {
				            	    				// If either method lookup fails, it is logged and
				            	    				// only that property is skipped. A failure while
				            	    				// invoking them reaches the outer catch, which
				            	    				// removes the copy.
				            	    				addSetterM = sto.getClass().getMethod(ap.addSetter, ap.addSetterParam);
				            	    				addGetterM = sto.getClass().getMethod(ap.addGetter);
		            	            			} catch (Exception ex) {
		            	            	    		LOGGER.warn(ex.getMessage(), ex);
		            	            			}
		            	            			if (addSetterM != null && addGetterM != null) {
		            	            				Object prop = addGetterM.invoke(sto);
		            	            				addSetterM.invoke(nsto, prop);
		            	            			}
		            	            		}
		            	    				// Attaches the copy to the target object through the
		            	    				// owner setter.
		            	    				setter.invoke(nsto, toObj);
		                	    			if (uniqueNames) {
		            	    					// For a new object, the name to validate is the one
		            	    					// produced by the transform. For an earlier copy, it
		            	    					// is the name the copy had before this paste.
		            	    					if (newObject)
		            	    						oldName = nsto.getName();
				            			    	String newName = nameSpace.getValidName(nsto, null, oldName);
				            			    	if (!nsto.getName().equals(newName))
				            			    		nsto.setName(newName);
		            			    	}
		            	    				// Recording the source's ID here is what lets
		            	    				// getExistingByGeneratorID find this copy on the next
		            	    				// paste.
		            	    				nsto.setGeneratorID(sto.getObjectID());
		            	            	} else
		            	            		nsto.remove();
			                        } catch (Exception ex) {
			                    		LOGGER.warn(ex.getMessage(), ex);
			                    		// Any failure while filling the copy removes it, whether
			                    		// it was just created or already existed.
			                    		nsto.remove();
			                        } finally {
			            				sd.setLoading(loading);
			            			}
		            			}
	            			}
	            		}
	            	}
	            }
            }
        	}
            if (this.map == null)
                init();
            if (this.map != null) {
            }
        } catch (Exception ex) {
			LOGGER.warn(ex.getMessage(), ex);
    	}
    }
    
	/**
	 * Returns the first StorageObject in the collection whose name equals the given name ignoring
	 * case, or null if none matches. Other element types are ignored.
	 */
	private StorageObject getExistingByName(Collection col, String name) {
		Iterator it = col.iterator();
		while (it.hasNext()) {
			Object obj = it.next();
			if (obj instanceof StorageObject) {
				StorageObject sto = (StorageObject)obj;
				if (name.equalsIgnoreCase(sto.getName()))
					return sto;
			}
		}
		return null;
	}

	/**
	 * Returns the first StorageObject whose generator ID equals id ignoring case, or null. id must
	 * be non-null, since equalsIgnoreCase is called on it.
	 */
	private StorageObject getExistingByGeneratorID(Collection col, String id) {
		Iterator it = col.iterator();
		while (it.hasNext()) {
			Object obj = it.next();
			if (obj instanceof StorageObject) {
				StorageObject sto = (StorageObject)obj;
				if (id.equalsIgnoreCase(sto.getGeneratorID()))
					return sto;
			}
		}
		return null;
	}

	public void addPropertyName(String name)
    {
        properties.add(name);
    }
    
    public void addCollectionName(String name)
    {
        collections.add(name);
    }
    
	/**
	 * Registers a getter/setter pair. Both names are resolved on the source's class when setValue
	 * runs, and the pair is applied in registration order.
	 */
	public void addAdditionalProperty(String getter, String setter,
			Class param) {
		additionalProperties.add(new AdditionalProperty(getter, setter, param));
	}
	
	/**
	 * Utility class storing information about additional properties
	 */
    class AdditionalProperty {
   		String addGetter;
   		String addSetter;
   		Class addSetterParam;

   		AdditionalProperty(String getter, String setter, Class setterParam) {
			addGetter = getter;
			addSetter = setter;
			addSetterParam = setterParam;
		}

   		
   	}

   	/**
   	 * This must be set before setValue runs, because it decides whether a namespace is built and
   	 * names are adjusted.
   	 */
   	public void setUniqueNames(boolean uniqueNames) {
		this.uniqueNames = uniqueNames;
	}
}
