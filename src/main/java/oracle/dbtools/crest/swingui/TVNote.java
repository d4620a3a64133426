/*
 * Renders a note as a top view whose comment text is stored on its model when one is attached, and
 * in the inherited storage otherwise. Its name carries a ":n" suffix for non-zero view numbers,
 * and model change events are ignored.
 */
package oracle.dbtools.crest.swingui;

import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.DesignObject;

/**
 * This is typical TopView implementation.
 * 
 */

public class TVNote extends ContainerView{
    public TVNote(DesignPartView dpv) {
        super(dpv);
    }    

    @Override
    public void setModel(DesignObject object){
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
    	return new TVNote(dpv);
    }
    
    @Override
    protected  void doPrivateActions() { }
    
    @Override
    protected  void hideRelations() { 
    }    
    
    @Override
    public String toString() {
    	int i = getModel().getViewNumber(this);
    	String s = i == 0 ? "" : ":" + i;
		return getModel().getName() + s;
    }     

    @Override
    public String getComment() {
        // A comment set before a model was attached stays in the inherited storage and is no
        // longer returned once a model is present.
        if (model != null) {
            return model.getComment();
        }
        return super.getComment();
    }
    
    @Override
    public void setComment(String s) {
        if (model != null) {
            model.setComment(s);
        } else {
            super.setComment(s);
        }
    }  
    
    @Override
    public void changed(DesignObject object, ObjectChangeEvent event) {
   }
}
