package oracle.dbtools.crest.model.design.logical;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignObjectSet;
import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.swingui.DesignPartView;
import oracle.dbtools.crest.swingui.TopView;
import oracle.dbtools.crest.swingui.logical.TVEntity;
import oracle.dbtools.crest.swingui.logical.TVRelation;

/**
 * A relation between two entities: the source (the parent, whose primary key the relation
 * refers to) and the target (the child, which holds the foreign key attributes). Each end has a
 * connection on its entity with the end's name, optionality and cardinality ("1" or "*").
 * An identifying relation's foreign key attributes are part of the target's primary key.
 */
public class Relation extends DesignObject {

	public static final String TYPE_NAME = "Relation";
	public static final int SOURCE = 0;
	public static final int TARGET = 1;

	private final Entity[] entities = new Entity[2];
	private final Connection[] connections = {new Connection(SOURCE), new Connection(TARGET)};
	private boolean identifying;
	private FKAttributeManager fkAttributeManager;
	private final List attributes = new ArrayList();
	private Arc arc;
	/** the views of this relation, one record per diagram */
	private final Collection<dpvInfo> dpvCol = new ArrayList<dpvInfo>();

	public Relation(DesignPart designPart) {
		super(designPart);
		connections[SOURCE].cardinality = "1";
		connections[TARGET].cardinality = "*";
	}

	public String getObjectTypeName() {
		return TYPE_NAME;
	}

	public String getIDPrefix() {
		return getPreference("relation id prefix");
	}

	public boolean isDesignLevelAccessibleObject() {
		return true;
	}

	public boolean isInheritanceRelation() {
		return false;
	}

	public Object getParent() {
		return ((LogicalDesign) getDesignPart()).getRelationSet();
	}

	/**
	 * Puts the relation in a set other than the model's relation set (the hierarchy relations).
	 */
	public void setDesignObjectSet(DesignObjectSet set) {
		containerSet = set;
	}

	// ends

	public Entity getEntity(int endPoint) {
		return entities[endPoint];
	}

	public Entity getSourceEntity() {
		return entities[SOURCE];
	}

	public Entity getTargetEntity() {
		return entities[TARGET];
	}

	public void setSourceEntity(Entity entity) {
		setEntity(SOURCE, entity);
	}

	public void setTargetEntity(Entity entity) {
		setEntity(TARGET, entity);
	}

	/**
	 * Moves the end to the entity (its connection with it) and brings the foreign key attributes
	 * of the target up to date.
	 */
	protected void setEntity(int endPoint, Entity entity) {
		setEntityInh(endPoint, entity);
		if (!isInheritanceRelation()) {
			if (endPoint == SOURCE) {
				if (entities[SOURCE] != null) {
					entities[SOURCE].addObjectListener(getFKAttributeManager());
				}
			}
			getFKAttributeManager().updateFKAttributes();
		}
	}

	/**
	 * Moves the end to the entity without touching foreign key attributes.
	 */
	protected void setEntityInh(int endPoint, Entity entity) {
		if (entities[endPoint] == entity) {
			return;
		}
		if (entities[endPoint] != null) {
			entities[endPoint].removeConnection(connections[endPoint]);
			if (endPoint == SOURCE && fkAttributeManager != null) {
				entities[endPoint].removeObjectListener(fkAttributeManager);
			}
		}
		entities[endPoint] = entity;
		if (entity != null) {
			entity.addConnection(connections[endPoint]);
		}
		fireChange(ObjectChangeEvent.RELATION_ENDPOINT_CHANGED);
	}

	public DesignObject getSourceObject() {
		return getSourceEntity();
	}

	public DesignObject getTargetObject() {
		return getTargetEntity();
	}

	/**
	 * The end the entity is at (SOURCE or TARGET); -1 when it is at neither.
	 */
	public int getEndPointFor(Entity entity) {
		return entities[SOURCE] == entity ? SOURCE : entities[TARGET] == entity ? TARGET : -1;
	}

	public Entity getOtherEntity(Entity entity) {
		return entities[SOURCE] == entity ? entities[TARGET] : entities[SOURCE];
	}

	public Connection getSourceConnection() {
		return connections[SOURCE];
	}

	public Connection getTargetConnection() {
		return connections[TARGET];
	}

	public String getNameOnSource() {
		return connections[SOURCE].nameOn;
	}

	public void setNameOnSource(String name) {
		connections[SOURCE].nameOn = name;
	}

	public String getNameOnTarget() {
		return connections[TARGET].nameOn;
	}

	public void setNameOnTarget(String name) {
		connections[TARGET].nameOn = name;
	}

	public void setOptional(int endPoint, Boolean optional) {
		connections[endPoint].optional = optional == null ? Boolean.FALSE : optional;
		fireChange(ObjectChangeEvent.RELATION_OPTIONALITY_CHANGED);
	}

	public boolean isSourceOptional() {
		return connections[SOURCE].isOptional();
	}

	public void setSourceOptional(boolean optional) {
		setOptional(SOURCE, Boolean.valueOf(optional));
	}

	/**
	 * An optional target end leaves the foreign key attributes nullable.
	 */
	public boolean isTargetOptional() {
		return connections[TARGET].isOptional();
	}

	public void setTargetOptional(boolean optional) {
		setOptional(TARGET, Boolean.valueOf(optional));
		if (!isInheritanceRelation()) {
			for (Attribute a : getFKAttributes(getTargetEntity())) {
				a.setMandatory(!optional);
			}
		}
	}

	public Object getSourceCardinality() {
		return connections[SOURCE].cardinality;
	}

	public void setSourceCardinality(String cardinality) {
		connections[SOURCE].cardinality = cardinality;
		fireChange(ObjectChangeEvent.RELATION_CARDINALITY_CHANGED);
	}

	public Object getTargetCardinality() {
		return connections[TARGET].cardinality;
	}

	public void setTargetCardinality(String cardinality) {
		connections[TARGET].cardinality = cardinality;
		fireChange(ObjectChangeEvent.RELATION_CARDINALITY_CHANGED);
	}

	public boolean isIdentifying() {
		return identifying;
	}

	public void setIdentifying(boolean identifying) {
		this.identifying = identifying;
	}

	/**
	 * The source's primary key (the key the relation refers to).
	 */
	public CandidateKey getSourcePk() {
		return getSourceEntity() == null ? null : (CandidateKey) getSourceEntity().getPK();
	}

	/**
	 * A relation always refers to its source's primary key.
	 */
	public void setSourcePk(CandidateKey sourcePk) {
		if (getSourceEntity() != null && sourcePk != null) {
			getSourceEntity().setPK(sourcePk);
		}
	}

	public CandidateKey getTargetPk() {
		return getTargetEntity() == null ? null : (CandidateKey) getTargetEntity().getPK();
	}

	public void setTargetPk(CandidateKey targetPk) {
		if (getTargetEntity() != null && targetPk != null) {
			getTargetEntity().setPK(targetPk);
		}
	}

	// foreign key attributes

	public FKAttributeManager getFKAttributeManager() {
		if (fkAttributeManager == null) {
			fkAttributeManager = new FKAttributeManager(this);
		}
		return fkAttributeManager;
	}

	/**
	 * The foreign key attributes the relation made in the entity (none in its source).
	 */
	public Attribute[] getFKAttributes(Entity entity) {
		int endPoint = getEndPointFor(entity);
		return endPoint < 0 ? new Attribute[0] : getFKAttributeManager().getFKAttributes(endPoint);
	}

	/**
	 * The live list of the relation's own attributes.
	 */
	public Collection getAttributesCollection() {
		return attributes;
	}

	public Arc getArc() {
		return arc;
	}

	public void setArc(Arc arc) {
		if (this.arc != arc) {
			if (this.arc != null) {
				this.arc.getRelations().remove(this);
			}
			this.arc = arc;
			if (arc != null && !arc.getRelations().contains(this)) {
				arc.getRelations().add(this);
			}
		}
	}

	/**
	 * Removes the relation with its foreign key attributes and leaves both entities.
	 */
	public void remove() {
		if (getIsBeingRemoved()) {
			return;
		}
		if (!isInheritanceRelation()) {
			for (Attribute a : getFKAttributes(getTargetEntity())) {
				a.remove();
			}
		}
		setArc(null);
		super.remove();
		for (int i = 0; i < 2; i++) {
			if (entities[i] != null) {
				entities[i].removeConnection(connections[i]);
				if (fkAttributeManager != null) {
					entities[i].removeObjectListener(fkAttributeManager);
				}
			}
		}
		dpvCol.clear();
	}

	// views of the relation in the diagrams

	/**
	 * The views of a relation in one diagram: its line and the views of its two entities.
	 */
	public class dpvInfo {
		public DesignPartView dpv;
		public TopView tv;
		public TVEntity sourceTV;
		public TVEntity targetTV;
	}

	/**
	 * Never returns null: a record is made on the first lookup for a diagram.
	 */
	public dpvInfo getDPVInfoFor(DesignPartView dpv) {
		for (dpvInfo dpi : dpvCol) {
			if (dpi.dpv == dpv) {
				return dpi;
			}
		}
		dpvInfo dpi = new dpvInfo();
		dpi.dpv = dpv;
		dpvCol.add(dpi);
		return dpi;
	}

	/**
	 * The relation's views in all diagrams.
	 */
	public Collection getAllTVRelations() {
		List list = new ArrayList();
		for (dpvInfo dpi : dpvCol) {
			if (dpi.tv != null) {
				list.add(dpi.tv);
			}
		}
		return list;
	}

	public TopView getTopView() {
		for (dpvInfo dpi : dpvCol) {
			if (dpi.tv != null) {
				return dpi.tv;
			}
		}
		return null;
	}

	public void setTopView(TopView view) {
		getDPVInfoFor(view.getDesignPartView()).tv = view;
	}

	public TopView getViewFor(DesignPartView dpv) {
		return getDPVInfoFor(dpv).tv;
	}

	public TopView getFirstViewForDPV(DesignPartView dpv) {
		return getViewFor(dpv);
	}

	/**
	 * Forgets the relation's views in the diagram and takes its line out of it.
	 */
	public void removeViewFor(DesignPartView dpv) {
		dpvInfo dpi = getDPVInfoFor(dpv);
		if (dpi.tv != null) {
			dpv.removeView(dpi.tv);
		}
		dpvCol.remove(dpi);
	}

	/**
	 * The view of the source entity in the diagram (found there when not set).
	 */
	public TopView getSourceTV(DesignPartView dpv) {
		dpvInfo dpi = getDPVInfoFor(dpv);
		if (dpi.sourceTV == null && getSourceEntity() != null && !isInheritanceRelation()) {
			TopView tv = getSourceEntity().getFirstViewForDPV(dpv);
			dpi.sourceTV = tv instanceof TVEntity ? (TVEntity) tv : null;
		}
		return dpi.sourceTV;
	}

	public TopView getTargetTV(DesignPartView dpv) {
		dpvInfo dpi = getDPVInfoFor(dpv);
		if (dpi.targetTV == null && getTargetEntity() != null && !isInheritanceRelation()) {
			TopView tv = getTargetEntity().getFirstViewForDPV(dpv);
			dpi.targetTV = tv instanceof TVEntity ? (TVEntity) tv : null;
		}
		return dpi.targetTV;
	}

	public boolean matchTargetTV(DesignPartView dpv, TVEntity view) {
		return getTargetTV(dpv) == view;
	}

	/**
	 * The first view of the source entity in any diagram.
	 */
	public TVEntity getSourceTVEntity() {
		return firstEntityView(getSourceEntity());
	}

	public TVEntity getTargetTVEntity() {
		return firstEntityView(getTargetEntity());
	}

	private static TVEntity firstEntityView(Entity entity) {
		if (entity != null) {
			for (Iterator it = entity.getAllViews().iterator(); it.hasNext();) {
				Object tv = it.next();
				if (tv instanceof TVEntity) {
					return (TVEntity) tv;
				}
			}
		}
		return null;
	}

	/**
	 * Makes the source end's view tv (in tv's diagram) and draws the relation when both ends are
	 * shown there.
	 */
	public void setSourceTV(TVEntity tv) {
		if (tv != null) {
			dpvInfo dpi = getDPVInfoFor(tv.getDesignPartView());
			dpi.sourceTV = tv;
			addTVRelation(dpi);
		}
	}

	public void setTargetTV(TVEntity tv) {
		if (tv != null) {
			dpvInfo dpi = getDPVInfoFor(tv.getDesignPartView());
			dpi.targetTV = tv;
			addTVRelation(dpi);
		}
	}

	/**
	 * Draws the relation in the diagram once both ends are shown there.
	 */
	public void addTVRelation(dpvInfo dpi) {
		if (dpi.tv == null && dpi.sourceTV != null && dpi.targetTV != null && dpi.dpv != null) {
			TVRelation tvr = new TVRelation(dpi.dpv);
			tvr.setModel(this);
			tvr.setSize(new Dimension(100, 100));
			addObjectListener(tvr);
			dpi.tv = tvr;
			dpi.dpv.registerForTreemodel(tvr);
			tvr.addConnection();
		} else if (dpi.tv instanceof TVRelation && dpi.sourceTV != null && dpi.targetTV != null) {
			((TVRelation) dpi.tv).addConnection();
		}
	}

	/**
	 * One end of the relation, held by the entity at that end.
	 */
	public class Connection {
		private final int endPoint;
		private Boolean optional = Boolean.TRUE;
		private String cardinality;
		private String nameOn = "";

		Connection(int endPoint) {
			this.endPoint = endPoint;
		}

		public Relation getRelation() {
			return Relation.this;
		}

		public Entity getEntity() {
			return entities[endPoint];
		}

		public boolean isSource() {
			return endPoint == SOURCE;
		}

		public boolean isOptional() {
			return optional.booleanValue();
		}
	}
}
