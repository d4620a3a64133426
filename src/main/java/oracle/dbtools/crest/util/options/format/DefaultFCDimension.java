/*
 * Defines a DefaultFontAndColor whose editable font list holds only a bold blue 10-point Dialog
 * FO_TITLE font. It copies itself into a separate instance of the same class.
 */
package oracle.dbtools.crest.util.options.format;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.dbtools.crest.model.design.FontObject;

public class DefaultFCDimension extends DefaultFontAndColor
{

  public DefaultFCDimension(String className, Color backgroundColor,
      Color foregroundColor)
  {
    super(className, backgroundColor, foregroundColor);
  }

  
  
  public DefaultFontAndColor copy()
  {
    // Colours are copied through the single-int Color constructor, which drops alpha. The list is
    // cleared and refilled with fo.copy() of each font, so no constructor-made entries stay.
    DefaultFontAndColor dfc = new DefaultFCDimension(this.getClassName(), 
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
