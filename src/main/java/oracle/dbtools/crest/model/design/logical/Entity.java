package oracle.dbtools.crest.model.design.logical;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.TopViewCollection;
import oracle.dbtools.crest.model.design.ContainerWithKeyObject;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.model.design.KeyObject;
import oracle.dbtools.crest.swingui.DesignPartView;
import oracle.dbtools.crest.swingui.TopView;
import oracle.dbtools.crest.util.GUID;

/**
 * An entity of a logical model: its attributes in order, its candidate keys (one may be the
 * primary key), the ends of the relations it takes part in, and its parent in a hierarchy of
 * entities (supertype).
 */
public class Entity extends ContainerWithKeyObject {

	public static final String TYPE_NAME = "Entity";

	private CandidateKeySet keySet;
	private final List<Relation.Connection> relationConnections = new ArrayList<Relation.Connection>();
	private Entity hierarchicalParent;
	private String synonym = "";

	public Entity(DesignPart designPart) {
		super(designPart);
	}

	public String getObjectTypeName() {
		return TYPE_NAME;
	}

	public String getIDPrefix() {
		return getPreference("entity id prefix");
	}

	public boolean isDesignLevelAccessibleObject() {
		return true;
	}

	public Class getContainedClass() {
		return Attribute.class;
	}

	/**
	 * Makes the entity's key set (the keys share the name space of the entity's keys).
	 */
	public void initIndexFilters() {
		getKeySet();
	}

	// attributes

	/**
	 * Makes an attribute at the end of the entity.
	 */
	public Attribute createAttribute() {
		Attribute attribute = new Attribute(getDesignPart());
		attribute.setDesign(getDesign());
		attribute.setObjectID(new GUID().toString());
		add(attribute);
		((LogicalDesign) getDesignPart()).getAttributeSet().add(attribute);
		return attribute;
	}

	// keys

	public CandidateKeySet getKeySet() {
		if (keySet == null) {
			keySet = new CandidateKeySet(getDesignPart());
		}
		return keySet;
	}


	public boolean hasKey(CandidateKey key) {
		return keySet != null && keySet.contains(key);
	}

	public KeyObject getPK() {
		for (Iterator it = getKeySet().iterator(); it.hasNext();) {
			KeyObject key = (KeyObject) it.next();
			if (key.isPK()) {
				return key;
			}
		}
		return null;
	}

	/**
	 * Makes the key the primary key; the former primary key stays a unique key.
	 */
	public void setPK(KeyObject key) {
		KeyObject pk = getPK();
		if (pk != null && pk != key) {
			pk.setPK(false);
		}
		if (key != null && !key.isPK()) {
			key.setPK(true);
		}
	}

	public Object getPKorUnique() {
		KeyObject pk = getPK();
		if (pk != null) {
			return pk;
		}
		Iterator it = getKeySet().iterator();
		return it.hasNext() ? it.next() : null;
	}

	/**
	 * The keys that hold the relation (through its foreign key attributes).
	 */
	public Collection getKeysUsingRelationsip(Relation relation) {
		List list = new ArrayList();
		for (Iterator it = getKeySet().iterator(); it.hasNext();) {
			CandidateKey key = (CandidateKey) it.next();
			if (key.getRelations().contains(relation)) {
				list.add(key);
			}
		}
		return list;
	}

	// relations

	void addConnection(Relation.Connection connection) {
		if (!relationConnections.contains(connection)) {
			relationConnections.add(connection);
		}
	}

	void removeConnection(Relation.Connection connection) {
		relationConnections.remove(connection);
	}

	public Relation.Connection[] getRelationConnections() {
		return relationConnections.toArray(new Relation.Connection[relationConnections.size()]);
	}

	/**
	 * The arcs over the entity's relations.
	 */
	public List getArcs() {
		List list = new ArrayList();
		for (Relation.Connection c : relationConnections) {
			Arc arc = c.getRelation().getArc();
			if (arc != null && !list.contains(arc)) {
				list.add(arc);
			}
		}
		return list;
	}

	public Entity getHierarchicalParent() {
		return hierarchicalParent;
	}

	public void setHierarchicalParent(Object parent) {
		hierarchicalParent = parent == this ? null : (Entity) parent;
	}

	/**
	 * A subtype in a hierarchy of entities.
	 */
	public boolean isHierarchicalEntityType() {
		return hierarchicalParent != null;
	}

	public String getSynonym() {
		return synonym;
	}

	public void setSynonym(String synonym) {
		this.synonym = synonym == null ? "" : synonym;
	}

	/**
	 * The synonym, as a diagram shows it: "" when there is none.
	 */
	public String getSynonymToDisplay() {
		return synonym;
	}

	// views

	public TopView getFirstViewForDPV(Object dpv) {
		return ((DesignPartView) dpv).getViewFor(this);
	}

	public TopViewCollection getViewsForDPV(Object dpv) {
		return viewsIn(this, (DesignPartView) dpv);
	}

	/**
	 * The views of the object in the diagram.
	 */
	static TopViewCollection viewsIn(DesignObject object, DesignPartView dpv) {
		TopViewCollection views = new TopViewCollection();
		views.setDPV(dpv);
		for (Iterator it = dpv.getTopviewsList().iterator(); it.hasNext();) {
			TopView tv = (TopView) it.next();
			if (tv.getModel() == object) {
				views.add(tv);
			}
		}
		return views;
	}

	// removal

	/**
	 * Removes the entity; with withRelations its relations go too.
	 */
	public void remove(boolean withRelations) {
		if (withRelations) {
			for (Relation.Connection c : getRelationConnections()) {
				c.getRelation().remove();
			}
		}
		remove();
	}

	public void remove() {
		if (getIsBeingRemoved()) {
			return;
		}
		if (keySet != null) {
			for (Object key : keySet.toArray()) {
				((KeyObject) key).remove();
			}
		}
		super.remove();
	}
}
