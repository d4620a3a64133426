/*
 * An abstract base for diagram views whose model is an FKContainer. It collects the foreign key
 * line views that end at that model within this view's own design part view.
 */
package oracle.dbtools.crest.swingui.relational;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.design.relational.FKArc;
import oracle.dbtools.crest.model.design.relational.FKContainer;
import oracle.dbtools.crest.model.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.swingui.ContainerView;
import oracle.dbtools.crest.swingui.DesignPartView;

/**
 * Base view for diagram objects that foreign keys can end at.
 */
public abstract class TVFKContainer extends ContainerView
{

    public TVFKContainer( DesignPartView dpv )
    {
        super(dpv);
    }

    public void addArcs()
    {
    }

    private void addArc( FKContainer table )
    {
    }

    public void addArc( FKArc arc )
    {
    }

    public TVFKRelation[] getAllFKConnections()
    {
        // The model must be an FKContainer; the list holds every foreign key ending at it, whether
        // drawn or not.
        List fkeys = ((FKContainer)getModel()).getAllFKeysEndingToTable();
        List list = new ArrayList();
        DesignPartView dpv = getDesignPartView();
        for (Iterator it = fkeys.iterator(); it.hasNext();)
        {
            FKIndexAssociation fk = (FKIndexAssociation)it.next();
            // Only keys already drawn in this design part view count. Keys without a view are
            // skipped, so the array can be shorter than fkeys, or empty. The first view found must
            // be a TVFKRelation.
            TVFKRelation tv = (TVFKRelation)fk.getFirstViewForDPV(dpv);
            if (tv != null)
            {
                list.add(tv);
            }
        }
        return (TVFKRelation[])list.toArray(new TVFKRelation[0]);
    }

}
