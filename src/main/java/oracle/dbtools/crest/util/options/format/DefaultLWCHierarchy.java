/*
 * Line width and color setting; copy returns a new DefaultLWCHierarchy carrying the class name,
 * width and an opaque copy of the color.
 */
package oracle.dbtools.crest.util.options.format;

import java.awt.Color;

public class DefaultLWCHierarchy extends DefaultLineWidthAndColor {

	public DefaultLWCHierarchy(String className, Color color,int width) {
		super(className, color, width);
	}

	@Override
	public DefaultLineWidthAndColor copy() {
		return new DefaultLWCHierarchy(getClassName(),new Color(getColor().getRGB()),getWidth());
	}
	
}
