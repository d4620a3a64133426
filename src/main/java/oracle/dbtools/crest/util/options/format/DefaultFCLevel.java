/*
 * Defines the defaults for a level figure: five 10-point Dialog entries, a bold blue title and
 * plain entries for level entity, type, attribute and function. copy returns an instance of the
 * same class whose colours are new Color objects and whose list holds copies of this instance's
 * current entries, in the same order.
 */
package oracle.dbtools.crest.util.options.format;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.dbtools.crest.model.design.FontObject;

/**
 * This class stores default font and color settings.
 */
public class DefaultFCLevel extends DefaultFontAndColor 
{
	public DefaultFCLevel(String className, Color backgroundColor, Color foregroundColor) 
	{
		super(className, backgroundColor, foregroundColor);
	}
	
	@Override
	public DefaultFontAndColor copy()
	{
		DefaultFontAndColor dfc = new DefaultFCLevel(getClassName(), new Color(getBackgroundColor().getRGB()), 
				new Color(getForegroundColor().getRGB()) );
		// The constructor has already filled the new list with defaults; clearing it first keeps
		// the copy from holding both the defaults and the copies.
		dfc.getEditableFonts().clear();
		Iterator it = getEditableFonts().iterator();
		while ( it.hasNext() ) {
			FontObject fo = (FontObject) it.next();
			dfc.getEditableFonts().add(fo.copy());
		}
		return dfc;
	}

	@Override
	protected void initEditableFonts() 
	{
		editableFonts = new ArrayList();
		FontObject titleFont = new FontObject(FO_TITLE, new Font("Dialog", Font.BOLD, 10), Color.BLUE);
		FontObject feFont = new FontObject(FO_LEVEL_ENTITY, new Font("Dialog", Font.PLAIN, 10), Color.BLUE);
		FontObject attributeFont = new FontObject(FO_ATTRIBUTE, new Font("Dialog", Font.PLAIN, 10), Color.BLACK);
		FontObject typeFont = new FontObject(FO_TYPE, new Font("Dialog", Font.PLAIN, 10), Color.BLUE, false);
		FontObject functionFont = new FontObject(FO_FUNCTION, new Font("Dialog", Font.PLAIN, 10), Color.BLACK, false);
		editableFonts.add(titleFont);
		editableFonts.add(feFont);
		// The type entry is added before the attribute entry although it is built after it, so the
		// list order is title, level entity, type, attribute, function.
		editableFonts.add(typeFont);
		editableFonts.add(attributeFont);
		editableFonts.add(functionFont);
	}
}
