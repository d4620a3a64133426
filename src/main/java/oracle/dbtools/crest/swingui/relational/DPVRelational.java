/*
 * Picks the diagram component for a relational design object by testing its model type in a fixed
 * order and taking the first match. Tables, views, foreign key associations and arcs fall through
 * to one shared tail that sets the model, gives the default size and registers the view with the
 * tree model. Notes and labels are finished inside their own branches and returned at once.
 */
package oracle.dbtools.crest.swingui.relational;

import java.awt.Dimension;

import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.model.design.Label;
import oracle.dbtools.crest.model.design.Note;
import oracle.dbtools.crest.model.design.relational.FKArc;
import oracle.dbtools.crest.model.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.relational.TableView;
import oracle.dbtools.crest.swingui.DesignPartView;
import oracle.dbtools.crest.swingui.TVLabel;
import oracle.dbtools.crest.swingui.TVNote;
import oracle.dbtools.crest.swingui.TopView;

/**
 * Diagram view for a relational design. It builds top views for tables, views, foreign keys, foreign
 * key arcs, notes and labels.
 */
public class DPVRelational extends DesignPartView
{
    /**
     * Every view but a label starts at this size; each use wraps it in a new Dimension, so the
     * shared constant itself is never handed to a view.
     */
    private static final Dimension TOPVIEW_SIZE = new Dimension(280, 320);

    public DPVRelational( DesignPart desPart )
    {
        super(desPart);
    }

    /**
     * Returns null for an object this diagram does not show. Notes and labels are not registered
     * for the tree.
     */
    public TopView createViewFor( DesignObject object )
    {
        // Left unassigned only on the branches that return early, so the tail below runs just for
        // the four registered kinds.
        TopView view;
        if (object instanceof Table)
        {
            view = new TVTable(this);
        }
        else if (object instanceof TableView)
        {
            view = new TVView(this);
        }
        else if (object instanceof FKIndexAssociation)
        {
            view = new TVFKRelation(this);
        }
        else if (object instanceof FKArc)
        {
            view = new TVFKArc(this);
        }
        else if (object instanceof Note)
        {
            TVNote tvn = new TVNote(this);
            tvn.setModel(object);
            tvn.setSize(new Dimension(TOPVIEW_SIZE));
            return tvn;
        }
        else if (object instanceof Label)
        {
            TVLabel tvl = new TVLabel(this);
            tvl.setModel(object);
            // Labels take a fixed 40 by 20 size instead of TOPVIEW_SIZE.
            tvl.setSize(new Dimension(40, 20));
            return tvl;
        }
        else
        {
            return null;
        }
        view.setModel(object);
        view.setSize(new Dimension(TOPVIEW_SIZE));
        registerForTreemodel(view);
        return view;
    }
}
