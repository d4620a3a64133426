package oracle.dbtools.crest.model.design.logical;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.IDGenerator;
import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.swingui.logical.TVRelation;

/**
 *
 * RelationSet implementation that overrides the default behaviour for relations creation.
 *
 */
public class InheritanceRelationSet extends RelationSet{
	
	public InheritanceRelationSet(DesignPart designPart) {
		super(designPart);
	}


	/**
	 * Empty typed prototype, so arrays taken from this set come out as InheritanceRelation[].
	 */
	public static final Object[] PROTOTYPE_ARRAY = new InheritanceRelation[0];

	private IDGenerator pseudoGenerator = new IDGenerator();

	/**
	 * The prefix to use in default names.
	 * The prefix is obtained from the preferences.
	 * @return The prefix string.
	 */
	protected String getDefaultNamePrefix() {
		return (getPreference("default inheritance relation name"));
	}

	/**
	 * Creates a relation while the design is loading and automatically adds it to this set.
	 * @return The relation created.
	 */
	public Relation createRelation(String oldID)
	{
		// Allowed only while the design is loading. Otherwise it throws, so callers must use the
		// overload that also takes the parent and child entities.
		if (getDesign().isLoading()) {
			InheritanceRelation relation = new InheritanceRelation(getDesignPart());

			relation.setObjectID(oldID);
			relation.setDesign(getDesign());
			relation.setDesignObjectSet(this);
			getDesign().addDesignObject(relation);
			add(relation);
			// End names are fixed: the target is always the sub type and the source the super
			// type.
			relation.setNameOnTarget("Sub Type");
			relation.setNameOnSource("Super Type");
			
			return relation;
		} else {
			throw new IllegalArgumentException("InheritanceRelations should be created using createRelation(String, Entity, Entity)");
		}
		
	}
	/**
	 * Creates a InheritanceRelation and automatically adds it to this set.
	 * @return The relation created.
	 */
	public InheritanceRelation createInheritanceRelation()
	{
		
					// Unlike the other creation paths, no object ID is assigned here.
					InheritanceRelation relation = new InheritanceRelation(getDesignPart());

					relation.setDesign(getDesign());
					relation.setDesignObjectSet(this);
					getDesign().addDesignObject(relation);
					add(relation);
					relation.setNameOnTarget("Sub Type");
					relation.setNameOnSource("Super Type");
					
					return relation;
	}
	
	public Relation createRelation(String oldID, Entity parent, Entity child){
		Relation relation = new InheritanceRelation(getDesignPart());

		relation.setObjectID(oldID);
		relation.setDesign(getDesign());
		relation.setDesignObjectSet(this);
		getDesign().addDesignObject(relation);
		
		add(relation);
		// Both entities are set before the top view's connection is added and before the source
		// and target views are read back from the relation.
		relation.setTargetEntity(child);
		relation.setSourceEntity(parent);
		relation.setNameOnTarget("Sub Type");
		relation.setNameOnSource("Super Type");
				
		((TVRelation)relation.getTopView()).addConnection();

		relation.setSourceTV(relation.getSourceTVEntity());
		relation.setTargetTV(relation.getTargetTVEntity());
		
		return relation;
	}

	protected Object[] getProtoTypeArray() {
		return PROTOTYPE_ARRAY;
	}

	public IDGenerator getPseudoGenerator(){
		return pseudoGenerator;
	}

	/**
	 * Finds e relation for a given pair of source and target entities if it exists,
	 * otherwise returns null.
	 * @param parent source entity
	 * @param child target entity
	 * @return The relation or null if it is not found.
	 */
	public InheritanceRelation getInheritanceRelation(Entity parent, Entity child) {
		// Matches by identity and by direction, and returns the first match in iteration order.
		for (Iterator it = iterator(); it.hasNext();){
			InheritanceRelation rel = (InheritanceRelation)it.next();
			if(rel.getSourceEntity() == parent && rel.getTargetEntity() == child){
				return rel;
			}
		}
		return null;
	}
	
	/**
	 * Finds the relation between two given entities.
	 * @param ent1 The first entity to search for in the relation.
	 * @param ent2 The other entity.
	 * @return Relation between <i>ent1</i> and <i>ent2</i> if exists, <i>null</i> otherwise.
	 */
	public InheritanceRelation getInheritanceRelationFor(Entity ent1, Entity ent2){
		// Matches by identity in either direction.
		for (Iterator it = iterator(); it.hasNext();){
			InheritanceRelation rel = (InheritanceRelation)it.next();
			if((rel.getSourceEntity() == ent1 && rel.getTargetEntity() == ent2) ||
					((rel.getSourceEntity() == ent2 && rel.getTargetEntity() == ent1))){
				return rel;
			}
		}
		return null;
	}
	/**
	 * Returns the relations whose source is parent, not the subtype entities themselves. The list
	 * is empty if there are none.
	 */
	public List getSubtypesOf(Entity parent){		
		List list = new ArrayList();
		for (Iterator it = iterator(); it.hasNext();){
			InheritanceRelation rel = (InheritanceRelation)it.next();
			if(rel.getSourceEntity() == parent){
				list.add(rel);
			}			
		}
		return list;
	}

}
