/*
 * A diagram view whose model is an FKArc, and whose synonyms are new TVFKArc instances for a given
 * design part view.
 */
package oracle.dbtools.crest.swingui.relational;

import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.relational.FKArc;
import oracle.dbtools.crest.swingui.ContainerView;
import oracle.dbtools.crest.swingui.DesignPartView;

/**
 * Implements FK arc view.
 */
public class TVFKArc extends ContainerView
{
    public TVFKArc( DesignPartView dpv )
    {
        super(dpv);
    }

    public FKArc getArc()
    {
        // Throws ClassCastException if the model is not an FKArc.
        return (FKArc)getModel();
    }

    public void changed( DesignObject object, ObjectChangeEvent event )
    {        
    }


    public ContainerView createViewSynonym( DesignPartView dpv )
    {
        // The synonym is built only from the design part view and gets no model from this
        // instance.
        return new TVFKArc(dpv);
    }

    protected void doPrivateActions()
    {
    }

    protected void hideRelations()
    {
    }
}
