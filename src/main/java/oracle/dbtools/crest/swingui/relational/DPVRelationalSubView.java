/*
 * A design part view of a relational design that is neither a leaf nor the main diagram. It keeps
 * four named collections, which it registers as set listeners on the design's tables, views,
 * foreign key associations and type substitutions. It can list which of its top views are table
 * views. Subordinate views it creates wrap its own design part.
 */
package oracle.dbtools.crest.swingui.relational;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import oracle.dbtools.crest.imports.Messages;
import oracle.dbtools.crest.model.TypeSubstitution;
import oracle.dbtools.crest.model.design.DesignObjectCollection;
import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.model.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.relational.TableView;
import oracle.dbtools.crest.swingui.DesignPartView;
import oracle.dbtools.crest.swingui.TopView;

/**
 * Implements a subordinated design part view of a relational design.
 * Subordinate views created from it are of the same type and use the same design part.
 */
public class DPVRelationalSubView extends DPVRelational
{
    /**
     * Each of these four collections is registered as a listener on the matching design set in the
     * constructor, then given its element class and a localized display name.
     */
    DesignObjectCollection tvTables = new DesignObjectCollection(true);
    DesignObjectCollection tvViews = new DesignObjectCollection(true);
    DesignObjectCollection tvFKAss = new DesignObjectCollection(true);
    DesignObjectCollection tvTypeSubst = new DesignObjectCollection(true);

    public DPVRelationalSubView( DesignPart desPart )
    {
        // The casts that follow require the design part to be a RelationalDesign; any other design
        // part fails with a ClassCastException after the superclass is already set up.
        super(desPart);

        ((RelationalDesign)desPart).getTableSet().addSetListener(tvTables);
        ((RelationalDesign)desPart).getTableViewSet().addSetListener(tvViews);
        ((RelationalDesign)desPart).getFKIndexAssociationSet().addSetListener(tvFKAss);
        ((RelationalDesign)desPart).getTypeSubstitutionSet().addSetListener(tvTypeSubst);

        // Descriptors and names are set after listener registration, so the collections are named
        // only once the constructor finishes.
        tvTables.setElementDescriptor(Table.class);
        tvTables.setName(Messages.getString("DPVRelationalSubView.Tables")); //$NON-NLS-1$
        tvViews.setElementDescriptor(TableView.class);
        tvViews.setName(Messages.getString("DPVRelationalSubView.Views")); //$NON-NLS-1$
        tvFKAss.setElementDescriptor(FKIndexAssociation.class);
        tvFKAss.setName(Messages.getString("DPVRelationalSubView.FKRelations")); //$NON-NLS-1$
        tvTypeSubst.setElementDescriptor(TypeSubstitution.class);
        tvTypeSubst.setName(Messages.getString("DPVRelationalSubView.TypeSubstitutions")); //$NON-NLS-1$
    }

    public boolean isLeaf()
    {
        return false;
    }

    public boolean isMainDiagram()
    {
        return false;
    }

    /**
     * Filters the inherited topViews down to TVTable instances in iteration order and returns them
     * in a new list, so changing the result leaves topViews untouched; the list is empty when no
     * table is shown.
     */
    public Collection getTVTables()
    {
        Collection col = new ArrayList();
        for (Iterator it = topViews.iterator(); it.hasNext();)
        {
            TopView tv = (TopView)it.next();
            if (tv instanceof TVTable)
            {
                col.add(tv);
            }
        }
        return col;
    }

    public DesignPartView createSubordinateView( DesignPart desPart )
    {
        // The desPart argument is ignored: the new subview wraps this view's own design part and
        // registers its own four listeners on that same design.
        return new DPVRelationalSubView(getDesignPart());
    }
}
