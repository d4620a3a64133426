/*
 * Line width and colour subclass whose copy returns a new instance with the same class name and
 * width and a new Color of equal RGB.
 */
package oracle.dbtools.crest.util.options.format;

import java.awt.Color;

public class DefaultLWCDTInheritance extends DefaultLineWidthAndColor {
	public DefaultLWCDTInheritance(String className, Color color, int width) {
		super(className, color, width);
	}
	
	@Override
	public DefaultLineWidthAndColor copy()
	{
		return new DefaultLWCDTInheritance(getClassName(), new Color(getColor().getRGB()), getWidth());
	}
}
