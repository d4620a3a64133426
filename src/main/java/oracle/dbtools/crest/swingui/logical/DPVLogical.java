/*
 * Diagram view for a logical design: it builds the on-screen views for entities, entity views,
 * relations, inheritance relations, arcs, notes and labels. Its query methods work in one of two
 * ways. Some filter the inherited topViews list by view class. Others walk a LogicalDesign set and
 * ask each model object for its views on this diagram. In box-in-box mode a hierarchical entity is
 * stood in for by the view of its topmost visible ancestor. Toggling relation attributes pushes
 * the new setting to every relation view on the diagram.
 */
package oracle.dbtools.crest.swingui.logical;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.model.TopViewCollection;
import oracle.dbtools.crest.model.design.ContainedObjectWithDomain;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.model.design.Label;
import oracle.dbtools.crest.model.design.Note;
import oracle.dbtools.crest.model.design.datatypes.Datatype;
import oracle.dbtools.crest.model.design.datatypes.StructuredType;
import oracle.dbtools.crest.model.design.logical.Arc;
import oracle.dbtools.crest.model.design.logical.Entity;
import oracle.dbtools.crest.model.design.logical.EntityView;
import oracle.dbtools.crest.model.design.logical.InheritanceRelation;
import oracle.dbtools.crest.model.design.logical.LogicalDesign;
import oracle.dbtools.crest.model.design.logical.Relation;
import oracle.dbtools.crest.swingui.DesignPartView;
import oracle.dbtools.crest.swingui.TVLabel;
import oracle.dbtools.crest.swingui.TVNote;
import oracle.dbtools.crest.swingui.TopView;

public class DPVLogical extends DesignPartView
{
    /**
     * Default size for new views of every type except labels, which get 40 by 20.
     */
    private static final Dimension TOPVIEW_SIZE = new Dimension(280, 320) ;

    public DPVLogical(DesignPart desPart)
    {
        super(desPart) ;
    }

    public TopView createViewFor(DesignObject object)
    {
      return createTopViewFor(object);
    }
    
    
    /**
     * Always returns a new empty list, so no view type substitutions are offered.
     */
    public Collection getTVTypeSubstitutions()
    {
      Collection col = new ArrayList() ;
      
      
      
      return col ;
    }

    
    
    /**
     * Ignores the passed part and builds the new view over this view's own design part.
     */
    public DesignPartView createSubordinateView(DesignPart desPart)
    {
        return new DPVLogical(getDesignPart()) ;
    }

    public boolean canCreateDisplays()
    {
        return true ;
    }

    /**
     * Entity, entity view, relation, inheritance relation and arc views are sized and registered
     * with the tree model at the end. Note and label views return early, sized but not registered.
     * Any other object yields null.
     */
    public TopView createTopViewFor(DesignObject object)
    {
        TopView view = null ;
        if (object instanceof Entity)
        {
           TVEntity tve = new TVEntity(this) ;
           tve.setModel(object) ;
           view = tve ;
            
        }
        else if (object instanceof EntityView)
        {
           TVEntityView tvev = new TVEntityView(this) ;
           tvev.setModel(object) ;
           view = tvev ;
            
        }
        else if (object instanceof InheritanceRelation)
        {
           // This branch is tested before the Relation branch. If an inheritance relation is also
           // a Relation, swapping the two would give it a plain TVRelation.
           TVRelation tvr = new TVInheritanceRelation(this) ;
           tvr.setModel(object) ;
           view = tvr ;
            
        }        
        else if (object instanceof Relation)
        {
           TVRelation tvr = new TVRelation(this) ;
           tvr.setModel(object) ;
           view = tvr ;
        }
        else if (object instanceof Arc)
        {
           TVArc tva = new TVArc(this) ;
           tva.setModel(object) ;
           view = tva ;
        }
        else if (object instanceof Note)
        {
            TVNote tvv = new TVNote(this);
            tvv.setModel(object);
            // Copying the constant gives each view its own Dimension, so resizing one view never
            // changes the shared default.
            tvv.setSize(new Dimension(TOPVIEW_SIZE)) ;
            return tvv;
        }
        else if (object instanceof Label)
        {
            TVLabel tvv = new TVLabel(this);
            tvv.setModel(object);
            tvv.setSize(new Dimension(new Dimension(40, 20))) ;
            return tvv;
        }
        else
        {
            return null;
        }
        view.setSize(new Dimension(TOPVIEW_SIZE)) ;
        registerForTreemodel(view) ;
        return view;
    }
    
    /**
     * Filters the diagram's topViews list by class, keeping entity views in list order.
     */
    public Collection getTVEntities()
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
     * Walks the design's entity set and collects every non-null view on this diagram of each
     * hierarchical entity, in the set's iteration order. Non-hierarchical entities are skipped.
     */
    public List getTVEntitiesOrderedByHierarchy()
    {
        List col = new ArrayList() ;
        
        for (Iterator tit = ((LogicalDesign) getDesignPart()).getEntitySet().iterator()
                   ; tit.hasNext();)
        {
          Entity entity = (Entity) tit.next() ;
          if (entity.isHierarchicalEntityType())
          {
              TopViewCollection tvc = entity.getViewsForDPV(this);
              Iterator it = tvc.iterator();
              while(it.hasNext())
              {
                  TopView tv = (TopView) it.next();
                  if (null != tv)
                  {
                      col.add(tv);
                  }
              }
          }
        }
        
        return col;
    }


    /**
     * In box-in-box mode each hierarchy adds one view, that of its topmost visible ancestor. Other
     * entities, and all entities outside that mode, add every view they have on this diagram.
     */
    public Collection getTVEntities_HierRoots()
    {
        // Used as a seen-set keyed by the root entity, so several members of one hierarchy add
        // their shared root view only once.
        Map map = new HashMap();
        Collection col = new ArrayList() ;
        
        for (Iterator tit = ((LogicalDesign) getDesignPart()).getEntitySet().iterator()
                   ; tit.hasNext();)
        {
          Entity entity = (Entity) tit.next() ;
          if (entity.isHierarchicalEntityType() && isBoxInBox())
          {
              TopView tv = getTopVisisbleParent(entity);
              
              if (null != tv)
              {
                  // The key is the entity behind the found view, which may be an ancestor rather
                  // than the entity being iterated.
                  entity = (Entity)tv.getModel();
                  if (map.get(entity) == null)
                  {
                      map.put(entity, entity);
                      col.add(tv);
                  }
              }
              
          }
          else
          {
              TopViewCollection tvc = entity.getViewsForDPV(this);
              Iterator it = tvc.iterator();
              while(it.hasNext())
              {
                  TopView tv = (TopView) it.next();
                  if (null != tv)
                  {
                      col.add(tv);
                  }
              }
          }
        }
        
        return col;
    }
    
    /**
     * Climbs the parent chain to the top and keeps the view of the highest ancestor that has one
     * on this diagram. If no ancestor has a view, the entity's own first view is returned, which
     * may be null. Example: for C under B under A, with views only for C and B, the result is B's
     * view.
     */
    private TopView getTopVisisbleParent(Entity ent)
    {
        if(ent.isHierarchicalEntityType())
        {
            TopView rtv = ent.getFirstViewForDPV(this);
            while(ent.getHierarchicalParent() != null)
            {
                ent = ent.getHierarchicalParent();
                TopView tv = ent.getFirstViewForDPV(this);
                if (null != tv)
                {
                    rtv = tv;
                }
            }
            return rtv;
        }
        else
        {
            return ent.getFirstViewForDPV(this);
        }
    }
    
    /**
     * Entities come from the diagram's shapes and are deduplicated by the map, so an entity drawn
     * twice appears once. Order follows HashMap iteration. With no entities, the immutable shared
     * empty list is returned.
     */
    public List getEntities()
    {
        Map map = getEntitiesMap();
        if (map.size() > 0)
        {
          return Arrays.asList(map.values().toArray()) ;
        }
        else
        {
            return Collections.EMPTY_LIST;
        }
            
    }
    
    /**
     * Each entity is both key and value, so the map serves as a set for fast membership tests.
     */
    private Map getEntitiesMap()
    {
        Map map = new HashMap();
        
        for (Iterator it = getTVShapes().iterator() 
             ; it.hasNext();)
        {
          TopView tv = (TopView) it.next();
          DesignObject dobj = tv.getModel();
          if (dobj != null && dobj instanceof Entity)
          {
            map.put(dobj, dobj);
          }
        }
        return map;
    }
    
    /**
     * A relation qualifies only when both its source and target entities have a shape on this
     * diagram. Relations with a null end are skipped.
     */
    public List getPossibleConnectors( )
    {
      List list = new ArrayList() ;
      
      Map map = getEntitiesMap();
      
      for (Iterator it = ((LogicalDesign)getDesignPart()).getRelationSet().iterator()
                 ; it.hasNext();)
      {
        Relation rel = (Relation) it.next() ;
        DesignObject source = rel.getSourceObject() ;
        DesignObject target = rel.getTargetObject() ;

        if ( (null != source) && null != target)
        {
          if ( (map.get(target) != null) && (map.get(source) != null) )
          {
            list.add(rel) ;
          }
        }
      }
      return list ;
    }

    /**
     * Adds each relation's single view on this diagram, skipping relations that are not shown
     * here.
     */
    public Collection getTVFKRelations()
    {
      Collection col = new ArrayList() ;
      
      for (Iterator fit = ((LogicalDesign)getDesignPart()).getRelationSet().iterator()
                 ; fit.hasNext();)
      {
        
        Relation fk = (Relation)fit.next() ;
        
        TopView tv = fk.getViewFor(this) ;
        if (tv != null)
        {
          col.add(tv) ;
        }
      }
      return col ;
    }

    /**
     * Walks the design's entity view set, not topViews, adding every non-null view on this diagram
     * in set order.
     */
    public Collection getTVEntityViews()
    {
      Collection col = new ArrayList() ;      
      for (Iterator it = ((LogicalDesign)getDesignPart()).getEntityViewSet().iterator()
                 ; it.hasNext();)
      {
        EntityView entityView = (EntityView)it.next() ;
        TopViewCollection tvCollection = entityView.getViewsForDPV(this);
        Iterator itc = tvCollection.iterator();
        while (itc.hasNext())
        {
            TopView tv = (TopView)itc.next();
            if (null != tv)
            {
                col.add(tv);
            }
        }
      }
      return col ;
    }
    
    /**
     * Filters topViews rather than the design, so the result holds only views actually placed on
     * this diagram.
     */
    public Collection getTVEntitiesAndTVViews()
    {
        Collection col = new ArrayList();
        Iterator it = topViews.iterator();
        while (it.hasNext())
        {
            TopView tv = (TopView)it.next();
            if (tv instanceof TVEntity || tv instanceof TVEntityView)
                col.add(tv);
        }
        return col;
    }

    /**
     * Produces the same result as getTVEntityViews, by the same walk over the design's entity view
     * set.
     */
    public Collection getTVViews()
    {
      Collection col = new ArrayList() ;
      
      for (Iterator it = ((LogicalDesign)getDesignPart()).getEntityViewSet().iterator()
                 ; it.hasNext();)        
      {
        EntityView view = (EntityView) it.next() ;
        
        TopViewCollection tvCollection = view.getViewsForDPV(this);
        Iterator itc = tvCollection.iterator();
        while (itc.hasNext())
        {
            TopView tv = (TopView)itc.next();
            if (null != tv)
            {
                col.add(tv);
            }
        }
      }
      return col ;
    }
    
    /**
     * Picks the text shown as an element's type, in this priority order: a non-empty formula
     * description for derived or aggregate sources or computed relational columns; an attribute's
     * logical representation name; REF plus the type name for a reference to a structured type;
     * the datatype's text; or "" when no datatype is set. Example: a derived attribute with
     * formula "SAL*12" shows "SAL*12", not its representation name.
     */
    protected String getDataType(ContainedObjectWithDomain element)
    {
        String str = element.getFormulaDesc();

        // The source type test ignores case, so "derived" and "DERIVED" both match.
        if ( null != str && str.length() > 0 && ("Derived".equalsIgnoreCase(element.getSourceType()) || "Aggregate".equalsIgnoreCase(element.getSourceType()) || (element instanceof oracle.dbtools.crest.model.design.relational.Column && ((oracle.dbtools.crest.model.design.relational.Column)element).isComputed()) ) )
        {
            return str ;
        }
        if( element instanceof oracle.dbtools.crest.model.design.logical.Attribute)
        {            
            return ((oracle.dbtools.crest.model.design.logical.Attribute) element).getLogicalRepresentationName();
        }
            
        if (element.isReference() && (element.getDataType() instanceof StructuredType))
        {
            return "REF " + ((StructuredType)(element.getDataType())).toString();
        }
        Datatype datatype = element.getDataType();
        if (null == datatype)
        {
            return "";
        }
        else
        {
            return datatype.toString();
        }
    }
    
    public boolean isSupportLineHiding()
    {
        return true;
    }
    
    /**
     * Applies the new setting at once by refreshing every relation view after the superclass
     * stores the flag.
     */
    public void setShowRelAttributes(boolean showRelAttributes)
    {
        super.setShowRelAttributes(showRelAttributes);
        displayRelationAttributes();
    }
    
    
    public void displayRelationAttributes()
    {
        // Iterates over an array snapshot of the view list rather than the live list.
        Object[] cellViews = getTopviewsList().toArray();
        for (int j = 0; j < cellViews.length; j++)
        {
            TopView tv = (TopView)cellViews[j];
            // Only connection views are checked, and among them only TVRelation views are
            // refreshed; other connection views are left alone.
            if (tv.isConnection())
            {
                if (tv instanceof TVRelation)
                {
                    ((TVRelation)tv).displayRelationAttributes();
                }
            }
        }
    }
    
    
}
