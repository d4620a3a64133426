/*
 * Line width and colour subclass whose copy keeps class name and width and rebuilds the colour
 * from its RGB, so a null colour throws.
 */
package oracle.dbtools.crest.util.options.format;

import java.awt.Color;

public class DefaultLWCFlow  extends DefaultLineWidthAndColor {
	public DefaultLWCFlow(String className, Color color, int width) {
		super(className, color, width);
	}
	
	@Override
	public DefaultLineWidthAndColor copy()
	{
		return new DefaultLWCFlow(getClassName(), new Color(getColor().getRGB()), getWidth());
	}
}
