/*
 * Supplies one default editable font, a plain black 10-point Dialog FO_TEXT font. copy produces an
 * instance of this class with opaque colour copies and a copied font list.
 */
package oracle.dbtools.crest.util.options.format;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.dbtools.crest.model.design.FontObject;

public class DefaultFCLabel extends DefaultFontAndColor
{

  public DefaultFCLabel(String className, Color backgroundColor,
      Color foregroundColor)
  {
    super(className, backgroundColor, foregroundColor);
  }
  public DefaultFontAndColor copy()
  {
    // The single-int Color constructor drops alpha from getRGB. The list is cleared, then refilled
    // with fo.copy() of each font, so the copy shares no FontObject with this one.
    DefaultFontAndColor dfc = new DefaultFCLabel(this.getClassName(), 
        new Color(this.getBackgroundColor().getRGB()), new Color(this.getForegroundColor().getRGB()));
    dfc.getEditableFonts().clear();
    Iterator it = this.getEditableFonts().iterator();
    while (it.hasNext())
    {
      FontObject fo = (FontObject)it.next();
      dfc.getEditableFonts().add(fo.copy());
    }
    return dfc;
  }

  
  protected void initEditableFonts()
  {
    editableFonts = new ArrayList();
   
    // The variable named titleFont holds the FO_TEXT entry, not FO_TITLE.
    FontObject titleFont = new FontObject(FO_TEXT, new Font("Dialog", Font.PLAIN, 10), Color.BLACK);
    
    editableFonts.add(titleFont);
  }
}
