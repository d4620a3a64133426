/*
 * Draws a type-substitution relation as a connector view that sits on the relation layer and never
 * reports itself as selected. Its default line color and width come from the design-level "Type
 * Substitution" line settings, and it keeps its own pair of path colors for the normal and
 * selected states.
 */
package oracle.dbtools.crest.swingui;

import java.awt.Color;

import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.TypeSubstitution;
import oracle.dbtools.crest.model.design.DesignObject;

public class TVTypeSubstitution  extends TVConnector  {
	private DesignPartView dpvPhys = null;
    private Color pathColorSelected = Color.YELLOW;
    private Color pathColorNormal = Color.GREEN;
	
    public TVTypeSubstitution(DesignPartView dpv) {
		super(dpv);
		// Kept separately so getDesignPartView returns exactly the part view given at
		// construction.
		dpvPhys = dpv;
	}
    
    @Override
    public boolean isConnection() {
        return true;
	}

    public void addConnection() {
        // do nothing
    }
    
    @Override
    public DesignPartView getDesignPartView() {
        return dpvPhys;
    }
	
    public TypeSubstitution getTypeSubstitution() {
        // Throws ClassCastException if the attached model is not a TypeSubstitution.
        return (TypeSubstitution)getModel();
    }
    
    @Override
    public void changed(DesignObject object, ObjectChangeEvent event){
    }
    
    public boolean isSelected(){
        return false;
    }
    @Override
    public Object getLayerConstraint() {
        return RELATION_LAYER;
    }
    
    protected void setPathColorNormal(Color c){
        pathColorNormal = c;
    }
    protected void setPathColorSelected(Color c){
        pathColorSelected = c;
    }
    protected Color getPathColorNormal(){
        return pathColorNormal;
    }
    protected Color getPathColorSelected(){
        return pathColorSelected;
    }
    
    public String toString(){
        return getModel().getName();
    }
    
    public Color getDefaultLineColor(){
        // Requires a design whose design-level settings hold a "Type Substitution" entry;
        // getDefaultLineWidth uses the same lookup.
        return getModel().getDesign().getDesignLevelSettings().getDefaultLWCObject("Type Substitution").getColor();
    }

    public int getDefaultLineWidth(){
        return getModel().getDesign().getDesignLevelSettings().getDefaultLWCObject("Type Substitution").getWidth();
    }
}
