package oracle.dbtools.crest.model.design.logical;

import java.util.ArrayList;
import java.util.List;

import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.swingui.DesignPartView;
import oracle.dbtools.crest.swingui.TopView;

/**
 * An exclusive arc over relations of one entity: each instance takes part in exactly one of
 * them (Relation.setArc keeps the list).
 */
public class Arc extends DesignObject {

	public static final String TYPE_NAME = "Arc";

	private final List relations = new ArrayList();

	public Arc(DesignPart designPart) {
		super(designPart);
	}

	public String getObjectTypeName() {
		return TYPE_NAME;
	}

	public String getIDPrefix() {
		return "Arc";
	}

	/**
	 * The live list of the arc's relations.
	 */
	public List getRelations() {
		return relations;
	}

	public TopView getFirstViewForDPV(DesignPartView dpv) {
		return dpv.getViewFor(this);
	}

	public void remove() {
		for (Object rel : new ArrayList(relations)) {
			((Relation) rel).setArc(null);
		}
		super.remove();
	}
}
