/*
 * Logical diagram used as a subview rather than the main diagram. It keeps four named collections
 * (entities, entity views, relations, hierarchies) that listen to the matching sets of the design
 * and can be sorted. setPlaceHolder parents these collections under the subview's placeholder, and
 * clearDPV removes the listeners the constructor registered. A view is created only when an added
 * object has none here yet. The view queries filter this subview's own topViews list by class.
 */
package oracle.dbtools.crest.swingui.logical;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignObjectCollection;
import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.model.design.logical.Entity;
import oracle.dbtools.crest.model.design.logical.EntityView;
import oracle.dbtools.crest.model.design.logical.InheritanceRelation;
import oracle.dbtools.crest.model.design.logical.LogicalDesign;
import oracle.dbtools.crest.model.design.logical.Relation;
import oracle.dbtools.crest.model.placeholder.PlaceHolder;
import oracle.dbtools.crest.swingui.DesignPartView;
import oracle.dbtools.crest.swingui.TopView;

public class DPVLogicalSubView extends DPVLogical
{
    /**
     * The constructor registers each collection as a set listener on one design set, and clearDPV
     * removes it.
     */
    private DesignObjectCollection tvEntities = new DesignObjectCollection(true);
    private DesignObjectCollection tvViews = new DesignObjectCollection(true);
    private DesignObjectCollection tvRelations = new DesignObjectCollection(true);
    private DesignObjectCollection tvInhRelations = new DesignObjectCollection(true);
    /**
     * The part is cast to LogicalDesign without a check, so any other DesignPart throws
     * ClassCastException.
     */
    public DPVLogicalSubView(DesignPart desPart)
    {
        super(desPart) ;
        ((LogicalDesign)desPart).getEntitySet().addSetListener(tvEntities);
        ((LogicalDesign)desPart).getEntityViewSet().addSetListener(tvViews);
        ((LogicalDesign)desPart).getRelationSet().addSetListener(tvRelations);
        ((LogicalDesign)desPart).getInheritanceRelationSet().addSetListener(tvInhRelations);
        // Sets each collection's element type and a localised display name.
        tvEntities.setElementDescriptor(Entity.class);
        tvEntities.setName(Messages.getString("DPVLogicalSubView.Entities"));
        tvViews.setElementDescriptor(EntityView.class);
        tvViews.setName(Messages.getString("DPVLogicalSubView.Views"));
        tvRelations.setElementDescriptor(Relation.class);
        tvRelations.setName(Messages.getString("DPVLogicalSubView.Relations"));
        tvInhRelations.setElementDescriptor(InheritanceRelation.class);
        tvInhRelations.setName(Messages.getString("DPVLogicalSubView.Hierarchies"));
}
    

    /**
     * Undoes the four listener registrations made in the constructor; existing views are not
     * removed.
     */
    public void clearDPV()
    {
        ((LogicalDesign)getDesignPart()).getEntitySet().removeSetListener(tvEntities);
        ((LogicalDesign)getDesignPart()).getEntityViewSet().removeSetListener(tvViews);
        ((LogicalDesign)getDesignPart()).getRelationSet().removeSetListener(tvRelations);
        ((LogicalDesign)getDesignPart()).getInheritanceRelationSet().removeSetListener(tvInhRelations);
    }

    public void sortCollections()
    {
        tvEntities.sort();
        tvViews.sort();
        tvRelations.sort();
        tvInhRelations.sort();
    }
    
    
    /**
     * Adds a view only when the object has none on this diagram, so a repeated add notification
     * does not create a duplicate.
     */
    public void objectAdded (DesignPart designPart, DesignObject object)
    {
        TopView view = getViewFor(object) ;
        if (view == null)
        {
          addViewFor(object) ;
        }
    }      
    public TopView createViewFor(DesignObject object)
    {
      return createTopViewFor(object);
    }
    
    public boolean isLeaf()
    {
        return false;
    }

    /**
     * Stores the host through the superclass, then parents all four collections under the
     * placeholder that getPlaceHolder returns.
     */
    public void setPlaceHolder(PlaceHolder host)
    {
        super.setPlaceHolder(host);
        tvEntities.setParent(getPlaceHolder());
        tvViews.setParent(getPlaceHolder());
        tvRelations.setParent(getPlaceHolder());
        tvInhRelations.setParent(getPlaceHolder());
    }


    public boolean isMainDiagram()
    {
        return false;
    }
    
    /**
     * Filters this subview's topViews by class, keeping entity views in list order.
     */
    public Collection getTVEnities()
    {
      Collection col = new ArrayList() ;
      
      for (Iterator it = topViews.iterator()
                 ; it.hasNext();)
      {
        TopView tv = (TopView)it.next() ;
        if (tv instanceof TVEntity)
        {
          col.add(tv) ;
        }
        
      }
      
      return col ;
    }
    

    /**
     * Replaces the design-set walk of DPVLogical with a filter of this subview's own topViews, so
     * only views placed here are returned.
     */
    public Collection getTVEntityViews()
    {
      Collection col = new ArrayList() ;
      
      for (Iterator it = topViews.iterator()
                 ; it.hasNext();)
      {
        TopView tv = (TopView)it.next() ;
        if (tv instanceof TVEntityView)
        {
          col.add(tv) ;
        }
        
      }
      
      return col ;
    }
    

    /**
     * Inheritance relation views are included, because the class check also matches subclasses of
     * TVRelation.
     */
    public Collection getTVRelations()
    {
      Collection col = new ArrayList() ;
      
      for (Iterator it = topViews.iterator()
                 ; it.hasNext();)
      {
        TopView tv = (TopView)it.next() ;
        if (tv instanceof TVRelation)
        {
          col.add(tv) ;
        }
        
      }
      
      return col ;
    }

    /**
     * Like DPVLogical, ignores the argument and builds the new subview over this view's design
     * part.
     */
    public DesignPartView createSubordinateView(DesignPart desPart)
    {
        return new DPVLogicalSubView(getDesignPart()) ;
    }


}
