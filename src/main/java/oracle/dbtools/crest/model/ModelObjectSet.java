package oracle.dbtools.crest.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.util.string.ToStringComparator;

/**
 * An ordered set of model objects. Adding and removing elements tells the registered
 * ModelObjectSetListeners (type 1 for an addition, 0 for a removal).
 */
public abstract class ModelObjectSet extends ModelObject implements ElementSet, Iterable {

	/** Orders by name, case-sensitively. */
	public static final Comparator NAME_COMPARATOR = new Comparator() {
		public int compare(Object one, Object two) {
			return nameOf(one, false).compareTo(nameOf(two, false));
		}
	};

	/** Orders by name, ignoring case. */
	public static final Comparator NAME_IGNORE_CASE_COMPARATOR = new Comparator() {
		public int compare(Object one, Object two) {
			return nameOf(one, false).compareToIgnoreCase(nameOf(two, false));
		}
	};

	/** Orders by long name, ignoring case. */
	public static final Comparator LONG_NAME_COMPARATOR = new Comparator() {
		public int compare(Object one, Object two) {
			return nameOf(one, true).compareToIgnoreCase(nameOf(two, true));
		}
	};

	public static final Comparator TOSTRING_COMPARATOR = new ToStringComparator();

	private static String nameOf(Object o, boolean longName) {
		String name = null;
		if (o instanceof ModelObject) {
			name = longName ? ((ModelObject) o).getLongName() : ((ModelObject) o).getName();
		} else if (o != null) {
			name = o.toString();
		}
		return name != null ? name : "";
	}

	protected List elements = new ArrayList();
	/** Counter used to number new names. */
	protected int count = 0;
	private List listeners = new ArrayList();

	/**
	 * Registers a listener of the set. ModelObjectSetListeners are told of added and removed
	 * elements; subclasses tell the other kinds they know (see DesignObjectSet). A listener is
	 * held once.
	 */
	public void addSetListener(Object listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeSetListener(Object listener) {
		listeners.remove(listener);
	}

	/**
	 * A copy of the registered listeners, so a listener may unregister itself while told.
	 */
	protected Object[] getSetListeners() {
		return listeners.toArray();
	}

	protected void fireChange(ModelObjectSetEvent event) {
		Object[] copy = getSetListeners();
		for (int i = 0; i < copy.length; i++) {
			if (copy[i] instanceof ModelObjectSetListener) {
				((ModelObjectSetListener) copy[i]).changed(this, event);
			}
		}
	}

	/**
	 * Appends the object, runs doAdd and tells the listeners. Subclasses decide whether an object
	 * may be held twice.
	 */
	public void add(ModelObject object) {
		if (object == null) {
			return;
		}
		elements.add(object);
		doAdd();
		fireChange(new ModelObjectSetEvent(object, ModelObjectSetEvent.ADDED));
	}

	/**
	 * Hook run after each addition, before the listeners are told; sets that keep their elements
	 * sorted sort here.
	 */
	public void doAdd() {
	}

	/**
	 * Returns false when the object was not held.
	 */
	public boolean remove(ModelObject object) {
		if (!elements.remove(object)) {
			return false;
		}
		fireChange(new ModelObjectSetEvent(object, ModelObjectSetEvent.REMOVED));
		return true;
	}

	/**
	 * Removes every element, each with its event.
	 */
	public void removeAll() {
		Object[] all = elements.toArray();
		for (int i = all.length - 1; i >= 0; i--) {
			remove((ModelObject) all[i]);
		}
	}

	public boolean contains(ModelObject object) {
		return elements.contains(object);
	}

	public boolean contains(Object object) {
		return elements.contains(object);
	}

	/**
	 * True when an element other than object has this long name, ignoring case.
	 */
	public boolean containsLongName(ModelObject object, String longName) {
		for (Iterator it = elements.iterator(); it.hasNext();) {
			ModelObject element = (ModelObject) it.next();
			if (element != object && longName != null && longName.equalsIgnoreCase(element.getLongName())) {
				return true;
			}
		}
		return false;
	}

	public int size() {
		return elements.size();
	}

	public boolean isEmpty() {
		return elements.isEmpty();
	}

	public Iterator iterator() {
		return elements.iterator();
	}

	/**
	 * The elements in an array of the set's element type (see getProtoTypeArray).
	 */
	public Object[] toArray() {
		return elements.toArray(getProtoTypeArray());
	}

	/**
	 * A zero-length array of the element type, used by toArray.
	 */
	protected Object[] getProtoTypeArray() {
		return new ModelObject[0];
	}

	/**
	 * A copy of the element list.
	 */
	public List getElementsList() {
		return new ArrayList(elements);
	}

	public void addAllElementsTo(Collection c) {
		c.addAll(elements);
	}

	public ModelObject getElement(int index) {
		return (ModelObject) elements.get(index);
	}

	public int indexOf(ModelObject object) {
		return elements.indexOf(object);
	}

	/**
	 * Moves a held object to index; false when the object is not held or the index is out of
	 * range.
	 */
	public boolean moveElementToIndex(Object object, int index) {
		int old = elements.indexOf(object);
		if (old < 0 || index < 0 || index >= elements.size()) {
			return false;
		}
		elements.remove(old);
		elements.add(index, object);
		return true;
	}

	/**
	 * The first element with exactly this name, or null.
	 */
	public ModelObject getByName(String name) {
		if (name == null) {
			return null;
		}
		for (Iterator it = elements.iterator(); it.hasNext();) {
			ModelObject element = (ModelObject) it.next();
			if (name.equals(element.getName())) {
				return element;
			}
		}
		return null;
	}

	/**
	 * The first element with this object ID, or null (also for a null ID).
	 */
	public ModelIDObject getObjectByID(String objectID) {
		if (objectID == null) {
			return null;
		}
		for (Iterator it = elements.iterator(); it.hasNext();) {
			Object element = it.next();
			if (element instanceof ModelIDObject && objectID.equals(((ModelIDObject) element).getObjectID())) {
				return (ModelIDObject) element;
			}
		}
		return null;
	}

	public ModelIDObject getObjectGeneratedBy(DesignObject objectGeneratedBy) {
		return objectGeneratedBy == null ? null : getObjectGeneratedBy(objectGeneratedBy.getObjectID());
	}

	/**
	 * The first element whose generator ID is generatorID, or null.
	 */
	public ModelIDObject getObjectGeneratedBy(String generatorID) {
		if (generatorID == null) {
			return null;
		}
		for (Iterator it = elements.iterator(); it.hasNext();) {
			Object element = it.next();
			if (element instanceof ModelIDObject && generatorID.equals(((ModelIDObject) element).getGeneratorID())) {
				return (ModelIDObject) element;
			}
		}
		return null;
	}

	/**
	 * The elements generated by generatorID; with generatedIDs given, only those whose own ID is in
	 * it.
	 */
	public Collection getObjectsGeneratedBy(String generatorID, Collection generatedIDs) {
		List result = new ArrayList();
		for (Iterator it = elements.iterator(); it.hasNext();) {
			Object element = it.next();
			if (element instanceof ModelIDObject) {
				ModelIDObject idObject = (ModelIDObject) element;
				if (generatorID != null && generatorID.equals(idObject.getGeneratorID())
						&& (generatedIDs == null || generatedIDs.contains(idObject.getObjectID()))) {
					result.add(idObject);
				}
			}
		}
		return result;
	}

	public Comparator getElementSorter() {
		return NAME_COMPARATOR;
	}

	public boolean canSort() {
		return true;
	}

	public void sort() {
		if (canSort()) {
			Collections.sort(elements, getElementSorter());
		}
	}

	protected String getDefaultNamePrefix() {
		return "Object";
	}

	protected String getSeparator() {
		return "_";
	}

	/**
	 * Prefix, separator and the next counter value, counting on while an element has that name.
	 */
	protected String createName() {
		String prefix = getDefaultNamePrefix() + getSeparator();
		String name;
		do {
			name = prefix + (++count);
		} while (getByName(name) != null);
		return name;
	}

	/**
	 * Gives back the last number taken by createName.
	 */
	public void nameCounterDecrement() {
		if (count > 0) {
			count--;
		}
	}
}
