/*
 * Abstract holder of a line's class name, color and width; color and width can change later
 * through setters, while the class name is fixed at construction. Subclasses supply copy so a
 * setting can be duplicated without losing its concrete type.
 */
package oracle.dbtools.crest.util.options.format;

import java.awt.Color;

public abstract class DefaultLineWidthAndColor {

	public final static String LWC_RELATION = "Logical Relation";
	public final static String LWC_INHERITANCE = "Logical Inheritance";
	public final static String LWC_FOREIGN_KEY = "Relational Foreign Key";
	public final static String LWC_TYPE_SUBSTITUTION = "Type Substitution";
	public final static String LWC_DT_REFERENCE = "Datatype Reference";
	public final static String LWC_DT_INHERITANCE = "Datatype Inheritance";
	public final static String LWC_LINK = "Multidimentional Link";
	public final static String LWC_HIERARCHY = "Multidimensional Hierarchy";
	public final static String LWC_FLOW = "Process Flow";
	
	
	/**
	 * Null until a value is passed in; the subclass copy methods read its RGB value and need it
	 * set.
	 */
	private Color color = null;
	private int width = 1;
	private String className;

	public DefaultLineWidthAndColor(String className, Color color, int width) {
		this.className = className;
		this.color = color;
		this.width = width;
	}
	
	public abstract DefaultLineWidthAndColor copy();

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public String getClassName() {
		return className;
	}
	
}
