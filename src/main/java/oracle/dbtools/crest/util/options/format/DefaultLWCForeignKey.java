/*
 * Line width and color setting whose copy rebuilds this subclass with an opaque color of equal
 * RGB; copy needs a non-null color.
 */
package oracle.dbtools.crest.util.options.format;

import java.awt.Color;

public class DefaultLWCForeignKey extends DefaultLineWidthAndColor {


	public DefaultLWCForeignKey(String className, Color color,int width) {
		super(className, color, width);
	}

	@Override
	public DefaultLineWidthAndColor copy() {
		return new DefaultLWCForeignKey(getClassName(),new Color(getColor().getRGB()),getWidth());
	}
	
}
