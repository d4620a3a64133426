/*
 * Defines the nine default fonts of a relational view figure, all 10-point Dialog, and a copy that
 * keeps edits. The inherited constructor calls initEditableFonts before returning, so the list
 * exists as soon as an instance does. copy creates a new instance, which builds these defaults,
 * then swaps them for copies of this instance's current entries in list order.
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
public class DefaultFCRelationalView extends DefaultFontAndColor 
{
	public DefaultFCRelationalView(String className, Color backgroundColor, Color foregroundColor) 
	{
		super(className, backgroundColor, foregroundColor);
	}
	
	@Override
	public DefaultFontAndColor copy()
	{
		DefaultFontAndColor dfc = new DefaultFCRelationalView(getClassName(), new Color(getBackgroundColor().getRGB()), 
				new Color(getForegroundColor().getRGB()) );
		// getEditableFonts returns the live list, so clearing and adding here change the copy's
		// own state.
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
		// Title, column and key use the three-argument constructor; datatype, PK, FK, UK, not-null
		// and comments pass false.
		FontObject titleFont = new FontObject(FO_TITLE, new Font("Dialog", Font.BOLD, 10), Color.BLUE);
		FontObject columnFont = new FontObject(FO_COLUMN, new Font("Dialog", Font.PLAIN, 10), Color.BLACK);
		FontObject datatypeFont = new FontObject(FO_DATATYPE, new Font("Dialog", Font.PLAIN, 10), new Color(0, 128, 0), false);
		FontObject pkFont = new FontObject(FO_PK, new Font("Dialog", Font.PLAIN, 10), Color.BLUE, false);
		FontObject fkFont = new FontObject(FO_FK, new Font("Dialog", Font.PLAIN, 10), Color.BLACK, false);
		FontObject ukFont = new FontObject(FO_UK, new Font("Dialog", Font.PLAIN, 10), Color.BLUE, false);
		FontObject notNullFont = new FontObject(FO_NOT_NULL, new Font("Dialog", Font.PLAIN, 10), Color.RED, false);
		FontObject keyFont = new FontObject(FO_KEY, new Font("Dialog", Font.PLAIN, 10), Color.BLACK);
		FontObject commentsFont = new FontObject(FO_COMMENTS, new Font("Dialog", Font.PLAIN, 10), Color.DARK_GRAY, false);

		editableFonts.add(titleFont);
		editableFonts.add(columnFont);
		editableFonts.add(datatypeFont);
		editableFonts.add(pkFont);
		editableFonts.add(fkFont);
		editableFonts.add(ukFont);
		editableFonts.add(notNullFont);
		editableFonts.add(keyFont);
		editableFonts.add(commentsFont);
	}

}
