/*
 * Stands in for another storage object as a childless leaf in the tree. It takes its name from the
 * referenced object and subscribes to that object's changes. When the referenced object is
 * renamed, the placeholder fires a change event of its own. It keeps a separate parent field so
 * that it can sit under a different parent than the object it stands for.
 */
package oracle.dbtools.crest.model.design.storage;

import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.ObjectChangeEvent;

public class StorageObjectPlaceHolder extends StorageObject implements StorageObjectListener {
	StorageObject object;
	Object parent;

	public StorageObjectPlaceHolder() {
	}

	public StorageObjectPlaceHolder(String name) {
		super();
		setName(name);
	}

	/**
	 * The referenced object must be non-null, because its storage design and design are copied
	 * before the listener is registered.
	 */
	public StorageObjectPlaceHolder(StorageObject object) {
		super();
		this.object = object;
		setStorageDesign(object.getStorageDesign());
		setDesign(object.getDesign());
		if (getStorageObject() != null) {
			getStorageObject().addObjectListener(this);
		}
	}

	/**
	 * Moves the listener subscription from the old object to the new one, so the placeholder stays
	 * subscribed only to the object it currently holds.
	 */
	public void setObject(StorageObject object) {
		if (getStorageObject() != null) {
			getStorageObject().removeObjectListener(this);
		}
		this.object = object;
		if (getStorageObject() != null) {
			getStorageObject().addObjectListener(this);
		}
	}

	public Object getObject() {
		return object;
	}

	public StorageObject getStorageObject() {
		return object;
	}

	public String getName() {
		if (object != null) {
			String name = object.getName();
			// The name comes from the referenced object and goes through applyNameSubstitution;
			// without a reference, the placeholder's own name is used.
			name = applyNameSubstitution(name);
			return name;
		}
		return super.getName();
	}

	public boolean isDesignLevelAccessibleObject() {
		return false;
	}

	public String getObjectTypeName() {
		return "StorageObjectPlaceHolder";
	}

	public String getIDPrefix() {
		return getPreference("StorageObjectPlaceHolder");
	}

	public int getNumberOfChildren() {
		return 0;
	}

	public ModelObject getChild(int index) {
		return null;
	}

	public int getIndexForChild(ModelObject child) {
		return -1;
	}

	public boolean isLeaf() {
		return true;
	}

	public void setParent(Object parent) {
		this.parent = parent;
	}

	public Object getParent() {
		// The parent given to setParent wins, and the inherited parent is used only while that
		// field is null.
		if (parent != null) {
			return parent;
		}
		return super.getParent();
	}

	/**
	 * The text of the referenced object, when one is set.
	 */
	public String toString() {
		return getObject() != null ? getObject().toString() : super.toString();
	};

	public void showPropertyDialog() {

	}

	public void changed(StorageObject object, ObjectChangeEvent event) {
		// forward name changes of the referenced object
		if (event.isType(ObjectChangeEvent.NAME_CHANGED)) {
			// Re-announces a rename of the referenced object as this placeholder's own change, so
			// listeners of the placeholder can refresh its derived name.
			fireChange(new ObjectChangeEvent("StorageObject Name Changed"));
		}
	}

}
