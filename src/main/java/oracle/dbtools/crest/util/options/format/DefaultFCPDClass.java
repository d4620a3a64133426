/*
 * Sets the defaults for a predefined class figure: a bold blue title, a bold red type entry, plain
 * black properties and a datatype entry in RGB (0, 0, 160). All four entries are 10-point Dialog
 * and are built with the three-argument FontObject constructor. copy rebuilds the same class with
 * colours recreated from their RGB values and the font list replaced by per-entry copies.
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
public class DefaultFCPDClass extends DefaultFontAndColor 
{
	public DefaultFCPDClass(String className, Color backgroundColor, Color foregroundColor) 
	{
		super(className, backgroundColor, foregroundColor);
	}
	
	@Override
	public DefaultFontAndColor copy()
	{
		DefaultFontAndColor dfc = new DefaultFCPDClass(getClassName(), new Color(getBackgroundColor().getRGB()), 
				new Color(getForegroundColor().getRGB()) );
		// Without this clear the copy would hold the four defaults followed by the four copies.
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
		FontObject typeFont = new FontObject(FO_TYPE, new Font("Dialog", Font.BOLD, 10), Color.RED);
		FontObject elementsFont = new FontObject(FO_PROPERTIES, new Font("Dialog", Font.PLAIN, 10), Color.BLACK);
		FontObject datatypeFont = new FontObject(FO_DATATYPE, new Font("Dialog", Font.PLAIN, 10), new Color(0, 0, 160));

		editableFonts.add(titleFont);
		editableFonts.add(typeFont);
		editableFonts.add(elementsFont);			
		editableFonts.add(datatypeFont);
	}	
}
