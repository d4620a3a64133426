/*
 * Models a supertype-to-subtype link in a logical design as a Relation, with the supertype at the
 * source end and the subtype at the target end. It carries no keys or cardinalities: key getters
 * return null, key setters do nothing, and foreign-key handling goes to a lazily built manager
 * that reports no attributes. Removal also clears the subtype's hierarchical parent, and the
 * addTVRelation overloads build the diagram view once both entity views and a design part view are
 * present.
 */
package oracle.dbtools.crest.model.design.logical;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;

import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.swingui.DesignPartView;
import oracle.dbtools.crest.swingui.TopView;
import oracle.dbtools.crest.swingui.logical.TVEntity;
import oracle.dbtools.crest.swingui.logical.TVInheritanceRelation;

public class InheritanceRelation extends Relation{
	
	public static final String TYPE_NAME = "Hierarchy relation";
	
	/**
	 * Built on the first getFKAttributeManager call and then reused for the life of the relation.
	 */
	private FKAttributeManager fkAttributeManager = null;

	public InheritanceRelation (DesignPart designPart){		
		super (designPart);			
		
	}
	
	public String getObjectTypeName()
	{
		return(TYPE_NAME);
	}
	
	public boolean isInheritanceRelation()
	{
		return(true);
	}
	
	public void setEntity(int endpoint, Entity entity)
	{
		// Goes through the parent's inheritance-specific entity setter rather than the ordinary
		// one.
		super.setEntityInh(endpoint, entity);
	}
	
	public void remove()
	{
		super.remove();
		// The target end (the subtype) may already be detached, and calling through it would then
		// throw NullPointerException.
		if(getTargetEntity() != null)
			getTargetEntity().setHierarchicalParent(null);		
		// Both ends are cleared only after super.remove() and the hierarchical parent reset, which
		// still read the target entity.
		setTargetEntity(null);
		setSourceEntity(null);
	}
	
	public FKAttributeManager getFKAttributeManager()
	{
		if( fkAttributeManager == null )
			fkAttributeManager = new InheritanceFKAttributeManager(this);
		return( fkAttributeManager );
	}
	
	public Object getSourceCardinality()
	{
		// Empty text instead of a cardinality value, the same for both ends.
		return( "" );
	}
	
	public Object getTargetCardinality()
	{
		return( "" );
	}
	
	public String getIDPrefix()
	{
		return( getPreference( "inheritance id prefix" ) );
	}	

	public String getStorageName()
	{
		try{
			// Resolves to the canonical form of <storage path>/inheritance/<object ID>.xml; an
			// object ID of 42 gives inheritance/42.xml under the design part's storage path.
			return (new File(getDesignPart().getStoragePath(), "inheritance" + File.separatorChar + getObjectID() + ".xml").getCanonicalPath());
		}
		catch( IOException ioException ){
			// A failure to resolve the canonical path gives null, so callers must cope with a
			// missing storage name.
			return (null);	
		}
	}

	public void setSourceEntity(Entity entity)
	{
		super.setSourceEntity(entity);			
	}

	public void setTargetEntity(Entity entity)
	{
		super.setTargetEntity(entity);			
	}

	/**
	 * Returns null; inheritance relations have no source key.
	 */
	
	public CandidateKey getSourcePk(){
		return(null);
	}

	/**
	 * Returns null; inheritance relations have no target key.
	 */

	public CandidateKey getTargetPk(){
		return(null);
	}

	/**
	 * Override parent method to do nothing.
	 */
	
	public void setSourcePk(CandidateKey sourcePk)
	{
	}
	
	/**
	 * Override parent method to do nothing.
	 */
	
	public void setTargetPk(CandidateKey targetPk)
	{
	}
	
	public Object getParent() {
		// The cast requires the design part to be a LogicalDesign; any other part throws
		// ClassCastException.
		return ((LogicalDesign) getDesignPart()).getInheritanceRelationSet();
	}

	public void addTVRelation(dpvInfo dpi) {
		// A new view is made only when none exists and both entity views and the design part view
		// are set; it is sized 100 by 100 and registered as listener and in the tree model before
		// connecting. An existing view is only reconnected.
		if(dpi.tv == null && dpi.sourceTV != null && dpi.targetTV != null && dpi.dpv != null){
			TVInheritanceRelation tvr = new TVInheritanceRelation(dpi.dpv);				
			tvr.setModel(this);							
			tvr.setSize(new Dimension(100, 100));
			addObjectListener(tvr);
			dpi.dpv.registerForTreemodel(tvr);
			tvr.addConnection();									
		}		
		else if(dpi.tv != null && dpi.sourceTV != null && dpi.targetTV != null && dpi.dpv != null){			
			((TVInheritanceRelation)dpi.tv).addConnection();			
		}
	}
	
	public void addTVRelation(TopView tv, TVEntity sourceTV, TVEntity targetTV, DesignPartView dpv) {
		// Unlike the dpvInfo overload, an existing view is left as it is.
		if(tv == null && sourceTV != null && targetTV != null && dpv != null){
			TVInheritanceRelation tvr = new TVInheritanceRelation(dpv);
			tvr.setModel(this);
			tvr.setSize(new Dimension(100, 100));				
			addObjectListener(tvr);
			dpv.registerForTreemodel(tvr);
			tvr.addConnection();			
		}
	}
}
