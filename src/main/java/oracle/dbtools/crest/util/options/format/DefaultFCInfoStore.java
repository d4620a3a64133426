/*
 * Supplies two default editable fonts in bold 10-point Dialog: a blue title and a white FO_NUMBER
 * font. copy creates an instance of this class with opaque colour copies and copied fonts.
 */
package oracle.dbtools.crest.util.options.format;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.dbtools.crest.model.design.FontObject;

public class DefaultFCInfoStore extends DefaultFontAndColor
{

  public DefaultFCInfoStore(String className, Color backgroundColor,
      Color foregroundColor)
  {
    super(className, backgroundColor, foregroundColor);
  }

  public DefaultFontAndColor copy()
  {
    // Colours are rebuilt with the single-int Color constructor, which ignores alpha. The list is
    // cleared and refilled with fo.copy() of each entry, keeping the order.
    DefaultFontAndColor dfc = new DefaultFCInfoStore(this.getClassName(), 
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
    FontObject titleFont = new FontObject(FO_TITLE, new Font("Dialog", Font.BOLD, 10), Color.BLUE);
    // Only this number font passes false as the fourth FontObject argument. Both fonts are bold.
    FontObject numberFont = new FontObject(FO_NUMBER, new Font("Dialog", Font.BOLD, 10), Color.WHITE, false);
    
    editableFonts.add(titleFont);
    editableFonts.add(numberFont);
  }
}
