/*
 * Provides a process figure's defaults, a bold blue title, a red process-number entry and a black
 * task entry, and a copy operation that carries current font edits. The new instance's default
 * list is emptied and refilled with copies of this instance's entries.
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
public class DefaultFCProcess extends DefaultFontAndColor {
	public DefaultFCProcess(String className, Color backgroundColor, Color foregroundColor) {
		super(className, backgroundColor, foregroundColor);
	}
	@Override
	public DefaultFontAndColor copy()
	{
		DefaultFontAndColor dfc = new DefaultFCProcess(getClassName(), new Color(getBackgroundColor().getRGB()), 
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
		// Only this entry passes false as a fourth argument; the title and task entries use the
		// three-argument form.
		FontObject numberFont = new FontObject(FO_PROCESS_NUMBER, new Font("Dialog", Font.PLAIN, 10), Color.RED, false);
		FontObject typeFont = new FontObject(FO_TASK, new Font("Dialog", Font.PLAIN, 10), Color.BLACK);

		editableFonts.add(titleFont);
		editableFonts.add(numberFont);
		editableFonts.add(typeFont);
	}

}
