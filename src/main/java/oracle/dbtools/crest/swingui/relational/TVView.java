/*
 * The diagram view of a TableView model, which handles foreign keys the same way table views do.
 * It binds the view's own foreign key associations to itself as target, and associations that
 * point at it as source. Line views not yet in the design part view are added. It always asks for
 * layout and for long names of contained items. toString adds the view number the same way.
 */
package oracle.dbtools.crest.swingui.relational;

import java.util.Collection;
import java.util.Iterator;

import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.relational.TableView;
import oracle.dbtools.crest.swingui.ContainerView;
import oracle.dbtools.crest.swingui.DesignPartView;
import oracle.dbtools.crest.swingui.TopView;

/**
 * Class represents presentation object for the view.
 *
 * @see ContainerView
 */
public class TVView extends TVFKContainer
{
    /**
     * Constructor of the class.
     */
    public TVView( DesignPartView dpv )
    {
        super(dpv);
    }

    public void setModel( DesignObject object )
    {
        super.setModel(object);
    }
    /**
     * Returns the model view.
     */

    public TableView getTableViewModel()
    {
        // Throws ClassCastException if the model is not a TableView.
        return (TableView)getModel();
    }
    
    public boolean shouldShowLongNameContained()
    {
        return true;
    }
    
    public boolean needsLayout()
    {
        return true;
    }

    public DesignPartView getDesignPartView()
    {
        return dpv;
    }


    /**
     * Runs the same two passes as the table view's version, over the view's own foreign keys and
     * then over the associations the design links to it, adding line views only where this design
     * part view has none.
     */
    public void addTVFKRelations()
    {
        TableView view = (TableView)getModel();
        DesignPartView dpv = getDesignPartView();
        FKIndexAssociation[] fkass = view.getFKAssociations();
        for (int i = 0; i < fkass.length; i++)
        {
            if (fkass[i].getTargetTV(dpv) == null)
            {
                // Binds this view as target only when no target view exists yet, so an existing
                // binding is kept.
                fkass[i].setTargetTVTable(this);
            }
            fkass[i].getSourceTV(dpv);
            TopView tv = fkass[i].getFirstViewForDPV(dpv);
            if (tv == null)
            {
                dpv.addViewFor(fkass[i]);
            }
        }
        // Associations come from the design part's foreign key set, so the model's design part
        // must be a RelationalDesign.
        Collection col = ((RelationalDesign)getModel().getDesignPart()).getFKIndexAssociationSet().getAssociationsWith(view);
        for (Iterator it = col.iterator(); it.hasNext();)
        {
            FKIndexAssociation fk = (FKIndexAssociation)it.next();
            if (fk.getSourceTV(dpv) == null)
            {
                fk.setSourceTVTable(this);
            }
            fk.getTargetTV(dpv);
            TopView tv = fk.getFirstViewForDPV(dpv);
            if (tv == null)
            {
                dpv.addViewFor(fk);
            }
            // A key whose key-holding container is also its remote object refers to itself, and
            // its TVFKRelation line view is rerouted through this view.
            if (fk.getContainerWithKeyObject() == fk.getRemoteTable())
            {
                ((TVFKRelation)fk.getViewFor(dpv)).repairSelfReference(this);
            }
        }
    }

    /**
     * Binds only and adds no line views, so a self-reference requires its line view to exist
     * already in the given dpv.
     */
    public void addTVFKRelations(DesignPartView dpv)
    {
        TableView view = (TableView)getModel();
        FKIndexAssociation[] fkass = view.getFKAssociations();
        for (int i = 0; i < fkass.length; i++)
        {
            if (fkass[i].getTargetTV(dpv) == null)
            {
                fkass[i].setTargetTVTable(this);
            }
        }
        Collection col = ((RelationalDesign)getModel().getDesignPart()).getFKIndexAssociationSet().getAssociationsWith(view);
        for (Iterator it = col.iterator(); it.hasNext();)
        {
            FKIndexAssociation fk = (FKIndexAssociation)it.next();
            if (fk.getSourceTV(dpv) == null)
            {
                fk.setSourceTVTable(this);
            }
            if (fk.getContainerWithKeyObject() == fk.getRemoteTable())
            {
                ((TVFKRelation)fk.getViewFor(dpv)).repairSelfReference(this);
            }
        }
    }
    
    public void reassignFKs()
    {
    }

    protected void doPrivateActions()
    {
        // Private actions consist of reassigning foreign keys.
        reassignFKs();
    }

    public ContainerView createViewSynonim( DesignPartView dpv )
    {
        return new TVView(dpv);
    }

    protected void hideRelations()
    {
    }

    public String toString()
    {
        // View number 0 gives the plain name, and number 1 for a view named V gives "V:1".
        int i = getViewNumber();
        String s;
        if (i == 0)
        {
            s = ""; //$NON-NLS-1$
        }
        else
        {
            s = ":" + i; //$NON-NLS-1$
        }
        return getModel().getName() + s;
    }

    public void changed( DesignObject object, ObjectChangeEvent event )
    {
    }
}
