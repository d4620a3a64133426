/*
 * Supplies three default editable fonts in 10-point Dialog: a bold black title, plain black
 * parameters, and a plain red datatype font. copy produces an instance of this class with new
 * colour and font objects.
 */
package oracle.dbtools.crest.util.options.format;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.dbtools.crest.model.design.FontObject;

public class DefaultFCInOutParams extends DefaultFontAndColor
{

  public DefaultFCInOutParams(String className, Color backgroundColor,
      Color foregroundColor)
  {
    super(className, backgroundColor, foregroundColor);
  }

  public DefaultFontAndColor copy()
  {
    // Colours go through the single-int Color constructor, which drops alpha. The new instance's
    // list is cleared and filled with fo.copy() of each font, in order, so nothing is shared with
    // this object.
    DefaultFontAndColor dfc = new DefaultFCInOutParams(this.getClassName(), 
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
    // Assigns a new list, discarding any edits. Unlike most sibling classes, the title here is
    // black. Only the datatype font passes false as the fourth FontObject argument.
    editableFonts = new ArrayList();
    FontObject titleFont = new FontObject(FO_TITLE, new Font("Dialog", Font.BOLD, 10), Color.BLACK);
    FontObject paramsFont = new FontObject(FO_PARAMETERS, new Font("Dialog", Font.PLAIN, 10), Color.BLACK);
    FontObject datatypeFont = new FontObject(FO_DATATYPE, new Font("Dialog", Font.PLAIN, 10), Color.RED, false);
    
    editableFonts.add(titleFont);
    editableFonts.add(paramsFont);
    editableFonts.add(datatypeFont);
  }

}
