package oracle.dbtools.crest.model.design;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.ModelIDObjectSet;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.ModelObjectSetEvent;
import oracle.dbtools.crest.model.NameSpaceController;
import oracle.dbtools.crest.model.SetEvent;
import oracle.dbtools.crest.model.SetListener;
import oracle.dbtools.crest.model.design.relational.SchemaObject;
import oracle.dbtools.crest.util.GUID;
import oracle.dbtools.crest.util.logging.Logger;

/**
 * The set of one kind of design object of a design part (tables, entities...). It keeps a map of
 * its elements by upper-case long name, keeps the name space controller it shares with other
 * sets up to date, and tells its SetListeners (and ModelObjectSetListeners) of every addition and
 * removal.
 */
public abstract class DesignObjectSet extends ModelIDObjectSet {
	private static final Logger LOGGER = new Logger(DesignObjectSet.class);

	private DesignPart designPart;
	/** Upper-case long name to element. */
	protected Map names = new HashMap();
	private NameSpaceController nameSpaceController;
	private boolean createNameVariants = false;
	/** True while removeAll takes the elements out. */
	protected boolean clearAll = false;
	/** True for sets kept sorted after each addition. */
	protected boolean requireSort = false;

	public DesignObjectSet(DesignPart designPart) {
		this.designPart = designPart;
	}

	public DesignPart getDesignPart() {
		return designPart;
	}

	public void setDesignPart(DesignPart designPart) {
		this.designPart = designPart;
	}

	public Design getDesign() {
		if (designPart != null && designPart.getDesign() != null) {
			return designPart.getDesign();
		}
		return super.getDesign();
	}

	public Object getParent() {
		if (parent != null) {
			return parent;
		}
		return designPart;
	}

	public String getPreference(String key) {
		return DesignObject.preference(getDesign(), key);
	}

	public NameSpaceController getNameSpaceController() {
		return nameSpaceController;
	}

	/**
	 * The controller may be shared by several sets; it is told of this set's additions, removals
	 * and renamings.
	 */
	public void setNameSpaceController(NameSpaceController nameSpaceController) {
		this.nameSpaceController = nameSpaceController;
	}

	/**
	 * With true, an element added under the long name of another element is renamed to a free
	 * variant of its name (name, variant separator, number).
	 */
	public void setCreateNameVariants(boolean createNameVariants) {
		this.createNameVariants = createNameVariants;
	}

	protected String getVariantSeparator() {
		return "_";
	}

	// ---------------------------------------------------------------- adding and removing

	/**
	 * Gives the element the set's design and, if it has none, a global ID; renames it to a free
	 * variant when asked to (not while loading); then doAdd inserts it. The element then belongs to
	 * this set (unless it already belongs to another), the set is sorted when it requires it, and
	 * the ModelObjectSetListeners are told.
	 */
	public void add(ModelObject object) {
		DesignObject dobj = (DesignObject) object;
		if (dobj == null || elements.contains(dobj)) {
			return;
		}
		if (dobj.getDesign() == null) {
			dobj.setDesign(getDesign());
		}
		if (dobj.getObjectID() == null && getDesign() != null) {
			dobj.createGlobalID();
		}
		if (createNameVariants && !isLoading()) {
			makeNameUnique(dobj);
		}
		if (doAdd(dobj)) {
			if (dobj.containerSet == null) {
				dobj.containerSet = this;
			}
			doAdd();
			fireChange(new ModelObjectSetEvent(dobj, ModelObjectSetEvent.ADDED));
		}
	}

	/**
	 * Inserts the element, enters it in the name map and the name space controller and tells the
	 * SetListeners OBJECT_ADDED.
	 */
	protected boolean doAdd(DesignObject object) {
		elements.add(object);
		addToNameMap(object);
		if (nameSpaceController != null) {
			nameSpaceController.addObject(object);
		}
		SetEvent event = SetEvent.crateAddEvent();
		event.setAffected(object);
		fireChange(event);
		return true;
	}

	/**
	 * Sorts after an addition when the set requires it.
	 */
	public void doAdd() {
		if (requireSort && canSort()) {
			sort();
		}
	}

	public void addToNameMap(DesignObject object) {
		String name = object.getLongName();
		if (name != null) {
			names.put(name.toUpperCase(), object);
		}
	}

	private void makeNameUnique(DesignObject object) {
		String name = object.getName();
		Object existing = names.get(object.getLongName().toUpperCase());
		if (existing == null || existing == object) {
			return;
		}
		for (int i = 1; ; i++) {
			object.setName(name + getVariantSeparator() + i);
			existing = names.get(object.getLongName().toUpperCase());
			if (existing == null || existing == object) {
				return;
			}
		}
	}

	public void remove(DesignObject object) {
		remove((ModelObject) object);
	}

	/**
	 * Takes the element out of the set, the name map and the name space controller and tells
	 * both kinds of listeners. The object itself is not removed from the design (see
	 * DesignObject.remove).
	 */
	public boolean remove(ModelObject object) {
		if (!elements.remove(object)) {
			return false;
		}
		DesignObject dobj = (DesignObject) object;
		for (Iterator it = names.entrySet().iterator(); it.hasNext();) {
			if (((Map.Entry) it.next()).getValue() == dobj) {
				it.remove();
			}
		}
		if (nameSpaceController != null) {
			nameSpaceController.removeObject(dobj);
		}
		if (dobj.containerSet == this) {
			dobj.containerSet = null;
		}
		SetEvent event = SetEvent.crateRemoveEvent();
		event.setAffected(dobj);
		fireChange(event);
		fireChange(new ModelObjectSetEvent(dobj, ModelObjectSetEvent.REMOVED));
		return true;
	}

	public void removeAll() {
		clearAll = true;
		try {
			super.removeAll();
		} finally {
			clearAll = false;
		}
		names.clear();
	}

	/**
	 * Creates an element of the set's element type (see getProtoTypeArray) on the set's design
	 * part, with the given ID or a new one, and adds it. Null when the type cannot be made so.
	 */
	public ModelIDObject createElement(String id) {
		Class type = getProtoTypeArray().getClass().getComponentType();
		if (!DesignObject.class.isAssignableFrom(type) || Modifier.isAbstract(type.getModifiers())) {
			return null;
		}
		try {
			Constructor constructor = type.getConstructor(DesignPart.class);
			DesignObject object = (DesignObject) constructor.newInstance(getDesignPart());
			object.setObjectID(id != null && id.length() > 0 ? id : new GUID().toString());
			object.setDesign(getDesign());
			if (getDesign() != null) {
				getDesign().addDesignObject(object);
			}
			add(object);
			return object;
		} catch (Exception e) {
			LOGGER.error("Cannot create an element of " + type.getName(), e);
			return null;
		}
	}

	// ---------------------------------------------------------------- listeners

	/**
	 * Tells every SetListener among the set's listeners.
	 */
	public void fireChange(SetEvent event) {
		Object[] copy = getSetListeners();
		for (int i = 0; i < copy.length; i++) {
			if (copy[i] instanceof SetListener) {
				((SetListener) copy[i]).changed(this, event);
			}
		}
	}

	// ---------------------------------------------------------------- names

	/**
	 * Moves the element from oldName to newName in the name map and tells the SetListeners
	 * NAME_CHANGED (not while loading).
	 */
	protected void doRenaming(String oldName, String newName, DesignObject object) {
		if (oldName != null) {
			String key = oldName.toUpperCase();
			if (names.get(key) == object) {
				names.remove(key);
			}
		}
		if (newName != null) {
			names.put(newName.toUpperCase(), object);
		}
		if (!isLoading()) {
			SetEvent.NAME_CHANGED.setAffected(object);
			fireChange(SetEvent.NAME_CHANGED);
		}
	}

	/**
	 * Moves the element to its new schema-qualified name in the name map. False when another
	 * element holds the new name.
	 */
	public boolean updateNamesMap(SchemaObject oldSchema, String oldName, SchemaObject newSchema, String newName,
			DesignObject object) {
		String oldKey = (oldSchema != null ? oldSchema.getName() + "." + oldName : oldName).toUpperCase();
		String newKey = (newSchema != null ? newSchema.getName() + "." + newName : newName).toUpperCase();
		Object existing = names.get(newKey);
		if (existing != null && existing != object) {
			return false;
		}
		if (names.get(oldKey) == object) {
			names.remove(oldKey);
		}
		names.put(newKey, object);
		return true;
	}

	/**
	 * The element with this name: an exact match first, else one that matches ignoring case.
	 */
	public ModelObject getByName(String name) {
		ModelObject exact = super.getByName(name);
		return exact != null ? exact : getByName(name, false);
	}

	public DesignObject getByName(String name, boolean caseSensitive) {
		if (name == null) {
			return null;
		}
		for (Iterator it = elements.iterator(); it.hasNext();) {
			DesignObject object = (DesignObject) it.next();
			if (caseSensitive ? name.equals(object.getName()) : name.equalsIgnoreCase(object.getName())) {
				return object;
			}
		}
		return null;
	}

	/**
	 * The element with this long name, ignoring case.
	 */
	public DesignObject getByLongName(String longName) {
		if (longName == null) {
			return null;
		}
		DesignObject object = (DesignObject) names.get(longName.toUpperCase());
		if (object != null && elements.contains(object) && longName.equalsIgnoreCase(object.getLongName())) {
			return object;
		}
		for (Iterator it = elements.iterator(); it.hasNext();) {
			object = (DesignObject) it.next();
			if (longName.equalsIgnoreCase(object.getLongName())) {
				return object;
			}
		}
		return null;
	}

	public DesignObject getByVeryLongdName(String veryLongName) {
		if (veryLongName == null) {
			return null;
		}
		for (Iterator it = elements.iterator(); it.hasNext();) {
			DesignObject object = (DesignObject) it.next();
			if (veryLongName.equalsIgnoreCase(object.getVeryLongName())) {
				return object;
			}
		}
		return null;
	}

	private boolean isLoading() {
		return getDesign() != null && getDesign().isLoading();
	}
}
