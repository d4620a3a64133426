/*
 * Defines a DefaultFontAndColor whose editable font list holds a single entry, a bold blue
 * 10-point Dialog FO_TITLE font. It can copy itself into a separate instance of the same class.
 */
package oracle.dbtools.crest.util.options.format;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.dbtools.crest.model.design.FontObject;

public class DefaultFCAgent extends DefaultFontAndColor
{

  public DefaultFCAgent(String className, Color backgroundColor,
      Color foregroundColor)
  {
    super(className, backgroundColor, foregroundColor);
  }

  public DefaultFontAndColor copy()
  {
    // getRGB is fed to the single-int Color constructor, which ignores alpha, so the copy's
    // colours are opaque. The new list is cleared and refilled, in order, with fo.copy() of each
    // font, leaving no constructor-made entries.
    DefaultFontAndColor dfc = new DefaultFCAgent(this.getClassName(), 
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
        
    
    editableFonts.add(titleFont);
    
  }
}
