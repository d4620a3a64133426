package oracle.dbtools.crest.model.design;

/**
 * A FontObject in the plain values it is saved as: type, font name, style and size, and color.
 */
public class FontObjectWr {

	private String foType;
	private String fontName;
	private int fontStyle;
	private int fontSize;
	private int color_RGB;

	public FontObjectWr() {
	}

	public FontObjectWr(FontObject fo) {
		foType = fo.getType();
		if (fo.getFont() != null) {
			fontName = fo.getFont().getName();
			fontStyle = fo.getFont().getStyle();
			fontSize = fo.getFont().getSize();
		}
		if (fo.getColor() != null) {
			color_RGB = fo.getColor().getRGB();
		}
	}

	public String getFoType() {
		return foType;
	}

	public void setFoType(String foType) {
		this.foType = foType;
	}

	public String getFontName() {
		return fontName;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	/**
	 * A java.awt.Font style: PLAIN, BOLD, ITALIC or BOLD|ITALIC.
	 */
	public int getFontStyle() {
		return fontStyle;
	}

	public void setFontStyle(int fontStyle) {
		this.fontStyle = fontStyle;
	}

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public int getColor_RGB() {
		return color_RGB;
	}

	public void setColor_RGB(int color_RGB) {
		this.color_RGB = color_RGB;
	}
}
