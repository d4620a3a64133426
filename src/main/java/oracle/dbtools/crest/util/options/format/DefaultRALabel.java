/*
 * Font and color setting for a label whose default fonts are three plain 10 point Dialog fonts,
 * for attributes, datatypes and not-null marks; copy duplicates both colors and each font.
 */
package oracle.dbtools.crest.util.options.format;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.dbtools.crest.model.design.FontObject;

public class DefaultRALabel extends DefaultFontAndColor {


	public DefaultRALabel(String className, Color backgroundColor, Color foregroundColor) {
		super(className, backgroundColor, foregroundColor);
	}

	@Override
	public DefaultFontAndColor copy() {
		DefaultFontAndColor dfc = new DefaultRALabel(getClassName(),new Color(getBackgroundColor().getRGB()), new Color(getForegroundColor().getRGB()));
		// Empties the fonts the new label starts with, so that it ends up holding only copies of
		// this label's fonts, in the same order.
		dfc.getEditableFonts().clear();
		Iterator it = getEditableFonts().iterator();
		while(it.hasNext()){
			FontObject fo = (FontObject)it.next();
			dfc.getEditableFonts().add(fo.copy());
		}	
		return dfc;
	}

	@Override
	protected void initEditableFonts(){
		// Each call replaces any previous list with a fresh one.
		editableFonts = new ArrayList<>();
		FontObject columnFont = new FontObject(FO_ATTRIBUTE, new Font("Dialog",Font.PLAIN,10),Color.BLACK);
		FontObject datatypeFont = new FontObject(FO_DATATYPE, new Font("Dialog",Font.PLAIN,10),new Color(0,128,0));
		FontObject notNullFont = new FontObject(FO_NOT_NULL, new Font("Dialog",Font.PLAIN,10),Color.RED);
		editableFonts.add(columnFont);
		editableFonts.add(datatypeFont);
		editableFonts.add(notNullFont);
	}

}
