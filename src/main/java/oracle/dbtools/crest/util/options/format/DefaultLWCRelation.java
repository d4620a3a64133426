/*
 * Line width and color setting whose copy duplicates class name and width and rebuilds the color
 * from its RGB value, dropping any alpha.
 */
package oracle.dbtools.crest.util.options.format;

import java.awt.Color;

public class DefaultLWCRelation extends DefaultLineWidthAndColor {

	
	public DefaultLWCRelation(String className, Color color,int width) {
		super(className, color, width);
	}

	@Override
	public DefaultLineWidthAndColor copy() {
		return new DefaultLWCRelation(getClassName(),new Color(getColor().getRGB()),getWidth());
	}

}
