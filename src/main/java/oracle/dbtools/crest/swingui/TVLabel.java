/*
 * Renders a diagram label as a top view bound to a Label model. Colors are read from the model,
 * while the no-color flags are kept on the view because custom formatting is forced on. When the
 * label sits on a connector, its bounds are centered on the connector's middle edge point, or on
 * the midpoint of its two middle points; otherwise the inherited bounds are used. Model change
 * events are received but ignored.
 */
package oracle.dbtools.crest.swingui;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.EditableFonts;
import oracle.dbtools.crest.model.design.FontObject;
import oracle.dbtools.crest.model.design.Label;
import oracle.dbtools.crest.util.options.format.DefaultFontAndColor;

/**
 * This is typical TopView implementation.
 * 
 */

public class TVLabel extends ContainerView{
    public TVLabel(DesignPartView dpv) {
        super(dpv);
    }    

    @Override
    public DesignPartView getDesignPartView() {
        return dpv;
    }
    
    @Override
    public void setModel(DesignObject object){
        // Unhook from the previous model before switching so it stops notifying this view; the new
        // object must be non-null because it is dereferenced right after being stored.
        if (model!=null) model.removeObjectListener(this);
        model = object;
        object.setTopView(this);
        model.addObjectListener(this);
    }
    
    @Override
    public DesignObject getModel(){
        return model;
    }
    
    public  ContainerView createViewSynonim(DesignPartView dpv) {
    	return new TVLabel(dpv);
    }
    
    @Override
    protected  void doPrivateActions() { }
    
    @Override
    protected  void hideRelations() { 
    }    
    
    @Override
    public String toString() {
        // The model numbers its views: number 0 gives the bare name, and view 2 of a label named
        // "L1" prints as "L1:2".
        int i = getModel().getViewNumber(this);
        
        String s = i == 0 ? "" : ":" + i;

        return getModel().getName() + s;
    }     
    
    @Override
    public boolean useCustomFormat() {
    	// Returning true makes TopView's no-background and no-foreground getters and setters use
    	// this view's own flags instead of the model's.
    	return true;
    }
    
    @Override
    public void changed(DesignObject object, ObjectChangeEvent event) {
    }
    
    public Rectangle2D getLabelBounds() {
    	// The cast assumes the model attached through setModel is a Label.
    	Label label = (Label)getModel();
    	
    	// only labels placed on a connector are positioned relative to its edge points
    	if(label.getSite()!=1){
    		return getBounds();
    	}
    	
    	TVConnector connectior = label.getTVConnector();
        // Only the width and height of the connector's label rectangle are used; its position is
        // recomputed below.
        Rectangle2D rec = connectior.getLabelBounds();
	    int pc = connectior.getEdgePoints().size();
	    // With an odd count such as 5 the label is centered on point 2; with an even count such as
	    // 4 it is centered halfway between points 1 and 2, so the connector needs at least one
	    // edge point.
	    if (pc%2 != 0) {
	        Point2D p = (Point2D) connectior.getEdgePoints().get(pc/2);
	        double x = p.getX() - rec.getWidth()/2;
	        double y = p.getY() - rec.getHeight()/2;
	        return new Rectangle2D.Double(x, y, rec.getWidth(), rec.getHeight());
	    } else {
	        // Example: points 1 and 2 at (10,0) and (10,20) give center (10,10), so a 40 by 10
	        // label box starts at (-10,5).
	        Point2D p1 = (Point2D)connectior.getEdgePoints().get(pc/2 - 1);	        
	        Point2D p2 = (Point2D) connectior.getEdgePoints().get(pc/2);
	        double xc = (p1.getX() + p2.getX()) / 2;
	        double yc = (p1.getY() + p2.getY()) / 2;
	        double x = xc - rec.getWidth()/2;
	        double y = yc - rec.getHeight()/2;
	        return new Rectangle2D.Double(x, y, rec.getWidth(), rec.getHeight());
	    }
    }
    
    @Override
    public Color getBackgroundColor() {
        // Colors come from the model, so the colors stored by TopView's setters are not used for
        // this view.
        return getModel().getBackgroundColor(); 
    }
    
    @Override
    public Color getForegroundColor() {
        return getModel().getForegroundColor(); 
    }
    @Override
    public FontObject getFontObject(String type){
	    // Unlike TopView, the per-view font list is searched when default colors are off rather
	    // than when custom formatting is on; the first case-insensitive type match wins.
	    FontObject fo = null;
	    if (!useDefaultColor()) {
	    	for (Iterator it = getEditableFonts().iterator(); it.hasNext();){
	    		FontObject next = (FontObject) it.next();
	    		if (type.equalsIgnoreCase(next.getType())) {
	    			fo = next;
	    			break;
	    		}
	    	}
    		if (fo != null) return fo;
    		// search in defaults
    		DefaultFontAndColor dfc = getDesign().getDesignLevelSettings().getDefaultFCObject(((EditableFonts)getModel()).getFCObjectType());
    		// This lookup requires the model to implement EditableFonts.
    		if (dfc != null) {
    			fo = dfc.getFontObject(type);
    			if (fo != null) {
    				// Storing the copy in the list means the next lookup of this type returns it
    				// from the list without consulting the defaults again.
    				fo = fo.copy();	// make a copy
    				getEditableFonts().add(fo);	// and add this copy to the fonts list
    				return fo;
    			}
    		}
    	}
    	if (getModel() instanceof EditableFonts) {
    		// The fallback returns the design-level default object itself, not a copy, and null
    		// when no default exists for the model's font type.
    		DefaultFontAndColor dfc = getDesign().getDesignLevelSettings().getDefaultFCObject(((EditableFonts)getModel()).getFCObjectType());
    		if (dfc != null) {
    			return dfc.getFontObject(type);
    		}
    	}
    	return null;
    }       

}
