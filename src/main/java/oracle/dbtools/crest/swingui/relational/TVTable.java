/*
 * The diagram view of a Table, which holds the foreign key connections attached to it. Each
 * FKConnection counts in countAdded how many table views hold it. When the child table's view gets
 * a connection first, it passes the connection on to the parent table's view and opens that view
 * if it is missing. The view also binds the table's foreign key associations to itself as target
 * or source, and asks the design part view to add any line views not yet shown. toString adds the
 * view number to the table name.
 */
package oracle.dbtools.crest.swingui.relational;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.swingui.ContainerView;
import oracle.dbtools.crest.swingui.DesignPartView;
import oracle.dbtools.crest.swingui.TopView;
import oracle.dbtools.crest.util.logging.Logger;

/**
 * Class TVTable represents presentation table object (table symbol and the name)
 * and manages lines connecting this object.
 * When a connection is added through the child TVTable by its method
 * {@link TVTable#addConnection(oracle.dbtools.crest.model.design.relational.FKIndexAssociation.FKConnection)},
 * it is also added to the parent TVTable, which is opened if it has no view yet.
 */
public class TVTable extends TVFKContainer
{
    /**
     * The connections this view holds. Being a list, it can hold one connection twice, and remove
     * drops only the first copy.
     */
    private Collection conns = new ArrayList();
    private Set listeners = new HashSet();
    private static final Logger LOGGER = new Logger(TVTable.class);

    /**
     * Constructor of the class.
     */
    public TVTable( DesignPartView dpv )
    {
        super(dpv);
    }

    /**
     * Adds connection.
     */
    public void addConnection( FKIndexAssociation.FKConnection connection )
    {
        // The count is raised before the test, which stops recursion. On a first add from the
        // child view, 0 becomes 1, so the connection is forwarded. In the parent view, 1 becomes
        // 2, which fails the test. For a self-reference, both ends are this view and the second
        // call also stops at 2.
        conns.add(connection);
        connection.countAdded++;
        if (connection.countAdded < 2 && connection.getChildTable() == getModel())
        {
            TVTable srcView = (TVTable)connection.getSourceTV(getDesignPartView());
            if (srcView == null)
            {
                // The opened view is cast to TVTable, so the parent table must open as a table
                // view.
                srcView = (TVTable)getDesignPartView().openViewFor(connection.getParentTable());
            }
            srcView.addConnection(connection);
        }
    }

    /**
     * Removes connection part (no update in the model).
     */
    public void remConnection( FKIndexAssociation.FKConnection connection )
    {
        // Only this end is updated; unlike removeConnection, the parent view keeps its copy.
        conns.remove(connection);
        connection.countAdded--;
    }

    /**
     * Adds connection part (no update in the model).
     */
    public void addJustConnection( FKIndexAssociation.FKConnection connection )
    {
        // Never forwards to the parent view, whatever the count, so the caller is responsible for
        // the other end.
        conns.add(connection);
        connection.countAdded++;
    }    

    public void removeConnection( FKIndexAssociation.FKConnection connection )
    {
        conns.remove(connection);
        connection.countAdded--;
        // Forwards only while another view still holds the connection and this is the child's
        // view. Held by both: 2 becomes 1, so it forwards, and in the parent 1 becomes 0, so it
        // stops. If the source view is missing, the count stays at 1.
        if (connection.countAdded > 0 && connection.getChildTable() == getModel())
        {
            TVTable srcView = (TVTable)connection.getSourceTV(getDesignPartView());
            if (srcView != null)
            {
                srcView.removeConnection(connection);
            }
        }
    }
    

    public void changed( DesignObject object, ObjectChangeEvent event )
    {
    }

    public DesignPartView getDesignPartView()
    {
        return dpv;
    }

    public void setModel( DesignObject object )
    {
        super.setModel(object);
    }

    protected FKIndexAssociation.FKConnection[] getConnections()
    {
        // Returns one connection per association, in the model's order, and an empty array for a
        // table without foreign keys.
        FKIndexAssociation[] fkar = ((Table)getModel()).getFKAssociations();
        FKIndexAssociation.FKConnection[] fkConAr = new FKIndexAssociation.FKConnection[fkar.length];
        for (int i = 0; i < fkar.length; i++)
        {
        	fkConAr[i] = fkar[i].getFKConnection();
        }
        return fkConAr;
    }

    public void redistributePoints()
    {
    }

    public Collection getAllConnections()
    {
        // Returns the live list, so callers that change it also change this view's state without
        // updating countAdded.
        return conns;
    }

    /**
     * Uses this view's own design part view: it binds associations at both ends, adds missing line
     * views and repairs self-references. The first pass covers the table's own foreign keys and
     * the second covers associations that point at it.
     */
    public void addTVFKRelations()
    {
        Table tab = (Table)getModel();
        DesignPartView dpv = getDesignPartView();
        FKIndexAssociation[] fkass = tab.getFKAssociations();
        for (int i = 0; i < fkass.length; i++)
        {
            // This table becomes the target only when no target view exists yet in this design
            // part view, so an existing binding is kept.
            if (fkass[i].getTargetTV(dpv) == null)
            {
                fkass[i].setTargetTVTable(this);
            }
            fkass[i].getSourceTV(dpv);
            TopView tv = fkass[i].getFirstViewForDPV(dpv);
            if (tv == null)
            {
                // A line is added only when the key has no view in this design part view, so
                // repeated calls do not duplicate lines.
                dpv.addViewFor(fkass[i]);
            }
        }
        // The second pass takes the associations the design's foreign key set links to this table,
        // and binds this view as their source where none exists.
        Collection col = ((RelationalDesign)getModel().getDesignPart()).getFKIndexAssociationSet().getAssociationsWith(tab);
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
            // When the container holding the key is also the remote table, the key refers to its
            // own table, and its line view gets this view to reroute. That view must be a
            // TVFKRelation.
            if (fk.getContainerWithKeyObject() == fk.getRemoteTable())
            {
                ((TVFKRelation)fk.getViewFor(dpv)).repairSelfReference(this);
            }
        }
    }

    /**
     * Works on the given design part view rather than this view's own. It only binds source and
     * target and repairs self-references, and adds no line views, so a self-reference needs its
     * line view to exist already in dpv.
     */
    public void addTVFKRelations(DesignPartView dpv)
    {
        Table tab = (Table)getModel();
        FKIndexAssociation[] fkass = tab.getFKAssociations();
        for (int i = 0; i < fkass.length; i++)
        {
            if (fkass[i].getTargetTV(dpv) == null)
            {
                fkass[i].setTargetTVTable(this);
            }
        }
        Collection col = ((RelationalDesign)getModel().getDesignPart()).getFKIndexAssociationSet().getAssociationsWith(tab);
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
    
    protected void doPrivateActions()
    {
        // Private actions for table views consist of reassigning foreign keys.
        reassignFKs();
    }

    /**
     * Creates an unbound table view for another design part view; the model is not copied here.
     */
    public ContainerView createViewSynonim( DesignPartView dpv )
    {
        return new TVTable(dpv);
    }

    public void reassignFKs()
    {
    }

    public String toString()
    {
        // View number 0 gives the plain name; number 2 for a table named EMP gives "EMP:2".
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

    protected void hideRelations()
    {
    }

}
