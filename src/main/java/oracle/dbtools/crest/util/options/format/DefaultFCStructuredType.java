/*
 * Supplies the default fonts for a structured type figure, all 10-point Dialog: title, attribute,
 * datatype, method, not-instantiable and mandatory entries. copy creates a new instance with
 * copied colours and replaces its freshly built defaults with copies of this instance's entries.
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
public class DefaultFCStructuredType extends DefaultFontAndColor 
{
	public DefaultFCStructuredType(String className, Color backgroundColor, Color foregroundColor) 
	{
		super(className, backgroundColor, foregroundColor);
	}
	
	@Override
	public DefaultFontAndColor copy()
	{
		DefaultFontAndColor dfc = new DefaultFCStructuredType(getClassName(), new Color(getBackgroundColor().getRGB()), 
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
	protected void initEditableFonts() {
		editableFonts = new ArrayList();
		FontObject titleFont = new FontObject(FO_TITLE, new Font("Dialog", Font.BOLD, 10), Color.BLUE);
		// The variable is named columnFont, but its type key is FO_ATTRIBUTE, and getFontObject
		// matches on that key.
		FontObject columnFont = new FontObject(FO_ATTRIBUTE, new Font("Dialog", Font.PLAIN, 10), Color.BLACK);
		// Datatype and mandatory pass false as a fourth argument; the other four entries use the
		// three-argument constructor.
		FontObject datatypeFont = new FontObject(FO_DATATYPE, new Font("Dialog", Font.PLAIN, 10), new Color(0, 0, 160), false);
		FontObject methodFont = new FontObject(FO_METHOD, new Font("Dialog", Font.PLAIN, 10), Color.BLACK);
		FontObject niFont = new FontObject(FO_NOT_INSTANTIABLE, new Font("Dialog", Font.PLAIN, 10), Color.RED);
		FontObject mandatoryFont = new FontObject(FO_MANDATORY, new Font("Dialog", Font.PLAIN, 10), Color.RED, false);

		editableFonts.add(titleFont);
		editableFonts.add(columnFont);
		editableFonts.add(datatypeFont);
		editableFonts.add(methodFont);
		editableFonts.add(niFont);
		editableFonts.add(mandatoryFont);
	}
}
