/*
 * Line width and color setting; copy builds another DefaultLWCTypeSubstitution by reading
 * getColor().getRGB(), so the color must be set first.
 */
package oracle.dbtools.crest.util.options.format;

import java.awt.Color;

public class DefaultLWCTypeSubstitution extends  DefaultLineWidthAndColor {


	public DefaultLWCTypeSubstitution(String className, Color color,int width) {
		super(className, color, width);
	}

	@Override
	public DefaultLineWidthAndColor copy() {
		return new DefaultLWCTypeSubstitution(getClassName(),new Color(getColor().getRGB()),getWidth());
	}
	
}
