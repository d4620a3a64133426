package oracle.dbtools.crest.model.design.logical;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignObjectSet;
import oracle.dbtools.crest.model.design.DesignPart;

public class RelationSet extends DesignObjectSet
{
	private final static Object[] PROTO_RELATION = new Relation[0];

	public RelationSet(DesignPart designPart)
	{
		super(designPart);
		// Marks this set as needing sorting in the inherited set logic.
		requireSort = true;
	}

	protected Object[] getProtoTypeArray()
	{
		return(PROTO_RELATION);
	}

	protected String getDefaultNamePrefix()
	{
		return(getPreference("default relation name"));
	}

	public Relation createRelation(String oldID)
	{
		// Unlike InheritanceRelationSet, no design object set or end names are assigned here.
		Relation relation = new Relation(getDesignPart());

		relation.setObjectID(oldID);
		relation.setDesign(getDesign());
		getDesign().addDesignObject(relation);

		add(relation);

		return(relation);
	}

	/**
	 * Returns a collection of relations for the given entity.
	 */
	 
	public List getRelationsTo(Entity entity)
	{
		List col = new ArrayList();
		Iterator it = iterator();

		while( it.hasNext() ){
			Relation rel = (Relation)it.next();
			// Matches by identity at either end. A relation from the entity to itself is added
			// only once.
			if(rel.getSourceEntity() == entity || rel.getTargetEntity() == entity ) col.add(rel);
		}
		return(col);
	}

	/**
	 * Returns a collection of relations for the given source.
	 */
	 
	public Collection getRelationsToSource(Entity source)
	{
		Collection col = new ArrayList();
		Iterator it = iterator();

		while( it.hasNext() ){
			Relation rel = (Relation)it.next();
			if(rel.getSourceEntity() == source ) col.add(rel);
		}
		return(col);
	}

	/**
	 * Returns a collection of relations for the given target.
	 */
	 
	public Collection getRelationsToTarget(Entity target)
	{
		Collection col = new ArrayList();
		Iterator it = iterator();

		while( it.hasNext() ){
			Relation rel = (Relation)it.next();
			if(rel.getTargetEntity() == target ) col.add(rel);
		}
		return(col);
	}

	/**
	 * Returns a collection of relations between the given source and target.
	 */
	 
	public Collection getRelationsToSandT(Entity source, Entity target)
	{
		Collection col = new ArrayList();
		Iterator it = iterator();

		while( it.hasNext() ){
			Relation rel = (Relation)it.next();
			if(rel.getSourceEntity() == source && rel.getTargetEntity() == target ) col.add(rel);
		}
		return(col);
	}

	/**
	 * Returns a collection of relations between the two given entities.
	 */

	public Collection getRelationsToSandTAll(Entity source, Entity target)
	{
		Collection col = new ArrayList();
		Iterator it = iterator();

		while( it.hasNext() ){
			Relation rel = (Relation)it.next();
			// Each relation is added at most once, even when both directions match.
			if(	(rel.getSourceEntity() == source && rel.getTargetEntity() == target ) ||
				(rel.getTargetEntity() == source && rel.getSourceEntity() == target ) )
				col.add(rel);
		}
		return(col);
	}

	/**
	 * Finds the relation between two given entities.
	 * @param source The first entity to search for in the relation.
	 * @param target The other entity.
	 * @return Relation between <i>source</i> and <i>target</i> if exists, <i>null</i> otherwise.
	 */
	 
	public Relation getRelationBetween(Entity source, Entity target)
	{
		Relation rel = null;
		Iterator it = iterator();

		while(it.hasNext())
		{
			rel = (Relation)it.next();
			// Returns the first match in iteration order, in either direction. Later relations
			// between the same pair are never seen.
			if(	(rel.getSourceEntity() == source && rel.getTargetEntity() == target ) ||
				(rel.getSourceEntity() == target && rel.getTargetEntity() == source ) )
				return(rel);
		}
		return(null);
	}

	/**
	 * Returns a relation for a given name and src,tgt entity names.
	 * @param name The relation name.
	 * @param sourceName The source entity name.
	 * @param targetName The target entity name.
	 * @return Relation with <i>name</i> between src <i>sourceName</i> and tgt <i>targetName</i> if exists, <i>null</i> otherwise.
	 */
	 
	public Relation getByNameSourceAndTarget(String name, String sourceName, String targetName)
	{
		for( Iterator it = elements.iterator(); it.hasNext(); ){
			Relation rel = (Relation)it.next();
			// Comparison ignores case for all three names. Every relation reached needs a name and
			// both entities set, or the lookup throws NullPointerException.
			if(rel.getName().equalsIgnoreCase(name) &&
				rel.getSourceEntity().getName().equalsIgnoreCase(sourceName) &&
				rel.getTargetEntity().getName().equalsIgnoreCase(targetName) )
					return(rel);
		}
		return(null);
	}

	public void removeAll()
	{
		// Takes a snapshot first, so each remove() in the loop does not act on the collection
		// being iterated. It walks from the last element back, then super.removeAll() clears the
		// set itself.
		Object elements[] = this.toArray();
		
		for( int i = elements.length - 1; i >= 0; i-- ){
			DesignObject obj = (DesignObject)elements[i];
			obj.remove();
		}
		
		super.removeAll();
	}
}
