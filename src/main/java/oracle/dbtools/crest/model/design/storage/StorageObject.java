package oracle.dbtools.crest.model.design.storage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.ModelObjectSet;
import oracle.dbtools.crest.model.NameValidator;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignLevelSettings;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.relational.SchemaObject;
import oracle.dbtools.crest.model.persistence.db.RepositoryObject;
import oracle.dbtools.crest.util.SubstitutionPattern;

/**
 * Base of every object of a storage (physical) design. It belongs to one storage design and, once
 * added, to one StorageObjectSet of it. Changes are reported to StorageObjectListeners; objects
 * that are not stored in their own file name the stored object holding them as their PAC element.
 */
public abstract class StorageObject extends ModelIDObject implements RepositoryObject {

	private static final ObjectChangeEvent DATA_FIELD_CHANGED = new ObjectChangeEvent("Data field changed");

	private StorageDesign storageDesign;
	private StorageObjectSet objectSet;
	private final List listeners = new ArrayList();
	private boolean nullInstance = false;
	private boolean rawObject = false;
	private boolean dirty = false;
	private String ownerDesignName;
	private boolean dropEnabled = false;
	private boolean nameHasQuotes = false;
	private boolean nameChanged = false;

	protected RepositoryObject pac_Element;
	private String repositoryOID;
	private String repositoryOVID;
	private boolean checkedOut = false;
	private boolean checkedOutByMe = false;
	private String checkedOutBy = "";

	public StorageDesign getStorageDesign() {
		return storageDesign;
	}

	public void setStorageDesign(StorageDesign storageDesign) {
		this.storageDesign = storageDesign;
	}

	/**
	 * The design set on the object itself, otherwise the design of its storage design.
	 */
	public Design getDesign() {
		Design design = super.getDesign();
		if (design == null && storageDesign != null) {
			design = storageDesign.getDesign();
		}
		return design;
	}

	public StorageObjectSet getObjectSet() {
		return objectSet;
	}

	public void setObjectSet(StorageObjectSet set) {
		this.objectSet = set;
	}

	public void addObjectListener(StorageObjectListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeObjectListener(StorageObjectListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Marks the object dirty and tells every listener, in registration order. Listeners may remove
	 * themselves while being called.
	 */
	public void fireChange(ObjectChangeEvent event) {
		setDirty(true);
		Object[] array = listeners.toArray();
		for (int i = 0; i < array.length; i++) {
			((StorageObjectListener) array[i]).changed(this, event);
		}
	}

	/**
	 * Called by setters of plain properties; the event's affected object is this one.
	 */
	public void fireDataFieldChange() {
		Object previous = DATA_FIELD_CHANGED.getAffected();
		DATA_FIELD_CHANGED.setAffected(this);
		fireChange(DATA_FIELD_CHANGED);
		DATA_FIELD_CHANGED.setAffected(previous);
	}

	/**
	 * Renaming fires NAME_CHANGED when the name really changes.
	 */
	public boolean setName(String name) {
		String old = getName();
		boolean result = super.setName(name);
		if (name != null && !name.equals(old)) {
			ObjectChangeEvent.NAME_CHANGED.setAffected(this);
			fireChange(ObjectChangeEvent.NAME_CHANGED);
			ObjectChangeEvent.NAME_CHANGED.setAffected(null);
		}
		return result;
	}

	/**
	 * A changed ID is re-registered with the storage design, and the old ID is kept in its
	 * correspondence map so references by the old ID still resolve.
	 */
	public void setObjectID(String id) {
		String old = getObjectID();
		boolean changed = storageDesign != null && old != null && !old.equals(id);
		if (changed) {
			storageDesign.unregisterModelIDObject(this);
		}
		super.setObjectID(id);
		if (changed) {
			storageDesign.getCorrespondenceMap().put(old, this);
			if (objectSet != null) {
				storageDesign.registerModelIDObject(this);
			}
		}
	}

	/**
	 * Takes the object out of its set and of the collection holding it, and tells the listeners,
	 * which are then dropped. Read-only objects are removed only with force.
	 */
	public void remove(boolean force) {
		if (getIsBeingRemoved() || (!force && !isWriteable())) {
			return;
		}
		setIsBeingRemoved(true);
		if (objectSet != null) {
			objectSet.remove(this);
		}
		if (getParent() instanceof ModelObjectSet && getParent() != objectSet) {
			((ModelObjectSet) getParent()).remove(this);
		}
		objectSet = null;
		Object previous = ObjectChangeEvent.OBJECT_REMOVED.getAffected();
		ObjectChangeEvent.OBJECT_REMOVED.setAffected(this);
		fireChange(ObjectChangeEvent.OBJECT_REMOVED);
		ObjectChangeEvent.OBJECT_REMOVED.setAffected(previous);
		listeners.clear();
		setIsBeingRemoved(false);
	}

	public void remove() {
		remove(false);
	}

	/**
	 * Carries this object's settings into the matching object of another storage design. The base
	 * object has none; kinds with settings override it.
	 */
	public void copy(StorageDesign targetDesign) {
	}

	/**
	 * A raw object only carries a name (made while copying to another design), so it is not merged
	 * into an existing object.
	 */
	public boolean shouldBeMerge() {
		return !isRawObject();
	}

	/**
	 * Whether a DROP statement is generated for the object.
	 */
	public boolean isDropEnabled() {
		return dropEnabled;
	}

	public void setDropEnabled(boolean dropEnabled) {
		this.dropEnabled = dropEnabled;
	}

	/**
	 * Whether the name was set on this object rather than taken from the object it follows.
	 */
	public boolean isNameChanged() {
		return nameChanged;
	}

	public void setNameChanged(boolean nameChanged) {
		this.nameChanged = nameChanged;
	}

	/**
	 * Whether the name is free in the object's set: no other object has it as long name (a short
	 * name is compared as it is). Any name is allowed while loading or outside a set.
	 */
	public boolean allowName(String name, boolean isLongName) {
		if (objectSet == null || (storageDesign != null && storageDesign.isLoading())) {
			return true;
		}
		return !objectSet.containsLongName(this, name);
	}

	/**
	 * A top-level object is stored in a file of its own; parts of other objects are not.
	 */
	public boolean isTopLevelObject() {
		return true;
	}

	public boolean getNameHasQuotes() {
		return nameHasQuotes;
	}

	public void setNameHasQuotes(boolean nameHasQuotes) {
		this.nameHasQuotes = nameHasQuotes;
	}

	/**
	 * Quoted when asked, when the name is marked as quoted or when the validator rejects it.
	 */
	public String getFormatedName(NameValidator sd, boolean quoted) {
		String name = getName();
		if (quoted || getNameHasQuotes() || !sd.isValidName(name)) {
			return '"' + name + '"';
		}
		return name;
	}

	/**
	 * schema.name for DDL, each part quoted where needed.
	 */
	public String getLongNameDDL() {
		return getStorageDesign().getFormatedLongNameDDL(this);
	}

	// tree of the storage design: objects without children by default

	public int getNumberOfChildren() {
		return 0;
	}

	public ModelObject getChild(int index) {
		return null;
	}

	public Object getChildPlain(int index) {
		return getChild(index);
	}

	public int getIndexForChild(ModelObject child) {
		return -1;
	}

	public int getIndexForChild(Object child) {
		return -1;
	}

	public boolean isLeaf() {
		return getNumberOfChildren() == 0;
	}

	public boolean isRawObject() {
		return rawObject;
	}

	public void setRawObject(boolean rawObject) {
		this.rawObject = rawObject;
	}

	public boolean isNullInstance() {
		return nullInstance;
	}

	public void setIsNullInstance(boolean nullInstance) {
		this.nullInstance = nullInstance;
	}

	public String getOwnerDesignName() {
		if (ownerDesignName != null) {
			return ownerDesignName;
		}
		return super.getOwnerDesignName();
	}

	public void setOwnerDesignName(String ownerDesignName) {
		this.ownerDesignName = ownerDesignName;
	}

	public String getIDPrefix() {
		return getObjectTypeName();
	}

	/**
	 * An ID read for a property names a storage object of the design (also by an earlier ID),
	 * else a design object.
	 */
	public Object translateIdToObject(String propertyName, String id) {
		if (storageDesign != null && id != null) {
			StorageObject so = storageDesign.getStorageObject(id);
			if (so == null && storageDesign.getCorrespondenceMap().get(id) instanceof StorageObject) {
				so = (StorageObject) storageDesign.getCorrespondenceMap().get(id);
			}
			if (so != null) {
				return so;
			}
		}
		return super.translateIdToObject(propertyName, id);
	}

	/**
	 * The preference key names the default value; there is no preference store behind it.
	 */
	public String getPreference(String key) {
		return key;
	}

	/**
	 * The schema object a user stands for; other storage objects have none.
	 */
	public SchemaObject getSchemaObject() {
		return null;
	}

	/**
	 * The object type used by the substitution patterns; null means names are not substituted.
	 */
	public String getNameSubstitutionType() {
		return null;
	}

	/**
	 * Applies the design's selected substitution patterns to a name, in list order. Objects of a
	 * kind without a substitution type keep their names.
	 */
	public String applyNameSubstitution(String name) {
		if (name == null || getNameSubstitutionType() == null || getDesign() == null) {
			return name;
		}
		DesignLevelSettings settings = getDesign().getDesignLevelSettings();
		if (settings == null) {
			return name;
		}
		for (Iterator it = settings.getSubstitutionList().iterator(); it.hasNext();) {
			Object next = it.next();
			if (!(next instanceof SubstitutionPattern)) {
				continue;
			}
			SubstitutionPattern sp = (SubstitutionPattern) next;
			if (!sp.isSelected() || sp.getSourceString() == null || sp.getSourceString().length() == 0) {
				continue;
			}
			int flags = sp.isCaseSensitive() ? 0 : Pattern.CASE_INSENSITIVE;
			String replacement = sp.getReplacementString() == null ? "" : sp.getReplacementString();
			name = Pattern.compile(Pattern.quote(sp.getSourceString()), flags).matcher(name)
					.replaceAll(Matcher.quoteReplacement(replacement));
		}
		return name;
	}

	/**
	 * The design object this storage object was generated from, found by the generator ID.
	 */
	public DesignObject getGenerator() {
		String id = getGeneratorID();
		if (id == null || getDesign() == null) {
			return null;
		}
		return getDesign().getDesignObject(id);
	}

	// RepositoryObject

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public RepositoryObject getPAC_Element() {
		return pac_Element;
	}

	public void setPAC_Element(RepositoryObject element) {
		this.pac_Element = element;
	}

	/**
	 * An object without a PAC element is stored on its own.
	 */
	public boolean isPAC_Element() {
		return getPAC_Element() == null;
	}

	public boolean canBedeleted() {
		return isWriteable() && !isNullInstance();
	}

	public String getRepositoryOID() {
		return repositoryOID;
	}

	public void setRepositoryOID(String oid) {
		this.repositoryOID = oid;
	}

	public String getRepositoryOVID() {
		return repositoryOVID;
	}

	public void setRepositoryOVID(String ovid) {
		this.repositoryOVID = ovid;
	}

	public boolean isCheckedOut() {
		return checkedOut;
	}

	public void setCheckedOut(boolean checkedOut) {
		this.checkedOut = checkedOut;
	}

	public String getCheckedOutBy() {
		return checkedOutBy;
	}

	public void setCheckedOutBy(String userid) {
		this.checkedOutBy = userid;
	}

	public boolean isCheckedOutByMe() {
		return checkedOutByMe;
	}

	public void setCheckedOutByMe(boolean checkedOutByMe) {
		this.checkedOutByMe = checkedOutByMe;
	}
}
