/*
 * Supplies nine default editable fonts in 10-point Dialog: a bold blue title, and plain fonts for
 * attribute, datatype, PK, FK, UK, not-null, key and comments. copy returns an instance of this
 * class whose colours and fonts are new objects.
 */
package oracle.dbtools.crest.util.options.format;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.dbtools.crest.model.design.FontObject;

public class DefaultFCEntity extends DefaultFontAndColor
{

  public DefaultFCEntity(String className, Color backgroundColor,
      Color foregroundColor)
  {
    super(className, backgroundColor, foregroundColor);
  }


  protected void initEditableFonts()
  {
    // Assigns a new list, so a repeat call discards edits. Datatype (RGB 0,128,0), PK, FK, UK and
    // not-null pass false as the fourth FontObject argument. Title, attribute, key and comments
    // use the three-argument form.
    editableFonts = new ArrayList();
   
    FontObject titleFont = new FontObject(FO_TITLE, new Font("Dialog", Font.BOLD, 10), Color.BLUE);
    FontObject columnFont = new FontObject(FO_ATTRIBUTE, new Font("Dialog", Font.PLAIN, 10), Color.BLACK);
    FontObject datatypeFont = new FontObject(FO_DATATYPE, new Font("Dialog", Font.PLAIN, 10), new Color(0,128,0), false);
    FontObject keyFont = new FontObject(FO_KEY, new Font("Dialog", Font.PLAIN, 10), Color.BLACK);
    FontObject pkFont = new FontObject(FO_PK, new Font("Dialog", Font.PLAIN, 10), Color.BLUE, false);
    FontObject fkFont = new FontObject(FO_FK, new Font("Dialog", Font.PLAIN, 10), Color.BLACK, false);
    FontObject ukFont = new FontObject(FO_UK, new Font("Dialog", Font.PLAIN, 10), Color.BLUE, false);
    FontObject notNullFont = new FontObject(FO_NOT_NULL, new Font("Dialog", Font.PLAIN, 10), Color.RED, false);
    FontObject commentsFont = new FontObject(FO_COMMENTS, new Font("Dialog", Font.PLAIN, 10), Color.DARK_GRAY);

    
    // Add order sets list order: FO_KEY, although built before the PK font, ends up after
    // FO_NOT_NULL.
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

  
  public DefaultFontAndColor copy()
  {
    // The single-int Color constructor ignores alpha, so both copied colours are opaque. The list
    // is cleared, then refilled with fo.copy() of each font in the same order.
    DefaultFontAndColor dfc = new DefaultFCEntity(this.getClassName(), 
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
  
}
