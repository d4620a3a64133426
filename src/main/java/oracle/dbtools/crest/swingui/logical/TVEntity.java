/*
 * Keeps an entity's box on one logical diagram in step with the relations, inheritance links and
 * arcs drawn around it. The addTVRelations methods fill empty connector ends with this view, or
 * with the first view of a parent or subtype entity on the same diagram. The arc methods add an
 * arc view once more than one of its relations is drawn. On removal, reassignRelations either
 * hands the connectors over to another view of the same entity, or detaches them and drops arc
 * views left with fewer than two drawn relations.
 */
package oracle.dbtools.crest.swingui.logical;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.ContainerWithKeyObject;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.logical.Arc;
import oracle.dbtools.crest.model.design.logical.Entity;
import oracle.dbtools.crest.model.design.logical.InheritanceRelation;
import oracle.dbtools.crest.model.design.logical.InheritanceRelationSet;
import oracle.dbtools.crest.model.design.logical.LogicalDesign;
import oracle.dbtools.crest.model.design.logical.Relation;
import oracle.dbtools.crest.swingui.ContainerView;
import oracle.dbtools.crest.swingui.DesignPartView;
import oracle.dbtools.crest.swingui.TopView;

public class TVEntity extends ContainerView {

    /**
     * Returned as-is by getAllConnections, so callers get this same collection rather than a copy.
     */
    private Collection conns = new ArrayList();

    public TVEntity(DesignPartView dpv) {
        super(dpv);
    }

    public DesignPartView getDesignPartView() {
        return dpv;
    }

    protected Entity getEntityModel() {
        return (Entity) getModel();
    }

    /**
     * Delegates to the entity model, so the result reflects the model and not any state held by
     * this view.
     */
    protected Relation.Connection[] getConnections() {
        return getEntityModel().getRelationConnections();
    }

    public void changed(DesignObject object, ObjectChangeEvent event) {
    }

    public Collection getAllConnections() {
        return conns;
    }

    /**
     * Hook run by remove(false) before the view is taken off the diagram; here it moves or
     * detaches this entity's connectors.
     */
    protected void doPrivateActions() {
        reassignRelations();
    }
    // called when model is removed from another view - 
    // reassigns the connections
    public void reassignRelations() {
        // Asks the keyed model for a view of the entity other than this one; the cast assumes any
        // such view is a TVEntity.
        TVEntity newtvt = 
            (TVEntity) ((ContainerWithKeyObject) getModel()).getAnotherView(this);
        if (newtvt != null) {
            // connect to another instance of the Table - in another view
            Entity entity = (Entity) getModel();
            // The relations returned here are checked at both ends below.
            Collection col = 
                ((LogicalDesign)getModel().getDesignPart()).getRelationSet().
                getRelationsTo(entity);
            Iterator it = col.iterator();
            while (it.hasNext()) {
                Relation fk = (Relation) it.next();
                // Only ends drawn on this view move to newtvt; an end already bound to another
                // view of the entity stays where it is.
                if (fk.getSourceTV(getDesignPartView())
                    == this) {
                    fk.setSourceTV(newtvt);
                }
                if (fk.matchTargetTV(getDesignPartView(), this))
                    fk.setTargetTV(newtvt);
            }
            // With the connectors now on newtvt, each arc of the entity that lacks a view gets one
            // if more than one of its relations is drawn on this diagram.
            addArc(entity);
        } else {
            // remove all connections
            Entity tab = (Entity) getModel();
            Collection col = 
                ((LogicalDesign)getModel().getDesignPart()).getRelationSet().
                getRelationsTo(tab);
            Iterator it = col.iterator();
            while (it.hasNext()) {
                Relation fk = (Relation) it.next();
                // A relation with this view at either end loses its view on this diagram, and the
                // arcs of the entity at the far end are rechecked, because the dropped relation
                // may leave them with too few drawn members. A self-relation passes both tests, so
                // both steps run for it.
                if (fk.getSourceTV(getDesignPartView()) == this) {
                    fk.removeViewFor(dpv);
                    removeArcs(fk.getTargetEntity());
                }
                if (fk.getTargetTV(getDesignPartView()) == this) {
                    fk.removeViewFor(dpv);
                    removeArcs(fk.getSourceEntity());
                }
            };
            // fireChange is empty in this class, so any reaction to TOPVIEW_REMOVED comes from an
            // override.
            fireChange(ObjectChangeEvent.TOPVIEW_REMOVED);
        }
    }
    
    /**
     * Drops an arc's view on this diagram when fewer than two of the arc's relations still have a
     * view there. For example, an arc over three relations with two still drawn keeps its view,
     * while an arc with one drawn relation loses it.
     */
    private void removeArcs(Entity entity) {
        Iterator it = entity.getArcs().iterator();
        while (it.hasNext()) {
            Arc arc = (Arc) it.next();
            TVArc tv = (TVArc) arc.getFirstViewForDPV(getDesignPartView());
            if (tv != null) {
                int relCount = 0;
                Iterator rit = arc.getRelations().iterator();
                while (rit.hasNext()) {
                    Relation relation = (Relation)rit.next();
                    if (relation.getFirstViewForDPV(getDesignPartView()) != null) {
                        relCount++;
                    }
                }
                // an arc view needs at least two visible relations
                if (relCount < 2) {
                    tv.remove(false);
                }
            }
        }
    } 

    /**
     * Empty hook; subclasses can override it to react to events such as TOPVIEW_REMOVED.
     */
    protected void fireChange(ObjectChangeEvent event) {
    }

    /**
     * Makes a fresh TVEntity for the given diagram; no model is set on it here.
     */
    protected ContainerView createViewSynonim(DesignPartView dpv){
        return new TVEntity(dpv);
    }
  
    /**
     * Works on this view's own diagram. For ordinary relations it only calls the source and target
     * view getters and keeps no result, so unlike addTVRelations(DesignPartView) it never binds
     * this view to them. The inheritance steps match the other overload.
     */
    public void addTVRelations(){
        // add target TVTable to TVRelationship
        Entity ent = (Entity) getModel();
        DesignPartView dpv = getDesignPartView();
        Collection col = getDesign().getLogicalDesign().
            getRelationSet().getRelationsToSource(ent);
        Iterator it = col.iterator();
        while (it.hasNext()) {
            Relation rel = (Relation) it.next();
            rel.getSourceTV(dpv);
            rel.getTargetTV(dpv);
        }
        col = getDesign().getLogicalDesign().
            getRelationSet().getRelationsToTarget(ent);
        it = col.iterator();
        while (it.hasNext()) {
            Relation rel = (Relation) it.next();
            rel.getSourceTV(dpv);
            rel.getTargetTV(dpv);
        }        
        
        // Only an entity with a hierarchical parent is linked to a supertype; a null lookup result
        // means no inheritance relation is recorded for the pair, and the step is skipped.
        if (ent.getHierarchicalParent() != null) {
            InheritanceRelation rel = 
                getDesign().getLogicalDesign().
                getInheritanceRelationSet().
                getInheritanceRelation(ent.getHierarchicalParent(), ent);
            if (rel != null) {
                if (rel.getTargetTV(dpv) == null) {
                    // An existing target view is kept; this view fills the end only when it is
                    // empty.
                    rel.setTargetTV(this); // add TOPView to Inheritance
                }
                // and then find mother's view/top view
                col = ent.getHierarchicalParent().getViewsForDPV(dpv);
                if (col.size() > 0) {
                    Iterator it2 = col.iterator();
                    TopView tv = (TopView) it2.next();
                    if (rel.getSourceTV(dpv) == null) {
                        rel.setSourceTV((TVEntity) tv);
                    }
                }
            }
        }
        
        // Mirror of the step above for each subtype: this view becomes the source, and the
        // subtype's first view on the diagram, if there is one, becomes the target.
        List list = 
            getDesign().getLogicalDesign().getInheritanceRelationSet().
            getSubtypesOf(ent);
        it = list.iterator();
        while(it.hasNext()) {
            InheritanceRelation rel = (InheritanceRelation) it.next();
            if (rel.getSourceTV(dpv) == null) {
                rel.setSourceTV(this); // add TOPView to Inheritance
            }
            Entity tent = rel.getTargetEntity();
            col = tent.getViewsForDPV(dpv);
            if (col.size() > 0) {
                Iterator it2 = col.iterator();
                TopView tv = (TopView) it2.next();
                if (rel.getTargetTV(dpv) == null) {
                    rel.setTargetTV((TVEntity) tv);
                }
            }
        }
        
        
    }
    
    /**
     * Binds this view to every relation end on the given diagram that still has no view: as source
     * for relations from getRelationsToSource, and as target for those from getRelationsToTarget.
     * Ends that are already drawn are left alone.
     */
    public void addTVRelations(DesignPartView dpv) {
        Entity ent = (Entity) getModel();
        Collection col = getDesign().getLogicalDesign().
            getRelationSet().getRelationsToSource(ent);
        Iterator it = col.iterator();
        while (it.hasNext()) {
            Relation rel = (Relation) it.next();
            if (rel.getSourceTV(dpv) == null)
                rel.setSourceTV(this);
        }
        col = getDesign().getLogicalDesign().
            getRelationSet().getRelationsToTarget(ent);
        it = col.iterator();
        while (it.hasNext()) {
            Relation rel = (Relation) it.next();
            if (rel.getTargetTV(dpv) == null)
                rel.setTargetTV(this);
        }
      
        // Same inheritance linking as addTVRelations(), but against the given diagram.
        if (ent.getHierarchicalParent() != null) {
            InheritanceRelation rel = 
                getDesign().getLogicalDesign().
                getInheritanceRelationSet().
                getInheritanceRelation(ent.getHierarchicalParent(), ent);
            if (rel != null) {
                if (rel.getTargetTV(dpv) == null) {
                    rel.setTargetTV(this); // add TOPView to Inheritance
                }
                // and then find mother's view/top view
                col = ent.getHierarchicalParent().getViewsForDPV(dpv);
                if (col.size() > 0) {
                    Iterator it2 = col.iterator();
                    TopView tv = (TopView) it2.next();
                    if (rel.getSourceTV(dpv) == null) {
                        rel.setSourceTV((TVEntity) tv);
                    }
                }
            }
        }
        
        List list = 
            getDesign().getLogicalDesign().getInheritanceRelationSet().
            getSubtypesOf(ent);
        it = list.iterator();
        while(it.hasNext()) {
            InheritanceRelation rel = (InheritanceRelation) it.next();
            if (rel.getSourceTV(dpv) == null) {
                rel.setSourceTV(this); // add TOPView to Inheritance
            }
            Entity tent = rel.getTargetEntity();
            col = tent.getViewsForDPV(dpv);
            if (col.size() > 0) {
                Iterator it2 = col.iterator();
                TopView tv = (TopView) it2.next();
                if (rel.getTargetTV(dpv) == null) {
                    rel.setTargetTV((TVEntity) tv);
                }
            }
        }
        
    }
    
    /**
     * If any relation has been added to an arc, automatically
     * add an arc to the view.
     */
    public void addArcs() {
        // The first pass covers the entity's own arcs. The second pass repeats the check for the
        // arcs of each related entity shown on this diagram, since a relation reaching this entity
        // may complete an arc held by the other side.
        Entity entity = (Entity) getModel();
        Iterator it = entity.getArcs().iterator();
        while (it.hasNext()) {
            Arc arc = (Arc) it.next();
            if (arc.getFirstViewForDPV(getDesignPartView()) == null) {
                Iterator rit = arc.getRelations().iterator();
                int relCount = 0;
                while (rit.hasNext()) {
                    Relation relation = (Relation)rit.next();
                    TopView tv = relation.getFirstViewForDPV(getDesignPartView());
                    if (tv != null) {
                        relCount++;
                    }
                }
                
                // Needs more than one drawn relation: two of an arc's relations drawn here adds
                // the arc view, one does not.
                if (relCount > 1) {
                    getDesignPartView().addViewFor(arc);
                }
            }
        }
        
        it = getDesign().getLogicalDesign().getRelationSet().getRelationsTo(entity).iterator();
        while (it.hasNext()) {
            Relation rel = (Relation)it.next();
            Entity sourceEntity = rel.getOtherEntity(entity);
            if (sourceEntity.getFirstViewForDPV(getDesignPartView()) != null) {
                addArc(sourceEntity);
            }
        }
    }
    
    /**
     * Same rule as the first pass of addArcs, applied to another entity's arcs; an arc that
     * already has a view on this diagram is skipped.
     */
    private void addArc(Entity entity) {
        Iterator it = entity.getArcs().iterator();
        while (it.hasNext()) {
            Arc arc = (Arc) it.next();
            if (arc.getFirstViewForDPV(getDesignPartView()) == null) {
                Iterator rit = arc.getRelations().iterator();
                int relCount = 0;
                while (rit.hasNext()) {
                    Relation relation = (Relation)rit.next();
                    TopView tv = relation.getFirstViewForDPV(getDesignPartView());
                    if (tv != null) {
                        relCount++;
                    }
                }
                
                if (relCount > 1) {
                    getDesignPartView().addViewFor(arc);
                }
            }
        }
    }
    
    /**
     * Single-arc form of the rule: adds a view for arc on this diagram only if it has none and
     * more than one of its relations is drawn there.
     */
    public void addArc(Arc arc) {
        if (arc.getFirstViewForDPV(getDesignPartView()) == null) {
            Iterator rit = arc.getRelations().iterator();
            int relCount = 0;
            while (rit.hasNext()) {
                Relation relation = (Relation)rit.next();
                TopView tv = relation.getFirstViewForDPV(getDesignPartView());
                if (tv != null) {
                    relCount++;
                }
            }
                
            if (relCount > 1) {
                getDesignPartView().addViewFor(arc);
            }
        }
    }
    
    /**
     * The label is the synonym when it is set and non-empty, else the model name, followed by ':'
     * and the view number unless that number is 0. So synonym ORD on view 2 gives "ORD:2", while
     * name ORDER on view 0 gives "ORDER".
     */
    public String toString() {
        int i = getViewNumber();
        String s = ":" + i;
        if (i == 0) s = "";
        String tname= getModel().getName();
        String syn = ((Entity)getModel()).getSynonymToDisplay();
        if (syn != null && !"".equals(syn)) tname = syn;
        return tname + s;
    }
    
    protected void hideRelations() {
        
    }
    
    /**
     * Unlike removeArcs, drops every arc view of this entity on the diagram, no matter how many
     * relations are still drawn.
     */
    private void removeArc() {
        Entity entity = (Entity)getModel();
        Iterator it = entity.getArcs().iterator();
        while (it.hasNext()) {
            Arc arc = (Arc) it.next();
            TVArc tv = (TVArc) arc.getFirstViewForDPV(getDesignPartView());
            if (tv != null) {
                tv.remove(false);
            }
        }
    }
    
    /**
     * Arc views are removed first, then this view is removed by the inherited method.
     */
    public void remove() {
        removeArc();
        super.remove();
    }
    
    /**
     * true removes the arc views and then the entity model itself. false keeps the model and runs
     * doPrivateActions while this view is still registered, so connectors can move to another view
     * before this one is taken off the diagram.
     */
    public void remove(boolean removeModel) {
        if (removeModel) {
            removeArc();
            ((Entity)getModel()).remove(true);
        } else {
            doPrivateActions();
            getDesignPartView().removeView(this);
        }
    }
}
