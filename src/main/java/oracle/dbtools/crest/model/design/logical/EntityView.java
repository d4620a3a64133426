package oracle.dbtools.crest.model.design.logical;

import oracle.dbtools.crest.model.TopViewCollection;
import oracle.dbtools.crest.model.design.ContainerObject;
import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.swingui.DesignPartView;

/**
 * A view of a logical model: a query over entities, whose elements are AttributeViews.
 */
public class EntityView extends ContainerObject {

	public static final String TYPE_NAME = "EntityView";

	public EntityView(DesignPart designPart) {
		super(designPart);
	}

	public String getObjectTypeName() {
		return TYPE_NAME;
	}

	public String getIDPrefix() {
		return "EV";
	}

	public Class getContainedClass() {
		return AttributeView.class;
	}

	/**
	 * The views of this entity view in the diagram.
	 */
	public TopViewCollection getViewsForDPV(DesignPartView dpv) {
		return Entity.viewsIn(this, dpv);
	}
}
