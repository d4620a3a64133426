/*
 * Links two entities in a hierarchy. It uses an inheritance attribute manager, reports empty
 * cardinalities and no keys, and ignores any key that is assigned. Each instance is stored under
 * an "inheritance" folder in its design part's storage path, and its diagram view is built through
 * addTVRelation.
 */
package oracle.dbtools.crest.jsmodel.design.logical;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;

import oracle.dbtools.crest.jsmodel.design.DesignPart;
import oracle.dbtools.crest.swingui.DesignPartView;
import oracle.dbtools.crest.swingui.TopView;
import oracle.dbtools.crest.swingui.logical.TVEntity;
import oracle.dbtools.crest.swingui.logical.TVInheritanceRelation;

public class InheritanceRelation extends Relation {
  /**
   * Created on the first getFKAttributeManager call and reused after that.
   */
  private FKAttributeManager fkAttributeManager=null;
  public static final String TYPE_NAME="Hierarchy relation";

  public InheritanceRelation(DesignPart dp) {
    super(dp);
  }
  
  public String getObjectTypeName() {
    return TYPE_NAME;
  }
  
  public boolean isInheritanceRelation() {
    return true;
  }

  /**
   * Routes both sides through setEntityInh instead of the inherited entity setter.
   */
  public void setEntity(int side, Entity ent) {
    super.setEntityInh(side, ent);
  }
  
  /**
   * The target entity's hierarchical parent is cleared before the ends are detached, because after
   * setTargetEntity(null) the target can no longer be reached.
   */
  public void remove() {
    super.remove();
    if(getTargetEntity()!=null) {
     getTargetEntity().setHierarchicalParent(null);
    }
    setTargetEntity(null);
    setSourceEntity(null);
  }
  
  public FKAttributeManager getFKAttributeManager() {
    if(fkAttributeManager==null) {
      fkAttributeManager=new InheritanceFKAttributeManager(this);
    }
    return fkAttributeManager;
  }

  /**
   * Both ends return an empty string, since a hierarchy link has no cardinality.
   */
  public Object getSourceCardinality() {
    return "";
  }

  public Object getTargetCardinality() {
    return "";
  }
  

  public void addTVRelation(dpvInfo dpi) {
    // A new view is built only when none exists and both entity views and the design part view are
    // present. With an existing view it only reconnects, and if any of the three is missing
    // nothing happens.
    if(dpi.tv==null && dpi.sourceTV!=null && dpi.targetTV!=null &&dpi.dpv!=null) {
    TVInheritanceRelation tvr=new TVInheritanceRelation(dpi.dpv);
    tvr.setModel(this);
    tvr.setSize(new Dimension(100,100));
    this.addObjectListener(tvr);
    dpi.dpv.registerForTreemodel(tvr);
    tvr.addConnection();
    }else if (dpi.tv!=null && dpi.sourceTV!=null && dpi.targetTV!=null &&dpi.dpv!=null){
      ((TVInheritanceRelation)dpi.tv).addConnection();
    }
  }
  
    /**
     * Same as the dpvInfo form, except that it does nothing when a view already exists.
     */
    public void addTVRelation(TopView tv,TVEntity source,TVEntity target,DesignPartView dpv) {
      if(tv==null && source!=null && target!=null &&dpv!=null) {
      TVInheritanceRelation tvr=new TVInheritanceRelation(dpv);
      tvr.setModel(this);
      tvr.setSize(new Dimension(100,100));
      this.addObjectListener(tvr);
      dpv.registerForTreemodel(tvr);
      tvr.addConnection();
      }
    }
  
  public String getIDPrefix() {
   return getPreference("inheritance id prefix");
  }

  public String getStorageName() {
    try {
            // For object ID 42 this gives <storagePath>/inheritance/42.xml in canonical form; an
            // IOException leads to null.
            return new File(getDesignPart().getStoragePath(),"inheritance"+File.separatorChar+getObjectID()+".xml").getCanonicalPath();
    } catch(IOException ioe) {
    }
    return null;
  }



  public void setSourceEntity(Entity sourceEntity) {
     super.setSourceEntity(sourceEntity);
  }


  public void setTargetEntity(Entity targetEntity) {
   super.setTargetEntity(targetEntity);
  }

  /**
   * Both key getters return null and both setters discard their argument.
   */
  public CandidateKey getSourcePk() {
    return null;
  }
  
  public CandidateKey getTargetPk() {
   return null;
  }
 
  public void setSourcePk(CandidateKey sourcePk) { }
  
  public void setTargetPk(CandidateKey targetPk) { }
  
  
  /**
   * Requires the design part to be a LogicalDesign, or the cast throws.
   */
  public Object getParent() {
    return ((LogicalDesign)getDesignPart()).getInheritanceRelationSet();
  }
}
