/*
 * Holds the default fonts for a logical view figure, all 10-point Dialog: a bold blue title, a
 * black attribute entry, a datatype entry in RGB (0, 128, 0) and a dark gray comments entry. copy
 * builds a new instance and replaces its default fonts with copies of the current ones, keeping
 * their order.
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
public class DefaultFCLogicalView extends DefaultFontAndColor 
{
	
	public DefaultFCLogicalView(String className, Color backgroundColor, Color foregroundColor) 
	{
		super(className, backgroundColor, foregroundColor);
	}
	
	@Override
	public DefaultFontAndColor copy()
	{
		// getRGB is called on both colours, so a null background or foreground throws here; both
		// must be set before copying.
		DefaultFontAndColor dfc = new DefaultFCLogicalView(getClassName(), new Color(getBackgroundColor().getRGB()), 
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
		FontObject titleFont = new FontObject(FO_TITLE, new Font("Dialog", Font.BOLD, 10), Color.BLUE);
		FontObject columnFont = new FontObject(FO_ATTRIBUTE, new Font("Dialog", Font.PLAIN, 10), Color.BLACK);
		FontObject datatypeFont = new FontObject(FO_DATATYPE, new Font("Dialog", Font.PLAIN, 10), new Color(0, 128, 0), false);
		FontObject commentsFont = new FontObject(FO_COMMENTS, new Font("Dialog", Font.PLAIN, 10), Color.DARK_GRAY, false);

		editableFonts.add(titleFont);
		editableFonts.add(columnFont);
		editableFonts.add(datatypeFont);
		editableFonts.add(commentsFont);
	}
}
