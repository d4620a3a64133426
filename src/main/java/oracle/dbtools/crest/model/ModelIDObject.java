package oracle.dbtools.crest.model;

import java.util.List;

import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.model.metadata.ID_ObjectPropertyTranslator;
import oracle.dbtools.crest.util.GUID;

/**
 * A model object with an object ID, comments and notes, the ID of the object it was generated
 * from, and the source it was imported from.
 */
public abstract class ModelIDObject extends ModelObject implements ID_ObjectPropertyTranslator {

	protected String id;
	private String shortID;
	private String comment = "";
	private String notes = "";
	private String generatorID;
	private String remoteObjectID;
	private boolean markedGenerate = true;
	private boolean loadedCompletely = true;
	private boolean isBeingRemoved = false;
	private List<ModelIDObject> parsedDependOnList;

	/**
	 * The object type name, e.g. "Table".
	 */
	public abstract String getObjectTypeName();

	/**
	 * Prefix of the IDs made for objects of this type.
	 */
	public abstract String getIDPrefix();

	/**
	 * Tells the object's listeners of a change.
	 */
	protected abstract void fireChange(ObjectChangeEvent event);

	/**
	 * The type name used for the file names of generated DDL; the object type name unless a type
	 * was renamed.
	 */
	public String getOldObjectTypeName() {
		return getObjectTypeName();
	}

	public String getObjectID() {
		return id;
	}

	public void setObjectID(String id) {
		this.id = id;
		resetShortID();
	}

	/**
	 * Gives the object a new global ID.
	 */
	public void createGlobalID() {
		setObjectID(new GUID().toString());
	}

	/**
	 * The first and last group of the ID: "2B4F..-..-..-9A1C" gives "2B4F..-9A1C". An ID
	 * without a hyphen is returned as it is.
	 */
	public String getShortObjectID() {
		if (shortID == null && id != null) {
			int first = id.indexOf('-');
			shortID = first > -1 ? id.substring(0, first) + id.substring(id.lastIndexOf('-')) : id;
		}
		return shortID;
	}

	public void resetShortID() {
		shortID = null;
	}

	public String getComment() {
		return comment;
	}

	/**
	 * Null is stored as "".
	 */
	public void setComment(String comment) {
		this.comment = comment != null ? comment : "";
	}

	/**
	 * Sets the comment section "label: text", replacing a section with that label, or appends it
	 * on a new line.
	 */
	public void addReplaceLabeledComment(String label, String text) {
		String section = label + ": " + (text != null ? text : "");
		String[] lines = getComment().split("\n", -1);
		StringBuilder sb = new StringBuilder();
		boolean replaced = false;
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i];
			if (!replaced && line.startsWith(label + ":")) {
				line = section;
				replaced = true;
			}
			if (i > 0) {
				sb.append('\n');
			}
			sb.append(line);
		}
		if (!replaced) {
			if (getComment().length() > 0) {
				sb.append('\n');
			}
			sb.append(section);
		}
		setComment(sb.toString());
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes != null ? notes : "";
	}

	/**
	 * The ID of the object this one was generated from (engineering, copies).
	 */
	public String getGeneratorID() {
		return generatorID;
	}

	public void setGeneratorID(String generatorID) {
		this.generatorID = generatorID;
	}

	/**
	 * The ID of the same object in the design it was taken from.
	 */
	public String getRemoteObjectID() {
		return remoteObjectID;
	}

	public void setRemoteObjectID(String remoteObjectID) {
		this.remoteObjectID = remoteObjectID;
	}

	/**
	 * The schema the object belongs to; "" for objects outside schemas.
	 */
	public String getSchema() {
		return "";
	}

	/**
	 * The site DDL is made for: the design's selected site.
	 */
	public RDBMSSite getSelectedRDBMSSite() {
		return getDesign() != null ? getDesign().getSelectedRDBMSSite() : null;
	}

	/**
	 * The name of the design that owns the object.
	 */
	public String getOwnerDesignName() {
		return getDesign() != null ? getDesign().getName() : "";
	}

	/**
	 * Whether DDL is generated for the object.
	 */
	public boolean isMarkedGenerate() {
		return markedGenerate;
	}

	public void setMarkedGenerate(boolean markedGenerate) {
		this.markedGenerate = markedGenerate;
	}

	/**
	 * Whether the object holds data (tables, views); code objects such as procedures answer false.
	 */
	public boolean isDataObject() {
		return true;
	}

	public boolean isLoadedCompletely() {
		return loadedCompletely;
	}

	public void setLoadedCompletely(boolean loadedCompletely) {
		this.loadedCompletely = loadedCompletely;
	}

	/**
	 * The objects this one depends on, as found in its source, or null when none were parsed.
	 */
	public List<ModelIDObject> getParsedDependOnList() {
		return parsedDependOnList;
	}

	public void setParsedDependOnList(List<ModelIDObject> list) {
		this.parsedDependOnList = list;
	}

	public boolean isReadOnly() {
		return false;
	}

	public boolean isWriteable() {
		return !isReadOnly();
	}

	public boolean getIsBeingRemoved() {
		return isBeingRemoved;
	}

	protected void setIsBeingRemoved(boolean value) {
		isBeingRemoved = value;
	}

	/**
	 * Takes the object out of the set that holds it and tells its listeners. A second call while
	 * the removal runs does nothing.
	 */
	public void remove() {
		if (getIsBeingRemoved()) {
			return;
		}
		setIsBeingRemoved(true);
		if (getParent() instanceof ModelObjectSet) {
			((ModelObjectSet) getParent()).remove(this);
		}
		ObjectChangeEvent event = ObjectChangeEvent.OBJECT_REMOVED;
		Object previous = event.getAffected();
		event.setAffected(this);
		try {
			fireChange(event);
		} finally {
			event.setAffected(previous);
		}
	}

	/**
	 * The back end has no property dialogs.
	 */
	public void showPropertyDialog() {
	}

	/**
	 * Resolves an ID read for a property to the design object with that ID, or null.
	 */
	public Object translateIdToObject(String propertyName, String id) {
		if (id == null || getDesign() == null) {
			return null;
		}
		return getDesign().getDesignObject(id);
	}

	/**
	 * The ID kept for a property value: the object ID of a model object, null otherwise.
	 */
	public String translateObjectToID(String propertyName, Object object) {
		return object instanceof ModelIDObject ? ((ModelIDObject) object).getObjectID() : null;
	}
}
