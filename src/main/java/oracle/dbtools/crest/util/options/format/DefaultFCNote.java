/*
 * Gives a note figure one editable font, a plain black 10-point Dialog title, and copies its
 * settings on request.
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
public class DefaultFCNote extends DefaultFontAndColor 
{
	public DefaultFCNote(String className, Color backgroundColor, Color foregroundColor) 
	{
		super(className, backgroundColor, foregroundColor);
	}
	
	@Override
	public DefaultFontAndColor copy()
	{
		// The new note starts with its default title entry, which is cleared and replaced by a
		// copy of this note's current entry, so edits to the title carry over to the copy.
		DefaultFontAndColor dfc = new DefaultFCNote(getClassName(), new Color(getBackgroundColor().getRGB()), 
				new Color(getForegroundColor().getRGB()) );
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
		FontObject titleFont = new FontObject(FO_TITLE, new Font("Dialog", Font.PLAIN, 10), Color.BLACK);
		editableFonts.add(titleFont);		
	}
}
