/*
 * Builds the logical part of a design. The constructor makes one set per kind of object, each
 * bound to this model, and registers the model as listener on the entity and relation sets, so
 * their changes reach changed and mark the model dirty. Those sets feed two lists, searchable and
 * storable, and the top-level objects are the contents of the storable sets. The main diagram view
 * is made lazily; sub-views and notes are made on each request.
 */
package oracle.dbtools.crest.model.design.logical;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.dbtools.crest.model.ModelObjectSet;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.SetEvent;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObjectSet;
import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.model.design.Note;
import oracle.dbtools.crest.swingui.DesignPartView;
import oracle.dbtools.crest.swingui.logical.DPVLogical;
import oracle.dbtools.crest.swingui.logical.DPVLogicalSubView;
import oracle.dbtools.crest.util.GUID;

/**
 * The logical model of a design: entities with their attributes and candidate keys, relations
 * and hierarchy (inheritance) relations between entities, and entity views.
 */
public class LogicalDesign extends DesignPart {

	public static final String TYPE_NAME = "LogicalModel";

	private final AttributeSet attributeSet;
	private final EntitySet entitySet;
	private final RelationSet relationSet;
	private final InheritanceRelationSet inheritanceRelationSet;
	private final EntityViewSet entityViewSet;
	private DesignPartView mainView;

	public LogicalDesign(Design design) {
		setDesign(design);
		setName("Logical");
		attributeSet = new AttributeSet(this);
		entitySet = new EntitySet(this);
		relationSet = new RelationSet(this);
		inheritanceRelationSet = new InheritanceRelationSet(this);
		entityViewSet = new EntityViewSet(this);
		// Only the entity and relation sets are registered here, so changes in the attribute,
		// hierarchy relation or entity view sets do not mark the model dirty through this path.
		entitySet.addSetListener(this);
		relationSet.addSetListener(this);
	}

	public String getObjectTypeName() {
		return TYPE_NAME;
	}

	public String getIDPrefix() {
		return "LogicalModel";
	}

	/**
	 * A change of the model marks it dirty.
	 */
	protected void fireChange(ObjectChangeEvent event) {
		setDirty(true);
	}

	public AttributeSet getAttributeSet() {
		return attributeSet;
	}

	public EntitySet getEntitySet() {
		return entitySet;
	}

	public RelationSet getRelationSet() {
		return relationSet;
	}

	public InheritanceRelationSet getInheritanceRelationSet() {
		return inheritanceRelationSet;
	}

	public ModelObjectSet getEntityViewSet() {
		return entityViewSet;
	}

	/**
	 * Attributes are searchable but not storable, while hierarchy relations are stored but not
	 * searched.
	 */
	public List getSearchableSets() {
		List list = new ArrayList();
		list.add(entitySet);
		list.add(attributeSet);
		list.add(relationSet);
		list.add(entityViewSet);
		return list;
	}

	public List getStorableSets() {
		List list = new ArrayList();
		list.add(entitySet);
		list.add(relationSet);
		list.add(inheritanceRelationSet);
		list.add(entityViewSet);
		return list;
	}

	/**
	 * Collects the elements of each storable set in list order (entities, relations, hierarchy
	 * relations, entity views), so attributes are never listed on their own.
	 */
	public Collection getAllTopLevelObjects() {
		List list = new ArrayList();
		for (Object set : getStorableSets()) {
			((ModelObjectSet) set).addAllElementsTo(list);
		}
		return list;
	}

	public DesignPartView getMainView() {
		// The DPVLogical is made on the first call and the same instance is returned afterwards.
		if (mainView == null) {
			mainView = new DPVLogical(this);
		}
		return mainView;
	}

	/**
	 * Each call makes a new sub-view, named with the view type name.
	 */
	protected DesignPartView createDesignPartSubView(String viewTypeName) {
		DesignPartView view = new DPVLogicalSubView(this);
		view.setName(viewTypeName);
		return view;
	}

	/**
	 * The note gets a fresh GUID as its object ID but is not added to any set here.
	 */
	public Note createNote() {
		Note note = new Note(this);
		note.setObjectID(new GUID().toString());
		note.setDesign(getDesign());
		return note;
	}

	public void changed(DesignObjectSet set, SetEvent event) {
		setDirty(true);
	}

	/**
	 * The entity views of the model.
	 */
	static class EntityViewSet extends DesignObjectSet {
		private static final Object[] PROTOTYPE_ARRAY = new EntityView[0];

		EntityViewSet(DesignPart designPart) {
			super(designPart);
		}

		protected Object[] getProtoTypeArray() {
			return PROTOTYPE_ARRAY;
		}

		protected String getDefaultNamePrefix() {
			return "View";
		}
	}
}
