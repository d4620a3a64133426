/*
 * Supplies seven default editable fonts in 10-point Dialog: a bold blue title, and plain fonts for
 * fact entities, measure type, measure, function, formula and child-to-parent. copy produces an
 * instance of this class with opaque colour copies and copied fonts.
 */
package oracle.dbtools.crest.util.options.format;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.dbtools.crest.model.design.FontObject;

public class DefaultFCCube extends DefaultFontAndColor
{

  public DefaultFCCube(String className, Color backgroundColor,
      Color foregroundColor)
  {
    super(className, backgroundColor, foregroundColor);
  }

  
  public DefaultFontAndColor copy()
  {
    // Both colours are rebuilt through the single-int Color constructor, which ignores alpha. The
    // list is cleared and then refilled with fo.copy() of each entry, in the same order.
    DefaultFontAndColor dfc = new DefaultFCCube(this.getClassName(), 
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
    // Assigns a new list, so calling this resets edited fonts to these defaults. typeFont is added
    // before measureFont, unlike the order in which they were created. The variable named
    // datatypeFont holds the FO_FUNCTION entry. Type, function (RGB 0,0,160) and formula pass
    // false as the fourth FontObject argument.
    editableFonts = new ArrayList();
    FontObject titleFont = new FontObject(FO_TITLE, new Font("Dialog", Font.BOLD, 10), Color.BLUE);
    FontObject feFont = new FontObject(FO_FACT_ENTITIES, new Font("Dialog", Font.PLAIN, 10), Color.BLUE);
    FontObject measureFont = new FontObject(FO_MEASURE, new Font("Dialog", Font.PLAIN, 10), Color.BLACK);
    FontObject typeFont = new FontObject(FO_MEASURE_TYPE, new Font("Dialog", Font.PLAIN, 10), Color.BLUE, false);
    FontObject datatypeFont = new FontObject(FO_FUNCTION, new Font("Dialog", Font.PLAIN, 10), new Color(0,0,160), false);
    FontObject formulaFont = new FontObject(FO_FORMULA, new Font("Dialog", Font.PLAIN, 10), Color.RED, false);
    FontObject ctpFont = new FontObject(FO_CHILD_TO_PARENT, new Font("Dialog", Font.PLAIN, 10), Color.BLACK);

    
    
    editableFonts.add(titleFont);
    editableFonts.add(feFont);
    editableFonts.add(typeFont);
    editableFonts.add(measureFont);
    editableFonts.add(datatypeFont);
    editableFonts.add(formulaFont);
    editableFonts.add(ctpFont);
  }

   
}
