/*
 * Connector for an inheritance link that reuses TVRelation but draws no labels and adds no
 * connection. Its path is green, cyan when selected, and its default line color and width come
 * from the design settings entry keyed "Logical Inheritance".
 */
package oracle.dbtools.crest.swingui.logical;

import java.awt.Color;

import oracle.dbtools.crest.swingui.DesignPartView;

public class TVInheritanceRelation extends TVRelation {
    
    public TVInheritanceRelation(DesignPartView dpv) {
        super(dpv);
        setPathColorNormal(Color.green);
        setPathColorSelected(Color.cyan);
    }
    
    public void addConnection() {
        
    }
    
    public void displayLabels() {
    }
    
    public Color getDefaultLineColor() {
        // add default color
        return getModel().getDesign().getDesignLevelSettings().getDefaultLWCObject("Logical Inheritance").getColor();
    }
    
    public int getDefaultLineWidth() {
        // add default  width
        return getModel().getDesign().getDesignLevelSettings().getDefaultLWCObject("Logical Inheritance").getWidth();
    }
}
