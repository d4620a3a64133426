/*
 * Base for per-figure font and colour defaults. Each instance keeps a class name, a background
 * colour, a foreground colour and a list of FontObject entries that the subclass fills. The
 * constructor stores the three values and then calls the abstract initEditableFonts, so
 * subclasses' own fields are not yet initialised during that call. A static list shared by all
 * instances records which class names are marked modified.
 */
package oracle.dbtools.crest.util.options.format;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.design.EditableFonts;
import oracle.dbtools.crest.model.design.FontObject;

/**
 * This class stores default font and color settings.
 */
public abstract class DefaultFontAndColor implements EditableFonts{
	public static final String FC_ENTITY = "Entity";
	public static final String FC_LOGICAL_VIEW = "Logical View";
	public static final String FC_TABLE = "Table";	
	public static final String FC_RELATIONAL_VIEW = "Relational View";	
	public static final String FC_STRUCTURED_TYPE = "Structured Type";	
	public static final String FC_CUBE = "Cube";	
	public static final String FC_DIMENSION = "Dimension";	
	public static final String FC_LEVEL = "Level";	
	public static final String FC_PROCESS = "Process";	
	public static final String FC_AGENT = "External Agent";
	public static final String FC_INFO_STORE = "Information Store";
	public static final String FC_PD_CLASS = "Predefined Class";
	public static final String FC_IN_OUT_PARAMS = "In-Out Parameters";
	public static final String FC_TRANSFORMATION = "Transformation";
	public static final String FC_NOTE = "Note";
	public static final String FC_LABEL = "Label";
	public static final String FC_RELATIONSHIP_ATTRIBUTES = "Relationship Attributes";
	public static final String FC_LEGEND = "Legend";
	public static final String FC_CLASSIFICATION_TYPE = "Classification Type";
	
	/**
	 * Shared by every instance and subclass; isModified compares names with case-sensitive equals.
	 */
	public static final List modifiedObjects = new ArrayList();
	
	private Color backgroundColor = null;
	private Color foregroundColor = null;
	private String className;
	protected List editableFonts;

	protected abstract void initEditableFonts();
	
	public abstract DefaultFontAndColor copy();
	
	public DefaultFontAndColor(String className, Color backgroundColor, Color foregroundColor) {
		this.className = className;
		this.backgroundColor = backgroundColor;
		this.foregroundColor = foregroundColor;
		// Called last, so the list is built after the name and colours are stored; the subclasses'
		// copy methods rely on the list existing as soon as construction ends.
		initEditableFonts();

	}
	
	/**
	 * Returns the live list rather than a copy, so changes made by callers alter this instance.
	 */
	public List getEditableFonts(){
		return editableFonts;
	}
	
	/**
	 * Scans in list order and returns the first entry whose type equals the argument ignoring
	 * case, or null if none matches; a null argument throws NullPointerException.
	 */
	public FontObject getFontObject(String type)
	{
		Iterator it = editableFonts.iterator();
		while (it.hasNext())
		{
			FontObject next = (FontObject)it.next();
			if (type.equalsIgnoreCase(next.getType()))
			{
				return next;
			}
		}
		return null;
	}
	
	public void resetFontsAndColors(boolean useDefault) {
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

	public String getClassName() {
		return className;
	}
	
	public static void clearModified() {
		modifiedObjects.clear();
	}
	
	public static boolean isModified(String classsName) {
		return modifiedObjects.contains(classsName);
	}
	
	/**
	 * Adds the name only when absent, so marking the same name twice leaves a single entry;
	 * clearModified empties the list for all instances.
	 */
	public static void setModified(String className) {
		if (!modifiedObjects.contains(className)) {
			modifiedObjects.add(className);
		}
	}
	
	@Override
	public String getFCObjectType()
	{
		return className;
	}
}
