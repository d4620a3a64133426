/*
 * Container view for an arc on a logical diagram. It exposes its model as an Arc and its owning
 * diagram view, and leaves change handling and its hook methods empty.
 */
package oracle.dbtools.crest.swingui.logical;

import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.logical.Arc;
import oracle.dbtools.crest.swingui.ContainerView;
import oracle.dbtools.crest.swingui.DesignPartView;

public class TVArc extends ContainerView
{   
	public TVArc(DesignPartView dpv)
    {
        super(dpv);
    }

    
    public DesignPartView getDesignPartView()
    {
        return dpv;
    }
    
    
    public Arc getArc()
    {
      // Throws ClassCastException if the model set on this view is not an Arc.
      return (Arc) getModel(); 
    }
    
    public void changed(DesignObject object, ObjectChangeEvent event)
    {
    	
    }
    
    /**
     * Returns a fresh arc view for the given diagram view, with no model set.
     */
    protected ContainerView createViewSynonim(DesignPartView dpv)
    {
        return new TVArc(dpv);
    }

    protected void doPrivateActions()
    {
    }
    
    protected void hideRelations()
    {
    }

    
    
}
