package oracle.dbtools.crest.model.design;

import java.awt.Color;
import java.awt.Font;

/**
 * The font and color of one part of a diagram view (see EditableFonts), which may be switched off.
 */
public class FontObject {

	private final String type;
	private Font font;
	private Color color;
	private boolean fontEnabled;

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

	public void setFont(Font font) {
		this.font = font;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public boolean isFontEnabled() {
		return fontEnabled;
	}

	public void setFontEnabled(boolean fontEnabled) {
		this.fontEnabled = fontEnabled;
	}

	/**
	 * An equal, independent font object (fonts and colors are immutable, so they are shared).
	 */
	public FontObject copy() {
		return new FontObject(type, font, color, fontEnabled);
	}
}
