/*
 * Holds a design part's relations, which are kept sorted because requireSort is set at
 * construction. Lookups compare entities by reference: relations touching an entity, from a
 * source, to a target, in an exact direction, or in either direction. Each lookup scans the whole
 * set and returns a new list, which is empty when nothing matches. removeAll calls remove() on
 * each relation before clearing the set.
 */
package oracle.dbtools.crest.jsmodel.design.logical;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.jsmodel.design.DesignObject;
import oracle.dbtools.crest.jsmodel.design.DesignObjectSet;
import oracle.dbtools.crest.jsmodel.design.DesignPart;

public class RelationSet extends DesignObjectSet {
  private static final Object[] PROTO_RELATION = new Relation[] {
  };


  public RelationSet(DesignPart designPart) {
    super(designPart);
    requireSort=true;
  }

  protected Object[] getProtoTypeArray() {
    return PROTO_RELATION;
  }

  protected String getDefaultNamePrefix() {
    return getPreference("default relation name");
  }

  /**
   * Registers the new plain relation with the design before adding it here; unlike the inheritance
   * creators, it assigns no design object set.
   */
  public Relation createRelation(String objID) {
    Relation rel=new Relation(getDesignPart());
    rel.setObjectID(objID);
    rel.setDesign(getDesign());
    getDesign().addDesignObject(rel);
    add(rel);
    return rel;
  }

  /**
   * A relation from an entity to itself is added only once, because the or stops at the first true
   * test.
   */
  public List getRelationsTo(Entity en) {
    List col = new ArrayList();
    for (Iterator i=iterator();i.hasNext();) {
      Relation rel = (Relation)i.next();
      if (rel.getSourceEntity() == en || rel.getTargetEntity() == en)
        col.add(rel);
    }
    return col;
  }

  public Collection getRelationsToSource(Entity en) {
    Collection col = new ArrayList();
    for (Iterator i=iterator();i.hasNext();) {
      Relation rel = (Relation)i.next();
      if (rel.getSourceEntity() == en)
        col.add(rel);
    }
    return col;
  }

  public Collection getRelationsToTarget(Entity en) {
    Collection col = new ArrayList();
    for (Iterator i=iterator();i.hasNext();) {
      Relation rel = (Relation)i.next();
      if (rel.getTargetEntity() == en)
        col.add(rel);
    }
    return col;
  }

  public Collection getRelationsToSandT(Entity source, Entity target) {
    Collection col = new ArrayList();
    for (Iterator i=iterator();i.hasNext();) {
      Relation rel = (Relation)i.next();
      if (rel.getSourceEntity() == source && rel.getTargetEntity() == target)
        col.add(rel);
    }
    return col;
  }
  
  // get relations in any direction 
  public Collection getRelationsToSandTAll(Entity source, Entity target) {
    Collection col = new ArrayList();
    for (Iterator i=iterator();i.hasNext();) {
      Relation rel = (Relation)i.next();
      if ((rel.getSourceEntity() == source && rel.getTargetEntity() == target) 
          || (rel.getTargetEntity() == source && rel.getSourceEntity() == target))
        col.add(rel);
    }
    return col;
  }


  /**
   * Returns the first match in either direction, so if both directions exist, the one met first
   * while iterating wins.
   */
  public Relation getRelationBetween(Entity source, Entity target) {
    Relation rel=null;
    for(Iterator i=iterator();i.hasNext();) {
      rel=(Relation)i.next();
      if(rel.getSourceEntity()==source && rel.getTargetEntity()==target ||
         rel.getSourceEntity()==target && rel.getTargetEntity()==source) {
        return rel;
      }
    }
    return null;
  }

  /**
   * Looks up a relation by its name and the names of its source and target entities.
   */
  public Relation getByNameSourceAndTarget(String name, String sourceName, String targetName) {
    // The names are compared without regard to case. Every relation checked before a match must
    // have a name and both entities, or a NullPointerException follows.
    for (Iterator i = elements.iterator(); i.hasNext(); ) {
      Relation rel = (Relation)i.next();
      if (rel.getName().equalsIgnoreCase(name) && rel.getSourceEntity().getName().equalsIgnoreCase(sourceName) &&
          rel.getTargetEntity().getName().equalsIgnoreCase(targetName))
        return rel;
    }
    return null;
  }

  public void removeAll() {
    // Takes the relations as an array and calls remove() on each one from last to first, then
    // clears the set through the superclass.
    Object[] allrelations = toArray();
    for (int i = allrelations.length - 1; i >= 0; i--) {
      DesignObject obj = (DesignObject)allrelations[i];
      obj.remove();
    }
    super.removeAll();
  }

}
