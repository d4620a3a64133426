package oracle.dbtools.crest.model;

import java.awt.Color;

import oracle.dbtools.crest.util.GUID;
import oracle.dbtools.crest.util.options.format.DefaultFCClassificationType;
import oracle.dbtools.crest.util.options.format.DefaultFontAndColor;

/**
 * A classification type with an id, a name, a prefix, read-only and preferred flags, and colors
 * held by a font-and-color object.
 */
public class ClassificationType {
    /**
         * @return the typePrefix
         */
        public String getTypePrefix() {
            return typePrefix;
        }

	/**
         * @param typePrefix the typePrefix to set
         */
        public void setTypePrefix(String typePrefix) {
            this.typePrefix = typePrefix;
        }

	/**
	 * Name of type.
	 */
	private String typeName;
	
	private String typeID = "";
	
	private boolean readOnly = false;
                               
        private String typePrefix;
        
        private boolean preferred;
	
	/**
	 * Defaults are background RGB (255, 255, 180) and a blue foreground. The constructors then
	 * overwrite both colors.
	 */
	private DefaultFontAndColor defaultFCObject = 
		new DefaultFCClassificationType("Classification Type", 
			new Color(255, 255, 180), Color.BLUE);
	
	// constants for classification type
        
	public static final String TYPE_FACT_ID = "1";
    public static final String TYPE_DIMENSION_ID = "2";
    public static final String TYPE_LOGGING_ID = "3";
	public static final String TYPE_SUMMARY_ID = "4";
	public static final String TYPE_TEMPORARY_ID = "5";
	public static final String TYPE_EXTERNAL_ID = "6";

	/**
	 * Constructor with a newly generated id.
	 * @param name
	 * @param typeColor
	 * @param foregroundColor
	 * @param prefix 
	 */
        public ClassificationType(String name, Color typeColor, Color foregroundColor, String prefix) {
            typeName = name;
            setBackgroundColor( typeColor);
            setForegroundColor( foregroundColor);
            // Each instance gets a fresh GUID string as its id. The other constructors take the id
            // from the caller.
            typeID = new GUID( ).toString( );
            typePrefix = prefix;
        }
        public ClassificationType(String name, Color typeColor, Color foregroundColor, String id, String prefix) {
            typeName = name;
            setBackgroundColor( typeColor);
            setForegroundColor( foregroundColor);        
            typeID = id;
            typePrefix = prefix;
        }

 	/**
 	 * Constructor.
 	 * @param name
 	 * @param typeColor
 	 * @param foregroundColor
 	 * @param id
 	 * @param readOnly
         * @param prefix
 	 * @param preferred
 	 */
 	public ClassificationType(String name, Color typeColor, Color foregroundColor, 
 								String id, boolean readOnly, String prefix, boolean preferred) {
 		// readOnly and preferred are set after delegating, because the delegated constructor
 		// leaves both false.
 		this(name, typeColor, foregroundColor, id, prefix );
 		this.readOnly = readOnly;
 		this.preferred = preferred;
 	}

	/**
	 * Get the name of the classification type
	 * @return String
	 */
	public String getTypeName() {
		// For ids "1" to "6" a fixed name wins over typeName, so setTypeName has no visible effect
		// for them. The match is case-sensitive, unlike equalID. typeID must not be null here.
		if (typeID.equals(TYPE_FACT_ID)) {
			return "Fact";
		}
		if (typeID.equals(TYPE_DIMENSION_ID)) {
			return "Dimension";
		}
		if (typeID.equals(TYPE_LOGGING_ID)) {
			return "Logging";
		}
		if (typeID.equals(TYPE_SUMMARY_ID)) {
			return "Summary";
		}
		if (typeID.equals(TYPE_TEMPORARY_ID)) {
			return "Temporary";
		}
		if (typeID.equals(TYPE_EXTERNAL_ID)) {
			return "External";
		}
		return typeName;
	}
	/**
	 * Set the name of the classification type
	 * @param newName new name of the classification type
	 */
	public void setTypeName(String newName) {
		typeName = newName;
	}
	/**
	 * Get the background color of the classification type
	 */
	public Color getTypeColor() {
		// Colors exist only in the font-and-color object, so setDefaultFCObject also replaces both
		// colors.
		return getDefaultFCObject().getBackgroundColor();
	}
	/**
	 * Set the background color of the classification type
	 */
	public void setTypeColor(Color newColor ) {
		setBackgroundColor( newColor);
	}
	/**
	 * Sets the background color
	 * @param newColor
	 */
	public void setBackgroundColor(Color newColor ) {
		getDefaultFCObject().setBackgroundColor( newColor);
	}
	/**
	 * Get the foreground color of the classification type
	 */
	public Color getForegroundColor() {
		return getDefaultFCObject().getForegroundColor();
	}
	/**
	 * Sets the foreground color
	 * @param newColor
	 */
	public void setForegroundColor(Color newColor ) {
		getDefaultFCObject().setForegroundColor( newColor);
	}

	public ClassificationType copy(){
		// The typeName field is passed rather than getTypeName(), so a fixed name stays tied to
		// the id. The object that the constructor builds from the two colors is then replaced with
		// a copy of this instance's object.
		ClassificationType cf = new ClassificationType(
			typeName, getTypeColor(), getForegroundColor(), typeID, readOnly, typePrefix, preferred);
		cf.setDefaultFCObject(getDefaultFCObject().copy());
		return cf;
	}
	
	public boolean isReadOnly(){
		return readOnly;
	}
	
	public void setReadOnly(boolean readOnly){
		this.readOnly = readOnly;
	}	

	/**
	 * @return typeID
	 */
	public String getTypeID() {
		return typeID;
	}
	
	public void setTypeID( String id) {
		typeID = id;
	}
	
	/* (non-Javadoc)
	* @see java.lang.Object#toString()
	*/
	public String toString(){
		return getTypeName();
	}
	/**
	 * Compares the type id with the given id, ignoring case.
	 */
	public boolean equalID( String id){
		// Case-insensitive, unlike the checks in getTypeName. typeID must not be null.
		return getTypeID().equalsIgnoreCase( id);
	}
	/**
	 * @return true for the preffered
	 */
	public boolean isPreferred(){
		return preferred;
	}
	
	public void setPreferred( boolean preferred){
		this.preferred = preferred;
	}
	
	/**
	 * @return the defaultFCObject, created on first use if missing
	 */
	public DefaultFontAndColor getDefaultFCObject() {
		// Recreated with the same defaults after being set to null, so the color getters never see
		// null.
		if (defaultFCObject == null) {
			defaultFCObject = new DefaultFCClassificationType("Classification Type", 
				new Color(255, 255, 180), Color.BLUE);
		}
		return defaultFCObject;
	}
	/**
	 * @param defaultFCObject the defaultFCObject to set
	 */
	public void setDefaultFCObject(DefaultFontAndColor defaultFCObject) {
		this.defaultFCObject = defaultFCObject;
	}
}
