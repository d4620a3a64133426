package oracle.dbtools.crest.model.design;

import java.awt.Color;
import java.awt.Font;

/**
 * The font and color of one part of a diagram view (see EditableFonts), which may be switched off.
 */
public class FontObject {

	private final String type;
	private final Font font;
	private final Color color;
	private final boolean fontEnabled;

	public FontObject(String type, Font font, Color color) {
		this(type, font, color, true);
	}

	public FontObject(String type, Font font, Color color, boolean fontEnabled) {
		this.type = type;
		this.font = font;
		this.color = color;
		this.fontEnabled = fontEnabled;
	}

	public String getType() {
		return type;
	}

	public Font getFont() {
		return font;
	}

	public Color getColor() {
		return color;
	}

	public boolean isFontEnabled() {
		return fontEnabled;
	}

	/**
	 * An equal font object for another owner.
	 */
	public FontObject copy() {
		return new FontObject(type, font, color, fontEnabled);
	}
}
