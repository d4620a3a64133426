/*
 * Defines the default fonts of a table figure, nine 10-point Dialog entries, and a copy that keeps
 * the current entries rather than these defaults. The entries and their order match the relational
 * view defaults. The one difference is the comments entry, which here uses the three-argument
 * constructor where the relational view passes false. copy clears the list that the new instance's
 * constructor built and appends a copy of each current entry.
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
public class DefaultFCTable extends DefaultFontAndColor {
	public DefaultFCTable(String className, Color backgroundColor, Color foregroundColor) {
		super(className, backgroundColor, foregroundColor);
	}
	
	@Override
	protected void initEditableFonts() {
		editableFonts = new ArrayList();
		FontObject titleFont = new FontObject(FO_TITLE, new Font("Dialog", Font.BOLD, 10), Color.BLUE);
		FontObject columnFont = new FontObject(FO_COLUMN, new Font("Dialog", Font.PLAIN, 10), Color.BLACK);
		FontObject datatypeFont = new FontObject(FO_DATATYPE, new Font("Dialog", Font.PLAIN, 10), new Color(0, 128, 0), false);
		FontObject pkFont = new FontObject(FO_PK, new Font("Dialog", Font.PLAIN, 10), Color.BLUE, false);
		FontObject fkFont = new FontObject(FO_FK, new Font("Dialog", Font.PLAIN, 10), Color.BLACK, false);
		FontObject ukFont = new FontObject(FO_UK, new Font("Dialog", Font.PLAIN, 10), Color.BLUE, false);
		FontObject notNullFont = new FontObject(FO_NOT_NULL, new Font("Dialog", Font.PLAIN, 10), Color.RED, false);
		FontObject keyFont = new FontObject(FO_KEY, new Font("Dialog", Font.PLAIN, 10), Color.BLACK);
		FontObject commentsFont = new FontObject(FO_COMMENTS, new Font("Dialog", Font.PLAIN, 10), Color.DARK_GRAY);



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

	@Override
	public DefaultFontAndColor copy()
	{
		// The colours are rebuilt from their packed RGB values, so the copy shares no Color
		// objects with this instance; both colours must be non-null.
		DefaultFontAndColor dfc = new DefaultFCTable(getClassName(), new Color(getBackgroundColor().getRGB()), 
				new Color(getForegroundColor().getRGB()) );
		dfc.getEditableFonts().clear();
		Iterator it = getEditableFonts().iterator();
		while ( it.hasNext() ) {
			FontObject fo = (FontObject) it.next();
			dfc.getEditableFonts().add(fo.copy());
		}
		return dfc;
	}
	
}
