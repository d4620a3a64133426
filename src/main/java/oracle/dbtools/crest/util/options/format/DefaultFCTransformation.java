/*
 * Holds the defaults for a transformation figure, a bold black title and a red process-number
 * entry in 10-point Dialog, and copies them together with any edits. copy replaces the new
 * instance's default list with per-entry copies of the current list.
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
public class DefaultFCTransformation extends DefaultFontAndColor 
{
	public DefaultFCTransformation(String className, Color backgroundColor, Color foregroundColor) 
	{
		super(className, backgroundColor, foregroundColor);
	}
	
	@Override
	public DefaultFontAndColor copy()
	{
		DefaultFontAndColor dfc = new DefaultFCTransformation(getClassName(), new Color(getBackgroundColor().getRGB()), 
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
		FontObject titleFont = new FontObject(FO_TITLE, new Font("Dialog", Font.BOLD, 10), Color.BLACK);
		// This entry passes false as a fourth argument; the title uses the three-argument
		// constructor.
		FontObject numberFont = new FontObject(FO_PROCESS_NUMBER, new Font("Dialog", Font.PLAIN, 10), Color.RED, false);
		editableFonts.add(titleFont);
		editableFonts.add(numberFont);
	}
}
