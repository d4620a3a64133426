/*
 * Models a logical candidate key of an entity, either its primary key or a unique key. It keeps
 * two lists: the inherited elements collection of plain attributes, and newElementsCollection, the
 * user-facing members, where one relation stands for all the foreign-key attributes it generates.
 * Stored membership is a comma-separated ID string that getNewElementsCollection resolves lazily
 * against the design and a temporary object list, so setNewElementsIDs and setTempObjects must
 * come before first use. Adding a relation to the entity's PK-or-unique key makes that relation
 * identifying and mandatory, and removal and the change listener undo or refresh this.
 */
package oracle.dbtools.crest.model.design.logical;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.ContainedObject;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignObjectSet;
import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.model.design.KeyObject;
import oracle.dbtools.crest.model.design.relational.GlobalIndexSet;
import oracle.dbtools.crest.model.design.undo.relational.memento.Memento;
import oracle.dbtools.crest.swingui.logical.TVRelation;

public class CandidateKey extends KeyObject {
	
	/**
	 * Built on the first checkKeyStateValue call from KeyObject.KEY_STATES and shared by all
	 * instances.
	 */
	private static Set keyStateSet=null;
	private String synonym="";
	/**
	 * Ordered members as the user sees them, mixing attributes and relations; the inherited
	 * elements collection holds them expanded into attributes.
	 */
	private List newElementsCollection = new ArrayList();
	/**
	 * Pending comma-separated object IDs; while this is non-empty, every getNewElementsCollection
	 * call clears and rebuilds the list from it.
	 */
	private String newElementsIDs = "";
	/**
	 * Set only once every pending ID has resolved; getNewElementsIDs regenerates the string from
	 * the list only when this is true.
	 */
	private boolean isNewElementsIDsProcessed = false;
	/**
	 * Searched by object ID when the design does not contain an ID yet.
	 */
	private List tempObjects;

	public CandidateKey(DesignPart designPart) {
		super(designPart);
		unique = true;
	}
	
	public String getObjectTypeName() {
		return "Candidate Key";
	}

	public String getIDPrefix() {
		return this.getPreference("altkey id prefix");
	}
	
	protected AttributeSet getAttributeSet() {
		return getDesign().getLogicalDesign().getAttributeSet();
	}

	public DesignObjectSet getContainedSet() {
		return getAttributeSet();
	}

	
	protected void clearStructure() {
	}
	
	protected void updateStructure() {
	}
	
	private boolean checkKeyStateValue(String keyState) {
		if (keyStateSet == null) {
			keyStateSet = new HashSet();
			keyStateSet.addAll(Arrays.asList(KeyObject.KEY_STATES));
		}
		return keyStateSet.contains(keyState);
	}

   /**
    * A value not found in KEY_STATES by exact, case-sensitive set lookup is ignored, although the
    * branches below compare case-insensitively. Unique Key clears PK and marks every attribute
    * unique. Primary Key sets PK and, when the key has a container, registers it there as the PK.
    */
   public void setKeyState(String keyState) {
		if(! checkKeyStateValue(keyState)) return;
		if("Unique Key".equalsIgnoreCase(keyState)) { //$NON-NLS-1$
			if(isPK()) setPK(false);
			this.setColumnsState(true);
		}else if("Primary Key".equalsIgnoreCase(keyState)) { //$NON-NLS-1$
			setPK(true);
			if(getContainerWithKeyObject() != null) getContainerWithKeyObject().setPK(this);
		}
	}
   @Override
   	public String getColumnSortOrder(Object column) {
   		return null;
   	}
	@Override
	public void setColumnSortOrder(Object column, String value) {		
	}
	
	/**
	 * Marks the key's attributes unique (or not).
	 */
	public void setColumnsState(boolean unique) {
		for (Object o : getElementsCollection()) {
			((ContainedObject) o).setUnique(unique);
		}
	}

	/**
	 * Derived from the PK flag alone, so any non-PK key reports Unique Key.
	 */
	public String getKeyState() {
		return isPK() ? "Primary Key" : "Unique Key";
	}
	
	public boolean isSurrogateKey() {
		return false;
	}

	@Override
	public ContainedObject[] getColumns() {
		return null;
	}

	public String getSynonym() {
		return synonym;
	}

	
	/**
	 * Fires NAME_CHANGED only when the text differs, so setting an equal value notifies no one.
	 */
	public void setSynonym(String synonym) {
		if (!this.synonym.equals(synonym)) {
			this.synonym = synonym;
			fireChange(ObjectChangeEvent.NAME_CHANGED);
		}
	}
	
	public Memento getIndexMemento() {
		return null;
	}
	
	public String getIndexState() {
		return null;
	}
	
	@Override
	public void synchronizeMarkedGenerate(boolean value)  {
	}
	
	
	public boolean hasAliveGenerator() {
		GlobalIndexSet set = getDesign().getRelationalDesign().getGlobalIndexSet();
		// The literal generator ID "User generated" counts as alive with no lookup; any other ID
		// must exist in the relational design's global index set.
		if ("User generated".equalsIgnoreCase(getGeneratorID())) {
			return true;
		} else {
			ModelIDObject obj = set.getObjectByID(getGeneratorID());
			return obj != null;
		}
	}
	
	// Resolves pending element IDs into objects, looking in the temporary objects when the design lacks them
	public List getNewElementsCollection() {
		// Example: IDs "A1, B2" with only A1 found gives a list holding A1's object, keeps the
		// string and leaves the processed flag false, so the next call retries both. Once both
		// resolve, the string is cleared and later calls return the cached list. While IDs are
		// pending, any change made to the list is lost on the next call.
		if(!"".equals(newElementsIDs)) {
			boolean allExist = true;
			newElementsCollection.clear();
			// Each ID is trimmed, so spaces after the commas are allowed.
			String[] ids = newElementsIDs.split(",");
			for(int i = 0; i < ids.length; i++) {
				String id = ids[i].trim();   
				DesignObject obj = getDesign().getDesignObject(id);
				if(obj == null) obj = getFromTempObjects(getTempObjects(), id);
				if(obj != null) {
					newElementsCollection.add(obj);
				}else {
					allExist = false;
				}
			}
			isNewElementsIDsProcessed = allExist;
			if(allExist) newElementsIDs = "";
		} 
		return newElementsCollection;
	}
	
	/**
	 * Matches on object ID equality and skips entries that are not DesignObjects; a null list or
	 * ID yields null.
	 */
	private DesignObject getFromTempObjects(List tempObjects, String id){
		if(tempObjects == null || id == null) return null;
		Iterator it = tempObjects.iterator();
		while(it.hasNext()){
			Object obj = it.next();
			if (obj instanceof DesignObject) {
				DesignObject dobj = (DesignObject) obj;
				if(id.equals(dobj.getObjectID())) return dobj;
			}
		}
		return null;
	}
	
	public void clearElements() {
		super.clearElements();
		// Clears the user-facing list too, so both lists end empty.
		getNewElementsCollection().clear();
	}

	/**
	 * An FK attribute is recorded in the user-facing list as its generating relation, through
	 * addElement, which also expands that relation; any other object is recorded as itself. In
	 * every case the object joins the elements collection at most once. If the generating relation
	 * is not in the design, the FK attribute reaches only the elements collection.
	 */
	public void add(ContainedObject object) {
		if (!getNewElementsCollection().contains(object)) {
			if (object instanceof Attribute && ((Attribute) object).isFKAttribute()) {
				Relation rel = (Relation) getDesign().getDesignObject(object.getGeneratorID());
				if (rel != null) {
					if(!getNewElementsCollection().contains(rel)) addElement(rel);
				}
			} else {
				getNewElementsCollection().add(object);
			}
		}
		if(!getElementsCollection().contains(object)) {
			super.add(object);
		}
	}
	

	public void remove(ContainedObject object) {
		getNewElementsCollection().remove(object);
		super.remove(object);
	}

	/**
	 * A non-relation object is simply appended. A relation adds its FK attributes for this entity
	 * to the elements collection. If some of those attributes were listed one by one, the relation
	 * takes the place of the first and all of them are dropped; otherwise it is appended. Example:
	 * [A, fk1, B, fk2] with relation R generating fk1 and fk2 becomes [A, R, B].
	 */
	public void addElement(DesignObject object) {
		if (!getNewElementsCollection().contains(object)) {
			if (!(object instanceof Relation)) {
				getNewElementsCollection().add(object);
			} else {
				Relation rel = (Relation) object;
				boolean foundexisting = false;
				Attribute[] attrs = rel.getFKAttributes((Entity)getContainerWithKeyObject());
				for (int i = 0; i < attrs.length; i++) {
					if(!getElementsCollection().contains(attrs[i]))super.add(attrs[i]);
					if (getNewElementsCollection().contains(attrs[i])) {
						if (!foundexisting) {
							int ind = getNewElementsCollection().indexOf(attrs[i]);
							getNewElementsCollection().add(ind, object);
							foundexisting = true;
						}
						getNewElementsCollection().remove(attrs[i]);
					}
				}
				if (!foundexisting) {
					getNewElementsCollection().add(object);
				}
				// Listening lets FK_ATTRIBUTES_CHANGED and OBJECT_REMOVED from the relation reach
				// changed.
				rel.addObjectListener(this);
				CandidateKey key = (CandidateKey) getContainerWithKeyObject().getPKorUnique();
				// Only when this is the entity's PK-or-unique key does the relation become
				// identifying and dirty, mandatory at this entity's end, with every diagram view
				// redrawing its edges.
				if (key == this) {
					rel.setIdentifying(true);
					rel.setDirty(true);
					int endp = rel.getEndPointFor((Entity)getContainerWithKeyObject());
					rel.setOptional(endp, Boolean.FALSE);

					Iterator it = rel.getAllTVRelations().iterator();
					while (it.hasNext()) {
						TVRelation tv = (TVRelation) it.next();
						if (tv != null) {
							tv.resetEdgeParams(true);
						}
					}
				}
			}
		} else {
			// For a relation already listed, makes sure its FK attributes are in the elements
			// collection and drops any that are also listed one by one.
			if (object instanceof Relation) {
				Relation rel = (Relation) object;
				Attribute[] attrs = rel.getFKAttributes((Entity)getContainerWithKeyObject());
				for (int i = 0; i < attrs.length; i++) {
					if(!getElementsCollection().contains(attrs[i]))add(attrs[i]);
					if (getNewElementsCollection().contains(attrs[i])) {
						getNewElementsCollection().remove(attrs[i]);
					}
				}
			}
		}
	}
	
	public void removeElement(DesignObject object) {
		// Does nothing unless the object is in the user-facing list. A relation also loses this
		// listener and its FK attributes leave the elements collection; if it was identifying, the
		// flag is cleared and its top view redrawn.
		if (getNewElementsCollection().contains(object)) {
			getNewElementsCollection().remove(object);
			if (object instanceof Relation) {
				Relation rel = (Relation) object;
				rel.removeObjectListener(this);
				Attribute[] attrs = rel.getFKAttributes((Entity)getContainerWithKeyObject());
				
				for (int i = 0; i < attrs.length; i++) {
					super.remove(attrs[i]);
				}
				if (rel.isIdentifying()) {
					rel.setIdentifying(false);
					rel.setDirty(true);
					if (rel.getTopView() != null) {
						((TVRelation) rel.getTopView()).resetEdgeParams(true);
					}
				}
			}
		}
	}

	/**
	 * Rebuilds the elements collection from the user-facing list, expanding each relation into its
	 * current FK attributes for this entity. The type-9 event fires only when the owning entity
	 * still holds this key.
	 */
	public void updateElementsCollection() {
		super.getElementsCollection().clear();
		Iterator it = getNewElementsCollection().iterator();
		while (it.hasNext()) {
			DesignObject dobj = (DesignObject) it.next();
			if (dobj instanceof ContainedObject) {
				super.getElementsCollection().add(dobj);
			} else if (dobj instanceof Relation) {
				Relation rel = (Relation) dobj;
				Attribute[] attrs = rel.getFKAttributes((Entity)getContainerWithKeyObject());
				for (int i = 0; i < attrs.length; i++) {
					super.getElementsCollection().add(attrs[i]);
				}
			}
		}
		Entity ent = (Entity) getContainerWithKeyObject();
		if(ent != null) {
            if(ent.hasKey(this)){
                sharedEvent.setType(9);
                fireChange(sharedEvent);
            }
		}
	}

	public boolean moveElementToIndex(DesignObject object, int index) {
		// The object must be listed and index must lie in 0..size-1, otherwise the method returns
		// false and fires no event. Removing before inserting means moving A to index 2 in [A, B,
		// C] gives [B, C, A].
		if (getNewElementsCollection().contains(object) && getNewElementsCollection().size() > index && index >= 0) {
			getNewElementsCollection().remove(object);
			getNewElementsCollection().add(index, object);
			sharedEvent.setType(7);
			sharedEvent.setElement(object);
			fireChange(sharedEvent);
			return true;
		}
		return false;
	}

	public void changed(DesignObject object, ObjectChangeEvent event) {
		if (event.isType(ObjectChangeEvent.FK_ATTRIBUTES_CHANGED)) {
			updateElementsCollection();
		}
		// A removed object that this key listens to is dropped from the key before the event
		// passes on to the inherited handler.
		if(event.isType(ObjectChangeEvent.OBJECT_REMOVED)){
			object.removeObjectListener(this);
			removeElement(object);
		}
		super.changed(object, event);
	}
	
	// Replaces FK attributes by the relations that generate them
	public void updateContainedObjects() {
		// An FK attribute whose generating relation is not in the design is dropped. A relation
		// generating several FK attributes appears once, at the place of the first of them.
		Iterator it = getNewElementsCollection().iterator();
		List list = new ArrayList();
		while (it.hasNext()) {
			Object next = it.next();
			if (next instanceof Attribute) {
				Attribute attribute = (Attribute) next;
				if (attribute.isFKAttribute()) {
					Relation rel = (Relation) getDesign().getDesignObject(attribute.getGeneratorID());
					if (rel != null && !list.contains(rel)) {
						list.add(rel);
					}
				} else {
					list.add(attribute);
				}
			} else {
				list.add(next);
			}
		}
		getNewElementsCollection().clear();
		getNewElementsCollection().addAll(list);
	}

	/**
	 * Before the key is deleted, each identifying relation it uses loses that flag when the entity
	 * reports exactly one key using it.
	 */
	public void remove() {
		Entity ent = getEntity();
		if(ent != null){
			Iterator it = getRelations().iterator();
			while(it.hasNext()){
				Relation rel = (Relation) it.next();
				if(rel.isIdentifying()) {
					if(ent.getKeysUsingRelationsip(rel).size() == 1) {
						rel.setIdentifying(false);
					}
				}
			}
		}
		super.remove();
	}

	/**
	 * Returns only the relations in the user-facing list, in list order.
	 */
	public List getRelations() {
		List list = new ArrayList();
		Iterator it = getNewElementsCollection().iterator();
		while (it.hasNext()) {
			DesignObject dobj = (DesignObject) it.next();
			if (dobj instanceof Relation) {
				list.add(dobj);
			}
		}
		return list;
	}

	public Entity getEntity() {
		return (Entity) getContainerWithKeyObject();
	}
	
	/**
	 * Returns a fresh copy, or the immutable shared empty list when there are no attributes, so
	 * adding to the result can fail.
	 */
	public List getAttributesInKey(){
		if(getElementsCollection().size() > 0) {
			return new ArrayList(getElementsCollection());
		}
		return Collections.EMPTY_LIST;
	}
	
	public List getAttributesAndRelationshipsInKey(){
		if(getNewElementsCollection().size() > 0) {
			return new ArrayList(getNewElementsCollection());
		}
		return Collections.EMPTY_LIST;
	}
	
	/**
	 * Regenerates the string from the list only after all pending IDs have resolved; until then
	 * the stored pending string is returned unchanged. Example: a resolved list of objects with
	 * IDs E1 and R3 gives "E1,R3", and an empty resolved list gives "".
	 */
	public String getNewElementsIDs() {
		if(getNewElementsCollection().size() > 0 && isNewElementsIDsProcessed) {
			Iterator it = getNewElementsCollection().iterator();
			boolean first = true;
			while(it.hasNext()){
				DesignObject obj = (DesignObject)it.next();   
				if(!first) {
					newElementsIDs = newElementsIDs + "," + obj.getObjectID();
				}else {
					newElementsIDs = obj.getObjectID();
					first = false;
				}
			}
		}else if(isNewElementsIDsProcessed) {
			newElementsIDs = "";
		}
		return newElementsIDs;
	}
	
	public void setNewElementsIDs(String newElementsIDs) {
		this.newElementsIDs = newElementsIDs;
	}
	
	/**
	 * Joins member names with a space and newline, for example "A \nB"; an empty list gives "".
	 */
	public String getElemntsPresentationAsString() {
		String res = "";
		Iterator it = getNewElementsCollection().iterator();
		while(it.hasNext()){
			DesignObject obj = (DesignObject)it.next();   
			if("".equals(res)) {
				res = obj.getName();
			}else {
				res = res + " \n" + obj.getName();
			}
		}
		return res;
	}

	public boolean isNewElementsIDsProcessed() {
		return isNewElementsIDsProcessed;
	}

	public void setNewElementsIDsProcessed(boolean isNewElementsIDsProcessed) {
		this.isNewElementsIDsProcessed = isNewElementsIDsProcessed;
	}

	public List getTempObjects() {
		return tempObjects;
	}

	public void setTempObjects(List tempObjects) {
		this.tempObjects = tempObjects;
	}
}
