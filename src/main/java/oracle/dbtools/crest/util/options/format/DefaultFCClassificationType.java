/*
 * Supplies nine default editable fonts keyed by the superclass's FO_ constants: a bold blue
 * 10-point Dialog title, and plain 10-point Dialog fonts for the element, datatype, PK, FK, UK,
 * not-null, key and comments entries. copy rebuilds an instance of this class with new colour
 * objects and a copied font list.
 */
package oracle.dbtools.crest.util.options.format;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.dbtools.crest.model.design.FontObject;

public class DefaultFCClassificationType extends DefaultFontAndColor
{

  public DefaultFCClassificationType(String className, Color backgroundColor,
      Color foregroundColor)
  {
    super(className, backgroundColor, foregroundColor);
  }

   
  protected void initEditableFonts()
  {
    // Assigns a new list, so calling this again discards any edited fonts and restores these
    // defaults. Datatype (RGB 0,128,0), PK, FK, UK, not-null and comments use the four-argument
    // FontObject constructor with false. Title, element and key use the three-argument form.
    editableFonts = new ArrayList();
    FontObject titleFont = new FontObject(FO_TITLE, new Font("Dialog", Font.BOLD, 10), Color.BLUE);
    FontObject columnFont = new FontObject(FO_ELEMENT, new Font("Dialog", Font.PLAIN, 10), Color.BLACK);
    FontObject datatypeFont = new FontObject(FO_DATATYPE, new Font("Dialog", Font.PLAIN, 10), new Color(0,128,0), false);
    FontObject pkFont = new FontObject(FO_PK, new Font("Dialog", Font.PLAIN, 10), Color.BLUE, false);
    FontObject fkFont = new FontObject(FO_FK, new Font("Dialog", Font.PLAIN, 10), Color.BLACK, false);
    FontObject ukFont = new FontObject(FO_UK, new Font("Dialog", Font.PLAIN, 10), Color.BLUE, false);
    FontObject notNullFont = new FontObject(FO_NOT_NULL, new Font("Dialog", Font.PLAIN, 10), Color.RED, false);
    FontObject keyFont = new FontObject(FO_KEY, new Font("Dialog", Font.PLAIN, 10), Color.BLACK);
    FontObject commentsFont = new FontObject(FO_COMMENTS, new Font("Dialog", Font.PLAIN, 10), Color.DARK_GRAY, false);
    
    // The list follows add order, not creation order: FO_KEY comes after FO_NOT_NULL even though
    // it was built before the PK font.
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
    // Colours pass through the single-int Color constructor, which drops alpha. The new list is
    // cleared, then filled in order with fo.copy() of each font, so edits to the copy leave this
    // object's FontObjects untouched.
    DefaultFontAndColor dfc = new DefaultFCClassificationType(this.getClassName(), 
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
