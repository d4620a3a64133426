/*
 * Describes a classification type with a name, an ID, a prefix, read-only and preferred flags, and
 * display colors. The colors have no fields of their own: every color getter and setter goes
 * through a DefaultFontAndColor object, which is rebuilt lazily if it was set to null. Six fixed
 * IDs map to fixed display names that override the stored name.
 */
package oracle.dbtools.crest.jsmodel;

import java.awt.Color;

import oracle.dbtools.crest.util.GUID;
import oracle.dbtools.crest.util.options.format.DefaultFCClassificationType;
import oracle.dbtools.crest.util.options.format.DefaultFontAndColor;

public class ClassificationType {


	private String typeName;
	private String typeID = "";
	private boolean readOnly = false;
	private String typePrefix;
	private boolean preferred;
	/**
	 * Holds both colors; the constructors write into this object rather than replacing it.
	 */
	private DefaultFontAndColor defaultFCObject = new DefaultFCClassificationType("Classification Type", new Color(0xffffb4), Color.BLUE);
	
	public static final String TYPE_FACT_ID = "1";
	public static final String TYPE_DIMENSION_ID = "2";
	public static final String TYPE_LOGGING_ID = "3";
	public static final String TYPE_SUMMARY_ID = "4";
	public static final String TYPE_TEMPORARY_ID = "5";
	public static final String TYPE_EXTERNAL_ID = "6";
	

	public String getTypePrefix() {
		return typePrefix;
	}

	public void setTypePrefix(String typePrefix) {
		this.typePrefix = typePrefix;
	}

	/**
	 * Takes a fresh GUID string as the ID, so two types built from equal arguments still differ by
	 * ID.
	 */
	public ClassificationType(String name, Color typeColor, Color foregroundColor, String prefix) {
		this.typeName = name;
		setBackgroundColor(typeColor);
		setForegroundColor(foregroundColor);
		this.typeID = new GUID().toString();
		this.typePrefix = prefix;
	}
	
	public ClassificationType(String name, Color typeColor, Color foregroundColor, String id, String prefix) {
		this.typeName = name;
		setBackgroundColor(typeColor);
		setForegroundColor(foregroundColor);
		this.typeID = id;
		this.typePrefix = prefix;
	}
	
	public ClassificationType(String name, Color typeColor, Color foregroundColor, String id, boolean readOnly, String prefix, boolean preferred) {
		this(name, typeColor, foregroundColor, id, prefix);
		this.readOnly = readOnly;
		this.preferred = preferred;
	}

	public String getTypeName() {
		// The fixed IDs win over typeName: a type with ID "2" reports "Dimension" whatever
		// setTypeName stored. Any other ID falls back to typeName.
		if (typeID.equals(TYPE_FACT_ID)) return "Fact";
		if (typeID.equals(TYPE_DIMENSION_ID)) return "Dimension";
		if (typeID.equals(TYPE_LOGGING_ID)) return "Logging";
		if (typeID.equals(TYPE_SUMMARY_ID)) return "Summary";
		if (typeID.equals(TYPE_TEMPORARY_ID)) return "Temporary";
		if (typeID.equals(TYPE_EXTERNAL_ID)) return "External";
		
        return typeName;
    }

	public void setTypeName(String newName) {
		this.typeName = newName;
	}
	
	public Color getTypeColor() {
		return getDefaultFCObject().getBackgroundColor();
	}

	public void setTypeColor(Color newColor) {
		setBackgroundColor(newColor);
	}
	
	public void setBackgroundColor(Color newColor) {
		getDefaultFCObject().setBackgroundColor(newColor);
	}
	
	public Color getForegroundColor() {
		return getDefaultFCObject().getForegroundColor();
	}

	public void setForegroundColor(Color newColor) {
		getDefaultFCObject().setForegroundColor(newColor);
	}
	
	public ClassificationType copy() {
		// Passes the raw typeName rather than getTypeName, so a fixed-ID type keeps whatever name
		// was stored. The color object the constructor filled in is then replaced by the result of
		// its copy method.
		ClassificationType cf = new ClassificationType(typeName, getTypeColor(), getForegroundColor(), typeID, readOnly, typePrefix, preferred);
		cf.setDefaultFCObject(getDefaultFCObject().copy());
		return cf;
	}

	public boolean isReadOnly() {
		return this.readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}
	
	public String getTypeID() {
		return typeID;
	}
	
	public void setTypeID(String id) {
		typeID = id;
	}
	
	public String toString() {
		return getTypeName();
	}
	
	public boolean equalID(String id) {
		// Compares IDs ignoring case. A null argument yields false, but a null ID on this type
		// throws NullPointerException.
		return this.getTypeID().equalsIgnoreCase(id);
	}

	public boolean isPreferred() {
		return preferred;
	}

	public void setPreferred(boolean preferred) {
		this.preferred = preferred;
	}

	public DefaultFontAndColor getDefaultFCObject() {
		// Rebuilds the default object if setDefaultFCObject was given null, so the color accessors
		// never see null here.
		if (defaultFCObject == null) defaultFCObject = new DefaultFCClassificationType("Classification Type", new Color(0xffffb4), Color.BLUE);
		return defaultFCObject;
	}

	public void setDefaultFCObject(DefaultFontAndColor defaultFCObject) {
		this.defaultFCObject = defaultFCObject;
	}
	
}
