/*
 * Supplies the default fonts for a legend figure and a deep copy of its current settings. The
 * superclass constructor stores the name and the two colours and then calls initEditableFonts.
 * That call fills editableFonts with eight entries, all in plain 10-point Dialog and black. copy
 * builds a fresh instance, throws away the defaults its constructor created and appends a copy of
 * each current entry, so the copy carries edits rather than defaults.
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
public class DefaultFCLegend extends DefaultFontAndColor {
	public DefaultFCLegend(String className, Color backgroundColor, Color foregroundColor) {
		super(className, backgroundColor, foregroundColor);
	}

	@Override
	protected void initEditableFonts() {
		// A new list is assigned on every call, so the eight entries replace any earlier list
		// instead of being appended to it.
		editableFonts = new ArrayList();
		FontObject diagramFont = new FontObject(FO_DIAGRAM, new Font("Dialog", Font.PLAIN, 10), Color.BLACK);
		// Only the diagram entry uses the three-argument FontObject constructor; the other seven
		// pass false as a fourth argument.
		FontObject authorFont = new FontObject(FO_AUTHOR, new Font("Dialog", Font.PLAIN, 10), Color.BLACK, false);
		FontObject createdOnFont = new FontObject(FO_CREATED_ON, new Font("Dialog", Font.PLAIN, 10), Color.BLACK, false);
		FontObject modifiedOnFont = new FontObject(FO_MODIFIED_ON, new Font("Dialog", Font.PLAIN, 10), Color.BLACK, false);
		FontObject modifiedByFont = new FontObject(FO_MODIFIED_BY, new Font("Dialog", Font.PLAIN, 10), Color.BLACK, false);
		FontObject designFont = new FontObject(FO_DESIGN, new Font("Dialog", Font.PLAIN, 10), Color.BLACK, false);
		FontObject modelFont = new FontObject(FO_MODEL, new Font("Dialog", Font.PLAIN, 10), Color.BLACK, false);
		FontObject userDefinedPropsFont = new FontObject(FO_USER_DEFINED_PROPS, new Font("Dialog", Font.PLAIN, 10), Color.BLACK, false);

		editableFonts.add(diagramFont);
		editableFonts.add(authorFont);
		editableFonts.add(createdOnFont);
		editableFonts.add(modifiedOnFont);
		editableFonts.add(modifiedByFont);
		editableFonts.add(designFont);
		editableFonts.add(modelFont);
		editableFonts.add(userDefinedPropsFont);
	}
	
	@Override
	public DefaultFontAndColor copy()
	{
		DefaultFontAndColor dfc = new DefaultFCLegend(getClassName(), new Color(getBackgroundColor().getRGB()), 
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
