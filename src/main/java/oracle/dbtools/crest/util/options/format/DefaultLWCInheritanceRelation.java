/*
 * Line width and color setting whose only added behavior is a copy that keeps this type and throws
 * NullPointerException when the color is null.
 */
package oracle.dbtools.crest.util.options.format;

import java.awt.Color;

public class DefaultLWCInheritanceRelation extends DefaultLineWidthAndColor {


	public DefaultLWCInheritanceRelation(String className, Color color,int width) {
		super(className, color, width);
	}

	@Override
	public DefaultLineWidthAndColor copy() {
		return new DefaultLWCInheritanceRelation(getClassName(),new Color(getColor().getRGB()),getWidth());
	}
	
}
