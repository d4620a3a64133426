/*
 * Keeps a design part's inheritance relations, creates them, and finds them by their two entities.
 * Creating a relation from an ID alone is allowed only while the design is loading; at other times
 * the overload that takes entities must be used, and it also connects the relation's diagram view.
 * Each creator registers the relation with the design, adds it here and labels the source "Super
 * Type" and the target "Sub Type".
 */
package oracle.dbtools.crest.jsmodel.design.logical;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.jsmodel.IDGenerator;
import oracle.dbtools.crest.jsmodel.design.DesignPart;
import oracle.dbtools.crest.swingui.logical.TVRelation;

public class InheritanceRelationSet extends RelationSet {

  public static final Object[] PROTOTYPE_ARRAY = new InheritanceRelation[] {};
  /**
   * An ID generator for this set, handed out by getPseudoGenerator.
   */
  private IDGenerator pseudoGenerator=new IDGenerator();


  public InheritanceRelationSet(DesignPart dp) {
    super(dp);
  }
  
  protected String getDefaultNamePrefix() {
    return getPreference("default inheritance relation name");
  }
  

  public Relation createRelation(String objID) {
    // Outside loading, callers must supply the entities, so this path throws
    // IllegalArgumentException.
    if (getDesign().isLoading()) {
      InheritanceRelation r=new InheritanceRelation(getDesignPart());
      r.setObjectID(objID);
      r.setDesign(getDesign());
      r.setDesignObjectSet(this);
      getDesign().addDesignObject(r);
      add(r);
      r.setNameOnTarget("Sub Type");
      r.setNameOnSource("Super Type");
      return r;
    }else{
      throw new IllegalArgumentException("InheritanceRelations should be created using createRelation(String, Entity, Entity)");
    }
  }

  /**
   * Unlike the other creators, this sets neither an object ID nor any entities.
   */
  public InheritanceRelation createInheritanceRelation() {
      InheritanceRelation r=new InheritanceRelation(getDesignPart());
      r.setDesign(getDesign());
      r.setDesignObjectSet(this);
      getDesign().addDesignObject(r);
      add(r);
      r.setNameOnTarget("Sub Type");
      r.setNameOnSource("Super Type");
      return r;
  }

  public Relation createRelation(String objID, Entity source, Entity target) {
    Relation rel=new InheritanceRelation(getDesignPart());
    rel.setObjectID(objID);
    rel.setDesign(getDesign());
    rel.setDesignObjectSet(this);
    getDesign().addDesignObject(rel);
    add(rel);
    // The target and source are set before getTopView is cast to TVRelation and connected. The
    // source and target entity views are then read back and stored on the relation.
    rel.setTargetEntity(target);
    rel.setSourceEntity(source);
    rel.setNameOnTarget("Sub Type");
    rel.setNameOnSource("Super Type");
    ((TVRelation)rel.getTopView()).addConnection();
    rel.setSourceTV(rel.getSourceTVEntity());
    rel.setTargetTV(rel.getTargetTVEntity());
    return rel;
  }

  protected Object[] getProtoTypeArray() {
    return PROTOTYPE_ARRAY;
  }

  public IDGenerator getPseudoGenerator() {
      return pseudoGenerator;
  }
  
 
    /**
     * Matches only in the given direction and by reference, returning the first match or null.
     */
    public InheritanceRelation getInheritanceRelation(Entity source,Entity target){
        for(Iterator i=iterator();i.hasNext();){
            InheritanceRelation rel=(InheritanceRelation)i.next();
            if(rel.getSourceEntity()==source && rel.getTargetEntity()==target){
                return rel;
            }
        }
        return null;
    }
  
  // in this case the order is not important, either way has to be checked.
  public InheritanceRelation getInheritanceRelationFor(Entity source, Entity target) {
    for (Iterator i = iterator(); i.hasNext();) {
      InheritanceRelation rel = (InheritanceRelation)i.next();
      if (rel.getSourceEntity() == source && rel.getTargetEntity() == target ||
          rel.getSourceEntity() == target && rel.getTargetEntity() == source) {
        return rel;
      }
    }
    return null;
  }
        
    /**
     * Returns the relations, not the entities, whose source is parent; the list is empty when none
     * match.
     */
    public List getSubtypesOf(Entity parent) {
        List list=new ArrayList();
        for (Iterator i=iterator();i.hasNext();){
            InheritanceRelation relation=(InheritanceRelation)i.next();
            if (relation.getSourceEntity() == parent){
                list.add( relation );
            }
        }     
        return list;
    }


}
