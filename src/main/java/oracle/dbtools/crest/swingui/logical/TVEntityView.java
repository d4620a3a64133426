/*
 * Diagram box for an entity-view model, with no relation, arc or change handling of its own. It
 * always asks for long names of contained items and for layout. It labels itself with the model
 * name plus ':' and the view number unless that number is 0, so "V1" on view 2 shows "V1:2".
 */
package oracle.dbtools.crest.swingui.logical;

import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.logical.EntityView;
import oracle.dbtools.crest.swingui.ContainerView;
import oracle.dbtools.crest.swingui.DesignPartView;

public class TVEntityView extends ContainerView {
    
    /** Creates a new instance of TVEntityView */
    public TVEntityView(DesignPartView dpv) {
        super(dpv);
    }
    
    public void setModel(DesignObject object) {
        super.setModel(object);
    }
    
    public EntityView getEntityViewModel() {
        return (EntityView)getModel();
    }
    
    public boolean shouldShowLongNameContained() {
        return true;
    }
    
    public boolean needsLayout() {
        return true;
    }
    
    public DesignPartView getDesignPartView() {
        return dpv;
    }
    
    protected void doPrivateActions() {
        
    }
    
    /**
     * Makes a fresh TVEntityView for the given diagram.
     */
    protected ContainerView createViewSynonim(DesignPartView dpv){
        return new TVEntityView(dpv);
    }
    
    protected void hideRelations() {
    }
    
    public String toString() {
        int i = getViewNumber();
        String s = ":" + i;
        if (i == 0) s = "";
        return getModel().getName() + s;
    }
    
    public void changed(DesignObject object, ObjectChangeEvent event) {
        
    }
    
}
