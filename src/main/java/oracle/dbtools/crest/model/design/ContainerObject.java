package oracle.dbtools.crest.model.design;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.ObjectListener;
import oracle.dbtools.crest.model.TypeSubstitution;
import oracle.dbtools.crest.model.design.relational.SchemaObject;
import oracle.dbtools.crest.swingui.DesignPartView;
import oracle.dbtools.crest.swingui.TopView;

/**
 * A design object that holds an ordered list of contained objects (a table its columns, a key
 * the columns it is made of). It finds its elements by ID and by name, listens to them, and tells
 * its ContainerObjectListeners of elements added (type 2), removed (1) and moved (7).
 */
public abstract class ContainerObject extends DesignObject implements ObjectListener {

	/** One event object reused for the container's notifications. */
	protected ContainerObjectEvent sharedEvent = new ContainerObjectEvent();
	private final List elements = new ArrayList();
	private final Map<String, ContainedObject> localIDs = new HashMap<String, ContainedObject>();
	private final List<ContainerObjectListener> containerListeners = new ArrayList<ContainerObjectListener>();
	private final List<TypeSubstitution> subTypeSubstitutions = new ArrayList<TypeSubstitution>();
	private TypeSubstitution typeSubstitution;
	private SchemaObject schemaObject;

	public ContainerObject(DesignPart designPart) {
		super(designPart);
	}

	/**
	 * The class all elements belong to.
	 */
	public Class getContainedClass() {
		return ContainedObject.class;
	}

	// ---------------------------------------------------------------- elements

	/**
	 * True for containers whose elements belong to them (a table its columns); false for those
	 * that list elements of another container (a key its table's columns).
	 */
	protected boolean ownsElements() {
		return true;
	}

	/**
	 * Appends the element, listens to it and tells the container listeners (type 2). An element
	 * without a container becomes this container's own when it owns its elements.
	 */
	public void add(ContainedObject object) {
		if (object == null || elements.contains(object)) {
			return;
		}
		if (ownsElements() && object.getContainer() == null) {
			object.setContainer(this);
		}
		elements.add(object);
		if (object.getObjectID() != null) {
			localIDs.put(object.getObjectID(), object);
		}
		object.addObjectListener(this);
		if (object.getContainer() == this && getDesign() != null) {
			getDesign().addDesignObject(object);
		}
		sharedEvent.setElement(object);
		sharedEvent.setType(ContainerObjectEvent.ELEMENT_ADDED);
		fireChange(sharedEvent);
	}

	/**
	 * Takes the element out and tells the container listeners (type 1). An element this container
	 * owns is removed from the design as well.
	 */
	public void remove(ContainedObject object) {
		if (object == null || !elements.remove(object)) {
			return;
		}
		removeLocalId(object.getObjectID());
		object.removeObjectListener(this);
		sharedEvent.setElement(object);
		sharedEvent.setType(ContainerObjectEvent.ELEMENT_REMOVED);
		fireChange(sharedEvent);
		if (object.getContainer() == this && !object.getIsBeingRemoved()) {
			object.remove();
		}
	}

	/**
	 * Empties the element list without removing the elements from the design, and tells the
	 * container listeners (type 9).
	 */
	public void clearElements() {
		for (Iterator it = elements.iterator(); it.hasNext();) {
			((ContainedObject) it.next()).removeObjectListener(this);
		}
		elements.clear();
		localIDs.clear();
		sharedEvent.setElement(null);
		sharedEvent.setType(ContainerObjectEvent.ELEMENTS_CHANGED);
		fireChange(sharedEvent);
	}

	/**
	 * The live, ordered element list.
	 */
	public List getElementsCollection() {
		return elements;
	}

	public ContainedObject[] getElements() {
		return (ContainedObject[]) elements.toArray(new ContainedObject[0]);
	}

	/**
	 * The elements followed, each, by the objects nested in it (at any depth).
	 */
	public ContainedObject[] getElementsAndNestedElements() {
		List<ContainedObject> all = new ArrayList<ContainedObject>();
		for (Iterator it = elements.iterator(); it.hasNext();) {
			addWithNested((ContainedObject) it.next(), all);
		}
		return all.toArray(new ContainedObject[0]);
	}

	private static void addWithNested(ContainedObject object, List<ContainedObject> all) {
		all.add(object);
		for (Iterator it = object.getNestedObjects().iterator(); it.hasNext();) {
			addWithNested((ContainedObject) it.next(), all);
		}
	}

	public int getIndexOf(ContainedObject object) {
		return elements.indexOf(object);
	}

	/**
	 * Moves the element to index (kept within the list) and returns the index it got, or -1 when
	 * it is not an element. Tells the container listeners (type 7).
	 */
	public int moveToIndex(ContainedObject object, int index) {
		int old = elements.indexOf(object);
		if (old < 0) {
			return -1;
		}
		index = Math.max(0, Math.min(index, elements.size() - 1));
		if (index != old) {
			elements.remove(old);
			elements.add(index, object);
			sharedEvent.setElement(object);
			sharedEvent.setType(ContainerObjectEvent.ELEMENT_MOVED);
			fireChange(sharedEvent);
		}
		return index;
	}

	/**
	 * The element with this ID, or null. Elements are columns, attributes and the like, all with a
	 * data type.
	 */
	public ContainedObjectWithDomain getElementByID(String id) {
		if (id == null) {
			return null;
		}
		ContainedObject object = localIDs.get(id);
		if (object == null || !elements.contains(object)) {
			object = null;
			for (Iterator it = elements.iterator(); it.hasNext() && object == null;) {
				ContainedObject next = (ContainedObject) it.next();
				if (id.equals(next.getObjectID())) {
					object = next;
				}
			}
		}
		return (ContainedObjectWithDomain) object;
	}

	/**
	 * The element with this name, ignoring case; nested names such as "ADDR.CITY" are found among
	 * the nested elements.
	 */
	public ContainedObjectWithDomain getElementByName(String name) {
		if (name == null) {
			return null;
		}
		ContainedObject[] all = getElementsAndNestedElements();
		for (int i = 0; i < all.length; i++) {
			if (name.equalsIgnoreCase(all[i].getName())) {
				return (ContainedObjectWithDomain) all[i];
			}
		}
		return null;
	}

	public void putInLocalIDMap(String id, ContainedObject object) {
		if (id != null) {
			localIDs.put(id, object);
		}
	}

	public void removeLocalId(String id) {
		if (id != null) {
			localIDs.remove(id);
		}
	}

	public void updateLocalObjectId(String oldID, String newID) {
		ContainedObject object = localIDs.remove(oldID);
		if (object != null && newID != null) {
			localIDs.put(newID, object);
		}
	}

	// ---------------------------------------------------------------- listeners

	public void addContainerListener(ContainerObjectListener listener) {
		if (listener != null && !containerListeners.contains(listener)) {
			containerListeners.add(listener);
		}
	}

	public void removeContainerListener(ContainerObjectListener listener) {
		containerListeners.remove(listener);
	}

	/**
	 * Tells the container listeners, over a copy of the list.
	 */
	public void fireChange(ContainerObjectEvent event) {
		ContainerObjectListener[] copy = containerListeners.toArray(new ContainerObjectListener[0]);
		for (int i = 0; i < copy.length; i++) {
			copy[i].changed(this, event);
		}
	}

	/**
	 * An element removed elsewhere leaves the container too.
	 */
	public void changed(DesignObject object, ObjectChangeEvent event) {
		if (event.isType(ObjectChangeEvent.OBJECT_REMOVED) && object instanceof ContainedObject
				&& elements.contains(object)) {
			remove((ContainedObject) object);
		}
	}

	// ---------------------------------------------------------------- removal

	/**
	 * Removes the container, then the elements it owns.
	 */
	public void remove() {
		if (getIsBeingRemoved()) {
			return;
		}
		super.remove();
		Object[] all = elements.toArray();
		for (int i = all.length - 1; i >= 0; i--) {
			ContainedObject object = (ContainedObject) all[i];
			if (object.getContainer() == this) {
				object.remove();
			}
		}
	}

	// ---------------------------------------------------------------- views

	/**
	 * The views of the container shown in dpv.
	 */
	public Collection getAllViews(DesignPartView dpv) {
		List result = new ArrayList();
		for (Iterator it = getAllViews().iterator(); it.hasNext();) {
			TopView view = (TopView) it.next();
			if (view.getDesignPartView() == dpv) {
				result.add(view);
			}
		}
		return result;
	}

	/**
	 * The diagrams (design part views) showing the container.
	 */
	public Collection getAffectedDPVs() {
		Set result = new LinkedHashSet();
		for (Iterator it = getAllViews().iterator(); it.hasNext();) {
			DesignPartView dpv = ((TopView) it.next()).getDesignPartView();
			if (dpv != null) {
				result.add(dpv);
			}
		}
		return result;
	}

	// ---------------------------------------------------------------- other properties

	public SchemaObject getSchemaObject() {
		return schemaObject;
	}

	public void setSchemaObject(SchemaObject schemaObject) {
		this.schemaObject = schemaObject;
	}

	public String getSchema() {
		return schemaObject != null ? schemaObject.getName() : "";
	}

	/**
	 * True for a container built on a structured type.
	 */
	public boolean isBST() {
		return false;
	}

	/**
	 * True for a container taken from another design.
	 */
	public boolean isRemoteObject() {
		return false;
	}

	/**
	 * The substitutions in which this container is the supertype.
	 */
	public Collection<TypeSubstitution> getSubTypeSubstitutions() {
		return subTypeSubstitutions;
	}

	/**
	 * The substitution in which this container is the subtype.
	 */
	public TypeSubstitution getTypeSubstitution() {
		return typeSubstitution;
	}

	public void setTypeSubstitution(TypeSubstitution typeSubstitution) {
		this.typeSubstitution = typeSubstitution;
	}

	public void clearTypeSubstitution(TypeSubstitution typeSubstitution) {
		if (this.typeSubstitution == typeSubstitution) {
			this.typeSubstitution = null;
		}
	}
}
