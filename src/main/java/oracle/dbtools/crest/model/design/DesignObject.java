package oracle.dbtools.crest.model.design;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.ObjectListener;
import oracle.dbtools.crest.model.StorableObject;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.swingui.TopView;

/**
 * An object of a design part (entity, table, column, key...). It belongs to the set that holds it
 * (containerSet), tells its ObjectListeners of changes and keeps the diagram views showing it.
 */
public abstract class DesignObject extends ModelIDObject implements StorableObject {

	/**
	 * Defaults of the naming preferences; the design's user-defined preferences take precedence.
	 */
	private static final Map<String, String> PREFERENCES = new HashMap<String, String>();
	static {
		PREFERENCES.put("default table name", "TABLE");
		PREFERENCES.put("default view name", "VIEW");
		PREFERENCES.put("default column name", "Column");
		PREFERENCES.put("default index name", "Index");
		PREFERENCES.put("default entity name", "Entity");
		PREFERENCES.put("default attribute name", "Attribute");
		PREFERENCES.put("default relation name", "Relation");
		PREFERENCES.put("default inheritance relation name", "Inheritance");
		PREFERENCES.put("alt key name", "Key");
		PREFERENCES.put("schema id prefix", "SCH");
		PREFERENCES.put("inheritance id prefix", "INH");
		PREFERENCES.put("altkey id prefix", "AK");
		PREFERENCES.put("PlaceHolder", "PH");
		PREFERENCES.put("StorageObjectPlaceHolder", "SPH");
		PREFERENCES.put("DesignPartViewPlaceHolder", "DPV");
	}

	private DesignPart designPart;
	/** The set that holds this object. */
	protected DesignObjectSet containerSet;
	private List<ObjectListener> listeners = new ArrayList<ObjectListener>();
	private List<TopView> views = new ArrayList<TopView>();
	private String commentInRDBMS = "";
	private String importedId;
	private boolean dirty = false;
	private boolean backup = false;
	private boolean deprecated = false;
	private boolean nameHasQuotes = false;
	private boolean shouldEngineer = true;
	private boolean selected = false;
	private boolean noBackgroundColor = false;
	private boolean noForegroundColor = false;
	private Color backgroundColor = Color.WHITE;
	private Color foregroundColor = Color.BLACK;
	private boolean ordsEnable = false;
	private boolean ordsAuth = true;
	private boolean ordsDropSchema = false;
	private String ordsAlias = "";
	private DesignObject pacElement;

	public DesignObject(DesignPart designPart) {
		this.designPart = designPart;
	}

	public DesignPart getDesignPart() {
		return designPart;
	}

	public void setDesignPart(DesignPart designPart) {
		this.designPart = designPart;
	}

	public String getDesignPartId() {
		return designPart != null ? designPart.getObjectID() : null;
	}

	/**
	 * The design of the object, else that of its design part.
	 */
	public Design getDesign() {
		Design design = super.getDesign();
		if (design == null && designPart != null) {
			design = designPart.getDesign();
		}
		return design;
	}

	/**
	 * The selected site of the relational model the object belongs to, else the design's.
	 */
	public RDBMSSite getSelectedRDBMSSite() {
		if (designPart instanceof RelationalDesign) {
			return ((RelationalDesign) designPart).getSelectedRDBMSSite();
		}
		return super.getSelectedRDBMSSite();
	}

	public DesignObjectSet getDesignObjectSet() {
		return containerSet;
	}

	public Object getParent() {
		if (parent != null) {
			return parent;
		}
		return containerSet;
	}

	// ---------------------------------------------------------------- names

	/**
	 * Renames the object: ignored when not writeable; the holding set updates its name map, and the
	 * listeners are told NAME_CHANGED. Setting the same name again changes nothing.
	 */
	public boolean setName(String name) {
		if (name == null) {
			name = "";
		}
		String oldName = super.getName();
		if (name.equals(oldName)) {
			return true;
		}
		if (!isWriteable()) {
			return false;
		}
		String oldLongName = getLongName();
		super.setName(name);
		if (containerSet != null) {
			containerSet.doRenaming(oldLongName, getLongName(), this);
		}
		fireChange(ObjectChangeEvent.NAME_CHANGED);
		return true;
	}

	/**
	 * The long name with or without the container's schema; objects outside containers have one
	 * long name.
	 */
	public String getLongName(boolean includeContainerSchema) {
		return getLongName();
	}

	/**
	 * The name that identifies the object across design parts; its long name here.
	 */
	public String getVeryLongName() {
		return getLongName();
	}

	public boolean getNameHasQuotes() {
		return nameHasQuotes;
	}

	public void setNameHasQuotes(boolean nameHasQuotes) {
		this.nameHasQuotes = nameHasQuotes;
	}

	/**
	 * The naming preference under key: the design's user-defined value, else the default, else "".
	 */
	public String getPreference(String key) {
		return preference(getDesign(), key);
	}

	static String preference(Design design, String key) {
		if (design != null && design.getSettings() != null) {
			String value = design.getSettings().getUserDefinedPreferenceValue(key);
			if (value != null) {
				return value;
			}
		}
		String value = PREFERENCES.get(key);
		return value != null ? value : "";
	}

	// ---------------------------------------------------------------- ids

	/**
	 * A registered object stays reachable through Design.getDesignObject under its new ID.
	 */
	public void setObjectID(String id) {
		String oldID = getObjectID();
		super.setObjectID(id);
		Design design = getDesign();
		if (design != null && oldID != null && !oldID.equals(id) && design.getDesignObject(oldID) == this) {
			design.objectIDChanged(oldID, this);
		}
	}

	public String getImportedId() {
		return importedId;
	}


	/**
	 * True for objects reachable by ID from the whole design; placeholders answer false.
	 */
	public boolean isDesignLevelAccessibleObject() {
		return true;
	}

	// ---------------------------------------------------------------- listeners

	public void addObjectListener(ObjectListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeObjectListener(ObjectListener listener) {
		listeners.remove(listener);
	}

	public List<ObjectListener> getListeners() {
		return listeners;
	}

	/**
	 * Marks the object dirty (not while the design loads) and tells every listener, over a copy of
	 * the list.
	 */
	public void fireChange(ObjectChangeEvent event) {
		if (getDesign() == null || !getDesign().isLoading()) {
			setDirty(true);
		}
		ObjectListener[] copy = listeners.toArray(new ObjectListener[0]);
		for (int i = 0; i < copy.length; i++) {
			copy[i].changed(this, event);
		}
	}

	/**
	 * Copies the properties common to all design objects (name, comments, notes, flags, source)
	 * into target; the ID is not copied.
	 */
	public void copy(DesignObject target) {
		target.setName(getName());
		target.setComment(getComment());
		target.setCommentInRDBMS(getCommentInRDBMS());
		target.setNotes(getNotes());
		target.setNameHasQuotes(getNameHasQuotes());
		target.setDeprecated(isDeprecated());
		target.setMarkedGenerate(isMarkedGenerate());
		target.setShouldEngineer(getShouldEngineer());
		target.setSourceConnName(getSourceConnName());
		target.setSourceObjName(getSourceObjName());
		target.setSourceObjSchema(getSourceObjSchema());
		target.setORDSEnable(isORDSEnable());
		target.setORDSAuth(isORDSAuth());
		target.setORDSAlias(getORDSAlias());
	}

	// ---------------------------------------------------------------- removal

	/**
	 * Tells the listeners OBJECT_REMOVED, leaves the holding set and the design's ID map. The object
	 * stays marked as removed.
	 */
	public void remove() {
		if (getIsBeingRemoved()) {
			return;
		}
		setIsBeingRemoved(true);
		ObjectChangeEvent event = ObjectChangeEvent.OBJECT_REMOVED;
		Object previous = event.getAffected();
		event.setAffected(this);
		fireChange(event);
		event.setAffected(previous);
		if (containerSet != null) {
			containerSet.remove(this);
		}
		Design design = getDesign();
		if (design != null && getObjectID() != null && design.getDesignObject(getObjectID()) == this) {
			design.removeDesignObject(getObjectID());
		}
	}

	/**
	 * True when the object has a physical proxy that must be dropped with it.
	 */
	public boolean hasProxyToDelete() {
		return false;
	}

	// ---------------------------------------------------------------- storage

	/**
	 * The folder of the design part's files.
	 */
	public String getStoragePath() {
		return designPart != null ? designPart.getStoragePath() : null;
	}

	/**
	 * The file of an object kept apart from its design part; null for objects kept in the part's
	 * file.
	 */
	public String getStorageName() {
		return null;
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	// ---------------------------------------------------------------- views

	/**
	 * Adds a diagram view of the object.
	 */
	public void setTopView(TopView view) {
		if (view != null && !views.contains(view)) {
			views.add(view);
		}
	}

	/**
	 * The first view of the object, or null.
	 */
	public TopView getTopView() {
		return views.isEmpty() ? null : views.get(0);
	}

	public void removeTopView(TopView view) {
		views.remove(view);
	}

	public List getAllViews() {
		return new ArrayList<TopView>(views);
	}

	/**
	 * The one-based number of view among the object's views, 0 when it is not one of them.
	 */
	public int getViewNumber(TopView view) {
		return views.indexOf(view) + 1;
	}

	// ---------------------------------------------------------------- other properties

	public String getCommentInRDBMS() {
		return commentInRDBMS;
	}

	public void setCommentInRDBMS(String commentInRDBMS) {
		this.commentInRDBMS = commentInRDBMS != null ? commentInRDBMS : "";
	}

	public boolean isBackup() {
		return backup;
	}

	public void setBackup(boolean backup) {
		this.backup = backup;
	}

	public boolean isDeprecated() {
		return deprecated;
	}

	public void setDeprecated(boolean deprecated) {
		this.deprecated = deprecated;
	}

	public boolean getShouldEngineer() {
		return shouldEngineer;
	}

	public void setShouldEngineer(boolean shouldEngineer) {
		this.shouldEngineer = shouldEngineer;
	}

	/**
	 * Whether forward or reverse engineering takes the object.
	 */
	public boolean shouldBeEngineered() {
		return getShouldEngineer();
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public Color getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(Color backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public Color getForegroundColor() {
		return foregroundColor;
	}

	public void setForegroundColor(Color foregroundColor) {
		this.foregroundColor = foregroundColor;
	}

	public boolean getNoBackgroundColor() {
		return noBackgroundColor;
	}

	public void setNoBackgroundColor(boolean noBackgroundColor) {
		this.noBackgroundColor = noBackgroundColor;
	}

	public boolean getNoForegroundColor() {
		return noForegroundColor;
	}

	public void setNoForegroundColor(boolean noForegroundColor) {
		this.noForegroundColor = noForegroundColor;
	}

	/**
	 * The object this one is kept and checked out with, or null when it stands on its own.
	 */
	public DesignObject getPAC_Element() {
		return pacElement;
	}

	public void setPAC_Element(DesignObject pacElement) {
		this.pacElement = pacElement;
	}

	// ---------------------------------------------------------------- REST enabling (ORDS)

	public boolean isORDSEnable() {
		return ordsEnable;
	}

	public void setORDSEnable(boolean ordsEnable) {
		this.ordsEnable = ordsEnable;
	}

	public boolean isORDSAuth() {
		return ordsAuth;
	}

	public void setORDSAuth(boolean ordsAuth) {
		this.ordsAuth = ordsAuth;
	}

	public boolean isORDSDropSchema() {
		return ordsDropSchema;
	}


	public String getORDSAlias() {
		return ordsAlias;
	}

	public void setORDSAlias(String ordsAlias) {
		this.ordsAlias = ordsAlias != null ? ordsAlias : "";
	}

	/**
	 * The alias, or the name in lower case when no alias is set.
	 */
	public String getORDSAliasNotEmpty() {
		return ordsAlias.length() > 0 ? ordsAlias : getName().toLowerCase();
	}
}
