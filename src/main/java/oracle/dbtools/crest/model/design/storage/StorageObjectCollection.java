/*
 * Keeps storage objects in a collection whose elements are created by a backing StorageObjectSet.
 * The collection also listens to that set and drops its own copy when the set reports a
 * removal-type event. createElement asks the set for a new object, makes this collection its
 * parent and may call a named setter on it by reflection with the logical parent. Adding skips
 * duplicates, and placeholders count as duplicates when they refer to the same object. remove also
 * removes the storage object itself, while justRemove only takes it out of this list.
 */
package oracle.dbtools.crest.model.design.storage;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.ModelIDObjectSet;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.ModelObjectSet;
import oracle.dbtools.crest.model.ModelObjectSetEvent;
import oracle.dbtools.crest.model.ModelObjectSetListener;
import oracle.dbtools.crest.util.logging.Logger;

/*
 * A special version of ModelObjectSet to hold StorageObjects.
 * 
 * It creates its elements through the underlying StorageObjectSet and
 * removes them when they are removed from that set.
 */
public class StorageObjectCollection extends ModelIDObjectSet implements ModelObjectSetListener {
	/**
	 * Shared empty array returned by getProtoTypeArray, typed so that toArray yields a
	 * StorageObject array.
	 */
	private static final StorageObject[] PROTO_ARRAY = new StorageObject[0];
	private StorageObjectSet set;
	Class parcl;
	private String setMethod;
	/**
	 * Upper bound checked by canCreateElement against the current size; the default of 99999
	 * leaves creation effectively unlimited.
	 */
	int allowedNumberOfElements = 99999;
	private boolean forbiddenCreateElement = false;
	private ModelObject logicalParent;

	public StorageObjectCollection() {
		super();
	}

	public StorageObjectCollection(StorageObjectSet set) {
		super();
		this.set = set;
		// Registering here is what lets changed() remove elements when the backing set drops them;
		// the no-argument constructor registers nothing.
		this.set.addSetListener(this);
	}

	public Object[] getProtoTypeArray() {
		return PROTO_ARRAY;
	}

	/**
	 * The element at this position of the tree node.
	 */
	public ModelObject getChild(int index) {
		return getElement(index);
	}

	public ModelIDObject createElement(String id) {
		if (set != null) {
			StorageObject so = (StorageObject) set.createElement(id);
			so.setParent(this);
			// Reflection runs only when the parent class, the setter name and a logical parent are
			// all non-null, and getLogicalParent falls back to getParent. The method is looked up
			// with exactly getClassForParent as its parameter type, and any lookup or invoke
			// failure is only logged, so the new object is still added.
			if (getClassForParent() != null && getSetMethod() != null && getLogicalParent() != null) {
				// call the configured set method with the logical parent
				Class cl = so.getClass();
				try {
					Method method = cl.getMethod(getSetMethod(), getClassForParent());
					if (method != null) {
						try {
							method.invoke(so, getLogicalParent());
						} catch (IllegalArgumentException e) {
							Logger.error(e);
						} catch (IllegalAccessException e) {
							Logger.error(e);
						} catch (InvocationTargetException e) {
							Logger.error(e);
						}
					}
				} catch (SecurityException e) {
					Logger.error(e);
				} catch (NoSuchMethodException e) {
					Logger.error(e);
				}
			}
			// Goes through this class's add, so the object is not added a second time if the
			// collection already holds it.
			add(so);
			return so;
		} else {
			return null;
		}
	}

	@Override
	public String getDefaultNamePrefix() {
		return "StorageObject";
	}

	public boolean canCreateElement() {
		if (set != null) {
			// Example: with a limit of 3 and three elements, size 3 is not less than 3, so
			// creation is refused even when the set allows it.
			return !isForbiddenCreateElement() && set.canCreateElement() && this.size() < getAllowedNumberOfElements();
		} else {
			return false;
		}
	}

	public void removePlaceHolderFor(StorageObject object) {
		// iterate over a copy since remove modifies the collection
		StorageObject[] ar = (StorageObject[]) toArray();

		for (int i = 0; i < ar.length; i++) {
			StorageObject so = ar[i];
			// Matches by identity of the referenced object, and only the first matching
			// placeholder is removed.
			if (so instanceof StorageObjectPlaceHolder && ((StorageObjectPlaceHolder) so).getStorageObject() == object) {
				remove(so);
				return;
			}
		}
	}

	public boolean containsPlaceHolderFor(StorageObject object) {
		Iterator it = iterator();
		while (it.hasNext()) {
			StorageObject so = (StorageObject) it.next();
			if (so instanceof StorageObjectPlaceHolder && ((StorageObjectPlaceHolder) so).getStorageObject() == object) {
				return true;
			}
		}
		return false;
	}

	public Class getClassForParent() {
		return parcl;
	}

	public void setClassForParent(Class parentClass) {
		this.parcl = parentClass;
	}

	public String getSetMethod() {
		return setMethod;
	}

	public void setSetMethod(String setMethod) {
		this.setMethod = setMethod;
	}

	public void changed(ModelObjectSet set, ModelObjectSetEvent event) {
		// Only events of type 0 whose affected object is a StorageObject trigger removal, and they
		// use this class's remove, which also calls remove() on that object.
		if (event.isType(0) && event.getAffected() instanceof StorageObject) {
			remove(event.getAffected());
		}
	}

	public int getAllowedNumberOfElements() {
		return allowedNumberOfElements;
	}

	public void setAllowedNumberOfElements(int allowedNumberOfElements) {
		this.allowedNumberOfElements = allowedNumberOfElements;
	}

	public boolean remove(ModelObject object) {
		boolean result = super.remove(object);
		// A successful removal cascades to the object's own remove(); callers that must keep the
		// object alive use justRemove.
		if (result && object instanceof StorageObject) {
			((StorageObject) object).remove();
			return true;
		}
		return result;
	}

	public boolean justRemove(ModelObject object) {
		return super.remove(object);
	}

	public boolean isForbiddenCreateElement() {
		return forbiddenCreateElement;
	}

	public void setForbiddenCreateElement(boolean forbiddenCreateElement) {
		this.forbiddenCreateElement = forbiddenCreateElement;
	}

	public ModelObject getLogicalParent() {
		// An explicitly set logical parent takes precedence over the tree parent returned by
		// getParent.
		if (logicalParent != null) {
			return logicalParent;
		}
		return (ModelObject) getParent();
	}

	public void setLogicalParent(ModelObject logicalParent) {
		this.logicalParent = logicalParent;
	}

	public void add(ModelObject object) {
		// A placeholder is rejected when any placeholder already points at the same object, even
		// if the placeholder instances differ.
		if (object instanceof StorageObjectPlaceHolder) {
			if (!containsPlaceHolderFor(((StorageObjectPlaceHolder) object).getStorageObject())) {
				super.add(object);
			}
		} else {
			if (!contains(object)) {
				super.add(object);
			}
		}
	}

	public void addWithoutCheck(ModelObject object) {
		super.add(object);
	}

	public StorageObjectSet getStorageObjectSet() {
		return set;
	}

	public void setStorageObjectSet(StorageObjectSet set) {
		this.set = set;
	}

	/*
	 * 
	 * Override ModelIDObject.getObjectByID because RelationalObjectProxy needs
	 * special treatment. Handle objects which returns null on getObjectID
	 */
	public ModelIDObject getObjectByID(String objectID) {
		for (Iterator it = elements.iterator(); it.hasNext();) {
			ModelIDObject object = (ModelIDObject) it.next();
			// objectID must be non-null, because equals is called on it, and elements whose own ID
			// is null simply fail this test.
			if (objectID.equals(object.getObjectID())) {
				return object;
			}
			// RelationalObjectProxy needs special treatment.
			try {
				// A proxy also matches when the object it wraps has the requested ID; any
				// exception while resolving it is swallowed, so that proxy is skipped.
				if (object instanceof RelationalObjectProxy
						&& objectID.equals(((RelationalObjectProxy) object).getObject().getObjectID())) {
					return object;
				}
			} catch (Exception e) {
				// ignore proxies that cannot be resolved
			}
		}    
    	return null;
    }
}
