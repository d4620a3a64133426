/*
 * Holds the entities of a logical design, kept sorted, with the logical design as their parent. It
 * owns a global candidate key set that forwards set events to the logical design and is created in
 * the constructor. createEntity builds an entity under a given ID, registers it with the design
 * and adds it here, while remove and removeAll detach entities before the inherited removal.
 */
package oracle.dbtools.crest.model.design.logical;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignObjectSet;
import oracle.dbtools.crest.model.design.DesignPart;

public class EntitySet extends DesignObjectSet {
	
	private static final Object[] PROTO = new Entity[0]; 
	private GlobalCandidateKeySet globalKeySet;
	
	public EntitySet(DesignPart designPart) {
		super(designPart);
		getGlobalCandidateKeySet();
	    requireSort = true;
	}
	
	@Override
	protected String getDefaultNamePrefix() {
		return getPreference("default entity name");
	}

	@Override
	public Object getParent() {
		return getDesign().getLogicalDesign();
	}
	
	@Override
    public void remove(DesignObject object) {
        object.setParent(null);
        super.remove(object);
    }

	@Override
	public Object[] getProtoTypeArray() {
		return PROTO;
	}
	
	
	/**
	 * ID, design and parent are set and index filters initialised before the entity is registered
	 * with the design and added here, so it is registered under oldID.
	 */
	public Entity createEntity(String oldID) {
        Entity entity = new Entity(getDesignPart());
        entity.setObjectID(oldID);
        entity.setDesign(getDesign());
        entity.setParent(this);
        entity.initIndexFilters();
        getDesign().addDesignObject(entity);
        add(entity);
        return entity;
    }
	
	 /**
	  * Created once; later calls return the same set with its name and listener already in place.
	  */
	 public GlobalCandidateKeySet getGlobalCandidateKeySet() {
	        if (globalKeySet == null) {
	        	globalKeySet = new GlobalCandidateKeySet(this);
	        	globalKeySet.setName(Messages.getString("EntitySet.CandidateKeys"));
	        	globalKeySet.addSetListener((LogicalDesign) getDesignPart());
	        }
	        return globalKeySet;
	    }
	 
	 public void removeAll() {
			// Iterates a snapshot from the end and lets each entity remove itself, which may
			// change this set, before clearing whatever remains.
			Object[] elements = this.toArray();
			for (int i = elements.length - 1; i >= 0; i--) {
				DesignObject obj = (DesignObject) elements[i];
				obj.remove();
			}
			super.removeAll();
		}
}
