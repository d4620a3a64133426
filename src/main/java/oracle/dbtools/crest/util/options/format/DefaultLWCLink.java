/*
 * Line width and color setting; copy keeps the DefaultLWCLink type, so callers holding the base
 * class still get a copy of the same kind.
 */
package oracle.dbtools.crest.util.options.format;

import java.awt.Color;

public class DefaultLWCLink extends DefaultLineWidthAndColor {

	public DefaultLWCLink(String className, Color color,int width) {
		super(className, color, width);	
	}

	@Override
	public DefaultLineWidthAndColor copy() {
		return new DefaultLWCLink(getClassName(),new Color(getColor().getRGB()),getWidth());
	}
	
}
